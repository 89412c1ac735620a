package gartevo.sketchar.growthplan.di

import javax.inject.Provider
import gartevo.sketchar.brush.helper.ProjectState
import gartevo.sketchar.di.AppComponent

public class ProvideLoadProjectHelperFactory(
    private val module: GrowthPlanModule,
    private val appComponentProvider: Provider<AppComponent>,
) : Provider<ProjectState> {
    /**
     * Delegates on every get() without caching, resolving the app component each time.
     */
    public override fun `get`(): ProjectState = module.provideLoadProjectHelper(
        appComponentProvider.get())
}
