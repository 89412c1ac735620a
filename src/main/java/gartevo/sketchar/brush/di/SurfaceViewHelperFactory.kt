/*
 * Wires the SurfaceViewHelper, which has the most dependencies here. Six collaborators come from
 * providers: the project saver, school-mode helper, undo helper, brushes helper, texture manager
 * and room connection. The frame interval, screen size, files directory and database handle are
 * all derived from the activity.
 */
package gartevo.sketchar.brush.di

import androidx.activity.ComponentActivity

import javax.inject.Provider

import gartevo.sketchar.base.DisplayUtils
import gartevo.sketchar.base.ImageUtils
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper

public class SurfaceViewHelperFactory(
    private val module: BrushModule,
    private val activityProvider: Provider<ComponentActivity>,
    private val saveLoadProjectHelperProvider: Provider<SketchPlaybackSaver>,
    private val schoolModeHelperProvider: Provider<SchoolModeHelper>,
    private val undoHelperProvider: Provider<BaseUndoHelper>,
    private val brushesHelperProvider: Provider<BrushesHelper>,
    private val managerProvider: Provider<TextureManager>,
    private val webSocketHelperProvider: Provider<RoomConnection>
) : Provider<SurfaceViewHelper> {
  public override fun `get`(): SurfaceViewHelper {
    val args0 = activityProvider.get()
    val args1 = saveLoadProjectHelperProvider.get()
    val args2 = schoolModeHelperProvider.get()
    val args3 = undoHelperProvider.get()
    val args4: BrushesHelper = brushesHelperProvider.get()
    val args5 = managerProvider.get()
    val args6 = webSocketHelperProvider.get()
    // Frame interval, screen size, files dir and database all come from the same activity. 0.9f
    // is passed unchanged on every call.
    return SurfaceViewHelper(with(DisplayUtils) { args0.getFrameIntervalNs() }, args1, args2, args3, args4,
        ImageUtils.getScreenSize(args0), 0.9f, args5, args6, args0.filesDir,
        DatabaseHelper.getInstance(args0))
  }
}
