/*
 * Supplies the brushes helper by passing the provided activity to BrushModule.provideBrushesHelper
 * on every get call.
 */
package gartevo.sketchar.brush.di

import androidx.activity.ComponentActivity
import javax.inject.Provider

class BrushesHelperFactory(
    private val module: BrushModule,
    private val activityProvider: Provider<ComponentActivity>
): Provider<Any> {
    override fun get() = module.provideBrushesHelper(activityProvider.get())
}
