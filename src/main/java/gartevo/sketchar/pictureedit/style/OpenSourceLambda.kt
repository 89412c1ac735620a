/*
 * Loads the source photo, stores it on the view model as the full photo, and returns it.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap

suspend fun OpenSourceLambda(load: suspend () -> Bitmap, model: SketchifyViewModel): Bitmap? {
	val photo = load()
	// The photo is stored before it is returned, so the model already holds it when the caller
	// receives it.
	model.setFullPhoto(photo)
	return photo
}
