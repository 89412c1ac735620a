/*
 * Builds on-disk paths under the app's files directory, for example sketchify_sources/<name>.jpg
 * from sourceFile.
 */
package gartevo.sketchar.pictureedit.style

import android.content.Context
import java.io.File

object SketchifyStorage {
  private const val SOURCES = "sketchify_sources"
  private const val LESSONS = "local_lessons"
  /**
   * Two days in milliseconds, which is 172,800,000.
   */
  private const val KEEP_MILLIS = 2L * 24 * 60 * 60 * 1000
  private const val KEEP_LATEST = 3

  fun sourceFile(context: Context, name: String): File =
    File(context.filesDir, "$SOURCES/$name.jpg")
}
