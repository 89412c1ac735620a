/*
 * Callbacks for selecting and deselecting a bubble, each taking and returning a PickerItem.
 */
package gartevo.sketchar.onboarding.bubblepicker

import gartevo.sketchar.onboarding.bubblepicker.model.PickerItem

interface BubblePickerListener {
    fun onBubbleSelected(item: PickerItem): PickerItem
    fun onBubbleDeselected(item: PickerItem): PickerItem
}
