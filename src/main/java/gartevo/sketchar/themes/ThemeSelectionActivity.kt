/*
 * Lets the user pick themes, starting from ids passed in through the intent, and returns the
 * chosen ids to the caller. onCreate sets the system bar appearance, injects through the collab
 * component, seeds the view model's selection, starts collecting view model events and then sets
 * the Compose content. On ConfirmEvent the selected ids go into the result intent under the same
 * extra key, and the activity finishes with RESULT_OK.
 */
package gartevo.sketchar.themes

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.collab.di.CollabComponent
import gartevo.sketchar.collab.di.DaggerCollabComponent

class ThemeSelectionActivity : BaseBaseActivity() {
    companion object {
        const val REQUEST_CODE = 1001
        /**
         * Key used both for the incoming selection and for the ids sent back in the result.
         */
        const val EXTRA_SELECTED_THEMES = "extra_selected_themes"
    }

    lateinit var collabComponent: CollabComponent
    lateinit var viewModel: ThemesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = currentNightMode != android.content.res.Configuration.UI_MODE_NIGHT_YES
        windowInsetsController.isAppearanceLightNavigationBars = currentNightMode != android.content.res.Configuration.UI_MODE_NIGHT_YES
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }

        collabComponent = DaggerCollabComponent.builder().appComponent(BaseApplication.appComponent)
            .activity(this)
            .context(this)
            .build()
        collabComponent.inject(this)

        // A missing extra becomes an empty list, so the screen then starts with nothing selected.
        val selectedThemes = intent.getStringArrayListExtra(EXTRA_SELECTED_THEMES) ?: arrayListOf()
        // Seeded before setContent, so the first composition already shows the passed-in
        // selection; a view model kept through a configuration change keeps the user's.
        if (lastNonConfigurationInstance == null) viewModel.setSelectedIds(selectedThemes)

        // The collector is bound to lifecycleScope and cancelled on destroy; events other than
        // ConfirmEvent are ignored.
        lifecycleScope.launch {
            viewModel.getEventFlow().collect { event ->
                if (event is ThemeEvent.ConfirmEvent) {
                    // Shadows the intent's list; this is the view model's current selection at
                    // confirm time.
                    val selectedThemes = viewModel.getSelectedIds()
                    val result = Intent().apply {
                        // Wrapped in a new ArrayList, the type putStringArrayListExtra takes.
                        putStringArrayListExtra(EXTRA_SELECTED_THEMES, ArrayList(selectedThemes))
                    }
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
        }

        setContent {
            ThemeSelectionScaffold(activity = this)
        }
    }
}
