/*
 * Renders one editor section at a time as rows of sliders, checkboxes, text fields, menus and
 * image pickers bound to a BrushSettings. SectionContent picks the section composable from the
 * BrushEditorSection value. Each row reads its current value from the settings passed in and its
 * reset value from viewModel.defaults. Each edit goes back through viewModel.update, either as a
 * lambda that mutates the settings or as an action object. The shape and grain sections decode a
 * picked image on Dispatchers.IO through decodeBitmap before handing it to the view model, and
 * reload their thumbnails off the main thread whenever the image or asset fields change.
 */
package gartevo.sketchar.brush.editor.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.logPrefixed
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushSettings.GrainControl

/**
 * Log tag passed to logPrefixed for both decode failures and thumbnail-load failures.
 */
private const val TAG = "BrushEditor"

// Picked images are downsampled by powers of two toward this longest side.
private const val MAX_IMAGE_SIDE = 1024

/** Per-section controls for the brush editor, one section at a time. */
@Composable
fun SectionContent(
    viewModel: BrushEditorViewModel,
    settings: BrushSettings,
    section: BrushEditorSection,
    modifier: Modifier = Modifier,
) {
    // All sections share the 18.dp vertical gap between rows, because the section composables emit
    // their rows directly into this Column.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(18.dp)) {
        when (section) {
            BrushEditorSection.STROKE_PATH -> StrokePathSection(viewModel, settings)
            BrushEditorSection.SHAPE -> ShapeSection(viewModel, settings)
            BrushEditorSection.GRAIN -> GrainSection(viewModel, settings)
            BrushEditorSection.PROPERTIES -> PropertiesSection(viewModel, settings)
            BrushEditorSection.DYNAMICS -> DynamicsSection(viewModel, settings)
            BrushEditorSection.STYLUS -> StylusSection(viewModel, settings)
            BrushEditorSection.INFO -> InfoSection(viewModel, settings)
        }
    }
}

// region sections

@Composable
fun StrokePathSection(viewModel: BrushEditorViewModel, settings: BrushSettings) {
    // The lower bound is 0.01 rather than 0, so the slider cannot set spacing to zero.
    SliderRow(
        label = stringResource(R.string.brush_editor_spacing),
        value = settings.spacing,
        range = 0.01f..4.00f,
        defaultValue = viewModel.defaults.spacing,
        onValueChange = { viewModel.update { s -> s.spacing = it } },
        unit = ValueUnit.PERCENT,
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_jitter),
        value = settings.positionalScatter,
        range = 0f..5.00f,
        defaultValue = viewModel.defaults.positionalScatter,
        onValueChange = { viewModel.update { s -> s.positionalScatter = it } },
        unit = ValueUnit.PERCENT,
    )
}

/**
 * Combines a stamp-image picker and thumbnail with the angle, rotation, rotational-jitter and
 * antialiasing controls.
 */
@Composable
fun ShapeSection(viewModel: BrushEditorViewModel, settings: BrushSettings) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // PickVisualMedia delivers a null uri when the user backs out, so nothing is launched then.
    // Decoding runs on the IO dispatcher, and the update is made back in the composition's
    // coroutine scope.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) scope.launch {
            // A failed decode returns null and ends the coroutine, so no SetStampImage
            // update runs.
            val bitmap = withContext(Dispatchers.IO) { decodeBitmap(context, uri) } ?: return@launch
            viewModel.update(SetStampImage(bitmap))
        }
    }
    // Keyed on stampImage and shapeAsset, so the thumbnail reloads when either one changes. It
    // holds null until the first load finishes.
    val shapeThumb by produceState<ImageBitmap?>(null, settings.stampImage, settings.shapeAsset) {
        // The stamp bitmap, or the shape asset when no bitmap is set, loaded off the main thread.
        value = withContext(Dispatchers.IO) { loadThumbnail(settings, context) }
    }
    // Upload restricts the system picker to images. Reset is sent as the ResetShapeAction object
    // instead of a mutation lambda.
    UploadResetSection(
        image = shapeThumb,
        resetTitle = stringResource(R.string.brush_editor_reset_shape),
        onUpload = { imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
        onReset = { viewModel.update(ResetShapeAction) },
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_initial_angle),
        value = settings.angle,
        range = 0f..360f,
        defaultValue = viewModel.defaults.angle,
        onValueChange = { viewModel.update { s -> s.angle = it } },
        unit = ValueUnit.DEGREES,
    )
    // The range is signed, from -1 to 1, and only the maximum end gets a label.
    SliderRow(
        label = stringResource(R.string.brush_editor_rotation),
        value = settings.angleDynamics,
        range = -1f..1f,
        defaultValue = viewModel.defaults.angleDynamics,
        onValueChange = { viewModel.update { s -> s.angleDynamics = it } },
        maxLabel = stringResource(R.string.brush_editor_follow_stroke),
    )
    // This range runs to 2.00, unlike the 0..1 jitter sliders elsewhere, and both ends carry
    // labels.
    SliderRow(
        label = stringResource(R.string.brush_editor_rotational_jitter),
        value = settings.rotationalScatter,
        range = 0f..2.00f,
        defaultValue = viewModel.defaults.rotationalScatter,
        onValueChange = { viewModel.update { s -> s.rotationalScatter = it } },
        unit = ValueUnit.PERCENT,
        minLabel = stringResource(R.string.brush_editor_none),
        maxLabel = stringResource(R.string.brush_editor_max),
    )
    CheckboxRow(
        title = stringResource(R.string.brush_editor_antialiasing),
        checked = settings.antialiasing,
        onCheckedChange = {
            viewModel.update { s -> s.antialiasing = it }
        },
    )
}

