package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import com.facebook.drawee.backends.pipeline.Fresco
import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.delay

/**
 * Автоматический ретрай загрузки картинки. После падения загрузки помечен [failed]=true:
 * если есть запасной урл ([hasFallback]) и [attempt] >= 2 — включает его
 * (`usingFallback=true`), иначе ждёт 600 мс со сдвигом (600 → 1200 → 2400 → 4800 мс)
 * и бампит [attempt] (не больше 4 попыток).
 *
 * При `PoolSizeViolation` в [lastFailure] предварительно чистит кэши памяти Fresco.
 */
internal suspend fun ImageFallbackRetryImpl(
    hasFallback: Boolean,
    failed: MutableState<Boolean>,
    lastFailure: MutableState<String?>,
    usingFallback: MutableState<Boolean>,
    attempt: MutableState<Int>,
) {
    if (!failed.value) return
    // Fresco при нехватке памяти бросает PoolSizeViolationException — чистим кэши памяти,
    // чтобы повторная попытка прошла. runCatching — чтобы ошибка очистки не сорвала ретрай.
    if (lastFailure.value?.contains("PoolSizeViolation") == true) {
        TimberLogger.logWarning(
            "imageloader_fail",
            "память под картинки кончилась — чищу кэш и пробую снова"
        )
        runCatching {
            Fresco.getImagePipeline().clearMemoryCaches()
        }
    }
    // This is checked before the attempt limit, so the fallback is taken at any attempt of 2 or
    // more. The switch happens only once, and failed is left true.
    if (hasFallback && !usingFallback.value && attempt.value >= 2) {
        // Две попытки не помогли — переключаемся на запасной урл. attempt не бампим.
        usingFallback.value = true
        return
    }
    // At 4 the function gives up, leaving failed true, so it never returns to the retry state.
    if (attempt.value >= 4) return
    delay(600L shl attempt.value)
    // Clearing failed lets the next load run. The attempt bump records that this retry happened.
    failed.value = false
    attempt.value = attempt.value + 1
}
