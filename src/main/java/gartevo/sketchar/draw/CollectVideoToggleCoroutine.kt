/*
 * Collects the view model's shouldToggleVideo flow into a RecordToggleCollector bound to the
 * activity, suspending while it collects.
 */
package gartevo.sketchar.draw

class CollectVideoToggleCoroutine(private val activity: DrawBaseActivity) {
    suspend fun collect() {
        activity.viewModel.shouldToggleVideo.collect(RecordToggleCollector(activity))
    }
}
