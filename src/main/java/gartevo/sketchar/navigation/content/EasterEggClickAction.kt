/*
 * Each call builds an AnalyticsTap for the settings view model and hands it, with the shared
 * lastClick array, to debounceClick.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.settings.SettingsViewModel

/** Runs AnalyticsTap through debounceClick. */
class EasterEggClickAction(
    private val viewModel: SettingsViewModel,
    private val lastClick: LongArray,
) {
    operator fun invoke() {
        val analytics = AnalyticsTap(viewModel)
        debounceClick(lastClick, analytics)
    }
}
