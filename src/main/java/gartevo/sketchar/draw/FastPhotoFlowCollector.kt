/*
 * Suspends collecting shouldChangeFastPhoto, passing each value to a FastPhotoCollector for the
 * activity.
 */
package gartevo.sketchar.draw

internal class FastPhotoFlowCollector(private val activity: DrawBaseActivity) {
    suspend fun run() {
        activity.viewModel.shouldChangeFastPhoto.collect(FastPhotoCollector(activity))
    }
}
