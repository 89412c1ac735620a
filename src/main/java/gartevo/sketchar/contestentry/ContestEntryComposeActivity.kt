/*
 * Launches a screen for a contest entry or a collab result. The companion start functions put a
 * swipe provider into the shared SwipeProviderHolder and then start the activity with the id in an
 * extra. onCreate reads that id back and keeps the provider only when the provider's items contain
 * the id. It then builds a Destination and renders it with Compose. onDestroy releases the
 * provider from the holder only when the activity is really finishing.
 */
package gartevo.sketchar.contestentry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import gartevo.sketchar.contestentry.swipe.SwipeItemProvider
import gartevo.sketchar.contestentry.swipe.SwipeProviderHolder
import gartevo.sketchar.navigation.Destination

@AndroidEntryPoint
class ContestEntryComposeActivity : Hilt_ContestEntryComposeActivity() {

    companion object {
        private const val EXTRA_CONTENT_ID = "extra_contest_entry_id"
        private const val EXTRA_OPEN_LIKES = "extra_open_likes"
        private const val EXTRA_CONTENT_TYPE = "extra_content_type"

        /**
         * The holder is written before startActivity so that onCreate of the new instance can read
         * the provider from it.
         */
        fun start(context: Context, contestEntryId: Long, swipeProvider: SwipeItemProvider?) {
            SwipeProviderHolder.provider = swipeProvider
            val intent = Intent(context, ContestEntryComposeActivity::class.java)
            intent.putExtra(EXTRA_CONTENT_ID, contestEntryId)
            context.startActivity(intent)
        }

        fun startCollabResult(
            context: Context,
            competitionId: Long,
            swipeProvider: SwipeItemProvider?
        ) {
            SwipeProviderHolder.provider = swipeProvider
            val intent = Intent(context, ContestEntryComposeActivity::class.java)
            intent.putExtra(EXTRA_CONTENT_ID, competitionId)
            // The competition id goes into the same extra as an entry id, and only the
            // "collabresult" type tells the two apart.
            intent.putExtra(EXTRA_CONTENT_TYPE, "collabresult")
            context.startActivity(intent)
        }
    }

    private var swipeProvider: SwipeItemProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 stands for a missing id, and with it the activity closes before any UI is set up.
        val contentId = intent.getLongExtra(EXTRA_CONTENT_ID, -1L)

        if (contentId == -1L) {
            finish()
            return
        }

        val openLikes = intent.getBooleanExtra(EXTRA_OPEN_LIKES, false)
        val contentType = intent.getStringExtra(EXTRA_CONTENT_TYPE)
        val candidateProvider = SwipeProviderHolder.provider
        // Activity-scoped guard: only attach swipe behavior if clicked item exists in provider.
        swipeProvider = if (candidateProvider?.items?.any { it.entryId == contentId } == true) {
            // For example, items with entryIds 5 and 7 and contentId 7 keep the provider, while
            // contentId 9 yields null and the screen opens without swipe.
            candidateProvider
        } else {
            null
        }
        val destination = Destination.ContestEntry(
            entryId = contentId,
            type = contentType,
            openLikes = openLikes,
            swipeProvider = swipeProvider
        )

        setContent {
            ContestEntryContentLambda(destination, this)()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check skips a recreation such as rotation, so a recreated instance still finds the
        // provider in the holder.
        if (isFinishing) {
            SwipeProviderHolder.clearProvider(swipeProvider)
        }
    }

}
