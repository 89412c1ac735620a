/*
 * Hosts the Compose add-collab screen: onCreate styles the system bars, reads the collab id, image
 * path and project zip path from the intent, and hands them to AddCollabScreen as a
 * Destination.AddCollab key. The screen answers through a NavAction callback: Dismiss closes with
 * RESULT_OK, Collab2 opens CollabActivity and closes this one, and other actions are ignored.
 * start() never sets the zip extra, so that value is null when launched through it.
 */
package gartevo.sketchar.collab.add

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsControllerCompat
import dagger.hilt.android.AndroidEntryPoint
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.content.AddCollabScreen
import gartevo.sketchar.onecollab.CollabActivity

@AndroidEntryPoint
class AddCollabActivity : Hilt_AddCollabActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val windowInsetsControllerCompat =
            WindowInsetsControllerCompat(window, window.decorView).apply {
                // Light appearance makes the system bar icons dark, to suit a light background.
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
        // The contrast-enforcement setter exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // Falls back to -1 when start() was called without a collabId.
        val id = intent.getLongExtra(EXTRA_ID, -1)
        // A missing image path becomes an empty string, never null.
        val pathOfImage: String = intent.getStringExtra("extra_path") ?: ""
        val projectZipPath: String? = intent.getStringExtra("extra_project_zip_path")
        setContent {
            Surface(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                AddCollabScreen(
                    navKey = Destination.AddCollab(id, pathOfImage, projectZipPath),
                    remember<suspend (NavAction) -> Unit>(this@AddCollabActivity) {
                        { action ->
                            when (action) {
                                NavAction.Dismiss -> {
                                    // The result is set before finish() so the caller receives
                                    // RESULT_OK.
                                    setResult(RESULT_OK)
                                    finish()
                                }

                                is NavAction.Collab2 -> {
                                    CollabActivity.start(this@AddCollabActivity, action.collabId)
                                    finish()
                                }

                                else -> {}
                            }
                        }
                    }
                )
            }
        }
    }

    companion object {
        const val EXTRA_ID = "extra_collab_id"
        /**
         * Null arguments leave their extras unset, so onCreate falls back to its defaults.
         */
        fun start(activity: Activity, path: String? = null, collabId: Long? = null) {
            val add = Intent(activity, AddCollabActivity::class.java)
            path?.let { add.putExtra("extra_path", it) }
            collabId?.let { add.putExtra(EXTRA_ID, it) }
            activity.startActivity(add)
        }
    }
}
