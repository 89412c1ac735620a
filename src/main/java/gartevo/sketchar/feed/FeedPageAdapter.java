/*
 * Builds a feed page as a list of sections. Each section shows a title, one large image and four
 * small images taken from that section's cursor rows, plus a lock overlay when the section is not
 * available. The adapter holds parallel lists indexed by position, and the list of free ids
 * decides the lock. Binding copies each image's URI and row id into the holder. Tapping an image
 * fetches the decoded bitmap through Fresco and hands a mutable copy to the host context to start
 * a project; tapping the header or arrow asks the host to open the section as its own feed page.
 */
package gartevo.sketchar.feed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.ImageLoadProgressBar;
import gartevo.sketchar.view.openProjectsListener;

public class FeedPageAdapter extends RecyclerView.Adapter<FeedPageAdapter.ViewHolder> {
    /**
     * Holds the five image views of one section together with the URI and row id last bound to
     * each, so a tap can find what was shown without going back to the cursor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener   {
        @BindView(R.id.big_image) SimpleDraweeView mBigImageView;
        @BindView(R.id.small_image_left_top) SimpleDraweeView mSmallTopLeft;
        @BindView(R.id.small_image_right_top) SimpleDraweeView mSmallTopRight;
        @BindView(R.id.small_image_left_bottom) SimpleDraweeView mSmallBottomLeft;
        @BindView(R.id.small_image_right_bottom) SimpleDraweeView mSmallBottomRight;
        @BindView(R.id.title) TextView titleView;
        @BindView(R.id.purchase_lock) View mLock;

        /**
         * The URIs and ids below are written by onBindViewHolder and read by onClick, paired tile
         * by tile.
         */
        Uri bigUrl;
        Uri smallUrlTopLeft;
        Uri smallUrlTopRight;
        Uri smallUrlBottomLeft;
        Uri smallUrlBottomRight;

        public int bigId;
        public int topLeftId;
        public int topRightId;
        public int bottomLeftId;
        public int bottomRightId;
        /**
         * Passed to addFeedPage when the header or arrow is tapped.
         */
        int sectionId;
        int parentId;


        public ViewHolder(ViewGroup v) {
            super(v);

            // Views must be bound before the sizing below touches them.
            ButterKnife.bind(this, v);
            Context c = AlbumsHelper.getContextFromView(v);
            Resources r = c.getResources();

            DisplayMetrics metrics = r.getDisplayMetrics();

            // Heights come from the screen width: on a screen 1080 px wide the big image is 540 px
            // high and each small one 270 px, matching the resize sizes requested in
            // onBindViewHolder.
            mBigImageView.getLayoutParams().height = metrics.widthPixels / 2;

            ImageLoadProgressBar imageLoadProgressBar = new ImageLoadProgressBar(
                    r.getColor(R.color.sketchar_blue),
                    metrics.widthPixels / 20);

            // Each tile shows a progress bar while loading and a broken-image or refresh icon on
            // failure or retry, all scaled to fit without cropping.
            mBigImageView.setHierarchy(
                    new GenericDraweeHierarchyBuilder(r)
                            .setProgressBarImage(imageLoadProgressBar)
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                            .setFailureImage(R.drawable.ic_action_broken_image,ScalingUtils.ScaleType.CENTER_INSIDE)
                            .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                            .build());

            // One ImageLoadProgressBar instance is shared by all five hierarchies.
            SimpleDraweeView[] smallViews = {mSmallTopLeft, mSmallTopRight, mSmallBottomLeft, mSmallBottomRight};

            for(SimpleDraweeView view : smallViews){
                view.getLayoutParams().height = metrics.widthPixels / 4;
                view.setHierarchy(
                        new GenericDraweeHierarchyBuilder(r)
                                .setProgressBarImage(imageLoadProgressBar)
                                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                                .setFailureImage(R.drawable.ic_action_broken_image,ScalingUtils.ScaleType.CENTER_INSIDE)
                                .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                                .build());
            }

            // All five images route to the same onClick, which tells them apart by identity.
            mBigImageView.setOnClickListener(this);
            mSmallTopLeft.setOnClickListener(this);
            mSmallTopRight.setOnClickListener(this);
            mSmallBottomLeft.setOnClickListener(this);
            mSmallBottomRight.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Uri url;
            int id;
            if (view == mBigImageView){
                url = bigUrl;
                id = bigId;
            }else if (view == mSmallTopLeft){
                url = smallUrlTopLeft;
                id = topLeftId;
            }else if (view == mSmallTopRight){
                url = smallUrlTopRight;
                id = topRightId;
            }else if (view == mSmallBottomLeft){
                url = smallUrlBottomLeft;
                id = bottomLeftId;
            }else if (view == mSmallBottomRight){
                url = smallUrlBottomRight;
                id = bottomRightId;
            }else {
                url = bigUrl;
                id = bigId;
            }

            // The context is captured here because the fetch below finishes asynchronously.
            final Context context = AlbumsHelper.getContextFromView(view);
            ImageRequest imageRequest =
                    ImageRequestBuilder
                            .newBuilderWithSource(url)
                            .setProgressiveRenderingEnabled(true)
                            .build();
            final int finalId = id;
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco
                            .getImagePipeline()
                            .fetchDecodedImage(imageRequest, context);
            // Callbacks run on the UI thread through UiThreadImmediateExecutorService, so they can
            // show a Toast and call the host directly.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // A null bitmap and a failed fetch both end in the same error toast; a valid
                    // bitmap is dropped without notice when the context is not an
                    // openProjectsListener.
                    if (bitmap != null){
                        if (context instanceof openProjectsListener){
                            // The pipeline's bitmap is valid only during this callback, so the
                            // host gets a mutable ARGB_8888 copy.
                            Bitmap b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            ((openProjectsListener) context).createNewProjectFromAssetWithCheck(b, finalId, false);
                        }
                    } else {
                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }



        @OnClick({R.id.section_header, R.id.arrow})
        void onOpenSectionClick(View view){
            final Context context = AlbumsHelper.getContextFromView(view);
            // Nothing happens when the context does not implement FeedInterface.
            if (context instanceof FeedInterface){
                ((FeedInterface)context).addFeedPage(sectionId, parentId);
            }
        }

    }

