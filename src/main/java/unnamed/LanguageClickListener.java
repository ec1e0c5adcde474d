/*
 * Drives the language picker: code 0 selects English and code 1 selects Hindi. Code 2 confirms by
 * reading which selection tick is visible and passing that language code to
 * setLanguageAndNavigate. Any other code throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.torrolix.drpetsapp.activities.ChangeLanguageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;

    public LanguageClickListener(int i, Object obj) {
        this.action = i;
        this.activity = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Code 2 passes through both branches and continues below the if.
        if (i != 0) {
            if (i == 1) {
                ChangeLanguageActivity.selectHindi((ChangeLanguageActivity) this.activity);
                return;
            } else if (i != 2) {
                throw null;
            }
        } else {
            ChangeLanguageActivity.selectEnglish((ChangeLanguageActivity) this.activity);
            return;
        }
        // English is checked first, so if both ticks are visible "en" wins, and if neither is
        // visible nothing happens; visibility 0 is View.VISIBLE.
        ImageView imageView = ((ChangeLanguageActivity) this.activity).selectEnglishIcon;
        if (imageView == null) {
            // An icon view that was never set throws an uninitialized-property exception naming
            // the field.
            Intrinsics.throwUninitializedPropertyAccessException("ivSelectEnglish");
            throw null;
        } else if (imageView.getVisibility() == 0) {
            ChangeLanguageActivity.setLanguageAndNavigate((ChangeLanguageActivity) this.activity, "en");
        } else {
            ImageView imageView2 = ((ChangeLanguageActivity) this.activity).selectHindiIcon;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivSelectHindi");
                throw null;
            } else if (imageView2.getVisibility() == 0) {
                ChangeLanguageActivity.setLanguageAndNavigate((ChangeLanguageActivity) this.activity, "hi");
            }
        }
    }
}
