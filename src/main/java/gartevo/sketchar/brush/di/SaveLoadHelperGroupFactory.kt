/*
 * Builds the BrushSettingsHelper from three collaborators: the project saver, the surface-view
 * helper and the school-mode helper. Each one is fetched from its own provider on every get()
 * call, and they are passed to the constructor in the order they were fetched.
 */
package gartevo.sketchar.brush.di

import javax.inject.Provider

import gartevo.sketchar.brush.helper.BrushSettingsHelper
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper

public class SaveLoadHelperGroupFactory(
    private val module: BrushModule,
    private val saveLoadProjectHelperProvider: Provider<SketchPlaybackSaver>,
    private val surfaceViewHelperProvider: Provider<SurfaceViewHelper>,
    private val schoolModeHelperProvider: Provider<SchoolModeHelper>
) : Provider<BrushSettingsHelper> {
  public override fun `get`(): BrushSettingsHelper {
    val args0 = saveLoadProjectHelperProvider.get()
    val args1 = surfaceViewHelperProvider.get()
    val args2 = schoolModeHelperProvider.get()
    return BrushSettingsHelper(args0, args1, args2)
  }
}
