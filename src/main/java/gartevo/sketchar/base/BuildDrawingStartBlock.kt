package gartevo.sketchar.base

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.os.Bundle
import com.orhanobut.hawk.Hawk
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.DrawingStartBuilder.DrawingMode
import gartevo.sketchar.base.response.schoolnet.LessonsResponse

/**
 * The coroutine body of [DrawingStartBuilder.build].
 *
 * Returns `null` when the build cannot proceed (memory check failed, camera
 * permission denied, no bitmap for the local step or the lesson). When the
 * memory check fails the user is alerted via [alertError]. Otherwise returns
 * the `(Bundle, [DrawingMode])` pair; the navigation event has been launched
 * through [DrawingNavigation].
 */
internal suspend fun buildDrawingStartBlock(
    builder: DrawingStartBuilder,
    activity: Activity,
    loadSteps: (suspend (lessonId: String) -> LessonsResponse?)?,
    alertError: () -> Unit,
    getCameraPerms: suspend () -> Boolean
): Pair<Bundle, DrawingMode>? {
    // When this check returns true, the user is alerted on the main thread and the build stops
    // before any progress is reported.
    if (builder.isMemoryLow()) {
        withContext(Dispatchers.Main) {
            alertError()
        }
        return null
    }

    // Camera permission is asked only for the AR path. A false answer aborts the build, and
    // nothing after this point runs.
    if (!builder.onScreen) {
        val resp = withContext(Dispatchers.Main) {
            getCameraPerms()
        }
        if (resp == false)
            return null
    }

    // Progress values go 5, 90, 100 in order. Listeners can treat them as percentages.
    builder.listener?.onValue(5)

    /** get template bitmap  */
    val bitMap = if (builder.localSteps != null || builder.lessonId != -1L) {
        // A null bitmap here ends the whole build. This differs from the template-source branch,
        // where null still continues, to CANVAS or BRUSH mode.
        resolveStartBitmap(builder, activity, loadSteps) ?: return null
    } else {
        loadTemplateSource(builder, activity)   // dynamic template source
    }

    /** prepare output bundle  */
    builder.listener?.onValue(90)

    /** Save empty template, in-case we need to reset to no template  */
    val emptyFile = File("${activity.cacheDir.path}${File.separator}" + "/empty_template.png")
    // The empty template is written only once per cache. Later builds reuse the existing file.
    if (!emptyFile.exists()) {
        try {
            FileOutputStream(emptyFile.path).use { out ->
            //get empty bitmap
            val emptyBitmap =
                Bitmap.createBitmap(
                    10,
                    10,
                    Bitmap.Config.ARGB_8888
                )
            emptyBitmap.setHasAlpha(true)
            emptyBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    val outBundle = builder.drawParams

    /** prepare [DrawingMode] */
    if (builder.onScreen) {
        val (width, height) = builder.computeCanvasSize(activity, bitMap)
        // Stored as "width,height", e.g. "1500,1000".
        outBundle.putString("extra_canvassize", "$width,$height")
    } else if (bitMap != null) {
        FileOutputStream("${activity.cacheDir.path}${File.separator}" + "/thumb.png").use { out ->
            bitMap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    }
    outBundle.putString("image_existing", builder.outputfilename)

    // AR wins whenever the screen is not used. GROWTHPLAN is only reachable when there is a
    // bitmap, a project canvas size or pixel mode; otherwise the mode is CANVAS.
    val mode = when {
        !builder.onScreen ->
            DrawingMode.AR

        bitMap != null || builder.projectCanvasSize != null || builder.isPixel -> {
            //check if this is growthplan scenario
            if (builder.growthPlanCode != -1)
                DrawingMode.GROWTHPLAN
            else
                DrawingMode.BRUSH
        }

        else ->
            DrawingMode.CANVAS
    }

    // This flag is only set here, never cleared, and only for builds started from
    // "suggested_lesson".
    if (builder.from == "suggested_lesson") {
        Hawk.put("extra_should_show_suggested_congrats", true)
    }
    builder.listener?.onValue(100)

    // A caller-supplied initiator id is kept. Otherwise the activity's hash code identifies who
    // started the navigation.
    if (!outBundle.containsKey("drawing_nav_initiator_id")) {
        outBundle.putInt("drawing_nav_initiator_id", activity.hashCode())
    }
    val initiatorId = outBundle.getInt("drawing_nav_initiator_id", 0)
    TimberLogger.logDebug("DrawingNavigation", "build(): activity=${activity.javaClass.simpleName}, initiatorId=$initiatorId, actType=$mode")

    // The event carries a copy of the bundle, so later edits to the returned bundle do not reach
    // it.
    val event = DrawingNavigationEvent(Bundle(outBundle), mode, initiatorId)
    // Emission is not tied to the caller's scope. This function may return before the event is
    // emitted.
    GlobalScope.launch(Dispatchers.Main) {
        DrawingNavigation.emitEvent(event)
    }

    return outBundle to mode
}

/**
 * Resolve the starting template bitmap for the local-step scenario or the
 * pre-defined-lesson scenario (fetched via [loadSteps]). Returns `null` when
 * no bitmap could be resolved; the caller then aborts the build.
 */
private suspend fun resolveStartBitmap(
    builder: DrawingStartBuilder,
    activity: Activity,
    loadSteps: (suspend (lessonId: String) -> LessonsResponse?)?
): Bitmap? {
    val localSteps = builder.localSteps
    return when {
        localSteps != null -> {
            // Clamps an out-of-range start position to the last step, e.g. 3 steps with start 7
            // gives 2. With no steps it becomes 0, getOrNull yields null, and the build aborts.
            if (builder.startPosition > localSteps.lastIndex)
                builder.setStartPosition(max(0, localSteps.lastIndex))
            val currentStep = localSteps.getOrNull(builder.startPosition)
            val bmp = currentStep?.pathLocalValue?.let { BitmapFactory.decodeFile(it) }
            if (bmp == null) return null
            DrawingStartBuilder.saveTemplate(activity.cacheDir.path, bmp)
            bmp
        }
        else -> {
            // Load pre-defined lesson steps
            val bmp = loadSteps?.let { builder.loadStartBitmap(activity, it) }
            bmp?.let { DrawingStartBuilder.saveTemplate(activity.cacheDir.path, it) }
            bmp
        }
    }
}

// Loads the dynamic template from the builder's source (URL, content Uri, local
// path or drawable res); returns null when there is none or it fails to load.
private fun loadTemplateSource(
    builder: DrawingStartBuilder,
    activity: Activity
): Bitmap? = when {
    // Handle template URL: fetch the bitmap and save it as the template
    builder.templateUrl != null -> {
        val url = builder.templateUrl!!
        val bitmap = BitmapLoader.fetchBitmap(activity, url, true)
        bitmap?.let { DrawingStartBuilder.saveTemplate(activity.cacheDir.path, it) }
        bitmap
    }
    // Handle Uri source
    builder.templateContentUri != null -> {
        val source = ImageDecoder.createSource(
            activity.contentResolver,
            builder.templateContentUri!!
        )
        try {
            val bitmap = ImageDecoder.decodeBitmap(source)
            DrawingStartBuilder.saveTemplate(activity.cacheDir.path, bitmap)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            TimberLogger.logException("error", e)
            null
        }
    }

    /**
     * We will support just copy to a path
     */
    builder.templateLocalPath != null -> {
        try {
            val sourcePath = builder.templateLocalPath!!
            val sourceFile = File(sourcePath)

            if (!sourceFile.exists()) {
                TimberLogger.logWarning(
                    "loadTemplateToLocalStorage",
                    "Source file does not exist: $sourcePath"
                )
                null
            } else {
                // Ensure cache directory exists
                val cacheDir = File(activity.cacheDir.path)
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }

                // Create destination file: /$cache/template.png
                val destinationPath = "${activity.cacheDir.path}${File.separator}template.png"
                val destinationFile = File(destinationPath)

                // If already at destination, skip copying (avoid self-overwrite)
                var copied = true
                // Opening the output stream truncates its file. Copying a file onto itself would
                // empty it before it is read.
                if (destinationPath != sourcePath) {
                    try {
                        FileInputStream(sourceFile).use { inputStream ->
                            FileOutputStream(destinationFile).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                    } catch (e: IOException) {
                        TimberLogger.logException("Error copying file", e)
                        copied = false
                    }
                }

                if (!copied) {
                    null
                } else {
                    // Decode bitmap from source file
                    try {
                        // Decodes the source path rather than the copy, so the result matches the
                        // source even when no copy was made.
                        BitmapFactory.decodeFile(sourcePath)
                    } catch (e: Exception) {
                        TimberLogger.logException("Error decoding bitmap", e)
                        null
                    }
                }
            }
        } catch (e: Exception) {
            TimberLogger.logException("Unexpected error", e)
            null
        }
    }
    //use drawable res
    builder.templateRes != null -> {
        val bitmap = BitmapFactory.decodeResource(
            activity.resources,
            builder.templateRes!!.toInt()
        )!!
        DrawingStartBuilder.saveTemplate(activity.cacheDir.path, bitmap)
        bitmap
    }
    /** empty  */
    else -> {
        /** Delete the file if empty template  */
        val aFile = File("${activity.cacheDir.path}${File.separator}" + "template.png")
        // Removing template.png keeps a template from an earlier build from being picked up for
        // this one.
        aFile.delete()
        null
    }
}
