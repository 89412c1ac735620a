/*
 * Provider that fetches AppComponent on each get() and returns the streak helper the module takes
 * from it.
 */
package gartevo.sketchar.growthplan.di

import javax.inject.Provider
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.streak.StreakHelper

public class ProvideStreakHelperFactory(
    private val module: GrowthPlanModule,
    private val appComponentProvider: Provider<AppComponent>,
) : Provider<StreakHelper> {
    public override fun `get`(): StreakHelper = module.provideStreakHelper(
        appComponentProvider.get())
}
