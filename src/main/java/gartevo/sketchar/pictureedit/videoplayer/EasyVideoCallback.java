package gartevo.sketchar.pictureedit.videoplayer;

import android.net.Uri;

/**
 * Callback interface for events of {@link EasyVideoPlayer}.
 */
public interface EasyVideoCallback {
    /**
     * Every event passes the player, so one callback can serve several players; onPreparing and
     * onSubmit also receive the source.
     */
    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    void onPreparing(EasyVideoPlayer player, Uri source);

    void onPrepared(EasyVideoPlayer player);

    void onCompletion(EasyVideoPlayer player);

    void onSubmit(EasyVideoPlayer player, Uri source);

    void onRetry(EasyVideoPlayer player);

    void onError(EasyVideoPlayer player, Exception ex);
}
