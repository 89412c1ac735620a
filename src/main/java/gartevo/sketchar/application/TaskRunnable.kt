/*
 * Runnable that reads its payload by kind. Kind 0 runs it as a block and swallows any Throwable;
 * any other kind reports the previous session for an Application.
 */
package gartevo.sketchar.application

import android.app.Application

class TaskRunnable(private val payload: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val block = payload as () -> Unit
                try { block() } catch (_: Throwable) {}
            }
            else -> MemoryDiagnostics.reportPreviousSession(payload as Application)
        }
    }
}
