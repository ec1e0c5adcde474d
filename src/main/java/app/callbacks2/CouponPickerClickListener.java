/*
 * Opens a PromoCodeDialog over the activity's couponList when the view is clicked; picking a
 * coupon fills the promo-code field, closes the dialog and applies that code at once through
 * PayDoctorActivity.applyCouponCode.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;

import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import app.crop.PromoCodeDialog;
import app.callbacks3.CategoryListener;

public final class CouponPickerClickListener implements View.OnClickListener {
    public final PayDoctorActivity payDoctorActivity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PromoCodeDialog promoCodeDialog = new PromoCodeDialog(this.payDoctorActivity, this.payDoctorActivity.couponList, new CategoryListener() {
            @Override // app.callbacks3.CategoryListener
            public void onItemSelected(String id, String selectedData, Dialog dialog) {
                super.onItemSelected(id, selectedData, dialog);
                PayDoctorActivity.getPromocodeInput(CouponPickerClickListener.this.payDoctorActivity).setText(selectedData);
                // The dialog may arrive as null, so it is dismissed only when one is passed.
                if (dialog != null) {
                    dialog.dismiss();
                }
                PayDoctorActivity payDoctorActivity = CouponPickerClickListener.this.payDoctorActivity;
                // The code applied is read back from the input field, so it is the selectedData
                // text just set there.
                PayDoctorActivity.applyCouponCode(payDoctorActivity, String.valueOf(PayDoctorActivity.getPromocodeInput(payDoctorActivity).getText()));
            }
        });
        promoCodeDialog.show();
    }

    public CouponPickerClickListener(PayDoctorActivity payDoctorActivity) {
        this.payDoctorActivity = payDoctorActivity;
    }
}
