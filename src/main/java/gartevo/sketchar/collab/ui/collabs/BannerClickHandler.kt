package gartevo.sketchar.collab.ui.collabs

import gartevo.sketchar.collab.CollabEvent

/**
 * Click handler for the collab banner button that sends the banner tap event.
 */
internal class BannerClickHandler(
    private val onEvent: (CollabEvent) -> Unit
) : () -> Unit {
    /**
     * Each invocation sends exactly one BannerTapped event.
     */
    override fun invoke() = onEvent(CollabEvent.BannerTapped)
}
