/*
 * Shows the brush editor over the rest of the screen whenever the view model holds an editor
 * request, and builds the brush-library actions that open it. BrushEditorHost keys each request by
 * id, and BrushEditorContent then creates an editor view model and a preview controller, feeding
 * every settings change into the preview. Done and Share both go through saveBrush, which checks
 * Pro status and the re-entry flag before renderAndSave renders a thumbnail, saves through
 * BrushViewModel and marks the editor clean. rememberBrushEditorActions wires library callbacks to
 * a new-set dialog, a delete confirmation, a document picker for import and shareFile for export.
 */
package gartevo.sketchar.brush.editor

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.PurchaseState
import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.brushesv2.ui.BrushActions
import gartevo.sketchar.brush.editor.preview.BrushPreview
import gartevo.sketchar.brush.editor.ui.BrushEditorScreen
import gartevo.sketchar.brush.editor.ui.BrushEditorViewModel
import gartevo.sketchar.brush.editor.ui.BrushEditorColors
import java.io.File

private const val TAG = "BrushEditorHost"

/**
 * getUriForFile throws if no FileProvider with this authority is registered or if the file lies
 * outside its configured paths; shareFile catches that and shows a toast.
 */
private const val FILE_PROVIDER_AUTHORITY = "gartevo.sketchar.provider"
/**
 * Pixel size of the thumbnail that renderAndSave renders on every save, 400 by 130.
 */
private const val PREVIEW_WIDTH = 400
private const val PREVIEW_HEIGHT = 130

// MIME types accepted by the brush-set import picker.
internal val IMPORT_MIME_TYPES =
    arrayOf(
        "application/octet-stream",
        "application/zip",
        "*/*",
    )

/**
 * Everything remembered here lives only as long as one key(request.id) group in BrushEditorHost,
 * so a new request starts with fresh editor and preview state.
 */
@Composable
private fun BrushEditorContent(
    viewModel: BrushViewModel,
    request: BrushEditorRequest,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Editor VM: constructed once per request and seeded with the
    // request's initial settings. The caller keys this composition on
    // `request.id`, so a different request creates a fresh instance.
    val editorViewModel = remember { BrushEditorViewModel(request.initial, request.isBuiltIn, request.source == null) }

    // Preview controller: created once per composition and released
    // when the host leaves the composition.
    val preview = remember { BrushPreview(context) }
    DisposableEffect(preview) {
        onDispose { preview.release() }
    }

    // Whenever the editor settings change, push them into the
    // preview controller so the next frame reflects the new brush.
    LaunchedEffect(editorViewModel, preview) {
        editorViewModel.settings.collect { preview.updateSettings(it) }
    }

    val copySuffix = stringResource(R.string.brush_editor_copy_suffix)
    // Only drives the Pro badge; saveBrush reads PurchaseState.boughtState.value again at tap time
    // rather than using this snapshot.
    val bought by PurchaseState.boughtState.collectAsState()
    // Re-entry guard: a second confirm during an in-flight render+save
    // would start a duplicate save.
    val saving = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            // Consume every pointer event so touches don't reach the layer underneath.
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    // The loop never ends on its own; it stops when the pointerInput coroutine is
                    // cancelled as the Box leaves composition.
                    while (true) {
                        awaitPointerEvent().changes.forEach { it.consume() }
                    }
                }
            },
    ) {
        // Done and Share differ only in onSaved: Done clears the editor request, while Share
        // exports the saved brush and shares the file with the editor left open. If export fails,
        // getOrNull yields null and nothing is shared, with no message.
        BrushEditorScreen(
            viewModel = editorViewModel,
            previewSlot = { BrushEditorScreenContent(controller = preview) },
            onClose = { viewModel.clearBrushEditor() },
            onDone = {
                saveBrush(
                    viewModel = viewModel,
                    scope = scope,
                    saving = saving,
                    editorViewModel = editorViewModel,
                    preview = preview,
                    copySuffix = copySuffix,
                    context = context,
                    onSaved = { viewModel.clearBrushEditor() },
                )
            },
            onShare = {
                saveBrush(
                    viewModel = viewModel,
                    scope = scope,
                    saving = saving,
                    editorViewModel = editorViewModel,
                    preview = preview,
                    copySuffix = copySuffix,
                    context = context,
                    onSaved = { brush -> viewModel.exportBrush(brush).getOrNull()?.let { shareFile(context, it) } },
                )
            },
            showProBadge = !bought,
        )
    }
}

