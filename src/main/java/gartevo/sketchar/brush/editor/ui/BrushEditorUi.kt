/*
 * Builds the brush editor screen in Jetpack Compose: a top bar, a white preview card showing the
 * brush name, and a row that places a section selector beside the controls for the chosen section.
 * BrushEditorScreen reads the settings and the dirty flag from the view model as state and passes
 * them down. The helper composables keep no state of their own apart from scroll positions, and
 * they report taps through the callbacks they are given. Done and share clicks are not run inside
 * the click handler; they are stored as a pending action, which a LaunchedEffect runs afterwards.
 * Leaving with unsaved changes goes through ConfirmDialog, and the screen stays awake while the
 * editor is composed.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.navigation.content.SketcharTheme

/**
 * Entry composable for the editor. previewSlot is drawn inside the name card and fills it, and
 * showProBadge only adds the badge beside Done. onDone and onShare receive the settings as they
 * stand when the queued action runs, not when the button was tapped, because the delegated
 * settings value is read inside the lambda.
 */
@Composable
fun BrushEditorScreen(
    viewModel: BrushEditorViewModel,
    previewSlot: @Composable (Modifier) -> Unit,
    onClose: () -> Unit,
    onDone: (BrushSettings) -> Unit,
    onShare: (BrushSettings) -> Unit,
    modifier: Modifier = Modifier,
    showProBadge: Boolean = false
) {
    // Collected as Compose state, so each emission recomposes the screen and updates the card
    // name, the section controls and the settings that the callbacks pass on.
    val settings by viewModel.settings.collectAsState()
    val isDirty by viewModel.isDirty.collectAsState()
    // rememberSaveable keeps the chosen section and the exit dialog flag across configuration
    // changes. The section starts at the first enum entry.
    var selectedSection by rememberSaveable { mutableStateOf(BrushEditorSection.entries.first()) }
    var showExitDialog by rememberSaveable { mutableStateOf(false) }
    // Uses plain remember, so a queued action is dropped rather than restored on a configuration
    // change. It holds one action at most, and a second click before it runs replaces the first.
    var pendingDialog by remember { mutableStateOf<(() -> Unit)?>(null) }

    // Unsaved changes ask for confirmation before leaving the editor.
    val onBack: () -> Unit = {
        if (isDirty) {
            showExitDialog = true
        } else {
            onClose()
        }
    }
    // System back goes through the same onBack as the top bar arrow, so both paths check isDirty
    // before closing.
    BackHandler(onBack = onBack)

    // Runs a queued action once, outside of the click handler that queued it.
    pendingDialog?.let { action ->
        LaunchedEffect(action) {
            // Clearing the action before running it removes the effect on the next pass. Each
            // click builds a new lambda, so a repeated click is a new key and runs once again.
            pendingDialog = null
            action()
        }
    }

    // Keeps the display awake for as long as the editor stays in the composition.
    ViewEffect()

    SketcharTheme(true) {
        Column(modifier = modifier.fillMaxSize()) {
            // Share and Done do not call their callbacks directly; each stores a fresh lambda in
            // pendingDialog for the effect above to run.
            BrushEditorTopBar(
                isBuiltinCopy = viewModel.isBuiltIn,
                showProBadge = showProBadge,
                onClose = onBack,
                onShare = { pendingDialog = { onShare(settings) } },
                onDone = { pendingDialog = { onDone(settings) } },
                modifier = Modifier.fillMaxWidth()
            )
            NamedBrushCard(
                name = settings.name,
                content = { previewSlot(Modifier.fillMaxSize()) }
            )
            // weight gives the selector and the selected section's controls the height left under
            // the card; each scrolls on its own when its rows do not fit.
            Row(modifier = Modifier.weight(1f)) {
                // The selector has a fixed 140dp width, and the section controls take the rest of
                // the row. Tapping a row only changes selectedSection, which picks what
                // SectionContent shows.
                BrushModeSelector(
                    selected = selectedSection,
                    onSelect = { selectedSection = it },
                    modifier = Modifier.width(140.dp)
                )
                SectionContent(
                    viewModel = viewModel,
                    settings = settings,
                    section = selectedSection,
                    modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
                )
            }
        }
        // Confirm hides the dialog and queues onDone in the same way as the Done button. Discard
        // leaves through onClose without saving.
        if (showExitDialog) {
            ConfirmDialog(
                onConfirm = { showExitDialog = false; pendingDialog = { onDone(settings) } },
                onDiscard = onClose,
                onDismiss = { showExitDialog = false }
            )
        }
    }
}

