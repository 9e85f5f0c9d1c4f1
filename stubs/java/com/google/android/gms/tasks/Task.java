// Stand-in for Google Play services' com.google.android.gms.tasks.Task: the stand-in clients finish
// their work before they return, so a Task is always complete; listeners run on the main Looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A task that succeeded with the given result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    /** A task that failed with the given exception. */
    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        if (exception == null) post(activity, () -> listener.onSuccess(result));
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (exception != null) post(activity, () -> listener.onFailure(exception));
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        post(activity, () -> listener.onComplete(this));
        return this;
    }

    /** Listeners bound to an Activity run on the main thread and are dropped once it is destroyed. */
    private static void post(Activity activity, Runnable listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isDestroyed()) listener.run();
        });
    }
}
