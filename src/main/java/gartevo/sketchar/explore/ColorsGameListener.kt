/*
 * Reacts to the colors game card by disabling the tapped view; if the view's context is a
 * BaseActivity, it logs the tap and launches GameActivity from that activity.
 */
package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.game.GameActivity

class ColorsGameListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        if (view.context is BaseActivity<*>) {
            (view.context as BaseActivity<*>).sendEvent("features_colors_game_tapped")
            GameActivity.startActivity(view.context as BaseActivity<*>)
        }
    }
}
