package gartevo.sketchar.brush

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.logDebug

internal class OnLoadProjectCoroutine(private val brushViewModel: BrushViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        logDebug("RtInitDebug", "onLoadProject START thread=" + Thread.currentThread().name)
        logDebug("onLoadToFile", "start")
        // Runs before any restore; its result and origin_from decide the loading branch below.
        val isnewproject = brushViewModel.saveProjectHelper().prepareSavedProject()
        val fromProject = brushViewModel.origin_from == "project"
        logDebug(
            "onLoadToFile",
            "onLoadToFile0 fromProject:" + fromProject + " origin_from=" + brushViewModel.origin_from + " новый=" + isnewproject
        )
        brushViewModel.layersEngine().restoreCanvas()
        // Special mode restores only the canvas; school mode restores layers but not brushes.
        if (!brushViewModel.saveProjectHelper().isSpecialMode()) {
            brushViewModel.layersEngine().restoreLayers()
            if (!brushViewModel.saveProjectHelper().isSchool()) {
                brushViewModel.layersEngine().restoreBrushes()
            }
        }
        // Neither from a project nor new: the loader opens and closes around setting
        // frameOnceLoaded.
        if (!(fromProject || isnewproject)) {
            val loadingId = brushViewModel.startLoading()
            brushViewModel.layersEngine().renderer()?.frameOnceLoaded = true
            brushViewModel.markLoadingDone(loadingId)
        } else {
            // In special mode the loader is started and marked done right away.
            if (brushViewModel.saveProjectHelper().isSpecialMode()) {
                val loadingId = brushViewModel.startLoading()
                brushViewModel.markLoadingDone(loadingId)
            }
            if (isnewproject) {
                brushViewModel.layersEngine().renderer()?.frameOnceLoaded = true
            }
        }
        // Read before markProjectLoadedOnce, so the first load always gets false; the cast throws
        // for any other panel state type.
        val defaultAutoSmooth = brushViewModel.isProjectLoadedOnce()
                && (brushViewModel.brushesPanelState.value as BrushesPanelState).isVisible()
        brushViewModel.applyAutoSmooth(defaultAutoSmooth)
        brushViewModel.markProjectLoadedOnce()
        // Bucket fill starts only after canvas, layers and brushes are restored.
        if (brushViewModel.saveProjectHelper().isZenDraw()) {
            brushViewModel.startBucketFill()
        }
        logDebug("onLoadToFile", "end")
    }
}
