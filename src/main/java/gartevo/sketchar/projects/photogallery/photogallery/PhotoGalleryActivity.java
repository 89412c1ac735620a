/*
 * Hosts the profile photo gallery screen. It sets the activity_photogallery layout and injects
 * itself from the application component. Only on first creation does it add a
 * ProfileGalleryFragment, built with an empty argument, into gallery_container; after a restore,
 * the fragment manager brings back the existing fragment. As the SelectingProjectsListener it
 * drives a header selection bar: the close button, the delete button and every onResume call
 * changeSelectingMode. When leaving selection mode, that method tells the current gallery fragment
 * to cancel its selection, deleting the selected items if asked to.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivityJ;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.databinding.ActivityPhotogalleryBinding;
import gartevo.sketchar.view.SelectingProjectsListener;

public class PhotoGalleryActivity extends BaseActivityJ<ActivityPhotogalleryBinding> implements SelectingProjectsListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is assigned before super.onCreate so the base class has it when creating
        // the view.
        layoutId = R.layout.activity_photogallery;
        super.onCreate(savedInstanceState);
        BaseApplication.appComponent.inject(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.gallery_container, ProfileGalleryFragment.newInstance(""))
                    .commit();
        }
    }


    @BindView(R.id.header_select_group)
    Group selectGroup;

    @OnClick(R.id.header_select_close)
    public void onCancelSelectClick() {
        if (isClickSafe())
            changeSelectingMode(false, false);
    }

    @BindView(R.id.header_select_title)
    TextView selectingHeader;

    @OnClick(R.id.header_select_delete)
    public void onDeleteSelectedClick() {
        if (isClickSafe())
            changeSelectingMode(false, true);
    }

    @Override
    public void refreshSelectingTitle() {
        // Refreshing the title only hides it, so this screen never shows a selection header text.
        selectingHeader.setVisibility(View.GONE);
    }

    @Override
    public void changeSelectingMode(boolean mode, boolean isDelete) {
        // Does nothing until the header views are bound.
        if (selectGroup != null) {
            // INVISIBLE rather than GONE keeps the bar's layout space reserved when selection
            // ends.
            selectGroup.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
            if (!mode) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.gallery_container);
                // Only a ProfileGalleryFragment in the container receives the cancel; any other
                // fragment is left alone.
                if (fragment instanceof ProfileGalleryFragment && fragment != null)
                    ((ProfileGalleryFragment) fragment).cancelSelecting(isDelete);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume leaves selection mode without deleting, provided isClickSafe allows the
        // call.
        onCancelSelectClick();
    }

}
