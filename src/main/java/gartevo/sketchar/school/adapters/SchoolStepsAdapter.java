/*
 * Shows the steps of one lesson as a list of cards, each with a rounded image and its description
 * text. When the layout has a skill-level view, the first card also shows the lesson's skill
 * level. The adapter holds the step list, the lesson ID and the skill level. onBindViewHolder
 * copies the position and lesson ID into each holder and starts a Fresco load of the step's image
 * URL. Tapping an image inside a ViewLessonActivity asks that activity to open the lesson at that
 * step, tagged as a suggested or a regular lesson.
 */
package gartevo.sketchar.school.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.base.table.items.SkillDbItem;
import gartevo.sketchar.school.ViewLessonActivity;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.base.response.schoolnet.Step;
import gartevo.sketchar.view.ImageLoadProgressBar;
import gartevo.sketchar.view.L;

public class SchoolStepsAdapter extends RecyclerView.Adapter<
        SchoolStepsAdapter.ViewHolder> {
    /**
     * Stored as passed in and read on every bind and count, so outside changes to the list need a
     * notify call to appear.
     */
    ArrayList<Step> steps;
    long lessonId;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends BaseViewHolder
      implements View.OnClickListener {

        @BindView(R.id.main_image)
        SimpleDraweeView mImageView;

        @BindView(R.id.text)
        TextView titleView;

        @Nullable @BindView(R.id.lesson_skill_lvl)
        TextView skillView;

        @Nullable @BindView(R.id.lesson_skill_lvl_title)
        TextView skillViewTitle;


        /**
         * Rewritten on every bind so that a recycled holder's click opens the step it currently
         * shows.
         */
        public int position;
        private long lessonId;
        public Step step;
        public ViewHolder(ViewGroup v) {
            super(v);
            ButterKnife.bind(this, v);

            Context context = AlbumsHelper.getContextFromView(v);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            ViewGroup.LayoutParams imageLP = mImageView.getLayoutParams();
            // The image is three quarters of the screen width high, e.g. 1080 px wide gives 810
            // px. The progress drawable gets one twentieth of the width, 54 px in that case.
            imageLP.height = 3 * metrics.widthPixels / 4;
            ImageLoadProgressBar progressDrawable = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), metrics.widthPixels / 20);
            // While loading, the image shows a progress bar; on failure it shows a broken-image
            // icon, and it offers a refresh icon for retry. All of these are centered without
            // cropping.
            mImageView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(progressDrawable)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build());
            // Writing the params back applies the new height.
            mImageView.setLayoutParams(imageLP);

            mImageView.setOnClickListener(this);
        }

        /**
         * A static setter, called from onBindViewHolder on the holder being bound.
         */
        static void setLessonId(ViewHolder holder, long lessonId) {
            holder.lessonId = lessonId;
        }

        @Override
        public void onClick(View view) {

            // The click is acted on only when isClickSafe allows it; otherwise it is dropped.
            if (isClickSafe()) {
                Context ctx = AlbumsHelper.getContextFromView(view);
                // Hosts other than ViewLessonActivity get no action from the tap.
                if (ctx instanceof ViewLessonActivity) {
                    ViewLessonActivity activityContext = (ViewLessonActivity) ctx;

                    // A suggested-lesson origin also stores the Hawk flag
                    // "extra_should_show_suggested_congrats" and reports "suggested_lesson" as the
                    // source; other origins report "lesson".
                    if(activityContext.getIntent().getStringExtra("extra_origin").equals(ViewLessonActivity.FROM_SUGGESTED)) {
                        Hawk.put("extra_should_show_suggested_congrats", true);
                        activityContext.openLesson(lessonId, position, false, "suggested_lesson");
                    } else {
                        activityContext.openLesson(lessonId, position, false, "lesson");
                    }
                }
            }

        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public SchoolStepsAdapter(ArrayList<Step> steps, long lessonId, int lessonSkillLvl) {
        this.steps = steps;
        this.lessonId = lessonId;
        this.lessonSkillLvl = lessonSkillLvl;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public SchoolStepsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // The inflated item root is cast to ViewGroup, because the ViewHolder constructor takes
        // one.
        ViewHolder vh = new SchoolStepsAdapter.ViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.school_step_item, parent, false));
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Context context = AlbumsHelper.getContextFromView(holder.titleView);
        // The description text is trimmed before display, so leading and trailing whitespace from
        // the data is not shown.
        String stepText = steps.get(position).getDescription().getText();

        holder.titleView.setText(stepText.trim());
        holder.position = position;
        // Every holder gets the same lesson ID; only the position differs.
        holder.setLessonId(holder, lessonId);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        String imagePath = steps.get(position).getImage().getImageUrl();
        Uri uri = Uri.parse(imagePath);
        L.d("bitmapDownloadCheck", "loadToFresco " + uri.getPath());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true).setUri(uri).
                setImageRequest(imageRequest).setOldController(holder.mImageView.getController()).build();
        holder.mImageView.setController(controller);

        DisplayMetrics metrics = new DisplayMetrics();
        // Requires the image view's context to be an Activity, because the cast reads the window's
        // display metrics.
        Activity activity = (Activity) holder.mImageView.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The corner radius is 24 dp, e.g. 72 px at density 3.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(24f * metrics.density);
        GenericDraweeHierarchy hierarchy = holder.mImageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        // The rounded hierarchy is set back on the view after its rounding params change.
        holder.mImageView.setHierarchy(hierarchy);

        // Layouts without the optional skill view skip this block entirely.
        if (null != holder.skillView) {
            // Only the first step shows the skill label; other positions hide it so that a
            // recycled holder does not keep it.
            if (position == 0) {
                holder.skillView.setVisibility(View.VISIBLE);
                holder.skillViewTitle.setVisibility(View.VISIBLE);
                ArrayList<SkillDbItem> skillLvls = SketchARDatabaseHelper.getInstanceToRead(context)
                        .getSkillLvls();
                // A linear search for the skill item whose ID equals lessonSkillLvl. With no
                // match, or a null list, the label keeps whatever text and style it had.
                if (skillLvls != null)
                    for (SkillDbItem item : skillLvls)
                        if (item.getId() == lessonSkillLvl) {
                            holder.skillView.setText(item.getName());
                            holder.skillView.setTextColor(item.getColor());
                            GradientDrawable shape = new GradientDrawable();
                            shape.setColor(Color.TRANSPARENT);
                            // Corner radius 12 dp and stroke 1 dp, with the stroke truncated to
                            // int: density 2.75 gives a 33 px radius and a 2 px stroke.
                            shape.setCornerRadius(12 * displayMetrics.density);
                            shape.setStroke((int) (1 * displayMetrics.density), item.getColor());
                            holder.skillView.setBackground(shape);
                            break;
                        }
            } else {
                holder.skillView.setVisibility(View.GONE);
                holder.skillViewTitle.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Compared against SkillDbItem IDs to pick the label shown on the first card.
     */
    int lessonSkillLvl;
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per step; an empty list shows nothing.
        return steps.size();
    }

}
