// Stand-in for MobileFFmpeg (com.arthenica:mobile-ffmpeg), which no registry serves. It has no
// ffmpeg binary: every command fails with return code 1 and a log saying so, which the callers
// handle as a failed conversion.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public final class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile String lastCommandOutput = "";

    private Config() {
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, TAG, lastCommandOutput);
    }

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }
}
