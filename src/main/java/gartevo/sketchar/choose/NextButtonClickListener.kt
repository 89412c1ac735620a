/*
 * Forwards a next-button click to proceedToNext, only when hosted by NewArtworkActivity.
 */
package gartevo.sketchar.choose

import android.view.View

class NextButtonClickListener(private val fragment: ArtworkInfoFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        when (fragment.context) {
            is NewArtworkActivity -> (fragment.context as NewArtworkActivity).proceedToNext()
        }
    }
}
