/*
 * Hosts the project gallery fragment and a header bar for multi-select. The selection itself lives
 * in the static set ProfileMyProjectsAdapter.selectedProjects. Gallery items call
 * changeSelectingMode and refreshSelectingTitle on this activity through
 * SelectingProjectsListener. Leaving selection mode, through the close or delete header button,
 * tells each ProfileGalleryFragment to reload its list and clear the selection.
 */
package gartevo.sketchar.photogallery;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.profile.ProfileMyProjectsAdapter;
import gartevo.sketchar.view.SelectingProjectsListener;

/**
 * Activity which contains all user's projects.
 */
public class PhotoGalleryActivity extends BaseActivity implements SelectingProjectsListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photogallery);
		super.onCreate(savedInstanceState);

		// The fragment is added only on first creation. After a recreation the fragment manager
		// restores it, and adding it again would put a second gallery into the container.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.add(R.id.gallery_container, new ProfileGalleryFragment())
					.commit();
		}

		View cancelSelectButton = findViewById(R.id.header_select_close);
		cancelSelectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeSelectingMode(false, false);
			}
		});

		View selectDeleteButton = findViewById(R.id.header_select_delete);
		selectDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each selected file is deleted and its name removed from the "projects"
				// preferences. The set is cleared later, in cancelSelecting, which is reached
				// through changeSelectingMode(false, true).
				SharedPreferences projects = getSharedPreferences("projects", MODE_PRIVATE);
				for (File selectedProject : ProfileMyProjectsAdapter.selectedProjects) {
					selectedProject.delete();
					projects.edit().remove(selectedProject.getName()).apply();
				}
				changeSelectingMode(false, true);
			}
		});
	}

	@Override
	public void changeSelectingMode(boolean isSelectingMode, boolean isToDelete) {
		View selectingContainer = findViewById(R.id.header_select_container);
		selectingContainer.setVisibility(isSelectingMode ? View.VISIBLE : View.INVISIBLE);

		// Entering selection mode only shows the header. Leaving it makes each gallery fragment
		// reload and drop the selection, and isToDelete chooses between removal and change
		// notifications.
		if (!isSelectingMode) {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			for (Fragment fragment : fragments) {
				if (fragment instanceof ProfileGalleryFragment && fragment != null) {
					((ProfileGalleryFragment) fragment).cancelSelecting(isToDelete);
				}
			}
		}
	}

	@Override
	public void refreshSelectingTitle() {
		TextView selectingHeader = (TextView) findViewById(R.id.header_select_title);
		// The count is passed twice: once to pick the plural form for the locale, and once as the
		// format argument that fills in the number.
		int count = ProfileMyProjectsAdapter.selectedProjects.size();
		String formatString = getResources().getQuantityString(R.plurals.chose_projects, count, count);
		selectingHeader.setText(formatString);
	}
}
