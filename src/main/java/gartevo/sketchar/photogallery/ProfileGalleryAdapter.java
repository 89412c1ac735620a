/*
 * Shows the file names from the capture folder as a grid of thumbnails in reverse order of the
 * array it was given, so adapter position p maps to mDataset[length - p - 1]. Each ViewHolder
 * remembers the File it shows. A long click adds that file to the shared static selection and
 * turns on selection mode. A click toggles the file when a selection exists and otherwise opens
 * the photo viewer. The two File-based notify methods turn a file name back into its adapter
 * position using the same reversal.
 */
package gartevo.sketchar.photogallery;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.ViewPhotoActivity;
import gartevo.sketchar.profile.ProfileMyProjectsAdapter;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.SelectingProjectsListener;

public class ProfileGalleryAdapter extends RecyclerView.Adapter<ProfileGalleryAdapter.ViewHolder> {
	/**
	 * File names within the capture folder, as returned by File.list(). The adapter only reads
	 * this array.
	 */
	private String[] mDataset;

	/**
	 * Finds the first entry whose name equals the file's name and converts its array index to a
	 * position. With 5 names, index 1 becomes position 5 - 1 - 1 = 3. If the name is not present,
	 * nothing is notified.
	 */
	public void notifyItemRemoved(File project) {
		String name = project.getName();

		for (int i = 0; i < mDataset.length; i++) {
			String s = mDataset[i];
			if (s.equals(name)) {
				this.notifyItemRemoved(mDataset.length - i - 1);
				break;
			}
		}
	}

	/**
	 * Uses the same lookup as the removal version, so that one cell is rebound, for example to
	 * hide its selection icon.
	 */
	public void notifyItemChanged(File project) {
		String name = project.getName();

		for (int i = 0; i < mDataset.length; i++) {
			String s = mDataset[i];
			if (s.equals(name)) {
				this.notifyItemChanged(mDataset.length - i - 1);
				break;
			}
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,
			View.OnClickListener {
		public ImageView mImageView;
		/**
		 * Set in onBindViewHolder. The click handlers use it, and contains and remove on the
		 * shared set rely on File.equals, which compares paths.
		 */
		public File file;
		public View selectIcon;

		public ViewHolder(ViewGroup v) {
			super(v);
			mImageView = (ImageView) v.findViewById(R.id.image);
			selectIcon = v.findViewById(R.id.delete_button);
			selectIcon.setVisibility(View.INVISIBLE);
			mImageView.setOnLongClickListener(this);
			mImageView.setOnClickListener(this);
		}

		@Override
		public boolean onLongClick(View v) {
			// A long click on a file that is already selected changes nothing. Returning true
			// consumes the event, so no click is also delivered.
			if (!ProfileMyProjectsAdapter.selectedProjects.contains(file)) {
				ProfileMyProjectsAdapter.selectedProjects.add(file);

				Context c = AlbumsHelper.getContextFromView(v);
				if (c instanceof SelectingProjectsListener) {
					((SelectingProjectsListener) c).changeSelectingMode(true, false);
					((SelectingProjectsListener) c).refreshSelectingTitle();
				}
				selectIcon.setVisibility(View.VISIBLE);
			}

			return true;
		}

		@Override
		public void onClick(View v) {
			Context c = AlbumsHelper.getContextFromView(v);
			// An empty selection means normal mode, so the click opens the photo by its name.
			// Otherwise the click toggles this file in the selection.
			if (!ProfileMyProjectsAdapter.selectedProjects.isEmpty()) {
				if (ProfileMyProjectsAdapter.selectedProjects.contains(file)) {
					ProfileMyProjectsAdapter.selectedProjects.remove(file);
					selectIcon.setVisibility(View.INVISIBLE);
					// Removing the last selected file leaves selection mode, and the activity then
					// has the fragment reload the list.
					if (ProfileMyProjectsAdapter.selectedProjects.size() == 0) {
						if (c instanceof SelectingProjectsListener) {
							((SelectingProjectsListener) c).changeSelectingMode(false, false);
						}
					}
				} else {
					ProfileMyProjectsAdapter.selectedProjects.add(file);
					selectIcon.setVisibility(View.VISIBLE);
				}

				if (c instanceof SelectingProjectsListener) {
					((SelectingProjectsListener) c).refreshSelectingTitle();
				}
			} else {
				ViewPhotoActivity.newInstance(c, file.getName());
			}
		}
	}

	public ProfileGalleryAdapter(String[] myDataset) {
		mDataset = myDataset;
	}

	@Override
	public ProfileGalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.photogallery_fragment_page_item, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Context context = holder.mImageView.getContext();

		// Position 0 binds the last array entry. The full path is rebuilt from the public Pictures
		// folder, the capture folder and the name.
		holder.file = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "Tango Captures/" + mDataset[mDataset.length - position - 1]);
		float height = context.getResources().getDimension(R.dimen.gallery_height);
		float width = context.getResources().getDimension(R.dimen.gallery_width);
		// Loads the image scaled to the cell size in pixels, caches the source on disk and
		// center-crops it to fill the cell.
		Glide.with(context).load(holder.file).diskCacheStrategy(DiskCacheStrategy.SOURCE).override((int) width, (int) height).centerCrop().into(holder.mImageView);

		// Visibility is set in both branches because a recycled holder keeps the icon state of the
		// item it last showed.
		if (ProfileMyProjectsAdapter.selectedProjects.contains(holder.file)) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return mDataset.length;
	}
}
