/*
 * A bottom-sheet menu shared by contest, entry and profile screens. The factory methods put a list
 * of visible view ids, plus optional ids or URLs, into the arguments bundle. onViewCreated reads
 * them, hides rows not in the list, reads the access level and user id from Hawk, and wires each
 * row to an action on the host activity or parent fragment. Most rows end by calling dismiss,
 * which notifies onFinishListener before closing. onDismiss then reloads every ContestFragment
 * and, in a ContestActivity, its entries.
 */
package gartevo.sketchar.contests

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.boughtState
import gartevo.sketchar.browser.BrowserUtils
import gartevo.sketchar.databinding.IBottomMenuBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.explore.ContestFragment
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.profile.ProfileFragment
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.view.BindingBottomSheetDialog

class ContestMenu : BindingBottomSheetDialog<IBottomMenuBinding>() {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    /**
     * Read from arguments with -1 as the default when the key is absent; it is null only when the
     * dialog has no arguments bundle at all.
     */
    private var contestId: Long? = null
    private var contestEntryId: Long? = null
    private var authorId: Long? = null
    private var imageUrl: String? = null
    /**
     * Replaced in onViewCreated by the stored level, which defaults to 0; any value below 3 hides
     * the move row.
     */
    private var accessLevel: Int = 1
    /**
     * Starts as a no-op so dismiss has something to call; callers may replace it or set it to
     * null, which the safe call in dismiss tolerates.
     */
    var onFinishListener: OnFinishListener? = object : OnFinishListener {
        override fun onDismiss() {}
    }

    /**
     * Stays -1 when no user id is stored.
     */
    private var userId = -1L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection happens only here, so analyticsHelper must not be used before onViewCreated;
        // click handlers run later and see it set.
        BaseApplication.appComponent.inject(this)

        // Without visible_ids every row keeps its layout visibility. With it, only listed rows
        // survive: a list holding just the settings id hides the other eleven rows.
        arguments?.getIntegerArrayList("visible_ids")?.let { ids ->
            //Hide unnecessary views
            listOf(
                binding.contestentryMove,
                binding.userLogout,
                binding.userEdit,
                binding.userShare,
                binding.userShareCurrent,
                binding.userShareText,
                binding.settings,
                binding.openOnRarible,
                binding.openOnOpensea,
                binding.publishFromGallery,
                binding.publishFromDevice,
                binding.contententryDownload
            ).forEach {
                // Matches each view's id against the integers passed in, so callers must pass the
                // same view ids used in the layout.
                if (!ids.contains(it.id)) it.visibility = android.view.View.GONE
            }
        }

        contestId = arguments?.getLong("contestId", -1)
        contestEntryId = arguments?.getLong("contestEntryId", -1)
        authorId = arguments?.getLong("authorId", -1)
        imageUrl = arguments?.getString("image")
        val opensea = arguments?.getString("opensea")
        val rarible = arguments?.getString("rarible")
        val downloadUrl = arguments?.getString("downloadUrl")
        val isBrush = arguments?.getBoolean("isBrush")

        // This check runs after the visibility filter, so a level below 3 hides the move row even
        // when its id was listed.
        accessLevel =
            Hawk.get("extra_access_lvl", 0)
        userId = Hawk.get("extra_user_id", -1L)
        if (accessLevel < 3) {
            binding.contestentryMove.visibility = View.GONE
        }
        binding.userLogout.setOnClickListener {
            if (AuthorisationHelper.isAuthorised()) {
                if (parentFragment is ProfileFragment) {
                }
            }
            dismiss()
        }
        // The tap is always logged, but editing happens only when the user is authorised and the
        // parent fragment is a ProfileFragment; otherwise the menu just closes.
        binding.userEdit.setOnClickListener {
            analyticsHelper.sendOneParamEvent(
                "user_profile_event",
                "event_id",
                "user_profile_edit_tapped"
            )
            if (AuthorisationHelper.isAuthorised()) {
                if (parentFragment is ProfileFragment)
                    (parentFragment as ProfileFragment).editProfile()
            }
            dismiss()
        }

        binding.userShareCurrent.setOnClickListener {
            analyticsHelper.sendOneParamEvent(
                "user_profile_event",
                "event_id",
                "user_profile_share_tapped"
            )
            analyticsHelper.sendOneParamEvent(
                "share_in_profile_event",
                "event_id",
                "share_authorized_user_profile"
            )
            if (AuthorisationHelper.isAuthorised()) {
                if (parentFragment is ProfileFragment)
                    (parentFragment as ProfileFragment).shareProfile()
            }
            dismiss()
        }

