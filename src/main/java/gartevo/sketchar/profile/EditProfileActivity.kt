/*
 * Hosts the Compose profile-editing screen, which slides in on open and slides out on close. On
 * create it hides the action bar, sets the entry transition and matches the system-bar icon style
 * to night mode, then sets the content.
 */
package gartevo.sketchar.profile

import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowInsetsControllerCompat
import dagger.hilt.android.AndroidEntryPoint
import gartevo.sketchar.R
import gartevo.sketchar.utils.ActivityTransitions

@AndroidEntryPoint
class EditProfileActivity : Hilt_EditProfileActivity() {

    override fun finish() {
        // The window is made translucent before super.finish(), so that format is already in place
        // while the closing slide-out runs.
        window.setFormat(PixelFormat.TRANSLUCENT)
        super.finish()
        ActivityTransitions.overrideTransition(this, false, 0, R.anim.slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        ActivityTransitions.overrideTransition(this, true, R.anim.slide_in, R.anim.slide_out)

        // Only UI_MODE_NIGHT_YES counts as dark, so an undefined night mode gets the light-mode
        // bars with dark icons.
        val isDarkMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !isDarkMode
        windowInsetsController.isAppearanceLightNavigationBars = !isDarkMode

        setContent {
            EditProfileContent(this)
        }
    }
}
