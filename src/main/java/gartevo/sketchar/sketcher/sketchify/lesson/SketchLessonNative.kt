/*
 * Declares the JNI entry points of the native lesson library: the two build calls return an opaque
 * handle, which the step builder then queries for step kinds, image sizes and pixel copies before
 * releasing it. Both libraries are loaded once, when the object is first used.
 */
package gartevo.sketchar.sketcher.sketchify.lesson

import android.graphics.Bitmap

/**
 * JNI bridge to libsketchify-lesson.so, which is loaded together with OpenCV 3.
 */
object SketchLessonNative {

    init {
        System.loadLibrary("opencv_java3")
        System.loadLibrary("sketchify-lesson")
    }

    @JvmStatic
    external fun nativeBuildGeneral(
        lines: Bitmap,
        masks: Bitmap?,
        masksPremultiplied: Boolean,
        hasFace: Boolean,
        chinY: Float,
        faceHeight: Float,
        subject: Bitmap?
    ): Long

    @JvmStatic
    external fun nativeBuildPortrait(
        lines: Bitmap,
        masks: Bitmap?,
        masksPremultiplied: Boolean,
        subject: Bitmap?,
        maskTransform: DoubleArray,
        hasFace: Boolean,
        hairExact: Boolean,
        chinY: Float,
        faceHeight: Float,
        regions: Array<DoubleArray>,
        yaw: Double,
        pitch: Double,
        faceBoxHeight: Double,
        keepConstruction: Boolean
    ): Long

    @JvmStatic
    external fun nativeKinds(handle: Long): IntArray?

    @JvmStatic
    external fun nativeImageSize(handle: Long, index: Int): IntArray?

    /** index -1 returns the shading overlay. */
    @JvmStatic
    external fun nativeCopyImage(handle: Long, index: Int, bitmap: Bitmap): Boolean

    /**
     * Each non-zero handle from a build call is released here exactly once; the step builder does
     * this in a finally block after it has read all the images.
     */
    @JvmStatic
    external fun nativeRelease(handle: Long)

    @JvmStatic
    external fun nativeReveal(current: Bitmap, previous: Bitmap, out: Bitmap): Boolean
}