/**
 * Grain texture picker and thumbnail, followed by the GrainControl sliders, blend-mode menu and
 * offset-jitter toggle.
 */
@Composable
fun GrainSection(viewModel: BrushEditorViewModel, settings: BrushSettings) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // g is used only to read the displayed values. Every write goes through s.grainControl inside
    // update, so it lands on the settings object that the view model passes to the lambda.
    val g = settings.grainControl
    val defaults = viewModel.defaults.grainControl
    // Unlike the shape picker, the decoded grain bitmap is assigned directly to grainImage inside
    // an update lambda.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) scope.launch {
            val bitmap = withContext(Dispatchers.IO) { decodeBitmap(context, uri) } ?: return@launch
            viewModel.update { s -> s.grainImage = bitmap }
        }
    }
    // Reloads when grainImage or grainAsset changes. getGrainBitmap gets the AssetManager, and the
    // bitmap is converted for Compose on the IO dispatcher.
    val grainThumb by produceState<ImageBitmap?>(null, settings.grainImage, settings.grainAsset) {
        value = withContext(Dispatchers.IO) {
            try {
                settings.getGrainBitmap(context.assets)?.asImageBitmap()
            } catch (t: Throwable) {
                logPrefixed("thumbnail load failed: ", t.message, TAG)
                null
            }
        }
    }
    // Reset sends ClearGrainImage rather than restoring a default through a lambda.
    UploadResetSection(
        image = grainThumb,
        resetTitle = stringResource(R.string.brush_editor_reset_grain),
        onUpload = { imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
        onReset = { viewModel.update(ClearGrainImage) },
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_depth),
        value = g.depth,
        range = 0f..1f,
        defaultValue = defaults.depth,
        onValueChange = { viewModel.update { s -> s.grainControl.depth = it } },
        minLabel = stringResource(R.string.brush_editor_none),
        maxLabel = stringResource(R.string.brush_editor_max),
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_brightness),
        value = g.brightness,
        range = -1f..1f,
        defaultValue = defaults.brightness,
        onValueChange = { viewModel.update { s -> s.grainControl.brightness = it } },
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_contrast),
        value = g.contrast,
        range = -1f..1f,
        defaultValue = defaults.contrast,
        onValueChange = { viewModel.update { s -> s.grainControl.contrast = it } },
    )
    // The options come from the blendModes list below, shown in that list's order and named
    // through BlendModeLabel.
    ChoiceMenu(
        title = stringResource(R.string.canvas_layers_blend_mode),
        selected = g.blendMode,
        options = blendModes,
        label = BlendModeLabel,
        onSelect = { viewModel.update { s -> s.grainControl.blendMode = it } },
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_scale),
        value = g.scale,
        range = 0.01f..2.00f,
        defaultValue = defaults.scale,
        onValueChange = { viewModel.update { s -> s.grainControl.scale = it } },
        unit = ValueUnit.PERCENT,
    )
    // Zoom runs from following the brush size at 0 to cropped at 1.
    SliderRow(
        label = stringResource(R.string.brush_editor_zoom),
        value = g.zoom,
        range = 0f..1f,
        defaultValue = defaults.zoom,
        onValueChange = { viewModel.update { s -> s.grainControl.zoom = it } },
        minLabel = stringResource(R.string.brush_editor_follow_size),
        maxLabel = stringResource(R.string.brush_editor_cropped),
    )
    // Movement runs from stamp at 0 to rolling at 1.
    SliderRow(
        label = stringResource(R.string.brush_editor_movement),
        value = g.movement,
        range = 0f..1f,
        defaultValue = defaults.movement,
        onValueChange = { viewModel.update { s -> s.grainControl.movement = it } },
        minLabel = stringResource(R.string.brush_editor_stamp),
        maxLabel = stringResource(R.string.brush_editor_rolling),
    )
    CheckboxRow(
        title = stringResource(R.string.brush_editor_offset_jitter),
        checked = g.offsetJitter,
        onCheckedChange = { viewModel.update { s -> s.grainControl.offsetJitter = it } },
    )
}

