/*
 * Provider that looks up AppComponent on each get() and returns the growth-plan code helper the
 * module takes from it.
 */
package gartevo.sketchar.growthplan.di

import javax.inject.Provider
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.di.AppComponent

public class ProvideGrowthPlanCodeHelperFactory(
    private val module: GrowthPlanModule,
    private val appComponentProvider: Provider<AppComponent>,
) : Provider<GrowthPlanCodeHelper> {
    public override fun `get`(): GrowthPlanCodeHelper = module.provideGrowthPlanCodeHelper(
        appComponentProvider.get())
}
