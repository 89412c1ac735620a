/*
 * Shows one upload progress notification on a high-importance channel and later turns it into a
 * success or error message. showNotification creates the builder and stores it.
 * updateNotification, hideNotificationSuccess and hideNotificationError then change that same
 * builder and post it again under one fixed id, so each post replaces the last one. These three do
 * nothing to the notification if showNotification was never called, because builder is still null.
 * Every post goes through notifyWithDelayIfNeeded, which spaces posts at least 3 s apart.
 */
package gartevo.sketchar.choose

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import gartevo.sketchar.R
import gartevo.sketchar.base.L

class UploadNotification {

    /**
     * A fixed id means each post replaces the same notification instead of adding a new one.
     */
    val notificationId = 567483
    val PROGRESS_MAX = 100
    /**
     * Nothing in this class changes this value, so the first bar always starts at 0.
     */
    var PROGRESS_CURRENT = 0
        private set
    var builder: NotificationCompat.Builder? = null

    fun showNotification(context: Context) {
        L.d("uploadcheck", "start")

        val channel_id = "uploadingChannelId"
        val channelName = "Upload artworks"
        val importance: Int = NotificationManager.IMPORTANCE_HIGH
        // Creating a channel with an id that already exists reuses that channel, so calling this
        // on each upload start does no harm.
        val notificationChannel = NotificationChannel(channel_id, channelName, importance)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)

        // The delete intent sends a broadcast to CancelUploadBroadcastReceiver when the user
        // dismisses the notification.
        val intent = Intent(context, CancelUploadBroadcastReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,  PendingIntent.FLAG_IMMUTABLE)

        val builderToStore = NotificationCompat.Builder(context, channel_id)
                .setContentTitle(context.getString(R.string.uploading_artworks_uploading_title))
                .setSmallIcon(R.mipmap.ic_notification)
                .setDefaults(Notification.DEFAULT_ALL)
                .setDeleteIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setProgress(PROGRESS_MAX, PROGRESS_CURRENT, false)

        L.d("uploadcheck", "notify start")

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notifyWithDelayIfNeeded(context, notificationManagerCompat, notificationId, builderToStore.build())
        // builder is stored after the first post, and the later methods use it.
        builder = builderToStore
    }



    /**
     * Because this starts at 0, the first call always posts right away.
     */
    var lastNotify:Long = 0;
    private var notifySeq = 0
    /**
     * Throttles posts to one per 3 s. lastNotify moves forward only when a notification is posted. Calls
     * at t=0 and t=1000: the first posts; the second reruns at t=4500, 4500 ms after the last post,
     * and posts then. A deferred call is dropped if a newer call has arrived since.
     */
    fun notifyWithDelayIfNeeded(applicationContext: Context, manager: NotificationManagerCompat, notificationId: Int, build: Notification) {
        synchronized(this) {
            // Every call, including a deferred rerun, takes a new sequence number, so only the
            // latest pending call can still post.
            val seq = ++notifySeq
            val nowNotify = System.currentTimeMillis()
            if(nowNotify - lastNotify < 3000){
                L.d("notify", "too fast notifiing, delay ${nowNotify - lastNotify}")
                // The rerun is posted on the main looper whatever thread made the call, and it
                // checks the sequence under the same lock.
                val handler = Handler(applicationContext.mainLooper)
                handler.postDelayed({
                    if (synchronized(this@UploadNotification) { seq == notifySeq }) {
                        notifyWithDelayIfNeeded(applicationContext, manager, notificationId, build)
                    }
                }, 3500)
            }
            else{
                L.d("notify", "not so fast notifiing, ${nowNotify - lastNotify}")
                manager.notify(notificationId, build)
                // lastNotify moves only when a post actually happens, so deferred calls are
                // measured against the last real post.
                lastNotify = nowNotify
            }
        }
    }

    fun updateNotification(applicationContext: Context, progress: Int, countText: String) {
        L.d("uploadcheck", "${progress} ${countText}")
        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        // build() is called at once, so a deferred post shows the builder's state as it was when
        // this method was called.
        builder?.let {
            it
                    .setContentText(countText)
                    .setProgress(PROGRESS_MAX, progress, false)

            notifyWithDelayIfNeeded(applicationContext, notificationManagerCompat, notificationId, it.build())
        }
    }

    fun hideNotificationSuccess(applicationContext: Context) {
        L.d("uploadcheck", "success")
        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        builder?.let {
            it
                    .setContentTitle(applicationContext.getString(R.string.uploading_artworks_success_title))
                    .setContentText(applicationContext.getString(R.string.uploading_artworks_success_subtitle))
                    .setProgress(0, 0, false)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(applicationContext.getString(R.string.uploading_artworks_success_subtitle)))
                    .setOnlyAlertOnce(false)
            L.d("uploadcheck", "notify success")
            notifyWithDelayIfNeeded(applicationContext, notificationManagerCompat, notificationId, it.build())
        }
    }

    fun hideNotificationError(applicationContext: Context, textId: Int = R.string.uploading_artworks_failure_subtitle, withRetry: Boolean = true,  errorCode: Int = 0, errorMessage: String = "") {
        // The error code and message are always added to the text, even when they are 0 and empty.
        val text = "${applicationContext.getString(textId)} errorCode:${errorCode} $errorMessage"
                L.d("uploadcheck", text)
        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        builder?.let {
            it
                    .setContentTitle(applicationContext.getString(R.string.uploading_artworks_failure_title))
                    .setContentText(text)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setProgress(0, 0, false)
                    .setOnlyAlertOnce(false)

            if (withRetry) {
                val intent = Intent(applicationContext, TryUploadBroadcastReceiver::class.java)
                // The retry broadcast carries is_retry set to true for TryUploadBroadcastReceiver.
                intent.putExtra("is_retry", true)
                val pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, intent,  PendingIntent.FLAG_IMMUTABLE)
                it.addAction(R.drawable.logo_total_black, applicationContext.getString(R.string.uploading_artworks_retry_title), pendingIntent)
            }
            L.d("uploadcheck", "notify error $notificationId")
            notifyWithDelayIfNeeded(applicationContext, notificationManagerCompat, notificationId, it.build())
        }
        // Toasts are only shown when called on the main thread
        if( Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
        }

    }
}