/**
 * Size limits, default size and default opacity of the brush.
 */
@Composable
fun PropertiesSection(viewModel: BrushEditorViewModel, settings: BrushSettings) {
    val d = viewModel.defaults
    // Minimum size tops out at 80, while maximum and default size go to 150. These sliders do not
    // enforce min ≤ default ≤ max among themselves.
    SliderRow(
        label = stringResource(R.string.brush_editor_min_size),
        value = settings.minimumBrushWeight,
        range = 1f..80f,
        defaultValue = d.minimumBrushWeight,
        onValueChange = { viewModel.update { s -> s.minimumBrushWeight = it } },
        unit = ValueUnit.NUMBER,
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_max_size),
        value = settings.maximumBrushWeight,
        range = 1f..150f,
        defaultValue = d.maximumBrushWeight,
        onValueChange = { viewModel.update { s -> s.maximumBrushWeight = it } },
        unit = ValueUnit.NUMBER,
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_default_size),
        value = settings.defaultBrushWeight,
        range = 1f..150f,
        defaultValue = d.defaultBrushWeight,
        onValueChange = { viewModel.update { s -> s.defaultBrushWeight = it } },
        unit = ValueUnit.NUMBER,
    )
    // Default opacity uses the plain 0..1 range with no unit.
    SliderRow(
        label = stringResource(R.string.brush_editor_default_opacity),
        value = settings.defaultBrushIntensity,
        range = 0f..1f,
        defaultValue = d.defaultBrushIntensity,
        onValueChange = { viewModel.update { s -> s.defaultBrushIntensity = it } },
    )
}

/** Speed dynamic-mapping sliders plus per-stamp random variation. */
@Composable
fun DynamicsSection(viewModel: BrushEditorViewModel, settings: BrushSettings) {
    val d = viewModel.defaults
    // Speed mappings are signed from -1 to 1, so a negative value is allowed as well as a positive
    // one.
    SliderRow(
        label = stringResource(R.string.brush_editor_speed_size),
        value = settings.weightSpeedDynamics,
        range = -1f..1f,
        defaultValue = d.weightSpeedDynamics,
        onValueChange = { viewModel.update { s -> s.weightSpeedDynamics = it } },
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_speed_opacity),
        value = settings.intensitySpeedDynamics,
        range = -1f..1f,
        defaultValue = d.intensitySpeedDynamics,
        onValueChange = { viewModel.update { s -> s.intensitySpeedDynamics = it } },
    )
    // Size jitter and opacity jitter stay in 0..1, and only opacity jitter labels its ends.
    SliderRow(
        label = stringResource(R.string.brush_editor_size_jitter),
        value = settings.weightJitter,
        range = 0f..1f,
        defaultValue = d.weightJitter,
        onValueChange = { viewModel.update { s -> s.weightJitter = it } },
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_opacity_jitter),
        value = settings.intensityJitter,
        range = 0f..1f,
        defaultValue = d.intensityJitter,
        onValueChange = { viewModel.update { s -> s.intensityJitter = it } },
        minLabel = stringResource(R.string.brush_editor_none),
        maxLabel = stringResource(R.string.brush_editor_max),
    )
}

