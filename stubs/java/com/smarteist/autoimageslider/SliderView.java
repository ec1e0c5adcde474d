// Stand-in for the image slider's SliderView (com.smarteist.autoimageslider): the real library cannot be had here.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shows the adapter's current page; auto cycling moves to the next page every few seconds. */
public class SliderView extends FrameLayout {
    private static final long CYCLE_MILLIS = 3000;
    @SuppressWarnings("rawtypes")
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int current;
    private boolean cycling;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                current = (current + 1) % adapter.getCount();
                showCurrent();
            }
            postDelayed(this, CYCLE_MILLIS);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        holder = null;
        current = 0;
        showCurrent();
    }

    /** The page changes without animation here. */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    /**
     * Ignored too: the new page simply replaces the old one.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void startAutoCycle() {
        if (!cycling) {
            cycling = true;
            postDelayed(next, CYCLE_MILLIS);
        }
    }

    @SuppressWarnings("unchecked")
    void showCurrent() {
        // Only the current page is ever shown, and it cannot be swiped, unlike the library's
        // pager.
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (current >= adapter.getCount()) {
            current = 0;
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
        }
        adapter.onBindViewHolder(holder, current);
        addView(holder.itemView);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        cycling = false;
        super.onDetachedFromWindow();
    }
}
