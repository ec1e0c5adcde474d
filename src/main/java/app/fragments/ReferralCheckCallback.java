/*
 * Decides from a server reply whether ProfileFragment shows its referral code field. A true status
 * with a count above zero hides the field, and a count of zero shows it only for one stored
 * country code. A false status changes nothing. Any exception, including the NullPointerException
 * raised for an unbound field, is caught and ignored.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.api.ApiCallback;
import app.config.PrefsHelper;

    public final class ReferralCheckCallback extends ApiCallback {

        public final ProfileFragment fragment;

        public ReferralCheckCallback(ProfileFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(String response) {
            try {

                JsonObject resObj = new Gson().fromJson(response, JsonObject.class);

                if (resObj.get("status").getAsBoolean()) {

                    // For example, a count of 3 hides the field whatever the country, while a
                    // count of 0 falls through to the country check.
                    if (resObj.get("count").getAsInt() > 0) {

                        EditText referralCode = fragment.referralCodeField;
                        if (referralCode != null) {
                            referralCode.setVisibility(View.GONE);
                        } else {
                            throw new NullPointerException("etReferralCode");
                        }

                    } else {

                        // requireContext throws if the fragment is detached. That also ends in the
                        // catch below and leaves the field as it was.
                        Context ctx = fragment.requireContext();

                        SharedPreferences prefs = null;
                        Context appCtx = ctx.getApplicationContext();
                        if (appCtx != null) {
                            prefs = appCtx.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                        }

                        // A missing preference or entry leaves the code empty, which fails the
                        // check below and hides the field.
                        String countryCode = "";
                        if (prefs != null) {
                            String value = prefs.getString("country_code", "");
                            if (value != null) {
                                countryCode = value;
                            }
                        }

                        // The referral code field is only offered for this country code
                        if (countryCode.equals("+91")) {

                            EditText referralCode = fragment.referralCodeField;
                            if (referralCode != null) {
                                referralCode.setVisibility(View.VISIBLE);
                            } else {
                                throw new NullPointerException("etReferralCode");
                            }

                        } else {

                            EditText referralCode = fragment.referralCodeField;
                            if (referralCode != null) {
                                referralCode.setVisibility(View.GONE);
                            } else {
                                throw new NullPointerException("etReferralCode");
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // The message is read and discarded, so a failure leaves the field's visibility
                // unchanged and shows the user nothing.
                e.getLocalizedMessage();
            }
        }
    }