/** Stylus: pressure / tilt dynamic-mapping sliders. */
@Composable
fun StylusSection(viewModel: BrushEditorViewModel, settings: BrushSettings) {
    val d = viewModel.defaults
    // All four stylus mappings share the signed -1..1 range, with no unit or end labels.
    SliderRow(
        label = stringResource(R.string.brush_editor_pressure_size),
        value = settings.weightPressureDynamics,
        range = -1f..1f,
        defaultValue = d.weightPressureDynamics,
        onValueChange = { viewModel.update { s -> s.weightPressureDynamics = it } },
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_pressure_opacity),
        value = settings.intensityPressureDynamics,
        range = -1f..1f,
        defaultValue = d.intensityPressureDynamics,
        onValueChange = { viewModel.update { s -> s.intensityPressureDynamics = it } },
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_tilt_size),
        value = settings.weightTiltDynamics,
        range = -1f..1f,
        defaultValue = d.weightTiltDynamics,
        onValueChange = { viewModel.update { s -> s.weightTiltDynamics = it } },
    )
    SliderRow(
        label = stringResource(R.string.brush_editor_tilt_opacity),
        value = settings.intensityTiltDynamics,
        range = -1f..1f,
        defaultValue = d.intensityTiltDynamics,
        onValueChange = { viewModel.update { s -> s.intensityTiltDynamics = it } },
    )
}

/** Identity and preview-size fields of the brush. */
@Composable
fun InfoSection(viewModel: BrushEditorViewModel, settings: BrushSettings) {
    // Only the initial text comes from settings. Every change is written straight into the
    // settings through update.
    TextFieldRow(
        placeholder = stringResource(R.string.auth_name),
        initialText = settings.name,
        onTextChange = { viewModel.update { s -> s.name = it } },
    )
    // A null author shows as an empty field. After an edit, the typed string, possibly empty, is
    // stored in place of null.
    TextFieldRow(
        placeholder = stringResource(R.string.brush_editor_author),
        initialText = settings.author ?: "",
        onTextChange = { viewModel.update { s -> s.author = it } },
    )
    // Description is the only text field here that sets singleLine to true.
    TextFieldRow(
        placeholder = stringResource(R.string.brush_editor_description),
        initialText = settings.description ?: "",
        onTextChange = { viewModel.update { s -> s.description = it } },
        singleLine = true,
    )
    // The preview-size slider covers 0..1 with no unit.
    SliderRow(
        label = stringResource(R.string.brush_editor_preview_size),
        value = settings.previewWeight,
        range = 0f..1f,
        defaultValue = viewModel.defaults.previewWeight,
        onValueChange = { viewModel.update { s -> s.previewWeight = it } },
    )
}

// endregion

// region helpers

/** Grain blend modes offered in the blend-mode menu, in display order. */
private val blendModes = listOf(
    GrainControl.BlendMode.MULTIPLY,
    GrainControl.BlendMode.OVERLAY,
    GrainControl.BlendMode.SOFT_LIGHT,
    GrainControl.BlendMode.HARD_LIGHT,
    GrainControl.BlendMode.DARKEN,
    GrainControl.BlendMode.LIGHTEN,
    GrainControl.BlendMode.HARD_MIX,
    GrainControl.BlendMode.DIFFERENCE,
    GrainControl.BlendMode.SUBTRACT,
    GrainControl.BlendMode.DIVIDE,
)

/** Decodes [uri] at a capped sample size and ARGB_8888 (see [MAX_IMAGE_SIDE]). Logs failures. */
fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
    // Decodes in two passes over two separate streams: the first reads only the dimensions, and
    // the second decodes pixels at the chosen sample size.
    return try {
        // With inJustDecodeBounds set, decodeStream fills in outWidth and outHeight and returns no
        // bitmap.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // If the stream is null or the header cannot be read, the bounds stay non-positive. The
        // loop below then leaves sampleSize at 1.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles sampleSize while halving once more still leaves the longest side at least
        // MAX_IMAGE_SIDE. For 4000×3000: 4000/2 = 2000 ≥ 1024 gives 2, then 4000/4 = 1000 stops
        // it, so the decode is about 2000×1500. For 2048: 1024 gives 2, then 512 stops it, leaving
        // 1024. For 2047, 1023 fails the first test, so sampleSize stays 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_IMAGE_SIDE) sampleSize *= 2
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            // The config is a preference passed to BitmapFactory, not a guarantee of the result's
            // format.
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // A fresh stream is opened because the bounds pass has already consumed the first. The
        // result is null if the resolver returns no stream or decodeStream fails.
        context.contentResolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, options)
        }
    } catch (t: Throwable) {
        logPrefixed("image decode failed: ", t.message, TAG)
        null
    }
}

// endregion
