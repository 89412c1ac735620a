/*
 * Reacts to a failed AI setup by logging the exception, showing its localized message as an alert
 * and hiding the wait indicator.
 */
package gartevo.sketchar.pictureedit

import gartevo.sketchar.base.TimberLogger

internal class AiSetupErrorHandler(private val activity: PictureEditActivity) : (Exception) -> Unit {
	override fun invoke(e: Exception) {
		TimberLogger.logException("Error to setting up AI.", e)
		activity.alertError(e.localizedMessage)
		activity.hideWait()
	}
}
