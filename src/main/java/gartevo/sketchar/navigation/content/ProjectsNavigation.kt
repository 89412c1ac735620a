package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.account.AccountActivity
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.DismissClickListener
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brushresult.BrushResultComposeActivity
import gartevo.sketchar.canvas.requestCameraAccess
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.pictureedit.ShareUtils
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.utils.ActivityTransitions

/**
 * Projects screen and the handling of its [ProjectEvent]s.
 */
object ProjectsNavigation {

    /**
     * The view model is built by its assisted factory from navKey. Each effect below is keyed, so
     * it is rebuilt only when its keys change, not on every recomposition.
     */
    @Composable
    fun ProjectsScreen(navKey: Destination.Projects, onNavigationEvent: suspend (NavAction) -> Unit) {
        val context = LocalContext.current
        val model = hiltViewModel<ProjectsViewModel, ProjectsViewModel.ProjectsViewModelFactory>(
            creationCallback = { factory -> factory.create(navKey.selectedTab) },
        )
        val hasAuth = isSystemInDarkTheme()
        // Keyed on the dark-theme flag, so the system-bar effect is disposed and rebuilt whenever
        // the system theme switches.
        DisposableEffect(hasAuth) { SystemBarsEffectFactory(context, hasAuth).invoke(this) }
        // The sync receiver is disposed and registered again if the context or model changes, and
        // disposed when the screen leaves composition.
        DisposableEffect(context, model) { ProjectsSyncReceiverEffect(context, model).invoke(this) }
        // Keyed on Unit, so the check runs once each time the screen enters composition.
        // An unauthorised server answer without a stored token logs the user out.
        LaunchedEffect(Unit) {
            BaseApplication.appComponent.sketchARApiKotlin().getUserUnAuthorised()
                .collect(AuthorisationCheckCollector(context, context as? BaseBaseActivity))
        }
        // Event collection restarts only when a different model instance arrives.
        LaunchedEffect(model) { ProjectsCollectJob(model, context, onNavigationEvent).run() }
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner, model) { ProjectsDisposableEffect(lifecycleOwner, model).invoke(this) }
        SketcharTheme(isSystemInDarkTheme()) { ProjectsContentLambda(model)() }
    }

    /**
     * Performs the UI or activity side-effect for a single [ProjectEvent].
     */
    suspend fun handleProjectEvent(
        event: ProjectEvent,
        context: Context,
        model: ProjectsViewModel,
        onNavigationEvent: suspend (NavAction) -> Unit,
    ) {
        // Only Idle works without a BaseBaseActivity. For any other context, every other branch
        // returns or skips its action.
        val activity = context as? BaseBaseActivity
        when (event) {
            // ── Dismiss current destination ───────────────────────────────────────────────────
            ProjectEvent.Idle ->
                onNavigationEvent(NavAction.Dismiss)

            // ── Open a project file in brush result, syncing it first when needed ────────────
            is ProjectEvent.ProjectSummary -> {
                // This return leaves handleProjectEvent itself, which is safe only because the
                // when is the last statement.
                if (activity == null) return
                // An unsynced file shows the centre loader, and opening is left to
                // ProjectOpenAction after the single-media sync. A synced file opens at once, and
                // openBrushResult clears the loader.
                if (!SyncHelper.isSyncedFile(event.syncStatus, event.filename)) {
                    model.isLoadingInCenter.value = true
                    BaseApplication.appComponent.syncHelper().syncOneMedia(
                        event.id,
                        ProjectOpenAction(activity, model, event.filename, event.id, event.isVr),
                    )
                    TimberLogger.logDebug("syncOneMedia", "end4 ${event.id}")
                } else {
                    openBrushResult(activity, model, event.filename, event.id, event.isVr)
                }
            }

            // ── Build the drawing intent and launch it ────────────────────────────────────────
            is ProjectEvent.OpenBuilder -> {
                // Each step can yield null. Any null stops here with no message and nothing
                // launched.
                val act = activity ?: return
                val api = act.sketchARApiKotlinBase ?: return
                val intent = requestCameraAccess(event.builder, act, api) as? Intent ?: return
                act.onDrawLauncher?.launch(intent)
            }

            // ── Share a file ──────────────────────────────────────────────────────────────────
            is ProjectEvent.OpenFile -> {
                activity?.let { ShareUtils.shareFile(it, event.file) }
            }

            // ── Error dialog ──────────────────────────────────────────────────────────────────
            is ProjectEvent.ShowError -> {
                activity?.alertError(event.message)
            }

            // ── Paywall ───────────────────────────────────────────────────────────────────────
            ProjectEvent.SignOut -> {
                activity?.let { PaywallActivity.start(it, 47) }
            }

            is ProjectEvent.VrSynced -> {
                activity?.let {
                    // The user refresh depends only on authorisation, not on the purchase check
                    // above it.
                    // GAP: the decompiled block started startTimelinesActivity(it) here, a screen that exists
                    // nowhere in the tree (no timelines activity, destination or piece); only the
                    // purchase check is kept until its target is known.
                    requireBoughtOrPaywall(it) { }
                    if (AuthorisationHelper.isAuthorised()) it.authorisationHelper.refreshCurrentUser(IgnoreAuthResponse)
                }
            }

            // ── Sync media and refresh the current user ───────────────────────────────────────
            is ProjectEvent.ReloadAll -> {
                TimberLogger.logDebug("onVRRefresh", "1")
                activity?.let {
                    // Media sync always starts. The user refresh is added only for an authorised
                    // user.
                    BaseApplication.syncMedia(it, LaunchProjectsRefresh(it, model))
                    if (AuthorisationHelper.isAuthorised()) it.authorisationHelper.refreshCurrentUser(SessionsRefreshHandler(model))
                }
            }

            is ProjectEvent.ShowSettings -> {
                activity?.let { requireBoughtOrPaywall(it) { AccountActivity.start(it, "settings", -1) } }
            }

            is ProjectEvent.VrRefresh -> {
                // onVRRefresh2 exists nowhere; ProjectsPermissionAction (no other referrer) is the
                // decompiled (activity, model) refresh piece: it posts the sync-status refresh (GUESS).
                activity?.let { requireBoughtOrPaywall(it) { ProjectsPermissionAction(it, model)() } }
            }

            // Emitted nowhere; its handler (launchProjectEvent -> LaunchProjectEventAction ->
            // ProjectOpenedHandler) exists nowhere in the tree.
            is ProjectEvent.ShowNotFound -> Unit

            // ── Confirm deletion of the selected projects ─────────────────────────────────────
            is ProjectEvent.ShowVrActivation -> {
                // "%@" becomes the selected count at the moment the dialog opens, so 3 selected
                // items put "3" in the subtitle.
                activity?.let {
                    it.alert(
                        it.getString(R.string.hub_projects_delete_message_title),
                        it.getString(R.string.hub_projects_delete_message_subtitle)
                            .replace("%@", model.selectedItems.size.toString()),
                        it.getString(R.string.delete_layer_alert_button),
                        ProjectsDeleteDialogListener(it, model),
                        DismissClickListener(1),
                    )
                }
            }

            // ── Account screen ────────────────────────────────────────────────────────────────
            ProjectEvent.VrUnknownError -> {
                activity?.let { AccountActivity.start(it, "profile", -1) }
            }

            // ── No internet hint ──────────────────────────────────────────────────────────────
            ProjectEvent.ShowTimelapses -> {
                activity?.let {
                    Toast.makeText(it, it.getString(R.string.alert_message_no_internet), Toast.LENGTH_SHORT).show()
                }
            }

            // ── Start the image picker, keeping the previous upload listener ──────────────────
            ProjectEvent.RefreshProjects -> {
                activity?.let {
                    // The old listener must be read before it is replaced, so the new handler can
                    // still pass results to it.
                    val ref = it.onVRUploadResult
                    it.onVRUploadResult =
                        VrUploadResultHandler(it, ref, model)
                    // The handler is set before the picker opens, so the picker's result reaches
                    // it.
                    it.openImageBasedSelect("select_vr")
                }
            }

            // ── Login required ────────────────────────────────────────────────────────────────
            is ProjectEvent.ShowLoading -> {
                activity?.let {
                    it.authorisationHelper?.requireLogin(
                        "profile",
                        ProjectsLoadAction(it, model),
                        -1,
                    )
                }
            }

            is ProjectEvent.CreateProject -> {
                // The project name is used as the file path. Id -1 with contestMode false opens it
                // editable, with source "projects".
                activity?.let { openBrushResult(it, model, event.projectName, contestEntryId = -1L, contestMode = false) }
            }
            // The other events are the view model's own (ProjectEventCollector hands them to onEvent).
            else -> Unit
        }
    }

    fun openBrushResult(
        activity: BaseBaseActivity,
        model: ProjectsViewModel,
        filepath: String,
        contestEntryId: Long,
        contestMode: Boolean,
    ) {
        // Clears the centre loader set for unsynced projects before the next screen starts.
        model.resetLoadingInCenter()
        val intent = Intent(activity, BrushResultComposeActivity::class.java)
        intent.putExtra("extra_filepath", filepath)
        intent.putExtra("contest_entry_id", contestEntryId)
        intent.putExtra("extra_view_only", contestMode)
        // View-only mode and the source value both follow contestMode. True gives
        // "projects_view_only", false gives "projects".
        intent.putExtra("extra_result_source", if (contestMode) "projects_view_only" else "projects")
        activity.onDrawLauncher?.launch(intent)
        ActivityTransitions.applyTransition(activity, true, R.anim.slide_up, R.anim.slide_down)
    }

    /**
     * Runs [after] for an authorised user who has bought; otherwise opens the paywall or the account screen.
     */
    fun requireBoughtOrPaywall(activity: BaseBaseActivity, after: () -> Unit) {
        // An unauthorised user goes to the account screen whatever the purchase state. An
        // authorised user without a purchase gets the paywall. after runs only when both checks
        // pass.
        if (AuthorisationHelper.isAuthorised()) {
            if (NavigationHelper.boughtState.value) after() else PaywallActivity.start(activity, 47)
        } else {
            AccountActivity.start(activity, "profile", -1)
        }
    }

}
