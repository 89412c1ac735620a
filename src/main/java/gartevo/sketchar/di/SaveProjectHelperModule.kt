/*
 * Dagger module that supplies a SaveProjectHelper built from the application context and the file
 * manager. The first call creates it and keeps it in saveProjectHelper. Later calls on the same
 * module object return that instance and ignore their arguments.
 */
package gartevo.sketchar.di

import android.content.Context

import dagger.Module
import dagger.Provides

import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.projects.projects.SaveProjectHelper

@Module
class SaveProjectHelperModule {

    var saveProjectHelper: SaveProjectHelper? = null

    @Provides
    fun provideSaveProjectHelper(applicationContext: Context,
                                 sketchaARFileManager: SketchaARFileManager
    ): SaveProjectHelper {

        if (saveProjectHelper == null) {
            saveProjectHelper = SaveProjectHelper(applicationContext, sketchaARFileManager)
        }

        return saveProjectHelper as SaveProjectHelper
    }
}
