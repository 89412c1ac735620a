/*
 * Runs a drawing start once per builder and does all its work on Dispatchers.IO, where the
 * callbacks are also invoked. It loads the template bitmap, checks free memory, fills an intent
 * for SketcharActivityLollipop and hands it to startSketchAr with a drawing mode. With no usable
 * bitmap it starts a blank sketch in BRUSH mode. In school mode the bitmap goes straight to
 * imageCallback. Otherwise, in pixel mode the template first runs through the precise procedure
 * and the drawing opens in BRUSH mode, while the non-pixel path opens in AR mode.
 */
package gartevo.sketchar.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.DisplayMetrics
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.base.response.schoolnet.Step
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.sketcher.SketchifyUtils
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

/**
 * The older start of a drawing, building the intent for the drawing activities of that version.
 * buildDrawingStartBlock is the build the app uses; this copy stays out of the build.
 */
suspend fun DrawingStartBuilder.build3(
    activity: BaseBaseActivity,
    startSketchAr: (intent: Intent, drawingMode: DrawingMode) -> Unit,
    failCallback: () -> Unit,
    imageCallback: (Bitmap?) -> Unit,
): Any? {
    // compareAndSet lets only the first call through, even when two coroutines call at once; any
    // later call logs and returns null without loading anything.
    if (!built.compareAndSet(false, true)) {
        TimberLogger.logInfo("DrawingNavigation", "build() повторный вызов на том же билдере — пропускаю")
        return null
    }

    return withContext(Dispatchers.IO) {
        // Sources are tried in the order content URI, local path, resource, URL. Each loader that
        // returns null falls through to the next source, so bitmap is null only when every set
        // source fails.
        val bitmap = templateContentUri?.let { uri ->
            sketchaARFileManager.loadImageFromContentUri(uri)
        } ?: templateLocalPath?.let { imagePath ->
            BitmapLoader.loadBitmap(activity, imagePath)
        } ?: templateRes?.let { resId ->
            BitmapLoader.loadBitmap(activity, resId)
        } ?: templateUrl?.let { url ->
            BitmapLoader.fetchBitmap(activity, url, true)
        }

        val toRecycle = bitmap

        // A recycled bitmap is treated like no bitmap and leads to the blank-sketch branch.
        if (toRecycle != null && !toRecycle.isRecycled) {
            // On low memory this shows the dialog and ends the whole block through failCallback,
            // so no activity is started.
            if (isMemoryLow()) {
                showMemoryDialog(activity, "")

                return@withContext failCallback()
            }

            // The caller's INTENT_EXTRA_FROM is preferred, with its "category" extra as the
            // fallback; only the pixel path forwards it.
            var fromOrCategory =
                activity.intent.getStringExtra(AppConstants.INTENT_EXTRA_FROM)
            if (fromOrCategory == null) fromOrCategory =
                activity.intent.getStringExtra("category")
            val intent = Intent(activity, SketcharActivityLollipop::class.java).apply {
                // The canvas size is derived from the template only when none was set or the set
                // one is empty.
                if (projectCanvasSize == null || projectCanvasSize!!.isEmpty()) {
                    projectCanvasSize = computeCanvasSize(activity, toRecycle)
                }
                action = ACTION_NEW_SKETCH_TEMPLATE

                if (toRecycle != null && !isSchoolMode) {
                    val preciOutputPath = "${MediaFileManager.TMP_FOLDER}/preciseTemplateOutput"

                    // Pixel mode turns the template into the precise procedure's output before
                    // drawing.
                    if (isPixel) {
                        if (fromOrCategory != null) {
                            putExtra(
                                AppConstants.INTENT_EXTRA_FROM,
                                fromOrCategory
                            )
                        }

                        var hasResult = false
                        var preciBitmap: Bitmap? = null
                        try {
                            // The procedure's assets must be in place before preciseProcedure
                            // reads them.
                            PlanPreciseActivity.copyAssets(
                                activity,
                                ResultProcedure.PLAN_OPENCV_ASSETS,
                                ResultProcedure.PlanCv2.PRECISE_PROCEDURE_ASSETS
                            )
                            // Clearing the output folder keeps a procedure.png from an earlier run
                            // from being mistaken for this run's result.
                            Utils2.deleteFolder(preciOutputPath)

                            // The template goes to the procedure as a lossless PNG file.
                            val input = "${MediaFileManager.TMP_FOLDER}/preciseTemplateInput.png"
                            sketchaARFileManager.saveNoMediaBitmap(
                                activity,
                                toRecycle,
                                input,
                                Bitmap.CompressFormat.PNG,
                                100
                            )

                            Utils2.deleteFolder(preciOutputPath)

                            hasResult = ResultProcedure.PlanCv2.preciseProcedure(
                                activity,
                                input,
                                preciOutputPath,
                                true,
                                object : ResultProcedure.OnProgressCallback {
                                    override fun onProgress(progress: Int) {
                                        // Procedure progress of 0..100 maps to 25..95, for example
                                        // 50 gives 35 + 25 = 60. The bar reaches 100 only after
                                        // the result loads.
                                        listener?.onValue((progress * 0.70).toInt() + 25)
                                    }
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Any exception, including from copying assets or saving the input,
                            // counts as no result.
                            hasResult = false
                        } finally {
                            // The finally block runs whether the procedure succeeded, failed or
                            // threw, so this path always reaches startSketchAr in BRUSH mode.
                            var bitmap2: Bitmap?

                            if (hasResult) {
                                val preciPath = File(preciOutputPath, "procedure.png").path
                                try {
                                    preciBitmap = BitmapLoader.loadBitmap(
                                        activity,
                                        preciPath
                                    )

                                    // A recycled result counts as no result, so imageCallback gets
                                    // null.
                                    preciBitmap?.run {
                                        if (isRecycled) {
                                            preciBitmap = null
                                        }
                                    }
                                } catch (e: OutOfMemoryError) {
                                    e.printStackTrace()
                                    preciBitmap = null
                                }
                                listener?.onValue(100)

                                bitmap2 = preciBitmap
                            } else {
                                // Without a procedure result, the template itself is saved as a
                                // PNG and read back, and that copy is passed on instead.
                                val outputTemplate =
                                    "${MediaFileManager.TMP_FOLDER}/procedureTemplate.png"

                                var fallbackBitmap: Bitmap? = null
                                try {
                                    sketchaARFileManager.saveNoMediaBitmap(
                                        activity,
                                        toRecycle,
                                        outputTemplate,
                                        Bitmap.CompressFormat.PNG,
                                        100
                                    )
                                    fallbackBitmap = BitmapLoader.loadBitmap(
                                        activity,
                                        outputTemplate,
                                    )

                                    fallbackBitmap?.run {
                                        if (isRecycled) {
                                            fallbackBitmap = null
                                        }
                                    }
                                } catch (e: OutOfMemoryError) {
                                    // After an OutOfMemoryError, fallbackBitmap stays null and
                                    // imageCallback receives null.
                                    e.printStackTrace()
                                }

                                bitmap2 = fallbackBitmap
                            }

                            // Only the copy in bitmap2 is handed on, so the source bitmap is
                            // recycled here. In the other two paths, the source itself goes to
                            // imageCallback.
                            toRecycle.recycle()

                            // The field flag is set only on this pixel path.
                            putExtra(AppConstants.INTENT_EXTRA_FIELD_BOOL, true)
                            imageCallback(bitmap2)
                            startSketchAr(
                                this,
                                DrawingMode.BRUSH
                            )
                        }
                    } else {
                        // The unprocessed template goes straight to the AR mode.
                        imageCallback(toRecycle)
                        startSketchAr(
                            this,
                            DrawingMode.AR
                        )
                    }
                } else {
                    imageCallback(toRecycle)
                    startSketchAr(
                        this,
                        if (isSchoolMode) DrawingMode.GROWTHPLAN else DrawingMode.CANVAS
                    )
                }
            }
        } else {
            // This branch is reached with no source set, every loader failing, or a recycled
            // bitmap.
            val intent = Intent(activity, SketcharActivityLollipop::class.java).apply {
                if (isMemoryLow()) {
                    showMemoryDialog(activity, "")

                    // This return leaves the whole withContext block, so the startSketchAr call
                    // below is skipped.
                    return@withContext failCallback()
                }

                action = ACTION_NEW_SKETCH
                // The free flag is copied from drawParams under "extra_free".
                putExtra(AppConstants.INTENT_EXTRA_NEW_SKETCH_FREE, drawParams.getBoolean("extra_free"))
            }

            startSketchAr(
                intent,
                DrawingMode.BRUSH
            )
        }
    }
}
