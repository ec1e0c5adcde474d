/*
 * Shows the refer-and-earn screen: it inflates fragment_refer_n_earn, loads
 * AppConfig.referEarnImageUrl into ivRnE through Glide and attaches ReferralShareListener to
 * tvShare. The referral code label and value are shown only when the country_code stored in the
 * PrefsHelper preferences file is exactly "+91". The value is read from the referral_code entry of
 * the same file. For any other or missing code, both views are removed from the layout.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.torrolix.drpetsapp.R;

import app.config.PrefsHelper;
import app.ui.AppConfig;

public final class ReferAndEarnFragment extends Fragment {
    public ImageView ivRnE;
    public TextView tv3;
    public TextView tvReferralCode;
    public TextView tvShare;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_refer_n_earn, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(R.id.tv3);
        this.tv3 = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvShare);
        this.tvShare = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvReferralCode);
        this.tvReferralCode = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.ivRnE);
        this.ivRnE = (ImageView) findViewById4;
        if (getContext() != null) {
            // override(600, 600) decodes the image at 600 by 600 pixels regardless of the view
            // size, and the round launcher icon shows until the load completes.
            RequestBuilder<Drawable> request = Glide.with(requireContext()).load(AppConfig.referEarnImageUrl).override(600, 600).placeholder(R.mipmap.ic_launcher_round);
            ImageView imageView = this.ivRnE;
            request.into(imageView);
        }
        // requireContext throws IllegalStateException when the fragment has no context, unlike the
        // getContext check above.
        Context requireContext = requireContext();
        Context applicationContext = requireContext.getApplicationContext();
        SharedPreferences sharedPreferences;
        if (applicationContext != null) {
            sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            sharedPreferences = null;
        }
        String referralCode = "";
        String countryCode;
        // Missing preferences or a stored null fall back to "", which fails the "+91" test and
        // hides the referral views.
        if (sharedPreferences == null || (countryCode = sharedPreferences.getString("country_code", "")) == null) {
            countryCode = "";
        }
        // Exact match only: "91" or "+91 " takes the hidden branch.
        if ("+91".equals(countryCode)) {
            TextView textView = this.tv3;
            textView.setVisibility(0);
            TextView textView2 = this.tvReferralCode;
            textView2.setVisibility(0);
            TextView textView3 = this.tvReferralCode;
            Context requireContext3 = requireContext();
            Context applicationContext3;
            SharedPreferences sharedPreferences3;
            if (requireContext3 != null && (applicationContext3 = requireContext3.getApplicationContext()) != null) {
                sharedPreferences3 = applicationContext3.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            } else {
                sharedPreferences3 = null;
            }
            if (sharedPreferences3 != null) {
                // The referral code defaults to "", so a user without one sees an empty value
                // rather than a hidden one.
                String storedCode = sharedPreferences3.getString("referral_code", "");
                if (storedCode != null) {
                    referralCode = storedCode;
                }
            }
            textView3.setText(referralCode);
        } else {
            TextView textView4 = this.tv3;
            // 8 is View.GONE, so the two views take no space instead of leaving a gap.
            textView4.setVisibility(8);
            TextView textView5 = this.tvReferralCode;
            textView5.setVisibility(8);
        }
        TextView textView6 = this.tvShare;
        textView6.setOnClickListener(new ReferralShareListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
