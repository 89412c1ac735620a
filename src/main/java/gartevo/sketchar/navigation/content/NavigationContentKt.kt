package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleEventObserver
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.shared.ui.extension.SmileEffects

/**
 * Hosts the collab screen. Registers a download-ready receiver and a lifecycle observer, and
 * routes the view model's events to navigation.
 */
@Composable
fun OneCollabNav(
    onNavigationEvent: suspend (NavAction) -> Unit,
    navigationKey: Destination.OneCollab
) {
    // The factory receives navigationKey, so the view model is built for this destination.
    val appScopedViewModel: CollabViewModel = hiltViewModel(
        creationCallback = { factory: CollabViewModel.Factory ->
            factory.create(navigationKey.collabId)
        }
    )

    val bannerPerYear by BannerController.bannerPerYear.collectAsState()
    val bannerPerYearDiscounted by BannerController.bannerPerYearDiscounted.collectAsState()
    val bannerPerMonth by BannerController.bannerPerMonth.collectAsState()

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on context and view model, so a change of either unregisters the old receiver before a
    // new one is registered.
    DisposableEffect(context, appScopedViewModel) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // -1 is the "no id" sentinel, used both for a missing extra and a null intent.
                val collabId = intent?.getIntExtra(CollabDownloadService.EXTRA_COLLAB_ID, -1) ?: -1
                val path = intent?.getStringExtra(CollabDownloadService.EXTRA_LOCAL_PATH)

                // A restart is launched only when both the id and the local path are present.
                if (collabId != -1 && path != null) {
                    appScopedViewModel.launchRestartWithNewFile(collabId, path)
                }
            }
        }

        val filter = IntentFilter(CollabDownloadService.ACTION_COLLAB_READY)
        // The RECEIVER_NOT_EXPORTED flag exists from API 33. Older versions only have the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                receiver,
                filter
            )
        }
        // Without this the receiver stays registered on the context after the composable leaves.
        onDispose {
            context.unregisterReceiver(receiver)
        }
    }

    // Every lifecycle event of the current owner is forwarded unfiltered to the view model.
    DisposableEffect(lifecycleOwner, appScopedViewModel) {
        val observer = LifecycleEventObserver { _, event ->
            appScopedViewModel.onAppStateChanged(event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // -1 means no entry is selected for deletion.
    var deleteEntryId by remember { mutableStateOf(-1L) }
    var showDeleteDialog by remember { mutableStateOf(false) }

    SketcharTheme(isSystemInDarkTheme()) {
        CollabDeleteDialog(
            deleteEntryId = deleteEntryId,
            showDialog = showDeleteDialog,
            viewModel = appScopedViewModel
        )
    }

    // onNavigationEvent suspends, so the next event is collected only after the previous
    // navigation call returns. A new view model restarts collection.
    LaunchedEffect(appScopedViewModel) {
        appScopedViewModel.eventFlow.collect { event ->
            when (event) {
                is CollabEvent.LaunchPaywall ->
                    onNavigationEvent(NavAction.Paywall(0))
                CollabEvent.OpenEditEntry -> {
                    onNavigationEvent(NavAction.PendingCollab())
                    // Runs only after onNavigationEvent has returned.
                    context.refreshComposeRoot()

                }

                is CollabEvent.OpenPublishEntry -> {
                    onNavigationEvent(NavAction.PublishData(
                        postData = event.postData
                        ))
                    context.refreshComposeRoot()

                }
                is CollabEvent.ShowCollabDeleteDialog -> {
                    deleteEntryId = event.entryId
                    showDeleteDialog = true
                }
                is CollabEvent.OpenExploreEntry -> {
                    onNavigationEvent(NavAction.ContestEntry(
                        isView = true,
                        entryId = event.entryId,
                        bestOwner = event.isBestOwner
                            ))
                   context.refreshComposeRoot()

                }

                CollabEvent.AnimationFinished -> {
                    onNavigationEvent(NavAction.Drafts())

                }

                // The request watches the same eventFlow. Its selector yields Unit for
                // AnimationFinished and null for every other event.
                CollabEvent.StartAnimation -> {
                    val request = ValueRequest(
                        sharedFlow = appScopedViewModel.eventFlow,
                        selector = { (it as? CollabEvent.AnimationFinished)?.let { Unit } }
                    )
                    onNavigationEvent(NavAction.CollabAnimation(request))
                }
                CollabEvent.RestartActivity -> context.refreshComposeRoot()
                is CollabEvent.ShareCollab -> {
                    onNavigationEvent(NavAction.PendingCollab(filePath = event.filePath))
                }

                CollabEvent.Dismissed -> {
                    onNavigationEvent(NavAction.Drafts())
                }


            }

        }

    }

    SketcharTheme(isSystemInDarkTheme()) {
        Box(modifier = Modifier.fillMaxSize()) {
            CollabScreen(
                bannerType = BillingBanner.InactiveUser(
                    priceYear = bannerPerYear,
                    yearDiscounted = bannerPerYearDiscounted,
                    monthPrice = bannerPerMonth,
                ),
                viewModel = appScopedViewModel
            )

        }
    }


}

/**
 * Does nothing unless the context is an Activity whose first content child is a ComposeView with a
 * ViewGroup parent.
 */
fun Context.refreshComposeRoot() {
    if (this is Activity) {
        // Child 0 of android.R.id.content is the view set through setContentView.
        val rootView = this
            .window
            .decorView
            .findViewById<ViewGroup>(
                android.R.id.content
            )
            .getChildAt(0)
        if (rootView is ComposeView) {
            if (rootView.parent is ViewGroup)
                SmileEffects.launchSecondWave(rootView.parent as ViewGroup, Looper.getMainLooper())
        }

    }
}
