/*
 * Shows user result banners from the Room database in a horizontal list. The list is visible only
 * when rows exist and FBConfig.showUserResult is true. The constructor loads from the database.
 * refreshUserResultsFromInternet observes MainViewModel.getUserResults on the activity, stores any
 * non-null response through insertAll, then re-reads the database. After every reload the list is
 * scrolled back to its start.
 */
package gartevo.sketchar.explore.viewholders;

import android.content.Context;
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
import gartevo.sketchar.explore.userresult.UserResultBannersAdapter;
import gartevo.sketchar.remoteconfig.FBConfig;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.server.service.MainViewModel;

public class ViewHolderUserResults extends BaseViewHolder {
    /**
     * Uses the same view id as ViewHolderStories, so both holders expect a layout containing that
     * id.
     */
    @BindView(R.id.stories_recyclerview) RecyclerView recyclerView;

    Integer id = -1;
    UserResultBannersAdapter userResultBannersAdapter;


    public ViewHolderUserResults(ViewGroup view) {
        super(view);
        ButterKnife.bind(this, view);
        refreshUserResultsFromDB();
    }

    private void refreshUserResultsFromDB() {
        Context context = AlbumsHelper.getContextFromView(recyclerView);
        ArrayList userResultModelList = new ArrayList<>(BaseApplication.roomSketcharDatabase.getUserResultDao().getAll());
        // Both conditions are needed. For example, three stored rows with showUserResult false
        // still hide the list.
        if (userResultModelList.size() > 0 && FBConfig.showUserResult) {
            recyclerView.setVisibility(View.VISIBLE);
            if (userResultBannersAdapter == null) {
                userResultBannersAdapter = new UserResultBannersAdapter(userResultModelList);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(horizontalLayoutManager);
                recyclerView.setAdapter(userResultBannersAdapter);
            } else {
                // After the first load the existing adapter gets the new list instead of being
                // rebuilt.
                userResultBannersAdapter.swapCursor(userResultModelList);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // Runs in both branches. Each reload therefore resets the scroll position to the first
        // item, even while the list is hidden.
        recyclerView.scrollToPosition(0);
    }

    public void refreshUserResultsFromInternet() {
        Context context = AlbumsHelper.getContextFromView(recyclerView);
        MainViewModel viewModel = new ViewModelProvider((BaseActivity) context).get(MainViewModel.class);
        viewModel.getUserResults().observe((BaseActivity) context, response -> {
            // A null response skips the insert but still re-reads the database, so the list
            // reflects whatever rows are already stored.
            if (response != null) {
                BaseApplication.roomSketcharDatabase.getUserResultDao().insertAll(response);
            }
            refreshUserResultsFromDB();
        });
    }

}
