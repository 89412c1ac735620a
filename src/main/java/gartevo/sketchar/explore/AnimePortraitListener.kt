/*
 * Handles a tap on the anime portrait card: the tapped view stays disabled until
 * ExploreBannerFragment.onResume re-enables it, and a HubToMainInterface host logs an event and
 * opens portrait selection.
 */
package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.main.HubToMainInterface

class AnimePortraitListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        if (view.context is HubToMainInterface) {
            (view.context as BaseActivity<*>).sendEvent("features_anime_ai_portrait_tap")
            (view.context as HubToMainInterface).openAiPortraitSelect()
        }
    }
}
