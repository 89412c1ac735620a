/*
 * Shows a paged list of contests, using the local database as the only source for the adapter.
 * refreshFromInternet fetches the page in currentPage, writes it to the database and reloads the
 * list through loadFromDb. Pull-to-refresh resets currentPage to 0, the scroll listener raises it
 * near the end of the list, and a failed request steps it back. isLoading and isLastPage gate the
 * scroll listener, so scrolling starts one page request at a time and stops after a short page.
 */
package gartevo.sketchar.contests;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import icepick.Icepick;

import io.americanexpress.busybee.b;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.server.response.contests.ContestListResponse;
import gartevo.sketchar.server.service.SketchARApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContestFragment extends BaseFragment {

    @BindView(R.id.main_contest_recycler_view)
    RecyclerView mainContestRecyclerView;
    @BindView(R.id.no_internet_container)
    View noInternetContainer;
    @BindView(R.id.main_contest_recycler_view_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private ContestPageAdapter adapter;
    private boolean isLoading;
    private boolean isLastPage;
    private int currentPage = 0;

    /**
     * Loads more once the last item is visible. With 5 children, first visible position 15 and 20
     * items, 5 + 15 >= 20, so currentPage goes up by one. A negative first position (nothing laid
     * out) or fewer than 4 items never triggers paging.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is reached
            if (!isLoading && !isLastPage) {
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= 4) {
                    currentPage++;
                    refreshFromInternet();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Queries all stored contests. A non-empty cursor goes to the adapter, which keeps it; an
     * empty one is closed here because nothing else holds it.
     */
    public void loadFromDb() {
        Cursor cursor = SketchARDatabaseHelper.getInstance(getActivity().getApplicationContext()).getContests();
        int size = cursor.getCount();

        if (size > 0) {
            if (adapter == null) {
                adapter = new ContestPageAdapter(getContext(), cursor);
            } else {
                adapter.swapCursor(cursor);
            }
            if (mainContestRecyclerView.getAdapter() != adapter) {
                mainContestRecyclerView.setAdapter(adapter);
                // The listener is added when the adapter is set on a new view, and is removed in
                // onDestroyView.
                mainContestRecyclerView.addOnScrollListener((recyclerViewOnScrollListener));
            }
        } else {
            cursor.close();
        }

        // The retry container shows only while the database holds no contests, so cached contests
        // stay visible even when offline.
        noInternetContainer.setVisibility(size > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);
        View view = inflater.inflate(R.layout.contest_fragment, container, false);
        ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mainContestRecyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page, and the scroll listener then pages
                // onward from 0.
                currentPage = 0;
                refreshFromInternet();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.sketchar_blue, R.color.sketchar_green, R.color.sketchar_red);

        loadFromDb();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addOnScrollListener in loadFromDb, so the listener is not kept on a
        // destroyed view.
        mainContestRecyclerView.removeOnScrollListener(recyclerViewOnScrollListener);
    }

    @OnClick(R.id.no_internet_try_again)
    public void refreshFromInternet() {
        // Set before the request, so the scroll listener cannot start a second page load while
        // this one is pending.
        isLoading = true;

        swipeRefreshLayout.setRefreshing(true);

        // This busyWith is matched by exactly one completed call on every path through the success
        // and error callbacks below.
        b.a().busyWith("refreshContests");

        new SketchARApi(getActivity())
                .getСontestList(currentPage)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<ContestListResponse>() {
                    @Override
                    public void call(ContestListResponse response) {
                        // A page with fewer than 10 contests counts as the last one. For example,
                        // 7 items sets isLastPage, and the scroll listener stops asking for more.
                        isLastPage = response.getData().size() < 10;
                        isLoading = false;
                        // If the fragment has lost its activity or view, the result is dropped
                        // without being written to the database.
                        if (getActivity() == null || getView() == null) {
                            b.a().completed("refreshContests");
                            return;
                        }

                        // The response is stored with currentPage, then loadFromDb rebuilds the
                        // list from everything getContests returns.
                        SketchARDatabaseHelper.getInstance(getContext()).putContests(response, currentPage);
                        loadFromDb();
                        b.a().completed("refreshContests");

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("SketcharApi", String.valueOf(throwable.getMessage()));
                        isLoading = false;
                        // Rolling currentPage back makes the next scroll or retry ask for the same
                        // page again; page 0 stays at 0.
                        if (currentPage > 0) {
                            currentPage--;
                        }
                        BaseActivity activity = (BaseActivity) getActivity();
                        if (activity != null) {
                            activity.alertError(getActivity().getResources().getString(R.string.alert_message_no_internet));
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        b.a().completed("refreshContests");
                    }
                });
    }
}
