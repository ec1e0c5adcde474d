// Stand-in for the image slider's SliderAnimations (com.smarteist.autoimageslider): the real library cannot be had here.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * Only one value here; the library offers many page transformations.
     */
    SIMPLETRANSFORMATION
}
