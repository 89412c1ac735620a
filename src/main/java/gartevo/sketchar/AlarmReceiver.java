package gartevo.sketchar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the free-lesson notification when the alarm fires; tapping it opens ZeroActivity with
 * EXTRA_SHOULD_FREE_LESSON set to true.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String EXTRA_SHOULD_FREE_LESSON = "extra_should_free_lesson";

    private static final String CHANNEL_ID = "123412534235647";

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent targetIntent = new Intent(context, ZeroActivity.class);
        targetIntent.putExtra(EXTRA_SHOULD_FREE_LESSON, true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(ZeroActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(targetIntent);

        // The fixed request code together with FLAG_UPDATE_CURRENT makes each alarm update the
        // existing pending intent's extras instead of adding another one; from API 31 the
        // mutability must be named.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(1005, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;

        // From Android O a notification must name a channel or it is not shown. Creating the
        // channel on every alarm is allowed, and an existing channel keeps its importance.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "My channel", importance);
            mChannel.setDescription("Sketchar channel");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mChannel);

            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        Notification mgs = builder
                .setContentTitle(context.getResources().getString(R.string.test_free_lesson))
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .build();

        // The fixed id 0 makes each alarm replace the previous notification instead of stacking
        // them.
        mNotificationManager.notify(0, mgs);
    }
}
