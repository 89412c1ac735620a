package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.navigation.content.maxSheetWidth

/**
 * A Composable function that displays a modal bottom sheet with header and content slots.
 * Handles showing and hiding the sheet based on [showBottomSheet] state and the [hide] callback.
 * Uses a coroutine ([ShowBottomSheetJob]) to react to changes of [showBottomSheet].
 * It's essentially just a cleaner wrapper for [ModalBottomSheet].
 *
 * @param showBottomSheet A mutable state indicating whether the sheet should be displayed.
 * @param bgColor The background color of the sheet [bottomSheet]. Defaults to [SketcharColors.grayExtraLite2].
 * @param hide A callback to invoke when the sheet is dismissed or should be hidden.
 * @param header A Composable lambda scoped to [ColumnScope] for the sheet's header.
 * @param content A Composable lambda scoped to [ColumnScope] for the sheet's main content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun bottomSheet(
    showBottomSheet: MutableState<Boolean>,
    bgColor: Color = SketcharColors.grayExtraLite2,
    hide: () -> Unit,
    bottomPaddingNeeded: Boolean = true,
    header: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // With partial expansion skipped, the sheet has only hidden and fully expanded states and no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Remember whether the sheet content is ready to be shown
    val showSheetContent = remember { mutableStateOf(false) }

    // Re-run the sheet job whenever showBottomSheet changes
    LaunchedEffect(showBottomSheet.value) {
        // Keyed on the current value, so each flip cancels any running job and starts a fresh one,
        // which prevents an earlier show or hide job from outliving a newer change.
        ShowBottomSheetJob(showBottomSheet, showSheetContent, sheetState)()
    }

    // Only compose the ModalBottomSheet when showSheetContent is true
    if (showSheetContent.value) {
        // Back press, scrim tap or swipe-down only reach onDismissRequest, so hide is the
        // dismissal path. Tablets cap the width at the theme's sheet width, and the empty drag
        // handle removes the default handle.
        ModalBottomSheet(
            onDismissRequest = { hide() },
            sheetState = sheetState,
            sheetMaxWidth = if (isTabletWidth()) maxSheetWidth else BottomSheetDefaults.SheetMaxWidth,
            shape = RoundedCornerShape(
                topStart = 20.dp,
                topEnd = 20.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            containerColor = bgColor,
            dragHandle = {},
            content = { // content is a ColumnScope implicitly in ModalBottomSheet
                ModalBottomSheetContent(header, content,bottomPaddingNeeded).invoke(this)
            }
        )

    }
}

/**
 * A specialized version of [bottomSheet] that includes a header with an optional count.
 *
 * @param showBottomSheet A mutable state indicating whether the sheet should be displayed.
 * @param hide A callback to invoke when the sheet should be hidden.
 * @param count The optional count passed to the header.
 * @param bgColor The background color of the sheet. Defaults to [SketcharColors.grayExtraLite2].
 * @param content A Composable lambda scoped to [ColumnScope] for the sheet's main content.
 */
@Composable
fun bottomSheetWithCount(
    showBottomSheet: MutableState<Boolean>,
    hide: () -> Unit,
    count: Int? = null,
    bgColor: Color = SketcharColors.grayExtraLite2,
    content: @Composable ColumnScope.() -> Unit
) {
    // Padding is always on, and the header shares the sheet's hide callback and background colour.
    bottomSheet(
        showBottomSheet = showBottomSheet,
        bgColor = bgColor,
        hide = hide,
        bottomPaddingNeeded = true,
        header = { BottomSheetContent(count, hide, bgColor.toArgb().toLong()).invoke(this) },
        content = content
    )
}
