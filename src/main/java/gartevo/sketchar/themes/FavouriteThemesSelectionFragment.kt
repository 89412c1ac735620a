/*
 * Shows a Compose screen where the user picks favourite themes, then saves the picks and closes
 * the host activity. onCreateView first resolves a ThemesViewModel over the database theme list
 * and the suggested-lesson helper. It then builds a ComposeView whose content hands the view
 * model's themes and its onCategoryClick handler to ThemesPage2; that handler toggles a theme's
 * favourite flag inside the view model. The finishing callback reads those flags back, stores the
 * chosen ids through OnBoardingStatics, refreshes suggestions and reports RESULT_OK to the host
 * activity.
 */
package gartevo.sketchar.themes

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.learn.di.SchoolViewModelProvider
import gartevo.sketchar.learn.di.SchoolVmModule
import gartevo.sketchar.onboarding.OnBoardingStatics
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.onboarding.ui.themes.ThemesPage2
import gartevo.sketchar.shared.ui.extension.bottomBarPadding

class FavouriteThemesSelectionFragment : Fragment() {
    @Inject
    lateinit var viewModel: ThemesViewModel

    @Inject
    lateinit var suggestedLessonHelper: SuggestedLessonHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val appComponent: AppComponent = (BaseApplication.appComponent)
        // Set before setContent, because the lambdas read the lateinit viewModel and
        // suggestedLessonHelper: SchoolComponent injects only its activities, so the fragment takes
        // the two values as it gives them to FavouriteThemesSelectionActivity.
        viewModel = SchoolViewModelProvider.provideViewModel(SchoolVmModule(),
            ThemesViewModelFactory(DatabaseHelper.getInstance(requireActivity()).themesList), requireActivity())
        suggestedLessonHelper = appComponent.suggestedLessonHelper()

        return ComposeView(requireContext()).apply {
            setContent {
                SimplePageBG(Color.White)
                Column(
                    modifier = Modifier.bottomBarPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    ThemesPage2(viewModel.themes, viewModel::onCategoryClick, {
                        // Collects the ids of themes whose is_favourite is exactly true, skipping
                        // null and false, so themes with ids 3 (true), 5 (null) and 7 (false) give
                        // [3].
                        val categories = arrayListOf<Long>()
                        viewModel.themes.forEach {
                            categories.addAll(
                                if (it.is_favourite == true) arrayListOf(it.id)
                                else arrayListOf()
                            )
                        }
                        // The ids are stored before reupdateSuggested runs, and both calls happen
                        // before the activity's result is set and it is finished.
                        OnBoardingStatics.changeCategories(categories)
                        suggestedLessonHelper.reupdateSuggested()
                        (context as? FavouriteThemesSelectionActivity)?.setResult(Activity.RESULT_OK)
                        (context as? FavouriteThemesSelectionActivity)?.finish()
                    })
                }
            }
            // Disposes the composition when the view tree's lifecycle owner, here the fragment's
            // view lifecycle, is destroyed, rather than when the view is merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }
}
