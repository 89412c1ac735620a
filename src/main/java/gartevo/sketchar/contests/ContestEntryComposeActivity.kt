/*
 * Shows one contest entry. The companion's starters put the entry id into the intent, plus a
 * content type marker for collab results. onCreate reads these back, builds the Dagger component
 * that injects the view model, sets the Compose content, then sends the view model a load event
 * and, when the likes flag is set, OpenLikes.
 */
package gartevo.sketchar.contests

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.contests.data.ContestEntryEvent.LoadCollabResultEntry
import gartevo.sketchar.contests.data.ContestEntryEvent.LoadContestEntry
import gartevo.sketchar.contests.data.ContestEntryEvent.OpenLikes
import gartevo.sketchar.contests.di.ContestComponent
import gartevo.sketchar.contests.di.DaggerContestComponent
import gartevo.sketchar.server.service.SketchARApiKotlin

class ContestEntryComposeActivity : BaseBaseActivity() {

	@Inject
	lateinit var viewModel: ContestEntryViewModel

	@Inject
	lateinit var sketchARApiKotlin: SketchARApiKotlin

	lateinit var component: ContestComponent


	override fun onCreate(savedInstanceState: Bundle?){
		super.onCreate(savedInstanceState)

		// Throws if the application component is null; injection has to finish here before
		// viewModel is touched below.
		component = DaggerContestComponent.builder().appComponent(BaseApplication.appComponent!!).activity(this).build()
		component.inject(this)

		val contestEntryId = intent.getLongExtra("extra_contest_entry_id", -1L)
		val openLikes = intent.getBooleanExtra("extra_open_likes", false)

		val contentType = intent.getStringExtra("extra_content_type")

		// getLongExtra returns the -1 default when the extra is absent; finishing here means no
		// content is set and no event is sent.
		if (contestEntryId == -1L){
			finish()
			return
		}

		setContent {
			ContestEntryContent(context = this)
		}


		// Only the exact "collabresult" marker written by startCollabResult picks the collab load;
		// a null or any other type loads a regular entry.
		if (contentType == "collabresult"){
			viewModel.send(LoadCollabResultEntry(contestEntryId))
		}
		else{
			viewModel.send(LoadContestEntry(contestEntryId))
		}


		// Sent after the load event, so the view model receives OpenLikes second.
		if (openLikes){
			viewModel.send(OpenLikes)
		}

		lifecycleScope.launch {
			ContestEntryCollector(this@ContestEntryComposeActivity)
		}
	}

	companion object Launcher {
		/**
		 * Neither starter writes extra_open_likes, so entries opened through them keep the likes
		 * flag false.
		 */
		fun startEntry(context: Context, entryId: Long){
			val intent = Intent(context, ContestEntryComposeActivity::class.java)
			intent.putExtra("extra_contest_entry_id", entryId)
			context.startActivity(intent)
		}

		fun startCollabResult(context: Context, entryId: Long){
			val intent = Intent(context, ContestEntryComposeActivity::class.java)
			intent.putExtra("extra_contest_entry_id", entryId)
			intent.putExtra("extra_content_type", "collabresult")
			context.startActivity(intent)
		}
	}
}
