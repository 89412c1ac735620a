/*
 * Saves a drawing project on a background worker thread. The worker reads a source image and/or
 * existing filename plus mode flags from each intent, moves or copies that image into the project
 * folder, writes background and foreground layers from the cache beside it, renames database
 * entries, then updates and syncs the project record. Progress goes out only as local broadcasts:
 * a path change, a list refresh and finally a result popup carrying the filename. onHandleIntent
 * fills the instance fields that copyProjectFile and updateProjectInDb then read, and the static
 * isSavingNow flag shows whether a save is running.
 */
package gartevo.sketchar.profile;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import gartevo.sketchar.MainActivity;
import gartevo.sketchar.R;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.EnvironmentStatics;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.view.L;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class SaveProjectsService extends IntentService {

    private String filePath;
    private String filename;
    /**
     * Set to true once copyProjectFile finishes a save.
     */
    protected boolean projectSaved = false;
    boolean schoolMode;
    private ArrayList<String> imageLocal;
    private int lessonId;
    private int sketchId;

    private int currentStep;
    private float scale;
    private float opacity;
    /**
     * Volatile because it is written on the worker thread and in onDestroy and may be read from
     * other threads.
     */
    public static volatile boolean isSavingNow = false;


    public SaveProjectsService() {
        super("SaveProjectsServiceThread");
    }

    /**
     * Copies in 1024-byte chunks; errors are printed and swallowed, so a failed copy leaves dst
     * partial or missing with no signal to the caller.
     */
    private void copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
                out = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes again in case an exception skipped the closes above.
            try { if (in != null) in.close(); } catch (IOException e) { e.printStackTrace(); }
            try { if (out != null) out.close(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * Returns true only when neither a source path nor a filename was given, meaning nothing was
     * saved; false otherwise, which tells onHandleIntent to update the database.
     */
    protected boolean copyProjectFile() {

        SketchARDatabaseHelper dbProjects = SketchARDatabaseHelper.getInstance(this);
        String fg = getCacheDir().getPath() + File.pathSeparator + "brushTempFG.png";
        String bg = getCacheDir().getPath() + File.pathSeparator + "brushTempBG.png";

        // For an existing project, the media record under the photo folder, named as the filename
        // with .png swapped for .mp4, is renamed to sketchar_brush_ plus a yyyyMMddHHmmss stamp
        // plus .png; failures are only printed.
        if (filename != null) {
            //saving photos
            Date date = new Date();
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            String filePathFinal = "sketchar_brush_" +
                    sf.format(date) + ".png";
            try {
                dbProjects.renameMedia(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/" + filename.replace(".png", ".mp4"),
                        filePathFinal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        File dir = new File(BaseActivity.DEFAULT_PROJECTFOLDER);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File fSource;
        File fDestination;
        // A non-empty source path wins, and with no filename the destination reuses the source's
        // name, so "/a/b/pic.png" gives filename "pic.png". An empty string counts as absent in
        // both checks.
        if (filePath != null && !filePath.equals("")) {
            fSource = new File(filePath);
            if (filename == null || filename.equals("")) filename = fSource.getName();
        } else if (filename != null && !filename.equals("")) {
            fSource = new File(BaseActivity.DEFAULT_PROJECTFOLDER + "/" + filename);
        } else {
            return true;
        }


        File d = new File(BaseActivity.DEFAULT_PROJECTFOLDER +"resultsBG/");
        if(!d.exists())d.mkdir();

        d = new File(BaseActivity.DEFAULT_PROJECTFOLDER +"resultsFG/");
        if(!d.exists())d.mkdir();

        // Removes earlier layer files named after the source before new layers are written under
        // the destination filename.
        new File(BaseActivity.DEFAULT_PROJECTFOLDER +"resultsBG/"+ fSource.getName()).delete();
        new File(BaseActivity.DEFAULT_PROJECTFOLDER +"resultsFG/"+ fSource.getName()).delete();


        String filePathBg = BaseActivity.DEFAULT_PROJECTFOLDER +"resultsBG/"+ filename;
        // A flag of -1 reads the image unchanged, keeping any alpha channel; the log shows an
        // empty Mat when the cache file was missing.
        Mat mat = Imgcodecs.imread(bg,-1);
        L.d("nowsaved",filePathBg + " isempty: "+mat.empty()+" channels: "+mat.channels());
        Imgcodecs.imwrite(filePathBg,mat);
        Imgcodecs.imwrite(BaseActivity.DEFAULT_PROJECTFOLDER +"resultsFG/"+ filename, Imgcodecs.imread(fg,-1));

        L.d("SaveProjectsService", "1saved to resultsFG/"+ filename);


        fDestination = new File(BaseActivity.DEFAULT_PROJECTFOLDER + "/" + filename);


        // In school mode the database entry is renamed and the old source file deleted, then the
        // source switches to the current lesson step's image, so imageLocal must be present and
        // currentStep within its size.
        if (schoolMode) {


            try {
                dbProjects.renameProject(fSource.getName(), fDestination.getName());
                L.d("saveproj renamed", fSource.getName() + " to " + fDestination.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }


            fSource.delete();
            L.d("saveproj file deleted", fSource.getName());


            fSource = new File(imageLocal.get(currentStep));
            refreshProjectName(fSource.getPath(), fDestination.getPath());


        }


        // A source outside the project folder, or any school-mode source, is copied so the
        // original stays; a non-school source already inside the folder is moved by renaming.
        if (!fSource.getPath().contains(BaseActivity.DEFAULT_PROJECTFOLDER)) {
            copyFile(fSource, fDestination);
            L.d("SaveProjectsService", "2saved to " + fDestination.getName());
        } else {
            if (schoolMode) {
                copyFile(fSource, fDestination);
                L.d("SaveProjectsService", "3saved to " + fDestination.getName());
            } else {
                fSource.renameTo(fDestination);
                L.d("SaveProjectsService", "4saved to " + fDestination.getName());

            }
        }

        try {
            // School mode already renamed the database entry above, so only the other mode renames
            // here and broadcasts a list refresh.
            if (!schoolMode) {
                dbProjects.renameProject(fSource.getName(), fDestination.getName());
                L.d("SaveProjectsService", "renamed in bd from to " + fSource.getName() + fDestination.getName());
                refreshProjectsList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        projectSaved = true;
        // Sent after the move so listeners see the final path; refreshProjectName skips it when
        // both paths match.
        refreshProjectName(fSource.getPath(), fDestination.getPath());
        L.d("saveproj saved", fSource + " to " + fDestination);
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel and foreground start apply only from API 26; below that the service runs
        // without a notification. Tapping the notification opens MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNELID = "sketchar87";
            NotificationChannel channel = new NotificationChannel(
                    CHANNELID,
                    "saving project",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            PendingIntent pending2  = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
            Notification notification = new NotificationCompat.Builder(this,CHANNELID)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText("Saving...")
                    .setContentIntent(pending2)
                    .build();
            startForeground(1337, notification);
        }

        L.d("SaveProjectsService",">>>onCreate()");
    }

    @Override
    public void onDestroy() {
        L.d("SaveProjectsService","onDestroy");
        super.onDestroy();
        // Cleared here as well as in refreshProjectsList, so the flag drops even when a save ends
        // without a list refresh.
        isSavingNow=false;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        isSavingNow=true;
        L.d("SaveProjectsService","onHandleIntent");
        // Missing extras fall back to non-school mode, null path and filename, lesson and sketch
        // ids of -1, step 0, and scale and opacity of 1.
        schoolMode = intent.getBooleanExtra("extra_school_mode", false);
        filePath = intent.getStringExtra("image_gallery");
        filename = intent.getStringExtra("image_existing");



        imageLocal = intent.getStringArrayListExtra("extra_school_images_local");
        lessonId = intent.getIntExtra("extra_school_lesson_id", -1);
        sketchId=intent.getIntExtra("extra_sketch_id", -1);

        currentStep=intent.getIntExtra("extra_school_current_step", 0);
        scale=intent.getFloatExtra("scale", 1f);
        opacity=intent.getFloatExtra("opacity", 1f);

        L.d("SaveProjectsService","filePath: "+filePath+" filename: "+filename);
        // The database update and sync run only when a file was saved; their exceptions are
        // printed and do not stop the popup broadcast below. In non-school mode this path sends a
        // second sync_update broadcast.
        if (!copyProjectFile()) {
            try {
                updateProjectInDb();
                refreshProjectsList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sent on every intent, even when nothing was saved, in which case the filename may be
        // null or empty.
        Intent broadcastIntent = new Intent("result_popup");
        broadcastIntent.putExtra("extra_filename", filename);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);

    }
    @Override
    public void onTaskRemoved(Intent rootIntent){
        super.onTaskRemoved(rootIntent);
    }


    /**
     * Broadcasts old and new paths so listeners can follow a renamed project; equal paths send
     * nothing.
     */
    public void refreshProjectName(String oldPath, String newPath) {
        if (oldPath.equals(newPath)) {
            L.d("SaveProjectsService","CancelSendNamechange:equals");
            return;
        }

        L.d("SaveProjectsService","sendNamechange");
        Intent broadcastIntent = new Intent("project_update");
        broadcastIntent.putExtra("extra_path", newPath);
        broadcastIntent.putExtra("extra_oldpath", oldPath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }
    public void refreshProjectsList() {


        L.d("SaveProjectsService","sendEnd");
        Intent broadcastIntent2 = new Intent("sync_update");
        broadcastIntent2.putExtra("extra_type", "projects_saving");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent2);
        // In non-school mode this first runs inside copyProjectFile, so the flag drops before
        // updateProjectInDb has run.
        isSavingNow=false;
    }

    /**
     * Stores scale and opacity under the filename and syncs the returned project id; school mode
     * links the record to the lesson and step with sketch id -1, the other mode to the sketch id
     * with -1 for lesson and step. Exceptions propagate to onHandleIntent.
     */
    protected void updateProjectInDb() throws Exception {
        SketchARDatabaseHelper dbProjects = SketchARDatabaseHelper.getInstance(this);

        if (schoolMode) {

            int projectId = dbProjects.updateProject(filename, opacity, 0, 0, scale,0, -1, lessonId, currentStep);

            L.d("project saved", filename + " " + lessonId + " " + currentStep);
            SyncHelper syncHelper = new SyncHelper(this);
            syncHelper.syncProject(projectId, null);
        } else {

            int projectId = dbProjects.updateProject(filename, opacity, 0, 0, scale,0, sketchId, -1, -1);

            L.d("project saved", filename + " -1 -1");
            SyncHelper syncHelper = new SyncHelper(this);
            syncHelper.syncProject(projectId, null);
        }
    }

}
