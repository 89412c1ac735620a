/*
 * Shows story banners stored in the Room database as a horizontal list, and hides the list when
 * there are none. The constructor loads from the database. refreshFeedBannersFromInternet observes
 * MainViewModel.getFeedBanners on the activity and re-reads the database on each emission,
 * ignoring the response itself. The ViewModel is keyed to the activity, so it is shared with other
 * holders there.
 */
package gartevo.sketchar.explore.viewholders;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.explore.StoriesBannersAdapter;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.server.service.MainViewModel;

public class ViewHolderStories extends BaseViewHolder {
    @BindView(R.id.stories_recyclerview) RecyclerView recyclerView;

    Integer id = -1;
    StoriesBannersAdapter storiesAdapter;


    public ViewHolderStories(ViewGroup view) {
        super(view);
        ButterKnife.bind(this, view);
        refreshFeedBannersFromDb();
    }

    /**
     * Reloads all banners and shows, hides or updates the list.
     */
    private void refreshFeedBannersFromDb() {
        Context context = AlbumsHelper.getContextFromView(recyclerView);
        // Copies the DAO result into a new list, which is the one the adapter receives.
        ArrayList feedBannersList = new ArrayList<>(BaseApplication.roomSketcharDatabase.getStoryBannerDao().getAll());
        // An empty table hides the list but keeps any existing adapter. When banners return, the
        // list is shown again and the adapter is updated by a swap.
        if (feedBannersList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (storiesAdapter == null) {
                storiesAdapter = new StoriesBannersAdapter(feedBannersList);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(horizontalLayoutManager);
                recyclerView.setAdapter(storiesAdapter);
            } else {
                // The layout manager's scroll state is saved before the swap and restored after
                // it. A user scrolled to the fifth banner stays there after a refresh instead of
                // jumping back to the first.
                Parcelable recyclerViewState;
                recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                storiesAdapter.swapCursor(feedBannersList);
                recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            }
        }
    }

    public void refreshFeedBannersFromInternet() {
        Context context = AlbumsHelper.getContextFromView(recyclerView);
        MainViewModel viewModel = new ViewModelProvider((BaseActivity) context).get(MainViewModel.class);
        // Every call registers another lifecycle-bound observer, so repeated calls multiply the
        // database reloads per emission.
        viewModel.getFeedBanners().observe((BaseActivity) context, response -> {
            refreshFeedBannersFromDb();
        });
    }
}
