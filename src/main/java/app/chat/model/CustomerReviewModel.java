/*
 * Groups a title with a list of CustomerRating entries, and both must be non-null in the
 * constructor and in the setters. There is no no-argument constructor, so the list must always be
 * supplied by the caller.
 */
package app.chat.model;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomerReviewModel {

    public ArrayList<CustomerRating> customerSpeakModel;

    public String title;

    public CustomerReviewModel(String title, ArrayList<CustomerRating> customerSpeakModel) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(customerSpeakModel, "customerSpeakModel");
        this.title = title;
        this.customerSpeakModel = customerSpeakModel;
    }

    // Bit 1 of mask replaces the title with its default value.
    public CustomerReviewModel(String title, ArrayList customerSpeakModel, int mask, DefaultConstructorMarker marker) {
        // Only the title has a default: mask bit 1 turns it into "". customerSpeakModel passes
        // straight through, so a null list still fails the check in the main constructor.
        this((mask & 1) != 0 ? "" : title, customerSpeakModel);
    }

    public final ArrayList<CustomerRating> getCustomerSpeakModel() {
        return this.customerSpeakModel;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setCustomerSpeakModel(ArrayList<CustomerRating> customerSpeakModel) {
        Intrinsics.checkNotNullParameter(customerSpeakModel, "<set-?>");
        this.customerSpeakModel = customerSpeakModel;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
