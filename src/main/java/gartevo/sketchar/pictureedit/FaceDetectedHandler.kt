/*
 * Handles a face result by cropping the face out of the original bitmap held in the Ref from
 * FaceDetectStarter. When the crop succeeds it stores the crops and sets the portrait button
 * image. When the crop yields null it switches the screen into its not-found state.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap
import android.media.FaceDetector
import android.view.View
import kotlin.jvm.internal.Ref
import gartevo.sketchar.R
import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class FaceDetectedHandler(
    private val activity: PictureEditActivity,
    private val origImage: Ref.ObjectRef<Bitmap?>
) : ((FaceDetector.Face?)->Unit) {
    override fun invoke(result: FaceDetector.Face?) {
        activity.hideWait()
        var cropped: Bitmap? = null
        // A null crop is what selects the not-found branch. The same face and bitmap are cropped
        // again below with true, and that result goes to a separate slot.
        cropped = activity.cropFace(
            result,
            origImage.element,
            false
        )
        if (cropped != null) {
            activity.setAIImageFace(cropped)
            activity.saveResultSlot(
                "tmpOrigOrig",
                activity.getAIImageFace()
            )
            activity.prepareAiImage()
            var aiImagesSquare: Bitmap? = null
            aiImagesSquare = activity.cropFace(
                result,
                origImage.element,
                true
            )
            activity.saveResultSlot("tmpOrigOrigExt", aiImagesSquare)
            (activity.binding as ActivityPictureeditBinding).aiportraitButtonImage.setImageBitmap(
                activity.cropFaceBitmapBig(result, origImage.element)
            )
        } else {
            activity.markNotFound()
            val binding = activity.binding as ActivityPictureeditBinding
            binding.aiportraitNotfoundButton.visibility = View.VISIBLE
            binding.aiportraitNotfoundText.visibility = View.VISIBLE
            binding.aiportraitNotfoundImage.visibility = View.VISIBLE
            // INVISIBLE hides sharing but keeps its layout space, unlike the buttons set to GONE
            // below.
            binding.aiportraitShare.visibility = View.INVISIBLE
            // The GONE mode is stored before updateButtonsVisibility is called.
            activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.GONE)
            activity.updateButtonsVisibility()
            binding.aiportraitButtonImage.setImageDrawable(
                activity.getDrawable(
                    R.drawable.aiportrait_notfound
                )
            )
        }
    }
}
