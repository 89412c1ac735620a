package gartevo.sketchar.brush.debug

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger

/**
 * Счётчик незавершённых записей в debug-сборке; каждое начало и конец записи пишется в лог вместе с местом вызова.
 * При выключенном [BaseApplication.DEBUG] ничего не делает.
 */
object DebugWrites {
    /**
     * Число записей, которые начались ([onWriteStarted]) и ещё не закончились ([onWriteFinished]).
     */
    private val _writes = MutableStateFlow(0)
    val writes: StateFlow<Int> = _writes.asStateFlow()

    /**
     * Отмечает начало записи.
     */
    fun onWriteStarted() {
        if (!BaseApplication.DEBUG) return

        // The increment is atomic, so concurrent writers each log a distinct running total.
        val total = _writes.updateAndGet { it + 1 }
        TimberLogger.logDebug(TAG, "запись началась, идёт сейчас: $total, откуда: ${callerTrace()}")
    }

    /**
     * Отмечает конец записи; счётчик не опускается ниже нуля.
     */
    fun onWriteFinished() {
        if (!BaseApplication.DEBUG) return

        // An unmatched finish leaves the count at 0 instead of making it negative.
        val total = _writes.updateAndGet { (it - 1).coerceAtLeast(0) }
        TimberLogger.logDebug(TAG, "запись кончилась, идёт сейчас: $total, откуда: ${callerTrace()}")
    }

    /**
     * Must be called directly from onWriteStarted or onWriteFinished; any extra frame in between
     * shifts what drop(2) skips.
     */
    fun callerTrace(): String = Throwable().stackTrace
        .drop(2) // сам трассировщик и onWriteStarted/onWriteFinished
        .take(2) // два ближайших вызывающих
        .joinToString(" <- ") { "${it.className.substringAfterLast('.', it.className)}.${it.methodName}" }

    private const val TAG = "DebugSave"
}
