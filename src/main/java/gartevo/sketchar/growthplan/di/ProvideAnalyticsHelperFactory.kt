/*
 * Provider that resolves AppComponent and passes it to the module's analytics provider on every
 * get(), caching nothing between calls.
 */
package gartevo.sketchar.growthplan.di

import javax.inject.Provider
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsTracker

public class ProvideAnalyticsHelperFactory(
    private val module: GrowthPlanModule,
    private val appComponentProvider: Provider<AppComponent>,
) : Provider<AnalyticsTracker> {
    public override fun `get`(): AnalyticsTracker = module.provideAnalyticsHelper(
        appComponentProvider.get())
}
