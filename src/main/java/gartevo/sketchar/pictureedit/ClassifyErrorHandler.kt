package gartevo.sketchar.pictureedit

import gartevo.sketchar.base.Logger2

internal class ClassifyErrorHandler(private val activity: PictureEditActivity) : Function1<Exception, Unit> {

    override fun invoke(e: Exception) {
            activity.hideWait()
            // Falls back to the exception's description if it carries no localized message.
            activity.alertError(e.localizedMessage ?: e.toString())
            Logger2.logException("Error classifying drawing.", e)
    }
}