    /**
     * filesCursorsList, sectionsNames and sectionsIds are parallel: entry i of each describes
     * section i, and getItemCount takes the length from the names list.
     */
    List<Cursor> filesCursorsList;
    ArrayList<String> sectionsNames;
    ArrayList<Integer> sectionsIds;
    /**
     * Ids of sections shown without the lock.
     */
    ArrayList<Integer> freeSectionsIds;
    /**
     * Id of the page these sections belong to, copied into each holder.
     */
    int parentId;

    public FeedPageAdapter(List<Cursor> filesCursorsList, ArrayList<String> sectionsNames, ArrayList<Integer> sectionsIds, ArrayList<Integer> freeSectionsIds, int parentId){
        this.filesCursorsList = filesCursorsList;
        this.sectionsNames = sectionsNames;
        this.sectionsIds = sectionsIds;
        this.freeSectionsIds = freeSectionsIds;
        this.parentId = parentId;
    }

    @Override
    public int getItemCount() {
        return sectionsNames.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String title = sectionsNames.get(position);

        holder.titleView.setText(title);

        // The section and parent ids are stored on the holder so a header tap can open this
        // section later.
        holder.sectionId = sectionsIds.get(position);
        holder.parentId = parentId;

        Context c = AlbumsHelper.getContextFromView(holder.titleView);

        DisplayMetrics metrics = c.getResources().getDisplayMetrics();

        Cursor filesCursor = filesCursorsList.get(position);

        // The first cursor row feeds the big tile; the loop below moves one row per small tile, so
        // rows 2 to 5 go to top-left, top-right, bottom-left and bottom-right in that order.
        filesCursor.moveToFirst();
        // Columns are looked up by name once and reused for every row of this cursor.
        int columnIDIndex = filesCursor.getColumnIndex("_id");
        int columnURLIndex =  filesCursor.getColumnIndex("url");
        String url = filesCursor.getString(columnURLIndex);
        int id = filesCursor.getInt(columnIDIndex);
        Uri bigUri = Uri.parse(url);

        // Decoding is resized to the tile, a square half the screen width (540 x 540 at 1080 px),
        // and the old controller is handed over so a recycled view can reuse it.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(bigUri)
                .setResizeOptions(new ResizeOptions(metrics.widthPixels / 2, metrics.widthPixels / 2))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setUri(bigUri)
                .setImageRequest(request)
                .setOldController(holder.mBigImageView.getController())
                .build();
        holder.mBigImageView.setController(controller);

        holder.bigUrl = bigUri;
        holder.bigId = id;

        // The lock hides when the static flag on BaseActivity is set, when this section's id is in
        // the free list, or when the products are unlocked; otherwise it shows.
        if (BaseActivity.isSamsungVersion || freeSectionsIds.contains(sectionsIds.get(position)) || Products.PRODUCTS.isUnlocked()) {
            holder.mLock.setVisibility(View.GONE);
        } else {
            holder.mLock.setVisibility(View.VISIBLE);
        }
        SimpleDraweeView[] smallViews = {holder.mSmallTopLeft, holder.mSmallTopRight, holder.mSmallBottomLeft, holder.mSmallBottomRight};

        for (SimpleDraweeView view : smallViews){
            // Each small tile advances the cursor before reading, so the big tile's row is never
            // reused.
            filesCursor.moveToNext();
            String smallUrl = filesCursor.getString(columnURLIndex);
            // Small tiles are decoded at a quarter of the screen width square, 270 x 270 at 1080
            // px.
            request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(smallUrl))
                    .setResizeOptions(new ResizeOptions(metrics.widthPixels / 4, metrics.widthPixels / 4))
                    .build();
            controller = Fresco.newDraweeControllerBuilder()
                    .setTapToRetryEnabled(true)
                    .setUri(Uri.parse(smallUrl))
                    .setImageRequest(request)
                    .setOldController(view.getController())
                    .build();
            view.setController(controller);
            // The id comes from the same row as the URL, so each tile's pair matches.
            id = filesCursor.getInt(columnIDIndex);
            Uri uri = Uri.parse(smallUrl);
            if (view == holder.mSmallTopLeft){
                holder.smallUrlTopLeft = uri;
                holder.topLeftId = id;
            } else if (view == holder.mSmallTopRight){
                holder.smallUrlTopRight = uri;
                holder.topRightId = id;
            } else if (view == holder.mSmallBottomLeft){
                holder.smallUrlBottomLeft = uri;
                holder.bottomLeftId = id;
            } else if (view == holder.mSmallBottomRight){
                holder.smallUrlBottomRight = uri;
                holder.bottomRightId = id;
            } else {
                holder.bigUrl = uri;
                holder.bigId = id;
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_section_fragment, parent, false);
        // Construction binds and sizes the views once; per-item data is applied only in
        // onBindViewHolder.
        ViewHolder vh = new ViewHolder(v) ;
        return vh;
    }



}
