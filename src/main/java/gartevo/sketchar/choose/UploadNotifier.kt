/*
 * Drives one upload progress notification through its whole life. showStartNotification creates a
 * high-importance channel, builds the notification with an empty progress bar and a dismiss
 * intent, and keeps the builder. updateProgress, notifySuccess and notifyError then change that
 * same builder and post it again. Every post goes through postNotification, which shows at most
 * one post per three seconds and defers the rest on the main looper. The later calls leave the
 * notification untouched while the builder is null, so showStartNotification has to run first.
 */
package gartevo.sketchar.choose

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.editor.preview.PreviewTask

class UploadNotifier {

    /**
     * One fixed id for every post, so the start, progress, success and error states all update one
     * notification in place rather than stacking.
     */
    private val notificationId: Int = 567483
    private val progressMax = 100
    private var progressCurrent = 0
    private var builder: NotificationCompat.Builder? = null
    /**
     * Starts at 0, so the first post is always far more than three seconds after it and is shown
     * at once.
     */
    private var lastNotify = 0L
    /**
     * Bound to the main looper, so deferred posts run on the main thread whichever thread called
     * postNotification.
     */
    private val notifyHandler = Handler(Looper.getMainLooper())

    fun notifyError(
        applicationContext: Context, errorMessage: String = "",
        @StringRes
        subtitle: Int = R.string.uploading_artworks_failure_subtitle, errorCode: Int = 0,
        retry: Boolean
    ) {
        // Subtitle, error code and message form one line that serves as log text, notification
        // body and toast; with the defaults it is the failure subtitle followed by errorCode:0 and
        // an empty message.
        val notification = "${applicationContext.getString(subtitle)} errorCode:$errorCode $errorMessage"
        TimberLogger.logDebug("uploadcheck", notification)
        NotificationManagerCompat.from(applicationContext).let { notificationManager ->
            builder?.let { builder ->
                builder.setContentTitle(applicationContext.getString(R.string.uploading_artworks_failure_title))
                builder.setContentText(notification)
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(notification))
                // A zero maximum with indeterminate false removes the bar. Turning alert-once off
                // lets this final state sound again after the silent progress updates.
                builder.setProgress(0, 0, false)
                builder.setOnlyAlertOnce(false)
                // Tapping the retry action sends a broadcast to TryUploadBroadcastReceiver with
                // is_retry set to true.
                if (retry) {
                    //add retry action
                    val intent = Intent(applicationContext, TryUploadBroadcastReceiver::class.java)
                    intent.putExtra("is_retry", true)
                    val pendingIntent = PendingIntent.getBroadcast(
                        applicationContext,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    builder.addAction(NotificationCompat.Action(
                        R.drawable.logo_total_black,
                        applicationContext.getString(R.string.uploading_artworks_retry_title),
                        pendingIntent
                    ))
                }
                TimberLogger.logDebug("uploadcheck", "notify error $notificationId")
                postNotification(applicationContext, notificationManager, notificationId, builder.build())
            }
            // A Toast appears only when this runs on the main thread; from a worker thread the
            // error still reaches the log and the notification. The toast does not depend on the
            // builder, so it shows even before showStartNotification.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(applicationContext, notification, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun notifySuccess(applicationContext: Context) {
        TimberLogger.logDebug("uploadcheck", "success")
        NotificationManagerCompat.from(applicationContext).let { notificationManager ->
            builder?.let { builder ->
                builder.setContentTitle(applicationContext.getString(R.string.uploading_artworks_success_title))
                builder.setContentText(applicationContext.getString(R.string.uploading_artworks_success_subtitle))
                builder.setProgress(0, 0, false)
                builder.setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(applicationContext.getString(R.string.uploading_artworks_success_subtitle))
                )
                builder.setOnlyAlertOnce(false)
                TimberLogger.logDebug("uploadcheck", "notify success")
                postNotification(applicationContext, notificationManager, notificationId, builder.build())
            }
        }
    }

    // Notifications closer than 3 seconds apart are re-posted after a delay
    fun postNotification(
        applicationContext: Context,
        notificationManager: NotificationManagerCompat,
        notifyId: Int,
        build: Notification
    ) {
        // Locked on the notifier, so that reading lastNotify, cancelling pending posts and
        // updating lastNotify happen as one step when several threads post at once.
        synchronized(this) {
            val now = System.currentTimeMillis()
            // A newer state replaces any delayed post that has not gone out yet.
            notifyHandler.removeCallbacksAndMessages(null)
            // Example: a post at 10_000 ms is shown; one at 11_000 ms is only 1_000 ms later, so
            // it goes to a PreviewTask that runs 3_500 ms later, at 14_500 ms.
            if (now - lastNotify < 3_000) {
                TimberLogger.logDebug("notify", "too fast notifiing, delay ${now - lastNotify}")
                notifyHandler
                    .postDelayed(PreviewTask(this, applicationContext, notificationManager, notifyId, build), 3_500)
            } else {
                TimberLogger.logDebug("notify", "not so fast notifiing, ${now - lastNotify}")
                notificationManager.notify(notifyId, build)
                // Timed from the last notification actually shown, so a steady stream of updates
                // still posts one every 3 s.
                lastNotify = now
            }
        }
    }

    /**
     * NotificationChannel needs API 26 or higher. Creating a channel with an existing id again
     * does not add a second channel.
     */
    fun showStartNotification(context: Context) {
        TimberLogger.logDebug("uploadcheck", "start")
        val channelId = "uploadingChannelId"
        val channelName = "Upload artworks"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, channelName, importance)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        // Create a notification builder
        val deleteIntent = Intent(context, CancelUploadBroadcastReceiver::class.java)
        val pendingIntentCancel = PendingIntent.getBroadcast(context,
            0,
            deleteIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, channelId).apply {
            setContentTitle(context.getString(R.string.uploading_artworks_uploading_title))
            setSmallIcon(R.mipmap.ic_notification)
            setColor(Color.WHITE)
            setDeleteIntent(pendingIntentCancel)
            // Alert-once keeps the many progress posts silent after the first one.
            setOnlyAlertOnce(true)
            priority = NotificationCompat.PRIORITY_MAX
            setProgress(progressMax, progressCurrent, false)
        }
        // Issue the notification
        TimberLogger.logDebug("uploadcheck", "notify start")
        NotificationManagerCompat.from(context).let { notificationManager ->
            postNotification(context, notificationManager, notificationId, builder.build())
        }
        // The builder is stored only after the first post. All later updates share it, so settings
        // made here, such as the delete intent, carry into the success and error states.
        this.builder = builder
    }

    fun updateProgress(
        applicationContext: Context,
        progress: Int,
        countText: String,
    ) {
        TimberLogger.logDebug("uploadcheck", """$progress $countText""")
        NotificationManagerCompat.from(applicationContext).let { notificationManager ->
            builder?.let { builder ->
                builder.setContentText(countText)
                // progress is measured against progressMax of 100, so progress = 40 fills 40% of the bar.
                builder.setProgress(progressMax, progress, false)
                // Each progress tick passes through the throttle, so rapid ticks collapse into the
                // latest one, shown at most every three seconds.
                postNotification(applicationContext, notificationManager, notificationId, builder.build())
            }
        }
    }
}
