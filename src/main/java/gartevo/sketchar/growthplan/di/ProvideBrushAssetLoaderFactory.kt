/*
 * Provider that builds a new BrushesHelper on each get() from the activity its activity provider
 * returns at that moment.
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.brush.helper.BrushesHelper

public class ProvideBrushAssetLoaderFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
) : Provider<BrushesHelper> {
    public override fun `get`(): BrushesHelper = module.provideBrushAssetLoader(
        activityProvider.get())
}
