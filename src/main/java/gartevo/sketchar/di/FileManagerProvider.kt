package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.base.file.SketchaARFileManager

/**
 * Caches one SketchaARFileManager per provider instance, built from the application context so no
 * Activity is retained.
 */
class FileManagerProvider {

    private var sketchaARFileManager: SketchaARFileManager? = null

    fun getSketchaARFileManager(context: Context): SketchaARFileManager {
        if (sketchaARFileManager == null) {
            sketchaARFileManager = SketchaARFileManager(context.applicationContext)
        }
        return sketchaARFileManager!!
    }
}
