/*
 * Hosts the collab tab: once the view exists it builds a DI component, injects the view model,
 * puts the Compose screen into the binding, and starts collecting collab events for the fragment's
 * lifetime. Every resume starts a refresh on the view model's scope. A picked media Uri goes
 * through PickMediaCoroutine, which wraps IO processing in the view model's loading flag.
 * createCollabIntent fetches an intent on IO and launches it through the hosting HubActivityV2's
 * draw launcher.
 */
package gartevo.sketchar.collab

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBindingFragment
import gartevo.sketchar.collab.di.CollabComponent
import gartevo.sketchar.collab.di.CollabComponentFactory
import gartevo.sketchar.databinding.ProfileFragmentV2Binding
import gartevo.sketchar.navigation.HubActivityV2

class CollabTabFragment : BaseBindingFragment<ProfileFragmentV2Binding>() {

    /**
     * Built in onViewCreated, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var component: CollabComponent

    @Inject
    lateinit var viewModel: CollabTabViewModel

    class PickMediaCoroutine(
        private val fragment: CollabTabFragment,
        private val uri: Uri
    ) {
        suspend fun invoke() {
            // The loading flag is set and cleared on the caller's context, with only the
            // processing moved to the IO dispatcher.
            fragment.viewModel.isLoading.value = true
            withContext(Dispatchers.IO) {
                processPickedMedia(fragment, uri)
            }
            fragment.viewModel.isLoading.value = false
        }
    }

    companion object {
        suspend fun createCollabIntent(fragment: CollabTabFragment, id: Long, username: String) {
            fragment.viewModel.isLoading.value = true
            // The host must be a HubActivityV2, or this cast throws ClassCastException.
            val activity = fragment.requireActivity() as HubActivityV2
            val collabIntent = withContext(Dispatchers.IO) {
                fetchCollabIntent(activity, username, id, fragment)
            }
            // A null intent returns without launching anything.
            if (collabIntent == null)
                return
            else {
                delay(1000)
                // If onDrawLauncher is null, the safe call launches nothing.
                activity.onDrawLauncher?.launch(collabIntent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        component = CollabComponentFactory.builder().apply {
            appComponent(BaseApplication.appComponent)
            activity(requireActivity())
            context(requireActivity())
        }.build()
        // Injection has to come before setContent and the collector, because both read viewModel.
        component.inject(this)

        binding.userAchievements.setContent {
            CollabTabScreen(fragment = this)
        }

        lifecycleScope.launch { collectCollabEvents(this@CollabTabFragment) }
    }

    override fun onResume() {
        super.onResume()
        val vm = viewModel
        // The refresh runs on the view model's scope, so it does not depend on the fragment's
        // lifecycleScope.
        vm.viewModelScope.launch { refreshCollabs(vm) }
    }

    val pickMediaForCollab =
        registerForActivityResult(androidx.activity.result.contract.e()) {
            // A null Uri from the picker is ignored.
            if (it != null)
                lifecycleScope.launch { PickMediaCoroutine(this@CollabTabFragment, it).invoke() }
        }
}