        // The action depends on the host activity, and the safe cast makes a non-profile parent
        // fragment a silent no-op after logging.
        binding.userShare.setOnClickListener {
            if (activity is ProfileActivity) {
                analyticsHelper.sendOneParamEvent(
                    "share_in_profile_event",
                    "event_id",
                    "share_user_profile"
                )
                (parentFragment as? ProfileFragment)?.shareProfile()
            }
            dismiss()
        }

        // Both host checks are independent; a ProfileActivity shares the profile text, and a
        // ContestEntryActivity copies its share text to the clipboard.
        binding.userShareText.setOnClickListener {
            if (activity is ProfileActivity) {
                analyticsHelper.sendOneParamEvent(
                    "share_in_profile_event",
                    "event_id",
                    "share_user_profile"
                )
                (parentFragment as? ProfileFragment)?.shareProfileText()
            }
            if (activity is ContestEntryActivity) {
                (activity as ContestEntryActivity).copyShareTextToClipboard()
            }
            dismiss()
        }

        binding.settings.setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            startActivity(intent)
            dismiss()
        }

        // The global boughtState chooses the file: when bought it uses downloadUrl, otherwise
        // imageUrl. isBrush falls back to true only when there are no arguments; a bundle without
        // the key yields false.
        binding.contententryDownload.setOnClickListener {
            if (activity is ContestEntryActivity) {
                val bought = boughtState.value
                if (bought) {
                    (activity as ContestEntryActivity).downloadUrlWithPerms(
                        downloadUrl,
                        isBrush ?: true
                    )
                } else {
                    (activity as ContestEntryActivity).downloadUrlWithPerms(
                        imageUrl,
                        isBrush ?: true
                    )
                }
            }
            dismiss()
        }

        // Unlike the other rows this does not dismiss. It opens only when a URL was passed and the
        // context is an Activity.
        binding.openOnOpensea.setOnClickListener {
            opensea?.let {
                context.let {
                    if (it is Activity)
                        BrowserUtils.openBrowser(it, opensea)
                }
            }
        }
        binding.openOnRarible.setOnClickListener {
            rarible?.let {
                context.let {
                    if (it is Activity) {
                        BrowserUtils.openBrowser(it, rarible)
                    }
                }
            }
        }
    }

    /**
     * The download of DownloadHelper (split out of ContestEntryActivity), with the activity's
     * progress wait.
     */
    private fun ContestEntryActivity.downloadUrlWithPerms(url: String?, isBrush: Boolean) =
        DownloadHelper.downloadUrlWithPerms(
            this, url, isBrush, { showProgressWait() }, { hideProgressWait() }, { changeProgress(it) }
        )

    /**
     * Scans only the activity's top-level fragment manager, so a ContestFragment nested as a child
     * fragment is not reloaded.
     */
    private fun refreshContests() {
        activity?.supportFragmentManager?.fragments?.let { list ->
            for (fragment in list) {
                if (fragment is ContestFragment) {
                    fragment.loadFromDb()
                }
            }
        }
    }

    /**
     * The listener fires only when dismiss() is called through this class. Closing the sheet by
     * cancelling reaches onDismiss without it.
     */
    override fun dismiss() {
        onFinishListener?.onDismiss()
        super.dismiss()
    }

    /**
     * Runs on every close path, so the contest and entry reloads happen however the sheet was
     * closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        refreshContests()
        if (activity is ContestActivity) {
            (activity as ContestActivity).reloadEntries()
        }
        super.onDismiss(dialog)
    }

    interface OnFinishListener {
        fun onDismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(menuList: ArrayList<Int>): ContestMenu {
            val menu = ContestMenu()

            val bundle = Bundle()
            bundle.putIntegerArrayList("visible_ids", menuList)
            menu.arguments = bundle

            return menu
        }

        @JvmStatic
        fun newInstance(
            menuList: ArrayList<Int>, contestId: Int, contestEntryId: Int, authorId: Int
        ): ContestMenu {
            val menu = ContestMenu()

            val bundle = Bundle()
            bundle.putIntegerArrayList("visible_ids", menuList)
            // The Int ids are widened to Long because onViewCreated reads them with getLong; a
            // value stored with putInt would read back as the -1 default.
            bundle.putLong("contestId", contestId.toLong())
            bundle.putLong("contestEntryId", contestEntryId.toLong())
            bundle.putLong("authorId", authorId.toLong())
            menu.arguments = bundle

            return menu
        }

        @JvmStatic
        fun newInstance(
            menuList: ArrayList<Int>,
            openseaUrl: String?,
            raribleUrl: String?
        ): ContestMenu {
            val menu = ContestMenu()

            val bundle = Bundle()
            bundle.putIntegerArrayList("visible_ids", menuList)
            // A null URL is stored as null, so the matching row's click does nothing.
            bundle.putString("opensea", openseaUrl)
            bundle.putString("rarible", raribleUrl)
            menu.arguments = bundle

            return menu
        }

    }
}
