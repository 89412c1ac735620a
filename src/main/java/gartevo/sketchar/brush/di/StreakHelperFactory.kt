/*
 * Supplies the streak helper: each get call passes the provided app component to
 * BrushModule.provideStreakHelper.
 */
package gartevo.sketchar.brush.di

import javax.inject.Provider
import gartevo.sketchar.di.AppComponent

class StreakHelperFactory(
    private val module: BrushModule,
    private val appComponentProvider: Provider<AppComponent>
): Provider<Any> {
    override fun get() = module.provideStreakHelper(appComponentProvider.get())
}
