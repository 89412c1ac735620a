/*
 * Builds a CanvasTouchHandler whenever get() is called. It takes the activity, brushes helper,
 * surface view helper and project state from their providers, wraps the activity's cache directory
 * in a new AddImageHelper, and passes all of these to the handler's constructor.
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.ProjectState
import gartevo.sketchar.brush.helper.SurfaceViewHelper

class ProjectLoaderFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
    private val brushesHelperProvider: Provider<BrushesHelper>,
    private val surfaceViewHelperProvider: Provider<SurfaceViewHelper>,
    private val loadProjectHelperProvider: Provider<ProjectState>
) : Provider<CanvasTouchHandler> {
    /**
     * Each call asks every provider again. Whether the helpers are shared between handlers depends
     * on how those providers are scoped.
     */
    override fun get(): CanvasTouchHandler {
        val activity = activityProvider.get()
        val brushesHelper = brushesHelperProvider.get()
        val surfaceViewHelper = surfaceViewHelperProvider.get()
        val loadProjectHelper = loadProjectHelperProvider.get()
        
        // A new AddImageHelper is made on every call, always rooted at the activity's cache
        // directory.
        val addImageHelper = AddImageHelper(activity.cacheDir)
        return CanvasTouchHandler(
            loadProjectHelper, brushesHelper, surfaceViewHelper, addImageHelper, null
        )
    }
}
