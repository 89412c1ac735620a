/*
 * Shows a lesson's steps as RecyclerView rows, each with a trimmed caption and an image loaded by
 * Fresco from the step's image URL. onCreateViewHolder inflates a row, and the ViewHolder
 * constructor sets the image height and drawee hierarchy once per holder. onBindViewHolder then
 * fills the text, copies the position and lesson id into the holder, and swaps in a new image
 * controller. Tapping an image asks the hosting ViewLessonActivity to open the lesson at that
 * step.
 */
package gartevo.sketchar.school;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.base.response.schoolnet.Step;
import gartevo.sketchar.view.ImageLoadProgressBar;
import gartevo.sketchar.view.L;

public class SchoolStepsAdapter extends RecyclerView.Adapter<SchoolStepsAdapter.ViewHolder> {
    /**
     * Held by reference, so its size at any moment is the item count the adapter reports.
     */
    ArrayList<Step> steps;
    int lessonId;

    public SchoolStepsAdapter(ArrayList<Step> steps, int lessonId) {
        this.steps = steps;
        this.lessonId = lessonId;
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = AlbumsHelper.getContextFromView(holder.titleView);
        // The caption comes from the step's description text and is trimmed of leading and
        // trailing whitespace before display.
        String title = steps.get(position).getDescription().getText();
        holder.titleView.setText(title.trim());
        // Holders are recycled, so every bind overwrites position and lessonId, which the click
        // handler reads later.
        holder.position = position;
        holder.lessonId = lessonId;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        Uri uri = Uri.parse(steps.get(position).getImage().getImageUrl());
        L.d("bitmapDownloadCheck", "loadToFresco " + uri.getPath());

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // Passing the old controller lets Fresco reuse it for a recycled holder, and tap-to-retry
        // shows the retry image set in the ViewHolder.
        holder.mImageView.setController(Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setUri(uri)
                .setImageRequest(imageRequest)
                .setOldController(holder.mImageView.getController())
                .build());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.school_step_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener{
        public Step step;
        public int position;
        private int lessonId;

        @BindView(R.id.text)
        TextView titleView;

        @BindView(R.id.main_image)
        SimpleDraweeView mImageView;

        public ViewHolder(ViewGroup v) {
            super(v);
            ButterKnife.bind(this, v);

            Context context = AlbumsHelper.getContextFromView(v);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            // The image is given a 4:3 height from the screen width using integer math, for
            // example 1080 px wide gives 810 px.
            params.height = metrics.widthPixels * 3 / 4;

            // The second argument is one twentieth of the screen width, for example 54 for a 1080
            // px screen.
            ImageLoadProgressBar imageLoadProgressBar = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), metrics.widthPixels/20);
            mImageView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(imageLoadProgressBar)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE).build());

            // The params are set back on the view so the changed height is applied.
            mImageView.setLayoutParams(params);

            mImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Nothing happens unless isClickSafe passes and the view's context is a
            // ViewLessonActivity.
            if (isClickSafe()) {
                Context context = AlbumsHelper.getContextFromView(view);
                if (context instanceof ViewLessonActivity) {
                    ((ViewLessonActivity) context).openLesson(lessonId, position, false);
                }
            }
        }
    }
}
