package gartevo.sketchar.game.bubblepicker.adapter

import gartevo.sketchar.game.bubblepicker.model.PickerItem

/**
 * A interface for providing data to BubblePicker instances.
 */
interface BubblePickerAdapter {
    /**
     * Total number of items.
     *
     * @return the total count of picker items provided by the adapter.
     */
    fun getTotalCount(): Int

    /**
     * Gets the `PickerItem` at the given position in the adapter.
     *
     * @param position the position of item in the adapter
     *
     * @return the `PickerItem` at the given position
     */
    fun getItem(position: Int): PickerItem
}
