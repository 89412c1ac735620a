/*
 * Assembles the CanvasTouchHandler from five collaborators, each fetched from its provider on
 * every get() call. They are the brushes helper, the project saver, the surface-view helper, the
 * image-adding helper and the room connection.
 */
package gartevo.sketchar.brush.di

import javax.inject.Provider

import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper

public class MainHelperFactory(
    private val module: BrushModule,
    private val brushesHelperProvider: Provider<BrushesHelper>,
    private val saveLoadProjectHelperProvider: Provider<SketchPlaybackSaver>,
    private val surfaceViewHelperProvider: Provider<SurfaceViewHelper>,
    private val selectionHelperProvider: Provider<AddImageHelper>,
    private val webSocketHelperProvider: Provider<RoomConnection>
) : Provider<CanvasTouchHandler> {
  public override fun `get`(): CanvasTouchHandler {
    val args0 = brushesHelperProvider.get()
    val args1 = saveLoadProjectHelperProvider.get()
    val args2 = surfaceViewHelperProvider.get()
    val args3 = selectionHelperProvider.get()
    val args4 = webSocketHelperProvider.get()
    // The saver (args1) is passed before the brushes helper (args0), unlike the order in which
    // they were fetched. Any reordering here must follow the CanvasTouchHandler constructor's
    // parameter order.
    return CanvasTouchHandler(args1, args0, args2, args3, args4)
  }
}
