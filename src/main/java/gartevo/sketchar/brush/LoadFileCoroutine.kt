/*
 * Loads the saved project and textures into the surface and keeps the isLoading flag in step with
 * that work. If the surface is already alive, it only reopens the brushes panel without setting
 * isLoading.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.view.L

class LoadFileCoroutine(private val model: BrushViewModel) {
    suspend fun load(){
        L.d("onLoadToFile", "start")
        if (model.surfaceViewHelper.isAlive()) {
            model.openBrushesPanel(false)
            L.d("onLoadToFile", "end")
            return
        } else {
            model.isLoading.value = true
        }
        val isProjectExist = model.saveLoadProjectHelper.loadSavedProject()
        val isNewProject = model.origin_from == "project"
        L.d("onLoadToFile", "onLoadToFile0 isNewProject:$isNewProject")
        model.surfaceViewHelper.loadTextures()
        if (!model.saveLoadProjectHelper.isPixel()) {
            L.d("texturesPoolFree", "start errored  ${model.layersState.value}")
            // Layer textures are loaded only for non-pixel projects.
            model.surfaceViewHelper.loadLayerTextures()
        }
        // With neither a new nor a saved project, the render thread is marked as frame-loaded and
        // loading ends. Pixel projects also end loading here; in the remaining cases isLoading
        // stays true after this method.
        if (!isNewProject && !isProjectExist)  {
            model.surfaceViewHelper.mRenderThread?.frameOnceLoaded = true
            model.isLoading.value = false
        } else if (model.saveLoadProjectHelper.isPixel()) {
            model.isLoading.value = false
        }
        model.openBrushesPanel(false)
        L.d("onLoadToFile", "end")
    }
}
