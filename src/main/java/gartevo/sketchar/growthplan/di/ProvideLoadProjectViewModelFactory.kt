/*
 * Provider that collects the activity, project state and Kotlin API client on each get() and has
 * the module build a SchoolModeHelper from them.
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.brush.helper.ProjectState
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

public class ProvideLoadProjectViewModelFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
    private val loadProjectHelperProvider: Provider<ProjectState>,
    private val sketchARApiKotlinProvider: Provider<SketchARApiKotlin>,
) : Provider<SchoolModeHelper> {
    /**
     * Per the module's binding, loadProjectHelperProvider yields a ScreenSizeValues made from the
     * current screen size.
     */
    public override fun `get`(): SchoolModeHelper = module.loadProjectViewModel(
        activityProvider.get(), loadProjectHelperProvider.get(), sketchARApiKotlinProvider.get())
}
