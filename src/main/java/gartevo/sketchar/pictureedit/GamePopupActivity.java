/*
 * Shows an offer popup for a free lesson and, when the user chooses to draw, prepares that
 * lesson's step images and opens the drawing screen. onCreate closes the popup at once when
 * BaseApplication.allLessonsIsFree or Products.PRODUCTS.isUnlocked() holds, or when no free-lesson
 * row exists; otherwise it loads the banner and keeps its lesson id. A draw click leads to
 * createNewProjectLesson. If the lesson's steps are not stored, it fetches them through
 * MainViewModel and re-enters through onLessonsLoaded. If they are stored, it runs an Rx chain
 * that downloads and renders step images on an io thread, then writes the project file and starts
 * the drawing activity. Rx subscriptions are collected in currentObservables and cancelled in
 * onDestroy.
 */
package gartevo.sketchar.pictureedit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import gartevo.sketchar.R;
import gartevo.sketchar.base.NetworkUtils;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseActivityJ;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.browser.BrowserUtils;
import gartevo.sketchar.brush.BrushComposeActivity;
import gartevo.sketchar.contests.PermissionsHelper;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.base.response.schoolnet.LessonsResponse;
import gartevo.sketchar.base.response.schoolnet.Step;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.view.L;

import kotlin.Unit;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GamePopupActivity extends BaseActivityJ {

    public static final String EXTRA_ONSCREEN = "extra_onscreen";
    /**
     * Request code used by start; the drawing screen itself is opened with 23023 in
     * createNewProjectLesson.
     */
    public static final int OPEN_LESSON_REQUEST = 2001;

    /**
     * Preference key that the later button sets to true; this activity only writes it.
     */
    public static final String PREF_LATER_CLICKED = "pref_later_clicked";

    @BindView(R.id.res_image)
    SimpleDraweeView resImage;
    @BindView(R.id.star)
    SimpleDraweeView starView;

    /**
     * Id of the lesson shown in the banner, set only in onCreate from the first free-lesson row
     * and passed on by onDrawClick.
     */
    private int bannerLessonId;

    /**
     * Holds each Rx subscription started here so onDestroy can unsubscribe it; onDestroy then sets
     * it to null, which createNewProjectLesson treats as a signal to do nothing.
     */
    ArrayList<Subscription> currentObservables = new ArrayList<>();

    public static void start(BaseActivity context) {
        // Started for result, so the caller receives OPEN_LESSON_REQUEST when this popup closes.
        context.startActivityForResult(new Intent(context, GamePopupActivity.class), OPEN_LESSON_REQUEST);
    }

    /**
     * Reached through PermissionsHelper.getCameraPerm, so the camera permission is checked
     * first. With the lesson's steps in the local database, their images are prepared in the
     * background and the drawing screen opens. Otherwise the steps are fetched, stored, and this
     * method runs again.
     */
    public void createNewProjectLesson(int lessonId, int step, boolean brush, boolean tryStartHint) {
        showProgressWait();

        final SketchARDatabaseHelper dbHelper = SketchARDatabaseHelper.getInstance(getApplicationContext());

        // Null only after onDestroy, so a call that arrives later does nothing.
        if (currentObservables != null) {
            try {
                showProgressWait();
                // Read synchronously on the calling thread; an empty list means the lesson is not
                // stored yet and takes the fetch branch below.
                final ArrayList<Step> steps = dbHelper.getAllSteps(lessonId);

                if (steps.size() > 0) {
                    // just emits a single null item, so the subscriber's action (the download loop
                    // below) runs first on an io thread. doOnCompleted runs after it on that same
                    // thread, once every step image has been handled.
                    currentObservables.add(
                            Observable.just(null)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    showProgressWait();
                                }
                            })
                            .doOnCompleted(new Action0() {
                                @Override
                                public void call() {

                                    // The download loop reports from 0 up to below 80; the
                                    // composing steps continue from 80 to 100.
                                    changeProgress(80);

                                    // The four lists are filled in step order, so index i in each
                                    // of them belongs to the same step.
                                    ArrayList<String> schoolImages = new ArrayList<>();
                                    ArrayList<String> schoolImagesRemote = new ArrayList<>();
                                    ArrayList<String> schoolSteps = new ArrayList<>();
                                    ArrayList<Integer> instrumentIds = new ArrayList<>();

                                    // Inside this loop, step names the Step element; after the
                                    // loop, step is again the int parameter, used as an index
                                    // below.
                                    for (Step step : steps) {
                                        // Same cache path as the download loop builds: id 12 at
                                        // position 3 gives temp12_3.png. The two paths must stay
                                        // identical or the existence check below fails.
                                        schoolImages.add(getCacheDir().getPath() + File.separator + "temp" + step.getId() + "_" + step.getPosition() + ".png");
                                        schoolSteps.add(step.getDescription().getText());
                                        schoolImagesRemote.add(step.getImage().getImageUrl());
                                        instrumentIds.add(step.getInstrumentIds());
                                    }
                                    // abort if any step image is missing
                                    for (String s : schoolImages) {
                                        // A file is missing when the download loop skipped it for
                                        // lack of network, so the flow ends here with progress
                                        // hidden and no project created.
                                        if (!new File(s).exists()) {
                                            hideProgressWait();
                                            return;
                                        }
                                    }
                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(GamePopupActivity.this);

                                    // brush selects BrushComposeActivity and a brush-prefixed file name.
                                    Class c = brush ? BrushComposeActivity.class : DrawBaseActivity.class;

                                    final Intent resultIntent = new Intent(GamePopupActivity.this, c);
                                    Date now = new Date();
                                    // Locale.US keeps the 14-digit timestamp in ASCII digits
                                    // whatever the device locale.
                                    SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                                    String filename;
                                    if (brush)
                                        filename = "sketchar_brush_" + dfs.format(now) + ".png";
                                    else
                                        filename = "sketchar_" + dfs.format(now) + ".png";
                                    // The folder comes from the projectfolder preference, with
                                    // BaseActivity.DEFAULT_PROJECTFOLDER as the fallback; mkdir
                                    // creates only the last directory level.
                                    String projectDir = pref.getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER);
                                    File PDir = new File(projectDir);
                                    if (!PDir.exists()) {
                                        PDir.mkdir();
                                    }
                                    File imagePath = new File(projectDir + "/" + filename);

                                    changeProgress(85);

                                    // copy the current step image into the project folder
                                    Bitmap bmpImage = BitmapFactory.decodeFile(schoolImages.get(step));
                                    // step indexes schoolImages, so it must lie between 0 and the
                                    // step count minus one; onDrawClick passes 0.
                                    if (bmpImage == null) return;

                                    // For brush projects the canvas size is the step bitmap's size
                                    // as [width, height], so a 1024 by 768 image gives [1024,
                                    // 768].
                                    if (brush) {
                                        ArrayList<Integer> bitmapSizes = new ArrayList<>();
                                        bitmapSizes.add(bmpImage.getWidth());
                                        bitmapSizes.add(bmpImage.getHeight());
                                        resultIntent.putIntegerArrayListExtra("extra_canvassize", bitmapSizes);
                                    }

                                    try {
                                        FileOutputStream out = new FileOutputStream(imagePath.getPath());
                                        // setHasAlpha keeps transparent pixels in the PNG; PNG is
                                        // lossless, so the quality value 100 has no effect.
                                        bmpImage.setHasAlpha(true);
                                        bmpImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The project row is recorded under the same file name as
                                        // the image just written; a failure is printed and the
                                        // flow continues.
                                        dbHelper.addProject(filename, dbHelper.isLockedLesson(lessonId), brush);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    changeProgress(95);

                                    // extra_school_current_step below carries the same index that
                                    // picked the copied image.
                                    resultIntent.putExtra("extra_school_mode", true);
                                    resultIntent.putExtra("image_existing", filename);
                                    resultIntent.putExtra("extra_school_steps", schoolSteps);
                                    resultIntent.putExtra("extra_school_images_local", schoolImages);
                                    resultIntent.putExtra("extra_school_images_online", schoolImagesRemote);
                                    resultIntent.putExtra("extra_school_instruments", instrumentIds);
                                    resultIntent.putExtra("extra_school_lesson_id", lessonId);
                                    resultIntent.putExtra("extra_school_current_step", step);
                                    // extra_free carries the isLockedLesson result, the same value
                                    // stored with the project row above.
                                    resultIntent.putExtra("extra_free", dbHelper.isLockedLesson(lessonId));

                                    if (tryStartHint)
                                        resultIntent.putExtra("extra_origin", "try_start_hint");
                                    else
                                        resultIntent.putExtra("extra_origin", "lesson");

                                    changeProgress(100);
                                    startActivityForResult(resultIntent, 23023);

                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    L.e("error", "error occured: " + throwable.getMessage());
                                    hideProgressWait();
                                }
                            })
                            .subscribe(new Action1<Object>() {
                                           @Override
                                           public void call(Object unused) {
                                               // download missing step images and render each one against the previous step
                                               String prevImage = "";
                                               Bitmap prevFullBitmap = null;
                                               for (int i = 0; i < steps.size(); i++) {
                                                   // Progress grows by 80 divided by the step count for
                                                   // each step: 4 steps report 0, 20, 40 and 60 before
                                                   // doOnCompleted sets 80.
                                                   changeProgress((int) ((80.0 / steps.size()) * i));
                                                   Step ins = steps.get(i);
                                                   String currentImagePath = getCacheDir().getPath() + File.separator + "temp" + ins.getId() + "_" + ins.getPosition() + ".png";
                                                   File tmp = new File(currentImagePath);
                                                   // Steps already cached are skipped, and so are
                                                   // missing ones while no network is available;
                                                   // doOnCompleted then finds the missing file and
                                                   // stops.
                                                   if (!tmp.exists() && NetworkUtils.INSTANCE.isNetworkAvailable(GamePopupActivity.this)) {
                                                       Bitmap fullBitmap;
                                                       // The first step has no predecessor, so it is
                                                       // converted alone with convertSketch; each later
                                                       // step goes through convertCompareSketch together
                                                       // with the previous step's image.
                                                       if (i == 0) {
                                                           fullBitmap = BrowserUtils.getBitmapFromURL(GamePopupActivity.this, ins.getImage().getImageUrl());
                                                           Mat src = new Mat(fullBitmap.getHeight(), fullBitmap.getWidth(), CvType.CV_8UC4);
                                                           Mat dst = new Mat(fullBitmap.getHeight(), fullBitmap.getWidth(), CvType.CV_8UC4);
                                                           org.opencv.android.Utils.bitmapToMat(fullBitmap, src);
                                                           CVJNINative.convertSketch(src.getNativeObjAddr(), dst.getNativeObjAddr());
                                                           // Red and blue channels are swapped in place before
                                                           // imwrite stores the PNG.
                                                           Imgproc.cvtColor(dst, dst, Imgproc.COLOR_BGRA2RGBA);
                                                           Imgcodecs.imwrite(currentImagePath, dst);
                                                       } else {

                                                           // Decoded from disk only when no bitmap is held,
                                                           // which happens when no earlier step was downloaded
                                                           // in this loop; the decoded file is then the
                                                           // previous step's cached image.
                                                           if (prevFullBitmap == null) {
                                                               prevFullBitmap = BitmapFactory.decodeFile(prevImage);
                                                           }

                                                           Mat compareimg = new Mat(prevFullBitmap.getHeight(), prevFullBitmap.getWidth(), CvType.CV_8UC4);
                                                           org.opencv.android.Utils.bitmapToMat(prevFullBitmap, compareimg);

                                                           fullBitmap = BrowserUtils.getBitmapFromURL(GamePopupActivity.this, ins.getImage().getImageUrl());

                                                           Mat fsrc = new Mat(fullBitmap.getHeight(), fullBitmap.getWidth(), CvType.CV_8UC4);
                                                           org.opencv.android.Utils.bitmapToMat(fullBitmap, fsrc);

                                                           Mat fdst = new Mat(fullBitmap.getHeight(), fullBitmap.getWidth(), CvType.CV_8UC4);
                                                           CVJNINative.convertCompareSketch(compareimg.getNativeObjAddr(), fsrc.getNativeObjAddr(), fdst.getNativeObjAddr());
                                                           Imgproc.cvtColor(fdst, fdst, Imgproc.COLOR_BGRA2RGBA);
                                                           Imgcodecs.imwrite(currentImagePath, fdst);
                                                       }
                                                       // Only downloaded bitmaps replace prevFullBitmap; a
                                                       // cached step leaves it unchanged.
                                                       prevFullBitmap = fullBitmap;
                                                   }
                                                   // prevImage advances for every step, cached or not,
                                                   // so it names the previous step's cache file.
                                                   prevImage = currentImagePath;
                                               }
                                           }


                                       },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        alertError(getResources().getString(R.string.alert_message_no_internet));
                                                        hideProgressWait();
                                                    } catch (WindowManager.BadTokenException bte) {
                                                        bte.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    })

                    );
                } else {
                    // A ViewModelProvider scoped to this activity returns the same MainViewModel
                    // on every call.
                    MainViewModel model = new ViewModelProvider(this).get(MainViewModel.class);

                    showWait();

                    // The observer is bound to this activity's lifecycle, so results arrive only
                    // while it is active and stop once it is destroyed.
                    model.getSteps(String.valueOf(lessonId)).observe(this, new Observer<LessonsResponse>() {
                        @Override
                        public void onChanged(LessonsResponse lessonsResponse) {
                            onLessonsLoaded(dbHelper, lessonId, step, brush, tryStartHint, lessonsResponse);
                        }
                    });
                }


            } catch (Exception e) {
                // Catches failures raised synchronously here, such as reading the steps; errors
                // inside the Rx chain go to its own handlers.
                e.printStackTrace();
                L.e("error", "error occured: " + e.getMessage());
                hideProgressWait();
            }
        }
    }

    /**
     * Stores the fetched lessons and calls createNewProjectLesson again, which can then read the
     * steps locally. A null or error response ends the flow here, and so do lessons that leave
     * this lesson without stored steps, which would only be fetched again.
     */
    private void onLessonsLoaded(SketchARDatabaseHelper dbHelper, int lessonId, int step, boolean brush, boolean tryStartHint, LessonsResponse lessonsResponse) {
        if (lessonsResponse != null && lessonsResponse.getError() == null) {
            try {
                // A failed insert is only printed; the step count read next decides whether the
                // flow continues.
                dbHelper.putLessons(lessonsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dbHelper.getAllSteps(lessonId).size() > 0) {
                createNewProjectLesson(lessonId, step, brush, tryStartHint);
            } else {
                hideProgressWait();
            }
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same fade transition as on entry in onCreate is applied on exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutId = R.layout.activity_game_popup;
        super.onCreate(savedInstanceState);

        // Checked before any view setup, so in these cases the popup closes without showing.
        if (BaseApplication.allLessonsIsFree || Products.PRODUCTS.isUnlocked()) {
            finish();
            return;
        }

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri("res://" + getPackageName() + "/" + R.raw.gif_star)
                .setAutoPlayAnimations(true)
                .setOldController(starView.getController())
                .build();
        starView.setController(controller);

        getSupportActionBar().hide();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // The next free lesson: the first of the free course's unlocked lessons. The cursor is read
        // directly, so it is moved onto that row first; it provides image_url and _id columns.
        Cursor banner = SketchARDatabaseHelper.getInstance(getApplicationContext()).getFreeLessonsList();

        // A null or empty cursor finishes the popup and leaves bannerLessonId at 0.
        if (banner != null && banner.moveToFirst()) {
            Uri uri = Uri.parse(banner.getString(banner.getColumnIndex("image_url")));
            bannerLessonId = banner.getInt(banner.getColumnIndex("_id"));
            controller = Fresco.newDraweeControllerBuilder()
                    .setTapToRetryEnabled(true)
                    .setUri(uri)
                    .setOldController(resImage.getController())
                    .build();
            resImage.setController(controller);

            // The hierarchy scales center-inside and shows the broken-image drawable on failure
            // and the refresh drawable when tap-to-retry is offered.
            resImage.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setFailureImage(gartevo.sketchar.R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(gartevo.sketchar.R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build());
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the pending Rx work from delivering to this destroyed activity; the
        // list is then set to null.
        for (Subscription observable : currentObservables) {
            observable.unsubscribe();
        }
        currentObservables.clear();
        currentObservables = null;
    }

    @OnClick(R.id.brush_draw_button)
    public void onDrawClick() {
        if (isClickSafe())
            PermissionsHelper.INSTANCE.getCameraPerm(this, () -> {
                createNewProjectLesson(bannerLessonId, 0, false, false);
                // The Kotlin function type expects Unit, so the lambda returns Unit.INSTANCE.
                return Unit.INSTANCE;
            });
    }

    @OnClick(R.id.popup_close)
    public void onPopupCloseClick() {
        // Close behaves like back, including the fade transition.
        if (isClickSafe())
            onBackPressed();
    }

    @OnClick(R.id.brush_later)
    public void onPopupLaterClick() {
        if (isClickSafe()) {
            onBackPressed();
            // The preference is written after onBackPressed has begun finishing; apply stores it
            // asynchronously.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(GamePopupActivity.this);
            pref.edit().putBoolean(PREF_LATER_CLICKED, true).apply();
        }
    }
}
