/*
 * After the pro-button paywall's first layout, hides line3Text and line4Text when the title's top
 * lies above the background video icon's bottom. The listener unregisters itself first, so only
 * one layout pass is checked.
 */
package gartevo.sketchar.purchase

import android.view.View
import android.view.ViewTreeObserver
import gartevo.sketchar.databinding.FragmentBuyproversionProbuttonBinding

class HideExtraLinesOnLayout(private val fragment: ProButtonPaywallFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val bind = fragment.binding as FragmentBuyproversionProbuttonBinding
        bind.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.run {
            val bind = binding as FragmentBuyproversionProbuttonBinding
            if(bind.title.top < bind.backgroundVideoIcon.bottom) {
                bind.line3Text.visibility = View.GONE
                bind.line4Text.visibility = View.GONE
            }
        }
    }
}
