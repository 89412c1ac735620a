/*
 * Writes Timber log calls as text lines to a single file, dropping messages below a minimum
 * priority. Builder collects the directory, file name, size limit, priority and append flag, and
 * build creates the folder and the tree. Each log call formats one timestamped line. It appends
 * that line, or it overwrites the file from the start when appending is off or the file has
 * reached the size limit. Log is synchronized, so only one thread at a time uses the shared date
 * formatter and the file.
 */
package gartevo.sketchar.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class FileLoggingTree extends Timber.Tree {
    /**
     * Target file. Missing parent folders are created on the first log call.
     */
    private final File file;
    /**
     * Byte length at or above which the next write truncates the file instead of appending to it.
     */
    private final long sizeLimit;
    private final int minPriority;
    private final boolean append;

    /**
     * SimpleDateFormat keeps mutable state, and log being synchronized keeps calls to it from
     * overlapping.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    // Entry point used by the builder; the trailing argument is ignored.
    public FileLoggingTree(File file, long sizeLimit, int minPriority, boolean append, int ignored) {
        this(file, sizeLimit, minPriority, append);
    }

    private FileLoggingTree(File file, long sizeLimit, int minPriority, boolean append) {
        this.file = file;
        this.sizeLimit = sizeLimit;
        this.minPriority = minPriority;
        this.append = append;
    }

    @Override
    public final boolean isLoggable(int priority) {
        return priority >= minPriority;
    }

    @Override
    public final synchronized void log(int priority, String tag, String message, Throwable t) {
        // Repeats the isLoggable rule so the filter also holds when log is called directly.
        if (priority < minPriority)
            return;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs(); // create required folders
            }

            // Start a new file when appending is off or the current file has reached the size limit
            boolean newFile = !append || file.exists() && file.length() >= sizeLimit;

            // try-with-resources closes and flushes the file after each entry, so nothing stays
            // buffered between calls.
            try (PrintWriter pw = new PrintWriter(new FileWriter(file, !newFile))) {
                pw.print(dateFormat.format(new Date()));
                pw.print(' ');
                char level;
                switch (priority) {
                    case Log.VERBOSE:
                        level = 'V';
                        break;
                    case Log.DEBUG:
                        level = 'D';
                        break;
                    case Log.INFO:
                        level = 'I';
                        break;
                    case Log.WARN:
                        level = 'W';
                        break;
                    case Log.ERROR:
                        level = 'E';
                        break;
                    case Log.ASSERT:
                        level = 'A';
                        break;
                    default:
                        level = '?';
                }
                pw.print(level);
                pw.print('/');
                // A null tag prints as nothing, which gives lines such as "timestamp D/: message".
                pw.print(tag == null ? "" : tag);
                pw.print(": ");
                pw.println(message);
                if (t != null) {
                    // The stack trace is first rendered into a string and then written after the
                    // message line, unless the message already ends with it.
                    StringWriter sw = new StringWriter();
                    PrintWriter pwT = new PrintWriter(sw);
                    t.printStackTrace(pwT);
                    pwT.flush();
                    if (message == null || !message.endsWith(sw.toString()))
                        pw.print(sw);
                }
            }
        } catch (IOException e) {
            // Write failures are printed to standard error and swallowed, so an IOException never
            // reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Defaults are Log.txt in the current directory, a 1000000-byte limit, VERBOSE priority and
     * appending on.
     */
    public static class Builder {
        private File dir;
        private String fileName = "Log.txt";
        private long sizeLimit = 1000000;
        private int fileLimit = 1;
        private int minPriority = Log.VERBOSE;
        private boolean append = true;

        public FileLoggingTree build() {
            // Without a directory, the file goes in the current working directory ".".
            File folder = dir != null ? dir : new File(".");
            if (!folder.exists())
                folder.mkdirs();
            return new FileLoggingTree(new File(folder, fileName), sizeLimit, minPriority, append, 0);
        }

        public void setDir(File dir) {
            this.dir = dir;
        }

        public void resetFileName() {
            fileName = "Log.txt";
        }

        public void resetFileLimit() {
            fileLimit = 1;
        }

        public void setSmallSizeLimit() {
            // This is half of the default limit.
            sizeLimit = 500000;
        }

        public void setErrorPriority() {
            // After this call, only ERROR and ASSERT messages are written, because ASSERT ranks
            // above ERROR.
            minPriority = Log.ERROR;
        }

        public void enableAppend() {
            append = true;
        }
    }
}
