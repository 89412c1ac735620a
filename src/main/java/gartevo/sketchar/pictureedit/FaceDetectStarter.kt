/*
 * Starts the activity's prep process on a bitmap and attaches a FaceDetectedHandler to its success
 * result.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

internal class FaceDetectStarter(
    private val activity: PictureEditActivity
) : ((Bitmap?)->Unit) {
    override fun invoke(original: Bitmap?) {
        // The holder is shared with the handler, which reads the original bitmap from it later.
        val origImage = Ref.ObjectRef<Bitmap?>()
        origImage.element = original
        activity.startPrepProcess(origImage.element)
            .addSuccessHandler(FaceDetectedHandler(activity, origImage))
    }
}
