package gartevo.sketchar.pictureedit

import gartevo.sketchar.base.TimberLogger

internal class ClassifyErrorHandler(private val activity: PictureEditActivity) : Function1<Exception, Unit> {

    override fun invoke(e: Exception) {
            activity.hideWait()
            // Falls back to the exception's description if it carries no localized message.
            activity.alertError(e.localizedMessage ?: e.toString())
            TimberLogger.logException("Error classifying drawing.", e)
    }
}
