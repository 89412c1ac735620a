/*
 * Starts hint videos from the app assets in an EasyVideoPlayer. The player plays fullscreen on its
 * own with no controls, and the caller's videoInterface is told when playback completes.
 */
package gartevo.sketchar.hints;

import android.net.Uri;

import gartevo.sketchar.pictureedit.videoplayer.EasyVideoCallback;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.L;

public class VideoHintHelper {
    public static final String PREF_VIDEO_SHOW_COUNT = "video_show_count";
    public static final String PREF_VIDEO_SHOW_COUNT_WALL = "video_show_count_wall";
    public static final String EXTRA_FROM_USER = "video_from_user";

    /**
     * The two shorter overloads differ only in the asset URI they pass to the three-argument form.
     */
    public static void playVideo(EasyVideoPlayer player, final videoInterface vi) {
        playVideo(player, vi, "asset://HintVideo.mp4");
    }

    public static void playVideoWall(EasyVideoPlayer player, final videoInterface vi) {
        playVideo(player, vi, "asset://HintVideoWall.m4v");
    }

    /**
     * A null player returns before any setup, so no callback is ever sent. vi must be non-null,
     * because completion calls it without a check.
     */
    public static void playVideo(EasyVideoPlayer player, final videoInterface vi, String fileUrl) {
        Uri videoSource = Uri.parse(
                fileUrl
        );

        if (player == null) {
            return;
        }

        // Only onError, which logs, and onCompletion, which forwards to vi, do anything; the other
        // callbacks are empty.
        player.setCallback(new EasyVideoCallback() {
            @Override
            public void onStarted(EasyVideoPlayer player) {
            }

            @Override
            public void onPaused(EasyVideoPlayer player) {
            }

            @Override
            public void onPreparing(EasyVideoPlayer player) {
            }

            @Override
            public void onPrepared(EasyVideoPlayer player) {

            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onError(EasyVideoPlayer player, Exception e) {
                L.d("EasyVideoPlayer", e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onCompletion(EasyVideoPlayer player) {
                vi.onComplete();
            }

            @Override
            public void onRetry(EasyVideoPlayer player, Uri source) {

            }

            @Override
            public void onSubmit(EasyVideoPlayer player, Uri source) {

            }
        });
        player.setSource(videoSource);
        player.setAutoFullscreen(true);
        player.setAutoPlay(true);

        // The controls are disabled and hidden, so the user cannot pause or seek the hint.
        player.disableControls();
        player.hideControls();
    }

    public interface videoInterface {
        void onComplete();
    }
}
