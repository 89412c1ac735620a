/*
 * Provider that builds a new BitmapLoader on each get() from the activity its activity provider
 * returns at that moment.
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.growthplan.layersgame.helper.BitmapLoader

public class ProvideGetBitmapHelperFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
) : Provider<BitmapLoader> {
    public override fun `get`(): BitmapLoader = module.provideGetBitmapHelper(activityProvider.get())
}
