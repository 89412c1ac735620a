/*
 * Suspends while a new PhotoPrepareCollector for the activity prepares the photo, passing false as
 * its argument.
 */
package gartevo.sketchar.draw

class PreparePhotoContinuation(private val activity: DrawBaseActivity) {
    suspend fun preparePhoto() = PhotoPrepareCollector(activity).preparePhoto(false)
}
