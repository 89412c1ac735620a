/*
 * Supplies the analytics helper: each get call passes the provided app component to
 * BrushModule.provideAnalyticsHelper.
 */
package gartevo.sketchar.brush.di

import javax.inject.Provider
import gartevo.sketchar.di.AppComponent

class AnalyticsHelperFactory(
    private val module: BrushModule,
    private val appComponentProvider: Provider<AppComponent>
): Provider<Any> {
    override fun get() = module.provideAnalyticsHelper(appComponentProvider.get())
}
