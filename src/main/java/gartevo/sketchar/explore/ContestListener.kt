package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.onecontest.OneContestActivity

class ContestListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        // Contest 59's page (OneContestActivity, the contest screen that is built).
        OneContestActivity.start(view.context, 59)
    }
}
