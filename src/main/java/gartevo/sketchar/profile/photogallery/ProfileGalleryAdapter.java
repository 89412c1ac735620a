/*
 * Shows a cursor of saved media as a grid of photo and video cells and handles taps on them.
 * getItemViewType and onBindViewHolder reposition the single shared cursor for each row, so every
 * read of a row's columns happens right after a move. Binding loads a downsized image into the
 * cell and sets the selection, delete and sync badges. ViewHolderPhoto.onClick and onLongClick
 * drive selection through the static selectedMedias list, which any adapter instance reads and
 * writes. A holder's sizes come from initImage, which its constructor runs once.
 */
package gartevo.sketchar.profile.photogallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import gartevo.sketchar.R;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.application.EnvironmentStatics;
import gartevo.sketchar.choose.ChooseArtworkActivity;
import gartevo.sketchar.choose.ChooseArtworkPopupActivity;
import gartevo.sketchar.choose.ChooseGalleryInterface;
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper;
import gartevo.sketchar.main.SyncToMainInterface;
import gartevo.sketchar.pictureedit.BrushResultActivity;
import gartevo.sketchar.purchase.BuyProVersionActivity;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.ImageLoadProgressBar;
import gartevo.sketchar.view.OnSyncFinishedListener;
import gartevo.sketchar.view.SelectingProjectsListener;
import gartevo.sketchar.view.UriHelper;

/**
 * Every row is read from the same Cursor, whose current position is moved by several methods, so a
 * column must be read only after a move to the intended row.
 */
