/*
 * Logs a decode error for a partially decoded image and returns false. ImageDecoder then aborts
 * and throws the DecodeException rather than returning an incomplete bitmap.
 */
package gartevo.sketchar.pictureedit

import android.graphics.ImageDecoder
import gartevo.sketchar.base.TimberLogger

class PartialImageListener :ImageDecoder.OnPartialImageListener{
    override fun onPartialImage(exception: ImageDecoder.DecodeException): Boolean {
        exception.printStackTrace()
        TimberLogger.logException("Image scaling: onPartialImage ${exception.error}", exception)
        return false
    }

}
