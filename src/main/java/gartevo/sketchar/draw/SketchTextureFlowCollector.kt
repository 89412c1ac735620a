/*
 * Suspends collecting shouldUpdateSketchTexture, handing each value to a GpuStringCollector for
 * the activity.
 */
package gartevo.sketchar.draw

internal class SketchTextureFlowCollector(private val activity: DrawBaseActivity) {
    suspend fun run() {
        activity.viewModel.shouldUpdateSketchTexture.collect(GpuStringCollector(activity))
    }
}
