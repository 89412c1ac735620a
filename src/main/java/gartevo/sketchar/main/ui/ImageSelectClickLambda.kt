/*
 * A click handler that writes the selected feed drawable id into a shared Ref.IntRef, so any
 * holder of that ref sees the new id, then passes its fixed destination to the callback.
 */
package gartevo.sketchar.main.ui

import kotlin.jvm.internal.Ref
import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.R

private class ImageSelectClickLambda(
    private val imageIdLocal: Ref.IntRef,
    private val function: (ChallengeNavigation.Destination) -> Unit,
    private val name: ChallengeNavigation.Destination
) : (() -> Unit) {
    override fun invoke() {
        // Show the selected feed icon, then report the click
        imageIdLocal.element = R.drawable.hub_selector_feed_selected
        function(name)
    }
}
