package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task (not served): an already finished result or failure.
 */
public class Task<T> {
    private final T mResult;
    private final Exception mError;

    public Task(T result, Exception error) {
        mResult = result;
        mError = error;
    }

    public boolean isSuccessful() {
        return mError == null;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (mError != null) {
            if (type.isInstance(mError)) {
                throw type.cast(mError);
            }
            throw new IllegalStateException(mError);
        }
        return mResult;
    }
}
