/*
 * Snapshots the current UI state and logs the view-in-AR tap. It then runs DrawInArCoroutine in
 * the activity's lifecycleScope, which is cancelled when the activity is destroyed.
 */
package gartevo.sketchar.brushresult

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class ViewInArClickLambda(private val activity: BrushResultComposeActivity) : () -> Unit {
    override fun invoke() {
        val state = activity.viewModel.uiState.value
        activity.viewModel.logShareEvent("sharing_popup_view_in_ar_tap")
        activity.lifecycleScope.launch {
            DrawInArCoroutine(activity, state).invoke()
        }
    }
}
