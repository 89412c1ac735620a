/*
 * Creates the SchoolModeHelper from the launching intent's extras, the project saver and the
 * SketchAR API client, all fetched anew on each get() call.
 */
package gartevo.sketchar.brush.di

import androidx.activity.ComponentActivity

import javax.inject.Provider

import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.server.service.SketchARApiKotlin

public class SchoolModeHelperFactory(
    private val module: BrushModule,
    private val activityProvider: Provider<ComponentActivity>,
    private val loadProjectHelperProvider: Provider<SketchPlaybackSaver>,
    private val sketchARApiKotlinProvider: Provider<SketchARApiKotlin>
) : Provider<SchoolModeHelper> {
  public override fun `get`(): SchoolModeHelper {
    val args0 = activityProvider.get()
    val args1 = loadProjectHelperProvider.get()
    val args2 = sketchARApiKotlinProvider.get()
    // Extras are read with the activity's class loader so their parcelables can be restored
    val extras = args0.intent.extras?.apply { classLoader = args0.classLoader }
    // If the intent carries no extras, the safe call leaves extras null, and SchoolModeHelper
    // receives null rather than an empty bundle.
    return SchoolModeHelper(extras, args1, args2)
  }
}
