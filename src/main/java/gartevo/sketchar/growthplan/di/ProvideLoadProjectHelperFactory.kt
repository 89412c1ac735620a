package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.brush.helper.ProjectState

public class ProvideLoadProjectHelperFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
) : Provider<ProjectState> {
    /**
     * Delegates on every get() without caching, resolving the activity each time.
     */
    public override fun `get`(): ProjectState = module.provideLoadProjectHelper(
        activityProvider.get())
}
