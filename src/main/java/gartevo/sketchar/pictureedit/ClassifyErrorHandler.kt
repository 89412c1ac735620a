package gartevo.sketchar.pictureedit

import gartevo.sketchar.base.Logger2

internal class ClassifyErrorHandler(private val activity: PictureEditActivity) : Function1<Exception, Unit> {

    override fun invoke(e: Exception) {
            activity.hideWait()
            // Throws if the exception carries no localized message.
            activity.alertError(e.localizedMessage!!)
            Logger2.logException("Error classifying drawing.", e)
    }
}
