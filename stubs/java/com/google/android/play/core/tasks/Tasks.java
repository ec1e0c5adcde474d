// Stand-in for Play Core's tasks.Tasks: the real library cannot be had here.
package com.google.android.play.core.tasks;

public class Tasks {
    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result, null);
    }
}
