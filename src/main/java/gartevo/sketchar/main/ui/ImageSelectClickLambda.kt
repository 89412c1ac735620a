package gartevo.sketchar.main.ui

import kotlin.jvm.internal.Ref
import gartevo.sketchar.Navigation
import gartevo.sketchar.R

/**
 * The write goes through the shared IntRef, so any holder of that ref sees the selected icon.
 */
private class ImageSelectClickLambda(
    private val imageIdLocal: Ref.IntRef,
    private val function: (Navigation.Destination) -> Unit,
    private val name: Navigation.Destination
) : (() -> Unit) {
    override fun invoke() {
        // Show the selected feed icon, then report the click
        imageIdLocal.element = R.drawable.hub_selector_feed_selected
        function(name)
    }
}
