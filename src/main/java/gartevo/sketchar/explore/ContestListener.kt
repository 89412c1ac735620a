package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.contests.ContestActivity

class ContestListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        // No type check here, so a context that is not a BaseActivity throws ClassCastException.
        ContestActivity.startActivity(view.context as BaseActivity<*>, 59)
    }
}
