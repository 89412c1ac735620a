/*
 * Supplies bubble items by position, along with how many there are.
 */
package gartevo.sketchar.game.bubblepicker.adapter

import gartevo.sketchar.game.bubblepicker.model.BubbleItem

interface BubbleAdapter {
    fun getItem(position: Int): BubbleItem
    fun getCount(): Int
}
