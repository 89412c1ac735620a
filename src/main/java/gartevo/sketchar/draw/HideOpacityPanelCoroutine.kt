/*
 * Waits three seconds, hides the opacity panel, and stores true under PREFS_TRANS_HINT_SHOWN in
 * the default shared preferences before refreshing hints.
 */
package gartevo.sketchar.draw

import android.app.Application
import androidx.preference.PreferenceManager
import kotlinx.coroutines.delay

private suspend fun hideOpacityPanelIn3sec(viewModel: DrawViewModel): Unit {
    delay(3000)
    // Copying the state keeps all other panel fields unchanged.
    viewModel.opacityPanelState.value.apply {
        viewModel.opacityPanelState.value = copy(visibility = false)
    }
    PreferenceManager.getDefaultSharedPreferences(viewModel.getApplication<Application>().applicationContext)
        .edit()
        .putBoolean(viewModel.PREFS_TRANS_HINT_SHOWN, true)
        .apply()
    viewModel.updateHints()
}
