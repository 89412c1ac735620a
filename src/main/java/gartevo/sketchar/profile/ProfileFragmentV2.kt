/*
 * A profile screen that builds its dependencies through a Dagger component fed with its own
 * arguments and renders its main content with Compose inside the binding. It reacts to three
 * sources: profile view-model events, the unauthorised-user flow and local "sync_update"
 * broadcasts. Its public methods start other activities, send analytics events or go through the
 * host activity's authorisation helper. Injection in onViewCreated must finish before any method
 * touches the lateinit fields, and the receiver registered there is removed in onDestroyView.
 */
package gartevo.sketchar.profile

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.AccountActivity
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.base.L
import gartevo.sketchar.base.block.BlockManager
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.databinding.ProfileFragmentV2Binding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.growthplan.di.DaggerProfileComponent
import gartevo.sketchar.navigation.content.AppTheme
import gartevo.sketchar.pictureedit.ShareUtils
import gartevo.sketchar.profile.achievements.AchievementsActivity
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.profile.albums.CreateAlbumActivity
import gartevo.sketchar.profile.notifications.NotificationActivity
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.settings.SettingsActivity

class ProfileFragmentV2: BaseFragmentKT<ProfileFragmentV2Binding>() {
    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin
    @Inject
    lateinit var profileViewModel: ProfileViewModel
    @Inject
    lateinit var syncHelper: SyncHelper
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    companion object {
        @JvmStatic
        var USER_ID = "userId"
        @JvmStatic
        var USER_NAME = "userName"

        /**
         * Stores both values in the arguments under USER_ID and USER_NAME, and onViewCreated later
         * hands that same bundle to the Dagger component.
         */
        @JvmStatic
        fun newInstance(userId: Long, userName: String): ProfileFragmentV2 {
            val profileFragment = ProfileFragmentV2()
            val bundle = Bundle()
            bundle.putLong(USER_ID, userId)
            bundle.putString(USER_NAME, userName)
            profileFragment.arguments = bundle
            return profileFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection runs per view creation, so injected fields are uninitialised until here;
        // missing arguments fall back to an empty Bundle rather than failing.
        DaggerProfileComponent.builder()
            .appComponent(BaseApplication.appComponent)
            .args(arguments ?: Bundle())
            .activity(requireActivity())
            .viewModelOwner(this)
            .build()
            .inject(this)

        L.d("update", "3")

        // The fragment itself is passed into the Compose tree.
        binding.userAchievements.setContent {
            AppTheme {
                ProfileFragmentContent(this)
            }
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            profileViewModel.profileEvents.collect(ProfileEventCollector(this@ProfileFragmentV2, binding))
        }

        L.d("update", "4")

        // Must stay paired with the unregister in onDestroyView, because it runs again each time
        // the view is recreated.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(syncUpdateReceiver, IntentFilter("sync_update"))
        viewLifecycleOwner.lifecycleScope.launch {
            AuthorisationHelper.userUnAuthorised.collect(UserUnAuthorisedCollector(this@ProfileFragmentV2))
        }
    }

    /**
     * Nothing is shown when the host is not a BaseBaseActivity.
     */
    fun onBlockClick() {
        (activity as? BaseBaseActivity)?.alert(
            R.string.user_block_confirmation_title,
            R.string.user_block_confirmation_message,
            R.string.cameracpp_message_yes
        ) { _, _ ->
            val localUser = profileViewModel.displayedUser.value as AuthData
            // The user is blocked only when the id is non-null, but the host activity is finished
            // either way.
            localUser.id?.let { BlockManager.blockUser(it) }
            (activity)?.finish()
        }
    }

    /**
     * Runs before super so that requireContext still resolves while the receiver is removed.
     */
    override fun onDestroyView() {
        analyticsHelper.logScreenEnd()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(syncUpdateReceiver)
        super.onDestroyView()
    }

    fun onMediaOpen(id: Long, mainFileName: String, syncStatus: Int) {
        // Media already fully downloaded is left alone; the check uses only the file name and sync
        // status, and the id is used only for the sync request.
        if (!SyncHelper.isFullDownloadedMedia(mainFileName, syncStatus)) {
            (context as BaseActivity<*>).showWait()
            syncHelper.syncOneMedia(id) {}
            L.d("syncOneMedia", "end4 $id")
        }
    }

    fun onLoginClick() {
        activity?.let { activity ->
            AccountActivity.start(activity, "profile", -1)
        }
    }

    fun openSettings() {
        startActivity(Intent(activity, SettingsActivity::class.java))
    }

    fun onNotificationClicked() {
        startActivity(Intent(activity, NotificationActivity::class.java))
    }

    fun onCreateArtworkClick() {
        // The analytics event is sent even when context is null and no chooser opens.
        analyticsHelper.sendOneParamEvent("user_profile_event", "event_id", "profile_create_plus_artwork")
        context?.let { ChooseArtworkActivity.start(it, -1, -1, false) }
    }

    fun onCreateSetClick() {
        analyticsHelper.sendOneParamEvent("user_profile_event", "event_id", "profile_create_plus_collection")
        startActivity(Intent(context, CreateAlbumActivity::class.java))
    }

    fun onAchievementsClick(id: Long) {
        AchievementsActivity.startActivity(requireActivity(), id)
    }

    /**
     * onFinished runs only through the requireLogin callback, so it never runs when the context is
     * not a BaseBaseActivity.
     */
    fun onDoAfterAuthorisation(onFinished: () -> Unit) {
        (context as? BaseBaseActivity)?.authorisationHelper?.requireLogin("profile", {
            onFinished()
        }, -1)
    }

    fun logout() {
        L.d("update", "6.5")
        (context as? BaseBaseActivity)?.authorisationHelper?.logout()
    }

    /**
     * Both the analytics event and the edit screen wait for the requireLogin callback.
     */
    fun editProfile() {
        (context as? BaseBaseActivity)?.authorisationHelper?.requireLogin("profile", {
            analyticsHelper.sendEvent("user_profile_edit_tapped")
            val intent = Intent(context, EditProfileActivity::class.java)
            startActivityForResult(intent, 4794)
        }, -1)
    }

    fun shareProfile(shareLink: String) {
        // Both events are logged even when the activity is not a BaseActivity and nothing is
        // shared.
        analyticsHelper.sendEvent("user_profile_share_tapped")
        analyticsHelper.sendEvent("share_authorized_user_profile")
        if (activity is BaseActivity<*>) {
            ShareUtils.shareText(activity as BaseActivity<*>, shareLink)
        }
    }

    fun shareProfileText() {
        // Requires the displayed user to be an AuthData. Its share_link serves as both the clip
        // label and the clip text.
        val localUser = profileViewModel.displayedUser.value as AuthData
        val activity = activity
        val clipboard: ClipboardManager? = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(localUser.share_link, localUser.share_link)
        clipboard?.setPrimaryClip(clip)
        // The toast appears even when no clipboard service was obtained.
        Toast.makeText(activity, getString(R.string.collab_copy_link_copied), Toast.LENGTH_SHORT).show()
    }

    /**
     * The host must be a BaseActivity, or this cast throws.
     */
    fun deleteContestEntry(contestEntryId: Long) {
        (activity as BaseActivity<*>).alert(
            R.string.contest_entry_delete_confirmation_title,
            R.string.contest_entry_delete_confirmation_message,
            R.string.viewphoto_delete
        ) { _, _ ->
            lifecycleScope.launch { ContestEntryDeleter(this@ProfileFragmentV2, contestEntryId) }
        }
    }

    /**
     * Routes each broadcast by its "extra_type" extra. "collection" opens an album, and any other
     * value, null included, refreshes the view model's lists.
     */
    private val syncUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            L.d("SaveProjectsService", "received in mainactivity")
            val extraType = intent.getStringExtra("extra_type")
            if (extraType == "collection") {
                // Reads the collection id stored in Hawk, defaulting to -1, then deletes it so
                // that a later broadcast cannot reopen the same album.
                val collectionId = Hawk.get<Long>(NewArtworkActivity.EXTRA_COLLECTION_ID, -1L)
                Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
                // Requires the fragment to be attached to an activity when the broadcast arrives.
                AlbumActivity.launch(activity!!, collectionId!!)
            } else {
                profileViewModel.updateLists(extraType)
            }
        }
    }
}
