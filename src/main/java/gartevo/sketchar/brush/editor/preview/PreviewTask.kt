/*
 * Packs one of two deferred calls, a preview draw or a notification post, into a Runnable. The
 * public constructors fix kind and store their arguments in value and four untyped slots; run
 * casts them back in the same order, so the constructors and run must change together.
 */
package gartevo.sketchar.brush.editor.preview

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushesv2.engine.DrawingOperation
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.choose.UploadNotifier

/** Runnable that either draws preview operations ([kind] 0) or posts a notification ([kind] 1).
 *  The captured arguments are kept in [value] and the reference slots [first] to [fourth]. */
class PreviewTask private constructor(
    val kind: Int,
    val value: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Runnable {

    /**
     * Kind 0: value holds currentSeq, and the slots hold preview, surface view, settings and
     * operations.
     */
    constructor(
        currentSeq: Int,
        preview: BrushPreview,
        surfaceView: SurfaceViewHelper,
        settings: BrushSettings,
        operations: MutableList<DrawingOperation>,
    ) : this(0, currentSeq, preview, surfaceView, settings, operations)

    /**
     * Kind 1: value holds the notification type, which becomes the third argument of
     * postNotification.
     */
    constructor(
        notifier: UploadNotifier,
        ctx: Context,
        manager: NotificationManagerCompat,
        type: Int,
        notification: Notification,
    ) : this(1, type, notifier, ctx, manager, notification)

    override fun run() {
        // Kind 1 falls to else; because the primary constructor is private, only 0 and 1 occur.
        when (kind) {
            0 -> BrushPreview.drawOperationsIfCurrent(
                value,
                first as BrushPreview,
                second as SurfaceViewHelper,
                third as BrushSettings,
                fourth as MutableList<DrawingOperation>,
            )
            else -> (first as UploadNotifier).postNotification(
                second as Context,
                third as NotificationManagerCompat,
                value,
                fourth as Notification,
            )
        }
    }
}
