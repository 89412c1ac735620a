/*
 * Hosts the Compose settings screen in its own activity. launch opens it with an optional start
 * page, and onCreate reads that page back from the intent extra. onCreate picks a dialog-style
 * theme from a boolean resource, matches the system bar icon colours to night mode and hands the
 * chosen page to SettingsScreen. Only a Dismiss navigation action closes the activity, through
 * finish, which also applies the slide animations.
 */
package gartevo.sketchar.settings

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowInsetsControllerCompat
import dagger.hilt.android.AndroidEntryPoint
import gartevo.sketchar.R
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.content.SettingsScreen
import gartevo.sketchar.utils.ActivityTransitions

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    interface ActionListener {
        fun onResult(result: String)
        fun onClose()
        fun onPageSelected(page: Int)
    }

    companion object {
        const val EXTRA_START_PAGE = "start_page"

        const val PAGE_MAIN = 0
        const val PAGE_ABOUT = 4
        const val PAGE_PRIVACY = 5
        const val PAGE_TERMS = 6
        const val PAGE_HANDS = 7
        const val PAGE_SCHOOL = 9

        const val ADAPTY_PAYWALL_EXTRA = "adapty_paywall_extra"

        /**
         * PAGE_MAIN is never written as an extra, because onCreate falls back to PAGE_MAIN when
         * the extra is absent.
         */
        fun launch(from: Context, startPage: Int = PAGE_MAIN) {
            val intent = Intent(from, SettingsActivity::class.java)
            if (startPage != PAGE_MAIN) {
                intent.putExtra(EXTRA_START_PAGE, startPage)
            }
            from.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide animations apply to this closing transition.
        ActivityTransitions.applyTransition(this, false, R.anim.slide_in, R.anim.slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val useCustomWindow = resources.getBoolean(R.bool.settings_windowmode)
        if (useCustomWindow) {
            // Set before super.onCreate so the dialog theme is in place when the window is built.
            setTheme(R.style.SettingsDialogTheme)
        }

        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        val isNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                == Configuration.UI_MODE_NIGHT_YES)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // True asks for dark icons suited to a light bar, so day mode gets dark icons and night
        // mode gets light ones.
        controller.isAppearanceLightStatusBars = !isNightMode
        controller.isAppearanceLightNavigationBars = !isNightMode

        val startPage = intent?.getIntExtra(EXTRA_START_PAGE, PAGE_MAIN) ?: PAGE_MAIN

        setContent {
            SettingsScreen(
                navKey = Destination.Settings(startPage),
                isUnderActivity = useCustomWindow,
                onNavigationEvent = { action ->
                    if (action == NavAction.Dismiss) finish()
                }
            )
        }

    }

}
