/*
 * Builds the brush editor screen from hoisted state: a top bar, a card with the brush name around
 * the caller's preview, and a row that pairs a section selector with that section's scrollable
 * settings. The composable only reads settings and writes selectedSection, showUnsavedDialog and
 * afterDialog through small handler objects, so the caller owns all state. While showUnsavedDialog
 * is true, an unsaved-changes dialog is drawn over the screen, and each of its three buttons goes
 * through a handler that shares that flag.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding

@Composable
private fun BrushEditorScreenContent(
    modifier: Modifier,
    settings: State<BrushSettings>,
    selectedSection: MutableState<BrushEditorSection>,
    viewModel: BrushEditorViewModel,
    showUnsavedDialog: MutableState<Boolean>,
    afterDialog: MutableState<(() -> Unit)?>,
    showProBadge: Boolean,
    requestClose: () -> Unit,
    onShare: (BrushSettings) -> Unit,
    onDone: (BrushSettings) -> Unit,
    previewSlot: @Composable (ColumnScope.() -> Unit),
    onClose: () -> Unit,
) {
    // Black is painted first and the panel colour on top of it, so any transparency in the panel
    // colour shows black rather than what lies beneath.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .background(BrushEditorColors.panel),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .topInsetPadding(true)
                .systemBarsPaddingIf(true)
                .navigationBarsPadding(),
        ) {
            // The close button uses requestClose, while onClose reaches only the dialog's discard
            // handler further down.
            BrushEditorTopBar(
                isBuiltinCopy = viewModel.isBuiltIn,
                showProBadge = showProBadge,
                onClose = requestClose,
                onShare = ShareClickHandler(onShare, viewModel),
                onDone = DoneClickHandler(onDone, viewModel),
                modifier = Modifier.padding(start = 12.dp, top = 16.dp, end = 12.dp),
            )

            // Reading settings.value here subscribes this composable, so a rename recomposes the
            // whole content.
            NamedBrushCard(
                name = settings.value.name,
                content = { Column(content = previewSlot) },
                modifier = Modifier.padding(
                    start = 12.dp,
                    end = 12.dp,
                    top = 20.dp
                ),
            )

            // weight(1f) gives this row all the height left after the top bar and the card.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end = 12.dp, top = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Keyed on the state object, so the same handler instance survives recompositions
                // and the selector is not handed a new callback each time.
                val onSelectedSectionChanged = remember(selectedSection) {
                    SectionSelectionHandler(selectedSection)
                }

                BrushModeSelector(
                    selected = selectedSection.value,
                    onSelect = onSelectedSectionChanged,
                    modifier = Modifier.width(130.dp),
                )
                // Keyed by section so each section gets fresh composition state
                key(selectedSection.value) {
                    // Takes the width left after the 130 dp selector and the 14 dp gap. The scroll
                    // state is remembered inside the key block, so switching sections starts at
                    // the top.
                    SectionContent(
                        viewModel = viewModel,
                        settings = settings.value,
                        section = selectedSection.value,
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(bottom = 24.dp),
                    )
                }
            }
        }
    }

    // Composed after the Box, so the dialog sits above the editor whenever the flag is set.
    if (showUnsavedDialog.value) {
        val onConfirm = UnsavedChangesDismissHandler(
            showUnsavedDialog,
            onDone,
            viewModel,
            afterDialog
        )
        // Also keyed on onClose, so a new close callback from the caller yields a fresh handler
        // instead of a stale one.
        val onDismiss = remember(showUnsavedDialog, onClose) {
            UnsavedDialogClose(
                onClose,
                showUnsavedDialog,
                afterDialog
            )
        }
        val onCancel = remember(showUnsavedDialog) {
            DismissUnsavedDialog(
                showUnsavedDialog
            )
        }
        // The names cross here: the discard button gets UnsavedDialogClose, and plain dismissal
        // gets DismissUnsavedDialog, which holds only the flag.
        ConfirmDialog(
            onConfirm = onConfirm,
            onDiscard = onDismiss,
            onDismiss = onCancel,
        )
    }
}
