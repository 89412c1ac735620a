/*
 * Suspends while feeding each shouldPreparePhoto value to a PhotoPrepareCollector bound to this
 * activity.
 */
package gartevo.sketchar.draw

/**
 * Collects [DrawViewModel.shouldPreparePhoto] inside [DrawBaseActivity.onCreate].
 */
internal suspend fun DrawBaseActivity.collectShouldPreparePhoto() {
    viewModel.shouldPreparePhoto.collect(PhotoPrepareCollector(this))
}
