/*
 * Shows the locally stored photos and videos in a grid, optionally filtered by the media types
 * given to newInstance, and shows or hides a "no photos" message when nothing matches. Each load
 * first fills in missing video durations in the database. It then queries the rows to show and
 * hands that cursor to a new ProfileGalleryAdapter. Loading runs from onCreateView and again from
 * cancelSelecting, which also notifies the grid about, and then empties, the static selection set
 * kept on ProfileGalleryAdapter.
 */
package gartevo.sketchar.profile.photogallery;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.application.EnvironmentStatics;
import gartevo.sketchar.choose.ChooseArtworkActivity;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.NoContentInterface;
import gartevo.sketchar.view.UriHelper;

public class ProfileGalleryFragment extends BaseFragment implements ChooseArtworkActivity.onNotifyChoosingLists {

    /**
     * Bundle key under which newInstance stores the type filter and onCreateView reads it back.
     */
    private static final String ALLOWED_TYPES = "allowed_types";
    @BindView(R.id.recycler_frag_page)
    RecyclerView galleryRecycler;
    @BindView(R.id.no_content_view)
    View noContent;
    @BindView(R.id.text_message)
    TextView noContentText;

    private ProfileGalleryAdapter profileGalleryAdapter;
    /**
     * Type filter for the media query; the empty string selects the unfiltered query in
     * getPhotosList.
     */
    String allowedTypes = "";

    /**
     * The filter travels in the fragment arguments, so a fragment recreated by the system still
     * gets it in onCreateView.
     */
    public static Fragment newInstance(String types) {
        Fragment photoList = new ProfileGalleryFragment();
        Bundle args = new Bundle();
        args.putString(ALLOWED_TYPES, types);
        photoList.setArguments(args);
        return photoList;
    }

    /**
     * Reloads the grid first, so the notifications below go to the freshly built adapter. With
     * isEditing true each selected media is reported as removed, otherwise as changed. The shared
     * selection is emptied only when an adapter exists, which is only after a load that found
     * rows.
     */
    public void cancelSelecting(boolean isEditing) {
        getPhotosList();
        if (profileGalleryAdapter != null) {
            if (isEditing) {
                for (String selected :
                        ProfileGalleryAdapter.selectedMedias) {
                    profileGalleryAdapter.notifyItemRemoved(selected);
                }
            } else {
                for (String selected :
                        ProfileGalleryAdapter.selectedMedias) {
                    profileGalleryAdapter.notifyItemChanged(selected);
                }
            }
            ProfileGalleryAdapter.selectedMedias.clear();
        }
    }

    public void enableNestedScrolling(boolean state) {
        galleryRecycler.setNestedScrollingEnabled(state);
    }

    public void getPhotosList() {
        getPhotosList(false);
    }

    public void getPhotosList(boolean noDurationCheck) {
        // Makes sure the photo folder exists; mkdir creates only the last path segment and its
        // result is ignored.
        File projectDir = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL);
        if (!projectDir.exists()) {
            projectDir.mkdir();
        }
        SketchARDatabaseHelper db = SketchARDatabaseHelper.getInstance(getActivity());
        try {
            // Backfills durations: every row returned without a duration gets one computed from
            // its local video URI. This runs before the list query, so the grid reads the updated
            // rows.
            Cursor cursor = db.getMediasWithoutDuration();
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String filename = cursor.getString(cursor.getColumnIndex("filename"));
                    db.updateVideoDuration(new UriHelper(getContext()).getLocalUriVideo(filename));
                    cursor.moveToNext();
                }
            } finally {
                // Closed in finally so a failing update does not leak the cursor.
                cursor.close();
            }
            Cursor mediasCursor;
            // An empty filter means all media; otherwise the query is restricted to allowedTypes.
            if ("".equals(allowedTypes)) {
                mediasCursor = db.getMediasToShow();
            } else {
                mediasCursor = db.getMediasToShow(allowedTypes);
            }

            // A new layout manager is set on every load, with the column count taken from a
            // resource so it can differ per screen configuration.
            GridLayoutManager grid = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.feed_column_count));
            galleryRecycler.setLayoutManager(grid);
            if (mediasCursor.getCount() > 0) {
                galleryRecycler.setVisibility(View.VISIBLE);
                // The cursor is not closed here, because the adapter reads rows from it while
                // binding.
                profileGalleryAdapter =
                        new ProfileGalleryAdapter(mediasCursor);
                galleryRecycler.setAdapter(profileGalleryAdapter);
                noContent.setVisibility(View.INVISIBLE);

                // The empty-state message belongs to the parent fragment if it implements
                // NoContentInterface, otherwise to the host context; here it is hidden because
                // rows exist.
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof NoContentInterface) {
                    ((NoContentInterface) parentFragment).hide(R.string.no_photos);
                } else {
                    if (getContext() instanceof NoContentInterface) {
                        ((NoContentInterface) getContext()).hide(R.string.no_photos);
                    }
                }
            } else {
                // Closed at once because no adapter takes an empty cursor.
                mediasCursor.close();
                galleryRecycler.setVisibility(View.GONE);
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof NoContentInterface) {
                    ((NoContentInterface) parentFragment).show(R.string.no_photos);
                } else {
                    if (getContext() instanceof NoContentInterface) {
                        ((NoContentInterface) getContext()).show(R.string.no_photos);
                    } else {
                        // Falls back to this fragment's own no-content view only when neither the
                        // parent nor the context handles the message.
                        noContent.setVisibility(View.VISIBLE);
                        noContentText.setText(getResources().getText(R.string.no_photos));
                    }
                }
            }
        } catch (SQLiteDatabaseLockedException e) {
            // A locked database abandons this load after logging; the views keep whatever they
            // showed before.
            L.e("syncProjects", "db was busy");
        }
    }

    @Override
    public void notifyAdapter() {
        // Rebinds every row of the current adapter; does nothing before the first load that found
        // rows.
        if (profileGalleryAdapter != null) {
            profileGalleryAdapter.notifyDataSetChanged();
        }
    }

    public ProfileGalleryFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent container, then bound so the annotated fields are filled
        // before getPhotosList uses them.
        View view = inflater.inflate(R.layout.profilegallery_fragment_page, null);
        ButterKnife.bind(this, view);

        // The filter is read before the first load, so the very first query already applies it.
        allowedTypes = getArguments().getString(ALLOWED_TYPES);
        getPhotosList(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the fields are nulled, so the RecyclerView no longer
        // holds the adapter and its cursor once the view is gone.
        galleryRecycler.setAdapter(null);
        galleryRecycler = null;
        profileGalleryAdapter = null;
        noContent = null;
        noContentText = null;
        super.onDestroyView();
    }
}
