package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.base.file.MediaFileManager

/**
 * Caches one MediaFileManager per provider instance, built from the application context so no
 * Activity is retained.
 */
class FileManagerProvider {

    private var sketchaARFileManager: MediaFileManager? = null

    fun getSketchaARFileManager(context: Context): MediaFileManager {
        if (sketchaARFileManager == null) {
            sketchaARFileManager = MediaFileManager(context.applicationContext)
        }
        return sketchaARFileManager!!
    }
}
