/*
 * Chooses the undo helper for the brush screen. The project saver's mode decides between a pixel
 * undo helper and a drawing undo helper, and both are rooted in the activity's cache directory.
 */
package gartevo.sketchar.brush.di

import android.content.Context

import androidx.activity.ComponentActivity

import java.io.File

import javax.inject.Provider

import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.PixelUndoHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver

public class CacheStorageFactory(
    private val module: BrushModule,
    private val saveLoadProjectHelperProvider: Provider<SketchPlaybackSaver>,
    private val activityProvider: Provider<ComponentActivity>
) : Provider<BaseUndoHelper> {
  public override fun `get`(): BaseUndoHelper {
    val args0 = saveLoadProjectHelperProvider.get()
    val args1: Context = activityProvider.get()
    // In special mode the helper receives the cache directory as a File. Otherwise it receives the
    // same directory as a path string.
    if (args0.isSpecialMode()) {
      val cacheDir: File = args1.cacheDir
      return PixelUndoHelper(cacheDir)
    }
    val path: String = args1.cacheDir.path
    return DrawUndoHelper(path)
  }
}
