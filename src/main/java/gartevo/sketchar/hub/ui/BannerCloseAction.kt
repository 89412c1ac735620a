/*
 * Binds a banner to a close callback, giving a no-argument function that passes the banner's id.
 */
package gartevo.sketchar.hub.ui

import gartevo.sketchar.base.table.room.entity.StoryBanner

internal class BannerCloseAction(
    private val onCloseClick: (Long) -> Unit,
    private val banner: StoryBanner
) : () -> Unit {
    override fun invoke() {
        onCloseClick(banner.id)
    }
}
