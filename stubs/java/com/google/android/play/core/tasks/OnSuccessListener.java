// Stand-in for Play Core's tasks.OnSuccessListener: the real library cannot be had here.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
