package gartevo.sketchar.main.banner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Mirrors the countdown string into the small banner's timer text and leaves all other fields as
 * they are.
 */
class TimerCollector(private val helper: BannersAdaptyHelper) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // An expired or empty timer clears the banner's timer text
        val text = if (value == "0:00" || value == null || value.isBlank()) null else value
        helper._smallBannerState.update { it.copy(timerText = text) }
    }
}
