/*
 * Binds rows of a projects cursor to square grid cells that show each project's thumbnail, lock
 * badge, selection mark and sync state. The adapter moves the cursor to each position before
 * reading it, so helpers that scan the cursor need not restore its position. Selection lives in
 * the static selectedProjects list, shared by every holder and adapter instance. A long click adds
 * a project and turns selection mode on. While the list is non-empty, a click toggles a project;
 * when the list is empty, a click opens the project or, if it is locked, the purchase screen.
 */
package gartevo.sketchar.profile.projects;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;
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

import gartevo.sketchar.R;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.purchase.BuyProVersionActivity;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.ImageLoadProgressBar;
import gartevo.sketchar.view.OnFileClickListener;
import gartevo.sketchar.view.SelectingProjectsListener;

public class ProfileMyProjectsAdapter extends RecyclerView.Adapter<ProfileMyProjectsAdapter.ViewHolder> {
    /**
     * Cursor with filename, type, transparence, locked, course_id and is_sync columns, read by
     * position while binding.
     */
    private Cursor mDataset;
    /**
     * Listener handed to every holder as mOnOpenProject; it receives the clicked project's file
     * and position.
     */
    OnFileClickListener mOnCancelClick = null;

    public ProfileMyProjectsAdapter(Cursor projectsList, OnFileClickListener onItemRemoved) {
        mDataset = projectsList;
        mOnCancelClick = onItemRemoved;
    }

    /**
     * Scans the cursor from the start for a row whose filename equals the file's name and notifies
     * that position; a file with no matching row triggers no notification.
     */
    public void notifyItemChanged(File src) {
        String filename = src.getName();
        mDataset.moveToFirst();
        while (!mDataset.isAfterLast()) {
            String currentName = mDataset.getString(mDataset.getColumnIndex("filename"));
            if (currentName.equals(filename)) {
                notifyItemChanged(mDataset.getPosition());
                break;
            } else {
                mDataset.moveToNext();
            }
        }
    }

