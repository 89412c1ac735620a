// Stand-in for the HUAWEI HMF tasks (com.huawei.hmf:tasks), which no registry serves.
// Tasks that have already failed; their failure listeners are called on the main thread.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> fromException(Exception e) {
        return new FailedTask<>(e);
    }

    private static final class FailedTask<TResult> extends Task<TResult> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Exception exception;

        FailedTask(Exception exception) {
            this.exception = exception;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            // A failed task never succeeds.
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            mainHandler.post(() -> listener.onFailure(exception));
            return this;
        }
    }
}
