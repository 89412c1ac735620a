/*
 * Runs face detection on the bitmap through the view model's engine and returns the analysis or
 * null.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis

suspend fun SketchifyLambda(model: SketchifyViewModel, b: Bitmap): SketchAnalysis? = model.engine.detectFaces(b)
