/*
 * Shows the user's saved drawing projects in a grid and opens one in a drawing screen when it is
 * tapped. Each listing first reconciles the project folder from preferences with the database:
 * folder files with no row are added, and rows with no file are marked for removal. The resulting
 * cursor then backs the adapter. A tap passes through the runtime-permission dispatcher into
 * openExistingProject. That method can sync the project first, then either starts a drawing
 * activity directly or goes through openProjectLesson, which renders lesson step images into the
 * cache on an I/O thread. Both open paths poll every 500 ms while SaveProjectsService.isSavingNow
 * is set.
 */
package gartevo.sketchar.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;

import gartevo.sketchar.MainActivity;
import gartevo.sketchar.R;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.brush.BrushActivity;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.draw.crosses.DrawCrossesActivity;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.server.response.schoolnet.Step;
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
     * Rebuilt on every getProjectsList call from a fresh cursor, and set to null in onDestroyView.
     */
    private ProfileMyProjectsAdapter profileMyProjectsAdapter;
    @BindView(R.id.feed_recycler) RecyclerView feedRecycler;
    @BindView(R.id.no_content_container) View noContent;
    @BindView(R.id.no_content_text) TextView noContentText;
    /**
     * Both are reassigned on each listing from the "projectfolder" preference, falling back to
     * BaseActivity.DEFAULT_PROJECTFOLDER.
     */
    private File projectDirectory;
    private File[] files;
    /**
     * Holds every lesson-loading subscription started by openProjectLesson so that onDestroyView
     * can cancel work still running after the views are gone.
     */
    ArrayList<Subscription> currentObservables = new ArrayList<>();
    int positionClicked = 0;
    /**
     * True only when the last listing produced a non-empty cursor; it decides whether the grid or
     * the empty state is shown.
     */
    boolean success = false;
    /**
     * Nothing here resets this to false, so once any folder file has been added, every later
     * listing queries the cursor a second time.
     */
    boolean needToUpdate = false;

    public static Fragment newInstance(int position) {
        Fragment fragment = new ProfileMyProjectsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feed_fragment_page, null);
        // Binding must come before getProjectsList, because that method uses feedRecycler and the
        // no-content views straight away.
        ButterKnife.bind(this, rootView);
        getProjectsList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pending step rendering would otherwise keep running and later call getActivity() and
        // start an activity for a fragment whose views are released.
        for (Subscription s : currentObservables) {
            s.unsubscribe();
        }
        if (feedRecycler != null) {
            feedRecycler = null;
        }
        profileMyProjectsAdapter = null;
        noContent = null;
        noContentText = null;
        super.onDestroyView();
    }

    /**
     * The list is rebuilt before the notifications, so they reach the new adapter. Each file in
     * the static selection set is reported as removed or changed, depending on removeItems. The
     * set is then emptied, but only if an adapter exists; on an empty listing the selection is
     * kept.
     */
    public void cancelSelecting(boolean removeItems) {
        getProjectsList();
        if (profileMyProjectsAdapter != null) {
            if (removeItems) {
                for (File file : ProfileMyProjectsAdapter.selectedProjects) {
                    // Clearing the pool makes the grid bind fresh holders instead of reusing ones
                    // that still show the old selection state.
                    feedRecycler.getRecycledViewPool().clear();
                    profileMyProjectsAdapter.notifyItemRemoved(file);
                }
            } else {
                for (File file : ProfileMyProjectsAdapter.selectedProjects) {
                    feedRecycler.getRecycledViewPool().clear();
                    profileMyProjectsAdapter.notifyItemChanged(file);
                }
            }
            ProfileMyProjectsAdapter.selectedProjects.clear();
        }
    }

    public void getProjectsList() {
        getProjectsList(true);
    }

    /**
     * Must run on the main thread while the fragment is attached to a BaseActivity, since it
     * touches views, resources and the activity's wait indicator. checkProjects false skips adding
     * folder files to the database, but rows whose files are missing are still marked for removal.
     */
    public void getProjectsList(boolean checkProjects) {
        success = false;
        // The column count comes from a resource, so it can differ by screen configuration.
        int columnNumber = getResources().getInteger(R.integer.feed_column_count);
        feedRecycler.setLayoutManager(new GridLayoutManager(getContext(), columnNumber));
        SketchARDatabaseHelper sketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(getContext());
        ((BaseActivity) getActivity()).showWait();
        Cursor cursor = sketchARDatabaseHelper.getProjectsListCursor();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String projectFolder = sharedPreferences.getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER);
        projectDirectory = new File(projectFolder);
        files = ProfileFragment.getSortedFiles(projectDirectory);

        //check projects folder and check database
        if (checkProjects) {
            // Example: folder holds a.png and b.png, database has a.png and c.png. Here b.png is
            // added and needToUpdate set; below, c.png fails the exists check and is marked for
            // removal, and the cursor is queried again.
            for (File file : files) {
                if (!sketchARDatabaseHelper.existsProject(file.getName())) {
                    L.d("project added", file.getName() + " not exists");
                    try {
                        // An add failure is only printed, and the flag is still set, so the
                        // listing carries on with whatever the database holds.
                        sketchARDatabaseHelper.addProject(file.getName(), true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    needToUpdate = true;
                }

                L.d("project exists", file.getName());
            }
        }
        //get cursor again, if files added
        if (needToUpdate) {
            // The earlier cursor was read before the inserts, so it is closed and queried again to
            // include them.
            cursor.close();
            cursor = sketchARDatabaseHelper.getProjectsListCursor();
        }
        //check database and projects folder
        if (cursor.getCount() > 0) {
            // Missing names are collected in a first pass and only marked afterwards, so the
            // database is not modified while this cursor is being walked.
            cursor.moveToFirst();
            ArrayList<String> names = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                String fileName = cursor.getString(cursor.getColumnIndex("filename"));
                // Rows are matched by plain file name inside projectDirectory, the same key used
                // when adding folder files above.
                File checkingFile = new File(projectDirectory + "/" + fileName);
                if (!checkingFile.exists()) {
                    names.add(fileName);
                }
                cursor.moveToNext();
            }

            //removing missing files
            if (names.size() > 0) {
                for (String filename : names) {
                    try {
                        sketchARDatabaseHelper.markProjectToRemove(filename);
                        L.e("Projects Error", "project was removed: " + filename);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //update cursor
                cursor.close();
                // The re-queried cursor is handed to the adapter below and is not closed here; the
                // adapter works from it from then on.
                cursor = sketchARDatabaseHelper.getProjectsListCursor();
            }

            // The click handler stores the position and routes the open through the permission
            // dispatcher. The wait indicator shown here is hidden by onResume, by
            // showDeniedCamera, or by the sync listener in openExistingProject.
            profileMyProjectsAdapter = new ProfileMyProjectsAdapter(cursor, new OnFileClickListener() {
                @Override
                public void onClick(File file, int position) {
                    positionClicked = position;
                    ProfileMyProjectsFragmentPermissionsDispatcher.openExistingProjectWithPermissionCheck(ProfileMyProjectsFragment.this, file.getName());
                    if (getActivity() instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) getActivity();
                        baseActivity.showWait();
                    }
                }
            });

            // This is set even if every row was just marked for removal, because the re-queried
            // cursor's count is not checked again.
            success = true;
        } else {
            // An empty cursor is closed here because no adapter takes ownership of it.
            cursor.close();
        }
        ((BaseActivity) getActivity()).hideWait();
        if (success) {
            feedRecycler.setVisibility(View.VISIBLE);
            feedRecycler.setAdapter(profileMyProjectsAdapter);
            noContent.setVisibility(View.INVISIBLE);
            Fragment fragment = getParentFragment();
            // A parent fragment that implements NoContentInterface owns the empty-state message,
            // so it is told to hide it and the local view is kept invisible.
            if (fragment instanceof NoContentInterface) {
                ((NoContentInterface) fragment).hide(R.string.no_projects);
            }
        } else {
            feedRecycler.setVisibility(View.GONE);
            // The local no-content views are used only when the parent cannot show the message
            // itself.
            Fragment fragment = getParentFragment();
            if (fragment instanceof NoContentInterface) {
                ((NoContentInterface) fragment).show(R.string.no_projects);
            } else {
                noContent.setVisibility(View.VISIBLE);
                noContentText.setText(getResources().getText(R.string.no_projects));
            }
        }
    }

    /**
     * Waits while a save is in progress by re-posting itself every 500 ms on the activity's main
     * handler. It does nothing if the activity is not a BaseActivity. When the lesson has steps,
     * their overlay images are rendered to the cache dir off the main thread, then the matching
     * drawing activity is started with the step lists and the stored transform values. A lesson
     * with no steps starts nothing.
     */
    private void openProjectLesson(final int lesson_id, final int step, final String projectName,
                                   final float opacity, final float shiftX, final float shiftY, final float scale, final float rotate, final boolean isBrush) {
        if (!SaveProjectsService.isSavingNow) {
            final SketchARDatabaseHelper sketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(getContext());
            try {
                // Any exception from the step lookup or from building the stream is caught below
                // and only logged, so the tap then opens nothing.
                final ArrayList<Step> steps = sketchARDatabaseHelper.getAllSteps(lesson_id);
                if (steps.size() > 0) {
                    // There is no observeOn, so both the rendering and the completion callback run
                    // on the I/O scheduler thread.
                    currentObservables.add(Observable.from(steps)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                }
                            })
                            .doOnCompleted(new Action0() {
                                @Override
                                public void call() {
                                    // These four lists are parallel, one entry per step in lesson
                                    // order, and the drawing activity receives them as separate
                                    // extras.
                                    ArrayList<String> filesToLoad = new ArrayList<String>();
                                    ArrayList<String> mUrlsLocal = new ArrayList<String>();
                                    ArrayList<String> mUrlsOnline = new ArrayList<String>();
                                    ArrayList<Integer> mInstruments = new ArrayList<Integer>();

                                    for (Step stepObj : steps) {
                                        // The cache name must match the one used in the rendering
                                        // callback, or the drawing activity would be pointed at
                                        // files that were never written.
                                        filesToLoad.add(getActivity().getCacheDir().getPath() + File.separator + "temp" + stepObj.getId() + "_" + stepObj.getPosition() + ".png");
                                        mUrlsLocal.add(stepObj.getDescription().getText());
                                        mUrlsOnline.add(stepObj.getImage().getImageUrl());
                                        mInstruments.add(Integer.valueOf(stepObj.getInstrumentIds()));
                                    }
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                                    // Brush projects go to BrushActivity after its cache is
                                    // cleared. Other projects go to DrawCrossesActivity unless the
                                    // "essl3_supported" preference is true, in which case they use
                                    // DrawBaseActivity.
                                    Class<?> cls = DrawBaseActivity.class;
                                    if (isBrush) {
                                        BrushActivity.clearBrushCache(getActivity(), sharedPreferences);
                                        cls = BrushActivity.class;
                                    } else if (!sharedPreferences.getBoolean("essl3_supported", false)) {
                                        cls = DrawCrossesActivity.class;
                                    }
                                    Intent intent = new Intent(getActivity(),
                                            cls);
                                    intent.putExtra("image_existing", projectName);
                                    intent.putExtra("extra_school_steps", mUrlsLocal);
                                    intent.putExtra("extra_school_mode", true);
                                    intent.putExtra("extra_school_images_local", filesToLoad);
                                    intent.putExtra("extra_school_images_online", mUrlsOnline);
                                    intent.putExtra("extra_school_instruments", mInstruments);
                                    intent.putExtra("extra_school_lesson_id", lesson_id);
                                    intent.putExtra("extra_school_current_step", step);
                                    intent.putExtra("opacity", opacity);
                                    intent.putExtra("shiftX", shiftX);
                                    intent.putExtra("shiftY", shiftY);
                                    intent.putExtra("scale", scale);
                                    intent.putExtra("rotate", rotate);
                                    // The "extra_free" extra receives the lesson's locked flag
                                    // from the database.
                                    intent.putExtra("extra_free", sketchARDatabaseHelper.isLockedLesson(lesson_id));
                                    intent.putExtra("extra_origin", "project");
                                    getActivity().startActivityForResult(intent, 23023);
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    L.e("error", "error occured: " + e.getMessage());
                                }
                            })
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    // bmp carries the previous step's downloaded bitmap into the
                                    // next iteration, so each compared pair needs only one new
                                    // download.
                                    Bitmap bmp = null;
                                    // Observable.from emits once per step, but every emission
                                    // walks all steps. After the first pass has written the files,
                                    // later passes skip each step at the exists check.
                                    for (int i = 0; i < steps.size(); i++) {
                                        Step stepObj = steps.get(i);
                                        String filename = getActivity().getCacheDir().getPath() + File.separator + "temp" + stepObj.getId() + "_" + stepObj.getPosition() + ".png";
                                        // bmp is reset on a skip so the next uncached step
                                        // downloads its predecessor. Example with steps 0..2 where
                                        // only step 1 is cached: i=0 writes and leaves bmp as step
                                        // 0, i=1 skips and clears bmp, i=2 downloads step 1 and
                                        // compares it with step 2.
                                        if (new File(filename).exists()) {
                                            bmp = null;
                                            continue;
                                        }
                                        // The first step has no predecessor, so it is converted on
                                        // its own; every later step is rendered by comparing it
                                        // with the step before.
                                        if (i == 0) {
                                            bmp = MainActivity.getBitmapFromURL(getContext(), stepObj.getImage().getImageUrl());
                                            Mat src = new Mat(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
                                            Mat dst = new Mat(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
                                            Utils.bitmapToMat(bmp, src);
                                            CVJNINative.convertSketch(src.getNativeObjAddr(), dst.getNativeObjAddr());
                                            // Imgcodecs.imwrite expects BGR(A) channel order,
                                            // while the Android bitmap gives RGBA, so the channels
                                            // are swapped before writing.
                                            Imgproc.cvtColor(dst, dst, Imgproc.COLOR_RGBA2BGRA);
                                            Imgcodecs.imwrite(filename, dst);
                                        } else {
                                            if (bmp == null) {
                                                bmp = MainActivity.getBitmapFromURL(getContext(), steps.get(i - 1).getImage().getImageUrl());
                                            }
                                            Mat src = new Mat(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
                                            Utils.bitmapToMat(bmp, src);
                                            bmp = MainActivity.getBitmapFromURL(getContext(), stepObj.getImage().getImageUrl());

                                            Mat src2 = new Mat(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
                                            Utils.bitmapToMat(bmp, src2);
                                            // dst takes the size of the current step's bitmap, not
                                            // the previous one's.
                                            Mat dst = new Mat(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
                                            CVJNINative.convertCompareSketch(src.getNativeObjAddr(), src2.getNativeObjAddr(),
                                                    dst.getNativeObjAddr());
                                            Imgproc.cvtColor(dst, dst, Imgproc.COLOR_RGBA2BGRA);
                                            Imgcodecs.imwrite(filename, dst);
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                // A failure such as a download or decoding error ends the stream
                                // before doOnCompleted, so no activity starts and only the wait
                                // indicator is hidden.
                                @Override
                                public void call(Throwable throwable) {
                                    ((BaseActivity) getActivity()).hideWait();
                                    L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                                }
                            })
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.e("ERROR", e.getMessage());
            }
        } else {
            // Retries until the save flag clears, with no limit on attempts; each retry repeats
            // the full lookup with the same arguments.
            Log.d("SaveProjectsService", "retrying in ProfileMyProjectsFragment");
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openProjectLesson(lesson_id, step, projectName, opacity, shiftX, shiftY, scale, rotate, isBrush);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call openExistingProject after a grant, or a
        // denial handler otherwise.
        ProfileMyProjectsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a drawing activity can change project thumbnails, so the whole grid is
        // rebound, and the wait indicator shown by the click handler is hidden.
        if (profileMyProjectsAdapter != null) {
            feedRecycler.getRecycledViewPool().clear();
            profileMyProjectsAdapter.notifyDataSetChanged();
            ((BaseActivity) getActivity()).hideWait();
        }
    }

    /**
     * Reached through the dispatcher only once both storage write and camera permissions are held.
     * The caller must be attached to a MainActivity.
     */
    @NeedsPermission({android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA})
    public void openExistingProject(final String projectName) {
        ((MainActivity) getActivity()).removeSudden();
        // Same 500 ms polling as openProjectLesson, so the project is never opened while a save is
        // running.
        if (!SaveProjectsService.isSavingNow) {
            SketchARDatabaseHelper sketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(getContext());
            Cursor cursor = sketchARDatabaseHelper.getProject(projectName);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                final float opacity = cursor.getFloat(cursor.getColumnIndex("transparence"));
                final float shiftX = cursor.getFloat(cursor.getColumnIndex("shift_x"));
                final float shiftY = cursor.getFloat(cursor.getColumnIndex("shift_y"));
                final float scale = cursor.getFloat(cursor.getColumnIndex("scale"));
                final float rotate = cursor.getFloat(cursor.getColumnIndex("rotate"));
                final int courseId = cursor.getInt(cursor.getColumnIndex("course_id"));
                final int step = cursor.getInt(cursor.getColumnIndex("step"));
                final int sketchId = cursor.getInt(cursor.getColumnIndex("sketch_id"));
                final boolean isLocked;
                final boolean isBrush;
                // Both flags are stored as integers in the row, and only 1 counts as true.
                isLocked = (cursor.getInt(cursor.getColumnIndex("locked")) == 1);
                isBrush = cursor.getInt(cursor.getColumnIndex("is_brush")) == 1;
                final int isSync = cursor.getInt(cursor.getColumnIndex("is_sync"));
                // The row's _id, not the grid position, identifies the project for syncProject.
                final int position = cursor.getInt(cursor.getColumnIndex("_id"));
                // Every needed column is copied into final locals before closing, so the listener
                // can still use them after the cursor is gone.
                cursor.close();
                // onFinish runs either after a sync or straight away. A course_id of -1 opens a
                // free drawing with its sketch id; any other value goes through the lesson path
                // using the stored step.
                OnSyncFinishedListener syncListener = new OnSyncFinishedListener() {
                    @Override
                    public void onFinish() {
                        ((BaseActivity) getActivity()).hideWait();
                        if (courseId == -1) {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                            Class<?> cls = DrawBaseActivity.class;
                            if (isBrush) {
                                cls = BrushActivity.class;
                                BrushActivity.clearBrushCache(getActivity(), sharedPreferences);
                            } else if (!sharedPreferences.getBoolean("essl3_supported", false)) {
                                cls = DrawCrossesActivity.class;
                            }
                            Intent intent = new Intent(getActivity(),
                                    cls);
                            intent.putExtra("image_existing", projectName);
                            intent.putExtra("extra_sketch_id", sketchId);
                            intent.putExtra("opacity", opacity);
                            intent.putExtra("shiftX", shiftX);
                            intent.putExtra("shiftY", shiftY);
                            intent.putExtra("scale", scale);
                            intent.putExtra("rotate", rotate);
                            intent.putExtra("extra_free", isLocked);
                            intent.putExtra("extra_origin", "project");
                            L.e("opening...", projectName);
                            getActivity().startActivityForResult(intent, 23023);
                        } else {
                            openProjectLesson(courseId, step, projectName, opacity, shiftX, shiftY, scale, rotate, isBrush);
                        }
                    }
                };
                // A sync runs only when the row's sync state is not fully downloaded and the
                // product is unlocked; otherwise the local copy opens as it is.
                if (!SyncHelper.isFullDownloaded(isSync) && Products.PRODUCTS.isUnlocked()) {
                    ((MainActivity) getActivity()).syncProject(position, syncListener);
                } else {
                    syncListener.onFinish();
                }
            } else if (cursor != null) {
                // An empty result opens nothing, and the wait indicator shown on click stays until
                // onResume hides it.
                cursor.close();
            }
        } else {
            Log.d("SaveProjectsService", "retrying in ProfileMyProjectsFragment");
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openExistingProject(projectName);
                    }
                }, 500);
            }
        }
    }

    /**
     * The click handler has already shown the wait indicator, so it is hidden here before the
     * toast.
     */
    @OnPermissionDenied({android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA})
    void showDeniedCamera() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideWait();
        }
        Toast.makeText(getContext(), R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * These storage handlers show only the toast and leave the wait indicator as it is.
     */
    @OnPermissionDenied(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void showDeniedStorage() {
        Toast.makeText(getContext(), R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedStorageW() {
        Toast.makeText(getContext(), R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
    }

}
