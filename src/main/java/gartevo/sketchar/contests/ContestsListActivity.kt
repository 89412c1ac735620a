package gartevo.sketchar.contests

import android.os.Bundle
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.databinding.ActivityContestlistBinding
import gartevo.sketchar.events.AnalyticsHelper

class ContestsListActivity: TransparentSystemBarsBaseActivity<ActivityContestlistBinding>(true) {

	@Inject
	lateinit var analyticsHelper: AnalyticsHelper

	override fun onBackPressed() {
		// The event is logged after super, so it fires even though the activity is already
		// finishing.
		super.onBackPressed()
		analyticsHelper.sendEvent("feed_show_all_back")
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// analyticsHelper is lateinit and is used only in onBackPressed.
		BaseApplication.appComponent.inject(this)


		if (supportActionBar != null) {
			supportActionBar!!.hide()
		}
	}



	/**
	 * Rebuilds the screen, so its contest lists are made again from the current state (a follow
	 * row clicked in a list changes what the lists show).
	 */
	fun reloadContests() {
		recreate()
	}

	companion object {

	}
}
