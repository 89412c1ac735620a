package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.bottomSheet
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

// Frame pacing of the animated lesson and coloring previews.
private val PreviewTiming = FrameTiming(stepMs = 700L, finishedMs = 1500L, fadeMs = 300)

/**
 * The sketchify sheet: top bar (close, crop), the styled preview and the style picker, the
 * face picker, the sliders of the selected style and the two draw buttons.
 */
@Composable
fun StyleDialog(
    show: MutableState<Boolean>,
    preview: Any?,
    thumbnails: Map<PictureStyle, Any>,
    styles: List<PictureStyle>,
    selectedStyle: PictureStyle,
    onStyleClick: (PictureStyle) -> Unit,
    loading: Boolean,
    onDismiss: () -> Unit,
    onShowSource: () -> Unit,
    onDraw: () -> Unit,
    onLearn: () -> Unit,
    faces: List<Bitmap>,
    selectedFaceIdx: Int,
    onFaceSelected: (Int) -> Unit,
    sliderAvailable: Boolean,
    intensity: Float,
    onIntensityChange: (Float) -> Unit,
    locked: Boolean,
    coloring: ColoringSettings,
) {
    bottomSheet(
        showBottomSheet = show,
        hide = onDismiss,
        header = { StyleTopBar(onDismiss = onDismiss, onCrop = onShowSource) },
    ) {
        StylePanel(
            preview, thumbnails, styles, selectedStyle, onStyleClick, onLearn, onDraw, loading, faces,
            selectedFaceIdx, onFaceSelected, sliderAvailable, intensity, onIntensityChange, locked, coloring,
        )
    }
}

@Composable
internal fun StyleTopBar(onDismiss: () -> Unit, onCrop: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(R.drawable.close_button_gray, "sketchify_close", onDismiss)
        Spacer(Modifier.weight(1f))
        IconButton(R.drawable.crop_aspect_ratio, "sketchify_crop", onCrop)
    }
}

@Composable
internal fun StylePanel(
    preview: Any?,
    thumbnails: Map<PictureStyle, Any>,
    styles: List<PictureStyle>,
    selected: PictureStyle,
    onStyleSelect: (PictureStyle) -> Unit,
    onDrawWithAr: () -> Unit,
    onDrawOnCanvas: () -> Unit,
    preparing: Boolean,
    faces: List<Bitmap>,
    selectedFace: Int,
    onFaceSelect: (Int) -> Unit,
    sliderOpen: Boolean,
    intensity: Float,
    onIntensityChange: (Float) -> Unit,
    drawLocked: Boolean,
    coloring: ColoringSettings,
) {
    StylePreview(
        preview,
        Modifier.fillMaxWidth().aspectRatio(1f).padding(horizontal = 16.dp).clip(RoundedCornerShape(16.dp)),
        ContentScale.Fit,
        PreviewTiming,
    )
    Spacer(Modifier.height(12.dp))
    // The face picker is shown only when there is a choice (two or more portraits).
    if (faces.isNotEmpty()) FaceSelectorComposable(faces, selectedFace, onFaceSelect)
    if (sliderOpen) {
        SliderComposable(stringResource(R.string.sketcher_intensity_button_title), intensity, onIntensityChange) {}
    }
    if (selected == PictureStyle.COLORING) PictureStyleScreen.ColoringSlider(coloring)
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        items(styles) { style ->
            StyleTile(style, thumbnails[style], style == selected, StyleSelectAction(onStyleSelect, style))
        }
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
    ) {
        val colors = NavContentLocals.colors
        PictureStyleScreen.StyleButton(
            stringResource(R.string.growh_plan_lesson_ar_mode_title),
            colors.buttonNeutralBackground.toArgb().toLong(), colors.labelPrimary.toArgb().toLong(),
            false, preparing, drawLocked, Modifier.weight(1f), onDrawWithAr,
        )
        PictureStyleScreen.StyleButton(
            stringResource(R.string.growh_plan_lesson_digital_mode_title),
            colors.brand.toArgb().toLong(), Color.White.toArgb().toLong(),
            true, preparing, drawLocked, Modifier.weight(1f), onDrawOnCanvas,
        )
    }
}

