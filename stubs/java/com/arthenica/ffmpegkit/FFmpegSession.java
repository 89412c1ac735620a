// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), which no registry serves. It has no ffmpeg
// binary: every session ends with a failing return code and a log saying so, which the callers
// handle as a failed conversion.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String[] arguments;
    private volatile ReturnCode returnCode;
    private final StringBuilder logs = new StringBuilder();

    private FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    public static FFmpegSession create(String[] arguments) {
        return new FFmpegSession(arguments);
    }

    public String[] getArguments() {
        return arguments;
    }

    /** Null until the session has run. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public synchronized String getAllLogsAsString() {
        return logs.toString();
    }

    synchronized void complete(ReturnCode returnCode, String log) {
        logs.append(log).append('\n');
        this.returnCode = returnCode;
    }
}
