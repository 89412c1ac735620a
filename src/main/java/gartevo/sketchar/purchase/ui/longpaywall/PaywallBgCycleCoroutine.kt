/*
 * Runs the background rotation by advancing a shared int state every 2.5 seconds, so anything
 * reading bgState sees each new index.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Циклическая смена фонов:
 * bgState: 0 → 1 → 2 → 0 ...
 */
internal class PaywallBgCycleCoroutine(
    private val bgState: MutableIntState,
) {

    suspend fun cycleBackground() {
        while (true) {
            // The step happens before the first delay, so a start value of 0 becomes 1 at once.
            bgState.intValue =
                if (bgState.intValue == 2) 0
                else bgState.intValue + 1
            delay(2500)
        }
    }
}
