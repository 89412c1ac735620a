package gartevo.sketchar.choose.compose

/**
 * One of the user's published entries offered in the portfolio pick tab. An entry that is not
 * selectable is shown dimmed and cannot be picked.
 */
data class PortfolioEntry(
    val id: Long,
    val thumbUrl: String,
    val imageUrl: String,
    val selectable: Boolean,
    val position: Int
) {
    val isSelectable: Boolean get() = selectable

    val isEnabled: Boolean get() = selectable
}
