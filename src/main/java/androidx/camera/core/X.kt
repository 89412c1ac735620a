/*
 * Runs one deferred task per instance, chosen by the integer a, with the four Any? fields b, c_3,
 * d and e carrying that task's arguments. run casts the fields to the types the selected branch
 * expects, so an instance built with mismatched values fails with ClassCastException when it runs.
 * Codes 0 through 10 each have their own branch, and every other value falls to the final
 * bitmap-saving branch. Several branches report their outcome through a completer or callback
 * rather than a return value.
 */
package androidx.camera.core

import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.ComponentActivity
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import gartevo.sketchar.databinding.DialogRatingScreenBinding
import gartevo.sketchar.feedback.RatingDialogs
import gartevo.sketchar.learn.ArticleActivity
import gartevo.sketchar.multiplayer.timelapse.HeadlessRenderThread
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.selectgallery.camera.PhotoCaptureCallback
import gartevo.sketchar.services.TaskCompleter
import org.json.JSONObject

/**
 * Runnable that runs one of several captured tasks, chosen by [a].
 */
class X(
    @JvmField val b: Any?,
    @JvmField val c_3: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int
) : Runnable {

    override fun run() {
        when (a) {
            // Code 0 forwards the request, executor and PhotoCaptureCallback to Z.L on the
            // instance in b.
            0 -> (b as Z).L(
                c_3 as Z.h,
                d as Executor,
                e as PhotoCaptureCallback
            )

            // Codes 1 and 2 differ only in the processor type. Each passes the range and shader
            // map to the processor's a.e, then completes the future with null on success, or with
            // the exception if a RuntimeException escapes. Other throwables propagate out of run
            // without completing it.
            1 -> {
                val processor = b as androidx.camera.core.processing.m
                val range = c_3 as I
                val shaders = d as Map<*, *>
                val completer = e as androidx.concurrent.futures.b_2.a_2
                try {
                    processor.a.e(range, shaders)
                    completer.b(null)
                } catch (ex: RuntimeException) {
                    completer.d(ex)
                }
            }

            2 -> {
                val processor = b as androidx.camera.core.processing.concurrent.f
                val range = c_3 as I
                val shaders = d as Map<*, *>
                val completer = e as androidx.concurrent.futures.b_2.a_2
                try {
                    processor.a.e(range, shaders)
                    completer.b(null)
                } catch (ex: RuntimeException) {
                    completer.d(ex)
                }
            }

            3 -> {
                val audioTrack = b as AudioTrack
                val listener = c_3 as androidx.media3.exoplayer.audio.l.d?
                val handler = d as Handler
                val config = e as androidx.media3.exoplayer.audio.l.a_2
                // Code 3 flushes and releases the track. The finally block runs even if either
                // call throws, so the notification and the counter update below happen in every
                // case.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The callback is posted only when a listener was given and the handler's
                    // looper thread is still alive, so nothing is queued to a dead thread.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(androidx.activity.g(listener, config, 19))
                    }
                    // n0 is decremented under the lock l0. When this release takes it from 1 to 0,
                    // the shared executor m0 is shut down and set to null.
                    synchronized(androidx.media3.exoplayer.audio.s.l0) {
                        if (--androidx.media3.exoplayer.audio.s.n0 == 0) {
                            androidx.media3.exoplayer.audio.s.m0.shutdown()
                            androidx.media3.exoplayer.audio.s.m0 = null
                        }
                    }
                }
            }

            4 -> {
                // Code 4 does nothing when crashshield.a_2.b returns true for f. Any Throwable
                // from the body is handed to crashshield.a_2.a instead of escaping run.
                if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.suggestedevents.f::class.java)) {
                    try {
                        val viewData = b as JSONObject
                        val buttonText = c_3 as String
                        val manager = d as com.facebook.appevents.suggestedevents.f
                        val pathId = e as String
                        // Ordinary exceptions during feature building or prediction are swallowed
                        // here, so a failure simply records no label.
                        try {
                            val appName = com.facebook.internal.G.l(com.facebook.r.a()) as String
                            val lowerName = appName.lowercase(Locale.getDefault())
                            val dense = com.facebook.appevents.suggestedevents.a_2.a(lowerName, viewData)
                            val textFeature = com.facebook.appevents.suggestedevents.a_2.c(buttonText, manager.d_3, lowerName)
                            // The model runs only when dense features could be built from the
                            // lowercased app name and the view data.
                            if (dense != null) {
                                val labels = com.facebook.appevents.ml.c.f(
                                    com.facebook.appevents.ml.c.a_2.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(dense),
                                    arrayOf(textFeature)
                                )
                                if (labels != null) {
                                    val label = labels[0]
                                    com.facebook.appevents.suggestedevents.b_2.a(pathId, label)
                                    // Every predicted label is recorded for pathId, but only
                                    // labels other than "other" are passed on with the button text
                                    // and dense features.
                                    if (label != "other") {
                                        com.facebook.appevents.suggestedevents.f.a_2.c(label, buttonText, dense)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    } catch (t: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(
                            com.facebook.appevents.suggestedevents.f::class.java,
                            t
                        )
                    }
                }
            }

            5 -> {
                val scheduler = b as com.google.android.datatransport.runtime.scheduling.a_2
                val context = c_3 as com.google.android.datatransport.runtime.q
                val callback = d as com.google.android.datatransport.k
                val event = e as com.google.android.datatransport.runtime.k
                val logger = com.google.android.datatransport.runtime.scheduling.a_2.f
                try {
                    // Code 5 looks up the backend by the name from context.b(). An unregistered
                    // name is logged and reported to the callback as an IllegalArgumentException,
                    // and nothing is scheduled.
                    val backend = scheduler.c.get(context.b())
                    if (backend == null) {
                        val message = "Transport backend '" + context.b() + "' is not registered"
                        logger.warning(message)
                        callback.a(IllegalArgumentException(message))
                    } else {
                        val decorated = backend.a(event)
                        // The decorated event is handed to scheduler.e wrapped in a processing.d
                        // runnable, and the callback receives null as soon as e.h returns.
                        scheduler.e.h(androidx.camera.core.processing.d(scheduler, context, decorated, 3))
                        callback.a(null)
                    }
                } catch (ex: Exception) {
                    // Any Exception from the lookup, decoration or scheduling is logged and passed
                    // to the callback.
                    logger.warning("Error scheduling event " + ex.message)
                    callback.a(ex)
                }
            }

            6 -> {
                val entry = b as com.google.android.exoplayer2.source.y.a_2
                val listener = c_3 as com.google.android.exoplayer2.source.y
                val periodId = d as com.google.android.exoplayer2.source.w.b_2
                val loadData = e as com.google.android.exoplayer2.source.t
                // Code 6 forwards entry's a value, the period id and the load data to the
                // listener's N.
                listener.N(entry.a, periodId, loadData)
            }

            7 -> {
                val context = b as ComponentActivity
                val popupBinding = c_3 as DialogRatingScreenBinding
                val popup = d as PopupWindow
                val root = e as View
                // Code 7 shows the rating popup at the bottom of root only while the activity is
                // neither finishing nor destroyed. Exceptions are printed, not rethrown.
                if (!context.isFinishing && !context.isDestroyed) {
                    try {
                        RatingDialogs.preparePopup(popupBinding)
                        popup.showAtLocation(root, Gravity.BOTTOM, 0, 0)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            8 -> {
                val context = b as ArticleActivity
                val holder = c_3 as FrameLayout
                val player = d as Ref.ObjectRef<*>
                val broken = e as ImageView
                // Dark background in night mode, white otherwise
                holder.setBackgroundColor(
                    if ((context.resources.configuration.uiMode and 0x30) == 32) -13882322 else -1
                )
                // The WebView held in the ObjectRef may be null. In that case only the
                // broken-content image is made visible.
                val webView = player.element as WebView?
                webView?.visibility = View.GONE
                broken.visibility = View.VISIBLE
            }

            // Codes 9 and 10 only delegate to static HeadlessRenderThread callbacks with the same
            // latch. In code 10 the Bitmap comes before the thread.
            9 -> HeadlessRenderThread.onPathReady(
                b as HeadlessRenderThread,
                c_3 as String,
                d as kotlin.jvm.internal.H,
                e as CountDownLatch
            )

            10 -> HeadlessRenderThread.onBitmapReady(
                b as Bitmap,
                c_3 as HeadlessRenderThread,
                d as kotlin.jvm.internal.H,
                e as CountDownLatch
            )

            else -> {
                // The else branch saves the bitmap as a PNG and reports through completer. A null
                // bitmap cancels the completer without touching any file.
                val bitmap = b as Bitmap?
                val parent = c_3 as PictureEditActivity
                val tmp = d as String
                val completer = e as TaskCompleter
                if (bitmap != null) {
                    val filePath = "$tmp.png"
                    val dirPath = parent.filesDir.path
                    // For example, tmp "draft" with filesDir path P gives P/draft.png.
                    val imgPath = "$dirPath/$filePath"
                    if (File(imgPath).exists()) File(imgPath).delete()
                    FileOutputStream(imgPath).use { out ->
                        try {
                            // A recycled bitmap is not compressed and cancels the completer
                            // instead. The quality value 100 has no effect for PNG, which is
                            // lossless.
                            if (!bitmap.isRecycled) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                            } else {
                                completer.cancel(null)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            completer.setError(ex)
                        }
                    }
                    // The completer receives the full path built above once use has closed the
                    // stream.
                    completer.setResult(imgPath)
                } else {
                    completer.cancel(null)
                }
            }
        }
    }
}
