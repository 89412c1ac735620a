/*
 * Shows an image picked by path and lets the user crop and mirror it, then saves it as a project
 * and opens a drawing screen with it. On every resume, initSketchify runs on an io thread: it
 * checks that the file decodes, fits it to the screen and, if it is larger, writes a downsampled
 * copy to the cache. The main thread then shows the image. Three expandable bottom sheets report
 * their height through onScroll, and the image view is laid out again to stay centred above them.
 * When the crop sheet is fully open, the CropView takes the image view's place. The chosen crop
 * ratio lives in default SharedPreferences under "crop". Across recreation, the crop rectangle is
 * kept as fractions of the picture.
 */
package gartevo.sketchar.pictureedit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import icepick.State;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.brush.BrushComposeActivity;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.view.ExpandableRelativeLayout;
import gartevo.sketchar.view.L;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class SketchEditActivity extends BaseActivity implements OnCropUpdateListener {

    /**
     * Intent key for the image path. startActivity puts it in and onCreate reads it.
     */
    public static final String EXTRA_FILEPATH = "filepath";
    @BindView(R.id.fab)
    FloatingActionButton fab;

    @State
    public int linesThresh = 28;

    @State
    public int fillThresh = 60;

    /**
     * initSketchify sets this on the io thread, and saveBitmapProject checks it, so nothing is
     * saved before the image file has been prepared.
     */
    private boolean initDone = false;

    @State
    public boolean original = true;
    @State
    public boolean fill = false;
    /**
     * This initializer copies fill at construction time, so it starts as false.
     */
    @State
    public boolean savedfill = fill;
    @State
    public int fillProgress = 50;
    @State
    public int savedfillProgress = fillProgress;
    @State
    public int linesProgress = 50;
    @State
    public int savedlinesProgress = linesProgress;


    /**
     * Height of the sheet that last reported through onScroll; setImage passes it to
     * updateImageViewSizes to reapply the margin.
     */
    int currentBottomValue = 0;

    /**
     * Set when the crop sheet is opened, even if it is later cancelled; from then on,
     * saveBitmapProject writes the CropView bitmap instead of decoding the file again.
     */
    private boolean cropped = false;
    /**
     * Written on the io thread in saveBitmapProject and read on the main thread after that map
     * step, by the media scan and openCameraActivity.
     */
    String resultPath;

    @BindView(R.id.image_container)
    ImageView mainImage;
    @BindView(R.id.image_container_crop)
    FrameLayout cropViewContainer;
    private CropView cropView;


    @BindView(R.id.edit_crop_button)
    View cropButton;
    @BindView(R.id.edit_intensity_button)
    View intencityButton;

    @BindView(R.id.edit_original_button)
    View originalCheckbox;

    @BindView(R.id.edit_flip_button)
    View flipButton;
    @BindView(R.id.draw_screen)
    View drawScreenButton;
    @BindView(R.id.draw_ar_text)
    View drawArButton;

    @BindView(R.id.pictureedit_done)
    FloatingActionButton donebutton;

    @BindView(R.id.edit_tabs_changepicture_crop_23)
    View mCrop23;
    @BindView(R.id.edit_tabs_changepicture_crop_11)
    View mCrop11;
    @BindView(R.id.edit_tabs_changepicture_crop_34)
    View mCrop34;
    @BindView(R.id.edit_tabs_changepicture_crop_43)
    View mCrop43;
    @BindView(R.id.edit_tabs_changepicture_crop_free)
    View mCropfree;
    @BindView(R.id.bottom_sheet_cancel_button_crop)
    View cropCancelButton;

    @BindView(R.id.bottom_sheet_done_button_crop)
    View cropDoneButton;

    /**
     * Crop type that was current when the crop sheet opened, put back into preferences on cancel.
     * The codes map to views as follows: 1 mCropfree, 2 mCrop43, 3 mCrop11, 4 mCrop34, 5 mCrop23.
     */
    int mDefaultCropType = 1;

    /**
     * Pixel sizes set once in onCreate; screenHeight has the assumed status bar height taken off.
     */
    int statusBarHeight;
    int screenWidth;
    int screenHeight;

    /**
     * Target size of the image view, computed by countImageViewSizes to fit the image's aspect
     * ratio into the screen.
     */
    int imageviewWidth;
    int imageviewHeight;

    int bottomHeight;

    @BindView(R.id.bottom_sheet_crop)
    ExpandableRelativeLayout llBottomSheetCrop;
    @BindView(R.id.bottom_sheet_intensity)
    ExpandableRelativeLayout llBottomSheetIntensity;

    @BindView(R.id.bottom_sheet_main)
    ExpandableRelativeLayout llBottomSheetMain;

    /**
     * Current height of the main sheet. The crop and intensity sheets only resize the image while
     * their height is at least this value.
     */
    int currentMainValue;

    boolean isFlipped = false;

    /**
     * Every Rx subscription started here is kept in this list so that onDestroy can unsubscribe
     * it.
     */
    ArrayList<Subscription> subscriptions = new ArrayList<>();
    private Bitmap imageBitmap;
    private String filepath;

    /**
     * Bundle keys for the crop rectangle fractions; onSaveInstanceState writes them and onCreate
     * reads them.
     */
    String LEFT = "left";
    String RIGHT = "right";
    String BOTTOM = "bottom";
    String TOP = "top";

    /**
     * Reads only the bounds first. An outWidth of zero or less means the file did not decode, and
     * the exception thrown here sends onResume back out of the screen.
     */
    private void initSketchify() throws FileNotFoundException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.filepath, opts);
        if (opts.outWidth <= 0){
            throw new FileNotFoundException("filepath");
        }


        countImageViewSizes(opts);

        // The sample factor is the larger of the two size ratios. For example, a 4000x3000 image
        // in a 1080x810 view gives 3.70 and 3.70, which is cast to 3; BitmapFactory then rounds a
        // sample size down to a power of two.
        float inSampleSize = Math.max(((float) opts.outWidth) / imageviewWidth,
                ((float) opts.outHeight) / imageviewHeight);
        L.d("sketch:", "opts.outWidth: " + opts.outWidth + " imageviewWidth " + imageviewWidth +
                " opts.outHeight " + opts.outHeight + " imageviewHeight " + imageviewHeight);

        // Images larger than the view are downsampled into a cached copy
        if (inSampleSize > 1) {
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = (int) inSampleSize;

            Bitmap sampledBitmap = BitmapFactory.decodeFile(filepath, opts);
            L.d("sketch:", "inSampleSize " + inSampleSize);
            L.d("sketch:", "inSampleSize " + sampledBitmap.getWidth() + " " + sampledBitmap.getHeight());


            // A fixed name, so each run overwrites the same cache file rather than adding new
            // ones.
            File tmpFile = new File(getCacheDir() + "/sketchify_tmp.png");
            try {
                FileOutputStream fos = new FileOutputStream(tmpFile.getPath());

                sampledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Later decodes (updateImage, updateOriginalImage, saveBitmapProject) now read the
            // smaller cached copy.
            filepath = tmpFile.getPath();
        }
        if (filepath != null) {
            this.initDone = true;
        }else {
            this.initDone = false;
        }

    }

    /**
     * Sizes the image view to the computed width and height, then reapplies the bottom-sheet
     * margin. With rawBitmap, the full bitmap goes to the CropView, fitted into the screen above
     * the crop sheet, and the view shows the CropView's cropped result, so a restored crop is
     * visible. Without it, the bitmap is shown as passed.
     */
    private void setImage(Bitmap bitmap, boolean rawBitmap) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
        params.width = imageviewWidth;
        params.height = imageviewHeight;
        mainImage.setLayoutParams(params);
        updateImageViewSizes(currentBottomValue);
        if (rawBitmap) {
            cropView.setMainBitmap(bitmap, screenWidth, screenHeight - bottomHeight);
            bitmap = cropView.getCroppedBitmap();
            mainImage.setImageBitmap(bitmap);
        } else {
            mainImage.setImageBitmap(bitmap);
        }
    }

    /**
     * projectId travels as extra_sketch_id, and openCameraActivity passes it on to the next
     * screen.
     */
    public static void startActivity(Activity activity, String filepath, int projectId) {
        Intent intent = new Intent(activity, SketchEditActivity.class);
        intent.putExtra(EXTRA_FILEPATH, filepath);
        intent.putExtra("extra_sketch_id", projectId);
        activity.startActivity(intent);
    }

    /**
     * Decodes the whole prepared file and hands it to the CropView as its main bitmap through
     * setImage.
     */
    private void updateImage() {
        imageBitmap = BitmapFactory.decodeFile(filepath);
        setImage(imageBitmap, true);
    }



    /**
     * Centres the image in the space above a sheet of the given height. With screenHeight 1896,
     * image height 1080 and sheet 288, top is (1896-1080-288)/2 = 264, used as the top margin.
     * With image height 1896, top is -144, so the view is shrunk to 1608 with no margin.
     */
    private void updateImageViewSizes(int bottomValue) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
        int top =  (screenHeight - imageviewHeight - bottomValue) / 2;
        if (top > 0) {
            params.height = imageviewHeight;
            params.setMargins(0, top, 0, 0);
        } else {
            params.height = imageviewHeight - bottomValue;
            params.setMargins(0, 0, 0, 0);
        }
        mainImage.setLayoutParams(params);
        mainImage.requestLayout();
    }


    /**
     * Only reloads while original is true.
     */
    private void updateOriginalImage() {
        if (original) {
            imageBitmap = BitmapFactory.decodeFile(filepath);
            setImage(imageBitmap, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutId = R.layout.activity_pictureedit;
        super.onCreate(savedInstanceState);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Resets the stored crop type to 1 (free) on every creation, so the crop sheet always
        // opens in free mode at first.
        pref.edit().putInt("crop", 1).apply();
        cropView = new CropView(this);
        cropView.setVisibility(View.GONE);
        cropViewContainer.addView(cropView);
        // Arguments are left, right, bottom, top, as fractions of the picture. The default 0, 1,
        // 1, 0 covers the whole picture.
        if (savedInstanceState != null) {
            cropView.setCrop(savedInstanceState.getFloat(LEFT, 0), savedInstanceState.getFloat(RIGHT, 1),
                    savedInstanceState.getFloat(BOTTOM, 1), savedInstanceState.getFloat(TOP, 0));
        } else {
            cropView.setCrop(0, 1, 1, 0);
        }


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // The status bar is taken as 24dp. With density 3, that is 72px, and bottomHeight (152dp)
        // is 456px, which is both the crop sheet's full height and the space CropView leaves free.
        statusBarHeight = (int) (24 * density);
        screenHeight = displayMetrics.heightPixels - statusBarHeight;
        screenWidth = displayMetrics.widthPixels;
        bottomHeight = (int)(152 * density);

       llBottomSheetIntensity.setMaxHeight((int)(152 * density));
        llBottomSheetIntensity.setOnExpandListener(new OnExpandListener() {
            @Override public void onScroll(int value) {
                // Heights below the main sheet's are ignored, so collapsing this sheet never moves
                // the image lower than the main sheet allows.
                if (value >= currentMainValue){
                    currentBottomValue = value;
                    updateImageViewSizes(value);
                }
            }
        });

       llBottomSheetCrop.setMaxHeight(bottomHeight);

        llBottomSheetCrop.setOnExpandListener(new OnExpandListener() {
            @Override public void onScroll(int value) {
                if (value >= currentMainValue){
                    currentBottomValue = value;

                    L.d("performance check", "currentBottomValue " + value);
                    updateImageViewSizes(value);
                    L.d("performance check", "updateImageViewSizes");
                }
                // Only the fully expanded height swaps in the CropView and resumes its drawing.
                // Any other height pauses it and shows the plain image again, so the crop overlay
                // does not draw while the sheet is moving.
                if (value == bottomHeight) {
                    mainImage.setVisibility(View.GONE);
                    cropView.setVisibility(View.VISIBLE);
                    L.d("performance check", "setV2");
                    cropView.resumeDraw();
                    L.d("performance check", "resume draw");

                }else {
                    cropView.pauseDraw();
                    L.d("performance check", "pause draw");
                    mainImage.setVisibility(View.VISIBLE);
                    cropView.setVisibility(View.GONE);
                    L.d("performance check", "setV3");
                }
            }
        });

       llBottomSheetMain.setMaxHeight((int)(96 * displayMetrics.density));
        llBottomSheetMain.setOnExpandListener(new OnExpandListener() {
            @Override public void onScroll(int value) {
                // The main sheet sets both values, so the next setImage centres the image above
                // it.
                currentMainValue = value;
                currentBottomValue = currentMainValue;
                updateImageViewSizes(value);
            }
        });



        intencityButton.setVisibility(View.GONE);

        // Hides the fab, done and back buttons while cropping, and shows the full uncropped main
        // bitmap so the crop is chosen over the whole picture. It also checks the radio that
        // matches the stored type and records that type so cancel can restore it.
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                llBottomSheetCrop.setVisibility(View.VISIBLE);

                llBottomSheetCrop.expand();
                fab.setVisibility(View.GONE);
                donebutton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                countImageViewSizes(cropView.mMainBitmap.getWidth(), cropView.mMainBitmap.getHeight());
                setImage(cropView.mMainBitmap, false);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SketchEditActivity.this);
                int cropType = pref.getInt("crop", 1);
                setCropType(cropType);

                switch (cropType) {
                case 1:
                    checkCropRect(mCropfree);
                    break;
                case 2:
                    checkCropRect(mCrop43);
                    break;
                case 3:
                    checkCropRect(mCrop11);
                    break;
                case 4:
                    checkCropRect(mCrop34);
                    break;
                case 5:
                    checkCropRect(mCrop23);
                    break;
                }
                mDefaultCropType = cropType;
                cropped = true;
            }

        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The icon is chosen from the state before toggling: an expanded sheet is about to
                // collapse, so it gets the normal icon.
                if (llBottomSheetMain.isExpanded) {
                    fab.setImageResource(R.drawable.edit_settings_button_normal);
                } else {
                    fab.setImageResource(R.drawable.edit_settings_button_selected);
                }
                llBottomSheetMain.toggle();
            }
        });

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Only the view and the crop rectangle are mirrored here; the bitmap pixels are
                // mirrored when the crop is done or cancelled, and when saving.
                isFlipped = !isFlipped;
                mainImage.setScaleX(isFlipped ? -1 : 1);
                cropView.reverseCropRect(isFlipped);
            }
        });

        // This may later be replaced by the cached downsampled copy in initSketchify.
        this.filepath = getIntent().getStringExtra(EXTRA_FILEPATH);

        donebutton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (backButton instanceof FloatingActionButton) {
            ((FloatingActionButton) backButton).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }


        // crop(true) commits the rectangle. The result is mirrored when isFlipped is set, then
        // resized and shown, and the view's scaleX is set to match isFlipped again.
        cropDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                llBottomSheetCrop.collapse();
                fab.setVisibility(View.VISIBLE);
                donebutton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                cropPicture(true);
                Bitmap bitmap = cropView.getCroppedBitmap();
                if (isFlipped){
                    Matrix matrix = new Matrix();
                    matrix.setScale(-1, 1);

                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                }
                countImageViewSizes(bitmap.getWidth(), bitmap.getHeight());
                setImage(bitmap, false);
                mainImage.setScaleX(isFlipped ? -1 : 1);

            }
        });

        cropCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                L.d("performance check", "cropcancelclick");
                llBottomSheetCrop.collapse();
                L.d("performance check", "collapse");
                fab.setVisibility(View.VISIBLE);
                donebutton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                L.d("performance check", "setV");
                // crop(false) is passed here instead of true; the rest of this handler mirrors,
                // resizes and shows the CropView result the same way as the done button.
                cropPicture(false);
                Bitmap bitmap = cropView.getCroppedBitmap();

                if (isFlipped){
                    Matrix matrix = new Matrix();
                    matrix.setScale(-1, 1);

                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                }
                countImageViewSizes(bitmap.getWidth(), bitmap.getHeight());
                setImage(bitmap, false);
                L.d("performance check", "crop false");
                // Undoes any ratio choice made while the sheet was open, by writing back the type
                // recorded when it opened.
                pref.edit().putInt("crop", mDefaultCropType).apply();
                mainImage.setScaleX(isFlipped ? -1 : 1);

            }
        });
        originalCheckbox.setVisibility(View.GONE);

        // Each ratio button sets the CropView type, stores the same code under "crop" and checks
        // only itself; the codes match the switch in the crop button handler.
        mCropfree.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                setCropType(1);
                pref.edit().putInt("crop", 1).apply();
                checkCropRect(view);
            }
        });
        mCrop23.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                setCropType(5);
                pref.edit().putInt("crop", 5).apply();
                checkCropRect(view);
            }
        });
        mCrop11.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                setCropType(3);
                pref.edit().putInt("crop", 3).apply();
                checkCropRect(view);
            }
        });
        mCrop34.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                setCropType(4);
                pref.edit().putInt("crop", 4).apply();
                checkCropRect(view);
            }
        });
        mCrop43.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                setCropType(2);
                pref.edit().putInt("crop", 2).apply();
                checkCropRect(view);
            }
        });

        // On this device flag, the crop and intensity buttons are also hidden.
        if (BaseApplication.isHaloMini) {
            intencityButton.setVisibility(View.GONE);
            cropButton.setVisibility(View.GONE);
        }

        // Back and done start hidden; closing the crop sheet with done or cancel makes them
        // visible.
        this.backButton.setVisibility(View.INVISIBLE);
        this.donebutton.setVisibility(View.INVISIBLE);

        drawScreenButton.setVisibility(View.VISIBLE);
        drawArButton.setVisibility(View.VISIBLE);

    }

    private void countImageViewSizes(BitmapFactory.Options opts) {
        countImageViewSizes(opts.outWidth, opts.outHeight);
    }
    /**
     * Fits the image's aspect ratio into the screen. On a 1080x1896 screen (ratio 1.756), a
     * 4000x3000 image (ratio 0.75) is wider, so it gets width 1080 and height 810. A 1000x3000
     * image (ratio 3) gets height 1896 and width 632.
     */
    private void countImageViewSizes(int width, int height) {
        if ((float) height / width < (float) screenHeight / screenWidth){
            imageviewWidth = screenWidth;
            imageviewHeight = (int)(screenWidth * height * 1f / width);
        }else {
            imageviewHeight = screenHeight;
            imageviewWidth = (int)(screenHeight * width * 1f / height);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending io work from calling back into a destroyed activity.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    /**
     * Acts as a radio group: all five ratio views are cleared, then only v is checked.
     */
    public void checkCropRect(View v) {
        checkViewGroup(mCrop23, false);
        checkViewGroup(mCrop11, false);
        checkViewGroup(mCrop34, false);
        checkViewGroup(mCrop43, false);
        checkViewGroup(mCropfree, false);
        checkViewGroup(v, true);
    }

    /**
     * Only direct children that are Checkable change; a v that is not a ViewGroup is left
     * untouched.
     */
    public void checkViewGroup(View v, boolean check) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child instanceof Checkable) {
                    ((Checkable) child).setChecked(check);
                }
            }
        }
    }


    /**
     * Passes the commit flag to the CropView, then sets its crop type to 0. It does nothing before
     * the CropView exists.
     */
    public void cropPicture(boolean crop) {
        if (cropView != null) {
            cropView.crop(crop);
            cropView.setCropType(0);
        }
    }

    /**
     * Both AR ids save with brush false; the draw_screen click below saves with brush true. The
     * dispatcher runs saveBitmapProject only once storage and camera permissions are granted.
     */
    @OnClick({R.id.draw_ar_text, R.id.draw_ar})
    public void onDrawArClick() {
        SketchEditActivityPermissionsDispatcher.saveBitmapProjectWithCheck(this, false);
    }

    @OnClick(R.id.draw_screen)
    public void onDrawScreenClick(View view) {
        SketchEditActivityPermissionsDispatcher.saveBitmapProjectWithCheck(this, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideWait();
        // 23023 is the request code used by openCameraActivity; a non-empty error_text from that
        // screen is shown as a toast.
        if (requestCode == 23023 && data != null) {
            String errorText = data.getStringExtra("error_text");
            if (errorText != null&& !errorText.isEmpty()){
                Toast.makeText(this, errorText , Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
        // onResume decodes a fresh one.
        mainImage.setImageBitmap(null);
        if (imageBitmap != null){
            imageBitmap.recycle();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated function
        SketchEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideWait();
        subscriptions.add(
                Observable.just(null).map(new Func1<Object, Object>() {
                    @Override public Object call(Object o) {
                        try {
                            initSketchify();
                        } catch (FileNotFoundException e) {
                            return e;
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override public void call() {
                                showWait();
                            }
                        }).subscribe(new Action1<Object>() {
                            @Override public void call(Object o) {
                                // An unreadable file closes the screen instead of showing
                                // anything.
                                if (o instanceof FileNotFoundException) {
                                    hideWait();
                                    onBackPressed();
                                    return;
                                }
                                updateOriginalImage();
                                hideWait();
                                updateImage();
                            }
                        }));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the result rectangle relative to the picture rectangle. For example, a picture
        // with left 0 and width 1000, and a result from 250 to 750, gives left 0.25 and right
        // 0.75. onCreate feeds these back into setCrop.
        if (cropView.mCropRectObject != null) {
            RectF mResRect = cropView.mCropRectObject.mResRect;
            RectF mRealPictureRect = cropView.mCropRectObject.mPictureRect;
            outState.putFloat(LEFT, (1f * (mResRect.left - mRealPictureRect.left)) / (mRealPictureRect.width()));
            outState.putFloat(RIGHT, (1f * (mResRect.right - mRealPictureRect.left)) / (mRealPictureRect.width()));
            outState.putFloat(BOTTOM, (1f * (mResRect.bottom - mRealPictureRect.top)) / (mRealPictureRect.height()));
            outState.putFloat(TOP, (1f * (mResRect.top - mRealPictureRect.top)) / (mRealPictureRect.height()));
        }

    }

    /**
     * resultPath must already be set by saveBitmapProject. Brush mode opens the brush canvas
     * (it clears its own cache on start); otherwise the drawing screen.
     */
    public void openCameraActivity(boolean brush) {
        Class cameraClass = brush ? BrushComposeActivity.class : DrawBaseActivity.class;
        Intent cameraIntent = new Intent(this, cameraClass);
        cameraIntent.putExtra("image_gallery", resultPath);
        cameraIntent.putExtra("image_existing", new File(resultPath).getName());
        cameraIntent.putExtra("extra_free", false);
        cameraIntent.putExtra("extra_origin", "sketch");
        // Passes on the project id from the start intent, or -1 if there was none.
        cameraIntent.putExtra("extra_sketch_id", getIntent().getIntExtra("extra_sketch_id", -1));
        startActivityForResult(cameraIntent, 23023);
    }

    @NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void saveBitmapProject(final boolean brush) {
        subscriptions.add(Observable.just(null).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                if (initDone) {
                    String name;
                    Date date = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    if (brush){
                        name = "sketchar_brush_" + df.format(date) + ".png";
                    }else {
                        name =
                                "sketchar_" + df.format(date) + ".png";
                    }
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SketchEditActivity.this);
                    // The folder comes from the "projectfolder" preference, with
                    // DEFAULT_PROJECTFOLDER as fallback.
                    String dirPath = preferences.getString("projectfolder", DEFAULT_PROJECTFOLDER);
                    File projectDir = new File(dirPath);
                    // mkdir creates only the last folder level.
                    if (!projectDir.exists())
                        projectDir.mkdir();

                    SketchARDatabaseHelper connect = SketchARDatabaseHelper.getInstance(SketchEditActivity.this);
                    try {
                        connect.addProject(name,
                                false, brush);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    File dest = new File(dirPath + "/" + name);


                    // After cropping, the CropView bitmap is written, mirrored if isFlipped.
                    // Otherwise, the prepared file is decoded again, and only while original is
                    // true.
                    if (cropped) {

                        try {
                            if (!dest.exists()) {
                                dest.createNewFile();
                            }

                            FileOutputStream fos;

                            fos = new FileOutputStream(dest.getPath());
                            Bitmap bitmap = cropView.getCroppedBitmap();
                            if (isFlipped){
                                Matrix matrix = new Matrix();
                                matrix.setScale(-1, 1);

                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                        bitmap.getHeight(), matrix, true);
                            }
                            // Marks the bitmap as having alpha before it is written as PNG.
                            bitmap.setHasAlpha(true);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    } else {
                        if (original) {
                            imageBitmap = BitmapFactory.decodeFile(filepath);
                            try {
                                FileOutputStream out = new FileOutputStream(dest.getPath());
                                imageBitmap.setHasAlpha(true);
                                if (isFlipped){
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(-1, 1);

                                    imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(),
                                            imageBitmap.getHeight(), matrix, true);
                                }

                                imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // resultPath is set to dest even on the paths where no image was written.
                    resultPath = dest.getPath();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                            @Override public void call() {
                                showWait();
                            }
                        }).subscribe(new Action1<Object>() {
                            @Override public void call(Object o) {
                        // The scan registers the new file with the media store before the next
                        // screen opens.
                        MediaScannerConnection.scanFile(SketchEditActivity.this, new String[]{resultPath}, null, null);
                        openCameraActivity(brush);
                    }
                }));
    }
    /**
     * Shown when the storage permission is refused for saveBitmapProject.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedStorage() {
        Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
    }
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedCamera() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }


    /**
     * Forwards the type code (1 to 5, or 0 after a crop) to the CropView.
     */
    public void setCropType(int type) {
        this.cropView.setCropType(type);
    }

    @Override
    public void updateCroppedBitmap() {
                 Bitmap bitmap = cropView.getCroppedInitBitmap();
        countImageViewSizes(bitmap.getWidth(), bitmap.getHeight());
                setImage(bitmap, false);
    }
}
