/*
 * Shows a horizontal list of featured albums read from the local database, plus a button that
 * opens FeaturedCollectionsActivity. The constructor binds the views and reads the database once.
 * refreshCollectionsFromInternet asks the activity's MainViewModel for collections and re-reads
 * the database on each emission, so the list changes only through the database. The context
 * obtained from the title view is cast to BaseActivity for the ViewModel and the observer, so that
 * call fails unless the holder sits inside a BaseActivity.
 */
package gartevo.sketchar.explore.viewholders;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.explore.FeaturedCollectionsActivity;
import gartevo.sketchar.profile.albums.ProfileAlbumsAdapter;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.server.service.MainViewModel;

public class ViewHolderFeaturedCollections  extends BaseViewHolder {
    @BindView(R.id.collections_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.featuredcollection_more_button) View moreButton;
    @BindView(R.id.featuredcollection_title) TextView title;

    /**
     * Created on the first non-empty cursor and reused afterwards. It stays null while no featured
     * albums are stored.
     */
    ProfileAlbumsAdapter albumAdapter;

    public ViewHolderFeaturedCollections(ViewGroup view) {
        super(view);
        ButterKnife.bind(this, view);

        AlbumsHelper.getContextFromView(title);
        refreshCollectionsFromDb();
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored whenever isClickSafe returns false.
                if (isClickSafe()) {
                   Context context = AlbumsHelper.getContextFromView(title);
                    Intent intent = new Intent(context, FeaturedCollectionsActivity.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * Reads the featured albums and either installs a new adapter or swaps the cursor into the
     * existing one.
     */
    private void refreshCollectionsFromDb() {
        Context context = AlbumsHelper.getContextFromView(title);

        Cursor albumsCursor = SketchARDatabaseHelper.getInstanceToRead(context).getFeaturedAlbumsPreview();
        // With zero rows the cursor is closed and nothing else changes. An existing adapter keeps
        // its previous cursor, and on the first load the list simply has no adapter.
        if (albumsCursor.getCount() > 0) {
            if (albumAdapter == null) {
                // On the first non-empty load the adapter takes the cursor, so it is not closed
                // here.
                albumAdapter = new ProfileAlbumsAdapter(albumsCursor, ProfileAlbumsAdapter.ALBUMS_TYPE_FEATURED_FEED);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(horizontalLayoutManager);
                recyclerView.setAdapter(albumAdapter);
            } else {
                // Later loads hand the new cursor to the same adapter instead of rebuilding the
                // list.
                albumAdapter.swapCursor(albumsCursor);
            }
        } else {
            albumsCursor.close();
        }
    }

    public void refreshCollectionsFromInternet() {
        Context context = AlbumsHelper.getContextFromView(title);

        SketchARDatabaseHelper dbHelper = SketchARDatabaseHelper.getInstance(context);

        // The provider is keyed to the activity, so every holder in the same activity gets the
        // same MainViewModel.
        MainViewModel viewModel = new ViewModelProvider((BaseActivity)context).get(MainViewModel.class);


        // Each call adds another observer bound to the activity's lifecycle. Calling it twice
        // reloads twice per emission. The emitted albums are ignored, and the list is rebuilt from
        // the database instead.
        viewModel.getFeaturedCollections(dbHelper, 0).observe((BaseActivity)context, albums -> {
            refreshCollectionsFromDb();
        });


    }

}
