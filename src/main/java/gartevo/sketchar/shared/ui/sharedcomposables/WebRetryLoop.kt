package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Ретрай веб-анимации: после неудачи ждёт 600 мс со сдвигом по номеру попытки
// (не больше 4 попыток), сбрасывает webFailed и бампит webAttempt.
internal suspend fun WebRetryLoop(
    webFailed: MutableState<Boolean>,
    webAttempt: MutableState<Int>,
) {
    while (webFailed.value) {
        if (webAttempt.value >= 4) break
        // The delay doubles per attempt: attempts 0 to 3 wait 600, 1200, 2400 and 4800 ms. At 4
        // the loop exits with webFailed still true.
        delay(600L shl webAttempt.value)
        webFailed.value = false
        webAttempt.value += 1
    }
}
