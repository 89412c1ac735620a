/*
 * Provider that fetches the analytics, growth-plan code and streak helpers on each get() and has
 * the module build a new Step2Task3ViewModelFactory from them.
 */
package gartevo.sketchar.growthplan.di

import javax.inject.Provider
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.step2.task3.Step2Task3ViewModelFactory
import gartevo.sketchar.streak.StreakHelper

public class ProvideTask3FactoryFactory(
    private val module: GrowthPlanModule,
    private val analyticsHelperProvider: Provider<AnalyticsTracker>,
    private val growthPlanCodeHelperProvider: Provider<GrowthPlanCodeHelper>,
    private val streakHelperProvider: Provider<StreakHelper>,
) : Provider<Step2Task3ViewModelFactory> {
    /**
     * Arguments follow the parameter order of provideTask3Factory, and all three are resolved
     * before the factory is constructed.
     */
    public override fun `get`(): Step2Task3ViewModelFactory = module.provideTask3Factory(
        analyticsHelperProvider.get(), growthPlanCodeHelperProvider.get(),
        streakHelperProvider.get())
}
