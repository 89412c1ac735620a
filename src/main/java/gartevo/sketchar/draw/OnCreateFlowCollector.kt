/*
 * Suspends while feeding each shouldShowLastPhoto value to a LastPhotoCollector bound to this
 * activity.
 */
package gartevo.sketchar.draw

/**
 * Collects [DrawViewModel.lastPhotoState] inside [DrawBaseActivity.onCreate].
 */
internal suspend fun DrawBaseActivity.collectLastPhotoState() {
    viewModel.shouldShowLastPhoto.collect(LastPhotoCollector(this))
}
