/*
 * Turns a cursor of project rows into a grid of square thumbnails, each showing lock, selection
 * and sync state. onBindViewHolder moves the cursor to a row, builds the project's file paths from
 * the folder stored in preferences, and loads the picture with Fresco. The holder's click handlers
 * then open the project, start the purchase screen, or toggle selection. Selection lives in the
 * static selectedProjects list, which every holder shares. The hosting context is told through
 * SelectingProjectsListener when selection mode starts or ends. The file-based notify methods scan
 * the cursor by file name to find a row position.
 */
package gartevo.sketchar.profile;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import gartevo.sketchar.R;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.purchase.BuyProVersionActivity;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.ImageLoadProgressBar;
import gartevo.sketchar.view.OnFileClickListener;
import gartevo.sketchar.view.SelectingProjectsListener;

public class ProfileMyProjectsAdapter extends RecyclerView.Adapter<ProfileMyProjectsAdapter.ViewHolder> {
	private Cursor mDataset;
	/**
	 * Static, so the selection survives rebinding and is shared by all holders. A brush project
	 * adds two entries (source and result file), and an empty list means selection mode is off.
	 */
	public static ArrayList<File> selectedProjects = new ArrayList<File>();
	/**
	 * Handed to every holder as its open-project callback in onCreateViewHolder.
	 */
	OnFileClickListener mOnCancelClick = null;

	public ProfileMyProjectsAdapter(Cursor dataset, OnFileClickListener onCancel) {
		mDataset = dataset;
		mOnCancelClick = onCancel;
	}

	@Override
	public int getItemCount() {
		return mDataset.getCount();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
			implements View.OnLongClickListener, View.OnClickListener {

		@BindView(R.id.image)
		SimpleDraweeView mImageView;
		@BindView(R.id.delete_button)
		View selectIcon;
		@BindView(R.id.lock)
		View lockIcon;
        @BindView(R.id.sync)
        ImageView syncIcon;
		View wholeView;


		public File sourseFile;
		public File resFile;
		public boolean isLocked = false;
		// true when the project belongs to a course (course_id != "-1")
		public boolean isSchool = false;


		public int width;
		public int height;
		OnFileClickListener mOnOpenProject = null;
		int position;

		/**
		 * Makes the thumbnail a square one third of the screen width, after subtracting the left
		 * text margin on both sides. For example, a 1080 px screen with a 24 px margin gives
		 * (1080-48)/3 = 344 px. The width and height stored here later bound the Fresco decode
		 * size.
		 */
		public ViewHolder(ViewGroup v) {
			super(v);
			ButterKnife.bind(this, v);
			wholeView = v;

			selectIcon.setVisibility(View.INVISIBLE);
			mImageView.setOnLongClickListener(this);
			mImageView.setOnClickListener(this);
			Context ctx = AlbumsHelper.getContextFromView(v);

			DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
			ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
			float availableSpace = metrics.widthPixels - ctx.getResources().getDimension(R.dimen.main_left_margin_for_text) * 2;
			int canvasSideSize = (int) (availableSpace / 3);
			layoutParams.height = canvasSideSize;
			layoutParams.width = canvasSideSize;
			width = canvasSideSize;
			height = canvasSideSize;
			mImageView.setLayoutParams(layoutParams);

			// The progress bar is built with a twentieth of the screen width as its size argument.
			ImageLoadProgressBar progressBar = new ImageLoadProgressBar(ctx.getResources().getColor(R.color.sketchar_blue), metrics.widthPixels/20);
			GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ctx.getResources())
					.setProgressBarImage(progressBar)
					.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
					.setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
					.setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
					.build();
			mImageView.setHierarchy(hierarchy);

            // Starts hidden; onBindViewHolder sets it only while the product is unlocked.
            syncIcon.setVisibility(View.GONE);

		}

		@Override
		public void onClick(View v) {
			// A non-empty selection means selection mode, so a tap toggles this project instead of
			// opening it.
			if (!selectedProjects.isEmpty()) {
				if (selectedProjects.contains(sourseFile)) {
					selectedProjects.remove(sourseFile);
					if (resFile != null) {
						selectedProjects.remove(resFile);
					}
					selectIcon.setVisibility(View.INVISIBLE);
					// Removing the last selected project tells the host to leave selection mode.
					if (selectedProjects.size() == 0) {
						Context c = AlbumsHelper.getContextFromView(v);
						if (c instanceof SelectingProjectsListener) {
							((SelectingProjectsListener) c).changeSelectingMode(false, false);
						}
					}
				} else {
					selectedProjects.add(sourseFile);
					if (resFile != null) {
						selectedProjects.add(resFile);
					}
					selectIcon.setVisibility(View.VISIBLE);
				}
				Context c = AlbumsHelper.getContextFromView(v);
				if (c instanceof SelectingProjectsListener) {
					((SelectingProjectsListener) c).refreshSelectingTitle();
				}
			} else {
				if (isLocked) {
					// A locked project opens the purchase screen instead; the third argument is 0
					// for course projects and 1 otherwise.
					BuyProVersionActivity.startActivity(((Activity) AlbumsHelper.getContextFromView(v)), sourseFile.getPath(), isSchool ? 0 : 1, -1);
				} else {
					if (mOnOpenProject != null)
						mOnOpenProject.onClick(sourseFile, position);
				}
			}

			}

		@Override
		public boolean onLongClick(View v) {
			// A long press starts selection mode with this project. If the project is already
			// selected nothing changes, but true is still returned, so the event is consumed.
			if (!selectedProjects.contains(sourseFile)) {
				selectedProjects.add(sourseFile);
				if (resFile != null) {
					selectedProjects.add(resFile);
				}
				Context c = AlbumsHelper.getContextFromView(v);
				if (c instanceof SelectingProjectsListener) {
					((SelectingProjectsListener) c).changeSelectingMode(true, false);
					((SelectingProjectsListener) c).refreshSelectingTitle();
				}
				selectIcon.setVisibility(View.VISIBLE);
			}
			return true;
		}
	}

