/*
 * Supplies the growth-plan code helper: each get call passes the provided app component to
 * BrushModule.provideGrowthPlanCodeHelper.
 */
package gartevo.sketchar.brush.di

import javax.inject.Provider
import gartevo.sketchar.di.AppComponent

class GrowthPlanCodeHelperFactory(
    private val module: BrushModule,
    private val appComponentProvider: Provider<AppComponent>
): Provider<Any> {
    override fun get() = module.provideGrowthPlanCodeHelper(appComponentProvider.get())
}
