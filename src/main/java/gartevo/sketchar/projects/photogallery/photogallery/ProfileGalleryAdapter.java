/*
 * Shows a profile's photos and videos in a three-column RecyclerView grid, loading thumbnails with
 * Fresco and marking each item's selection and sync state. The list lives in an AsyncListDiffer,
 * which is fed by the constructor, swapData and the two notify helpers, and every position lookup
 * reads its current list. Cells inflate asynchronously, so onBindViewHolder hands the work to
 * bindItem. bindItem first calls initImage to size the image, then uses that size in Fresco's
 * resize options. Selected item ids are kept in the static selectedMedias list, which the adapter
 * and all cells share. Long press and click on a cell edit that list and report selection mode to
 * SelectingProjectsListener, while a plain click on an unsynced item asks SyncToMainInterface to
 * sync it.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.NavigationHelper;
import gartevo.sketchar.R;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.base.L;
import gartevo.sketchar.base.SyncUtils;
import gartevo.sketchar.view.UriHelper;
import gartevo.sketchar.base.ThumbnailGenerator;
import gartevo.sketchar.base.file.StorageFolders;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.base.table.items.ProfileMediaDbItem;
import gartevo.sketchar.choose.ChooseArtworkActivity;
import gartevo.sketchar.choose.ChooseArtworkPopupActivity;
import gartevo.sketchar.databinding.PhotogalleryFragmentPageItemBinding;
import gartevo.sketchar.databinding.PhotogalleryFragmentPageItemVideoBinding;
import gartevo.sketchar.main.SyncToMainInterface;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.ImageLoadProgressBar;
import gartevo.sketchar.view.OnSyncFinishedListener;
import gartevo.sketchar.view.SelectingProjectsListener;
import gartevo.sketchar.view.asyncrecycleview.AsyncCell;

/**
 * View type is 1 for items whose type string contains "Video" and 0 otherwise. Type 1 builds a
 * VideoCell and any other type builds a PhotoCell, each wrapped in a plain BaseViewHolder
 * subclass.
 */
