package gartevo.sketchar.sketcher

/**
 * JNI bridge to libsketcher.so, the native sketcher that [SketchifyUtils] drives through a
 * handle, loaded together with OpenCV 3. Mats are passed by their native addresses.
 */
object SketcherJNI {

    init {
        System.loadLibrary("opencv_java3")
        System.loadLibrary("sketcher")
    }

    /** A new native sketcher; the handle must be passed to [destroySketcherHandle] once. */
    @JvmStatic
    external fun createSketcherHandle(): Long

    @JvmStatic
    external fun destroySketcherHandle(handle: Long)

    /** Loads the image at [filepath] and the dark, medium and light tone textures. */
    @JvmStatic
    external fun sketchInit(
        handle: Long,
        filepath: String,
        darkPath: String,
        mediumPath: String,
        lightPath: String,
        pngPath: String
    ): Boolean

    /** Renders the sketch into the Mat at [matAddr]; [activity] receives progress calls. */
    @JvmStatic
    external fun sketchify(handle: Long, matAddr: Long, val1: Double, val2: Double, check1: Boolean, activity: Any)

    @JvmStatic
    external fun convertSketch(handle: Long, matAddr: Long, matAddr2: Long)

    @JvmStatic
    external fun convertCompareSketch(handle: Long, matAddr: Long, matAddr2: Long, matAddr3: Long)

    /** Writes into the Mat at [stencilAddr] what the image at [currentAddr] adds to [previousAddr]. */
    @JvmStatic
    external fun convertSketchDiff(handle: Long, previousAddr: Long, currentAddr: Long, stencilAddr: Long)

    @JvmStatic
    external fun sketchSaveToFile(
        handle: Long,
        path: String,
        intensity: Double,
        density: Double,
        transparent: Boolean,
        activity: Any
    )

    /** Sends a purchase to the backend for verification; true once the backend accepted it. */
    @JvmStatic
    external fun putPurchase(
        purchaseToken: String,
        sku: String,
        versionCode: Int,
        baseUrl: String,
        cacheDirPath: String?,
        authToken: String?,
        xappToken: String?
    ): Boolean
}
