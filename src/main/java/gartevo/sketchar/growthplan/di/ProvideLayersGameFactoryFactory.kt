/*
 * Provider that gathers the activity, analytics, layer stack, bitmap loader and streak helper from
 * their providers and has the module build a LayersGameViewModelFactory from them.
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModelFactory
import gartevo.sketchar.growthplan.layersgame.helper.BitmapLoader
import gartevo.sketchar.streak.StreakHelper

internal class ProvideLayersGameFactoryFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
    private val analyticsHelperProvider: Provider<AnalyticsTracker>,
    private val layersHelperProvider: Provider<LayerStack>,
    private val getBitmapHelperProvider: Provider<BitmapLoader>,
    private val streakHelperProvider: Provider<StreakHelper>,
) : Provider<LayersGameViewModelFactory> {
    /**
     * Every get() calls all five providers, so each call builds a new LayerStack with its own
     * TextureManager. The arguments follow the parameter order of provideLayersGameFactory.
     */
    public override fun `get`(): LayersGameViewModelFactory = module.provideLayersGameFactory(
        activityProvider.get(), analyticsHelperProvider.get(), layersHelperProvider.get(),
        getBitmapHelperProvider.get(), streakHelperProvider.get())
}
