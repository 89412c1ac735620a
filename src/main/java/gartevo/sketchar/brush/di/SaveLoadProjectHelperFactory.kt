/*
 * Supplies SketchPlaybackSaver. Each get call fetches the activity, growth-plan code helper, file
 * manager and save-project helper, then lets BrushModule.provideSaveLoadProjectHelper build a new
 * saver from them.
 */
package gartevo.sketchar.brush.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.projects.projects.SaveProjectHelper

class SaveLoadProjectHelperFactory(
    private val module: BrushModule,
    private val activityProvider: Provider<ComponentActivity>,
    private val growthPlanCodeHelperProvider: Provider<GrowthPlanCodeHelper>,
    private val sketchaARFileManagerProvider: Provider<MediaFileManager>,
    private val saveProjectHelperProvider: Provider<SaveProjectHelper>
):Provider<Any>{
    /**
     * The activity is fetched first; the module reads its intent extras, directories and screen
     * size from it.
     */
    override fun get() = module.provideSaveLoadProjectHelper(
        activityProvider.get(),
        growthPlanCodeHelperProvider.get(),
        sketchaARFileManagerProvider.get(),
        saveProjectHelperProvider.get()
    )
}
