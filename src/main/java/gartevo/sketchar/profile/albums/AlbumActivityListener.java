package gartevo.sketchar.profile.albums;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenuItem;

/**
 * Forwards swipe refreshes and menu item clicks to {@link AlbumActivity}.
 */
public final class AlbumActivityListener implements OnMenuItemClickListener<PowerMenuItem>,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * One object serves as both refresh and menu listener, and calls this activity's
     * handlers.
     */
    public final AlbumActivity activity;

    public AlbumActivityListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshAlbum();
    }

    @Override
    public void onItemClick(int index, PowerMenuItem item) {
        // Only the position is forwarded, so menu item order decides which edit action runs.
        activity.onEditMenuItemClicked(index);
    }
}
