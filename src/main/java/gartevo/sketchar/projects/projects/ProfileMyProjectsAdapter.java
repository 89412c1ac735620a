/*
 * Shows saved projects as a two-column grid of square thumbnails and runs a multi-select mode over
 * them. Each row is a ProjectDbItem, which onBindViewHolder maps to a source file under
 * DEFAULT_PROJECTFOLDER, an optional result file in its results subfolder, a thumbnail, a lock
 * state and a sync badge. Selection lives in the static selectedProjects list and holds files, not
 * positions. A long press starts selection, later taps toggle items, and the
 * SelectingProjectsListener is told when the mode changes or the title needs refreshing. With
 * nothing selected, a tap opens the project, or the paywall for locked items.
 */
package gartevo.sketchar.projects.projects;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import kotlinx.coroutines.flow.MutableStateFlow;

import gartevo.sketchar.HubActivityKt;
import gartevo.sketchar.R;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.database.table.items.ProjectDbItem;
import gartevo.sketchar.database.table.items.ProjectDiffUtilsCallback;
import gartevo.sketchar.file.EnvironmentStatics;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.purchase.PaywallActivity;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.ImageLoadProgressBar;
import gartevo.sketchar.view.OnFileClickListener;
import gartevo.sketchar.view.SelectingProjectsListener;

