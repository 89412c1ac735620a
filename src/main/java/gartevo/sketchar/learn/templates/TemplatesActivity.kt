/*
 * Shows the templates screen in an activity backed by SchoolViewModel. A learn component is built
 * from the application component and this activity, and it injects the view model. The Compose
 * content is then set, and afterwards the selected tab is forced to SKETCHES.
 */
package gartevo.sketchar.learn.templates

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.di.LearnComponent
import gartevo.sketchar.learn.di.LearnComponentFactory

class TemplatesActivity: BaseBaseActivity() {

    @Inject
    lateinit var viewModel: SchoolViewModel

    lateinit var learnComponent: LearnComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        learnComponent =
            LearnComponentFactory.builder()
                .appComponent(BaseApplication.appComponent!!)
                .activity(this)
                .templatesActivity(this)
                .build()
        learnComponent.inject(this)

        lifecycleScope.launch {
        }

        enableEdgeToEdge()
        setContent {
            TemplatesScreen(this)
        }
        // This runs on every onCreate, including recreation, so the screen always opens on the
        // sketches tab.
        viewModel.selectedTab.value = SchoolViewModel.LearnTab.SKETCHES
    }

    companion object {
    }
}
