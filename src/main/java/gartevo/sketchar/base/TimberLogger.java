/*
 * Routes app logging to Timber, joining a header and text as header:text at the chosen priority.
 * The exception variants pass the throwable so that Timber records its stack trace alongside the
 * message.
 */
package gartevo.sketchar.base;

public class TimberLogger {
    public static void logDebug(String headerText, String text) {
        String message = headerText + ":" + text;
        // The empty argument array means Timber logs the message without format substitution, so a
        // % in the text is printed as is.
        timber.log.Timber.d(message, new Object[0]);

    }

    public static void logInfo(String headerText, String text) {
        String message = headerText + ":" + text;
        timber.log.Timber.i(message, new Object[0]);

    }

    public static void logError(String headerText, String text) {
        String message = headerText + ":" + text;
        timber.log.Timber.e(message, new Object[0]);

    }

    public static void logWarning(String headerText, String text) {
        String message = headerText + ":" + text;
        timber.log.Timber.w(message, new Object[0]);

    }

    public static void logException(String message, Exception e) {
        timber.log.Timber.e(e, message);

    }

    /**
     * Accepts any Throwable, including Errors, whereas logException takes only Exceptions.
     */
    public static void logThrowable(String message, Throwable t) {
        timber.log.Timber.e(t, message);
    }

    // Shorter names that parts of the app call; each logs like the method it stands for.
    public static void debug(String headerText, String text) { logDebug(headerText, text); }

    public static void log(String headerText, String text) { logDebug(headerText, text); }

    public static void info(String headerText, String text) { logInfo(headerText, text); }

    public static void error(String headerText, String text) { logError(headerText, text); }

    public static void e(String headerText, String text) { logError(headerText, text); }

    public static void exception(String message, Exception e) { logException(message, e); }

    /**
     * Builds the message the same way, but logs at verbose priority without going through one of
     * the log methods above.
     */
    public static void v(String headerText, String text) {
        timber.log.Timber.v(headerText + ":" + text, new Object[0]);
    }
}