public class ProfileGalleryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    static private final String TAG = "ProfileGalleryAdapter";

    static public final int TYPE_PHOTO_PUBLIC = 2;
    static public final int TYPE_VIDEO_PUBLIC = 3;

    /**
     * Holds the displayed list. getCurrentList supplies item count, view type and bound data.
     * Changes arrive only through submitList, which diffs on a background thread before the
     * current list is replaced.
     */
    private AsyncListDiffer<ProfileMediaDbItem> mDiffer;
    /**
     * Two items count as the same entry only when both file name and id match, using
     * Objects.equals so that null on both sides counts as equal. An entry whose updated_at value
     * differs is treated as changed and is rebound.
     */
    DiffUtil.ItemCallback<ProfileMediaDbItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProfileMediaDbItem>() {
        @Override
        public boolean areItemsTheSame(ProfileMediaDbItem oldItem, ProfileMediaDbItem newItem) {
            return Objects.equals(oldItem.getFile_name(), newItem.getFile_name()) && Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(ProfileMediaDbItem oldItem, ProfileMediaDbItem newItem) {
            return oldItem.getUpdated_at().equals(newItem.getUpdated_at());
        }
    };

    public SelectingProjectsListener selectingProjectsListener;
    SyncToMainInterface syncToMainInterface;

    /**
     * Static, so the selected ids are shared by every adapter instance and outlive any one
     * adapter. It stores ids, not positions, which keeps the selection attached to the right items
     * while the differ reorders or removes rows.
     */
    public static ArrayList<Long> selectedMedias = new ArrayList<>();


    /**
     * Field injection runs last. It must finish before any bind, since bindItem uses the injected
     * file manager and thumbnail generator.
     */
    public ProfileGalleryAdapter(ArrayList<ProfileMediaDbItem> myDataset, SelectingProjectsListener selectingProjects, SyncToMainInterface syncToMainInterface) {
        mDiffer = new AsyncListDiffer<>(this, DIFF_CALLBACK);
        mDiffer.submitList(myDataset);
        selectingProjectsListener = selectingProjects;
        this.syncToMainInterface=syncToMainInterface;
        BaseApplication.appComponent.inject(this);
    }


    /**
     * Used only in bindItem, to build a thumbnail for a local video that has no preview URI from
     * the file manager or the server URLs.
     */
    @Inject
    ThumbnailGenerator videoThumbnailHelper;

    /**
     * AsyncListDiffer ignores a submit of the very list object that is already current, so callers
     * must pass a new list. The diff runs off the main thread, and the RecyclerView is told about
     * the changes when it finishes.
     */
    public void swapData(ArrayList<ProfileMediaDbItem> newMedias) {
        mDiffer.submitList(newMedias);

    }

    /**
     * Removes the first item with this file name from the differ's list, which then notifies the
     * RecyclerView. If no item matches, nothing is notified.
     */
    public void notifyItemRemoved(String fileName) {
        String name = fileName;
        int size = mDiffer.getCurrentList().size();
        for (int i = 0; i < size; i++) {
            if (mDiffer.getCurrentList().get(i).getFile_name().equals(name)) {
                // A copy is submitted because resubmitting the current list object would be
                // ignored by the differ.
                ArrayList<ProfileMediaDbItem> newList = new ArrayList<>(mDiffer.getCurrentList());
                newList.remove(i);
                mDiffer.submitList(newList);

                // Only the first matching row is removed, since the loop stops here.
                break;
            }
        }
    }

    /**
     * Rebinds the first row whose file name or URL equals the given string, without changing the
     * list. A null argument never matches, and an unknown name notifies nothing.
     */
    public void notifyItemChanged(String fileName) {
        int size = mDiffer.getCurrentList().size();
        for (int i = 0; i < size; i++) {
            if (fileName != null && (fileName.equals(mDiffer.getCurrentList().get(i).getFile_name()) || fileName.equals(mDiffer.getCurrentList().get(i).getUrl()))) {
                L.i(TAG, "notifyItemChanged: " + fileName);
                // This is the inherited position-based notifyItemChanged, which makes the
                // RecyclerView bind that row again.
                notifyItemChanged(i);

                break;
            }
        }

    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        L.d("TIMEGALLERY", "onCreateViewHolder " + viewType);

        // The cell size is computed once per adapter and then cached; zero means it is not
        // computed yet. On a 1080 px wide screen each cell is 1080 / 3 = 360 px square.
        if (cellHeight == 0) {
            cellWIdth = (int) AlbumsHelper.getContextFromView(parent).getResources().getDisplayMetrics().widthPixels / 3;
            cellHeight = cellWIdth;
        }
        // Only type 1 gets the video layout; every other type value falls through to the photo
        // cell.
        if (viewType != 1) {
            PhotoCell cell = new PhotoCell(parent.getContext(), cellWIdth, cellHeight);
            cell.inflate();
            return new PhotoItemViewHolder(cell);
        } else {
            VideoCell cell = new VideoCell(parent.getContext(), cellWIdth, cellHeight);
            cell.inflate();
            return new VideoItemViewHolder(cell);
        }


    }


    /**
     * The cast works for both holders because VideoCell extends PhotoCell. bindItem runs inside
     * the callback given to bindWhenInflated, and it returns early while the cell's binding is
     * still null.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holderBase, int position) {

        ((PhotoCell) holderBase.itemView).bindWhenInflated(new Function1<AsyncCell, Unit>() {


            @Override
            public Unit invoke(AsyncCell asyncCell) {
                bindItem(holderBase, position);

                L.d("TIMEGALLERY", "end bindWhenInflated " + position);
                return null;
            }
        });

        L.d("TIMEGALLERY", "end onBindViewHolder " + position);
    }

    /**
     * Fills one cell from the item at this position. It resets the controls, picks a thumbnail URI
     * from the local file or the server URLs, and loads it with Fresco at the cell's size. It then
     * sets either the selection check or the delete button, followed by the sync badge.
     */
    public void bindItem(BaseViewHolder holderBase, int position) {

        Boolean isVideo;

        PhotoCell itemView = ((PhotoCell) holderBase.itemView);
        VideoCell cell = null;
        isVideo = itemView instanceof VideoCell;
        if (isVideo) {
            cell = ((VideoCell) itemView);
        }
        // A cell whose binding has not been created yet is skipped, and nothing is bound on that
        // pass.
        if (isVideo && cell != null && cell.videoBinding == null) return;
        if (!isVideo && itemView.binding == null) return;

        // The delete button and sync badge are reset first because recycled cells may still show a
        // previous item's state. For video cells, initImage dispatches to VideoCell's override. It
        // sets the width and height that the resize options below depend on.
        if (isVideo && cell != null) {
            cell.videoBinding.deleteButton.setVisibility(View.INVISIBLE);
            if (cell.videoBinding.image != null) {
                cell.videoBinding.image.setOnLongClickListener(itemView);
                cell.videoBinding.image.setOnClickListener(itemView);
                itemView.initImage((ViewGroup) holderBase.itemView);
            }
            cell.videoBinding.sync.setVisibility(View.GONE);
        } else {
            itemView.binding.deleteButton.setVisibility(View.INVISIBLE);
            if (itemView.binding.image != null) {
                itemView.binding.image.setOnLongClickListener(itemView);
                itemView.binding.image.setOnClickListener(itemView);
                itemView.initImage((ViewGroup) holderBase.itemView);
            }
            itemView.binding.sync.setVisibility(View.GONE);
        }


        SimpleDraweeView image1 = null;

        if (isVideo && cell != null) {
            image1 = cell.videoBinding.image;
        } else {
            image1 = itemView.binding.image;
        }

        Context context = image1.getContext();

        UriHelper uriHelper = new UriHelper(context);
        // Reads from the differ's current list, so the position must be valid for that list when
        // the deferred callback runs.
        ProfileMediaDbItem mediadbItem = mDiffer.getCurrentList().get(position);
        String fileName = mediadbItem.getFile_name();
        // These fields let the cell's click handlers act on the bound item without looking it up
        // again.
        itemView.mainFileName = fileName;
        itemView.mainUrl = mediadbItem.getUrl();
        itemView.id = mediadbItem.getId();

        // Uses the cell's own copy of the type rule, which gives the same 0 or 1 as the adapter's
        // getItemViewType.
        int viewType = itemView.getItemViewType(position);
        Uri firstUri = null;
        switch (viewType) {
            // Photo source order: the file the media file manager finds locally, then a non-empty
            // thumb_url, then image_url. The last step also replaces a URI whose path is empty.
            case 0:

                if (fileName != null) {
                    File thumbfile = sketchaARFileManager.findMediaFile(fileName);

                    if (thumbfile != null) firstUri = Uri.fromFile(thumbfile);
                }

                if (firstUri == null) {
                    if (mediadbItem.getThumb_url() != null && !mediadbItem.getThumb_url().isEmpty())
                        firstUri = Uri.parse(mediadbItem.getThumb_url());
                }

                if ((firstUri == null || firstUri.getPath().isEmpty()) && mediadbItem.getImage_url() != null) {
                    firstUri = Uri.parse(mediadbItem.getImage_url());
                }

                if (firstUri != null) {
                    // Resize options ask Fresco to decode at the cell's square size instead of the
                    // full image size. Tap-to-retry lets the user retry a failed load by touching
                    // the image, which shows the retry icon set in initImage.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(firstUri)
                            .setResizeOptions(new ResizeOptions(itemView.width, itemView.height))
                            .build();

                    if (isVideo && cell != null) {

                        cell.videoBinding.image.setImageURI(firstUri);
                        cell.videoBinding.image.setController(
                                Fresco.newDraweeControllerBuilder()
                                        .setTapToRetryEnabled(true)
                                        .setUri(firstUri)
                                        .setImageRequest(request)
                                        .build());
                    } else {
                        itemView.binding.image.setImageURI(firstUri);
                        itemView.binding.image.setController(
                                Fresco.newDraweeControllerBuilder()
                                        .setTapToRetryEnabled(true)
                                        .setUri(firstUri)
                                        .setImageRequest(request)
                                        .build());
                    }
                }


                break;
            // Video source order is the same: local file, then thumb_url, then image_url. Items
            // without a file name use only the two URLs.
            case 1:

                if (fileName != null) {
                    File thumbfile = sketchaARFileManager.findMediaFile(fileName);

                    if (thumbfile != null) firstUri = Uri.fromFile(thumbfile);

                    if (firstUri == null) {
                        if (mediadbItem.getThumb_url() != null && !mediadbItem.getThumb_url().isEmpty())
                            firstUri = Uri.parse(mediadbItem.getThumb_url());
                    }

                    if (firstUri == null) {
                        if (mediadbItem.getImage_url() != null && !mediadbItem.getImage_url().isEmpty())
                            firstUri = Uri.parse(mediadbItem.getImage_url());
                    }

                    // no preview available: show the duration and build a thumbnail from the local video
                    if (uriHelper.getLocalUriVideo(fileName) != null && firstUri == null
                            && holderBase.itemView instanceof VideoCell) {
                        VideoCell videoView = (VideoCell) holderBase.itemView;
                        if (videoView.videoBinding != null) {

                            Context contextFromView = AlbumsHelper.getContextFromView(videoView.videoBinding.textTime);
                            int videoDuraRounded = mediadbItem.getDuration();
                            // Duration is read as seconds and shown as minutes and seconds. For
                            // 125: 125 / 60 = 2 and 125 % 60 = 5, giving "02:05". Minutes are not
                            // capped, so 6000 gives "100:00".
                            String duration = String.format(Locale.US, "%02d:%02d", videoDuraRounded / 60, videoDuraRounded % 60);
                            videoView.videoBinding.textTime.setText(duration);
                        }
                        // The thumbnail is generated from the video file in the default local
                        // photo folder. If generation returns null, firstUri stays null and no
                        // image is loaded.
                        File videoThumb = videoThumbnailHelper.createVideoThumbnail(new File(StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL() + "/" + fileName));
                        firstUri = videoThumb != null ? Uri.fromFile(videoThumb) : null;
                    }
                } else {
                    if (mediadbItem.getThumb_url() != null && !mediadbItem.getThumb_url().isEmpty())
                        firstUri = Uri.parse(mediadbItem.getThumb_url());

                    if (firstUri == null) {
                        if (mediadbItem.getImage_url() != null && !mediadbItem.getImage_url().isEmpty())
                            firstUri = Uri.parse(mediadbItem.getImage_url());
                    }
                }
                // The chosen URI is stored on the cell, and the load below reads it from there.
                itemView.thumbUri = firstUri;

                if (itemView.thumbUri != null) {
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(itemView.thumbUri)
                            .setResizeOptions(new ResizeOptions(itemView.width, itemView.height))
                            .build();

                    if (isVideo && cell != null) {
                        cell.videoBinding.image.setImageURI(itemView.thumbUri);

                        cell.videoBinding.image.setController(
                                Fresco.newDraweeControllerBuilder()
                                        .setTapToRetryEnabled(true)
                                        .setUri(itemView.thumbUri)
                                        .setImageRequest(request)
                                        .build());

                    } else {
                        itemView.binding.image.setImageURI(itemView.thumbUri);
                        itemView.binding.image.setController(
                                Fresco.newDraweeControllerBuilder()
                                        .setTapToRetryEnabled(true)
                                        .setUri(itemView.thumbUri)
                                        .setImageRequest(request)
                                        .build());
                    }


                }


                break;
        }


        // Inside the artwork chooser, a check box replaces the delete button and the sync badge is
        // not shown.
        Boolean isFromProvider = context instanceof ChooseArtworkActivity;

        if (isFromProvider) {

            // The chooser is asked about both the local path and the remote URL, so the item
            // counts as selected or active if either form matches.
            String fullPhotoPath = StorageFolders.INSTANCE.getDEFAULT_PHOTOFOLDER_LOCAL() + itemView.mainFileName;
            Boolean selected = (((ChooseArtworkActivity) context).isPhotoSelected(fullPhotoPath) || ((ChooseArtworkActivity) context).isPhotoSelected(itemView.mainUrl));
            Boolean active = (((ChooseArtworkActivity) context).isPhotoActive(fullPhotoPath) || ((ChooseArtworkActivity) context).isPhotoActive(itemView.mainUrl));

            if (isVideo && cell != null) {
                // The box is re-enabled on every bind because a recycled cell may still carry a
                // disabled box from a blocked item.
                cell.videoBinding.check.setEnabled(true);
            } else {
                itemView.binding.check.setEnabled(true);
            }

            if (selected) {
                if (isVideo && cell != null) {
                    cell.videoBinding.check.setChecked(true);

                    if (context instanceof ChooseArtworkPopupActivity) {
                        // In the popup chooser, a blocked item that is selected keeps its check
                        // but cannot be toggled.
                        if (((ChooseArtworkPopupActivity) context).isPhotoBlocked(fullPhotoPath)) {
                            cell.videoBinding.check.setEnabled(false);
                        }
                    }

                    // checkCurrent marks the active item among the selected ones. The null checks
                    // allow layouts that lack that view.
                    if (active) {
                        if (cell.videoBinding.checkCurrent != null)
                            cell.videoBinding.checkCurrent.setVisibility(View.VISIBLE);
                    } else {
                        if (cell.videoBinding.checkCurrent != null)
                            cell.videoBinding.checkCurrent.setVisibility(View.INVISIBLE);
                    }
                } else {

                    itemView.binding.check.setChecked(true);
                    if (context instanceof ChooseArtworkPopupActivity) {
                        if (((ChooseArtworkPopupActivity) context).isPhotoBlocked(fullPhotoPath)) {
                            itemView.binding.check.setEnabled(false);
                        }
                    }

                    if (active) {
                        if (itemView.binding.checkCurrent != null)
                            itemView.binding.checkCurrent.setVisibility(View.VISIBLE);
                    } else {
                        if (itemView.binding.checkCurrent != null)
                            itemView.binding.checkCurrent.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (isVideo && cell != null) {
                    cell.videoBinding.check.setChecked(false);
                    if (cell.videoBinding.checkCurrent != null)
                        cell.videoBinding.checkCurrent.setVisibility(View.INVISIBLE);
                } else {

                    itemView.binding.check.setChecked(false);
                    if (itemView.binding.checkCurrent != null)
                        itemView.binding.checkCurrent.setVisibility(View.INVISIBLE);
                }

            }
        } else {

            // Outside the chooser the check box is hidden. The delete button marks selection,
            // driven by the static selectedMedias list rather than by any field of the item.
            if (isVideo && cell != null) {
                cell.videoBinding.check.setVisibility(View.INVISIBLE);
            } else {
                itemView.binding.check.setVisibility(View.INVISIBLE);
            }
            if (selectedMedias.contains(itemView.id)) {
                if (isVideo && cell != null) {


                    cell.videoBinding.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    itemView.binding.deleteButton.setVisibility(View.VISIBLE);
                }
            } else {


                if (isVideo && cell != null) {
                    cell.videoBinding.deleteButton.setVisibility(View.INVISIBLE);
                } else {
                    itemView.binding.deleteButton.setVisibility(View.INVISIBLE);
                }
            }


        }
        itemView.id = mediadbItem.getId();
        int sync_status = mediadbItem.is_sync();
        itemView.syncStatus = sync_status;

        // The sync badge appears only when the bought state is true and the cell is outside the
        // chooser. On server shows success, error shows fail, and process or uploading shows in
        // progress. Any other status hides the badge.
        if (NavigationHelper.boughtState.getValue() && !isFromProvider) {
            if (isVideo && cell != null) {
                cell.videoBinding.sync.setVisibility(View.VISIBLE);
                if (SyncUtils.isOnServer(sync_status)) {
                    cell.videoBinding.sync.setImageResource(R.drawable.account_sync_success);
                } else if (sync_status == SyncHelper.SYNC_STATUS_ERROR) {
                    cell.videoBinding.sync.setImageResource(R.drawable.account_sync_fail);
                } else if (sync_status == SyncHelper.SYNC_STATUS_PROCESS ||
                        sync_status == SyncHelper.SYNC_STATUS_UPLOADING) {
                    cell.videoBinding.sync.setImageResource(R.drawable.account_sync_process);
                } else {
                    cell.videoBinding.sync.setVisibility(View.GONE);
                }
            } else {
                itemView.binding.sync.setVisibility(View.VISIBLE);
                if (SyncUtils.isOnServer(sync_status)) {
                    itemView.binding.sync.setImageResource(R.drawable.account_sync_success);
                } else if (sync_status == SyncHelper.SYNC_STATUS_ERROR) {
                    itemView.binding.sync.setImageResource(R.drawable.account_sync_fail);
                } else if (sync_status == SyncHelper.SYNC_STATUS_PROCESS ||
                        sync_status == SyncHelper.SYNC_STATUS_UPLOADING) {
                    itemView.binding.sync.setImageResource(R.drawable.account_sync_process);
                } else {
                    itemView.binding.sync.setVisibility(View.GONE);
                }
            }
        }


    }


    /**
     * The count comes from the differ's current list, which changes only when a submitted diff
     * completes.
     */
    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Case-sensitive substring test: "Video" anywhere in the type string gives 1.
        if (mDiffer.getCurrentList().get(position).getType().contains("Video")) return 1;
        return 0;
    }


    /**
     * Cell size cached by onCreateViewHolder. Both values start at 0, meaning not yet computed,
     * and are passed into each new cell.
     */
    int cellWIdth = 0;

    int cellHeight = 0;

    /**
     * Injected in the constructor; bindItem uses it to find local media files by name.
     */
    @Inject MediaFileManager sketchaARFileManager;


    private class PhotoItemViewHolder extends BaseViewHolder {
        public PhotoItemViewHolder(View itemView) {
            super(itemView);
        }


    }

    private class VideoItemViewHolder extends BaseViewHolder {
        public VideoItemViewHolder(View itemView) {
            super(itemView);
        }


    }

    /**
     * Grid cell that also handles its own taps. binding is set only when the photo layout is
     * bound; it stays null for VideoCell, which uses videoBinding instead.
     */
    public class PhotoCell extends AsyncCell implements View.OnLongClickListener, View.OnClickListener {


        /**
         * Decode size for Fresco, set by initImage before each load in bindItem.
         */
        int width;
        int height;
        public PhotogalleryFragmentPageItemBinding binding;

        @Override
        public int gelLayoutId() {
            return R.layout.photogallery_fragment_page_item;
        }

        @Override
        public View createDataBindingView(View view) {
            binding = PhotogalleryFragmentPageItemBinding.bind(view);
            return view;
        }

        /**
         * Same rule as the adapter's getItemViewType, read from the adapter's differ list.
         */
        public int getItemViewType(int position) {
            if (mDiffer.getCurrentList().get(position).getType().contains("Video")) return 1;
            return 0;
        }

        public PhotoCell(Context ctx, int w, int h) {
            super(ctx, w, h);
        }


        /**
         * Item data copied in by bindItem, so the click handlers know which id, file name and sync
         * status they act on.
         */
        long id;
        public String mainFileName;
        public String mainUrl;
        int syncStatus;
        public Uri thumbUri;
        public File thumbfile;

        /**
         * Sizes the image as a square: (screen width − 2 start margins − 2 between margins) / 3.
         * With a 1080 px screen, 16 px start and 8 px between margins, that is (1080 − 32 − 16) /
         * 3 = 344. The progress bar is sized at a twentieth of the screen width, 54 px in this
         * example.
         */
        public void initImage(ViewGroup v) {
            if (binding == null) return;

            Context context = AlbumsHelper.getContextFromView(v);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = binding.image.getLayoutParams();


            float startMarginPx = context.getResources().getDimension(R.dimen.profile_gallery_startmargin);
            float betweenMarginPx = context.getResources().getDimension(R.dimen.profile_gallery_betweenmargin);
            params.height = (int) ((metrics.widthPixels - (startMarginPx * 2) - (betweenMarginPx * 2)) / 3);
            params.width = params.height;
            width = params.width;
            height = params.height;

            binding.image.setLayoutParams(params);

            ImageLoadProgressBar progressBarDrawable = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), +metrics.widthPixels / 20);

            // Images are center-cropped to fill the square. The failure and retry icons are
            // centered without cropping.
            binding.image.setHierarchy(
                    new GenericDraweeHierarchyBuilder(context.getResources())
                            .setProgressBarImage(progressBarDrawable)
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                            .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                            .build()
            );


        }


        /**
         * Picks the delete button from whichever binding the subclass uses. It returns null while
         * the layout is not yet bound, and then both click handlers do nothing.
         */
        private View deleteButtonView() {
            if (this instanceof VideoCell) {
                VideoCell videoCell = (VideoCell) this;
                return videoCell.videoBinding != null ? videoCell.videoBinding.deleteButton : null;
            }
            return binding != null ? binding.deleteButton : null;
        }

        /**
         * Returning true consumes the long press, so a normal click is not delivered as well.
         */
        @Override
        public boolean onLongClick(View v) {

            View deleteButton = deleteButtonView();
            if (deleteButton == null) return false;

            // A long press only adds an item that is not already selected, then switches the
            // listener into selection mode.
            if (!selectedMedias.contains(id)) {
                selectedMedias.add(id);
                if (thumbfile != null) {
                    selectedMedias.add(id);
                }
                // The listener is switched into selection mode and asked to refresh its title
                // after the list has changed.
                selectingProjectsListener.changeSelectingMode(true, false);
                selectingProjectsListener.refreshSelectingTitle();
                deleteButton.setVisibility(View.VISIBLE);
            }

            return true;
        }

        @Override
        public void onClick(View v) {
            View deleteButton = deleteButtonView();
            if (deleteButton == null) return;

            // isClickSafe, inherited from AsyncCell, gates both the selection toggle and the sync
            // request.
            if (isClickSafe()) {
                // While any item is selected, a click toggles this item instead of syncing it.
                // Removing the last selected id leaves selection mode.
                if (!selectedMedias.isEmpty()) {
                    if (selectedMedias.contains(id)) {
                        // id is a primitive long and the list has no remove(long) overload. Java
                        // therefore boxes it and calls remove(Object), which deletes by value, not
                        // by index.
                        selectedMedias.remove(id);
                        deleteButton.setVisibility(View.INVISIBLE);
                        if (selectedMedias.size() == 0)
                            selectingProjectsListener.changeSelectingMode(false, false);
                    } else {
                        selectedMedias.add(id);
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                    selectingProjectsListener.refreshSelectingTitle();

                } else {
                    // With nothing selected, a click requests a sync only when the file is not
                    // already synced. The completion listener passed here is empty.
                    if (!SyncHelper.Companion.isSyncedFile(syncStatus, mainFileName)) {
                        syncToMainInterface.syncOneMedia(id, mainFileName, new OnSyncFinishedListener() {
                            @Override
                            public void onFinish() {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Video variant that inflates the video layout into videoBinding and leaves the inherited
     * binding null. That is why every branch in the adapter checks for VideoCell first. Click and
     * long-press handling are inherited from PhotoCell.
     */
    public class VideoCell extends PhotoCell implements View.OnLongClickListener, View.OnClickListener {
        public VideoCell(Context ctx, int w, int h) {
            super(ctx, w, h);
        }

        public PhotogalleryFragmentPageItemVideoBinding videoBinding;

        @Override
        public int gelLayoutId() {
            return R.layout.photogallery_fragment_page_item_video;
        }

        @Override
        public View createDataBindingView(View view) {
            videoBinding = PhotogalleryFragmentPageItemVideoBinding.bind(view);
            return view;
        }


        /**
         * Applies the same square sizing and Fresco hierarchy as PhotoCell, but to the video
         * layout's image view.
         */
        @Override
        public void initImage(ViewGroup v) {
            if (videoBinding == null) return;

            Context context = AlbumsHelper.getContextFromView(v);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = videoBinding.image.getLayoutParams();


            float startMarginPx = context.getResources().getDimension(R.dimen.profile_gallery_startmargin);
            float betweenMarginPx = context.getResources().getDimension(R.dimen.profile_gallery_betweenmargin);
            params.height = (int) ((metrics.widthPixels - (startMarginPx * 2) - (betweenMarginPx * 2)) / 3);
            params.width = params.height;
            width = params.width;
            height = params.height;

            videoBinding.image.setLayoutParams(params);

            ImageLoadProgressBar progressBarDrawable = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), +metrics.widthPixels / 20);

            videoBinding.image.setHierarchy(
                    new GenericDraweeHierarchyBuilder(context.getResources())
                            .setProgressBarImage(progressBarDrawable)
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                            .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                            .build()
            );


        }


    }

}
