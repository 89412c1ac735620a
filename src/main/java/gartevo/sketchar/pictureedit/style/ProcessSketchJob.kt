package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis
import gartevo.sketchar.sketcher.sketchify.coloring.ColoringEngine

/**
 * Open flow of [SketchifyViewModel]: loads the photo, publishes a small preview, analyses the photo
 * and applies the results to the view model.
 */
internal class ProcessSketchJob(
    private val model: SketchifyViewModel,
    private val load: suspend () -> Bitmap,
    private val analyze: (Bitmap) -> Deferred<SketchAnalysis>?,
) {
    /** Loads, analyses and applies. [scope] is used only to launch the coloring pre-warm.
     *  Cancellation is rethrown; any other failure resets the busy state. */
    suspend fun run(scope: CoroutineScope) {
        try {
            val bmp = load()
            model.photo = bmp
            // Pre-warm the coloring engine in the background with the loaded photo.
            if (model.sketchId == null) {
                // Not awaited: the open flow continues while warm-up runs, and a warm-up failure
                // is only logged.
                scope.launch(Dispatchers.Default) {
                    try {
                        ColoringEngine.warmUp(bmp)
                    } catch (e: Exception) {
                        Log.e("SketchifyEngine", "coloring prewarm failed: ${e.message}")
                    }
                }
            }
            val deferred = analyze(bmp)

            // Small preview of the original photo while the analysis runs.
            model.state.update {
                it.copy(
                    sketchedImages = mapOf(
                        PictureStyle.ORIGINAL to SketchifyEngine.scaleToMax(bmp, 120)
                    )
                )
            }

            // Returning here leaves model.supported unchanged, so it is set only when an analysis
            // exists.
            if (deferred == null) {
                // No analysis: only the original photo is offered.
                model.state.update {
                    it.copy(
                        styles = listOf(PictureStyle.ORIGINAL),
                        sourceImage = SketchifyEngine.scaleToMax(bmp, 1024),
                        isBusy = false
                    )
                }
                return
            }

            model.supported = model.engine.availableModes()

            // If the selected style is not available, fall back to SIMPLE (or ORIGINAL) and persist
            // the new selection.
            val current = model.state.value
            if (current.selectedStyle !in model.supported) {
                // If the saved style is unsupported but SIMPLE is supported, SIMPLE is chosen with
                // its default strength.
                val fallback = if (PictureStyle.SIMPLE in model.supported) PictureStyle.SIMPLE else PictureStyle.ORIGINAL
                model.selection.selectStyle(fallback.name, "sketchify_style")
                model.state.update { it.copy(selectedStyle = fallback, strength = model.defaultIntensity(fallback)) }
            }

            // Wait up to 1.5 s for the analysis; if it is not ready, apply without it and
            // apply it again once it arrives.
            val early = withTimeoutOrNull(1500) { deferred.await() }
            // The last argument is false only when the 1.5 s wait ended without a result.
            model.applyAnalysis(bmp, early, early != null)
            if (early == null) {
                // The timeout cancels only the wait, not the deferred, so it can still be awaited;
                // a failure here lands in the generic catch.
                val analysis = deferred.await()
                model.applyAnalysis(bmp, analysis, true)
            }
        } catch (ce: CancellationException) {
            // A cancelled job must not touch the state.
            throw ce
        } catch (e: Exception) {
            // Only non-cancellation failures reach here, because the CancellationException catch
            // above runs first.
            Log.e("SketchifyViewModel", "open failed: ${e.message}")
            model.state.update {
                it.copy(
                    isBusy = false,
                    strength = 0f
                )
            }
        }
    }
}
