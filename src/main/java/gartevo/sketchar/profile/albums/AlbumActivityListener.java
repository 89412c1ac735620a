package gartevo.sketchar.profile.albums;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenuItem;

/**
 * Forwards swipe refreshes and menu item clicks to {@link AlbumActivity}.
 */
public final class AlbumActivityListener implements OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * One object serves as both refresh and menu listener, and passes this activity to
     * AlbumActivity's static handlers.
     */
    public final AlbumActivity activity;

    public AlbumActivityListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        AlbumActivity.refreshAlbum(activity);
    }

    @Override
    public void onItemClick(int index, Object item) {
        PowerMenuItem menuItem = (PowerMenuItem) item;
        // Only the position is forwarded, so menu item order decides which edit action runs.
        AlbumActivity.onEditMenuItemClicked(activity, index);
    }
}
