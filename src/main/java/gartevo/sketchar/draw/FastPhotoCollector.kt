/*
 * Forwards each bitmap from a flow to the main renderer's fast photo, but only on ARCore devices;
 * other devices drop every value.
 */
package gartevo.sketchar.draw

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector

internal class FastPhotoCollector(
    private val activity: DrawBaseActivity,
) : FlowCollector<Bitmap?> {
    override suspend fun emit(value: Bitmap?) {
        if (activity.ArCoreSupported) {
            // A null value clears the photo without raising the change flag.
            if (value == null) {
                activity.mainRenderer()?.fastPhoto = null
            } else {
                activity.mainRenderer()?.needToChangeFastPhoto = true
                activity.mainRenderer()?.fastPhoto = value
            }
        }
    }
}
