/*
 * Hosts the app's screens as fragments in R.id.fragmentContainer and keeps the title bar in step
 * with them. showFragment maps a localized title string to a new fragment, shows that title, and
 * adds or replaces the fragment under the title as its tag, optionally on the back stack;
 * showFragment$default fills in omitted arguments, and removeFragment pops back to a tag.
 * onBackPressed reads the fragment left in the container, stores its tag in currentTag and resets
 * the title from its type. onCreate applies a language stored in shared preferences, and
 * getCachedView serves the title view lookups.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torrolix.drpetsapp.R;

import java.util.HashMap;
import java.util.Locale;

import kotlin.text.StringsKt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.AboutUsFragment;
import app.fragments.AddPetFragment;
import app.fragments.FaqsFragment;
import app.fragments.NotificationsFragment;
import app.fragments.BlogListFragment;
import app.fragments.RecentConsultationsFragment;
import app.fragments.DashboardFragment;
import app.fragments.FaqDetailsFragment;
import app.fragments.FeedbackFragment;
import app.fragments.InvoiceListFragment;
import app.fragments.MyPetsFragment;
import app.fragments.OffersFragment;
import app.fragments.PetsFragment;
import app.fragments.ProfileFragment;
import app.fragments.ReferAndEarnFragment;
import app.fragments.SubcategoryFragment;
import app.fragments.SubscriptionFragment;
import app.fragments.WalletFragment;

import app.config.PrefsHelper;

import kotlin.jvm.internal.Intrinsics;

public class MainActivity extends AppCompatActivity {
    /**
     * Fragment most recently created by showFragment. When TAG matches no branch, this field and
     * currentTag keep their earlier values, and the earlier instance is added or replaced again.
     */
    public Fragment replacingFragment;
    /**
     * Keys are view ids boxed as Integer; filled only by getCachedView and created there on first
     * use.
     */
    public HashMap viewCache;
    /**
     * Tag of the screen on show, which is also its title text; showFragment sets it from TAG, and
     * onBackPressed sets it from the fragment left after going back.
     */
    public String currentTag;
    /**
     * Transaction begun by the latest showFragment call; a FragmentTransaction can be committed
     * only once, so each call begins a new one.
     */
    public FragmentTransaction transaction;

    /**
     * TAG must equal one of the titles read through getString, so it must be the text in the
     * current locale; for example getString(R.string.pets) selects PetsFragment. ADD_REPLACE
     * chooses add or replace, and a non-null bundle becomes the fragment's arguments.
     */
    public void showFragment(
            String TAG,
           String ADD_REPLACE ,
           boolean addToBackStack ,
            Bundle bundle) {

        // areEqual is null-safe, so a null TAG matches no branch instead of throwing.
        if (Intrinsics.areEqual(TAG, getString(R.string.dashboard))) {
            currentTag = TAG;
            replacingFragment = new DashboardFragment();
        } else if (Intrinsics.areEqual(TAG, getString(R.string.pets))) {
            currentTag = TAG;
            replacingFragment = new PetsFragment();
        } else if (Intrinsics.areEqual(TAG, getString(R.string.addPets))) {
            currentTag = TAG;
            replacingFragment = new AddPetFragment();
        } else if (Intrinsics.areEqual(TAG, getString(R.string.select_subscription))) {
            currentTag = TAG;
            replacingFragment = new SubscriptionFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.blogs))) {
            currentTag = TAG;
            replacingFragment = new BlogListFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.profile))) {
            currentTag = TAG;
            replacingFragment = new ProfileFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.refer_earn))) {
            currentTag = TAG;
            replacingFragment = new ReferAndEarnFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.offers))) {
            currentTag = TAG;
            replacingFragment = new OffersFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.notification))) {
            currentTag = TAG;
            replacingFragment = new NotificationsFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.about_us_title))) {
            currentTag = TAG;
            replacingFragment = new AboutUsFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.feedback))) {
            currentTag = TAG;
            replacingFragment = new FeedbackFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.faqs))) {
            currentTag = TAG;
            replacingFragment = new FaqsFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.invoices))) {
            currentTag = TAG;
            replacingFragment = new InvoiceListFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.recent_consultations))) {
            currentTag = TAG;
            replacingFragment = new RecentConsultationsFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.faqDetails))) {
            currentTag = TAG;
            replacingFragment = new FaqDetailsFragment();
        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.all_pets))) {
            // all_pets opens MyPetsFragment, while pets opens PetsFragment; onBackPressed pairs
            // each type with the same title again.
            currentTag = TAG;
            replacingFragment = new MyPetsFragment();

        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.my_wallet))) {
            currentTag = TAG;
            replacingFragment = new WalletFragment();

        }
        else if (Intrinsics.areEqual(TAG, getString(R.string.pet_type))) {
            currentTag = TAG;
            replacingFragment = new SubcategoryFragment();

        }

        // Attached before the commit, so the fragment can read them once it is created.
        if (bundle != null) {
            replacingFragment.setArguments(bundle);
        }

        // The title is set to TAG even when no branch matched.
        TextView tvTitle = (TextView)this.getCachedView(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(TAG);
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction newTransaction = fragmentManager.beginTransaction();
        transaction = newTransaction;
        // The check ignores case, so "add" or "ADD" stacks the new fragment over the one in the
        // container. Any other value, null included, replaces it, as does the REPLACE default from
        // showFragment$default.
        if (StringsKt.equals(ADD_REPLACE, "ADD", true)) {
            transaction.add(R.id.fragmentContainer, replacingFragment, currentTag);
        } else {
            transaction.replace(R.id.fragmentContainer, replacingFragment, currentTag);
        }

        // The entry is named after currentTag, the same name removeFragment passes to
        // popBackStack.
        if (addToBackStack) {
            transaction.addToBackStack(currentTag);
        }

        try {
            // commit throws IllegalStateException once the activity has saved its state; catching
            // it lets the caller go on, but that screen change is dropped.
            transaction.commit();
        } catch (Exception e) {
            // Commit failures are ignored.
        }
    }

    /**
     * Pops every back stack entry above the newest one named toBeRemovedFragment, and that entry
     * too because of POP_BACK_STACK_INCLUSIVE. The pop is queued and runs later on the main
     * thread; if no entry has that name, nothing is popped.
     */
    public final void removeFragment( String toBeRemovedFragment) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        fragmentManager.popBackStack(toBeRemovedFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Applies a saved language before anything reads strings; showFragment compares against
     * getString results, so the titles it matches follow this locale.
     */
    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences preferences = null;
        Context applicationContext = getApplicationContext();
        if (applicationContext != null) {
            // The preferences file name and mode come from PrefsHelper.
            preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }
        // A missing key, like a missing preferences object, yields the empty string.
        String localeCode = preferences != null
                ? preferences.getString("currentLanguage", "")
                : "";
        if (localeCode == null) {
            localeCode = "";
        }
        DisplayMetrics displayMetrics1 = null;
        Configuration conf1 = null;
        Resources res1 = getResources();
        if (res1 != null) {
            displayMetrics1 = res1.getDisplayMetrics();
        } else {
            displayMetrics1 = null;
        }

        if (res1 != null){
            conf1 = res1.getConfiguration();
        } else {
            conf1 = null;

        }

        // With no stored code the device language stays.
        if (conf1 != null && !localeCode.isEmpty()) {
            // toLowerCase uses the default locale; for example "EN" becomes "en", and new
            // Locale("en") sets a language only, with no country.
            String lowerCaseCode = localeCode.toLowerCase();
            conf1.setLocale(new Locale(lowerCaseCode));
        }

        if (res1 != null) {
             // Writes the configuration back into this activity's resources; with an empty code,
             // conf1 goes back unchanged.
             res1.updateConfiguration(conf1, displayMetrics1);
        }
    }

    // Bits of defaultMask select the default value for ADD_REPLACE (2), addToBackStack (4) and bundle (8).
     public static void showFragment$default(MainActivity activity,
             String TAG,
             String ADD_REPLACE,
             boolean addToBackStack,
             Bundle bundle,
             int defaultMask,
             Object marker) {
        // Example: mask 14 sets bits 2, 4 and 8, so the call becomes showFragment(TAG, "REPLACE",
        // true, null). Bit 1 is never read, so TAG always passes through, and marker is ignored.
        if ((defaultMask & 2) != 0) {
            ADD_REPLACE = "REPLACE";
        }

        if ((defaultMask & 4) != 0) {
            addToBackStack = true;
        }

        if ((defaultMask & 8) != 0) {
            bundle = null;
        }

        activity.showFragment(TAG, ADD_REPLACE, addToBackStack, bundle);
    }

    // Looks a view up once by id and keeps it for later calls.
    public View getCachedView(int viewId) {
        // Created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        // A null from findViewById is stored too, but get still returns null for it, so a missing
        // view is searched for again on each call.
        if ( view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has handled the back press, so the container now holds
        // the fragment that going back left on show.
        Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The screen now shown is the current one again (its tag is its title), e.g. for DashboardActivity's exit check.
        if (currentFragment != null) currentTag = currentFragment.getTag();
        // Each branch pairs a fragment type with the title string showFragment used for it; a null
        // fragment or an unlisted type leaves the title as it was. A missing title view ends the
        // method, which has no later step to skip.
        if ( currentFragment instanceof DashboardFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            // getString uses the configuration set in onCreate, so the restored title is in the
            // stored language.
            String title = this.getString(R.string.dashboard);
            titleView.setText(title);
        } else if ( currentFragment instanceof PetsFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.pets);
            titleView.setText(title);
        } else if ( currentFragment instanceof AddPetFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.addPets);
            titleView.setText(title);
        } else if ( currentFragment instanceof SubscriptionFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.select_subscription);
            titleView.setText(title);
        } else if ( currentFragment instanceof ProfileFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.profile);
            titleView.setText(title);
        } else if ( currentFragment instanceof BlogListFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.blogs);
            titleView.setText(title);
        } else if ( currentFragment instanceof ReferAndEarnFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.refer_earn);
            titleView.setText(title);
        } else if ( currentFragment instanceof InvoiceListFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.invoices);
            titleView.setText(title);
        } else if ( currentFragment instanceof OffersFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.offers);
            titleView.setText(title);
        } else if ( currentFragment instanceof NotificationsFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.notification);
            titleView.setText(title);
        } else if ( currentFragment instanceof AboutUsFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.about_us_title);
            titleView.setText(title);
        } else if ( currentFragment instanceof FaqsFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.faqs);
            titleView.setText(title);
        } else if ( currentFragment instanceof RecentConsultationsFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.recent_consultations);
            titleView.setText(title);
        } else if ( currentFragment instanceof FaqDetailsFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.faqDetails);
            titleView.setText(title);
        } else if ( currentFragment instanceof FeedbackFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.feedback);
            titleView.setText(title);
        }
        else if ( currentFragment instanceof WalletFragment) {
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.my_wallet);
            titleView.setText(title);
        }
        else if ( currentFragment instanceof SubcategoryFragment) {
            // SubcategoryFragment is titled pet_type, matching the pet_type branch of
            // showFragment.
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.pet_type);
            titleView.setText(title);
        }
        else if ( currentFragment instanceof MyPetsFragment) {
            // MyPetsFragment takes the all_pets title, not pets, so it stays distinct from
            // PetsFragment.
            TextView titleView = (TextView)this.getCachedView(R.id.tvTitle);
            if ( titleView == null) {
                return;
            }

            String title = this.getString(R.string.all_pets);
            titleView.setText(title);
        }
    }
}
