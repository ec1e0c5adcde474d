// Stand-in for Play Core's tasks.OnCompleteListener: the real library cannot be had here.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
