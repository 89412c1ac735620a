/*
 * Stores the arguments for SketchList and exposes them as a no-argument composable. Each
 * invocation composes SketchList with the stored elements, click callbacks, edit flag and drag
 * handle modifier. The list is held by reference, so later edits to it are seen on the next
 * invocation.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.ItemData

private class SketchListLambda(
    private val elements: SnapshotStateList<ItemForSchoolPager>,
    private val onSketchClicked: (Long, ItemData) -> Unit,
    private val onTemplatesClicked: () -> Unit,
    private val editMode: Boolean,
    private val dragHandleModifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SketchList(
            elements = elements,
            onSketchClicked = onSketchClicked,
            OnTemplatesClicked = onTemplatesClicked,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
        )
    }
}
