package gartevo.sketchar.draw

import androidx.preference.PreferenceManager
import kotlinx.coroutines.delay

private suspend fun hideOpacityPanelIn3sec(viewModel: DrawViewModel): Unit {
    // Cancelling during this 3000 ms wait skips everything after it, including saving the hint
    // flag.
    delay(3000)
    viewModel.opacityPanelState.value.apply {
        viewModel.opacityPanelState.value = copy(isActive = false)
    }
    PreferenceManager.getDefaultSharedPreferences(viewModel.app.applicationContext)
        .edit()
        .putBoolean(viewModel.transHintKey, true)
        .apply()
    viewModel.showInitialHint()
}
