/*
 * Loads a project into the drawing screen. It prepares the saved project, loads bitmaps from disk,
 * then loads textures and binds brush bitmaps unless a mode skips them. The prepare result and
 * origin_from decide whether the renderer is told to draw a frame once loading is done. It ends by
 * opening the brushes panel, recording that a load has happened, and starting bucket fill in zen
 * mode.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.logDebug

internal class OnLoadProjectCoroutine(private val brushViewModel: BrushViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        logDebug("RtInitDebug", "onLoadProject START thread=" + Thread.currentThread().name)
        logDebug("onLoadToFile", "start")
        // Runs before any restore; its result and origin_from decide the loading branch below.
        val isnewproject = brushViewModel.saveLoadProjectHelper.prepareSavedProject()
        val fromProject = brushViewModel.origin_from == "project"
        logDebug(
            "onLoadToFile",
            "onLoadToFile0 fromProject:" + fromProject + " origin_from=" + brushViewModel.origin_from + " новый=" + isnewproject
        )
        brushViewModel.surfaceViewHelper.loadBitmapsFromDisk()
        // Special mode skips both project textures and brush binding; school mode skips only the
        // binding.
        if (!brushViewModel.saveLoadProjectHelper.isSpecialMode()) {
            brushViewModel.surfaceViewHelper.loadTextureFromProject()
            if (!brushViewModel.saveLoadProjectHelper.isSchool) {
                brushViewModel.brushesHelper.bindBitmaps(brushViewModel.surfaceViewHelper.renderThread)
            }
        }
        // Reached when the project is neither from "project" nor new. A loader is opened and
        // closed at once around setting frameOnceLoaded, and with no renderThread the flag is not
        // set.
        if (!(fromProject || isnewproject)) {
            val loadingId = brushViewModel.startLoading()
            brushViewModel.surfaceViewHelper.renderThread?.frameOnceLoaded = true
            brushViewModel.decrementLoading(loadingId)
        } else {
            // In special mode the loader is also opened and closed at once, without setting the
            // frame flag.
            if (brushViewModel.saveLoadProjectHelper.isSpecialMode()) {
                val loadingId = brushViewModel.startLoading()
                brushViewModel.decrementLoading(loadingId)
            }
            if (isnewproject) {
                brushViewModel.surfaceViewHelper.renderThread?.frameOnceLoaded = true
            }
        }
        // Read before projectLoadedOnce is set, so the first load always gets false: the brushes
        // panel is kept open only on a reload while it shows.
        val defaultAutoSmooth = brushViewModel.projectLoadedOnce
                && brushViewModel.brushesPanelState.value.visibility
        brushViewModel.openBrushesPanel(defaultAutoSmooth)
        brushViewModel.projectLoadedOnce = true
        if (brushViewModel.saveLoadProjectHelper.isZenDraw) {
            brushViewModel.startBucketFill()
        }
        logDebug("onLoadToFile", "end")
    }
}
