/*
 * Lists the files in the "Tango Captures" folder under the public Pictures directory and shows
 * them in a grid through ProfileGalleryAdapter. When the folder is empty or unreadable, it shows a
 * no-photos message instead. getPhotosList rebuilds the layout manager and the adapter each time
 * it runs. cancelSelecting calls it to reflect deletions, then sends notifications for the shared
 * selection before clearing it. onDestroyView drops the view references, so these methods work
 * only while the view exists.
 */
package gartevo.sketchar.photogallery;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import gartevo.sketchar.R;
import gartevo.sketchar.profile.ProfileMyProjectsAdapter;

/**
 * The fragment contains all user's projects displayed with ProfileGalleryAdapter.
 */
public class ProfileGalleryFragment extends Fragment {
	private RecyclerView galleryRecycler;
	private View noContent;
	private TextView noContentText;
	private ProfileGalleryAdapter profileGalleryAdapter;

	public static Fragment newInstance(int position) {
		return new ProfileGalleryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.feed_fragment_page, null);
		galleryRecycler = (RecyclerView) root.findViewById(R.id.feed_recycler);
		noContent = root.findViewById(R.id.no_content_container);
		noContentText = (TextView) root.findViewById(R.id.no_content_text);
		getPhotosList();
		return root;
	}

	public void getPhotosList() {
		File directory = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "Tango Captures");
		if (!directory.exists()) {
			// mkdir creates only the last folder and its result is not checked. list() below
			// returns null if the folder still cannot be read.
			directory.mkdir();
		}
		String[] files = directory.list();

		// The column count comes from an integer resource, so the grid width in cells is set
		// outside the code.
		galleryRecycler.setLayoutManager(new GridLayoutManager(getContext(),
				getResources().getInteger(R.integer.feed_column_count)));
		// A null result from list() and an empty array both lead to the no-content state. In that
		// case the adapter field keeps any previous adapter.
		if (files != null && files.length > 0) {
			galleryRecycler.setVisibility(View.VISIBLE);
			profileGalleryAdapter = new ProfileGalleryAdapter(files);

			galleryRecycler.setAdapter(profileGalleryAdapter);
			noContent.setVisibility(View.INVISIBLE);
		} else {
			galleryRecycler.setVisibility(View.INVISIBLE);
			galleryRecycler.setAdapter(null);
			noContent.setVisibility(View.VISIBLE);
			noContentText.setText(getResources().getText(R.string.no_photos));
		}
	}

	public void cancelSelecting(boolean isToDelete) {
		// The list is reloaded first, so notifications reach the new adapter. If nothing is left,
		// the previous adapter, now detached, still receives them. With no adapter ever created, the selection is
		// not cleared.
		getPhotosList();
		if (profileGalleryAdapter != null) {
			if (isToDelete) {
				for (File project : ProfileMyProjectsAdapter.selectedProjects) {
					profileGalleryAdapter.notifyItemRemoved(project);
				}
			} else {
				for (File project : ProfileMyProjectsAdapter.selectedProjects) {
					profileGalleryAdapter.notifyItemChanged(project);
				}
			}

			ProfileMyProjectsAdapter.selectedProjects.clear();
		}
	}

	@Override
	public void onDestroyView() {
		// Detaching the adapter and clearing the fields releases the old view hierarchy, while the
		// fragment object itself may still live on.
		galleryRecycler.setAdapter(null);
		galleryRecycler = null;
		profileGalleryAdapter = null;
		noContent = null;
		noContentText = null;
		super.onDestroyView();
	}
}
