// Stand-in for the image slider's IndicatorAnimations (com.smarteist.autoimageslider): the real library cannot be had here.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    /**
     * Only WORM here; the library's enum has more indicator animations.
     */
    WORM
}
