/*
 * Immutable star entry record; its generated equality compares all five fields.
 */
package gartevo.sketchar.purchase.ui.starspaywall

data class StarsData(
    val iconId: Int,
    val titleId: Int,
    val price: String,
    val purchaseId: String,
    val animationStarsCount: Int
)
