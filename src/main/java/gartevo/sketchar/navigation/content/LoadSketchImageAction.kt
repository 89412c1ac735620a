/*
 * Handles a tap on a sketch. If the section is locked, the tap is forwarded to the view model as a
 * click event. If it is unlocked, the sketch image is loaded through Fresco's image pipeline. The
 * loaded result or the failure goes to a BitmapLoadSubscriber, which is given a UI-thread runner,
 * the section-dismiss action and the failure handler.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.State
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import gartevo.sketchar.sketches.SketchFile
import gartevo.sketchar.sketches.SketchEvent
import gartevo.sketchar.sketches.SketchSectionState
import gartevo.sketchar.sketches.SketchSectionViewModel

private class LoadSketchImageAction(
    private val viewModel: SketchSectionViewModel,
    private val file: SketchFile,
    private val context: Context,
    private val stateDelegate: State<SketchSectionState>,
) : () -> Unit {
    override fun invoke() {
        if (stateDelegate.value.isLocked) {
            viewModel.onEvent(SketchEvent.SketchClickEvent(file))
        } else {
            // The processing flag is raised before the asynchronous fetch starts. Nothing in this
            // method lowers it again.
            viewModel.setProcessing(true)
            val sketchFile = file
            val appContext = context
            val dismissSketchSection = DismissSketchSectionAction(viewModel)
            val onFailure = SketchImageLoadFailure(viewModel, file, context)
            val runOnUi = RunOnUiThreadBlock(appContext)
            // The stored URL is percent-decoded first and then parsed, so an encoded URL string
            // becomes a Uri of its decoded form.
            val request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(android.net.Uri.decode(sketchFile.url)))
                .apply { h = true }
                .build()
            Fresco.getImagePipeline()
                .fetchDecodedImage(request, appContext, null, null, null)
                .subscribe(
                    BitmapLoadSubscriber(runOnUi, dismissSketchSection, onFailure),
                    com.facebook.common.executors.a_2.a,
                )
        }
    }
}
