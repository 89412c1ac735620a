/*
 * Renders the action row of the result bottom sheet and switches between two modes on
 * selectingStep. Outside selection, the leading SharedComposables click enters selection, and a
 * share icon sends CollabAction.Share through onEvent. During selection, the same leading element
 * opens the preview dialog. A Next button appears once more than one item is selected; it ends
 * selection and calls generateResult. All mode state lives in the Compose state objects passed in,
 * so the row recomposes whenever they change.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.sharedcomposables.SharedComposables
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Holds no state of its own. Every flag and the selection list are Compose state owned by the
 * caller, so writes made here also recompose anything else that reads them.
 */
internal class ResultBottomSheetContent(
    private val contentModifier: Modifier,
    private val selectingStep: MutableState<Boolean>,
    private val showPreviewDialog: MutableState<Boolean>,
    private val selectedList: SnapshotStateList<Long>,
    private val generateResult: () -> Unit,
    private val onEvent: (CollabAction) -> Unit,
) {
    // Content of the result bottom sheet; scope is the sheet's column.
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Fills the sheet's full height and pins the action row to the top-end corner.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.TopEnd,
        ) {
            // SpaceBetween pushes the leading SharedComposables to the start and the Next button
            // or share icon to the end.
            Row(
                modifier = contentModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (selectingStep.value) {
                    SharedComposables(
                        color = NavContentLocals.colors.labelPrimary,
                        onClick = { showPreviewDialog.value = true },
                    )
                    // Shown only when two or more ids are selected; with zero or one, the row
                    // shows just the leading element.
                    if (selectedList.size > 1) {
                        // Clearing selectingStep first swaps the row back to the share layout, and
                        // only then does generateResult run.
                        Button(
                            modifier = Modifier.padding(end = 10.dp),
                            onClick = {
                                selectingStep.value = false
                                generateResult()
                            },
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonColors(
                                containerColor = NavContentColors.success,
                                contentColor = NavContentLocals.colors.labelPrimary,
                                disabledContainerColor = NavContentLocals.colors.backgroundSecondary,
                                disabledContentColor = NavContentLocals.colors.backgroundSecondary,
                            ),
                            contentPadding = PaddingValues(horizontal = 16.dp),
                            content = { NextShuffleComposables() },
                        )
                    }
                } else {
                    // Tapping here starts the selecting step, which recomposes this row into its
                    // selection layout.
                    SharedComposables(
                        color = NavContentLocals.colors.labelPrimary,
                        onClick = { selectingStep.value = true },
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Share icon with an empty content description. Taps go through
                        // throttledClickable and send CollabAction.Share.
                        Image(
                            painter = painterResource(R.drawable.share_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(15.dp)
                                .padding(end = 7.dp)
                                .throttledClickable {
                                    onEvent(CollabAction.Share)
                                }
                        )
                    }
                }
            }
        }
    }

}
