/*
 * Drives a photo-to-drawing style picker: it loads a photo from a URI, from a file path or from
 * the saved source after process death, runs face detection in the background, and renders a
 * preview, per-style thumbnails and lesson frames through SketchifyEngine into one StateFlow of
 * SketchifyUiState. loadFromPath resets the crop, strengths and analysis, then load cancels
 * running jobs, resets the UI state and decodes the bitmap before its callback starts the
 * analysis, which applyAnalysis turns into styles, portraits, thumbnails and lessons. A crop
 * change re-runs load on the cropped full photo and remaps the full-photo analysis onto it. The
 * source path, style, crop and sketch id are mirrored into the SavedStateHandle so init can
 * rebuild the screen. prepareDraw turns the current choice into a DrawingStartBuilder for a
 * sketch, a coloring page, a lesson or a rendered template, with preparing set while it runs.
 */
package gartevo.sketchar.pictureedit.style

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.BucketFillCache
import gartevo.sketchar.base.computeScale
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.SketchifySource
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.events.SketchifyEventLogger
import gartevo.sketchar.pictureedit.crop.SketchCrop
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis

/**
 * The engine is shared by every render in this class and is closed both by onCleared and by
 * cancelJobs.
 */
class SketchifyViewModel(
    application: Application,
    internal val saved: SavedStateHandle,
    internal val engine: SketchifyEngine,
    private val analyticsHelper: AnalyticsTracker,
) : AndroidViewModel(application) {

    private val _state = MutableStateFlow(SketchifyUiState())
    /**
     * Read-only view of the same flow; updates go through _state or its alias mutableState.
     */
    val state: StateFlow<SketchifyUiState> = _state
    // The coroutines split out of this class update the state through this name.
    internal val mutableState: MutableStateFlow<SketchifyUiState> get() = _state

    /**
     * True when a saved sketch rather than a photo is loaded; in that mode load offers only
     * ORIGINAL, and loadFromPath skips face detection and lessons.
     */
    fun hasSketchId(): Boolean = sketchId != null

    // Detected portraits of the current photo; the selected one is `selectedFace` in the UI state.
    private var portraits: List<FaceCrop> = emptyList()
    /**
     * Falls back to the first portrait when the stored index is out of range, so selectedFace 3
     * with two portraits yields the first one; null only when no portrait was found.
     */
    fun getSelectedPortrait(): FaceCrop? {
        val idx = _state.value.selectedFace
        return portraits.getOrNull(idx) ?: portraits.firstOrNull()
    }

    // Per-style slider values; only the slider styles keep their own value.
    private val strengths = mutableMapOf<PictureStyle, Float>()

    // Styles that can render the current photo.
    internal var supported: Set<PictureStyle> = PictureStyle.entries.toSet()

    // Crop editor state, also kept in the SavedStateHandle.
    internal var cropState: Parcelable? = null
    fun getCropState(): Parcelable? = cropState
    /**
     * Ignored, without storing anything, until a full photo exists and there is either a pending
     * face analysis or a sketch id. The crop editor state is saved on every call, but the photo is
     * re-rendered only when the crop itself changes.
     */
    fun onCropChanged(state: Parcelable, newCrop: SketchCrop) {
        // The crop is always applied to the full, uncropped photo.
        val p = fullPhoto ?: return
        // Captured before load runs, because load cancels analysisJob but leaves this Deferred
        // running, so the cropped photo can reuse the full-photo detection.
        val pendingAnalysis = fullAnalysis
        if (pendingAnalysis == null && sketchId == null) return
        cropState = state
        saved[KEY_CROP_STATE] = state
        if (newCrop == crop) return
        crop = newCrop
        saved[KEY_CROP] = newCrop
        // The crop is rendered from the full photo with its larger side as the limit, so a
        // 4000x3000 photo is cropped at up to 4000 px; the full analysis is then awaited with no
        // deadline and remapped from full-photo to cropped coordinates.
        load(_state.value.selected, { newCrop.renderBitmap(p, maxOf(p.width, p.height)) }) { cropped ->
            analysisJob = viewModelScope.launch {
                val full = pendingAnalysis?.await()
                applyAnalysis(cropped, full?.let { remapSketch(it, newCrop, p.width, p.height, cropped.width, cropped.height) }, true)
            }
        }
    }

    /**
     * Non-slider styles always get 0.5; a slider style gets 0.5 until setStrength stores its own
     * value.
     */
    fun getStrength(style: PictureStyle): Float =
        if (style in SLIDER_STYLES) strengths[style] ?: DEFAULT_INTENSITY else DEFAULT_INTENSITY

    /**
     * Bitmap currently shown, cropped if a crop is applied; null from the start of load until its
     * loader returns a bitmap.
     */
    internal var photo: Bitmap? = null

    // Full-resolution photo untouched by the crop.
    private var fullPhoto: Bitmap? = null

    /**
     * Reset to WHOLE by every loadFromPath, so a new photo never inherits the previous crop.
     */
    private var crop: SketchCrop = SketchCrop.WHOLE

    // Face analysis of the full photo.
    private var fullAnalysis: Deferred<SketchAnalysis?>? = null

    /**
     * Analysis matching `photo`, so after a crop it holds remapped coordinates rather than
     * full-photo ones.
     */
    internal var analysis: SketchAnalysis? = null

    internal var sketchId: Long? = null

    internal var previewJob: Job? = null
    private var lessonJob: Job? = null
    private var analysisJob: Job? = null

    /**
     * Together with sliderJob, used as a throttle: a new live render starts only when the previous
     * one is no longer active.
     */
    private var coloringLiveJob: Job? = null
    private var sliderJob: Job? = null
    internal var loadJob: Job? = null

    init {
        // Restore the last source after process death.
        val sourceFile = saved.get<String>(KEY_SOURCE)?.let { File(it) }?.takeIf { it.exists() }
        if (sourceFile != null) {
            // An unknown stored style name falls back to ORIGINAL instead of failing.
            val style = saved.get<String>(KEY_STYLE)
                ?.let { name -> runCatching { PictureStyle.valueOf(name) }.getOrNull() }
                ?: PictureStyle.ORIGINAL
            // The crop is read here because loadFromPath clears KEY_CROP and KEY_CROP_STATE from
            // the handle.
            val savedCrop = saved.get<SketchCrop>(KEY_CROP)
            val savedCropState = saved.get<Parcelable>(KEY_CROP_STATE)
            // Set before loading, so load limits the styles and skips face detection for a
            // restored sketch.
            setSketchId(saved.get<Long>(KEY_SKETCH_ID))
            loadFromPath({
                withContext(Dispatchers.IO) { BitmapFactory.decodeFile(sourceFile.absolutePath) }
            }, style)
            // A whole crop needs no re-render, since the freshly loaded photo already matches it.
            if (savedCrop != null && savedCropState != null && !savedCrop.isWhole()) {
                viewModelScope.launch {
                    // Waits for the load so fullPhoto and fullAnalysis exist; otherwise
                    // onCropChanged would return early and drop the saved crop.
                    loadJob?.join()
                    onCropChanged(savedCropState, savedCrop)
                }
            }
        }
    }

    /**
     * The id, null included, is written to the saved state so init can tell a restored sketch from
     * a photo.
     */
    fun setSketchId(sketchId: Long?) {
        this.sketchId = sketchId
        saved[KEY_SKETCH_ID] = sketchId
        if (sketchId == null) return
        // Failures of the lock lookup are discarded; the sketch id stays set.
        viewModelScope.launch { SetSketchCoroutine(this@SketchifyViewModel, sketchId)() }
    }

    fun setSketchIdFromFile(id: Long, path: String) {
        setSketchId(id)
        loadFromPath({
            withContext(Dispatchers.IO) {
                // The decoded sketch is written back as PNG so KEY_SOURCE points at it for restore
                // and buildSource.
                BitmapFactory.decodeFile(path)?.also { saveBitmapToCache(it, Bitmap.CompressFormat.PNG) }
            }
        }, PictureStyle.ORIGINAL)
    }

    fun loadUri(uri: Uri, initial: PictureStyle) {
        // Clearing the sketch id first makes the new photo get face detection, lessons and the
        // full style list.
        setSketchId(null)
        val contentResolver = getApplication<Application>().contentResolver
        loadFromPath({
            withContext(Dispatchers.IO) {
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    ?.also { saveBitmapToCache(it, Bitmap.CompressFormat.JPEG) }
            }
        }, initial)
    }

    override fun onCleared() {
        engine.close()
    }

    /**
     * Only acts while COLORING is selected and a photo exists; it cancels the live low-size render
     * and any preview, then renders at PREVIEW_SIDE, which through renderStyle also refreshes
     * coloringPreviewFrames.
     */
    fun refreshColoringPreview() {
        val p = photo
        if (state.value.selected != PictureStyle.COLORING || p == null) return
        coloringLiveJob?.cancel()
        previewJob?.cancel()
        previewJob = viewModelScope.launch {
            renderStyle(p, PictureStyle.COLORING, PREVIEW_SIDE, 1f)?.let { preview ->
                _state.update { it.copy(preview = preview) }
            }
        }
    }

    /**
     * ORIGINAL shows the bitmap itself; for other styles a failed render stores a null preview,
     * since renderStyle returns null on errors.
     */
    fun restartPreview(bitmap: Bitmap) {
        previewJob?.cancel()
        val style = _state.value.selected
        previewJob = viewModelScope.launch {
            val preview = if (style == PictureStyle.ORIGINAL) {
                bitmap
            } else {
                renderStyle(bitmap, style, PREVIEW_SIDE, getStrength(style))
            }
            _state.update { it.copy(preview = preview) }
        }
    }

    /**
     * Does nothing while a drawing is being prepared, so prepareDraw keeps the engine open;
     * analysisJob and coloringLiveJob are not cancelled here.
     */
    fun cancelJobs() {
        if (_state.value.preparing) {
            return
        }

        loadJob?.cancel()
        previewJob?.cancel()
        lessonJob?.cancel()
        sliderJob?.cancel()

        viewModelScope.launch(Dispatchers.Default) {
            engine.close()
        }
    }

    /**
     * Applies a face analysis to [bitmap]: updates the style list and the portraits,
     * renders the style thumbnails and, if [withLessons], the lesson frames.
     */
    internal suspend fun applyAnalysis(bitmap: Bitmap, analysis: SketchAnalysis?, withLessons: Boolean) {
        this.analysis = analysis
        // Portraits are replaced before the state update, so getSelectedPortrait in the renders
        // below sees the new faces.
        val found = engine.findFaceRegions(analysis, bitmap.width, bitmap.height)
        portraits = found
        val noFaces = found.isEmpty()
        _state.update { current ->
            // Without faces the lesson stays listed only while it is shown and no lesson is built.
            val lessonAllowed = !noFaces || (!withLessons && current.selected == PictureStyle.LESSON)
            val styles = PictureStyle.entries.filter {
                (it != PictureStyle.LESSON || lessonAllowed) &&
                    (it != PictureStyle.COLORING || BaseApplication.DEBUG) &&
                    it in supported
            }
            // Example: LESSON selected, lessons requested and no faces found, so the selection
            // moves to COLOR.
            val style = if (current.selected == PictureStyle.LESSON && withLessons && noFaces) {
                PictureStyle.COLOR
            } else {
                current.selected
            }
            // Keeps the chosen face if it is still a valid index, otherwise the first face.
            val selected = current.selectedFace.takeIf { it >= 0 && it < portraits.size } ?: 0
            // Face thumbnails appear only when there is a choice, that is, two or more faces.
            val faceThumbnails = if (portraits.size > 1) {
                portraits.map { engine.faceThumbnail(bitmap, it) }
            } else {
                emptyList()
            }
            current.copy(
                selected = style,
                styles = styles,
                faces = faceThumbnails,
                selectedFace = selected,
            )
        }
        // The preview is skipped only when LESSON stays selected without faces, since there is no
        // portrait to render it for.
        if (!noFaces || _state.value.selected != PictureStyle.LESSON) {
            restartPreview(bitmap)
        }
        // Same filter as the style list, except ORIGINAL needs no thumbnail and LESSON is dropped
        // whenever there are no faces.
        val thumbnailJobs = PictureStyle.entries
            .filter {
                it != PictureStyle.ORIGINAL &&
                    (it != PictureStyle.LESSON || !noFaces) &&
                    (it != PictureStyle.COLORING || BaseApplication.DEBUG) &&
                    it in supported
            }
            .map { style ->
                style to viewModelScope.async {
                    renderStyle(bitmap, style, THUMB_RENDER_SIDE, getStrength(style))
                }
            }
        for ((style, job) in thumbnailJobs) {
            // A failed render leaves that style without a thumbnail.
            val rendered = job.await() ?: continue
            _state.update {
                // Rendered at 240 px and then scaled down to 120 px for display.
                it.copy(thumbnails = it.thumbnails + (style to SketchifyEngine.scaleToMax(rendered, THUMB_SIDE)))
            }
        }
        // Loading ends only after all thumbnails, and before any lesson frames.
        _state.update { it.copy(loading = false) }
        if (!noFaces && withLessons) {
            startLessonFrames(bitmap)
        }
    }

    /**
     * Cancellation is rethrown so a cancelled job stops instead of yielding null; other errors are
     * logged and return null.
     */
    private suspend fun renderStyle(bitmap: Bitmap, style: PictureStyle, side: Int, strength: Float): Bitmap? {
        return try {
            if (style != PictureStyle.COLORING) {
                engine.renderMode(strength, side, bitmap, style, getSelectedPortrait(), analysis)
            } else {
                val current = _state.value
                // Thumbnails (240) and the live size (600) go through the light preview;
                // PREVIEW_SIDE or more renders all pages, stores them as coloringPreviewFrames and
                // returns the first.
                if (side < PREVIEW_SIDE) {
                    engine.renderPreview(bitmap, analysis, 1f, 32, side, true)
                } else {
                    val frames = engine.renderPages(bitmap, analysis, 1f, current.coloringColors, side)
                    _state.update { it.copy(coloringPreviewFrames = frames) }
                    frames.first()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "render $style $side failed", e)
            null
        }
    }

    /**
     * Image shown in the crop editor: the full photo in the current style.
     */
    suspend fun cropEditorImage(): Bitmap? {
        // Null without a full photo; ORIGINAL shows it unrendered.
        val full = fullPhoto ?: return null
        var style = _state.value.selected
        when (style) {
            PictureStyle.ORIGINAL -> return full
            // Styles with no plain full-image rendering are shown in the editor as COLOR.
            PictureStyle.LESSON, PictureStyle.COLORING -> style = PictureStyle.COLOR
            else -> Unit
        }
        return try {
            // Rendered at side 1600 with no portrait or analysis, because these belong to the
            // current crop rather than the full photo; on failure the unstyled photo is returned.
            engine.renderMode(getStrength(style), 1600, full, style, null, null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TimberLogger.e(TAG, "crop editor image failed: ${e.message}")
            full
        }
    }

    fun load(style: PictureStyle, loader: suspend () -> Bitmap?, onLoaded: (Bitmap) -> Unit) {
        // Every job tied to the old photo is cancelled before its fields are cleared, so no stale
        // render writes into the new state.
        loadJob?.cancel()
        analysisJob?.cancel()
        previewJob?.cancel()
        lessonJob?.cancel()
        photo = null
        analysis = null
        portraits = emptyList()
        // Only the face choice survives the reset; the rest of the UI state
        // returns to its defaults.
        val selectedFace = _state.value.selectedFace
        // Read before the reset; after loadFromPath the strengths are cleared, giving 0.5, while a
        // crop change keeps the stored value.
        val strength = getStrength(style)
        // A sketch can only be drawn as it is.
        val styles = if (sketchId != null) {
            listOf(PictureStyle.ORIGINAL)
        } else {
            // At this point supported still holds the previous photo's modes; it is refreshed once
            // the bitmap is decoded.
            SketchifyUiState().styles.filter { it in supported }
        }
        _state.value = SketchifyUiState(
            selected = style,
            styles = styles,
            selectedFace = selectedFace,
            loading = true,
            intensity = strength,
        )
        loadJob = viewModelScope.launch {
            // A failed decode only ends loading; photo stays null and no analysis starts.
            val bitmap = loader() ?: run {
                _state.update { it.copy(loading = false) }
                return@launch
            }
            photo = bitmap
            // Refreshed before onLoaded so applyAnalysis filters styles and thumbnails with the
            // new set.
            supported = engine.getAvailableModes().toSet()
            onLoaded(bitmap)
        }
    }

    fun selectStyle(style: PictureStyle) {
        // Reselecting the current style or picking an unsupported one does nothing.
        if (style == _state.value.selected || style !in supported) return
        saved[KEY_STYLE] = style.name
        _state.update { it.copy(selected = style, intensity = getStrength(style)) }
        // Without a photo only the selection and intensity change; the preview follows once a
        // photo loads.
        val p = photo ?: return
        restartPreview(p)
        if (style == PictureStyle.LESSON) {
            // A no-op when lesson frames already exist.
            updateLessonFrames(p)
        }
    }

    fun updateLessonFrames(src: Bitmap) {
        // Frames are kept until selectPortrait clears them, so each portrait is rendered once.
        if (!_state.value.lessonPreviewFrames.isEmpty()) return
        val portrait = getSelectedPortrait() ?: return
        viewModelScope.launch {
            engine.renderLessonFrames(src, portrait, LESSON_PREVIEW_SIDE)?.let { frames ->
                // Frames of a portrait that is no longer selected are dropped.
                if (getSelectedPortrait() !== portrait) return@launch
                _state.update { it.copy(lessonPreviewFrames = frames) }
            }
        }
    }

    fun setStrength(value: Float) {
        val style = _state.value.selected
        if (style !in SLIDER_STYLES) return
        // Values outside the range are clamped, so 1.3 is stored as 1.
        strengths[style] = value.coerceIn(0f, 1f)
        _state.update { it.copy(intensity = getStrength(style)) }
        val p = photo ?: return
        // While a render runs, further slider moves only update intensity and start no new render.
        if (sliderJob?.isActive != true) {
            sliderJob = viewModelScope.launch {
                renderStyle(p, style, PREVIEW_SIDE, getStrength(style))?.let { preview ->
                    _state.update { it.copy(preview = preview) }
                }
            }
        }
    }

    fun selectPortrait(face: Int) {
        val p = photo ?: return
        // Requires a photo; the current face or an index outside the portraits is ignored.
        if (face == _state.value.selectedFace || face !in portraits.indices) return
        lessonJob?.cancel()
        _state.update {
            // Old frames are cleared at once so the previous face's lesson is not shown for the
            // new one.
            it.copy(selectedFace = face, lessonPreviewFrames = emptyList(), lessonTileFrames = emptyList())
        }
        lessonJob = viewModelScope.launch { startLessonFrames(p) }
    }

    fun setColoringSize(size: Int) {
        // Example: 60 becomes 48 and 5 becomes 12; an unchanged count does nothing.
        val v = size.coerceIn(12, 48)
        if (v == _state.value.coloringColors) return
        _state.update { it.copy(coloringColors = v) }
        val p = photo ?: return
        if (_state.value.selected != PictureStyle.COLORING) return
        if (coloringLiveJob?.isActive != true) {
            // Rendered at 600 px, which renderStyle sends to the light preview because it is below
            // PREVIEW_SIDE.
            coloringLiveJob = viewModelScope.launch {
                renderStyle(p, PictureStyle.COLORING, COLORING_LIVE_SIDE, 1f)?.let { preview ->
                    _state.update { it.copy(preview = preview) }
                }
            }
        }
    }

    fun saveBitmapToCache(bitmap: Bitmap, format: Bitmap.CompressFormat): File {
        // PNG (sketches) and JPEG (photos) use separate fixed names under filesDir/sketchify, each
        // overwritten by the next save; quality 92 matters only for JPEG.
        val name = if (format == Bitmap.CompressFormat.PNG) "sketchify/sketch.png" else "sketchify/source.jpg"
        val file = File(getApplication<Application>().filesDir, name)
        file.parentFile?.mkdirs()
        file.outputStream().use { out ->
            bitmap.compress(format, 92, out)
        }
        // Recorded so init can restore the photo and buildSource can copy it.
        saved[KEY_SOURCE] = file.absolutePath
        return file
    }

    fun loadFromPath(loader: suspend () -> Bitmap?, style: PictureStyle) {
        saved[KEY_STYLE] = style.name
        saved.set<SketchCrop>(KEY_CROP, null)
        saved.set<Parcelable>(KEY_CROP_STATE, null)
        fullPhoto = null
        // Stops detection of the previous photo before the new one is loaded.
        fullAnalysis?.cancel()
        fullAnalysis = null
        strengths.clear()
        crop = SketchCrop.WHOLE
        cropState = null
        // The loader is wrapped to keep the uncropped bitmap, which crops are later cut from.
        load(style, { loader()?.also { fullPhoto = it } }) { bitmap ->
            val pending = if (sketchId == null) {
                // Faces are detected only for photos, off the main thread.
                viewModelScope.async(Dispatchers.Default) { engine.detectFaces(bitmap) }
            } else {
                null
            }
            fullAnalysis = pending
            analysisJob = viewModelScope.launch {
                // A slow face analysis is not waited for longer than the deadline.
                val result = pending?.let { withTimeoutOrNull(FACE_DEADLINE_MS) { it.await() } }
                // Lessons are built only for photos, not for sketches.
                applyAnalysis(bitmap, result, sketchId == null)
            }
        }
    }

    suspend fun buildSource(style: PictureStyle, strength: Float): SketchifySource {
        // Each drawing gets its own copy of the source under a random name, so later saves to the
        // cache file do not change it.
        val file = SketchifyStorage.sourceFile(getApplication<Application>(), UUID.randomUUID().toString())
        file.parentFile?.mkdirs()
        withContext(Dispatchers.IO) {
            saved.get<String>(KEY_SOURCE)?.let { File(it).copyTo(file, overwrite = true) }
        }
        // Bundles the copy with the crop, style name, face index and strength.
        return SketchifySource(
            file.absolutePath,
            crop.toArray(),
            style.name,
            _state.value.selectedFace,
            strength,
        )
    }

    /**
     * Sketches and coloring return before preparing is set here, because their own
     * builders set and clear it.
     */
    suspend fun prepareDraw(showOnScreen: Boolean): DrawingStartBuilder? {
        // Null when no photo is loaded.
        val photo = this.photo ?: return null
        val id = sketchId
        // The sketch route wins over every style, coloring included.
        if (id != null) {
            return prepareSketch(photo, id, showOnScreen)
        }
        if (_state.value.selected == PictureStyle.COLORING) {
            return prepareColoring(photo)
        }
        val style = _state.value.selected
        val strength = getStrength(style)
        _state.update {
            it.copy(preparing = true)
        }
        try {
            val builder = DrawingStartBuilder(getApplication<Application>())
            builder.setOrigin("upload")
            builder.setOnScreen(showOnScreen)
            // Only PENCIL, COLOR and LESSON try to build a local lesson.
            val lesson = if (style in LESSON_STYLES) {
                engine.saveLocalLesson(photo, style, analysis, getSelectedPortrait(), strength)
            } else {
                null
            }
            val params = lesson?.let { SketchifyEventLogger.buildLessonBundle(style, it.kinds) }
            // A lesson style with no lesson, or no lesson params, falls back to a rendered
            // template. The last logDrawTapped argument records that case.
            if (lesson == null || params == null) {
                // Without a lesson the rendered picture becomes the template.
                val rendered = engine.renderMode(strength, 1600, photo, style, getSelectedPortrait(), analysis)
                // Fixed file name, overwritten by every prepareDraw that falls back to a template.
                val file = File(getApplication<Application>().cacheDir, "sketchify_template.png")
                withContext(Dispatchers.IO) {
                    file.outputStream().use { rendered?.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                builder.setTemplateLocalPath(file.absolutePath)
            } else {
                // The lesson route hands over its steps, the source copy and the lesson params.
                builder.setLocalSteps(lesson.originalPath, lesson.steps)
                builder.setSketchifySource(buildSource(style, strength))
                builder.setSketchifyLessonInfo(params)
            }
            SketchifyEventLogger.logDrawTapped(
                analyticsHelper, showOnScreen, style, params, style in LESSON_STYLES && lesson == null
            )
            return builder
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TimberLogger.e(TAG, "prepareDraw $style failed: ${e.message}")
            return null
        } finally {
            // Runs on success, failure and cancellation, so the screen never stays in preparing.
            _state.update { it.copy(preparing = false) }
        }
    }

    /**
     * Renders the small lesson tiles for the selected portrait, then the larger
     * lesson frames if the lesson is shown.
     */
    suspend fun startLessonFrames(src: Bitmap) {
        // Without a portrait neither tiles nor frames are rendered.
        val portrait = getSelectedPortrait() ?: return
        val frames = engine.renderLessonFrames(src, portrait, LESSON_TILE_SIDE)
        // A failed tile render still lets the larger frames be tried below.
        if (frames != null) {
            _state.update { it.copy(lessonTileFrames = frames) }
        }
        if (_state.value.selected == PictureStyle.LESSON) {
            updateLessonFrames(src)
        }
    }

    /**
     * Declared inside the class so it reads this class's analysis; failures are logged and return
     * null.
     */
    suspend fun SketchifyEngine.renderLessonFrames(src: Bitmap, portrait: FaceCrop, side: Int): List<Bitmap>? =
        try {
            buildLessonSteps(src, this@SketchifyViewModel.analysis, portrait, 0.5f, side)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TimberLogger.e(TAG, "lesson frames $side failed: ${e.message}")
            null
        }

    suspend fun prepareColoring(src: Bitmap): DrawingStartBuilder? {
        _state.update {
            it.copy(preparing = true)
        }
        try {
            val current = _state.value
            // Rendered at COLORING_SIDE with the current color count, then written as template and
            // stencil files.
            val layers = engine.runColoring(src, analysis, 1f, current.coloringColors, COLORING_SIDE)
            val cacheDir = getApplication<Application>().cacheDir
            val templateFile = File(cacheDir, "coloring_template.png")
            val stencilFile = File(cacheDir, "coloring_stencil.png")
            withContext(Dispatchers.IO) { layers.writeTo(templateFile, stencilFile) }
            val outline = layers.stencil
            // The width and height passed to the cache are the stencil's size times this computed
            // scale.
            val scale = computeScale(3000f, outline.width, outline.height)
            val width = (outline.width * scale).toInt()
            val height = (outline.height * scale).toInt()
            // The large outline is prepared in the background and may outlive this screen.
            GlobalScope.launch(Dispatchers.Default) { BucketFillCache.prefill(width, height, outline) }
            // Coloring is always logged and started as on-screen.
            SketchifyEventLogger.logDrawTapped(analyticsHelper, true, PictureStyle.COLORING, null, false)
            val builder = DrawingStartBuilder(getApplication<Application>())
            builder.setOrigin("zendraws")
            builder.setOnScreen(true)
            builder.setTemplateLocalPath(templateFile.absolutePath)
            builder.setZenStencil(stencilFile.absolutePath, layers.palette)
            return builder
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TimberLogger.e(TAG, "prepare coloring failed: ${e.message}")
            return null
        } finally {
            _state.update { it.copy(preparing = false) }
        }
    }

    /**
     * Writes the loaded sketch, crop included, as a PNG template and tags the builder with its id.
     */
    suspend fun prepareSketch(src: Bitmap, sketchId: Long, showOnScreen: Boolean): DrawingStartBuilder? {
        _state.update {
            it.copy(preparing = true)
        }
        try {
            val target = File(getApplication<Application>().cacheDir, "sketchify_sketch.png")
            withContext(Dispatchers.Default) {
                target.outputStream().use { src.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            val builder = DrawingStartBuilder(getApplication<Application>())
            builder.setOrigin("sketch")
            builder.setOnScreen(showOnScreen)
            builder.setTemplateLocalPath(target.absolutePath)
            builder.setSketchId(sketchId)
            return builder
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TimberLogger.e(TAG, "prepare sketch $sketchId failed: ${e.message}")
            return null
        } finally {
            _state.update { it.copy(preparing = false) }
        }
    }

    companion object {
        private const val COLORING_LIVE_SIDE = 600
        private const val COLORING_SIDE = 2000
        const val DEFAULT_INTENSITY = 0.5f
        /**
         * Longest wait for face detection before thumbnails are built without it.
         */
        private const val FACE_DEADLINE_MS = 1500L

        // SavedStateHandle keys.
        private const val KEY_CROP = "sketchify_crop"
        private const val KEY_CROP_STATE = "sketchify_crop_state"
        private const val KEY_SKETCH_ID = "sketchify_sketch_id"
        private const val KEY_SOURCE = "sketchify_source" // path of the saved source photo
        private const val KEY_STYLE = "sketchify_style"

        private const val LESSON_PREVIEW_SIDE = 720
        private const val LESSON_TILE_SIDE = 320
        private const val PREVIEW_SIDE = 1024
        const val SKETCH_KEY = "sketchify_sketch"
        private const val TAG = "SketchifyViewModel"
        private const val THUMB_RENDER_SIDE = 240
        /**
         * Display size; thumbnails are rendered at THUMB_RENDER_SIDE first.
         */
        private const val THUMB_SIDE = 120

        /**
         * Styles with a stored per-style slider value; every other style uses DEFAULT_INTENSITY.
         */
        internal val SLIDER_STYLES =
            setOf(
                PictureStyle.SIMPLE,
                PictureStyle.PENCIL,
                PictureStyle.COLOR,
            )
        /**
         * Styles for which prepareDraw tries a local lesson before falling back to a rendered
         * template.
         */
        private val LESSON_STYLES =
            setOf(
                PictureStyle.PENCIL,
                PictureStyle.COLOR,
                PictureStyle.LESSON,
            )
    }

}
