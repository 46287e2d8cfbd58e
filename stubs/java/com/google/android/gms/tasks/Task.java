// Stand-in for the Play services Tasks API (not the real library): an already finished task whose
// listeners are called on the main thread, after the call that adds them, as the real one does.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<T> {
    private final boolean successful;
    private final T result;
    private final Exception exception;

    private Task(boolean successful, T result, Exception exception) {
        this.successful = successful;
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) { return new Task<>(true, result, null); }

    public static <T> Task<T> forException(Exception e) { return new Task<>(false, null, e); }

    public boolean isSuccessful() { return successful; }

    /** The result of a successful task; a failed one throws as the real API does. */
    public T getResult() {
        if (!successful) throw new IllegalStateException("task failed", exception);
        return result;
    }

    public Exception getException() { return exception; }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
