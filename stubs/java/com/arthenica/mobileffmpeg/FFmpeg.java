// Stand-in for MobileFFmpeg (com.arthenica:mobile-ffmpeg), which no registry serves. It has no
// ffmpeg binary: every command fails with return code 1 and a log saying so, which the callers
// handle as a failed conversion.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

public final class FFmpeg {
    private static final AtomicLong executionIds = new AtomicLong(3000);

    private FFmpeg() {
    }

    /** Answers on the main thread, as MobileFFmpeg's async execution does; returns the execution id. */
    public static long executeAsync(String command, ExecuteCallback executeCallback) {
        final long executionId = executionIds.incrementAndGet();
        String output = "FFmpeg is not available in this build; not run: ffmpeg " + command;
        Log.w(Config.TAG, output);
        Config.setLastCommandOutput(output);
        new Handler(Looper.getMainLooper()).post(() -> executeCallback.apply(executionId, 1));
        return executionId;
    }
}
