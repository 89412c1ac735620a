package gartevo.sketchar.pictureedit.videoplayer;

import android.net.Uri;

/**
 * Callback interface for events of {@link EasyVideoPlayer}.
 */
public interface EasyVideoCallback {
    /**
     * Every event passes the player, so one callback can serve several players; onSubmit also
     * receives the source. onPreparing and onRetry come in two forms (with and without the
     * source): implement either; the player calls the form with the source, which by default
     * hands over to the other.
     */
    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    default void onPreparing(EasyVideoPlayer player) {
    }

    default void onPreparing(EasyVideoPlayer player, Uri source) {
        onPreparing(player);
    }

    void onPrepared(EasyVideoPlayer player);

    default void onBuffering(int percent) {
    }

    void onCompletion(EasyVideoPlayer player);

    void onSubmit(EasyVideoPlayer player, Uri source);

    default void onRetry(EasyVideoPlayer player) {
    }

    default void onRetry(EasyVideoPlayer player, Uri source) {
        onRetry(player);
    }

    void onError(EasyVideoPlayer player, Exception ex);
}