public class ProfileMyProjectsAdapter
        extends RecyclerView.Adapter<ProfileMyProjectsAdapter.ViewHolder> {

    @Inject
    MediaFileManager sketchaARFileManager;

    OnFileClickListener mOnCancelClick = null;
    SelectingProjectsListener selectingProjectsListener;
    private ArrayList<ProjectDbItem> mDataset;

    /**
     * Holds the source and result files of selected projects. Being static, it is shared by every
     * adapter instance and outlives rebinding. Nothing in this class clears it in one go; entries
     * leave only through taps.
     */
    public static ArrayList<File> selectedProjects = new ArrayList<>();

    /**
     * Injection runs first so sketchaARFileManager is set before any bind. onCancelClick is later
     * handed to each new holder as mOnOpenProject, the callback for opening a project.
     */
    public ProfileMyProjectsAdapter(ArrayList<ProjectDbItem> myDataset, OnFileClickListener onCancelClick, SelectingProjectsListener refreshTitle) {
        BaseApplication.appComponent.inject(this);
        mDataset = myDataset;
        mOnCancelClick = onCancelClick;
        selectingProjectsListener = refreshTitle;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends BaseViewHolder implements View.OnLongClickListener, View.OnClickListener {

        /**
         * Set on every bind. A locked item tapped outside selection mode opens the paywall instead
         * of the project.
         */
        public boolean isLocked = false;
        /**
         * True whenever the item's school_lesson_id is anything other than "-1".
         */
        public boolean isSchool = false;
        @BindView(R.id.image)
        SimpleDraweeView mImageView;
        @BindView(R.id.text)
        TextView mTextView;
        @BindView(R.id.delete_button)
        View selectIcon;

        @BindView(R.id.lock)
        View lockIcon;

        @BindView(R.id.sync)
        ImageView syncIcon;

        View wholeView;
        /**
         * Project file for this row. It is also the key looked up in selectedProjects.
         */
        public File sourseFile;

        /**
         * Null for projects whose type contains "AR". Otherwise it is added to and removed from
         * the selection together with sourseFile.
         */
        public File resFile;

        OnFileClickListener mOnOpenProject;
        /**
         * Position from the last bind, passed to the open callback.
         */
        int position;

        /**
         * Always equal to height. It is the square cell size, used as the decode size for
         * thumbnails.
         */
        public int width;
        public int height;

        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            wholeView = itemView;
            selectIcon.setVisibility(View.INVISIBLE);

            mImageView.setOnLongClickListener(this);
            mImageView.setOnClickListener(this);

            Context context = AlbumsHelper.getContextFromView(itemView);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            float margin = context.getResources().getDimension(R.dimen.profile_gallery_startmargin);
            float margin2 = context.getResources().getDimension(R.dimen.profile_gallery_betweenmargin);

            // Two square cells fit across the screen. With a 1080 px screen, 16 px side margins
            // and a 16 px gap, w = (1080 - 32 - 16) / 2 = 516, with the cast truncating toward
            // zero.
            int w = (int) (((metrics.widthPixels - margin * 2f - margin2) / 2f));

            params.height = w;
            params.width = w;

            width = w;
            height = w;

            mImageView.setLayoutParams(params);

            // Its size argument is one twentieth of the screen width, 54 on a 1080 px screen.
            ImageLoadProgressBar expo = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), (int) (metrics.widthPixels / 20));
            mImageView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(expo)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build());

            // Stays hidden unless a bind finds the bought state true.
            syncIcon.setVisibility(View.GONE);
        }

        @Override
        public boolean onLongClick(View view) {

            // A long press only ever adds. On an already selected item it changes nothing but
            // still consumes the event by returning true.
            if (!selectedProjects.contains(sourseFile)) {
                selectedProjects.add(sourseFile);
                if (resFile != null) {
                    selectedProjects.add(resFile);
                }
                AlbumsHelper.getContextFromView(view);
                // Every long press on an unselected item repeats both listener calls, even when
                // selection mode is already on.
                selectingProjectsListener.changeSelectingMode(true, false);
                selectingProjectsListener.refreshSelectingTitle();
                selectIcon.setVisibility(View.VISIBLE);
            }
            return true;
        }

        @Override
        public void onClick(View v) {
            if (isClickSafe()) {
                // A non-empty shared selection means selection mode is on, so taps toggle items
                // instead of opening them.
                if (!selectedProjects.isEmpty()) {
                    if (selectedProjects.contains(sourseFile)) {
                        selectedProjects.remove(sourseFile);
                        if (resFile != null) {
                            selectedProjects.remove(resFile);
                        }
                        selectIcon.setVisibility(View.INVISIBLE);
                        // Removing the last file ends selection mode without deleting anything.
                        if (selectedProjects.size() == 0) {
                            AlbumsHelper.getContextFromView(v);
                            selectingProjectsListener.changeSelectingMode(false, false);
                        }
                    } else {
                        selectedProjects.add(sourseFile);
                        if (resFile != null) {
                            selectedProjects.add(resFile);
                        }
                        selectIcon.setVisibility(View.VISIBLE);
                    }
                    AlbumsHelper.getContextFromView(v);
                    selectingProjectsListener.refreshSelectingTitle();
                } else {
                    if (isLocked) {
                        Context context = AlbumsHelper.getContextFromView(v);
                        // The context is cast to Activity, so this path needs an item view hosted
                        // in an activity.
                        PaywallActivity.startActivity((Activity) context, 14);
                    } else {
                        if (mOnOpenProject != null) mOnOpenProject.onClick(sourseFile, position);
                    }
                }
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProfileMyProjectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
        // create a new view
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.projects_fragment_page_item, parent, false);

        // Each holder gets the open-project callback once, at creation; binds never reassign it.
        ViewHolder vh = new ProfileMyProjectsAdapter.ViewHolder(v);
        vh.mOnOpenProject = mOnCancelClick;
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ProfileMyProjectsAdapter.ViewHolder holder, int position) {
        ProjectDbItem fileItem = mDataset.get(position);
        holder.position = position;
        Context context = holder.mImageView.getContext();
        PreferenceManager.getDefaultSharedPreferences(context);
        // Projects whose type is not AR also have a result file
        boolean hasResultFile = fileItem.getType() == null ? true : !fileItem.getType().contains("AR");

        // The file name is appended to DEFAULT_PROJECTFOLDER as text, so that constant must end
        // with a path separator.
        holder.sourseFile = new File(EnvironmentStatics.DEFAULT_PROJECTFOLDER + fileItem.getFile_name());
        if (hasResultFile) {
            holder.resFile = new File(EnvironmentStatics.DEFAULT_PROJECTFOLDER + "results/" + fileItem.getFile_name());
        } else {
            // Cleared explicitly because recycled holders would otherwise keep a previous item's
            // result file.
            holder.resFile = null;
        }
        // The local thumbnail wins and the stored thumb_url is the fallback. With neither, the
        // image view is cleared.
        File thumb = sketchaARFileManager.getProjectThumbFile(fileItem.getFile_name());
        Uri uri = null;
        if (thumb != null && thumb.exists()) {
            uri = Uri.fromFile(thumb);
        } else if (fileItem.getThumb_url() != null){
            uri = Uri.parse(fileItem.getThumb_url());
        }
        if (uri != null) {
            holder.mImageView.setImageURI(uri);

            // ResizeOptions asks Fresco to decode at the cell size from the constructor. This
            // controller then replaces the one set by setImageURI.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(holder.width, holder.height)).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setImageRequest(request).build();
            holder.mImageView.setController(controller);
        } else {
            holder.mImageView.setController(null);
        }
        boolean isLocked = fileItem.getLocked();
        MutableStateFlow<Boolean> bought = HubActivityKt.boughtState;
        // The lock shows only when the item is locked and the bought flow is false; once bought,
        // every item appears unlocked.
        if (!bought.getValue() && isLocked) {
            holder.isLocked = true;
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.isLocked = false;
            holder.lockIcon.setVisibility(View.INVISIBLE);
        }
        // Matching by file keeps the check mark correct after scrolling and recycling.
        if (selectedProjects.contains(holder.sourseFile)) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }

        // getSchool_lesson_id must be non-null, or this comparison throws.
        holder.isSchool = !fileItem.getSchool_lesson_id().equals("-1");

        // isOnServer is tested first, so any status it accepts wins over the error and progress
        // codes. Any other status hides the badge.
        if (bought.getValue()) {
            holder.syncIcon.setVisibility(View.VISIBLE);

            int is_sync = fileItem.is_sync();
            if (SyncHelper.isOnServer(is_sync)) {
                holder.syncIcon.setImageResource(R.drawable.account_sync_success);
            } else if (is_sync == SyncHelper.SYNC_STATUS_ERROR) {
                holder.syncIcon.setImageResource(R.drawable.account_sync_fail);
            } else if (is_sync == SyncHelper.SYNC_STATUS_PROCESS || is_sync == SyncHelper.SYNC_STATUS_UPLOADING) {
                holder.syncIcon.setImageResource(R.drawable.account_sync_process);
            } else {
                holder.syncIcon.setVisibility(View.GONE);
            }

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Matches on the bare file name and keeps scanning, so every row with that name is refreshed.
     */
    public void notifyItemChanged(File item) {
        int size = mDataset.size();
        for (int i = 0; i < size; i++)
            if (item.getName().equals(mDataset.get(i).getFile_name())) {
                notifyItemChanged(i);
            }
    }

    /**
     * Only sends removal notices for matching rows; this method does not change mDataset.
     */
    public void notifyItemRemoved(File item) {
        int size = mDataset.size();
        for (int i = 0; i < size; i++)
            if (item.getName().equals(mDataset.get(i).getFile_name())) {
                notifyItemRemoved(i);
            }
    }

    public void swapData(ArrayList<ProjectDbItem> dataSet){
        // The diff compares the old list with the new one before mDataset is replaced, and the
        // updates are dispatched after, so RecyclerView rebinds against the new list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ProjectDiffUtilsCallback(mDataset, dataSet));
        mDataset = dataSet;
        result.dispatchUpdatesTo(this);
    }
}
