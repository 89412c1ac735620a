/*
 * Cleans up unreferenced media files and creates the local photo folder if it is missing, both
 * when constructed and again in initialize. initialize launches startAppScore on the activity's
 * lifecycle scope. On the very first launch it only records a marker. On later launches it loads
 * themes, news and skill levels from the API in a second coroutine on the same scope.
 */
package gartevo.sketchar.navigation.helpers

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.orhanobut.hawk.Hawk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.NavigationEventHandler
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Helper class to handle app initialization logic
 */
class InitializationHelper(
    internal val context: Context,
    internal val sketchARApiKotlin: SketchARApiKotlin,
    private val sketchaARFileManager: MediaFileManager,
    private val contentResolver: NavigationEventHandler
) {
    /**
     * Set true either right after the first-start marker is written or after news has been handled
     * in loadInitialData, before skill levels are fetched.
     */
    private var initDone = false
    
    init {
        val db = DatabaseHelper.getInstanceToRead(context)
        sketchaARFileManager.deleteUnreferencedFiles(db)

        val folderToSaveModels: File = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL)
        if (!folderToSaveModels.exists()) {
            folderToSaveModels.mkdir()
        }
    }

    fun initialize(activity: HubActivityV2) {
        activity.lifecycleScope.launch {
            startAppScore()
        }
        
        val db = DatabaseHelper.getInstanceToRead(context)
        sketchaARFileManager.deleteUnreferencedFiles(db)

        val folderToSaveModels: File = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL)
        if (!folderToSaveModels.exists()) {
            folderToSaveModels.mkdir()
        }
        
        // Skip loading on the first start
        if (!Hawk.contains("first_start_loading")) {
            Hawk.put("first_start_loading", false)
            initDone = true
        } else {
            // Load themes, news, and skills
            activity.lifecycleScope.launch {
                loadInitialData()
            }
        }
    }

    /**
     * Each request is handled separately: a response with a non-null error is skipped and the next
     * request still runs. Themes and skills are saved on Dispatchers.IO, while the news result and
     * the navigation event stay on the caller's context.
     */
    suspend fun loadInitialData() {
        // --- Themes ---
        sketchARApiKotlin.fetchThemes().let { response ->
            if (response.error == null) {
                withContext(Dispatchers.IO) {
                    saveThemes(response)
                }
            }
        }

        // --- News ---
        sketchARApiKotlin.getNews().let { response ->
            if (response.error == null) {
                ZeroActivity.newsToShow = response
                // Only when selectPopup returns 2 is NavAction.Onboarding sent; any other result
                // just leaves the news stored in ZeroActivity.newsToShow.
                if (PopupManager(context).selectPopup() == 2) {
                    contentResolver.handleNavigationEvent(NavAction.Onboarding)
                }
            }
        }

        initDone = true

        // --- Skills ---
        sketchARApiKotlin.getSkillLevels().let { response ->
            if (response.error == null) {
                // The value returned by saveSkills on the IO dispatcher becomes
                // ZeroActivity.skillLvls.
                ZeroActivity.skillLvls = withContext(Dispatchers.IO) {
                    saveSkills(response)
                }
            }
        }
    }
}
