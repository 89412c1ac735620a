/*
 * Builds a new LayerStack on every get call. It fetches the texture manager, then the undo helper,
 * and passes both to BrushModule.provideLayersHelper.
 */
package gartevo.sketchar.brush.di

import javax.inject.Provider
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.TextureManager

class LayersHelperFactory(
    private val module: BrushModule,
    private val managerProvider: Provider<TextureManager>,
    private val baseUndoHelperProvider: Provider<BaseUndoHelper>
): Provider<Any> {
    override fun get() = module.provideLayersHelper(
        managerProvider.get(),
        baseUndoHelperProvider.get()
    )
}
