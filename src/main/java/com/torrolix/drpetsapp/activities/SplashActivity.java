/*
 * Shows a splash screen. Glide loads a logo into the image view and a background drawable into the
 * container, and a SplashNavigator is posted on a Handler to run after delayMillis. The container
 * field is assigned before the background request starts, because the custom target writes into it
 * when the image arrives. getCachedView keeps an id-to-view map, built on first use.
 */
package com.torrolix.drpetsapp.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrolix.drpetsapp.R;

import java.util.HashMap;

import app.callbacks2.SplashNavigator;
import app.ui.MainActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends MainActivity {
    public ImageView splashImage;
    /**
     * Splash duration in milliseconds: 3000, so the navigator runs three seconds after onCreate
     * posts it.
     */
    public final int delayMillis = 3000;
    public RelativeLayout container;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView((int) R.layout.activity_splash);
        View found = this.findViewById(R.id.container);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.container)");
        this.container = (RelativeLayout) found;
        found = this.findViewById(R.id.ivSplash);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.ivSplash)");
        this.splashImage = (ImageView) found;
        // The flag and the mask have the same value, so only that one window flag bit is turned on
        // and all other flags are left as they are.
        this.getWindow().setFlags(512, 512);
        ((RequestBuilder) Glide.with(this).load(R.drawable.badge_logo).placeholder(R.mipmap.ic_launcher_round)).into(this.splashImage);
        // Unlike the logo, this drawable goes to a custom target, because it must become the
        // container's background rather than an ImageView's content.
        RequestBuilder<Drawable> background = Glide.with(this).load(R.drawable.bg_logo);
        // Loaded image becomes the background of the whole container
        background.into(new CustomTarget() {
            public void onResourceReady(Object resource, Transition transition) {
                Drawable resource1 = (Drawable) resource;
                Intrinsics.checkNotNullParameter(resource1, "resource");
                container.setBackground(resource1);
            }

            // Nothing is undone when the load is cleared, so the container keeps the last
            // background it received.
            public void onLoadCleared(Drawable errorDrawable) {
            }
        });
        (new Handler()).postDelayed((Runnable) (new SplashNavigator(this)), (long) this.delayMillis);
    }

    @Override
    public View getCachedView(int id) {
        // This is the same cache as in the other activities: it is built on the first call, and a
        // miss falls back to findViewById.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