public class ProfileGalleryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PHOTO_PUBLIC = 2;
    public static final int TYPE_VIDEO_PUBLIC = 3;
    private Cursor mDataset;
    /**
     * Static, so selected file names survive adapter recreation and are shared by all instances;
     * while it is non-empty, taps toggle selection instead of opening an item.
     */
    public static ArrayList<String> selectedMedias = new ArrayList<>();


    public ProfileGalleryAdapter(Cursor myDataset) {
        mDataset = myDataset;
    }

    @Override
    public int getItemCount() {
        return mDataset.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Repositions the shared cursor; a row whose "type" column contains "Video" (e.g.
        // "Video/mp4") becomes TYPE_VIDEO, any other value TYPE_PHOTO.
        mDataset.moveToPosition(position);
        if (mDataset.getString(mDataset.getColumnIndex("type")).contains("Video")) {
            return TYPE_VIDEO;
        }
        return TYPE_PHOTO;
    }

    /**
     * Scans the cursor from its first row for an exact filename match and notifies only the first
     * match; with no match nothing is notified and the cursor is left past the last row.
     */
    public void notifyItemChanged(String filepath) {
        Cursor cursor = mDataset;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            if (cursor.getString(cursor.getColumnIndex("filename")).equals(filepath)) {
                notifyItemChanged(cursor.getPosition());
                break;
            }
            cursor.moveToNext();
        }
    }

    /**
     * Same linear scan as notifyItemChanged(String), but reports the matched position as removed.
     */
    public void notifyItemRemoved(String filepath) {
        Cursor cursor = mDataset;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            if (cursor.getString(cursor.getColumnIndex("filename")).equals(filepath)) {
                notifyItemRemoved(cursor.getPosition());
                break;
            }
            cursor.moveToNext();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        mDataset.moveToPosition(position);
        // Safe for both view types because ViewHolderVideo extends ViewHolderPhoto; the video-only
        // field needs the second cast below.
        ViewHolderPhoto viewHolderPhoto = (ViewHolderPhoto) holder;

        Context context = viewHolderPhoto.mImageView.getContext();
        UriHelper uriHelper = new UriHelper(context);

        // Stored on the holder because the click handlers run later and cannot rely on the shared
        // cursor still being on this row.
        viewHolderPhoto.mainFileName = mDataset.getString(mDataset.getColumnIndex("filename"));

        // Requests a media scan on every bind, built from DEFAULT_PHOTOFOLDER with no separator;
        // the selection checks further down use the separate DEFAULT_PHOTOFOLDER_LOCAL constant
        // with a "/".
        MediaScannerConnection.scanFile(context, new String[]{EnvironmentStatics.DEFAULT_PHOTOFOLDER + viewHolderPhoto.mainFileName}, null, null);

        switch (viewHolderPhoto.getItemViewType()) {
            case TYPE_PHOTO:
                Uri localUri = uriHelper.getLocalUriPhoto(viewHolderPhoto.mainFileName);

                if (localUri!=null) {
                    // The request carries ResizeOptions of the cell's pixel size from initImage,
                    // so the photo is decoded near the size at which the grid shows it.
                    ImageRequest fullImageRequest = ImageRequestBuilder.newBuilderWithSource(localUri).setResizeOptions(new ResizeOptions(viewHolderPhoto.width, viewHolderPhoto.height)).build();
                    viewHolderPhoto.mImageView.setImageURI(localUri);
                    viewHolderPhoto.mImageView.setController(
                            Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true).setUri(localUri).setImageRequest(fullImageRequest)
                                    .build());
                }

                break;
            case TYPE_VIDEO:
                localUri = uriHelper.getLocalUriVideo(viewHolderPhoto.mainFileName);
                ViewHolderVideo viewHolderVideo = (ViewHolderVideo) holder;

                Context mainContext = AlbumsHelper.getContextFromView(viewHolderVideo.time);

                if (localUri!=null) {
                    // The duration column is read as whole seconds and shown as minutes and
                    // seconds, e.g. 125 gives "02:05" and 3725 gives "62:05".
                    int seconds = mDataset.getInt(mDataset.getColumnIndex("duration"));
                    String duration = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);

                    viewHolderVideo.time.setText(duration);

                }

                // The thumbnail is requested even when localUri is null; the image is only set
                // when a thumbnail Uri comes back.
                viewHolderPhoto.thumbUri = RecordVideoHelper.createVideoThumbnail(mainContext, localUri, viewHolderPhoto.mainFileName);

                if (viewHolderPhoto.thumbUri != null) {

                    ImageRequest fullImageRequest = ImageRequestBuilder.newBuilderWithSource(viewHolderPhoto.thumbUri).setResizeOptions(new ResizeOptions(viewHolderPhoto.width, viewHolderPhoto.height)).build();

                    viewHolderVideo.mImageView.setImageURI(viewHolderPhoto.thumbUri);
                    viewHolderPhoto.mImageView.setController(
                            Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true).setUri(viewHolderPhoto.thumbUri).setImageRequest(fullImageRequest)
                                    .build());

                }
                break;
        }


        // Picker screens show a checkable mark and use the activity's own selection; other screens
        // show the delete mark from selectedMedias instead.
        if (context instanceof ChooseArtworkActivity) {
            // The picker keys its selection by this full path, not by the bare file name kept in
            // mainFileName.
            String absoluteFileName = EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/" + viewHolderPhoto.mainFileName;
            ChooseArtworkActivity artworkActivity = (ChooseArtworkActivity) context;
            viewHolderPhoto.selectIcon.setEnabled(true);
            // The check box is re-enabled on every bind before this test, so a recycled holder
            // does not keep a disabled state from an earlier row.
            if (artworkActivity.isPhotoSelected(absoluteFileName)) {

                viewHolderPhoto.selectIcon.setChecked(true);
                // In the popup picker, a selected photo that is blocked keeps its check but cannot
                // be toggled.
                if (context instanceof ChooseArtworkPopupActivity) {
                    if (((ChooseArtworkPopupActivity)context).isPhotoBlocked(absoluteFileName)) {
                        viewHolderPhoto.selectIcon.setEnabled(false);
                    }
                }

                if (artworkActivity.isPhotoActive(absoluteFileName)) {
                    viewHolderPhoto.whiteShadow.setVisibility(View.VISIBLE);
                } else {
                    viewHolderPhoto.whiteShadow.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolderPhoto.selectIcon.setChecked(false);
                viewHolderPhoto.whiteShadow.setVisibility(View.INVISIBLE);
            }

        } else {
            // Outside the picker the delete mark reflects whether this file name is in the shared
            // selection list.
            viewHolderPhoto.selectIcon.setVisibility(View.INVISIBLE);
            if (selectedMedias.contains(viewHolderPhoto.mainFileName))
                viewHolderPhoto.deleteIcon.setVisibility(View.VISIBLE);
            else
                viewHolderPhoto.deleteIcon.setVisibility(View.INVISIBLE);

        }

        // Read from the row here and kept on the holder for the sync and open logic in onClick.
        viewHolderPhoto.id= mDataset.getInt(mDataset.getColumnIndex("_id"));
        viewHolderPhoto.syncStatus= mDataset.getInt(mDataset.getColumnIndex("is_sync"));



        // The sync badge is handled only when the product is unlocked and this is not a picker
        // screen; otherwise its visibility is left as it was.
        if (Products.PRODUCTS.isUnlocked() && !(context instanceof ChooseArtworkActivity))
        {
            viewHolderPhoto.syncIcon.setVisibility(View.VISIBLE);
            // Checked in this order: on server shows success, -1 shows failure, and 0 or 4 shows
            // progress only while a sync is running.
            if ((SyncHelper.isOnServer(viewHolderPhoto.syncStatus))) {
                viewHolderPhoto.syncIcon.setImageResource(R.drawable.account_sync_success);
            } else if (viewHolderPhoto.syncStatus == -1)
            {
                viewHolderPhoto.syncIcon.setImageResource(R.drawable.account_sync_fail);
            } else if (SyncHelper.isSyncing && ((viewHolderPhoto.syncStatus == 0)  || (viewHolderPhoto.syncStatus == 4))) {
                viewHolderPhoto.syncIcon.setImageResource(R.drawable.account_sync_process);

            } else
            {
                // Any other status, or 0 or 4 with no sync running, hides the badge and frees its
                // space.
                viewHolderPhoto.syncIcon.setVisibility(View.GONE);

            }
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolderPhoto.mImageView.getLayoutParams();
        // three-column grid: no outer margin on the first and last column
        int phase = position%3;

        // E.g. position 7 gives phase 1, a middle column, so it gets both margins of 5dp, which is
        // 15px at a display density of 3.
        if (phase == 0) {
            layoutParams.setMarginStart(0);
        } else {
            layoutParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    context.getResources().getDisplayMetrics()));
        }

        if (phase == 2) {
            layoutParams.setMarginEnd(0);
        } else {
            layoutParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    context.getResources().getDisplayMetrics()));
        }
    }

    /**
     * Only TYPE_VIDEO has its own layout; every other value, including the two public type
     * constants, gets the photo layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view;
        BaseViewHolder viewHolder;
        switch (viewType) {
            case TYPE_VIDEO:
                view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.photogallery_fragment_page_item_video, parent, false);
                viewHolder = new ViewHolderVideo(view);
                return viewHolder;
            default:
                view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.photogallery_fragment_page_item, parent, false);
                viewHolder = new ViewHolderPhoto(view);
                return viewHolder;
        }
    }

    /**
     * Video cell with a duration label; it reuses all photo behavior, including click handling and
     * sizing.
     */
    public static class ViewHolderVideo extends ViewHolderPhoto implements View.OnLongClickListener, View.OnClickListener {

        @BindView(R.id.text_time)
        public TextView time;

        public ViewHolderVideo(ViewGroup v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Grid cell holding the bound views plus per-row data set in onBindViewHolder, which the click
     * handlers read later.
     */
    public static class ViewHolderPhoto extends BaseViewHolder implements View.OnLongClickListener, View.OnClickListener {

        @BindView(R.id.image)
        public SimpleDraweeView mImageView;

        @BindView(R.id.delete_button)
        public View deleteIcon;

        @BindView(R.id.choose_icon)
        public CheckableImageView selectIcon;

        @BindView(R.id.sync)
        public ImageView syncIcon;

        @BindView(R.id.white_shadow)
        @Nullable
        public View whiteShadow;

        /**
         * Bare file name of the row; it is the key stored in selectedMedias and the value passed
         * to the next screen.
         */
        public String mainFileName;
        public File thumbfile;
        /**
         * Cell size in pixels set by initImage and used as the image decode size.
         */
        int width;
        int height;
        int id;
        public Uri thumbUri;
        /**
         * Sync state of the row from the is_sync column; read by SyncHelper and compared against
         * -1, 0 and 4.
         */
        int syncStatus;

        /**
         * Binding must come first, since the visibility calls and initImage use the bound views.
         */
        public ViewHolderPhoto(ViewGroup v) {
            super(v);
            ButterKnife.bind(this, v);

            deleteIcon.setVisibility(View.INVISIBLE);


            if (mImageView != null)
            {
                mImageView.setOnLongClickListener(this);
                mImageView.setOnClickListener(this);
                // initImage is overridable, so a subclass version runs here, inside this
                // constructor, before the subclass constructor body.
                initImage(v);

            }
            syncIcon.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // Returns early when the base class reports the click as not allowed, so fast repeated
            // taps do nothing.
            if (!isClickSafe())
                return;
            Context context = AlbumsHelper.getContextFromView(view);
            // Picker screens toggle the choice; other screens either toggle selection or open the
            // item.
            if (context instanceof ChooseGalleryInterface) {

                // A file not fully downloaded is synced first when the product is unlocked;
                // otherwise the purchase screen opens.
                if (!SyncHelper.isFullDownloaded(syncStatus))
                {
                    if (Products.PRODUCTS.isUnlocked()) {
                        ((BaseActivity)context).showWait();

                        // The wait indicator shown above is hidden in the callback, and only then
                        // is the file chosen and the check mark set from chooseFile's result.
                        new SyncHelper(context).syncOneMedia(id, new OnSyncFinishedListener() {
                            @Override
                            public void onFinish() {

                                ((BaseActivity)context).hideWait();

                                if (((ChooseGalleryInterface) context).chooseFile(id, mainFileName))
                                {
                                    selectIcon.setChecked(true);
                                } else {
                                    selectIcon.setChecked(false);
                                }

                            }
                        });
                    }
                    else
                    {
                        BuyProVersionActivity.startActivity((Activity) context, 14);

                    }
                } else {
                    if (((ChooseGalleryInterface) context).chooseFile(id, mainFileName)) {
                        selectIcon.setChecked(true);
                    } else {
                        selectIcon.setChecked(false);
                    }
                }

            } else {
                // A non-empty list means selection mode, so a tap toggles this file rather than
                // opening it.
                if (!selectedMedias.isEmpty()) {
                    if (selectedMedias.contains(mainFileName)) {
                        selectedMedias.remove(mainFileName);
                        deleteIcon.setVisibility(View.INVISIBLE);

                        // Removing the last selected file ends selection mode in the hosting
                        // screen.
                        if (selectedMedias.size() == 0) {
                            if (context instanceof SelectingProjectsListener)
                                ((SelectingProjectsListener) context).changeSelectingMode(false, false);
                        }

                    } else {
                        selectedMedias.add(mainFileName);
                        deleteIcon.setVisibility(View.VISIBLE);
                    }
                    if (context instanceof SelectingProjectsListener)
                        ((SelectingProjectsListener) context).refreshSelectingTitle();
                } else {
                    // Outside selection mode the item opens in BrushResultActivity, after a sync
                    // through the host when it is not fully downloaded.
                    if (!SyncHelper.isFullDownloaded(syncStatus))
                    {
                        if (Products.PRODUCTS.isUnlocked()) {
                            ((SyncToMainInterface)context).syncOneMedia(id, mainFileName, new OnSyncFinishedListener() {
                                @Override
                                public void onFinish() {
                                    Intent intent;
                                    // The editor receives the bare file name and the row id under
                                    // these two extra keys.
                                    intent = new Intent(context, BrushResultActivity.class);
                                    intent.putExtra("extra_filepath", mainFileName);
                                    intent.putExtra("contest_entry_id", id);
                                    context.startActivity(intent);
                                }
                            });
                        }
                        else
                        {
                            BuyProVersionActivity.startActivity((Activity) context, 14);

                        }
                    } else {
                        Intent intent;
                        intent = new Intent(context, BrushResultActivity.class);
                        intent.putExtra("extra_filepath", mainFileName);
                        intent.putExtra("contest_entry_id", id);
                        context.startActivity(intent);
                    }
                }
            }
        }

        /**
         * Always returns true, so the long press is consumed and no click follows it.
         */
        @Override
        public boolean onLongClick(View view) {
            Context context = AlbumsHelper.getContextFromView(view);
            // Long press does nothing on picker screens, and an already selected file is not added
            // again.
            if (context instanceof ChooseGalleryInterface)
                return true;
            if (selectedMedias.contains(mainFileName))
                return true;

            // Adding the first entry switches the host into selection mode, which onClick then
            // follows.
            selectedMedias.add(mainFileName);
            if (thumbfile != null)
            {
                selectedMedias.add(mainFileName);
            }

            if (context instanceof SelectingProjectsListener) {
                ((SelectingProjectsListener) context).changeSelectingMode(true, false);
                ((SelectingProjectsListener) context).refreshSelectingTitle();
            }
            deleteIcon.setVisibility(View.VISIBLE);


            return true;
        }

        /**
         * Sizes the image view as a square and sets its loading, failure and retry images.
         */
        public void initImage(ViewGroup v) {
            Context context = AlbumsHelper.getContextFromView(v);
            DisplayMetrics dp = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            float leftmargin = context.getResources().getDimension(R.dimen.profile_gallery_startmargin);
            float betweenmargin = context.getResources().getDimension(R.dimen.profile_gallery_betweenmargin);
            // Three columns within the screen width less two outer and two inner margins, e.g.
            // (1080 - 2*30 - 2*15) / 3 = 330px per side.
            int width = (int) (((float)dp.widthPixels - leftmargin * 2 - betweenmargin * 2)/3);
            height = width;
            params.height = width;
            this.width = width;
            params.width = width;
            mImageView.setLayoutParams(params);

            // The progress indicator is one twentieth of the screen width, e.g. 54px on a 1080px
            // screen.
            ImageLoadProgressBar progressBar = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), dp.widthPixels / 20);
            GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(progressBar)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build();
            mImageView.setHierarchy(gdh);

        }

    }

    /**
     * Video cell sized for a two-column portrait grid; it differs from ViewHolderVideo only in
     * initImage.
     */
    public static class ViewHolderPublicVideo extends ViewHolderVideo {

        public ViewHolderPublicVideo(ViewGroup v) {
            super(v);
        }

        @Override
        public void initImage(ViewGroup v) {
            Context context = AlbumsHelper.getContextFromView(v);
            DisplayMetrics dp = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            float leftmargin = context.getResources().getDimension(R.dimen.profile_gallery_startmargin);
            float betweenmargin = context.getResources().getDimension(R.dimen.profile_gallery_betweenmargin);
            // Two columns: e.g. (1080 - 60 - 30) / 2 = 495px wide.
            int width = (int) (((float)dp.widthPixels - leftmargin * 2 - betweenmargin * 2)/2);
            params.width = width;
            // Height is 1.5 times the width, truncated, e.g. 495 gives 742.
            params.height = (int) (width * 3 / 2.0f);
            mImageView.setLayoutParams(params);
            this.width = width;
            this.height = params.height;

            ImageLoadProgressBar progressBar = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), dp.widthPixels  / 20);
            GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(progressBar)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build();
            mImageView.setHierarchy(gdh);

        }
    }

    /**
     * Photo cell with the same two-column portrait sizing as ViewHolderPublicVideo.
     */
    public static class ViewHolderPublicPhoto extends ViewHolderPhoto {

        public ViewHolderPublicPhoto(ViewGroup v) {
            super(v);
        }

        @Override
        public void initImage(ViewGroup v) {
            Context context = AlbumsHelper.getContextFromView(v);
            DisplayMetrics dp = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            float leftmargin = context.getResources().getDimension(R.dimen.profile_gallery_startmargin);
            float betweenmargin = context.getResources().getDimension(R.dimen.profile_gallery_betweenmargin);
            // Same two-column width as the public video cell, e.g. 495px on a 1080px screen with
            // 30px and 15px margins.
            int width = (int) (((float)dp.widthPixels - leftmargin * 2 - betweenmargin * 2)/2);
            params.width = width;
            params.height = (int) (width * 3 / 2.0f);

            mImageView.setLayoutParams(params);

            this.width = width;
            this.height = params.height;

            ImageLoadProgressBar progressBar = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), dp.widthPixels  / 20);
            GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(progressBar)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build();
            mImageView.setHierarchy(gdh);

        }
    }

}
