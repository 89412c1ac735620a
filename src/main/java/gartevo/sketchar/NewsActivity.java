/*
 * Shows a single news item as a popup: an image loaded through Fresco, a title and a subtitle, all
 * taken from the extras of the launching intent. The static startActivity packs the id, texts and
 * image URL into the intent, and onCreate reads them back under the same keys. On opening, the
 * news id is added to the string set stored under "showed_news_list" in the default shared
 * preferences, so other code can tell which items were already shown. The close and draw buttons
 * both just go back, with a fade transition on both entry and exit.
 */
package gartevo.sketchar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashSet;
import java.util.Set;

import gartevo.sketchar.application.BaseActivityJ;

public class NewsActivity extends BaseActivityJ {

    private static final String EXTRA_SUBTITLETEXT = "extra_subtitle";
    private static final String EXTRA_TITLETEXT = "extra_title";
    private static final String EXTRA_NEWS_ID = "extra_news_id";

    @BindView(R.id.res_image)
    SimpleDraweeView resImage;
    @BindView(R.id.brush_popup_title)
    TextView title;
    @BindView(R.id.brush_popup_subtitle)
    TextView subtitle;

    public static void startActivity(Activity activity, String id, String title, String subtitle, String imageUrl) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra(EXTRA_NEWS_ID, id);
        intent.putExtra(EXTRA_TITLETEXT, title);
        intent.putExtra(EXTRA_SUBTITLETEXT, subtitle);
        // This key is a literal rather than a constant, so it has to stay identical to the one
        // read back in onCreate.
        intent.putExtra("image_gallery", imageUrl);
        activity.startActivity(intent);
    }

    @OnClick({R.id.brush_popup_close, R.id.brush_draw_button})
    public void onPopupCloseClick() {
        // Both the close button and the draw button are bound to this method, so both only dismiss
        // the popup, and only when isClickSafe allows it.
        if (isClickSafe()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the fade animation replaces the default one for the
        // closing activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate; the bound views such as resImage are used only after
        // super.onCreate returns.
        layoutId = R.layout.activity_news_popup;
        super.onCreate(savedInstanceState);
        Uri uri = Uri.parse(getIntent().getStringExtra("image_gallery"));
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();

        GenericDraweeHierarchy hierarchy = resImage.getHierarchy();
        // CENTER_INSIDE scales the image down to fit inside the view without cropping, and never
        // scales it up.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0.5f));
        // Passing the old controller lets Fresco reuse it instead of allocating a new one;
        // tap-to-retry reloads the image when a tap follows a failed load.
        resImage.setController(Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setUri(uri)
                .setImageRequest(imageRequest)
                .setOldController(resImage.getController())
                .build());

        title.setText(getIntent().getStringExtra(EXTRA_TITLETEXT));
        subtitle.setText(getIntent().getStringExtra(EXTRA_SUBTITLETEXT));

        getSupportActionBar().hide();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(this);
        // A null default separates a missing key from an empty set, and both end up as a fresh
        // HashSet on the next line.
        Set<String> showedFactIds = shp.getStringSet("showed_news_list", null);
        // the set returned by SharedPreferences must not be modified in place
        showedFactIds = showedFactIds == null ? new HashSet<>() : new HashSet<>(showedFactIds);
        // Because this is a set, opening the same news item twice stores its id once; for example,
        // ids {a, b} plus a again stays {a, b}.
        showedFactIds.add(getIntent().getStringExtra(EXTRA_NEWS_ID));
        shp.edit().putStringSet("showed_news_list", showedFactIds).apply();
    }
}
