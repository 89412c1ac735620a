/*
 * Hosts the school screen as a Compose page wired to SchoolViewModel. onCreateView builds a
 * SchoolComponent from the application component and the host activity, injects the view model,
 * starts collecting its events, and returns a ComposeView showing SchoolPage. Injection must come
 * before connectToFlow and setContent, since both read the lateinit viewModel. openSocial opens an
 * external profile and is called by SchoolFragmentEventCollector.
 */
package gartevo.sketchar.school

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.school.di.DaggerSchoolComponent
import gartevo.sketchar.school.di.SchoolComponent
import gartevo.sketchar.school.ui.SchoolPage

class SchoolFragmentV2 : Fragment() {
    @Inject
    lateinit var viewModel: SchoolViewModel
    lateinit var hubComponent: SchoolComponent

    private fun connectToFlow() {
        // The view lifecycle scope is used instead of the fragment's own scope, so a recreated
        // view gets a fresh collector and the old one is cancelled; collect suspends for as long
        // as that scope lives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect(SchoolFragmentEventCollector(this@SchoolFragmentV2))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // BaseApplication.appComponent must already be set, or the !! throws; a new component is
        // built each time the view is created.
        hubComponent = DaggerSchoolComponent
            .builder()
            .appComponent(BaseApplication.appComponent!!)
            .activity(requireActivity())
            .build()

        hubComponent.inject(this)

        // Uses the view's lifecycleScope, so collection ends when the view is destroyed.
        connectToFlow()

        return ComposeView(requireContext()).apply {
            setContent {
                SchoolPage(viewmodel = viewModel)
            }
        }
    }

    fun openSocial(type: Int) {
        // Type 0 picks the first profile, and every other value picks the second.
        val normalUri = if (type == 0) "https://www.instagram.com/sampleartapp" else "https://www.tiktok.com/@sampleartapp"
        var intent = Intent(Intent.ACTION_VIEW,  Uri.parse(normalUri))
        // Pinning the intent to a package makes startActivity throw ActivityNotFoundException when
        // that app is not installed, which sends control to the fallback below.
        if(type == 0) intent.setPackage("com.instagram.android")
        else intent.setPackage("com.zhiliaoapp.musically")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no package set, the system may resolve the link with any handler that accepts
            // it, such as a browser.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,  Uri.parse(
                        if (type == 0) "http://instagram.com/sampleartapp" else "https://www.tiktok.com/@sampleartapp"
                    )
                )
            )
        }
    }
}
