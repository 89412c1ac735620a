/*
 * Declares two operations that each take a bubble item and return one.
 */
package gartevo.sketchar.game.bubblepicker

import gartevo.sketchar.game.bubblepicker.model.BubbleItem

interface BubbleItemHandler {
    fun prepareItem(item: BubbleItem): BubbleItem
    fun releaseItem(item: BubbleItem): BubbleItem
}