/**
 * Sets keepScreenOn on the hosting view while composed. DisposableEffect is keyed on the view: if
 * LocalView changes, the old view's flag is cleared before the new view's flag is set, and leaving
 * the composition clears it.
 */
@Composable
fun ViewEffect() {
    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose {
            view.keepScreenOn = false
        }
    }
}

/**
 * Lays out one row: a back arrow, a title column, a share button and a Done pill. isBuiltinCopy
 * adds a lock caption under the title. The bar only forwards taps to its callbacks.
 */
@Composable
fun BrushEditorTopBar(
    isBuiltinCopy: Boolean,
    showProBadge: Boolean,
    onClose: () -> Unit,
    onShare: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .clickable(onClick = onClose),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color.White
            )
        }
        // weight(1f) gives the titles the width left over after the fixed-size buttons and the
        // 12dp gaps. A long title is ellipsized instead of pushing the buttons off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            Text(
                text = stringResource(R.string.brush_editor_title),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = BrushEditorColors.textStyle(20.sp)
            )
            if (isBuiltinCopy) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Filled.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                        tint = BrushEditorColors.previewCaption
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.brush_editor_builtin_copy),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = BrushEditorColors.textStyle(11.sp, BrushEditorColors.previewCaption)
                    )
                }
            }
        }
        // A 44dp circular share button whose icon carries a content description, unlike the back
        // arrow and lock icons.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(BrushEditorColors.fieldBackground)
                .clickable(onClick = onShare),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Share,
                contentDescription = stringResource(R.string.hub_projects_page_menu_share),
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
        }
        // The pill is fixed at 36dp high, and its width follows the text, the optional badge and
        // 18dp of padding on each side.
        Box(
            modifier = Modifier
                .height(36.dp)
                .clip(CircleShape)
                .background(Color.White)
                .clickable(onClick = onDone)
                .padding(horizontal = 18.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.done),
                    maxLines = 1,
                    style = BrushEditorColors.textStyle(16.sp, BrushEditorColors.brand)
                )
                if (showProBadge) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Image(
                        painter = painterResource(R.drawable.pro_icon),
                        contentDescription = null,
                        modifier = Modifier.height(16.dp)
                    )
                }
            }
        }
    }
}

/**
 * A white card with rounded corners. The caller's content is drawn behind the brush name, which
 * sits at the top start corner.
 */
@Composable
fun NamedBrushCard(
    name: String,
    content: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    // The height follows the width through the aspect ratio. For example, a card 360dp wide is
    // about 254.6dp tall. The clip rounds both the background and the preview content.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.4137931f)
            .clip(RoundedCornerShape(9.dp))
            .background(Color.White)
    ) {
        // The content is composed first, so the name text is drawn on top of the preview.
        content()
        // An empty name falls back to the localized new-brush string. The name stays on one line
        // and is ellipsized within the 15dp side padding.
        Text(
            text = name.ifEmpty { stringResource(R.string.brush_editor_new_brush) },
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 15.dp, top = 10.dp, end = 15.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = BrushEditorColors.textStyle(12.sp, BrushEditorColors.secondaryLabel)
        )
    }
}

/**
 * A vertical list of every editor section with its own scroll state. The list only reports taps
 * and does not change the selection itself.
 */
@Composable
fun BrushModeSelector(
    selected: BrushEditorSection,
    onSelect: (BrushEditorSection) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        // One row for each enum entry, in declaration order. The selected row is tinted white and
        // the others use the caption color.
        BrushEditorSection.entries.forEach { section ->
            val tint = if (section == selected) Color.White else BrushEditorColors.previewCaption
            // The whole 36dp row is clickable. Tapping the section that is already selected still
            // calls onSelect.
            Row(
                modifier = Modifier.fillMaxWidth().height(36.dp).clickable { onSelect(section) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(imageVector = section.iconRes(), contentDescription = null, modifier = Modifier.size(14.dp), tint = tint)
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = stringResource(section.labelRes()),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = BrushEditorColors.textStyle(14.sp, tint)
                )
            }
        }
    }
}

/**
 * A dialog asking whether to keep edits before leaving. It holds no state, and the caller decides
 * what each button does.
 */
@Composable
fun ConfirmDialog(
    onConfirm: () -> Unit,
    onDiscard: () -> Unit,
    onDismiss: () -> Unit
) {
    // Tapping outside the dialog or pressing back only calls onDismiss. The cancel button calls
    // onDismiss and then onDiscard, so the screen clears its flag before closing. The confirm
    // button, labelled with the done string, calls only onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = stringResource(R.string.done))
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss(); onDiscard() }) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        title = { Text(text = stringResource(R.string.brush_editor_title)) },
        containerColor = BrushEditorColors.panel
    )
}
