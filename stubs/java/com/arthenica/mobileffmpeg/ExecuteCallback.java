// Stand-in for MobileFFmpeg (com.arthenica:mobile-ffmpeg), which no registry serves. It has no
// ffmpeg binary: every command fails with return code 1 and a log saying so, which the callers
// handle as a failed conversion.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
