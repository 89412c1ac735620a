// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), which no registry serves. It has no ffmpeg
// binary: every session ends with a failing return code and a log saying so, which the callers
// handle as a failed conversion.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
