/*
 * Lazily creates one SaveProjectHelper from a context and a file manager and returns it on later
 * calls.
 */
package gartevo.sketchar.di

import android.content.Context
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.projects.projects.SaveProjectHelper

class SaveProjectProvider {

    private var saveProjectHelper: SaveProjectHelper? = null

    fun getSaveProjectHelper(
        applicationContext: Context,
        sketchaARFileManager: MediaFileManager
    ): SaveProjectHelper {
        // The context is stored as given, not converted with applicationContext, and arguments
        // after the first call are ignored.
        if (saveProjectHelper == null) {
            saveProjectHelper = SaveProjectHelper(
                applicationContext,
                sketchaARFileManager
            )
        }
        return saveProjectHelper!!
    }
}
