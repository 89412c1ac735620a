package gartevo.sketchar.draw

import kotlinx.coroutines.delay

/**
 * Raises flashlightAutoToggledNow for four seconds, suspending the caller throughout, then lowers
 * it.
 */
internal suspend fun DrawViewModel.updateLightnessFlash() {
    flashlightAutoToggledNow.value = true
    delay(4000)
    flashlightAutoToggledNow.value = false
}