/**
 * Hosts the brush editor for the view model's current request, if any.
 * Each request id gets its own composition.
 */
@Composable
fun BrushEditorHost(viewModel: BrushViewModel) {
    // With no request nothing is composed, so the previous editor's effects dispose and its
    // preview is released.
    val request = viewModel.brushEditorState.collectAsState().value ?: return
    // A new id discards the remembered editor view model and preview instead of reusing them for a
    // different brush.
    key(request.id) {
        BrushEditorContent(viewModel, request)
    }
}

@Composable
private fun ConfirmDialog(text: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The brush name passed as text becomes the title, and the body is a fixed question; outside
    // taps and Cancel both call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(text) },
        text = { Text("Delete this brush?") },
        containerColor = BrushEditorColors.panel,
    )
}

@Composable
private fun NewSetDialog(onCreate: (String) -> Unit, onDismiss: () -> Unit) {
    // Starts empty each time the dialog enters composition; OK passes the text as typed, blank
    // included.
    var name by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onCreate(name) }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text("New brush set") },
        text = {
            OutlinedTextField(value = name, onValueChange = { name = it })
        },
        containerColor = BrushEditorColors.panel,
    )
}

/**
 * Renders the preview thumbnail, saves the edited brush and hands the
 * saved brush to [onSaved]. Re-entry is guarded by [saving] so a rapid
 * double-tap can't start a second render+save. Failures keep the editor
 * open with its unsaved changes intact.
 */
internal fun saveBrush(
    viewModel: BrushViewModel,
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    editorViewModel: BrushEditorViewModel,
    preview: BrushPreview,
    copySuffix: String,
    context: Context,
    onSaved: suspend (BrushV2) -> Unit,
) {
    // A tap while a save is running is dropped, not queued.
    if (saving.value) return
    if (!PurchaseState.boughtState.value) {
        // Save is a gated action: a non-Pro user lands on the
        // purchase screen instead of committing.
        viewModel.onSyncRequested()
        return
    }
    // Set before launching so a second tap in the same frame already returns at the guard above.
    saving.value = true
    scope.launch {
        // Settings are read when the coroutine runs, so edits made after that are not part of this
        // save.
        val saved = renderAndSave(
            preview = preview,
            viewModel = viewModel,
            copySuffix = copySuffix,
            settings = editorViewModel.settings.value,
            context = context,
            editorViewModel = editorViewModel,
        )
        // Cleared before onSaved runs, so the flag is already off while Share's export runs.
        saving.value = false
        // Null means renderAndSave already logged and toasted the failure; the editor stays open
        // and stays dirty.
        if (saved != null) onSaved(saved)
    }
}

private suspend fun renderAndSave(
    preview: BrushPreview,
    viewModel: BrushViewModel,
    copySuffix: String,
    context: Context,
    editorViewModel: BrushEditorViewModel,
    settings: BrushSettings,
): gartevo.sketchar.base.zip.BrushV2? {
    // The thumbnail is drawn in white from the same settings passed to the save.
    val thumbnail = preview.renderBitmap(
        settings = settings,
        width = PREVIEW_WIDTH,
        height = PREVIEW_HEIGHT,
        color = android.graphics.Color.WHITE,
    )
    // The copy-suffix string goes in as the name argument; the name on the returned brush is what
    // the editor adopts below.
    val saved = viewModel.saveBrushFromEditor(settings = settings, bitmap = thumbnail, name = copySuffix)
    val newBrush = saved.getOrNull()
    if (newBrush == null) {
        Log.d(TAG, "save failed: ${saved.exceptionOrNull()?.message}")
        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
        return null
    }
    // The saved name can differ from the editor's draft; reflect the
    // saved name in the editor state.
    if (newBrush.settings.name != settings.name) {
        // For example, a draft named "Ink" saved as "Ink copy" would change the editor's name
        // field to "Ink copy".
        editorViewModel.update { it.name = newBrush.settings.name }
    }
    // Comes after the name update so the clean baseline includes the adopted name.
    editorViewModel.markClean()
    return newBrush
}

