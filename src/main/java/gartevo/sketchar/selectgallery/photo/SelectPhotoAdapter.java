/*
 * Feeds a RecyclerView grid of phone photos and videos, where each cell is a square one third of
 * the screen width. onBindViewHolder treats an item as a video when its duration is not -1. A
 * video shows a mm:ss label and its thumbnail bitmap. A photo is loaded from its URI through
 * Fresco and resized to the cell. The check mark and highlight are read from a hosting
 * ChooseArtworkActivity, and taps go to a host that implements SelectGalleryInterface, which
 * decides the checked state. swapPhotoes replaces the whole list and animates only the
 * differences.
 */
package gartevo.sketchar.selectgallery.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.choose.ChooseArtworkActivity;
import gartevo.sketchar.choose.ChooseArtworkPopupActivity;
import gartevo.sketchar.selectgallery.album.PhonePhoto;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.selectgallery.helpers.PhonePhotoDiffUtilsCallback;
import gartevo.sketchar.selectgallery.helpers.SelectGalleryInterface;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.ImageLoadProgressBar;

import org.jetbrains.annotations.Nullable;

/**
 * Provide views to RecyclerView with data from mDataset.
 */
public class SelectPhotoAdapter extends RecyclerView.Adapter<SelectPhotoAdapter.ViewHolder> {