@Composable
private fun StyleTile(style: PictureStyle, thumbnail: Any?, selected: Boolean, onClick: () -> Unit) {
    val colors = NavContentLocals.colors
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.width(72.dp).throttledClickable(onClick).semantics(properties = TitleSemanticsLambda(style.name)),
    ) {
        StylePreview(
            thumbnail,
            Modifier.size(72.dp).clip(RoundedCornerShape(12.dp))
                .border(2.dp, if (selected) colors.brand else Color.Transparent, RoundedCornerShape(12.dp)),
            ContentScale.Crop,
            PreviewTiming,
        )
        Text(
            text = stringResource(style.titleId),
            style = textP5mediumThemed.copy(color = if (selected) colors.brand else colors.labelSecondary),
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}

/** Picker row of bitmaps (the detected faces); reports the index of the tapped one. */
@Composable
internal fun StyleThumbnailRow(thumbnails: List<Bitmap>, selected: Int, onSelect: (Int) -> Unit) {
    val brand = NavContentLocals.colors.brand
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
    ) {
        itemsIndexed(thumbnails) { i, face ->
            Image(
                bitmap = face.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(28.dp))
                    .border(2.dp, if (i == selected) brand else Color.Transparent, RoundedCornerShape(28.dp))
                    .throttledClickable(SelectIndexAction(onSelect, i))
                    .semantics(properties = FaceTagSemantics(i)),
            )
        }
    }
}

@Composable
internal fun LabeledSlider(title: String, value: Float, onValueChange: (Float) -> Unit, onValueChangeFinished: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(text = title, style = textP5mediumThemed)
        Slider(value = value, onValueChange = onValueChange, onValueChangeFinished = onValueChangeFinished)
    }
}

/** A bitmap, animated frames (a list of bitmaps) or, while nothing is rendered, a progress wheel. */
@Composable
internal fun StylePreview(source: Any?, modifier: Modifier, contentScale: ContentScale, timing: FrameTiming) {
    val frames = (source as? List<*>)?.filterIsInstance<Bitmap>()
    when {
        !frames.isNullOrEmpty() -> StepFrames(frames, modifier, contentScale, timing)
        source is Bitmap -> Image(source.asImageBitmap(), null, modifier, contentScale = contentScale)
        else -> Box(modifier.background(NavContentLocals.colors.fillQuarternary), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.size(24.dp))
        }
    }
}

@Composable
internal fun StepFrames(frames: List<Bitmap>, modifier: Modifier, contentScale: ContentScale, timing: FrameTiming) {
    BitmapCrossfade(frames, modifier, contentScale, timing)
}

/** Loops through [frames], fading each new frame in over the previous one. */
@Composable
internal fun BitmapCrossfade(frames: List<Bitmap>, modifier: Modifier, contentScale: ContentScale, timing: FrameTiming) {
    val index = remember(frames) { mutableIntStateOf(0) }
    val previous = remember(frames) { mutableIntStateOf(0) }
    val fadeIn = remember(frames) { Animatable(1f) }
    LaunchedEffect(frames) {
        if (frames.size > 1) StepFramesAnimation(frames, timing, fadeIn, index, previous)
    }
    Box(modifier) {
        frames.getOrNull(previous.intValue)?.let {
            Image(it.asImageBitmap(), null, Modifier.matchParentSize(), contentScale = contentScale)
        }
        frames.getOrNull(index.intValue)?.let {
            Image(it.asImageBitmap(), null, Modifier.matchParentSize().graphicsLayer(GraphicsAlphaBlock(fadeIn)), contentScale = contentScale)
        }
    }
}

@Composable
internal fun IconButton(iconId: Int, tag: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier.size(40.dp).throttledClickable(ClickForwarder(onClick)).semantics(properties = SemanticsTagSetter(tag)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(iconId), contentDescription = null, tint = NavContentLocals.colors.labelPrimary)
    }
}

internal object PictureStyleScreen {
    /** A draw button; shows a progress wheel while the drawing is prepared and a lock when locked. */
    @Composable
    fun StyleButton(
        text: String,
        background: Long,
        textColor: Long,
        withShadow: Boolean,
        preparing: Boolean,
        locked: Boolean,
        modifier: Modifier,
        onClick: () -> Unit,
    ) {
        val shape = RoundedCornerShape(14.dp)
        Row(
            modifier = modifier.height(52.dp)
                .then(if (withShadow) Modifier.shadow(6.dp, shape) else Modifier)
                .background(Color(background), shape)
                .clip(shape)
                .throttledClickable { if (!preparing) onClick() }
                .semantics(properties = TitleSemanticsLambda(text)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (preparing) {
                CircularProgressIndicator(Modifier.size(20.dp), color = Color(textColor), strokeWidth = 2.dp)
            } else {
                if (locked) {
                    Icon(painterResource(R.drawable.hub_lock_icon), null, Modifier.size(16.dp), tint = Color(textColor))
                    Spacer(Modifier.width(6.dp))
                }
                Text(text = text, style = textP4mediumThemed.copy(color = Color(textColor)))
            }
        }
    }

    /** Number of colours of the coloring page, 12 to 48. */
    @Composable
    fun ColoringSlider(controls: ColoringSettings) {
        LabeledSlider(
            stringResource(R.string.sketchify_coloring_colors),
            (controls.colors - 12) / COLOR_RANGE,
            ControlsSliderCallback(controls, COLOR_RANGE),
            controls.onDone,
        )
    }

    private const val COLOR_RANGE = 36f
}