@Composable
internal fun Divider(widthPx: Float, color: Color) {
    // Draws a horizontal line across the vertical middle: in a 40-pixel-tall box it runs at y =
    // 20, with widthPx as its thickness.
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = widthPx,
        )
    }
}

// Shares [source] through the app's FileProvider.
@Suppress("SwallowedException")
internal fun shareFile(context: Context, source: java.io.File) {
    try {
        val uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, source)
        val send = Intent(Intent.ACTION_SEND).apply {
            // A generic binary type, so the chooser offers any app that accepts a file stream.
            type = "application/octet-stream"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Putting the URI in clipData as well as EXTRA_STREAM lets the read grant below reach
            // the app picked in the chooser.
            clipData = ClipData.newRawUri(source.name, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(send, null))
    } catch (e: Exception) {
        Log.d(TAG, "share failed: ${e.message}")
        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Composable-side factory for the [BrushActions] used by the
 * preview layer. Returns null when the library isn't ready so the
 * caller can omit the slot.
 */
@Composable
internal fun rememberBrushEditorActions(viewModel: BrushViewModel): BrushActions? {
    // Returns before any remember call, so no state below exists until the library is ready, and
    // it is dropped if readiness flips back.
    if (!viewModel.isBrushLibraryReady()) return null
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // True while NewSetDialog is showing; it does not track a save in progress.
    var saving by remember { mutableStateOf(false) }
    // The brush waiting for delete confirmation; non-null shows ConfirmDialog.
    var pendingDelete by remember { mutableStateOf<gartevo.sketchar.base.zip.BrushV2?>(null) }
    val copySuffix = stringResource(R.string.brush_editor_copy_suffix)
    val importedMessage = stringResource(R.string.brush_set_imported)

    // The picker result goes to BrushImportUriCallback together with the scope, view model,
    // context and imported-message text.
    val importLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument(),
        onResult = BrushImportUriCallback(scope, viewModel, context, importedMessage),
    )

    if (saving) {
        NewSetDialog(
            onCreate = { name ->
                scope.launch {
                    // Closes the dialog before the suspending createBrushSet call, so a slow
                    // create cannot be started twice from the same dialog.
                    saving = false
                    viewModel.createBrushSet(name)
                }
            },
            onDismiss = { saving = false },
        )
    }
    // Local copy so the confirm lambda still deletes this brush after pendingDelete is set back to
    // null.
    val toDelete = pendingDelete
    if (toDelete != null) {
        ConfirmDialog(
            text = toDelete.settings.name,
            onConfirm = {
                scope.launch {
                    // Cleared first so the dialog closes before the suspending delete runs.
                    pendingDelete = null
                    viewModel.deleteBrush(toDelete)
                }
            },
            onDismiss = { pendingDelete = null },
        )
    }

    // Built once per view model; the lambdas write saving and pendingDelete through captured state
    // delegates, so they still drive the dialogs above on later recompositions.
    return remember(viewModel) {
        BrushActions(
            onNewSet = { saving = true },
            onNewBrush = viewModel::openNewBrushEditor,
            onImport = { importLauncher.launch(IMPORT_MIME_TYPES) },
            onExport = { brush ->
                scope.launch {
                    viewModel.exportBrush(brush).getOrNull()?.let { shareFile(context, it) }
                }
            },
            onDuplicate = { brush ->
                scope.launch { viewModel.duplicateBrush(brush, copySuffix) }
            },
            onEdit = viewModel::openBrushEditor,
            // Deleting asks first: the confirm dialog above deletes pendingDelete.
            onDelete = { pendingDelete = it },
            isBundled = IsBrushBundledCheck(viewModel),
        )
    }
}
