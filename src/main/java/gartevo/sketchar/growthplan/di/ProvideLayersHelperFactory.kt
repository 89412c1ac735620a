/*
 * Provider that has the module build a new LayerStack, with its own TextureManager, around the
 * undo helper fetched on each get().
 */
package gartevo.sketchar.growthplan.di

import javax.inject.Provider
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.LayerStack

public class ProvideLayersHelperFactory(
    private val module: GrowthPlanModule,
    private val drawUndoHelperProvider: Provider<BaseUndoHelper>,
) : Provider<LayerStack> {
    public override fun `get`(): LayerStack = module.provideLayersHelper(
        drawUndoHelperProvider.get())
}
