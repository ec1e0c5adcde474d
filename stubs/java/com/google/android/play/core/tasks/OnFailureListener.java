// Stand-in for Play Core's tasks.OnFailureListener: the real library cannot be had here.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
