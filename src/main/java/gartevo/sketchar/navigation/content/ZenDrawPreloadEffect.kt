/*
 * Reads the current zen draw id once, finds its high resolution drawable by name, measures it,
 * scales it and prefills the bucket fill cache with the decoded bitmap. Any throwable, including
 * running out of memory, is logged and swallowed.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.State
import gartevo.sketchar.base.BucketFillCache
import gartevo.sketchar.base.computeScale
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.zendraws.ZenDrawState

fun ZenDrawPreloadEffect(
    context: Context,
    stateDelegate: State<ZenDrawState>
) {
    val breathZenDrawId = stateDelegate.value.breathZenDrawId
    try {
        val resId = context.resources.getIdentifier(
            "zendraw_highres_$breathZenDrawId",
            "drawable",
            context.packageName
        )
        // getIdentifier returns 0 when no drawable has that name, so a missing image is skipped
        // silently.
        if (resId != 0) {
            // inJustDecodeBounds — не аллоцирует пиксели, только читает W×H
            val opts = android.graphics.BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            android.graphics.BitmapFactory.decodeResource(
                context.resources, resId, opts
            )
            // Bounds of zero or below mean the resource could not be decoded. With a scale of 0.5,
            // a 4000×3000 image gives a 2000×1500 canvas, and toInt drops any fraction.
            if (opts.outWidth > 0 && opts.outHeight > 0) {
                val scale = computeScale(3000f, opts.outWidth, opts.outHeight)
                val canvasW = (opts.outWidth * scale).toInt()
                val canvasH = (opts.outHeight * scale).toInt()
                val source = android.graphics.BitmapFactory.decodeResource(context.resources, resId)
                if (source != null) {
                    try {
                        BucketFillCache.prefill(canvasW, canvasH, source)
                    } finally {
                        // Recycled in finally so the full bitmap is released even if prefill
                        // throws.
                        source.recycle()
                    }
                }
            }
        }
    } catch (t: Throwable) {
        // Логируем, но не падаем
        TimberLogger.logThrowable("заготовка разметки зена не удалась: ${t.message}", t)
    }
}
