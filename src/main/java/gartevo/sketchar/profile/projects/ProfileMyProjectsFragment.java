/*
 * Shows the user's saved drawing projects in a two-column grid. The grid is built from a database
 * cursor that is checked against the files in the configured project folder. A tap goes through a
 * runtime permission check into openExistingProject. That method reads the stored placement values
 * and makes sure the project is fully downloaded, syncing first when the pro version is unlocked.
 * It then either launches a drawing activity directly or, for lesson projects, fetches the lesson
 * steps, prepares a cached image per step on an io thread and launches the drawing activity in
 * school mode. While SaveProjectsService reports saving, both opening paths retry every 500 ms on
 * the activity's main handler, and Rx subscriptions collected along the way are cancelled when the
 * view is destroyed.
 */
package gartevo.sketchar.profile.projects;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;

import java.io.File;
import java.util.ArrayList;

import gartevo.sketchar.R;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.browser.BrowserUtils;
import gartevo.sketchar.brush.BrushActivity;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.main.ProfileToMainInterface;
import gartevo.sketchar.main.SyncToMainInterface;
import gartevo.sketchar.profile.ProfileFragment;
import gartevo.sketchar.profile.SaveProjectsService;
import gartevo.sketchar.purchase.BuyProVersionActivity;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.server.response.schoolnet.LessonsResponse;
import gartevo.sketchar.server.response.schoolnet.Step;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.NoContentInterface;
import gartevo.sketchar.view.OnFileClickListener;
import gartevo.sketchar.view.OnSyncFinishedListener;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class ProfileMyProjectsFragment extends BaseFragment {

    /**
     * A new adapter is created on each getProjectsList call that finds projects. It is null before
     * that and after onDestroyView, which is why cancelSelecting and onResume check it first.
     */
    private ProfileMyProjectsAdapter profileMyProjectsAdapter;
    @BindView(R.id.project_list)
    RecyclerView feedRecycler;
    @BindView(R.id.no_content_view)
    View noContent;
    @BindView(R.id.no_content_view_text)
    TextView noContentText;

    /**
     * Holds every subscription started for preparing lesson step images, so that onDestroyView can
     * unsubscribe them and stop the background downloads and conversions along with the view.
     */
    ArrayList<Subscription> currentObservables = new ArrayList<>();

    /**
     * Both are refreshed on each getProjectsList call from the "projectfolder" preference; the
     * file list is only walked when a full sync is requested.
     */
    private File projectDirectory;
    private File[] files;

    /**
     * Records the adapter position of the last tapped project; nothing in this class reads it
     * back.
     */
    int positionClicked = 0;

    /**
     * Becomes true only when the latest getProjectsList built an adapter from a non-empty cursor,
     * and it picks between showing the grid and showing the no-content message.
     */
    boolean success = false;
    /**
     * Set when a full sync inserts a database row for a file that had none, which forces the
     * cursor to be re-queried. Nothing in this class resets it, so once it is set every later call
     * re-queries.
     */
    boolean needToUpdate = false;

    /**
     * Handles the steps response for a lesson project. On success it stores the lessons, reads the
     * course's steps and, if there are any, starts an io-thread pipeline that caches one converted
     * image per step and then launches the drawing activity. The progress dialog gets 50 on
     * arrival and another 50 once the pipeline is queued, and is then hidden while the image work
     * may still be running. A null or error response shows the no-internet alert instead.
     */
    private void onLessonsFetched(SketchARDatabaseHelper lessonsDB, int courseId, boolean isBrush, String currentImageName, int currentStep, float opacity, float shiftX, float shiftY, float scale, float rotate, LessonsResponse lessons) {
        if (lessons != null && lessons.getError() == null) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.addProgress(50);
            }
            try {
                lessonsDB.putLessons(lessons);
                try {
                    ArrayList<Step> steps = lessonsDB.getAllSteps(courseId);
                    if (steps.size() > 0) {
                        // Emits each step once, and subscribeOn moves both the image downloads and
                        // the native conversions off the main thread.
                        Observable<Step> observable = Observable.from(steps);
                        currentObservables.add(observable.subscribeOn(Schedulers.io())
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                    }
                                })
                                .doOnCompleted(new Action0() {
                                    // Runs only after every step has been emitted and handled
                                    // without throwing. Because of that, all step images are
                                    // cached before the drawing activity starts, and if any step
                                    // fails the error handler runs and nothing is launched.
                                    @Override
                                    public void call() {
                                        ArrayList<String> imagesLinks = new ArrayList<>();
                                        ArrayList<String> imagesLocalLinks = new ArrayList<>();
                                        ArrayList<String> texts = new ArrayList<>();
                                        ArrayList<Integer> instruments = new ArrayList<>();
                                        for (Step s : steps) {
                                            // Built exactly as in the onNext handler below, for
                                            // example a step with id 7 at position 2 maps to
                                            // cacheDir/temp7_2.png. Both paths must match, or the
                                            // activity would be handed files that were never
                                            // written.
                                            imagesLocalLinks.add(getActivity().getCacheDir().getPath() + File.separator + "temp" + s.getId() + "_" + s.getPosition() + ".png");
                                            texts.add(s.getDescription().getText());
                                            imagesLinks.add(s.getImage().getImageUrl());
                                            instruments.add(s.getInstrumentIds());
                                        }
                                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                                        Class drawClass = DrawBaseActivity.class;
                                        // Brush lessons open BrushActivity after clearing its
                                        // cache; every other lesson opens DrawBaseActivity.
                                        if (isBrush) {
                                            drawClass = BrushActivity.class;
                                            BrushActivity.clearBrushCache(getActivity(), sharedPref);
                                        }
                                        Intent intent = new Intent(getActivity(), drawClass);
                                        if (isBrush) {
                                            // The canvas size comes from the saved background
                                            // image, with the folder preference and "resultsBG/"
                                            // joined directly. The flag -1 loads the file
                                            // unchanged, and the width (cols) is added before the
                                            // height (rows).
                                            Mat image = Imgcodecs.imread(sharedPref.getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER) + "resultsBG/" + currentImageName, -1);
                                            ArrayList<Integer> canvasSize = new ArrayList<>();
                                            canvasSize.add(image.cols());
                                            canvasSize.add(image.rows());
                                            intent.putIntegerArrayListExtra("extra_canvassize", canvasSize);
                                        }
                                        intent.putExtra("image_existing", currentImageName);
                                        intent.putExtra("extra_school_mode", true);
                                        intent.putExtra("extra_school_steps", texts);
                                        intent.putExtra("extra_school_images_local", imagesLocalLinks);
                                        intent.putExtra("extra_school_images_online", imagesLinks);
                                        intent.putExtra("extra_school_instruments", instruments);
                                        intent.putExtra("extra_school_lesson_id", courseId);
                                        intent.putExtra("extra_school_current_step", currentStep);
                                        intent.putExtra("opacity", opacity);
                                        intent.putExtra("shiftX", shiftX);
                                        intent.putExtra("shiftY", shiftY);
                                        intent.putExtra("scale", scale);
                                        intent.putExtra("rotate", rotate);
                                        // Carries the lesson's locked flag from the database under
                                        // the extra_free key.
                                        intent.putExtra("extra_free", lessonsDB.isLockedLesson(courseId));
                                        intent.putExtra("extra_origin", "project");
                                        // Started through the activity with request code 23023,
                                        // the same code used for non-lesson projects, so the
                                        // result goes to the activity's onActivityResult rather
                                        // than this fragment's.
                                        getActivity().startActivityForResult(intent, 23023);
                                    }
                                })
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        L.e("error", "error occured: " + throwable.getMessage());
                                    }
                                })
                                .subscribe(new Action1<Object>() {
                                    // The emitted item is ignored. Every call walks all the steps
                                    // and writes only the images missing from the cache, so the
                                    // first call does nearly all the work and later calls mostly
                                    // find the files already there. The bitmap variable carries
                                    // the latest downloaded image from one iteration to the next.
                                    @Override
                                    public void call(Object o) {
                                        Bitmap bitmap = null;
                                        for (int i = 0; i < steps.size(); i++) {
                                            Step s = steps.get(i);
                                            String imageLocalLink = getActivity().getCacheDir().getPath() + File.separator + "temp" + s.getId() + "_" + s.getPosition() + ".png";
                                            if (!new File(imageLocalLink).exists()) {
                                            // the first step is converted on its own, later steps are compared with the previous step's image
                                            if (i == 0) {
                                                // The native convertSketch writes the first step's
                                                // converted image into m1. It is swapped from RGBA
                                                // to BGRA because imwrite expects blue-first channel
                                                // order.
                                                bitmap = BrowserUtils.getBitmapFromURL(getContext(), s.getImage().getImageUrl());
                                                Mat m = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                                Mat m1 = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                                Utils.bitmapToMat(bitmap, m);
                                                CVJNINative.convertSketch(m.getNativeObjAddr(), m1.getNativeObjAddr());
                                                Imgproc.cvtColor(m1, m1, Imgproc.COLOR_RGBA2BGRA);
                                                Imgcodecs.imwrite(imageLocalLink, m1);
                                            } else {
                                                // The previous step may have been skipped as cached,
                                                // so its image is downloaded here when missing.
                                                if (bitmap == null) {
                                                    bitmap = BrowserUtils.getBitmapFromURL(getContext(), steps.get(i - 1).getImage().getImageUrl());
                                                }
                                                // m holds the earlier image and m1 the current
                                                // step's image. convertCompareSketch writes its
                                                // result into m2, which is sized like the current
                                                // step.
                                                Mat m = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                                Utils.bitmapToMat(bitmap, m);
                                                // Reassigned to the current step so that the next
                                                // iteration uses it as the previous image.
                                                bitmap = BrowserUtils.getBitmapFromURL(getContext(), s.getImage().getImageUrl());
                                                Mat m1 = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                                Utils.bitmapToMat(bitmap, m1);
                                                Mat m2 = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                                CVJNINative.convertCompareSketch(m.getNativeObjAddr(), m1.getNativeObjAddr(), m2.getNativeObjAddr());
                                                Imgproc.cvtColor(m2, m2, Imgproc.COLOR_RGBA2BGRA);
                                                Imgcodecs.imwrite(imageLocalLink, m2);
                                            }
                                        }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    // Hides the wait indicator when the pipeline fails; the cast
                                    // expects the fragment to still be attached to a BaseActivity.
                                    @Override
                                    public void call(Throwable throwable) {
                                        BaseActivity activity = (BaseActivity) getActivity();
                                        activity.hideWait();
                                        L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                                    }
                                }));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("ERROR", e.getMessage());
                }
                // The second half of the progress, added once the pipeline has been queued rather
                // than when it completes.
                if (activity != null)
                    activity.addProgress(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity != null)
                activity.hideProgressWait();
        } else {
            // Reached for a null response or one that carries an error. It logs the error text and
            // tells the user there is no connection.
            L.d("SketchARApi", "ERROR: getLessons " + (lessons == null ? "null" : lessons.getError().getText()));
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.hideProgressWait();
                activity.alertError(getActivity().getResources().getString(R.string.alert_message_no_internet));
            }
        }
    }

    /**
     * Factory used by the host; the fragment takes no arguments.
     */
    public static Fragment newInstance() {
        return new ProfileMyProjectsFragment();
    }

    /**
     * While SaveProjectsService.isSavingNow is true, this reposts itself after 500 ms on the
     * activity's mainHandler, repeating until saving ends; if the activity is not a BaseActivity,
     * nothing happens. Otherwise it shows the progress dialog and forwards each steps response for
     * the course to onLessonsFetched.
     */
    private void openProjectLesson(int courseId, int currentStep, String currentImageName, float opacity, float shiftX, float shiftY, float scale, float rotate, boolean isBrush) {
        if (!SaveProjectsService.isSavingNow) {
            SketchARDatabaseHelper lessonsDB = SketchARDatabaseHelper.getInstance(FacebookSdk.getApplicationContext());
            SketchARApiKotlin api = new SketchARApiKotlin(getContext());
            // The view model is scoped to this fragment, but the LiveData is observed with the
            // activity as lifecycle owner, so the observer lives as long as the activity.
            MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
            ((BaseActivity) getActivity()).showProgressWait();
            viewModel.getSteps(api, courseId).observe(getActivity(), response -> {
                onLessonsFetched(lessonsDB, courseId, isBrush, currentImageName, currentStep, opacity, shiftX, shiftY, scale, rotate, response);
            });
        } else {
            L.d("SaveProjectsService", "retrying in ProfileMyProjectsFragment");
            FragmentActivity act = getActivity();
            if (act instanceof BaseActivity) {
                ((BaseActivity) act).mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openProjectLesson(courseId, currentStep, currentImageName, opacity, shiftX, shiftY, scale, rotate, isBrush);
                    }
                }, 500);
            }
        }
    }

    /**
     * Reloads the list first, then notifies the adapter for each selected file: as removed when
     * deleting, otherwise as changed. Before each notification it clears the recycled view pool so
     * old item views are not reused, and it empties the selection at the end.
     */
    public void cancelSelecting(boolean needDelete) {
        getProjectsList();
        if (profileMyProjectsAdapter != null) {
            if (needDelete) {
                for (File f : profileMyProjectsAdapter.selectedProjects) {
                    feedRecycler.getRecycledViewPool().clear();
                    profileMyProjectsAdapter.notifyItemRemoved(f);
                }
            } else {
                for (File f : profileMyProjectsAdapter.selectedProjects) {
                    feedRecycler.getRecycledViewPool().clear();
                    profileMyProjectsAdapter.notifyItemChanged(f);
                }
            }
            profileMyProjectsAdapter.selectedProjects.clear();
        }
    }

    public void getProjectsList() {
        getProjectsList(false);
    }

    /**
     * Reconciles the database with the folder and shows the result. With fullSync set, each file
     * that has no row is added. Then each row whose file is gone is marked for removal. For
     * example, rows a.png and b.png with only a.png on disk mark b.png and re-query. A non-empty
     * cursor is handed to a new adapter and not closed here; an empty one is closed and the
     * no-content message is shown.
     */
    public void getProjectsList(boolean fullSync) {
        success = false;
        // The layout manager is replaced on every call with a two-column grid.
        feedRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        SketchARDatabaseHelper dbManager = SketchARDatabaseHelper.getInstance(getContext());
        Cursor cursor = dbManager.getProjectsListCursor();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        String projectsfolder = sharedPref.getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER);
        projectDirectory = new File(projectsfolder);
        files = ProfileFragment.getSortedFiles(projectDirectory);
        if (fullSync) {
            for (File file : files) {
                if (!dbManager.existsProject(file.getName())) {
                    L.d("project added", file.getName() + " not exists");
                    try {
                        dbManager.addProject(file.getName(), true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    needToUpdate = true;
                }
                L.d("project exists", file.getName());
            }
        }
        // Re-queried so that rows inserted by the sync above are included.
        if (needToUpdate) {
            cursor.close();
            cursor = dbManager.getProjectsListCursor();
        }
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ArrayList<String> tmpRemovedFiles = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                String tmpFileName = cursor.getString(cursor.getColumnIndex("filename"));
                // The folder and the stored file name are joined with "/" to test whether the
                // project file still exists.
                File tmpFile = new File(projectDirectory + "/" + tmpFileName);
                if (!tmpFile.exists()) {
                    tmpRemovedFiles.add(tmpFileName);
                }
                cursor.moveToNext();
            }
            // Re-queried after marking so that the adapter is built from the state that follows
            // the removals.
            if (tmpRemovedFiles.size() > 0) {
                for (String rm : tmpRemovedFiles) {
                    try {
                        dbManager.markProjectToRemove(rm);
                        L.e("Projects Error", "project was removed: " + rm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
                cursor = dbManager.getProjectsListCursor();
            }
            // The adapter takes over the cursor. A tap records the position, starts the permission
            // check and shows the wait indicator right away. That indicator is later hidden by
            // openExistingProject's paths, by the camera-denied handler or by onResume.
            profileMyProjectsAdapter = new ProfileMyProjectsAdapter(cursor, new OnFileClickListener() {
                @Override
                public void onClick(File file, int position) {
                    positionClicked = position;
                    String fileName = file.getName();
                    ProjectPermissions.openExistingProjectWithPermissionCheck(ProfileMyProjectsFragment.this, fileName);
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).showWait();
                    }
                }
            });
            success = true;
        } else {
            cursor.close();
        }
        // If the parent fragment implements NoContentInterface it owns the empty message: it is
        // hidden when projects exist and shown otherwise. When no such parent exists, the
        // fragment's own no-content view and text are used instead.
        if (success) {
            feedRecycler.setVisibility(View.VISIBLE);
            feedRecycler.setAdapter(profileMyProjectsAdapter);
            noContent.setVisibility(View.INVISIBLE);
            Fragment parent = getParentFragment();
            if (parent instanceof NoContentInterface)
                ((NoContentInterface) parent).hide(R.string.no_projects);
        } else {
            feedRecycler.setVisibility(View.GONE);
            Fragment parent = getParentFragment();
            if (parent instanceof NoContentInterface)
                ((NoContentInterface) parent).show(R.string.no_projects);
            else {
                noContent.setVisibility(View.VISIBLE);
                noContentText.setText(getResources().getText(R.string.no_projects));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.projects_fragment_page, null);
        // Binding has to happen before getProjectsList, because that call uses the bound recycler
        // and no-content views.
        ButterKnife.bind(this, view);
        getProjectsList();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops any step image work that is still running, so it does not keep going after the
        // views are released.
        for (Subscription sub : currentObservables) {
            sub.unsubscribe();
        }
        if (feedRecycler != null) feedRecycler = null;
        // Clearing the adapter makes the null checks in onResume and cancelSelecting skip their
        // work once the view is gone.
        profileMyProjectsAdapter = null;
        noContent = null;
        noContentText = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so ProjectPermissions can call openExistingProject or one of the
        // denied handlers below.
        ProjectPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the recycled pool and rebinds every item so thumbnails are redrawn, then hides
        // the wait indicator shown on tap.
        if (profileMyProjectsAdapter != null) {
            feedRecycler.getRecycledViewPool().clear();
            profileMyProjectsAdapter.notifyDataSetChanged();
            ((BaseActivity) getActivity()).hideWait();
        }
    }

    /**
     * Runs once storage and camera access are granted. It reads the project's stored placement,
     * course, type and sync state, and returns silently when no row matches. A project not fully
     * downloaded is synced first if the pro version is unlocked (retrying every 500 ms while
     * saving), or the purchase screen opens if not. The listener then launches the matching
     * drawing activity.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void openExistingProject(String image_existing) {
        ((ProfileToMainInterface) getActivity()).removeSudden();
        SketchARDatabaseHelper dbManager = SketchARDatabaseHelper.getInstance(getContext());
        Cursor cursor = dbManager.getProject(image_existing);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            return;
        }

        cursor.moveToFirst();
        float opacity = cursor.getFloat(cursor.getColumnIndex("transparence"));
        final float shiftX = cursor.getFloat(cursor.getColumnIndex("shift_x"));
        final float shiftY = cursor.getFloat(cursor.getColumnIndex("shift_y"));
        final float scale = cursor.getFloat(cursor.getColumnIndex("scale"));
        final float rotate = cursor.getFloat(cursor.getColumnIndex("rotate"));
        final int courseId = cursor.getInt(cursor.getColumnIndex("course_id"));
        final int step = cursor.getInt(cursor.getColumnIndex("step"));
        final int sketchId = cursor.getInt(cursor.getColumnIndex("sketch_id"));
        // Stored as integers, where only 1 counts as true.
        final boolean isLocked = (cursor.getInt(cursor.getColumnIndex("locked")) == 1);
        final boolean isBrush = (cursor.getInt(cursor.getColumnIndex("is_brush")) == 1);
        final String type = cursor.getString(cursor.getColumnIndex("type"));
        final int synced = cursor.getInt(cursor.getColumnIndex("is_sync"));
        final int project_id = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.close();

        final String projectName = image_existing;

        OnSyncFinishedListener finishedListener = new OnSyncFinishedListener() {
            @Override
            public void onFinish() {
                L.d("syncProj", "finishedListener start");
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideWait();
                // A course id of -1 marks a project that belongs to no lesson. For example, type
                // "PX" opens BrushActivity with extra_pixel, while type "AR" opens
                // DrawBaseActivity.
                if (courseId == -1) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                    Class drawClass = DrawBaseActivity.class;
                    if (!type.contains("AR")) {
                        drawClass = BrushActivity.class;
                        BrushActivity.clearBrushCache(getActivity(), sharedPref);
                    }
                    Intent intent = new Intent(getActivity(), drawClass);
                    if (!type.contains("AR")) {
                        // Non-lesson brush projects read their canvas size from the saved image
                        // under "/results/"; width comes first, then height.
                        Mat image = Imgcodecs.imread(sharedPref.getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER) + "/results/" + projectName, -1);
                        ArrayList<Integer> canvasSize = new ArrayList<>();
                        canvasSize.add(image.cols());
                        canvasSize.add(image.rows());
                        intent.putIntegerArrayListExtra("extra_canvassize", canvasSize);
                    }
                    intent.putExtra("image_existing", projectName);
                    intent.putExtra("extra_sketch_id", sketchId);
                    intent.putExtra("opacity", opacity);
                    intent.putExtra("shiftX", shiftX);
                    intent.putExtra("shiftY", shiftY);
                    intent.putExtra("scale", scale);
                    intent.putExtra("rotate", rotate);
                    intent.putExtra("extra_free", isLocked);
                    intent.putExtra("extra_origin", "project");
                    if (type.contains("PX")) {
                        intent.putExtra("extra_pixel", true);
                    }
                    L.e("opening...", projectName);
                    getActivity().startActivityForResult(intent, 23023);
                } else {
                    // Lesson projects go on to fetch their steps, which may wait for saving to
                    // finish first.
                    openProjectLesson(courseId, step, projectName, opacity, shiftX, shiftY, scale, rotate, isBrush);
                }
                }
            }
        };
        L.d("syncProj", "synced:" + synced);
        // The project is opened straight away only when the is_sync value counts as fully
        // downloaded; otherwise a sync or a purchase comes first.
        if (!SyncHelper.isFullDownloaded(synced)) {
            L.d("syncProj", "not full downloaded");
            if (Products.PRODUCTS.isUnlocked()) {
                if (!SaveProjectsService.isSavingNow) {
                    ((SyncToMainInterface) getActivity()).syncProject(project_id, finishedListener);
                } else {
                    L.d("SaveProjectsService", "retrying in ProfileMyProjectsFragment");
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openExistingProject(projectName);
                            }
                        }, 500);
                    }
                }
            } else {
                ((BaseActivity) getActivity()).hideWait();
                // Without the pro version, no sync is attempted and the purchase screen opens
                // instead of the project.
                BuyProVersionActivity.startActivity(getActivity(), 14);
            }
        } else {
            L.d("syncProj", "onfinished straight");
            finishedListener.onFinish();
        }
    }

    /**
     * Hides the wait indicator shown on tap and tells the user that camera access was refused.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showDeniedCamera() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideWait();
        }
        Toast.makeText(getContext(), R.string.error_no_camera_access_title, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only shows a toast when gallery read access is refused.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showDeniedStorage() {
        Toast.makeText(getContext(), R.string.error_no_gallery_access_title, Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedStorageW() {
        Toast.makeText(getContext(), R.string.error_no_gallery_access_title, Toast.LENGTH_SHORT).show();
    }
}
