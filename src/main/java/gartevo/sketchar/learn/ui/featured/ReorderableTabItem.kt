/*
 * Wraps one learn section as an item of a reorderable list. In edit mode the item rotates by the
 * jiggle angle unless it is being dragged, and while dragged it paints a rounded background that
 * is wider than the item. renderSection draws the content. Its item taps go through
 * ItemClickHandler, which emits events to viewModel.eventFlow in scope, and its element taps go to
 * viewModel.sendItemEvent. Both are ignored in edit mode.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnContentState
import gartevo.sketchar.learn.feed.LearnContentViewModel
import gartevo.sketchar.learn.feed.LearnSection
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * The ReorderableCollectionItemScope receiver is needed because draggableHandle comes from it.
 */
@Composable
internal fun ReorderableCollectionItemScope.ReorderableTabItem(
    isDragging: Boolean,
    editMode: Boolean,
    jiggle: Float,
    draggedBackground: Color,
    section: LearnSection,
    gViewModel: GrowthPlanViewModel,
    courses: SnapshotStateList<ItemForSchoolPager>,
    lessons: SnapshotStateList<ItemForSchoolPager>,
    onTabClick: (SchoolViewModel.LearnTab) -> Unit,
    contentState: State<LearnContentState>,
    contentViewModel: LearnContentViewModel,
    scope: CoroutineScope,
    viewModel: SchoolViewModel
) {
    val cornerRadius = 24.dp
    // With a density of 2, this 12dp becomes 24px, so a 300px-wide item gets a 348px rect that
    // starts at x = -24.
    val horizontalInset = 12.dp
    // Remembering with editMode, isDragging and jiggle as keys rebuilds the layer block when any
    // of them changes, so the captured values stay current.
    val jiggleLayer = remember<GraphicsLayerScope.() -> Unit>(editMode, isDragging, jiggle) {
        {
            // When the condition fails, rotationZ keeps its default of 0, so a dragged or non-edit
            // item stands straight.
            if (editMode && !isDragging) {
                rotationZ = jiggle
            }
        }
    }
    // Keyed on isDragging and draggedBackground only, because those are the only values this block
    // captures that can change.
    val draggedLayer = remember<DrawScope.() -> Unit>(isDragging, draggedBackground) {
        {
            // Подложка под перетаскиваемую секцию
            if (isDragging) {
                val inset = horizontalInset.toPx()
                // The rect reaches past both sides by the inset and spans the full height. The
                // padding comes after drawBehind, so that height includes the 8dp top and bottom
                // padding.
                drawRoundRect(
                    color = draggedBackground,
                    topLeft = Offset(-inset, 0f),
                    size = Size(size.width + inset * 2, size.height),
                    cornerRadius = CornerRadius(cornerRadius.toPx())
                )
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer(jiggleLayer)
            .drawBehind(draggedLayer)
            .padding(vertical = 8.dp)
    ) {
        // The drag handle is attached only in edit mode, so outside it the section cannot be
        // dragged.
        renderSection(
            section = section,
            contentState = contentState.value,
            onContentItemClick = { item ->
                if (!editMode) ItemClickHandler(contentViewModel, { e -> scope.launch { viewModel.eventFlow.emit(e) } }).invoke(item)
            },
            gViewModel = gViewModel,
            courses = courses,
            lessons = lessons,
            onElementClicked = { id, data -> if (!editMode) viewModel.sendItemEvent(id, data) },
            onTabClick = onTabClick,
            editMode = editMode,
            dragHandleModifier = if (editMode) Modifier.draggableHandle() else Modifier
        )
        // The overlay leaves the top 40dp uncovered. Below that, an empty tap handler consumes
        // taps so they never reach the section content.
        if (editMode) {
            // В режиме редактирования перехватываем нажатия по содержимому секции
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(top = 40.dp)
                    .pointerInput(Unit) { detectTapGestures(onTap = { }) }
            )
        }
    }
}
