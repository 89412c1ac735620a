/*
 * Hosts one contest page. start puts the contest id in the intent, and onCreate reads it into
 * contestId before setting content. OneContestScreen builds the view model from a placeholder
 * state that holds only that id. It collects the view model's events to navigate or finish, and
 * passes the banner price states into the shared-transition content. joinChallenge fetches the
 * contest and picks a join path by which file the contest has.
 */
package gartevo.sketchar.onecontest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.base.FeedItem

/** Shows one contest by the id it is started with. */
class OneContestActivity : Hilt_OneContestActivity() {

    /**
     * -1 stands for no id and is also the value when the intent carries no extra.
     */
    var contestId: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contestId = intent.getLongExtra(EXTRA_CONTEST_ID, -1L)
        supportActionBar?.hide()
        setContent {
            ScreenContentLambda(this).invoke()
        }
    }

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun OneContestScreen(contestId: Long) {
        // The factory receives emptyState(contestId), so the model starts with the id and default
        // values for every other field.
        val viewModel: OneContestViewModel =
            hiltViewModel<OneContestViewModel, OneContestViewModel.ViewModelFactory>(
                creationCallback = { factory -> factory.create(emptyState(contestId)) }
            )
        // The three banner price flows are collected as State objects and handed on without
        // reading their values here.
        val perYear = BannerController.bannerPerYear.collectAsState()
        val perYearDiscounted = BannerController.bannerPerYearDiscounted.collectAsState()
        val perMonth = BannerController.bannerPerMonth.collectAsState()
        // Keyed on the view model, so collection restarts only for a new model and stops when the
        // screen leaves composition. Events other than the two below are ignored.
        LaunchedEffect(viewModel) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    OneContestEvent.Navigate -> HandleEventCoroutine(this@OneContestActivity, viewModel)
                    OneContestEvent.OnBackPressed -> finish()
                    else -> {}
                }
            }
        }
        SharedTransitionLayout {
            SharedTransitionContentLambda(viewModel, perYear, perYearDiscounted, perMonth).invoke(this)
        }
    }

    /**
     * Loads the contest and starts drawing for it: from its project file when it has one,
     * otherwise on its template.
     */
    suspend fun joinChallenge(contestId: Long) {
        // A null data returns with no error shown. A contest with both urls takes the project file
        // path because that case is checked first; with neither url, the no-internet alert is
        // shown.
        val data = sketchARApiKotlinBase.getContestById(contestId).data ?: return
        when {
            data.project_file_url != null -> JoinChallengeDownloadCoroutine(this, data, contestId)
            data.template_url != null -> JoinChallengeIntentCoroutine(this, data, contestId)
            else -> alertError(gartevo.sketchar.R.string.alert_message_no_internet)
        }
    }

    companion object {
        const val EXTRA_CONTEST_ID = "extra_contest_id"

        /**
         * The only extra set is the contest id, which onCreate reads back under the same key.
         */
        fun start(context: Context, contestId: Long) {
            context.startActivity(
                Intent(context, OneContestActivity::class.java).putExtra(EXTRA_CONTEST_ID, contestId)
            )
        }

        /** Only the id is known; the rest is filled in when the contest loads. */
        private fun emptyState(contestId: Long) = OneContestState(
            contestId, FeedItem.ContestKind.CHALLENGE, 0, false, "", "", 0L, "", "", "", "", 0L, 0L,
            false, 0, Color.Unspecified, false
        )
    }
}
