/*
 * Shows a lesson's steps as a scrolling list, one card per Step, with its trimmed description and
 * a rounded image loaded through Fresco. The adapter keeps the step list, lesson id and skill
 * level it was built with. onBindViewHolder copies the lesson id and row position into each
 * ViewHolder, and the holder's click handler passes them to ViewLessonActivity.openLesson. Only
 * the first row shows the lesson's skill-level badge, whose name and colour come from the skill
 * levels read from the local database.
 */
package gartevo.sketchar.learn.onelesson_legacy;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BindingViewHolder;
import gartevo.sketchar.base.L;
import gartevo.sketchar.base.response.schoolnet.Step;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.base.table.items.SkillDbItem;
import gartevo.sketchar.databinding.SchoolStepItemBinding;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.ImageLoadProgressBar;

public class SchoolStepsAdapter extends RecyclerView.Adapter<SchoolStepsAdapter.ViewHolder> {

    public static class ViewHolder extends BindingViewHolder<SchoolStepItemBinding>
            implements View.OnClickListener {

    	/**
    	 * Rewritten on every bind along with position, so a tap opens the step this recycled
    	 * holder currently shows.
    	 */
    	private long lessonId;
        public int position;
        public Step step;

        public ViewHolder(SchoolStepItemBinding binding) {
            super(binding);

            Context context = binding.getRoot().getContext();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            ViewGroup.LayoutParams layoutParams = binding.mainImage.getLayoutParams();
            // The image height is three quarters of the screen width, for example 810 px on a 1080
            // px wide screen.
            layoutParams.height = (metrics.widthPixels * 3) / 4;

            int color = context.getResources().getColor(R.color.sketchar_blue);
            // The progress indicator is a twentieth of the screen width, 54 px on a 1080 px
            // screen, drawn in the app's blue.
            ImageLoadProgressBar drawableImage = new ImageLoadProgressBar(color, metrics.widthPixels / 20);

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(drawableImage)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build();

            binding.mainImage.setHierarchy(hierarchy);
            binding.mainImage.setLayoutParams(layoutParams);

            binding.mainImage.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (!isClickSafe())
                return;

            Context context = AlbumsHelper.getContextFromView(view);
            // Only a ViewLessonActivity host can open the step; under any other context the tap
            // does nothing.
            if (context instanceof ViewLessonActivity) {
                ViewLessonActivity schoolActivity = (ViewLessonActivity) context;
                // When the screen was opened from a suggested lesson, a flag is stored in Hawk
                // before the lesson opens, and the source tag passed is "suggested_lesson" instead
                // of "lesson".
                if (schoolActivity.getIntent().getStringExtra("extra_origin").equals(ViewLessonActivity.FROM_SUGGESTED)) {
                    Hawk.put("extra_should_show_suggested_congrats", true);

                    schoolActivity.openLesson(lessonId, position, false, "suggested_lesson");
                } else {
                    schoolActivity.openLesson(lessonId, position, false, "lesson");
                }
            }
        }
    }

    ArrayList<Step> steps;
    long lessonId;
    int lessonSkillLvl;

    public SchoolStepsAdapter(ArrayList<Step> steps, long lessonId, int lessonSkillLvl) {
        this.steps = steps;
        this.lessonId = lessonId;
        this.lessonSkillLvl = lessonSkillLvl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(SchoolStepItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Context context = AlbumsHelper.getContextFromView(viewHolder.getBinding().text);

    	String text = steps.get(position).getDescription().getText();

        viewHolder.getBinding().text.setText(text.trim());
        viewHolder.position = position;
        viewHolder.lessonId = lessonId;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        Uri uri = Uri.parse(steps.get(position).getImage().getImageUrl());
        L.d("bitmapDownloadCheck", "loadToFresco " + uri.getPath());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();

        // Passing the holder's current controller as the old one lets Fresco reuse it when the
        // holder is recycled. Tap-to-retry lets a failed load be retried by tapping the retry
        // image set in the hierarchy.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setUri(uri)
                .setImageRequest(imageRequest)
                .setOldController(viewHolder.getBinding().mainImage.getController())
                .build();

        viewHolder.getBinding().mainImage.setController(controller);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) viewHolder.getBinding().mainImage.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The corner radius is 24 dp converted with the activity's display density, so 72 px at
        // density 3.0. The image view's context must be an Activity for the cast above to hold.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(24f* metrics.density);
        GenericDraweeHierarchy dh = viewHolder.getBinding().mainImage.getHierarchy();
        dh.setRoundingParams(roundingParams);
        viewHolder.getBinding().mainImage.setHierarchy(dh);

    	// The badge view is checked for null, so a layout without it skips the whole badge step.
    	if (viewHolder.getBinding().lessonSkillLvl != null) {
    		// Rows other than the first hide the badge and its title explicitly, because a
    		// recycled holder may still show them from an earlier bind at position 0.
    		if (position == 0) {
    			viewHolder.getBinding().lessonSkillLvl.setVisibility(View.VISIBLE);
    			if (viewHolder.getBinding().lessonSkillLvlTitle != null)
    				viewHolder.getBinding().lessonSkillLvlTitle.setVisibility(View.VISIBLE);

                // The first SkillDbItem whose id equals lessonSkillLvl supplies the badge text and
                // colour, and the loop stops there. A null list or no match leaves the badge text
                // and style unchanged.
                ArrayList<SkillDbItem> skillLvls = SketchARDatabaseHelper.getInstanceToRead(context).getSkillLvls();
                if (skillLvls != null) {
                    for (SkillDbItem lvl : skillLvls) {
                        if (lvl.getId() == lessonSkillLvl) {
                            viewHolder.getBinding().lessonSkillLvl.setText(lvl.getName());
                            viewHolder.getBinding().lessonSkillLvl.setTextColor(lvl.getColor());

                            GradientDrawable drawable = new GradientDrawable();
                            // The outline badge has a fully transparent fill, 12 dp corners and a
                            // 1 dp stroke in the level colour. The stroke width is truncated to
                            // whole pixels, so density 2.5 gives 2 px.
                            drawable.setColor(0x00000000);
                            drawable.setCornerRadius(12f * displayMetrics.density);
                            drawable.setStroke((int) (1f * displayMetrics.density), lvl.getColor());

                            viewHolder.getBinding().lessonSkillLvl.setBackground(drawable);
                            break;
                        }
                    }
                }
    		}
    		else {
    			viewHolder.getBinding().lessonSkillLvl.setVisibility(View.GONE);
    			if (viewHolder.getBinding().lessonSkillLvlTitle != null)
    				viewHolder.getBinding().lessonSkillLvlTitle.setVisibility(View.GONE);
    		}
    	}
    }

    @Override
    public int getItemCount() {
        // The count reads the list passed to the constructor, which is kept by reference.
        return steps.size();
    }
}
