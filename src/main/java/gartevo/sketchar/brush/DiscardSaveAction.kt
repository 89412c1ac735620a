/*
 * Runs as a plain function: it clears extra_whats_wrong in Hawk, and
 * extra_should_show_suggested_congrats in school mode, extends the streak once, ends the loading
 * state under discardSaveId and emits true on alertAcceptedFlow.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.launch

internal class DiscardSaveAction(
    private val viewModel: BrushViewModel,
    private val discardSaveId: Int
) : () -> Unit {
    override fun invoke() {
        Hawk.put("extra_whats_wrong", false)
        if (viewModel.schoolModeHelper.isEnabled()) {
            Hawk.put("extra_should_show_suggested_congrats", false)
        }
        if (!viewModel.isStreakExtended()) {
            viewModel.markStreakExtended()
            viewModel.streakHelper.shiftTimestamps()
        }
        viewModel.decrementLoading(discardSaveId)
        viewModel.viewModelScope.launch {
            viewModel.alertAcceptedFlow.emit(true)
        }
    }
}