    /**
     * Same scan as notifyItemChanged, but reports the matching position as removed.
     */
    public void notifyItemRemoved(File src) {
        String filename = src.getName();
        mDataset.moveToFirst();
        while (!mDataset.isAfterLast()) {
            String currentName = mDataset.getString(mDataset.getColumnIndex("filename"));
            if (currentName.equals(filename)) {
                notifyItemRemoved(mDataset.getPosition());
                break;
            } else {
                mDataset.moveToNext();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.projects_fragment_page_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Each new holder gets the listener here, so a listener passed to the constructor reaches
        // every cell.
        vh.mOnOpenProject = mOnCancelClick;

        return vh;
    }

    /**
     * Shared selection across all holders and adapter instances. A selected brush project adds two
     * entries, its source file and its result file.
     */
    public static ArrayList<File> selectedProjects = new ArrayList<>();

    public static class ViewHolder extends BaseViewHolder implements View.OnLongClickListener, View.OnClickListener {
        /**
         * Project file under the project folder; it is the key used in selectedProjects and is
         * passed to the open and purchase actions.
         */
        public File sourseFile;
        /**
         * Rendered result file for brush projects; null for AR projects, so it is added to or
         * removed from the selection only when present.
         */
        public File resFile;
        @BindView(R.id.image)
        SimpleDraweeView mImageView;
        @BindView(R.id.delete_button)
        View selectIcon;
        @BindView(R.id.lock)
        View lockIcon;
        @BindView(R.id.sync)
        ImageView syncIcon;
        public boolean isLocked = false;
        public boolean isSchool = false;

        int position;
        View wholeView;
        /**
         * Cell size computed in the constructor and reused as the decode size of each image
         * request.
         */
        public int height;
        public int width;
        OnFileClickListener mOnOpenProject = null;

        public ViewHolder(ViewGroup v) {
            super(v);
            ButterKnife.bind(this, v);
            wholeView = v;
            selectIcon.setVisibility(View.INVISIBLE);
            mImageView.setOnLongClickListener(this);
            mImageView.setOnClickListener(this);
            Context context = AlbumsHelper.getContextFromView(v);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            float startMargin = context.getResources().getDimension(R.dimen.profile_gallery_startmargin);
            float betweenMargin = context.getResources().getDimension(R.dimen.profile_gallery_betweenmargin);
            // Two square cells per row: for example, 1080 px screen width, 32 px start margin and
            // 16 px between margin give (1080 - 64 - 16) / 2 = 500 px per side.
            layoutParams.height = (int) ((displayMetrics.widthPixels - startMargin * 2 - betweenMargin) / 2);
            layoutParams.width = layoutParams.height;
            width = layoutParams.width;
            height = layoutParams.height;
            mImageView.setLayoutParams(layoutParams);
            // The progress bar thickness scales with screen width, for example 1080 / 20 = 54 px.
            ImageLoadProgressBar progressBarDrawable = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), displayMetrics.widthPixels / 20);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(progressBarDrawable)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build();
            mImageView.setHierarchy(hierarchy);
            // Hidden until onBindViewHolder decides whether this project shows a sync state.
            syncIcon.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (isClickSafe())
                if (!selectedProjects.isEmpty()) {
                    if (selectedProjects.contains(sourseFile)) {
                        selectedProjects.remove(sourseFile);
                        if (resFile != null) {
                            selectedProjects.remove(resFile);
                        }
                        selectIcon.setVisibility(View.INVISIBLE);
                        // Removing the last selected project turns selection mode off in the host.
                        if (selectedProjects.size() == 0) {
                            Context context = AlbumsHelper.getContextFromView(v);
                            if (context instanceof SelectingProjectsListener) {
                                ((SelectingProjectsListener) context).changeSelectingMode(false, false);
                            }
                        }
                    } else {
                        selectedProjects.add(sourseFile);
                        if (resFile != null) {
                            selectedProjects.add(resFile);
                        }
                        selectIcon.setVisibility(View.VISIBLE);
                    }

                    // The host's title is refreshed after every toggle so it reflects the new
                    // selection.
                    Context context = AlbumsHelper.getContextFromView(v);
                    if (context instanceof SelectingProjectsListener) {
                        ((SelectingProjectsListener) context).refreshSelectingTitle();
                    }
                } else {
                    if (isLocked) {
                        // Assumes the view's context is an Activity. The purchase screen gets the
                        // project path; the two numeric arguments are passed through unchanged.
                        Activity activity = (Activity) AlbumsHelper.getContextFromView(v);
                        BuyProVersionActivity.startActivity(activity, sourseFile.getPath(), 14, -1);
                    } else if (mOnOpenProject != null) {
                        mOnOpenProject.onClick(sourseFile, position);
                    }
                }
        }

        @Override
        public boolean onLongClick(View v) {
            // Long-clicking an unselected project selects it and turns selection mode on;
            // long-clicking one that is already selected changes nothing. It returns true either
            // way, so the long press is consumed and no click follows.
            if (!selectedProjects.contains(sourseFile)) {
                selectedProjects.add(sourseFile);
                if (resFile != null) {
                    selectedProjects.add(resFile);
                }
                Context context = AlbumsHelper.getContextFromView(v);
                if (context instanceof SelectingProjectsListener) {
                    ((SelectingProjectsListener) context).changeSelectingMode(true, false);
                    ((SelectingProjectsListener) context).refreshSelectingTitle();
                }
                selectIcon.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        boolean isBrush;

        // The cursor is positioned on every bind because the notify helpers and other binds leave
        // it elsewhere.
        mDataset.moveToPosition(position);
        holder.position = position;

        String projectFolder = PreferenceManager.getDefaultSharedPreferences(holder.mImageView.getContext()).getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER);
        // A type that does not contain "AR" counts as a brush project.
        isBrush = !mDataset.getString(mDataset.getColumnIndex("type")).contains("AR");

        holder.sourseFile = new File(projectFolder + mDataset.getString(mDataset.getColumnIndex("filename")));
        if (isBrush) {
            // Brush projects show their rendered result from the results subfolder; AR projects
            // show the source file itself.
            holder.resFile = new File(projectFolder + "/results/" + mDataset.getString(mDataset.getColumnIndex("filename")));
        } else {
            holder.resFile = null;
        }

        if (!isBrush) {
            // AR images use the stored transparency as alpha: 0.5 becomes 127, and 0 is treated as
            // fully opaque, 255.
            int transparency = (int) (mDataset.getFloat(mDataset.getColumnIndex("transparence")) * 255);
            holder.mImageView.setImageAlpha(transparency != 0 ? transparency : 255);
        } else {
            holder.mImageView.setImageAlpha(255);
        }

        Uri imageUri;
        if (isBrush) {
            imageUri = Uri.fromFile(holder.resFile);
        } else {
            imageUri = Uri.fromFile(holder.sourseFile);
        }
        holder.mImageView.setImageURI(imageUri);
        // Decodes at the cell size from the holder, so large images are downscaled rather than
        // loaded at full resolution.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setResizeOptions(new ResizeOptions(holder.width, holder.height))
                .build();

        holder.mImageView.setController(Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setUri(imageUri)
                .setImageRequest(request)
                .build());

        // The lock badge and the purchase redirect apply only when the row is marked locked and
        // the products are not unlocked.
        boolean isAlbumLocked = mDataset.getInt(mDataset.getColumnIndex("locked")) == 1;
        if (!Products.PRODUCTS.isUnlocked() && isAlbumLocked) {
            holder.isLocked = true;
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.isLocked = false;
            holder.lockIcon.setVisibility(View.INVISIBLE);
        }

        // The selection mark is set on every bind, so a recycled cell never keeps another
        // project's mark.
        if (selectedProjects.contains(holder.sourseFile)) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }

        // A course_id other than "-1" marks the project as belonging to a course.
        holder.isSchool = !mDataset.getString(mDataset.getColumnIndex("course_id")).equals("-1");
        // Sync state is shown only when the products are unlocked. On-server states show success
        // and -1 shows failure. States 0 and 4 show progress only while a sync runs; every other
        // case hides the icon.
        if (Products.PRODUCTS.isUnlocked()) {
            holder.syncIcon.setVisibility(View.VISIBLE);
            int syncState = mDataset.getInt(mDataset.getColumnIndex("is_sync"));
            if (SyncHelper.isOnServer(syncState)) {
                holder.syncIcon.setImageResource(R.drawable.account_sync_success);
            } else if (syncState == -1) {
                holder.syncIcon.setImageResource(R.drawable.account_sync_fail);
            } else {
                if (SyncHelper.isSyncing) {
                    if (syncState == 0 || syncState == 4) {
                        holder.syncIcon.setImageResource(R.drawable.account_sync_process);
                    } else {
                        holder.syncIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.syncIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One cell per cursor row.
        return mDataset.getCount();
    }
}
