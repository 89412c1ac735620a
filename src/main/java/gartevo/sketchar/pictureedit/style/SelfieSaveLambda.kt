/*
 * Decodes the selfie off the main thread and hands it to the activity. It then deletes the
 * previous photo file and stores the new one in its place.
 */
package gartevo.sketchar.pictureedit.style

import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun SelfieSaveLambda(activity: SelfieCameraActivity, file: File) {
	try {
		val photo = withContext(Dispatchers.IO) { SelfiePhotoDecoder(activity, file) }
		activity.setPhoto(photo)
		activity.photoFile?.delete()
		activity.photoFile = file
	}
	catch (ex: Exception) {
		TimberLogger.logWarning("SelfieCamera", "selfie failed: ${ex.message}")
	}
	finally {
		// Runs on both success and failure, so the taking flag is always cleared.
		activity.setTaking(false)
	}
}
