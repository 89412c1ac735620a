/*
 * Shows the templates page in its own activity, backed by the same SchoolViewModel type as the
 * school fragment. onCreate builds a SchoolComponent for this activity, injects the view model,
 * starts collecting its events through TemplatesEventCollector, sets the Compose content, and then
 * selects the sketches tab. The back callback from TemplatesPage goes to onBackPressed.
 */
package gartevo.sketchar.school

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.school.di.DaggerSchoolComponent
import gartevo.sketchar.school.di.SchoolComponent
import gartevo.sketchar.school.ui.TemplatesPage

class TemplatesActivity : BaseBaseActivity() {
    @Inject
    lateinit var viewModel: SchoolViewModel
    lateinit var hubComponent: SchoolComponent

    private fun connectToFlow() {
        // Tied to the activity's lifecycleScope, so collection stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.eventFlow.collect(TemplatesEventCollector(this@TemplatesActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hubComponent = DaggerSchoolComponent
            .builder()
            .appComponent(BaseApplication.appComponent!!)
            .activity(this)
            .build()

        // This has to run before connectToFlow and setContent, because both read the lateinit
        // viewModel.
        hubComponent.inject(this)

        connectToFlow()

        enableEdgeToEdge()
        setContent {
            TemplatesPage(viewmodel = viewModel) { onBackPressed() }
        }
        // The tab is identified by a string resource id, and here it is set to the sketches header
        // once the content is in place.
        viewModel.selectedTab.value = R.string.header_sketches
    }

    companion object {
        /**
         * No extras are passed, so the screen always opens in the state that onCreate sets up.
         */
        fun startActivity(act: Activity) {
            act.startActivity(
                Intent(act, TemplatesActivity::class.java)
            )
        }
    }
}
