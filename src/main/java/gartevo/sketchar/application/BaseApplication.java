package gartevo.sketchar.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.orhanobut.hawk.Hawk;

import java.util.HashSet;
import java.util.Set;

import gartevo.sketchar.account.SyncMediaService;
import gartevo.sketchar.account.SyncZipService;
import gartevo.sketchar.base.TimberLogger;
import gartevo.sketchar.base.table.room.SketchARDatabase;
import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.di.DaggerAppComponent;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.shared.ui.sharedcomposables.VideoCacheHolder;
import gartevo.sketchar.utils.FileLoggingTree;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;

/**
 * The process-wide state of the app: the Dagger app component, the databases and the API, the
 * debug and test flags, the video cache, and the sync jobs that screens start and wait for.
 * Everything static is set up in onCreate, before the first activity is created.
 */
public class BaseApplication extends Application {
    public static final String SYNC_MEDIA_TAG = "sync_media";
    public static final String SYNC_ZIP_TAG = "sync_zip";
    /** The Hawk key under which the remote config value of the same name is stored. */
    public static final String SHOW_OFFER_EVERY_SESSION = "show_offer_every_session";

    /** True when the app is built debuggable; gates the debug receiver, the debug menus and logs. */
    public static boolean DEBUG = false;

    public static AppComponent appComponent;
    public static SketchARDatabase roomSketcharDatabase;
    public static SketchARApi sketchARApi;
    public static SimpleCache simpleCache;

    /** Install token ids; they come from the native library and stay empty where it is missing. */
    public static String DEV_APP_ID = "";
    public static String DEV_SECRET_ID = "";
    public static String RELEASE_APP_ID = "";
    public static String RELEASE_SECRET_ID = "";

    /** Debug switches (set by the debug receiver in debug builds only). */
    public static boolean useStageServer = false;
    public static boolean forceOffArCore = false;

    /** Set when the app runs under an instrumentation test, so network start-up work is skipped. */
    public static boolean isInTest = false;
    public static boolean isInTestEspresso = false;

    /** Device and session state read by the screens; none of these grants a purchase. */
    public static boolean isHaloMini = false;
    public static boolean allLessonsIsFree = false;
    public static boolean isPremium = false;
    public static boolean userHasAchievements = false;
    public static boolean hardTrial = false;
    public static boolean hideVideo = false;
    public static boolean forcePublish = false;
    public static boolean prereleaseContestDeleteHide = false;
    public static boolean newTabDesign = true;
    /** Camera images of some devices come rotated: one more quarter turn is applied. */
    public static boolean rotateCameraQuarterTurn = false;
    public static String dailyPractice = "";
    public static long userId = 0L;
    public static final Set<Integer> samsungFreeCourses = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        isInTestEspresso = classExists("androidx.test.espresso.Espresso");
        isInTest = isInTestEspresso;
        // the error log that "send a bug" mails: cacheDir/Log.txt
        FileLoggingTree.Builder errorLog = new FileLoggingTree.Builder();
        errorLog.setDir(getCacheDir());
        errorLog.setSmallSizeLimit();
        errorLog.setErrorPriority();
        Timber.plant(errorLog.build());
        readInstallIds();

        Hawk.init(this).build();
        Fresco.initialize(this);
        try {
            WorkManager.getInstance(this);
        } catch (IllegalStateException notStartedByProvider) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
        try {
            FirebaseApp.initializeApp(this);
        } catch (RuntimeException e) {
            TimberLogger.logException("BaseApplication: Firebase is not set up", e);
        }

        appComponent = DaggerAppComponent.factory().create(this);
        roomSketcharDatabase = appComponent.getSketchARDatabase();
        sketchARApi = appComponent.getSketchARApi();
        // sets the photo and project folders that the screens read
        appComponent.getMediaFileManager();

        VideoCacheHolder.initVideoCache(this);
        simpleCache = VideoCacheHolder.getVideoCache();
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void readInstallIds() {
        try {
            DEV_SECRET_ID = CVJNINative.getF();
            DEV_APP_ID = CVJNINative.getE();
            RELEASE_SECRET_ID = CVJNINative.getD();
            RELEASE_APP_ID = CVJNINative.getC();
        } catch (UnsatisfiedLinkError e) {
            TimberLogger.logThrowable("BaseApplication: native library not loaded", e);
        }
    }

    /** Fills the @Inject fields of a class that the app component does not build itself. */
    public static void inject(Object target) {
        appComponent.inject(target);
    }

    /** Runs the action on the activity's main thread; a failing action is swallowed. */
    public static void runAction(Activity activity, Function0<Unit> action) {
        activity.runOnUiThread(new TaskRunnable(action, 0));
    }

    public static void syncMedia(@Nullable Activity activity, @Nullable Function0<Unit> onFinish) {
        startSync(activity, SyncMediaService.class, SYNC_MEDIA_TAG, onFinish);
    }

    public static void syncMedias(@Nullable Activity activity, @Nullable Function0<Unit> onFinish) {
        syncMedia(activity, onFinish);
    }

    public static void syncZip(@Nullable Activity activity, @Nullable Function0<Unit> onFinish) {
        startSync(activity, SyncZipService.class, SYNC_ZIP_TAG, onFinish);
    }

    public static void syncProjects(@Nullable Activity activity, @Nullable Function0<Unit> onFinish) {
        syncZip(activity, onFinish);
    }

    /** Syncs media and projects; the callback runs once the project sync has finished. */
    public static void syncAll(@Nullable Activity activity, @Nullable Function0<Unit> onFinish) {
        syncMedia(activity, null);
        syncZip(activity, onFinish);
    }

    /**
     * Queues the sync worker once (a sync already queued or running is kept) and runs the callback
     * when it ends, while the activity lives.
     */
    private static void startSync(@Nullable Activity activity, Class<? extends ListenableWorker> worker,
                                  String tag, @Nullable Function0<Unit> onFinish) {
        if (activity == null) return;
        Context context = activity.getApplicationContext();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .addTag(tag)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, request);
        if (onFinish != null && activity instanceof LifecycleOwner) {
            workManager.getWorkInfosByTagLiveData(tag)
                    .observe((LifecycleOwner) activity, new SyncFinishObserver(onFinish, activity, tag));
        }
    }

    /** Downloads the video into the shared cache, so that a later play starts from disk. */
    public static void cacheVideo(String url) {
        if (simpleCache == null || url == null) return;
        CacheDataSource dataSource = new CacheDataSource.Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory())
                .createDataSource();
        try {
            new CacheWriter(dataSource, new DataSpec(Uri.parse(url)), null, new CacheProgressListener()).cache();
        } catch (Exception e) {
            TimberLogger.logException("caching " + url, e);
        }
    }
}
