package gartevo.sketchar.application

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Debug
import android.os.SystemClock
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gartevo.sketchar.services.AnalyticsLogger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Memory diagnostics: logs heap, native heap and available RAM via AnalyticsLogger and reports
 * memory pressure and system kills to Crashlytics.
 *
 * All reporting runs on a single background worker thread. Reports are best-effort: one failed
 * report must never take the others down with it.
 */
object MemoryDiagnostics {
    private const val TAG = "MemDiag"

    @Volatile
    private var installed = false

    private var appContext: Context? = null

    /** Set once an AR drawing activity has been created in this process. */
    @Volatile
    var isArOpenedThisProcess: Boolean = false
        private set

    private const val PERIOD_SEC = 30L

    /** The one thread all diagnostics work runs on. Never the main thread. */
    private val worker: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "memdiag").apply { isDaemon = true } }

    /**
     * Read and written only inside worker tasks, so it needs no extra synchronisation.
     */
    private var periodic: ScheduledFuture<*>? = null

    /** Ensures at most one memory-pressure exception is recorded per process. */
    private val pressureReported = AtomicBoolean(false)

    /** SharedPreferences keeping the last session state across process deaths. */
    private const val PREFS = "mem_diag"
    /**
     * Keys inside the PREFS file.
     */
    private const val PREF_STATE = "session_state"
    private const val PREF_STATE_TS = "session_state_ts"
    private const val PREF_EXIT_TS = "last_reported_exit_ts"

    /** >= 85% of the heap cap counts as memory pressure. */
    private const val PRESSURE_HEAP_SHARE = 0.85

    /** Exit reasons treated as kills by the system. */
    private val SYSTEM_KILL_REASONS = setOf(
        android.app.ApplicationExitInfo.REASON_LOW_MEMORY,
        android.app.ApplicationExitInfo.REASON_SIGNALED,
        android.app.ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE,
        android.app.ApplicationExitInfo.REASON_INITIALIZATION_FAILURE,
        android.app.ApplicationExitInfo.REASON_OTHER,
    )

    /**
     * Reports the previous session's last saved state and, on API 30+, the most recent exit of
     * this app's process.
     */
    fun reportPreviousSession(app: Application) {
        val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val lastState = prefs.getString(PREF_STATE, null) ?: "none"
        val lastStateTs = prefs.getLong(PREF_STATE_TS, 0L)
        // Stays -1 when no state was ever saved, as on a first run. Otherwise whole seconds, e.g.
        // a state saved 90,500 ms ago gives 90.
        val lastStateAgeSec = if (lastStateTs > 0) ((System.currentTimeMillis() - lastStateTs) / 1000).toInt() else -1
        AnalyticsLogger.create(app)
        val lastRunCrashed = FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()
        AnalyticsLogger.getInstance().setCustomStringKey("prev_session_state", lastState)
        AnalyticsLogger.getInstance().setCustomIntKey(lastStateAgeSec, "prev_session_age_s")
        AnalyticsLogger.getInstance().setCustomBoolKey("prev_session_crashed", lastRunCrashed)
        val line = "previous session: last state '$lastState' ${lastStateAgeSec}s ago, crashed=$lastRunCrashed"
        AnalyticsLogger.getInstance().logMessage(TAG, line)
        Log.i(TAG, line)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val am = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
            // Only the single newest exit record is fetched (pid 0 means any process). If that
            // record belongs to another process of the app, nothing is reported.
            val exit = am.getHistoricalProcessExitReasons(app.packageName, 0, 1).firstOrNull { info ->
                info.processName == app.packageName
            } ?: return
            // History persists across restarts: only report each exit once, or every relaunch
            // would re-log and re-record the same exit.
            if (prefs.getLong(PREF_EXIT_TS, 0L) == exit.timestamp) return
            // Stored before any reporting, so an exit is never re-reported even if a later step
            // throws.
            prefs.edit().putLong(PREF_EXIT_TS, exit.timestamp).apply()

            val reason = when (exit.reason) {
                android.app.ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
                android.app.ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
                android.app.ApplicationExitInfo.REASON_CRASH -> "CRASH"
                android.app.ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
                android.app.ApplicationExitInfo.REASON_ANR -> "ANR"
                android.app.ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
                android.app.ApplicationExitInfo.REASON_USER_STOPPED -> "USER_STOPPED"
                android.app.ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
                android.app.ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
                android.app.ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION_FAILURE"
                android.app.ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
                android.app.ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"
                android.app.ApplicationExitInfo.REASON_OTHER -> "OTHER"
                else -> "reason ${exit.reason}"
            }
            // Lower importance values mean more important, so each bucket takes everything at or
            // below its threshold.
            val importance = when {
                exit.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> "foreground"
                exit.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE -> "visible"
                exit.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE -> "service"
                exit.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED -> "cached"
                else -> "gone"
            }
            // Whole seconds since the exit, measured on the wall clock.
            val ageSec = ((System.currentTimeMillis() - exit.timestamp) / 1000).toInt()
            // Custom keys so they ride along with any later crash upload as context.
            AnalyticsLogger.create(app)
            AnalyticsLogger.getInstance().setCustomStringKey("prev_exit_reason", reason)
            AnalyticsLogger.getInstance().setCustomStringKey("prev_exit_importance", importance)
            AnalyticsLogger.getInstance().setCustomStringKey("prev_exit_desc", exit.description ?: "")
            // pss and rss are in kB; shr 10 turns them into MB, e.g. 524288 kB gives 512.
            AnalyticsLogger.getInstance().setCustomIntKey((exit.pss shr 10).toInt(), "prev_exit_pss_mb")
            AnalyticsLogger.getInstance().setCustomIntKey((exit.rss shr 10).toInt(), "prev_exit_rss_mb")
            AnalyticsLogger.getInstance().setCustomIntKey(ageSec, "prev_exit_age_s")
            val exitLine = "previous exit: $reason ($importance) status=${exit.status} pss ${exit.pss shr 10} MB rss ${exit.rss shr 10} MB ${ageSec}s ago, state '$lastState', desc '${exit.description}'"
            AnalyticsLogger.getInstance().logMessage(TAG, exitLine)
            Log.i(TAG, exitLine)
            // A system kill while the app was foreground or visible is recorded as a non-fatal
            // exception so it groups and alerts in Crashlytics.
            val wasVisible = exit.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
            // CRASH and ANR are not in SYSTEM_KILL_REASONS, so they never produce a
            // SystemKillException.
            if (wasVisible && exit.reason in SYSTEM_KILL_REASONS) {
                FirebaseCrashlytics.getInstance().recordException(SystemKillException(exitLine))
            }
        }
    }

    /** Marks that an AR drawing activity was created in this process. */
    fun markArOpened() {
        isArOpenedThisProcess = true
    }

    /** Logs a key/value event (no snapshot). No-op before install(). */
    fun logEvent(key: String, message: String) {
        val ctx = appContext ?: return
        runOnWorker {
            AnalyticsLogger.create(ctx)
            AnalyticsLogger.getInstance().setCustomStringKey(key, message)
            AnalyticsLogger.getInstance().logMessage(TAG, "$key: $message")
            Log.i(TAG, "$key: $message")
        }
    }

    /** Hooks lifecycle and trim callbacks; calls after the first are ignored. */
    fun install(app: Application) {
        if (installed) return
        installed = true
        // Set before anything else, since the logging methods return early while this is null.
        appContext = app
        // Reported on the worker before this session's first state is saved.
        worker.execute { reportPreviousSession(app) }
        // Queued after reportPreviousSession on the same single thread, so the previous state is
        // read before this session overwrites it.
        saveSessionState("starting")
        app.registerComponentCallbacks(MemoryTrimTracker())
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        logSnapshot(reason = "install")
    }

    /** Posts a report to the worker thread, swallowing failures — reporting must never throw. */
    private fun runOnWorker(task: () -> Unit) {
        try {
            // execute throws if the executor no longer accepts tasks; that is swallowed.
            // Exceptions thrown inside the task itself are not caught here.
            worker.execute(task)
        } catch (_: Throwable) {
            // best-effort
        }
    }

    /** Logs a snapshot asynchronously; the first critical or pressure snapshot of the process is
     * also recorded as a non-fatal exception. No-op before install(). */
    fun logSnapshot(reason: String) = captureSnapshot(reason, critical = false)

    fun captureSnapshot(reason: String, critical: Boolean) {
        val ctx = appContext ?: return
        runOnWorker {
            val rt = Runtime.getRuntime()
            // Bytes shifted right by 20 give whole MB, rounded down.
            val heapUsed = (rt.totalMemory() - rt.freeMemory()) shr 20
            val heapMax = rt.maxMemory() shr 20
            val native = Debug.getNativeHeapAllocatedSize() shr 20

            val mi = ActivityManager.MemoryInfo()
            val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // Without an ActivityManager, mi keeps its defaults, so RAM reports 0/0 MB and never
            // counts as low.
            am?.getMemoryInfo(mi)
            val availRam = mi.availMem shr 20
            val totalRam = mi.totalMem shr 20

            AnalyticsLogger.create(ctx)
            AnalyticsLogger.getInstance().setCustomIntKey(heapUsed.toInt(), "mem_heap_used_mb")
            AnalyticsLogger.getInstance().setCustomIntKey(heapMax.toInt(), "mem_heap_max_mb")
            AnalyticsLogger.getInstance().setCustomIntKey(native.toInt(), "mem_native_mb")
            AnalyticsLogger.getInstance().setCustomIntKey(availRam.toInt(), "mem_ram_avail_mb")
            AnalyticsLogger.getInstance().setCustomIntKey(totalRam.toInt(), "mem_ram_total_mb")
            AnalyticsLogger.getInstance().setCustomBoolKey("mem_low_ram", mi.lowMemory)
            AnalyticsLogger.getInstance().setCustomStringKey("mem_last_event", reason)

            val line = "mem $reason: heap $heapUsed/$heapMax MB, native $native MB, " +
                "ram avail $availRam/$totalRam MB${if (mi.lowMemory) " LOW" else ""}"
            AnalyticsLogger.getInstance().logMessage(TAG, line)
            Log.i(TAG, line)

            // heapMax > 0 avoids treating a zero cap as pressure. With a 512 MB cap the threshold
            // is 435.2 MB, so 436 MB used triggers it.
            val heapNearLimit = heapMax > 0 && heapUsed >= heapMax * PRESSURE_HEAP_SHARE
            // compareAndSet runs only once a condition holds, so the one-per-process slot is used
            // only by a real pressure snapshot.
            if ((critical || heapNearLimit || mi.lowMemory) && pressureReported.compareAndSet(false, true)) {
                // Memory pressure is recorded once per process as a non-fatal exception.
                AnalyticsLogger.getInstance().setCustomStringKey("mem_pressure_reason", reason)
                FirebaseCrashlytics.getInstance().recordException(MemoryPressureException(line))
            }
        }
    }

    /** (Re)starts the 30s memory reporter for the AR screen. No-op before install(). */
    fun startPeriodicReporting() {
        val tag = "ar"
        if (appContext == null) return
        runOnWorker {
            // scheduleWithFixedDelay (not scheduleAtFixedRate): if one report ever runs long, the
            // next one waits instead of all missed ticks bursting back-to-back.
            periodic?.cancel(false)
            // elapsedRealtime is monotonic, so wall-clock changes do not skew labels. Ticks come
            // 30s apart, e.g. "ar periodic +60s" on the second.
            val startedAt = SystemClock.elapsedRealtime()
            periodic = worker.scheduleWithFixedDelay(
                { captureSnapshot("$tag periodic +${(SystemClock.elapsedRealtime() - startedAt) / 1000}s", critical = false) },
                PERIOD_SEC, PERIOD_SEC, TimeUnit.SECONDS
            )
        }
    }

    /** Persists the current session state for the next process's previous-session report. */
    fun saveSessionState(state: String) {
        val ctx = appContext ?: return
        // commit() is a synchronous write; it runs on the worker, off the main thread, in order
        // with reportPreviousSession.
        runOnWorker {
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(PREF_STATE, state)
                .putLong(PREF_STATE_TS, System.currentTimeMillis())
                .commit()
            AnalyticsLogger.create(ctx)
            AnalyticsLogger.getInstance().setCustomStringKey("session_state", state)
        }
    }

    /** [logEvent] plus an immediate snapshot tagged with the event. */
    fun logEventAndSnapshot(key: String, message: String) {
        logEvent(key, message)
        logSnapshot("$key $message")
    }

    /** Stops the 30s reporter. */
    fun stopPeriodicReporting() {
        runOnWorker {
            periodic?.cancel(false)
            periodic = null
        }
    }

    /** Records a custom key on the worker; null or empty values are skipped. */
    fun recordKeyValue(key: String, value: String?) {
        // An empty or missing value is never sent, so an earlier value for the key is left in
        // place.
        if (value.isNullOrEmpty()) return
        runOnWorker {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }
    }

    class MemoryPressureException(message: String) : Exception("memory pressure: $message")

    /**
     * Non-fatal report for a system kill found by [reportPreviousSession] that happened while the
     * app was foreground or visible.
     */
    class SystemKillException(message: String) : Exception("killed by system on screen: $message")
}



/** Logs a memory snapshot on low-memory and trim-memory callbacks. */
private class MemoryTrimTracker : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() = MemoryDiagnostics.captureSnapshot("onLowMemory", critical = true)
    /**
     * Every level at or above TRIM_MEMORY_RUNNING_CRITICAL except TRIM_MEMORY_UI_HIDDEN counts as
     * critical, including the higher background levels.
     */
    override fun onTrimMemory(level: Int) = MemoryDiagnostics.captureSnapshot(
        "onTrimMemory($level)", critical = level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL &&
            level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
}
