/*
 * Polls every 500 ms while the exit save runs, sharing the finished flag with whoever completes
 * the save. It records the first poll that finds the render thread missing or dead. If more than
 * exitSaveAfterRenderGoneMs has passed since then, or more than exitSaveLimitMs since start, it
 * claims the flag, clears isSaving and calls onProceedSave once.
 */
package gartevo.sketchar.brush

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import gartevo.sketchar.base.TimberLogger

/**
 * Следит за сохранением на выходе каждые 500 мс. Если рисовальный поток ушёл и отведённый срок
 * после этого истёк, либо истёк общий лимит, снимает признак сохранения и вызывает [onProceedSave].
 */
internal class ExitSaveWatcher(
    private val finished: AtomicBoolean,
    private val viewModel: BrushViewModel,
    private val onProceedSave: () -> Unit
) {
    suspend operator fun invoke() {
        val startedAt = System.currentTimeMillis()
        // 0 means the render thread has not yet been seen gone.
        var renderGoneAt = 0L
        if (finished.get()) return
        delay(500)

        while (!finished.get()) {

            val now = System.currentTimeMillis()

            // Only the first poll that finds the thread gone sets the time, so the grace period
            // counts from that moment.
            if (renderGoneAt == 0L) {
                val thread = viewModel.surfaceViewHelper.renderThread
                if (thread == null || !thread.isAlive) {
                    TimberLogger.logDebug("isSaving", "рисовальный поток ушёл, даю сохранению дописаться")
                    renderGoneAt = now
                }
            }

            // For example, with a grace period of 2000 ms and the thread seen gone at t=1000, this
            // fires at the first poll after t=3000.
            val gone = renderGoneAt != 0L && now - renderGoneAt > viewModel.exitSaveAfterRenderGoneMs
            val outOfTime = now - startedAt > viewModel.exitSaveLimitMs
            if (gone || outOfTime) {
                // Завершить может только тот, кто первым выставил признак.
                if (!finished.compareAndSet(false, true)) break
                val message = if (gone) {
                    "сохранение на выходе не дописалось и после смерти потока"
                } else {
                    "сохранение на выходе не кончилось за ${viewModel.exitSaveLimitMs / 1000} с"
                }
                TimberLogger.logWarning("isSaving", message)
                viewModel.saveLoadProjectHelper.isSaving = false
                onProceedSave()
                break
            }

            // If the save finished during this pass, the loop stops without waiting another 500
            // ms.
            if (finished.get()) break
            delay(500)
        }
    }
}
