/*
 * Hosts the collab contest screen and routes contests to the matching screen. The companion either
 * starts it with a contest id extra, or first fetches the contest and dispatches on its
 * contest_type. onCreate reads that id back, stops if it is absent, and hands it with this
 * activity to the Compose CollabScreen. joinCollab fetches the contest again and picks one of
 * three join paths, and launchJoin fires a prepared intent after a delay.
 */
package gartevo.sketchar.onecollab

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.core.view.WindowInsetsControllerCompat
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.ModeParser.parseType
import gartevo.sketchar.base.table.table.TimeUtils
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.onecategory.CategoryActivity
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.server.service.SketchARApiKotlin

@AndroidEntryPoint
class CollabActivity : Hilt_CollabActivity() {

    companion object {
        /**
         * start writes the id under this key and onCreate reads it back, so both must use the same
         * key.
         */
        private const val EXTRA_CONTEST_ID = "contest_id"

        /**
         * Starts the collab screen for the given contest id (no API call).
         */
        fun start(start: Activity, collabId: Long) {
            val intent = Intent(start, CollabActivity::class.java)
            intent.putExtra(EXTRA_CONTEST_ID, collabId)
            start.startActivity(intent)
        }

        /**
         * Fetches the contest and starts the screen that matches its type.
         */
        suspend fun startActivityOrContest(sending: Activity, contestId: Long, api: SketchARApiKotlin) {
            val contestResponse = api.getContestById(contestId)
            val data = contestResponse.data
            // When the response has no data, nothing is started, and an error alert is shown only
            // if the sender is a BaseBaseActivity.
            if (data == null) {
                (sending as? BaseBaseActivity)?.alertError(R.string.error)
                return
            }
            // A null contest_type, or any value other than the three below, returns without
            // navigating.
            when (data.contest_type ?: return) {
                "collab" -> start(sending, contestId)
                "contest" -> CategoryActivity.start(sending, contestId)

                "challenge" -> {
                    // Inside the hub, the challenge opens in place from the already fetched data.
                    // Any other sender starts OneContestActivity with only the id.
                    if (sending is HubActivityV2) {
                        // A missing stored id reads as -1L, so the last OneContestState argument
                        // is true only for a real stored id equal to the author id. For example,
                        // stored 42 with author 42 gives true, while no author (-1L) gives false.
                        val userId: Long? = Hawk.get("extra_user_id", -1L)
                        val authorId = data.author?.id ?: -1L
                        val navigationActions = sending.navigationActions
                        // Missing text fields become empty strings and a missing like count
                        // becomes 0. A null background color becomes ComposeColor.Unspecified.
                        val state = OneContestState(
                            data.id ?: -1L,
                            parseType(data.contest_type),
                            data.access_level,
                            false,
                            data.name ?: "",
                            data.description ?: "",
                            authorId,
                            data.author?.username ?: "",
                            data.template_url ?: "",
                            data.background_image_url ?: "",
                            data.share_url ?: "",
                            TimeUtils.toEpochMillis(data.starts_at),
                            TimeUtils.toEpochMillis(data.ends_at),
                            data.is_liked == true,
                            data.likes_count ?: 0,
                            data.background_image_color?.let { ComposeColor(Color.parseColor(it)) }
                                ?: ComposeColor.Unspecified,
                            userId != null && userId != -1L && authorId == userId
                        )
                        navigationActions.openOneContest(-1L, state)
                    } else {
                       OneContestActivity.start(sending, contestId)
                    }
                }
                else -> return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Only the UI_MODE_NIGHT_YES bits count as dark, so an undefined night mode is treated as
        // light.
        val isDarkMode = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        WindowInsetsControllerCompat(
            this.window,
            this.window.decorView
        ).run {
            // True if the status bar icons should be dark
            isAppearanceLightStatusBars = !isDarkMode // dark icons for light mode, light for dark mode
            // Same for the navigation bar
            isAppearanceLightNavigationBars = !isDarkMode
        }
        // -1L marks a missing extra. The return after finish keeps setContent from running, so
        // CollabScreen never receives -1.
        val idExtra = intent.getLongExtra(EXTRA_CONTEST_ID, -1L)
        if (idExtra == -1L) {
            alertError(R.string.error)
            finish()
            return
        }
        setContent {
            CollabScreen(idExtra, this@CollabActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first.
        TransparentSystemBarsBaseActivity.applyWindowInsets(this)
    }

    suspend fun joinCollab(contestId: Long) {
        sketchARApiKotlinBase.getContestById(contestId).data?.let { contest ->
            when {
                // The project file check comes first, so a contest with both a file URL and a
                // pixel_art tool set takes the file path. Null data does nothing.
                !contest.project_file_url.isNullOrBlank() -> joinCollabFileIntent(contest, contestId)
                contest.getFirstToolSet() == "pixel_art" -> joinCollabTemplateIntent(contest, contestId)
                else -> joinCollabFallbackIntent(contest, contestId)
            }
        }
    }

    private suspend fun launchJoin(intent: Intent?) {
        if (intent == null) return
        // A null intent returns before the delay. If onDrawLauncher is null when the delay ends,
        // nothing is launched.
        delay(1000L)
        onDrawLauncher?.launch(intent)
    }

}