	/**
	 * Compares only the file name, not the path, with the filename column and notifies the first
	 * matching position. Nothing is notified if no row matches. The cursor is left moved, which is
	 * harmless because onBindViewHolder repositions it on each bind.
	 */
	public void notifyItemChanged(File f)
	{
		String filename = f.getName();
		mDataset.moveToFirst();
		while (!mDataset.isAfterLast()) {
			if (mDataset.getString(mDataset.getColumnIndex("filename")).equals(filename )) {
				notifyItemChanged(mDataset.getPosition());
				break;
			}
			mDataset.moveToNext();
		}
	}

	/**
	 * Same name scan as notifyItemChanged, but reports the first matching row as removed.
	 */
	public void notifyItemRemoved (File f)
	{
		String filename = f.getName();
		mDataset.moveToFirst();
		while (!mDataset.isAfterLast()) {
			if (mDataset.getString(mDataset.getColumnIndex("filename")).equals(filename )) {
				notifyItemRemoved(mDataset.getPosition());
				break;
			}
			mDataset.moveToNext();
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int pos) {

		// The cursor is shared across all binds, so it must be moved to this row before any column
		// is read.
		mDataset.moveToPosition(pos);
		holder.position = pos;
		// The filename is appended directly to this folder string, while brush results are read
		// from a results subfolder of it.
		String dir = PreferenceManager.getDefaultSharedPreferences(holder.mImageView.getContext()).getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER);
		boolean isBrush = mDataset.getInt(mDataset.getColumnIndex("is_brush")) == 1;
		holder.sourseFile = new File(dir + mDataset.getString(mDataset.getColumnIndex("filename")));
		if (isBrush) {
			holder.resFile = new File(dir + "/results/" + mDataset.getString(mDataset.getColumnIndex("filename")));
		} else {
			holder.resFile = null;
		}
		if (!isBrush) {
			// Transparence is a fraction scaled to 0–255; for example, 0.5 gives 127. A value of 0
			// is treated as fully opaque, so a zero never hides the thumbnail.
			int alpha = (int) (255 * mDataset.getFloat(mDataset.getColumnIndex("transparence")));
			if (alpha == 0)
				alpha = 255;
			holder.mImageView.setImageAlpha(alpha);
		} else {
			holder.mImageView.setImageAlpha(255);
		}

		// Brush projects show their rendered result file, all others their source image.
		Uri uri = isBrush ? Uri.fromFile(holder.resFile) : Uri.fromFile(holder.sourseFile);
		// Resize options decode the image at the thumbnail square size rather than at full size.
		ResizeOptions mResizeOptions = new ResizeOptions(holder.width, holder.height);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(mResizeOptions).build();
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setTapToRetryEnabled(true)
				.setUri(uri)
				.setImageRequest(request)
				.build();
		holder.mImageView.setController(controller);

		boolean locked = mDataset.getInt(mDataset.getColumnIndex("locked")) == 1;

		// The lock applies only while the product is not unlocked; with it unlocked, every row
		// opens normally.
		if (!Products.PRODUCTS.isUnlocked() && locked) {
			holder.isLocked = true;
			holder.lockIcon.setVisibility(View.VISIBLE);
		} else {
			holder.isLocked = false;
			holder.lockIcon.setVisibility(View.INVISIBLE);
		}
		// Checking the source file alone is enough, because the result file is only ever added and
		// removed together with it.
		if (selectedProjects.contains(holder.sourseFile))
			holder.selectIcon.setVisibility(View.VISIBLE);
		else
			holder.selectIcon.setVisibility(View.INVISIBLE);

		// Any course_id other than "-1" marks a course project; onClick uses this flag to choose
		// the purchase screen argument.
		holder.isSchool = !mDataset.getString(mDataset.getColumnIndex("course_id")).equals("-1");

		// With the product unlocked, the icon shows success when the project is on the server,
		// failure for -1, and progress for 0 while a sync is running; in any other case it is
		// hidden.
		if (Products.PRODUCTS.isUnlocked()) {
			holder.syncIcon.setVisibility(View.VISIBLE);
			int is_sync = mDataset.getInt(mDataset.getColumnIndex("is_sync"));
			if (SyncHelper.isOnServer(is_sync)) {
				holder.syncIcon.setImageResource(R.drawable.account_sync_success);
			} else if (is_sync == -1) {
				holder.syncIcon.setImageResource(R.drawable.account_sync_fail);
			} else if (SyncHelper.isSyncing && is_sync == 0) {
				holder.syncIcon.setImageResource(R.drawable.account_sync_process);
			} else {
				holder.syncIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public ProfileMyProjectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.projects_fragment_page_item, parent, false);
		ProfileMyProjectsAdapter.ViewHolder vh = new ProfileMyProjectsAdapter.ViewHolder(v);
		// Taps outside selection mode then report the source file and bound position through the
		// adapter's callback.
		vh.mOnOpenProject = mOnCancelClick;
		return vh;
	}
}