    /**
     * This holds the list passed to the constructor by reference, and swapPhotoes replaces it;
     * getItemCount and binding both read it.
     */
    private ArrayList<PhonePhoto> mDataset;
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.image)
        SimpleDraweeView mImageView;
        @BindView(R.id.text)
        TextView mTextView;
        @BindView(R.id.duration_text)
        TextView mDurationTextView;
        @BindView(R.id.check)
        CheckableImageView mCheck;
        @Nullable
        @BindView(R.id.check_current)
        View whiteShadow;
        /**
         * photoId and photoUrl are rewritten on every bind, and onClick reads photoId, so a
         * recycled holder always reports its current item.
         */
        public long photoId;
        public Uri photoUrl;
        public File file;
        public boolean isVideo = false;
        /**
         * The cell's pixel size is a third of the screen width, for example 360 on a
         * 1080-pixel-wide screen. It is used as the Fresco resize target.
         */
        int width;
        int height;

        public ViewHolder(ViewGroup v) {
            super(v);
            // See ButterKnife.
            ButterKnife.bind(this, v);

            // Only taps on the image are handled; the check view gets no listener here.
            mImageView.setOnClickListener(this);
            Context context = AlbumsHelper.getContextFromView(v);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            //Set default size of photo:
            layoutParams.width = displayMetrics.widthPixels / 3;
            layoutParams.height = displayMetrics.widthPixels / 3;
            width = displayMetrics.widthPixels / 3;
            height = displayMetrics.widthPixels / 3;

            mImageView.setLayoutParams(layoutParams);
            // The same LayoutParams object is shared, so the text view is sized to the same square
            // as the image.
            mTextView.setLayoutParams(layoutParams);
            ImageLoadProgressBar imageLoadProgressBar = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), displayMetrics.widthPixels / 20);
            // Images are center-cropped to fill the square. The failure and retry icons are
            // centered inside it without cropping.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setProgressBarImage(imageLoadProgressBar)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build();
            mImageView.setHierarchy(hierarchy);
        }

        @Override
        public void onClick(View v) {
            // A tap does nothing unless isClickSafe returns true.
            if (isClickSafe()) {
                Context context = AlbumsHelper.getContextFromView(v);
                // The check mark mirrors the boolean that choosePhoto returns, so the host decides
                // whether the tap selected or deselected the photo. Hosts that do not implement
                // the interface ignore taps.
                if (context instanceof SelectGalleryInterface) {
                    if (((SelectGalleryInterface) context).choosePhoto(this.photoId))
                        this.mCheck.setChecked(true);
                    else
                        this.mCheck.setChecked(false);
                }
            }
        }
    }

    /**
     * This is a linear scan that notifies only the first position whose id matches. If no item has
     * that id, nothing is notified.
     */
    public void notifyItemChangedById(int itemId) {
        int size = mDataset.size();
        for (int i = 0; i < size; i++) {
            if (mDataset.get(i).getId() == itemId) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public SelectPhotoAdapter(ArrayList<PhonePhoto> refSpace) {
        this.mDataset = refSpace;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Context context = holder.mImageView.getContext();
        final PhonePhoto currentPhoto = mDataset.get(position);

        // A duration of -1 marks a still photo; any other value is treated as a video length in
        // milliseconds.
        if (currentPhoto.getDuration() != -1) {
            // For example, 125000 ms gives 125000/60000 = 2 minutes and 125 - 2*60 = 5 seconds, so
            // the label is "02:05". Minutes are not capped, so 75 minutes shows as "75:00".
            // Locale.US keeps the digits ASCII.
            String durationLabel = String.format(Locale.US, "%02d:%02d"
                    , currentPhoto.getDuration() / 60000
                    , (currentPhoto.getDuration() / 1000 - (currentPhoto.getDuration() / 60000 * 60)));
            holder.mDurationTextView.setText(durationLabel);
            holder.isVideo = true;
            // Without a thumbnail, a ChooseArtworkActivity host is told about the error for this
            // id, and no image is set in this branch.
            Bitmap bitmap = mDataset.get(position).getThumbB();
            if (bitmap != null) {
                holder.mImageView.setImageBitmap(bitmap);
            } else if (context instanceof ChooseArtworkActivity) {
                ((ChooseArtworkActivity) context).showChosenError(currentPhoto.getId());
            }

        } else {
            // These are reset because a recycled holder may last have shown a video.
            holder.mDurationTextView.setText("");
            holder.isVideo = false;
            Uri uri = mDataset.get(position).getPhotoUri();
            // The resize options make Fresco decode the image at cell size rather than full
            // resolution.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(holder.width, holder.height))
                    .build();
            DraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setTapToRetryEnabled(true)
                            .setUri(uri)
                            .setImageRequest(imageRequest)
                            .build();
            // The controller set next carries the resize request and tap-to-retry, and it replaces
            // the one that setImageURI installs.
            holder.mImageView.setImageURI(uri);
            holder.mImageView.setController(draweeController);
        }
        // The id is stored after the image branch, so that the selection checks below and onClick
        // use this item's id.
        holder.photoUrl = currentPhoto.getPhotoUri();
        holder.photoId = currentPhoto.getId();
        // Selection state exists only under ChooseArtworkActivity, which looks up photos by their
        // id as a string.
        if (context instanceof ChooseArtworkActivity) {
            ChooseArtworkActivity chooseArtworkActivity = (ChooseArtworkActivity) context;
            // Enabled is restored on every bind, because a recycled holder may have been disabled
            // for a blocked photo.
            holder.mCheck.setEnabled(true);
            if (chooseArtworkActivity.isPhotoSelected(String.valueOf(holder.photoId))) {
                holder.mCheck.setChecked(true);
                // Blocking is checked only for selected photos, and only when the host is the
                // popup variant.
                if (context instanceof ChooseArtworkPopupActivity) {
                    if (((ChooseArtworkPopupActivity) context).isPhotoBlocked(String.valueOf(holder.photoId))) {
                        holder.mCheck.setEnabled(false);
                    }
                }
                // The white overlay marks the selected photo that the host reports as active.
                // Every other case hides it.
                if (chooseArtworkActivity.isPhotoActive(String.valueOf(holder.photoId))) {
                    holder.whiteShadow.setVisibility(View.VISIBLE);
                } else {
                    holder.whiteShadow.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.mCheck.setChecked(false);
                holder.whiteShadow.setVisibility(View.INVISIBLE);

            }
        } else {
            // Other hosts have no selection, so the check mark is hidden.
            holder.mCheck.setVisibility(View.INVISIBLE);
            holder.whiteShadow.setVisibility(View.INVISIBLE);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selectgallery_fragment_photo_item, parent, false);
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void swapPhotoes(@org.jetbrains.annotations.NotNull final ArrayList<PhonePhoto> photoes){
        // The diff is computed against the old list before it is swapped. mDataset must hold the
        // new list before the dispatch, because the dispatched notifications cause rebinding and
        // item counts to be read from it.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PhonePhotoDiffUtilsCallback(this.mDataset, photoes));
        this.mDataset = photoes;
        diffResult.dispatchUpdatesTo(this);
    }
}
