/*
 * Feeds a RecyclerView of sketch sections, one row per title, where each row's cursor supplies one
 * large preview and up to four small ones. Binding reads the cursor's first row for the big image
 * and the next four rows for the small slots. It records each slot's uri and id on the holder and
 * works out whether the section is locked. Tapping a preview either opens the paywall for a locked
 * section, or loads that image as a bitmap and hands a mutable copy with its id to the
 * SketchCallback. Tapping a container opens the whole section.
 */
package gartevo.sketchar.sketches;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.NavigationHelper;
import gartevo.sketchar.purchase.PaywallActivity;
import gartevo.sketchar.view.ImageLoadProgressBar;

public class FeedPageAdapter extends RecyclerView.Adapter<FeedPageAdapter.ViewHolder> {
    /**
     * The lists are parallel and indexed by adapter position. cursors and sectionIds must hold at
     * least titles.size() entries, since getItemCount counts titles only.
     */
    List cursors;
    ArrayList titles;
    ArrayList sectionIds;
    /**
     * Sections whose ids appear here are shown unlocked to non-premium users.
     */
    ArrayList unlockedSectionIds;
    /**
     * May be null, in which case a loaded bitmap is dropped.
     */
    SketchCallback sketchCallback;


    public FeedPageAdapter(List<Cursor> cursors, ArrayList<String> titles, ArrayList<Long> sectionIds, ArrayList<Long> unlockedSectionIds,SketchCallback sketchCallback) {
        this.cursors = cursors;
        this.titles = titles;
        this.sectionIds = sectionIds;
        this.unlockedSectionIds = unlockedSectionIds;
        this.sketchCallback = sketchCallback;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String tageName = (String) titles.get(position);
        holder.titleView.setText(tageName);
        holder.sectionId = (Long) sectionIds.get(position);
        Context context = holder.titleView.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The cursor isn't closed here, and moving to the first row means rebinding the same
        // position restarts from the top.
        Cursor cursor = (Cursor) cursors.get(position);

        cursor.moveToFirst();

        // thumb_url feeds the visible image, while the url column is what a tap on the big image
        // loads.
        String url = cursor.getString(cursor.getColumnIndex("thumb_url"));
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        Uri uri = Uri.parse(url);
        holder.mBigImageView.setImageURI(uri);
        holder.bigImageUri = Uri.parse(cursor.getString(cursor.getColumnIndex("url")));
        holder.bigImageId = id;

        // A row is locked only when all three unlock routes fail: the user isn't premium, the
        // section isn't in unlockedSectionIds, and the global unlock flag is off. For example, a
        // premium user sees every section unlocked.
        holder.isLocked = !BaseApplication.isPremium && !unlockedSectionIds.contains(sectionIds.get(position)) && !NavigationHelper.boughtState.getValue();
        if (holder.isLocked) {
            holder.mLock.setVisibility(View.VISIBLE);
        } else {
            holder.mLock.setVisibility(View.GONE);
        }

        // The rows after the first one fill the small previews
        SimpleDraweeView[] small = new SimpleDraweeView[]{holder.mSmallTopLeft,
                holder.mSmallTopRight,
                holder.mSmallBottomLeft,
                holder.mSmallBottomRight};
        // Each pass advances one row, so rows two to five fill top-left, top-right, bottom-left
        // and bottom-right in that order. With a three-row cursor, only the first two small slots
        // are set.
        holder.topLeftUri = null;
        holder.topRightUri = null;
        holder.bottomLeftUri = null;
        holder.bottomRightUri = null;
        for (SimpleDraweeView simple : small) {
            cursor.moveToNext();
            if (!cursor.isAfterLast()){
                simple.setImageURI(Uri.parse(cursor.getString(cursor.getColumnIndex("thumb_url"))));
                int sampleId = cursor.getInt(cursor.getColumnIndex("_id"));
                Uri sampleUri = Uri.parse(cursor.getString(cursor.getColumnIndex("url")));
                if (simple == holder.mSmallTopLeft) {
                    holder.topLeftUri = sampleUri;
                    holder.topLeftId = sampleId;
                } else if (simple == holder.mSmallTopRight) {
                    holder.topRightUri = sampleUri;
                    holder.topRightId = sampleId;
                } else if (simple == holder.mSmallBottomLeft) {
                    holder.bottomLeftUri = sampleUri;
                    holder.bottomLeftId = sampleId;
                } else if (simple == holder.mSmallBottomRight) {
                    holder.bottomRightUri = sampleUri;
                    holder.bottomRightId = sampleId;
                } else {
                    holder.bigImageUri = sampleUri;
                    holder.bigImageId = sampleId;
                }
            } else {
                simple.setImageURI((Uri) null);
            }
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the root the parent's layout params
        // without adding it, since RecyclerView attaches it itself.
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(2131558555, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Holds one row's views plus the uri and id behind each preview. onBindViewHolder fills these
     * values and onClick reads them.
     */
    public class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.image_view)
        SimpleDraweeView mBigImageView;
        @BindView(R.id.image_view_top_left)
        SimpleDraweeView mSmallTopLeft;
        @BindView(R.id.image_view_top_right)
        SimpleDraweeView mSmallTopRight;
        @BindView(R.id.image_view_bottom_left)
        SimpleDraweeView mSmallBottomLeft;
        @BindView(R.id.image_view_bottom_right)
        SimpleDraweeView mSmallBottomRight;
        @BindView(R.id.lock)
        View mLock;
        @BindView(R.id.title)
        TextView titleView;
        Uri bigImageUri;
        Uri topLeftUri;
        Uri topRightUri;
        Uri bottomLeftUri;
        Uri bottomRightUri;
        public int bigImageId;
        public int topLeftId;
        public int topRightId;
        public int bottomLeftId;
        public int bottomRightId;
        long sectionId;
        public boolean isLocked;


        public ViewHolder(ViewGroup root) {
            super(root);
            ButterKnife.bind(this, root);

            Context context = root.getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int strokeColor = context.getResources().getColor(2131100518);
            int width = dm.widthPixels;
            // All five previews share one stroke setting whose second argument is a twentieth of
            // the screen width, e.g. 54 px on a 1080 px wide display.
            ImageLoadProgressBar colorParams = new ImageLoadProgressBar(strokeColor, width / 20);

            SimpleDraweeView[] holders = new SimpleDraweeView[]{mBigImageView,
                    mSmallTopLeft,
                    mSmallTopRight,
                    mSmallBottomLeft,
                    mSmallBottomRight};

            for (SimpleDraweeView holder : holders) {

                holder.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                        .setProgressBarImage(colorParams)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setRetryImage(2131231530, ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setPlaceholderImage(2131231660, ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setFailureImage(2131231661, ScalingUtils.ScaleType.CENTER_INSIDE)
                        .build());
            }
            // The holder itself is the click listener for all five previews, and onClick tells
            // them apart by identity.
            mBigImageView.setOnClickListener(this);
            mSmallTopLeft.setOnClickListener(this);
            mSmallTopRight.setOnClickListener(this);
            mSmallBottomLeft.setOnClickListener(this);
            mSmallBottomRight.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // When isClickSafe returns false, the tap does nothing.
            if (isClickSafe()) {
                final Context context = v.getContext();

                // The lock check comes before the uri lookup, so a locked section opens the
                // paywall whichever preview was tapped. The context must be an Activity for the
                // cast.
                if (isLocked) {
                    PaywallActivity.start((Activity) context, 2);
                    return;
                }

                Uri uri;
                int id;

                if (v == mBigImageView) {
                    uri = bigImageUri;
                    id = bigImageId;
                } else if (v == mSmallTopLeft) {
                    uri = topLeftUri;
                    id = topLeftId;
                } else if (v == mSmallTopRight) {
                    uri = topRightUri;
                    id = topRightId;
                } else if (v == mSmallBottomLeft) {
                    uri = bottomLeftUri;
                    id = bottomLeftId;
                } else if (v == mSmallBottomRight) {
                    uri = bottomRightUri;
                    id = bottomRightId;
                } else {
                    uri = bigImageUri;
                    id = bigImageId;
                }

                // A slot whose uri was never set holds null, and the tap is then ignored.
                if (uri != null) {
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setAutoRotateEnabled(true)
                            .build();

                    int clickedId = id;

                    Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            if (bitmap != null) {
                                // The delivered bitmap is copied into a mutable ARGB_8888 bitmap
                                // before being handed on. The receiver can then draw on its own
                                // pixels rather than on the pipeline's.
                                final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                if (sketchCallback != null)
                                    sketchCallback.onSketchLoaded(copy, clickedId, false);
                            } else {
                                // A result that carries no bitmap shows a short toast instead of
                                // calling back.
                                Toast.makeText(context, 2131952105, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
                }
            }
        }

        /**
         * The view binding attaches this to both containers. It opens the full section for this
         * row's sectionId.
         */
        @OnClick({R.id.small_images_container, R.id.big_image_container})
        void onOpenSectionClick(View view) {
            Activity activity = (Activity) view.getContext();
            SketchesSectionActivity.startActivity(activity, sectionId);
        }
    }
}
