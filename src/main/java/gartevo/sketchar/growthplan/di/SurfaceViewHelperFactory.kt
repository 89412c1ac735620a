/*
 * Builds a SurfaceViewHelper whenever get() is called. It gathers the project state, school-mode,
 * undo, brushes and texture helpers from their providers. It then takes the frame interval, screen
 * size, files directory and database helper from the activity, and passes them positionally and by
 * name to the helper's constructor.
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.base.DisplayUtils
import gartevo.sketchar.base.ImageUtils
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.helper.ProjectState
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SurfaceViewHelper

class SurfaceViewHelperFactory(
    private val module: GrowthPlanModule,
    private val activityProvider: Provider<ComponentActivity>,
    private val saveLoadProjectHelperProvider: Provider<ProjectState>,
    private val schoolModeHelperProvider: Provider<SchoolModeHelper>,
    private val undoHelperProvider: Provider<BaseUndoHelper>,
    private val brushesHelperProvider: Provider<BrushesHelper>,
    private val textureManagerProvider: Provider<TextureManager>
) : Provider<SurfaceViewHelper> {
    override fun get(): SurfaceViewHelper {
        val activity = activityProvider.get()
        val saveLoadProjectHelper = saveLoadProjectHelperProvider.get()
        val schoolModeHelper = schoolModeHelperProvider.get()
        val undoHelper = undoHelperProvider.get()
        val brushesHelper = brushesHelperProvider.get()
        val textureManager = textureManagerProvider.get()
        
        // getFrameIntervalNs is an extension declared inside DisplayUtils, so it can only be
        // called with DisplayUtils as the receiver scope, which is why it sits inside with.
        val frameIntervalNs = with(DisplayUtils) { activity.getFrameIntervalNs() }
        // The screen size from ImageUtils is passed as the bitmap fit limit.
        val bitmapMaxFit = ImageUtils.getScreenSize(activity)
        val filesDirPath = activity.filesDir
        val canvasHelper = DatabaseHelper.getInstance(activity)
        // The bitmap scale is fixed at 1 for every helper this factory builds.
        val maxBitmapScale = 1f
        
        // the ninth constructor parameter keeps its default value
        return SurfaceViewHelper(
            frameIntervalNs, saveLoadProjectHelper, schoolModeHelper, undoHelper,
            brushesHelper, bitmapMaxFit, maxBitmapScale, textureManager,
            filesDir = filesDirPath, databaseHelper = canvasHelper
        )
    }
}
