/*
 * Background service that removes partial downloads and then runs a project sync on the
 * IntentService worker thread. From Android O on, onCreate creates a low-importance channel and
 * moves the service into the foreground with a "Syncing..." notification that opens MainActivity.
 * onHandleIntent deletes every file path listed under "downloadingfiles" in the default shared
 * preferences, resets that list, then creates a SyncHelper with the service's handler and starts
 * syncProjects(true). The three public broadcast methods send a local "sync_update" intent whose
 * "extra_type" is "media", "projects" or "end".
 */
package gartevo.sketchar.account;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import gartevo.sketchar.MainActivity;
import gartevo.sketchar.R;
import gartevo.sketchar.view.L;

public class SyncService extends IntentService {

    /**
     * Created when the service object is constructed, which happens on the main thread, so this
     * handler posts to the main looper; it is given to the sync helper.
     */
    Handler handler = new Handler();

    private SyncHelper helper;

    public SyncService() {
        // Names the worker thread on which IntentService runs onHandleIntent.
        super("SyncServiceThread");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels exist only from API 26, and a channel must be created before a
        // notification can use it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "sketchar88";
            String channelName = "syncing project";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(chan);

            Intent notificationIntent = new Intent(this, MainActivity.class);

            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, 0);

            Notification notification =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_notification)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setContentText("Syncing...")
                            .setContentIntent(pendingIntent)
                            .build();

            // The id passed to startForeground must not be zero; 1337 keeps it apart from the id 0
            // used by the free-lesson notification.
            startForeground(1337, notification);
        }
        L.d("SyncService", ">>>onCreate()");
    }


    @Override
    public void onDestroy() {
        L.d("SyncService", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        L.d("SyncService", "onHandleIntent");

        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(this);
        // Paths are assumed to belong to downloads that did not finish, so they are deleted before
        // a new sync starts.
        Set<String> downloadingFiles = shp.getStringSet("downloadingfiles", new HashSet<>());
        for (String filepath : downloadingFiles) {
            L.d("failedToDownloadFile", filepath);
            File file = new File(filepath);
            if (file.exists()) file.delete();
        }
        // A new empty set is stored rather than clearing the returned one, because a set read from
        // SharedPreferences must not be changed in place.
        downloadingFiles = new HashSet<>();
        shp.edit().putStringSet("downloadingfiles", downloadingFiles).apply();

        // The helper is recreated for each handled intent, so helper refers to the most recent
        // sync.
        helper = new SyncHelper(this);
        helper.setHander(handler);
        helper.syncProjects(true);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Stops the running sync when the app's task is removed from recents.
        helper.stopSync();
    }

    public void refreshGalleryList() {
        Intent intent = new Intent("sync_update");
        intent.putExtra("extra_type", "media");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    public void refreshProjectsList() {
        Intent intent = new Intent("sync_update");
        intent.putExtra("extra_type", "projects");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void syncEnded() {
        Intent intent = new Intent("sync_update");
        intent.putExtra("extra_type", "end");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
