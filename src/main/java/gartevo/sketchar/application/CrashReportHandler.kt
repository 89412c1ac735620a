/*
 * Handles any uncaught exception: it logs the exception, opens CrashActivity with the formatted
 * stack trace under "stack_trace", and then terminates the process with status 1.
 */
package gartevo.sketchar.application

import android.content.Intent

import java.io.PrintWriter
import java.io.StringWriter

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.debug.CrashActivity

class CrashReportHandler(val activity: BaseBaseActivity) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val stringWriter = StringWriter()
        // printStackTrace writes the full trace, causes included, into the StringWriter as text
        // for the intent extra.
        throwable.printStackTrace(PrintWriter(stringWriter))
        TimberLogger.logThrowable("Uncaught exception on " + thread.name, throwable)
        val intent: Intent = Intent(activity, CrashActivity::class.java)
        intent.putExtra("stack_trace", stringWriter.toString())
        activity.startActivity(intent)
        System.exit(1)
    }
}
