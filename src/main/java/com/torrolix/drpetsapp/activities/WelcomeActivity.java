/*
 * Runs an onboarding pager of three images with a row of dots and a Next button. onCreate binds
 * the views and gives the pager an adapter over onboardingImages. It then fills that list and
 * tells the adapter to refresh. Scrolling keeps currentPage in step and switches the button label
 * to the done string on the last page, while selecting a page redraws the dots. A button press
 * either advances one page or, when the label reads "Done", stores a preference, opens
 * ChangeLanguageActivity and finishes.
 */
package com.torrolix.drpetsapp.activities;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torrolix.drpetsapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.PrefsHelper;
import app.adapter.WelcomePagerAdapter;
import app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeActivity extends MainActivity {
    public LinearLayout dotsLayout;

    public ViewPager viewPager;
    public WelcomePagerAdapter adapter;
    public Button nextButton;
    public int currentPage;
    public HashMap viewCache;
    /**
     * Drawable ids of the pages; the list size sets both the number of dots and the position
     * counted as the last page.
     */
    public ArrayList<Integer> onboardingImages = new ArrayList();

    /**
     * Static entry used by the page listener to redraw the dots for the page just selected.
     */
    public static final void refreshDots(WelcomeActivity activity, int position) {
        activity.drawDots(position);
    }

    /**
     * Returns the bound button, throwing instead of returning null if onCreate has not set it yet.
     */
    public static final Button getBtnNext(WelcomeActivity activity) {
        Button button = activity.nextButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
        }

        return button;
    }

    @Override
    public View getCachedView(int id) {
        // Built on first use; a miss, including an id that stored null earlier, falls back to
        // findViewById and stores the result.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    // Rebuilds one dot per page and highlights the given one
    public final void drawDots(int position) {
        // Any exception, such as a position outside 0..size-1 used to index the dots array, ends
        // the method quietly and leaves the dots added so far in place.
        int dotsCount;
        int i;
        try {
            dotsCount = onboardingImages.size();
            TextView[] dots = new TextView[dotsCount];
            LinearLayout layout = dotsLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llDots");
            }

            layout.removeAllViews();
            i = 0;

            // Each dot is a white bullet; setTextSize(float) takes scaled pixels, so 30 follows
            // the user's font scale.
            for (int limit = dotsCount; i < limit; ++i) {
                dots[i] = new TextView(this);
                TextView dot = dots[i];
                Intrinsics.checkNotNull(dot);
                dot.setText((CharSequence) Html.fromHtml("&#8226;"));
                dot = dots[i];
                Intrinsics.checkNotNull(dot);
                dot.setTextSize(30.0F);
                dot = dots[i];
                Intrinsics.checkNotNull(dot);
                dot.setTextColor(ContextCompat.getColor(this, R.color.white));
                layout = dotsLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llDots");
                }

                layout.addView((View) dots[i]);
            }

            dotsCount = onboardingImages.size();
            // Here i works as a flag, 1 when there are images and 0 when the list is empty, so an
            // empty list gets no highlighted dot.
            if (!(dotsCount == 0)) {
                i = 1;
            } else {
                i = 0;
            }

            if (i != 0) {
                // Example: with three images and position 2, dots 0 and 1 stay white and dot 2
                // takes colorPrimary.
                TextView selected = dots[position];
                Intrinsics.checkNotNull(selected);
                selected.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        } catch (Exception e) {
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView((int) R.layout.activity_welcome);
        // The flag and the mask have the same value, so only that one window flag bit is turned
        // on.
        getWindow().setFlags(512, 512);
        View found = this.findViewById(R.id.llDots);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.llDots)");
        this.dotsLayout = (LinearLayout) found;
        found = this.findViewById(R.id.vpWelcome);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.vpWelcome)");
        this.viewPager = (ViewPager) found;
        found = this.findViewById(R.id.btnNext);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.btnNext)");
        this.nextButton = (Button) found;
        // The adapter gets the list while it is still empty; the three images are added
        // afterwards, and notifyDataSetChanged below makes the pager pick them up.
        this.adapter = new WelcomePagerAdapter(this, this.onboardingImages);
        ViewPager pager = this.viewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpWelcome");
        }

        WelcomePagerAdapter pagerAdapter = this.adapter;
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("welcomeVPAdapter");
        }

        pager.setAdapter(pagerAdapter);
        this.onboardingImages.add(R.drawable.jpg_onboarding_1);
        this.onboardingImages.add(R.drawable.jpg_onboarding_2);
        this.onboardingImages.add(R.drawable.jpg_onboarding_3);
        ViewPager pagerForRefresh = this.viewPager;
        if (pagerForRefresh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpWelcome");
        }

        androidx.viewpager.widget.PagerAdapter currentAdapter = pagerForRefresh.getAdapter();
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }

        // Highlights the first dot to match the pager's starting page.
        this.drawDots(0);
        Button button = this.nextButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
        }

        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The label is compared with the literal text "Done", so the finishing branch runs
                // only when the button shows exactly that text.
                if (Intrinsics.areEqual(WelcomeActivity.getBtnNext(WelcomeActivity.this).getText(), "Done")) {
                    // Stores false under toShowWelcome before moving on to the language screen.
                    PrefsHelper.putPref(WelcomeActivity.this, "toShowWelcome", false);
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.getApplicationContext(), ChangeLanguageActivity.class));
                    WelcomeActivity.this.finish();
                } else {
                    // Moves on one page with a smooth scroll; onPageScrolled then resets
                    // currentPage to the position it reports.
                    ++currentPage;
                    Intrinsics.checkNotNullParameter("pagePosition", "tag");
                    ViewPager pager = viewPager;
                    if (pager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vpWelcome");
                    }

                    pager.setCurrentItem(currentPage, true);
                }
            }
        });
        ViewPager pagerForListener = this.viewPager;
        if (pagerForListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vpWelcome");
        }

        pagerForListener.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                WelcomeActivity.refreshDots(WelcomeActivity.this, position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Kept in step with scrolling, so a Next press moves on from the page actually
                // shown, including one reached by swiping.
                currentPage = position;
                Button nextButton;
                Activity host;
                int textRes;
                // With three images the last position is 2, so only that page shows the done label
                // and every other position shows the next label.
                if (position == onboardingImages.size() - 1) {
                    nextButton = WelcomeActivity.getBtnNext(WelcomeActivity.this);
                    host = (Activity) WelcomeActivity.this;
                    textRes = R.string.done;
                    nextButton.setText((CharSequence) host.getString(textRes));
                } else {
                    nextButton = WelcomeActivity.getBtnNext(WelcomeActivity.this);
                    host = (Activity) WelcomeActivity.this;
                    textRes = R.string.next;
                    nextButton.setText((CharSequence) host.getString(textRes));
                }
            }

            // Changes in scroll state need no handling.
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
