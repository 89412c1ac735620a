/*
 * Renders one section of the reorderable Learn column for a given index. It looks the section up
 * in the feed state, wraps it in a ReorderableItem keyed by sectionKey, and tilts it with an
 * endless rotation animation while edit mode is on. It then picks the matching row composable by
 * section type. Small callback classes carry the view models and the coroutine scope and turn
 * clicks into view-model calls. A fixed 8 dp spacer follows each section.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.feed.LearnContentState
import gartevo.sketchar.learn.feed.LearnContentViewModel
import gartevo.sketchar.learn.feed.LearnFeedState
import gartevo.sketchar.learn.feed.sectionKey
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Item content of the reorderable Learn column: one reorderable section per entry of the
 * [LearnFeedState], wiggling in edit mode, followed by a small spacer.
 */
internal class LearnSectionItems(
    private val editMode: Boolean,
    private val reorderableState: sh.calvin.reorderable.ReorderableLazyListState,
    private val feedState: androidx.compose.runtime.State<LearnFeedState>,
    private val draggedBackground: Long,
    private val gViewModel: GrowthPlanViewModel,
    private val courses: androidx.compose.runtime.snapshots.SnapshotStateList<ItemForSchoolPager>,
    private val lessons: androidx.compose.runtime.snapshots.SnapshotStateList<ItemForSchoolPager>,
    private val onTabClick: (SchoolViewModel.LearnTab) -> Unit,
    private val contentState: androidx.compose.runtime.State<LearnContentState>,
    private val contentViewModel: LearnContentViewModel,
    private val scope: CoroutineScope,
    private val viewModel: SchoolViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
                override fun invoke(
                    itemScope: LazyItemScope,
                    index: Int,
                    composer: Composer,
                    changed: Int
                ) {
                    // index must be below the current size of the sections list, otherwise this
                    // lookup throws.
                    val section = feedState.value.sections[index]
                    // The transition is created and kept running even outside edit mode; only its
                    // value is discarded below, so the remembered state is the same in both modes.
                    val transition = rememberInfiniteTransition(label = "learn_section_jiggle")
                    // Each cycle sweeps the angle from -0.5 to 0.5 in 240 ms and back in another
                    // 240 ms; rotationZ is in degrees, so the tilt stays within half a degree
                    // either way.
                    val jiggle by transition.animateFloat(
                        initialValue = -0.5f,
                        targetValue = 0.5f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(240, easing = LinearEasing),
                            repeatMode = RepeatMode.Reverse,
                            // Phase-offset alternate rows so they don't wiggle in unison.
                            initialStartOffset = StartOffset(if (index % 2 == 0) 0 else 120),
                        ),
                        label = "learn_section_jiggle_value",
                    )
                    // Outside edit mode the angle is forced to 0, so sections stay upright even
                    // though the animation keeps ticking.
                    val wiggle = if (editMode) jiggle else 0f
                    // The key is expected to match the key this item was given in the lazy list,
                    // so the reorderable state can follow the section while it is dragged;
                    // isDragging is passed down to HomeComposition together with
                    // draggedBackground.
                    itemScope.ReorderableItem(reorderableState, key = sectionKey(section)) { isDragging ->
                        HomeComposition(
                            modifier = Modifier.graphicsLayer { rotationZ = wiggle; transformOrigin = TransformOrigin.Center },
                            editMode = editMode,
                            isDragging = isDragging,
                            draggedBackground = draggedBackground,
                            gap = { StandardGap(12.dp) },
                        ) {
                            // Modifier.draggableHandle() comes from the ReorderableItem scope, so
                            // it can only be called inside this lambda. Category rows get no drag
                            // handle, while the other three section kinds receive one along with
                            // editMode. The featured row treats the content phase LOADING as its
                            // loading flag.
                            when (section) {
                                is CategorySection -> CategoryRow(
                                    categoryName = section.tag,
                                    covers = section.items,
                                    items = gViewModel.collection.value,
                                    onHide = ItemClickAction13(contentViewModel, section.tag),
                                )
                                is FeaturedRowSection -> FeaturedSection(
                                    items = section.items,
                                    loading = contentState.value.phase == ContentPhase.LOADING,
                                    onItemClick = ItemClickAction14(viewModel, scope),
                                    onOpenTab = ItemClickAction15(onTabClick),
                                    editMode = editMode,
                                    dragHandleModifier = Modifier.draggableHandle(),
                                )
                                is LessonsRowSection -> LessonsSection(
                                    elements = lessons,
                                    onSketchClicked = SketchClickHandler2(scope, viewModel),
                                    OnTemplatesClicked = ItemClickAction8(viewModel, scope),
                                    editMode = editMode,
                                    dragHandleModifier = Modifier.draggableHandle(),
                                )
                                is CategoriesRowSection -> SketchingCoursesSection(
                                    viewModel = gViewModel,
                                    elements = courses,
                                    categoriesPages = ArrayList(),
                                    onSketchClicked = ItemClickAction9(viewModel, scope),
                                    editMode = editMode,
                                    dragHandleModifier = Modifier.draggableHandle(),
                                )
                            }
                        }
                    }
                    // The spacer sits outside ReorderableItem, so it takes no part in the rotation
                    // or the drag.
                    Spacer(Modifier.size(8.dp))
                }
            }
