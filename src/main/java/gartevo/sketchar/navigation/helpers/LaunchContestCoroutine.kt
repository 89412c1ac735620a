package gartevo.sketchar.navigation.helpers

import androidx.lifecycle.lifecycleScope
import gartevo.sketchar.navigation.HubActivityV2
import kotlinx.coroutines.launch

/** Navigation callback that launches the coroutine to open a contest. */
internal class LaunchContestCoroutine(
    private val activity: HubActivityV2,
    private val helper: ArtworkUploadHelper,
    private val contestId: Long
) : () -> Unit {
    override fun invoke() {
        // lifecycleScope cancels this job if the activity is destroyed before it finishes.
        activity.lifecycleScope.launch { ProcessContestCoroutine(helper, contestId).invoke() }
    }
}
