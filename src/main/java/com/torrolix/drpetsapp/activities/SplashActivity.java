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

import r.b.a.h;
import r.b.a.q.i.c;
import r.b.a.s.e;

import v.p.c.g;

/**
 * Shows the logo and a loaded background, then hands off to SplashNavigator after delayMillis.
 */
public final class SplashActivity extends MainActivity {
    public ImageView splashImage;
    /**
     * 3000 ms, so navigation runs 3 seconds after onCreate whether or not the images have loaded.
     */
    public final int delayMillis = 3000;
    public RelativeLayout container;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView((int) R.layout.activity_splash);
        View found = this.findViewById(R.id.container);
        g.d(found, "findViewById(R.id.container)");
        this.container = (RelativeLayout) found;
        found = this.findViewById(R.id.ivSplash);
        g.d(found, "findViewById(R.id.ivSplash)");
        this.splashImage = (ImageView) found;
        this.getWindow().setFlags(512, 512);
        ((h) r.b.a.b.g(this).l(R.drawable.badge_logo).h(R.mipmap.ic_launcher_round)).A(this.splashImage);
        h<Drawable> background = r.b.a.b.g(this).l(R.drawable.bg_logo);
        // Loaded image becomes the background of the whole container
        background.z(new c() {
            public void b(Object resource, r.b.a.q.j.b transition) {
                Drawable resource1 = (Drawable) resource;
                g.e(resource1, "resource");
                container.setBackground(resource1);
            }

            // A failed background load leaves the container with its layout background.
            public void f(Drawable errorDrawable) {
            }
        }, null, background, e.a);
        (new Handler()).postDelayed((Runnable) (new SplashNavigator(this)), (long) this.delayMillis);
    }

    @Override
    public View getCachedView(int id) {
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
