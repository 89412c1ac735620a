package gartevo.sketchar.pictureedit.videoplayer;

import android.net.Uri;

/**
 * The listener form of {@link EasyVideoPlayer}'s events: onReady once prepared, onSourceChanged
 * when a source is set, onCompleted at the end.
 */
public interface VideoPlayerListener {
    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onPreparing(EasyVideoPlayer player, Uri source);

    void onRetry(EasyVideoPlayer player);

    void onReady(EasyVideoPlayer player);

    void onSourceChanged(EasyVideoPlayer player, Uri source);

    void onCompleted(EasyVideoPlayer player);
}
