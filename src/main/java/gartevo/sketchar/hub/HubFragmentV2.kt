/*
 * Hosts the hub Compose screen and forwards local "sync_update" broadcasts to its view model. In
 * onCreate a hub component is built from the application component and the activity, and it
 * injects the view model, so the view model is ready before onCreateView reads it. The receiver is
 * registered when the view is created and unregistered in onDestroyView, which ties delivery to
 * the view's lifetime.
 */
package gartevo.sketchar.hub

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import javax.inject.Inject

import kotlinx.coroutines.launch

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.Log
import gartevo.sketchar.hub.di.HubComponent
import gartevo.sketchar.hub.di.HubComponentFactory

class HubFragmentV2 : Fragment() {

    lateinit var hubComponent: HubComponent

    @Inject
    lateinit var viewModel: HubViewModel

    /**
     * Every intent reaching this receiver becomes one SyncUpdate event, whatever extras it
     * carries.
     */
    private val syncUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.debug("SaveProjectsService", "received in mainactivity")
            intent.getStringExtra("extra_type")
            viewModel.handleEvent(HubEvent.SyncUpdate)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hubComponent =
            HubComponentFactory.builder()
            .appComponent(BaseApplication.appComponent!!)
            .activity(requireActivity())
            .build()

        hubComponent.inject(this)

        lifecycleScope.launch {
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {


        // LocalBroadcastManager delivers only broadcasts sent through the same manager within this
        // process.
        LocalBroadcastManager.getInstance(
            requireContext()
        ).registerReceiver(syncUpdateReceiver, IntentFilter("sync_update"))


        return ComposeView(
            requireContext()
        ).apply {
            setContent {
                HubScreenV2(viewModel)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(
            requireContext()
        ).unregisterReceiver(syncUpdateReceiver)
    }
}
