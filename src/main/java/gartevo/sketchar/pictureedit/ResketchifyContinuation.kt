package gartevo.sketchar.pictureedit

import android.graphics.Bitmap
import java.util.concurrent.CancellationException
import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.opencv.core.CvType
import org.opencv.core.Mat

/**
 * Sketchifies on IO for currentRequestId. Once requestId moves on, each check drops out quietly.
 * Only a current request hands its Mat to resketchBitmapCoroutine on Main.
 */
suspend fun PictureEditActivityV2.resketchifyContinuation(currentRequestId:     Int,
                                       updateCrop: Boolean) {
    try {
        // Show wait indicator
        showWait()

        // Process the bitmap in background and get a Mat
        val mat = withContext(Dispatchers.IO) {
            val activity = this@resketchifyContinuation
            // Immediate cancellation check
            if (!isActive || currentRequestId != PictureEditActivityV2.resketchifyCountOf(activity)) {
                // This is the type coroutine cancellation uses on the JVM, so real coroutine
                // cancellation also ends in the quiet outer catch. This check runs before any Mat
                // exists.
                throw CancellationException("Operation was cancelled")
            }
            lateinit var mat: Mat
            // First, create the Mat entirely on the Java side
            val mMainBitmap: Bitmap? = activity.cropView?.mMainBitmap
            if (mMainBitmap != null) {
                // Eight-bit, four-channel Mat sized to the main bitmap. With no bitmap, an empty
                // Mat fails the size check below unless sketchify fills it.
                mat = Mat(mMainBitmap.height, mMainBitmap.width, CvType.CV_8UC4)
            } else {
                mat = Mat()
            }
            try {
                if (!isActive || currentRequestId != PictureEditActivityV2.resketchifyCountOf(activity)) {
                    throw CancellationException("Operation was cancelled")
                }

                // Before C++ call
                if (mat.nativeObj == 0L) {
                    throw IllegalStateException("Invalid Mat native object")
                }

                // Use mutex to ensure only one sketchify operation runs at a time
                activity.mutex.withLock {
                    // Call C++ function with nativeObj
                    try {

                        // Final check before committing to the C++ operation
                        if (!isActive || currentRequestId != PictureEditActivityV2.resketchifyCountOf(activity)) {
                            throw CancellationException("Operation was cancelled")
                        }

                        activity.sketcher.sketchify(
                            mat.nativeObj,
                            activity.linesThresh.toDouble(),
                            activity.fillThresh.toDouble(),
                            activity.fill,
                            activity
                        )
                    }catch (e: RuntimeException) {
                        // Give a more specific message about where the exception came from
                       if (e.message?.contains("Operation was cancelled") == true) {
                           throw CancellationException("Operation was cancelled in C++")
                        }

                        TimberLogger.logException("C++ code threw exception", e)
                        throw e
                    } catch (e: Exception) {
                        // Catch any other Java/C++ mixed exceptions
                        TimberLogger.logException("Unexpected Java exception from C++", e)
                        throw e
                    }
                }

                // After C++ call - basic validation
                if (!isActive || currentRequestId != PictureEditActivityV2.resketchifyCountOf(activity)) {
                    throw CancellationException("Operation was cancelled")
                }

                // Validate result - but don't allocate new Mats here
                if (mat.rows() <= 0 || mat.cols() <= 0) {
                    throw IllegalStateException("Invalid Mat dimensions after C++ processing")
                }

                // Return the mat to the caller
                mat
            } catch (e: Exception) {
                // Only release on exception, not in normal flow
                try {
                    // Released only on failure. On success the Mat passes to
                    // resketchBitmapCoroutine.
                    mat.release()
                } catch (ex: Exception) {
                    // Ignore release errors
                    TimberLogger.logException("Error releasing Mat", ex)
                }
                throw e
            }
        }

        if (currentRequestId != PictureEditActivityV2.resketchifyCountOf(this)) {
            mat.release()
            return
        }
        // Process the result on the main thread
        withContext(Dispatchers.Main) {
            // Now we have a valid Mat, process it
            resketchBitmapCoroutine(mat, currentRequestId, this@resketchifyContinuation, updateCrop)
        }
    } catch (e: CancellationException) {
        // Just log, don't show error to user
        TimberLogger.logDebug("resketchify", "Operation cancelled")
    } catch (e: Exception) {
        // Handle other errors
        TimberLogger.logException("Unexpected error in resketchify", e)
        // Any failure other than cancellation posts kind 3 to the UI.
        mainHandler.post(PictureEditV2UiRunnable(this, 3))

    }
}
