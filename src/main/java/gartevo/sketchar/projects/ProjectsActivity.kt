/*
 * Sets up the projects screen: system bar icons follow the current night mode, and the tab name
 * from the launch intent goes to SelectedTabContent, whose result is invoked as the Compose
 * content.
 */
package gartevo.sketchar.projects

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProjectsActivity : Hilt_ProjectsActivity() {

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity starts; the empty callback ignores results.
     */
    override var onDrawLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {}


    companion object {
        const val EXTRA_SELECTED_TAB = "selected_tab"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In night mode the light-appearance flags are turned off.
        val isDarkModeOn = resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val wic = WindowCompat.getInsetsController(window, window.decorView)
        wic.isAppearanceLightStatusBars = !isDarkModeOn
        wic.isAppearanceLightNavigationBars = !isDarkModeOn

        // This flag exists only from API 29, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        // A missing extra becomes an empty string rather than null.
        val defaultTab = intent.getStringExtra(EXTRA_SELECTED_TAB) ?: ""

        setContent {
            SelectedTabContent(defaultTab, this)()
        }
    }
}
