/*
 * Fragment page that shows one media file whose path comes from the "filepath" argument. The file
 * extension chooses the layout. A video extension inflates the player layout and hands the path to
 * EasyVideoPlayer. Any other extension inflates the photo layout and loads the file into a Fresco
 * drawee view, with a stroke, a placeholder and scaling set up. ButterKnife must bind each view
 * right after inflation, because both fields are injected by it.
 */
package gartevo.sketchar.pictureedit;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.draw.gpu.video.VideoFormats;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.pictureedit.videoplayer.VideoPlayerListener;
import gartevo.sketchar.view.ColorStrokeParams;

public class ViewPhotoPage extends BaseFragment {
    /**
     * This view exists only in the video layout. The binding looks it up as optional, so it stays
     * null when the photo layout is bound.
     */
    @Nullable
    @BindView
    EasyVideoPlayer player;

    @BindView
    SimpleDraweeView photoView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // This requires the arguments bundle to be set. A missing path makes the fragment return
        // no view at all.
        String string = getArguments().getString("filepath");
        if (string == null) {
            return null;
        }
        // The extension is the text after the last dot, so "clip.mp4" gives "mp4". With no dot,
        // lastIndexOf returns -1 and the whole path is tested.
        if (VideoFormats.isVideo(string.substring(string.lastIndexOf(".") + 1, string.length()))) {
            // The view is inflated without a parent, so no layout params from the container are
            // applied.
            View inflate = inflater.inflate(R.layout.fragment_pager_player, null);
            ButterKnife.bind(this, inflate);
            // The path is parsed as-is as a URI, unlike the photo branch, which builds a file URI
            // from it.
            Uri parse = Uri.parse(string);
            // Every callback is empty, so player events are not acted on by this page.
            player.setCallback(new VideoPlayerListener() {
                @Override
                public void onStarted(EasyVideoPlayer easyVideoPlayer) {
                }

                @Override
                public void onPaused(EasyVideoPlayer easyVideoPlayer) {
                }

                @Override
                public void onBuffering(int percent) {
                }

                @Override
                public void onError(EasyVideoPlayer easyVideoPlayer, Exception exc) {
                }

                @Override
                public void onPreparing(EasyVideoPlayer easyVideoPlayer, Uri uri) {
                }

                @Override
                public void onRetry(EasyVideoPlayer easyVideoPlayer) {
                }

                @Override
                public void onReady(EasyVideoPlayer easyVideoPlayer) {
                }

                @Override
                public void onSourceChanged(EasyVideoPlayer easyVideoPlayer, Uri uri) {
                }

                @Override
                public void onCompleted(EasyVideoPlayer easyVideoPlayer) {
                }

            });
            player.setSource(parse);
            return inflate;
        }
        View inflate2 = inflater.inflate(R.layout.fragment_pager_photo, null);
        // Binding must happen before photoView is used below, since the field is null until then.
        ButterKnife.bind(this, inflate2);
        ColorStrokeParams colorStrokeParams = new ColorStrokeParams(getResources().getColor(R.color.black_30), 50);
        DraweeView draweeView = photoView;
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources()).H(colorStrokeParams).v(ScalingUtils.ScaleType.e);
        ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.h;
        draweeView.setHierarchy(builder.z(R.drawable.ic_picture_default, scaleType).J(2131231661, scaleType).a());
        // The controller loads the local file through a file URI built from the path.
        photoView.setController(((PipelineDraweeControllerBuilder) Fresco.g().D(true)).a(Uri.fromFile(new File(string))).build());
        return inflate2;
    }
}
