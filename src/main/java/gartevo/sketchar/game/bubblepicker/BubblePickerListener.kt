package gartevo.sketchar.game.bubblepicker

import gartevo.sketchar.game.bubblepicker.model.PickerItem

/**
 * A listener for picker selection events.
 */
interface BubblePickerListener {
    /**
     * Called when an item is selected in the picker.
     *
     * @param item The selected picker item.
     * @return The resulting picker item.
     */
    fun onBubbleSelected(item: PickerItem): PickerItem

    /**
     * Called when an item is deselected in the picker.
     *
     * @param item The deselected picker item.
     * @return The resulting picker item.
     */
    fun onBubbleDeselected(item: PickerItem): PickerItem
}
