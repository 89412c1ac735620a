/*
 * Plays a single video source in a TextureView with a play/pause bar at the bottom and reports
 * playback events to an optional EasyVideoCallback. The ExoPlayer is built lazily on first use and
 * torn down by release, so calls such as start, pause and stop do nothing until setSource or
 * prepare has created it. One Player.Listener turns ExoPlayer state changes into callback events,
 * auto play, looping and aspect-ratio updates. Video size and view size both feed one scaling
 * routine that letterboxes the picture. Control visibility is tracked in controlsShowing and
 * shared with the animation listeners through package-level static accessors.
 */
package gartevo.sketchar.pictureedit.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * A video view on Media3's ExoPlayer: plays one source (a file, content or "asset://name" uri) in
 * a TextureView, letterboxed to the view, with a small play/pause control bar and the events of
 * {@link EasyVideoCallback}.
 */
public class EasyVideoPlayer extends FrameLayout {

    private final TextureView textureView;
    private final FrameLayout controlsFrame;
    private final ImageButton playPauseButton;

    /**
     * Null until obtainPlayer builds it and again after release; most public calls check it first
     * and return early.
     */
    @Nullable private ExoPlayer player;
    @Nullable private EasyVideoCallback callback;
    @Nullable private Uri source;

    private boolean autoPlay;
    private boolean autoFullscreen;
    private boolean autoRestart;
    private boolean loop;
    private boolean controlsDisabled;
    /**
     * Starts true because the constructor adds the control bar visible.
     */
    private boolean controlsShowing = true;
    /**
     * Limits onPrepared and auto play to the first READY after each setSource, since READY comes
     * back after every buffering pause.
     */
    private boolean prepared;
    private int themeColor = Color.BLACK;
    private int videoWidth;
    private int videoHeight;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                // Buffering reports the player's current buffered percentage, not a change since
                // the last report.
                if (callback != null && player != null) callback.onBuffering(player.getBufferedPercentage());
            } else if (state == Player.STATE_READY && !prepared) {
                // Set before the callback so a READY caused by a start inside onPrepared does not
                // repeat this branch.
                prepared = true;
                if (callback != null) callback.onPrepared(EasyVideoPlayer.this);
                if (autoPlay) start();
            } else if (state == Player.STATE_ENDED) {
                // After the end playWhenReady can still be true, so the icon must be refreshed
                // here to show play again.
                updatePlayPause();
                if (callback != null) callback.onCompletion(EasyVideoPlayer.this);
                // restart seeks to 0 and calls start, which also fires onStarted again on each
                // loop.
                if (loop || autoRestart) restart();
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            if (callback != null) callback.onError(EasyVideoPlayer.this, error);
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            videoWidth = videoSize.width;
            videoHeight = videoSize.height;
            // Called here and on layout change, because the scale needs both the video size and
            // the view size.
            adjustAspectRatio();
        }
    };

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyVideoPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(themeColor);

        textureView = new TextureView(context);
        // The texture is added first and the control bar second, so the bar is drawn over the
        // video.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> adjustAspectRatio());

        controlsFrame = new FrameLayout(context);
        controlsFrame.setBackgroundColor(themeColor);
        playPauseButton = new ImageButton(context);
        playPauseButton.setBackgroundColor(Color.TRANSPARENT);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        playPauseButton.setOnClickListener(v -> {
            if (isPlaying()) pause();
            else start();
        });
        controlsFrame.addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(controlsFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        // A click anywhere on the player view goes to ControlsClickListener, which gets this view.
        setOnClickListener(new ControlsClickListener(this));
    }

    // Accessors used by the controls' animation listeners.

    static boolean isControlsShowing(EasyVideoPlayer player) {
        return player.controlsShowing;
    }

    static void setControlsShowing(EasyVideoPlayer player, boolean showing) {
        player.controlsShowing = showing;
    }

    @Nullable
    static View getControlsLayout(EasyVideoPlayer player) {
        return player.controlsFrame;
    }

    private ExoPlayer obtainPlayer() {
        // The texture and the listener are attached only when the player is built, so each player
        // gets them once.
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(textureView);
            player.addListener(playerListener);
        }
        return player;
    }

    /** "asset://name" (the form the callers use) becomes "asset:///name", which Media3 reads. */
    private static Uri playableUri(Uri uri) {
        if ("asset".equals(uri.getScheme()) && uri.getAuthority() != null) {
            String path = uri.getPath() == null ? "" : uri.getPath();
            return Uri.parse("asset:///" + uri.getAuthority() + path);
        }
        return uri;
    }

    public void setCallback(@Nullable EasyVideoCallback callback) {
        this.callback = callback;
    }

    /** Takes the listener form of the events; it replaces any callback set before. */
    public void setCallback(@NonNull VideoPlayerListener listener) {
        // onPreparing is split into onSourceChanged followed by onPreparing, and onSubmit has no
        // listener counterpart, so it does nothing.
        setCallback(new EasyVideoCallback() {
            @Override public void onStarted(EasyVideoPlayer player) { listener.onStarted(player); }
            @Override public void onPaused(EasyVideoPlayer player) { listener.onPaused(player); }
            @Override public void onPreparing(EasyVideoPlayer player, Uri source) {
                listener.onSourceChanged(player, source);
                listener.onPreparing(player, source);
            }
            @Override public void onPrepared(EasyVideoPlayer player) { listener.onReady(player); }
            @Override public void onBuffering(int percent) { listener.onBuffering(percent); }
            @Override public void onCompletion(EasyVideoPlayer player) { listener.onCompleted(player); }
            @Override public void onSubmit(EasyVideoPlayer player, Uri source) { }
            @Override public void onRetry(EasyVideoPlayer player) { listener.onRetry(player); }
            @Override public void onError(EasyVideoPlayer player, Exception ex) { listener.onError(player, ex); }
        });
    }

    @Nullable
    public EasyVideoCallback getCallback() {
        return callback;
    }

    /** Sets the source and prepares it; with auto play on, it starts once ready. */
    public void setSource(@NonNull Uri source) {
        this.source = source;
        // Clearing prepared makes the next READY count as the first for this source, which fires
        // onPrepared and auto play.
        prepared = false;
        // The callback runs before the player exists on a first call, so it cannot yet control
        // playback.
        if (callback != null) callback.onPreparing(this, source);
        ExoPlayer p = obtainPlayer();
        p.setMediaItem(MediaItem.fromUri(playableUri(source)));
        p.prepare();
    }

    @Nullable
    public Uri getSource() {
        return source;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** With auto fullscreen on, the system bars hide along with the controls. */
    public void setAutoFullscreen(boolean autoFullscreen) {
        this.autoFullscreen = autoFullscreen;
    }

    /** With auto restart on, the video starts over after each completion. */
    public void setAutoRestart(boolean autoRestart) {
        this.autoRestart = autoRestart;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setThemeColorRes(@ColorRes int colorRes) {
        themeColor = ContextCompat.getColor(getContext(), colorRes);
        setBackgroundColor(themeColor);
        controlsFrame.setBackgroundColor(themeColor);
    }

    /** Silences the video (volume 0). */
    public void mute() {
        obtainPlayer().setVolume(0f);
    }

    public void prepare() {
        if (source == null) return;
        // With no player, a new one gets the stored source. With an existing player, the media
        // item already set is prepared again.
        if (player == null) obtainPlayer().setMediaItem(MediaItem.fromUri(playableUri(source)));
        obtainPlayer().prepare();
    }

    public void start() {
        if (player == null) return;
        // Playing from the ENDED state would finish at once, so the position goes back to 0 first.
        if (player.getPlaybackState() == Player.STATE_ENDED) player.seekTo(0);
        player.play();
        updatePlayPause();
        // onStarted fires when play is requested, even if the player is still buffering.
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        // Returns when play is not requested, so repeated calls send onPaused only once.
        if (player == null || !player.getPlayWhenReady()) return;
        player.pause();
        updatePlayPause();
        if (callback != null) callback.onPaused(this);
    }

    /**
     * Unlike pause, stop fires no callback. The player stays prepared, at position 0.
     */
    public void stop() {
        if (player == null) return;
        player.pause();
        player.seekTo(0);
        updatePlayPause();
    }

    /** Plays the current source again from the beginning. */
    public void restart() {
        if (player == null) return;
        player.seekTo(0);
        start();
    }

    public boolean isPlaying() {
        // ExoPlayer's isPlaying is false while buffering, so the button calls start, not pause,
        // during a stall.
        return player != null && player.isPlaying();
    }

    /** Length of the source in milliseconds, or -1 while unknown. */
    public long getDuration() {
        // Media3 reports an unknown duration as a negative value, which is mapped to -1 here.
        if (player == null || player.getDuration() < 0) return -1;
        return player.getDuration();
    }

    /** Releases the underlying player; a later setSource creates a new one. */
    public void release() {
        if (player != null) {
            // The listener is removed before release so no more events reach this view from the
            // old player.
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        prepared = false;
    }

    /** Releases the player and drops the callback, for when the screen goes away. */
    public void free() {
        release();
        callback = null;
    }

    public void disableControls() {
        controlsDisabled = true;
        controlsFrame.setVisibility(View.GONE);
        // Hides the bar at once, without animation. enableControls does not show it again, so
        // showControls is needed afterwards.
        controlsShowing = false;
        setClickable(false);
    }

    public void enableControls() {
        controlsDisabled = false;
        setClickable(true);
    }

    public void showControls() {
        if (controlsDisabled || controlsShowing) return;
        // Cancelling stops a running fade-out, and setListener(null) clears its listener, so the
        // end of this fade-in does not run the hide logic.
        controlsFrame.animate().cancel();
        controlsFrame.setAlpha(0f);
        controlsFrame.setVisibility(View.VISIBLE);
        controlsShowing = true;
        controlsFrame.animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).setListener(null).start();
        // Only the stable-layout flag remains, so the system bars come back.
        if (autoFullscreen) setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void hideControls() {
        // The system bars are hidden even when the controls are already hidden.
        if (autoFullscreen) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        if (!controlsShowing) return;
        controlsFrame.animate().cancel();
        // A disabled bar is already gone, so only the flag is cleared and no fade runs.
        if (controlsDisabled) {
            controlsShowing = false;
            return;
        }
        controlsFrame.animate().alpha(0f).setInterpolator(new DecelerateInterpolator())
                .setListener(new HideControlsAnimatorListener(this)).start();
    }

    public void toggleControls() {
        if (controlsDisabled) return;
        if (controlsShowing) hideControls();
        else showControls();
    }

    private void updatePlayPause() {
        // playWhenReady is used instead of isPlaying so the pause icon stays on during buffering;
        // the ENDED state shows the play icon.
        boolean playing = player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_ENDED;
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Scales the texture so the whole video shows, centred, at its own aspect ratio. */
    private void adjustAspectRatio() {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return;
        // Example: a 1920x1080 video in a 1080x1920 view gives aspect 0.5625; 1920 > 607, so the
        // size is 1080x607, the y scale is about 0.316 and the texture moves down 656.5 px.
        double aspect = (double) videoHeight / videoWidth;
        int newWidth;
        int newHeight;
        if (viewHeight > (int) (viewWidth * aspect)) {
            newWidth = viewWidth;
            newHeight = (int) (viewWidth * aspect);
        } else {
            newWidth = (int) (viewHeight / aspect);
            newHeight = viewHeight;
        }
        Matrix matrix = new Matrix();
        matrix.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
        matrix.postTranslate((viewWidth - newWidth) / 2f, (viewHeight - newHeight) / 2f);
        textureView.setTransform(matrix);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback is kept, but after reattaching, playback needs setSource or prepare to
        // build a new player.
        release();
    }
}
