/*
 * Shows a bottom sheet with two phases: picking feed entries from a grid, then viewing a generated
 * collab image and switching its layout mode. Two local states drive which phase is drawn:
 * `isSelecting` picks the phase and `selectedMode` holds the chosen layout. The sheet flag, the
 * entry lists, the loading flags and the result bitmap are all owned by the caller and passed in.
 * Every user action leaves through `onEvent` as `GenerateResult` with the current mode,
 * `ShareResult` or `PublishResult`. A centered loader is drawn over whichever phase is showing
 * while `isLoadingInCenter` is true.
 */
package gartevo.sketchar.collab.main.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.collab.main.CollabEvent
import gartevo.sketchar.collab.result.CollabResultMode
import gartevo.sketchar.collab.ui.CollabBottomButton
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.shared.ui.BottomSheet
import gartevo.sketchar.shared.ui.BoldFontFamily
import gartevo.sketchar.shared.ui.gray
import gartevo.sketchar.shared.ui.grayExtraLite2
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.sharedcomposables.BackButton
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter

/**
 * `latestList` feeds the selection grid and decides whether generating is offered. `selectedList`
 * is handed to the grid unchanged. `result` is only read when the result phase is drawn, so it
 * must already hold a bitmap by then.
 */
@Composable
fun CollabResultPopup(
    showPreviewDialog: MutableState<Boolean>,
    latestList: SnapshotStateList<FeedItem.PublicEntry>,
    selectedList: SnapshotStateList<Long>,
    isLoading: State<Boolean>,
    isLoadingInCenter: State<Boolean>,
    result: State<Bitmap>,
    onEvent: (CollabEvent) -> Unit,
) {
    // Both remembered states below live inside this branch. Hiding the sheet drops them from
    // composition, so each reopen starts again in the selecting phase with `HORIZONTAL_STRIPES`.
    if(showPreviewDialog.value) {
        // `true` shows the entry grid and the Generate button; `false` shows the result image, the
        // mode icons and the share actions.
        val isSelecting = remember { mutableStateOf(true)}
        val selectedMode = remember { mutableStateOf(CollabResultMode.HORIZONTAL_STRIPES) }

        // The lambda reads `selectedMode.value` when it runs, not when it is created. A mode icon
        // can therefore set the mode first and then call this, and the event carries the new mode.
        // It is keyed on `onEvent`, so a new callback from the caller rebuilds it.
        val onGenerate = remember(onEvent){{ onEvent.invoke(CollabEvent.GenerateResult(selectedMode.value)) }}
        // Only clears the flag; the sheet then disappears because the branch at the top of this
        // function stops composing.
        val onDismiss = remember(showPreviewDialog){{ showPreviewDialog.value = false }}

        BottomSheet(
            showBottomSheet = showPreviewDialog,
            color = grayExtraLite2,
            hide = onDismiss,
            showBottomSpacer = true,
            header = {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    // The header changes with the phase. The selecting phase gets a close button
                    // and possibly Generate; the result phase gets a back-to-grid button and a
                    // share icon.
                    if (isSelecting.value) {
                        BackButton(onClick = remember(showPreviewDialog){{ showPreviewDialog.value = false }})
                        // The check uses the size of `latestList`, the loaded entries, not
                        // `selectedList`. With zero or one loaded entry no Generate button is
                        // shown at all.
                        if (latestList.size > 1) {
                            Button(
                                onClick = remember(onGenerate){{
                                    // The phase flips before the event is sent. The result phase
                                    // therefore appears at once, showing whatever bitmap `result`
                                    // holds until the caller replaces it.
                                    isSelecting.value = false
                                    onGenerate.invoke()
                                }},
                                modifier = Modifier.padding(end = 10.dp),
                                shape = RoundedCornerShape(12.dp),
                                colors = ButtonColors(
                                    sketcharARBlueColor,
                                    Color.White,
                                    gray,
                                    gray,
                                ),
                                contentPadding = PaddingValues(horizontal = 16.dp)
                            ) {
                                Text(
                                    text = stringResource(R.string.collab_preview_generate),
                                    fontFamily = BoldFontFamily,
                                    fontWeight = FontWeight.W800,
                                    fontSize = 16.sp
                                )
                            }
                        }
                    } else {
                        // Going back to the grid only flips the phase. `selectedList`,
                        // `selectedMode` and the last result are left as they are, so the previous
                        // selection is still marked.
                        val showSelecting = remember {{ isSelecting.value = true }}
                        BackButton(onClick = showSelecting)
                        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                            // Sends `ShareResult` without switching phase; the tappable area
                            // includes the 15dp padding plus 7dp extra on the end.
                            val onShare = remember(onEvent){{ onEvent.invoke(CollabEvent.ShareResult) }}
                            Image(
                                painter = painterResource(R.drawable.share_icon),
                                contentDescription = "",
                                modifier = Modifier.padding(15.dp).padding(end = 7.dp).noGlitchClickable(onShare),
                            )
                        }
                    }
                }
            },
            content = {
                Box(modifier = Modifier.fillMaxHeight(0.8f), contentAlignment = Alignment.TopStart) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The instruction line takes a fixed 52dp row, and only in the selecting
                        // phase. The area below it starts 52dp lower than in the result phase.
                        if (isSelecting.value) {
                            Box(modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 20.dp), contentAlignment = Alignment.Center) {
                                Text(
                                    text = stringResource(R.string.collab_preview_choose),
                                    style = textP5medium,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                        // Fills the height left in the column, which is bounded by the outer box
                        // at 80% of the sheet height.
                        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                            if (isSelecting.value) {
                                // Selection changes are not handled here. The grid gets `onEvent`
                                // and `selectedList` directly, so taps on entries go straight to
                                // the caller.
                                SelectableEntriesGrid(
                                    scrollState = rememberLazyGridState(),
                                    publicEntries = latestList,
                                    isLoading = isLoading,
                                    onUiEvent = onEvent,
                                    selectedList = selectedList
                                )
                            } else {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The width is fixed and the height comes from the 0.7 ratio:
                                    // 262dp / 0.7 ≈ 374dp tall, whatever the bitmap's own
                                    // proportions.
                                    Image(
                                        bitmap = result.value.asImageBitmap(),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .width(262.dp)
                                            .aspectRatio(0.7f)
                                            .clip(RoundedCornerShape(10.dp))
                                    )

                                    Spacer(Modifier.size(28.dp))

                                    Row(
                                        modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        // Each mode icon sets `selectedMode` and then calls
                                        // `onGenerate`, which reads the value just set. Tapping
                                        // this icon sends `GenerateResult(VERTICAL_STRIPES)`.
                                        // Tapping the icon of the mode already chosen still sends
                                        // a new generate event.
                                        val verticalClick = remember(onGenerate){{selectedMode.value = CollabResultMode.VERTICAL_STRIPES; onGenerate.invoke()}}
                                        // Tinted blue only when this is the current mode; the
                                        // other icons stay gray (DFDFDF).
                                        Icon(
                                            painter = painterResource(R.drawable.collab_resulttype_vertical),
                                            contentDescription = "",
                                            modifier = Modifier.noGlitchClickable(onClick = verticalClick),
                                            tint = if (selectedMode.value == CollabResultMode.VERTICAL_STRIPES) {
                                                sketcharARBlueColor
                                            } else {
                                                Color(0xFFDFDFDF)
                                            }
                                        )

                                        Spacer(Modifier.size(24.dp))

                                        // Same set-then-generate pattern as the vertical icon;
                                        // this is also the mode the popup opens with.
                                        val horizontalClick = remember(onGenerate){{selectedMode.value = CollabResultMode.HORIZONTAL_STRIPES; onGenerate.invoke()}}
                                        Icon(
                                            painter = painterResource(R.drawable.collab_resulttype_horizontal),
                                            contentDescription = "",
                                            modifier = Modifier.noGlitchClickable(onClick = horizontalClick),
                                            tint = if (selectedMode.value == CollabResultMode.HORIZONTAL_STRIPES) {
                                                sketcharARBlueColor
                                            } else {
                                                Color(0xFFDFDFDF)
                                            }
                                        )

                                        Spacer(Modifier.size(24.dp))

                                        // Same pattern for `PUZZLE`; the 24dp spacers between
                                        // icons are the only horizontal gaps, since the row is
                                        // centered.
                                        val puzzleClick = remember(onGenerate){{selectedMode.value = CollabResultMode.PUZZLE; onGenerate.invoke()}}
                                        Icon(
                                            painter = painterResource(R.drawable.collab_resulttype_puzzle),
                                            contentDescription = "",
                                            modifier = Modifier.noGlitchClickable(onClick = puzzleClick),
                                            tint = if (selectedMode.value == CollabResultMode.PUZZLE) {
                                                sketcharARBlueColor
                                            } else {
                                                Color(0xFFDFDFDF)
                                            }
                                        )
                                        Spacer(Modifier.size(24.dp))

                                        // Same pattern for `SPLASH`, the last of the four modes
                                        // offered here.
                                        val splashClick = remember(onGenerate){{selectedMode.value = CollabResultMode.SPLASH; onGenerate.invoke()}}
                                        Icon(
                                            painter = painterResource(R.drawable.collab_resulttype_splash),
                                            contentDescription = "",
                                            modifier = Modifier.noGlitchClickable(onClick = splashClick),
                                            tint = if (selectedMode.value == CollabResultMode.SPLASH) {
                                                sketcharARBlueColor
                                            } else {
                                                Color(0xFFDFDFDF)
                                            }
                                        )
                                    }

                                    Spacer(Modifier.size(28.dp))

                                    // Re-sends `GenerateResult` with the current mode and leaves
                                    // both the phase and the mode unchanged. The caller can
                                    // produce a new image in the same layout.
                                    Button(
                                        onClick = onGenerate,
                                        shape = RoundedCornerShape(18.dp),
                                        colors = ButtonColors(
                                            Color.Black.copy(alpha = 0.05f),
                                            Color.Black,
                                            Color.LightGray,
                                            Color.Gray
                                        ),
                                        contentPadding = PaddingValues(10.dp)
                                    ) {
                                        Text(
                                            text = stringResource(R.string.collab_result_create_another),
                                            fontFamily = BoldFontFamily,
                                            fontWeight = FontWeight.W800,
                                            fontSize = 16.sp,
                                            textAlign = TextAlign.Center
                                        )
                                    }

                                    // With a weighted child and a bounded height, the column takes
                                    // all the height available. The spacer absorbs the slack,
                                    // which pushes the publish button to the bottom of the result
                                    // area.
                                    Spacer(Modifier.weight(1f))

                                    // Publishing goes out as its own event, distinct from the
                                    // header's share icon, which sends `ShareResult`.
                                    CollabBottomButton(R.string.collab_preview_share, remember(onEvent){{ onEvent.invoke(CollabEvent.PublishResult) }})
                                }
                            }
                        }
                    }

                    // Drawn after the column in the same `Box`, so the loader sits on top of
                    // whichever phase is showing rather than replacing it.
                    if (isLoadingInCenter.value) {
                        LoaderInCenter()
                    }
                }
            }
        )
    }
}
