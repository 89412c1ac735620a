/*
 * Callback given to the storage permission request; invoking it runs the activity's
 * downloadResult.
 */
package gartevo.sketchar.brushresult

internal class SaveToPhotosCallback(private val activity: BrushResultComposeActivity) : () -> Unit {
    override fun invoke() {
        activity.downloadResult();
    }
}
