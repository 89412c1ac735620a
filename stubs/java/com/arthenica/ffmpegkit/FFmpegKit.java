// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), which no registry serves. It has no ffmpeg
// binary: every session ends with a failing return code and a log saying so, which the callers
// handle as a failed conversion.
package com.arthenica.ffmpegkit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FFmpegKit {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private FFmpegKit() {
    }

    /** Runs the command on a background thread and calls back there, as FFmpegKit does. */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        final FFmpegSession session = FFmpegSession.create(arguments);
        executor.execute(() -> {
            FFmpegKitConfig.ffmpegExecute(session);
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        });
        return session;
    }
}
