/*
 * Screen where the user picks a contest to post an artwork to. On creation it lists contests from
 * the local contests table that match the media type, then runs RefreshContestsCoroutine.
 * Pull-to-refresh runs the same refresh through reloadContests. The chosen contest and row live in
 * public static companion fields that selectContest toggles and onCreate resets. The continue
 * button hands control to WhereToPostContinueAction, but a passed-in collection id makes the
 * screen return that id as its result right away.
 */
package gartevo.sketchar.choose

import android.app.Activity
import gartevo.sketchar.feedback.setSafeOnClickListener
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.databinding.ActivityWheretopostBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApiKotlin
import javax.inject.Inject

class WhereToPostActivity : TransparentSystemBarsBaseActivity<ActivityWheretopostBinding>(true) {
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker
    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin
    private var contestsAdapter: ContestsAdapter? = null
    private var currentPage = 0
    private var mediaType: String? = ""
    private var freePublish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        layoutId = R.layout.activity_wheretopost
        super.onCreate(savedInstanceState)
        // Night mode comes from the current configuration; light bar appearance, with dark icons,
        // is used only outside night mode.
        val nightMode = (resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
        val wic = WindowInsetsControllerCompat(window, window.decorView)
        wic.isAppearanceLightStatusBars = !nightMode
        wic.isAppearanceLightNavigationBars = !nightMode

        BaseApplication.appComponent.inject(this)

        // selectedContest is static and outlives any one screen, so it is cleared on each
        // creation; selectedPosition is not reset here.
        selectedContest = -1

        mediaType = intent.getStringExtra(NewArtworkActivity.EXTRA_MEDIA_TYPE)
        freePublish = intent.getBooleanExtra(EXTRA_FREE_PUBLISH, false)
        // -1 is the "not given" default; any other collection id bypasses the picker.
        val postFromFilter = intent.getLongExtra(NewArtworkActivity.EXTRA_COLLECTION_ID, -1)
        if (postFromFilter != -1L) {
            val result = Intent()
            val bundleIds = arrayListOf<String>()
            bundleIds.add(postFromFilter.toString())
            // The id travels as a string inside an ArrayList under the where-publish key, so
            // collection 12 is returned as ["12"].
            result.putExtra(EXTRA_WHERE_PUBLISH, bundleIds)
            setResult(Activity.RESULT_OK, result)
            // finish() does not leave onCreate, so the loading and listener setup below still run
            // for this closing screen.
            finish()
        }

        loadContests()
        // The refresh runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            RefreshContestsCoroutine(this@WhereToPostActivity).refresh()
        }

        binding.wheretopostPublish.setSafeOnClickListener(WhereToPostContinueAction(this))
        binding.contestEntryRecyclerviewRefresh
                .setOnRefreshListener {
                    reloadContests(this@WhereToPostActivity)
                }
    }

    /**
     * Picking the already chosen contest clears both fields. For example, with contest 42 chosen
     * at row 3, choosing 42 again sets both to -1. Choosing 57 at row 5 instead stores 57 and 5,
     * then redraws row 3 so it drops its selected look.
     */
    fun selectContest(position: Int, contest_id: Long) {
        if (selectedContest == contest_id) {
            selectedContest = -1
            selectedPosition = -1
        } else {
            selectedContest = contest_id
            val previousSelection = selectedPosition
            selectedPosition = position
            contestsAdapter?.notifyItemChanged(previousSelection)
        }
    }

    /**
     * Lists contests where is_challenge is 0, access_level is below 2, types_allowed contains
     * mediaType, and contest_type is null or not collab, ordered by sort_position.
     */
    fun loadContests() {
        val db = DatabaseHelper.getReadInstance(this)
        val cursor = db.readableDatabase
                .query("contests",
                        null,
                        "is_challenge == ? AND access_level < ? AND types_allowed LIKE ? AND (contest_type IS NULL OR contest_type != ?)",
                        arrayOf("0", "2", "%$mediaType%", "collab"),
                        null,
                        null,
                        "sort_position ASC")
        if (cursor.count > 0) {
            // The first non-empty result creates the adapter with the cursor itself; later loads
            // convert the cursor into ContestDbItem objects and redraw the whole list.
            if (contestsAdapter == null) {
                contestsAdapter = ContestsAdapter(cursor, freePublish)
                binding.collectionsRecyclerview.layoutManager = LinearLayoutManager(this)
                binding.collectionsRecyclerview.adapter = contestsAdapter
            } else {
                contestsAdapter!!.contests = ContestDbItem.fromCursor(cursor)
                contestsAdapter!!.notifyDataSetChanged()
            }
        } else {
            // With no matching rows the cursor is closed, and an adapter already set keeps showing
            // its previous list.
            cursor.close()
        }
    }

    public override fun onResume() {
        super.onResume()
        // currentPage goes back to 0 on every resume, as it also does in reloadContests.
        currentPage = 0
    }

    companion object {
        private val EXTRA_WHERE_PUBLISH = "extra_where_publish"
        private val EXTRA_FREE_PUBLISH = "extra_free_publish"
        private val EXTRA_NEED_RESULT = "extra_need_result"

        @JvmStatic
        var selectedContest = -1L
        @JvmStatic
        var selectedPosition = -1

        @JvmStatic
        fun getExtraNeedResult(): String {
            return EXTRA_NEED_RESULT;
        }

        @JvmStatic
        fun getExtraWherePublish(): String {
            return EXTRA_WHERE_PUBLISH;
        }

        @JvmStatic
        fun getExtraFreePublish(): String {
            return EXTRA_FREE_PUBLISH;
        }


        @JvmStatic
        fun reloadContests(activity: WhereToPostActivity) {
            activity.currentPage = 0
            activity.lifecycleScope.launch {
                RefreshContestsCoroutine(activity).refresh()
            }
        }

        @JvmStatic
        fun start(c: Activity, mediaType: String, from: String, freePublish: Boolean, needResult: Boolean) {
            val intent = Intent(c, WhereToPostActivity::class.java)
            // The growth-plan code is copied from the caller's own intent and is -1 when the
            // caller has none.
            intent.putExtra("extra_growthplan_code", c.intent.getIntExtra("extra_growthplan_code", -1))
            intent.putExtra("extra_origin", from)
            intent.putExtra(getExtraFreePublish(), freePublish)
            intent.putExtra(getExtraNeedResult(), needResult)
            intent.putExtra(NewArtworkActivity.EXTRA_MEDIA_TYPE, mediaType)
            // The picker's result comes back to the caller's onActivityResult under request code
            // 456456.
            c.startActivityForResult(intent, 456456)
        }
    }
}
