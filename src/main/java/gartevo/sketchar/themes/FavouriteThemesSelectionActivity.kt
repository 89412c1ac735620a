/*
 * Shows the favourite-theme picker full screen. On confirmation it saves the view model's
 * favourite categories, refreshes lesson suggestions and closes with RESULT_OK. onCreate sets the
 * system bar appearance, builds the Dagger component that fills the injected fields, starts
 * collecting view model events and then sets the Compose content. Injection must come before both
 * the collector and setContent, since each reads viewModel.
 */
package gartevo.sketchar.themes

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.launch
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.learn.di.DaggerSchoolComponent
import gartevo.sketchar.learn.di.SchoolComponent

class FavouriteThemesSelectionActivity : BaseBaseActivity() {
    companion object {
        /**
         * Request code for starting this activity for a result; it has the same value as
         * ThemeSelectionActivity.REQUEST_CODE.
         */
        const val REQUEST_CODE_THEME_SELECTION = 1001
    }

    @Inject
    lateinit var viewModel: ThemesViewModel

    @Inject
    lateinit var suggestedLessonHelper: SuggestedLessonHelper

    private lateinit var schoolComponent: SchoolComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // Keeps only the night bits of uiMode so the value can be compared with UI_MODE_NIGHT_YES;
        // any other value picks light bars with dark icons.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = currentNightMode != android.content.res.Configuration.UI_MODE_NIGHT_YES
        windowInsetsController.isAppearanceLightNavigationBars = currentNightMode != android.content.res.Configuration.UI_MODE_NIGHT_YES
        // The contrast flag exists only from API 29 on; turning it off stops the system adding a
        // scrim behind the navigation bar.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }

        schoolComponent = DaggerSchoolComponent.builder().appComponent(BaseApplication.appComponent)
            .activity(this)
            .context(this)
            .build()
        // Fills viewModel and suggestedLessonHelper; reading either before this call throws
        // UninitializedPropertyAccessException.
        schoolComponent.inject(this)

        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed;
        // events other than ConfirmEvent are ignored.
        lifecycleScope.launch {
            viewModel.getEventFlow().collect { event ->
                if (event is ThemeEvent.ConfirmEvent) {
                    // Persist the chosen categories and refresh the lesson suggestions
                    val selectedThemes = viewModel.getFavouriteCategories()
                    logDebug("EXTRA_FAVOURITE_CATEGORIES", "replace list $selectedThemes")
                    // Overwrites whatever list was stored under this key rather than merging with
                    // it.
                    Hawk.put("onboarding_extra_favourite_categories", selectedThemes)
                    suggestedLessonHelper.reupdateSuggested()
                    // The result carries no intent data, so the caller learns only that a
                    // selection was saved.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        setContent {
            FavouriteThemesScaffold(activity = this@FavouriteThemesSelectionActivity)
        }
    }
}
