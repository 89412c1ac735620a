/*
 * Returns a starter that launches face analysis of the bitmap on the Default dispatcher and
 * records the deferred result as the model's analysis job.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

fun SketchifyStartFunction(model: SketchifyViewModel) =
	{ bmp: Bitmap ->
		if (model.sketchId != null) null
		else
			with(model) {
				viewModelScope.async(Dispatchers.Default) { SketchifyLambda(model, bmp) }
					.also { analysisJob = it }
			}
	}
