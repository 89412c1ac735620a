/*
 * Clears a waiting flag on click. onClick passes the write to runOnUiThread, so the Compose state
 * changes on the activity's UI thread whichever thread calls it.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.view.ClickListener

class WaitingDismissTask(
    private val activity: BaseBaseActivity,
    private val waitingState: MutableState<Boolean>
) : ClickListener {
    override fun onClick() {
        activity.runOnUiThread(Runnable {
            waitingState.value = false
        })
    }
}
