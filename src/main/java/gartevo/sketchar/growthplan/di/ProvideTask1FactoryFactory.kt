/*
 * Provider that fetches the analytics, growth-plan code and streak helpers on each get() and has
 * the module build a new Step2Task1ViewModelFactory from them.
 */
package gartevo.sketchar.growthplan.di

import javax.inject.Provider
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModelFactory
import gartevo.sketchar.streak.StreakHelper

public class ProvideTask1FactoryFactory(
    private val module: GrowthPlanModule,
    private val analyticsHelperProvider: Provider<AnalyticsTracker>,
    private val growthPlanCodeHelperProvider: Provider<GrowthPlanCodeHelper>,
    private val streakHelperProvider: Provider<StreakHelper>,
) : Provider<Step2Task1ViewModelFactory> {
    /**
     * Arguments follow the parameter order of provideTask1Factory, and all three are resolved
     * before the factory is constructed.
     */
    public override fun `get`(): Step2Task1ViewModelFactory = module.provideTask1Factory(
        analyticsHelperProvider.get(), growthPlanCodeHelperProvider.get(),
        streakHelperProvider.get())
}
