/*
 * Shows albums in a RecyclerView in one of four modes fixed at construction. The list comes from a
 * Cursor through AlbumDbItem.toArrayList. A placeholder with id -1 is put first in current-profile
 * mode as a create tile, or appended in featured-feed mode as a view-more tile. getItemViewType
 * turns mode and position into an item type, onCreateViewHolder picks a layout and holder class
 * for it, and onBindViewHolder fills the holder from the item at that position. Holder clicks open
 * album, creation, featured-list or profile screens. The owner's three-dots menu deletes an album
 * through MainViewModel and then asks profileAlbumInterface to refresh.
 */
package gartevo.sketchar.profile.albums;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.hawk.Hawk;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.choose.WhereToPostActivity;
import gartevo.sketchar.database.table.items.AlbumDbItem;
import gartevo.sketchar.database.table.items.AlbumDiffUtilsCallback;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.explore.FeaturedCollectionsActivity;
import gartevo.sketchar.profile.ProfileActivity;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.view.ImageLoadProgressBar;

public class ProfileAlbumsAdapter extends RecyclerView.Adapter<BaseViewHolder>{

    /**
     * Display modes passed to the constructors. They are stored in type and decide item types,
     * placeholder placement and featured-list margins.
     */
    public static int ALBUMS_TYPE_FEATURED_FEED = 0;
    public static int ALBUMS_TYPE_FEATURED_LIST = 1;
    public static int ALBUMS_TYPE_CURRENT_PROFILE = 2;
    public static int ALBUMS_TYPE_ANOTHER_PROFILE = 3;

    /**
     * Item view types returned by getItemViewType and branched on in onCreateViewHolder. CREATE is
     * also returned for an unknown mode.
     */
    public static int ALBUMS_ITEMTYPE_PROFILE = 1;
    public static int ALBUMS_ITEMTYPE_FEED = 3;
    public static int ALBUMS_ITEMTYPE_VIEWMORE = 4;
    public static int ALBUMS_ITEMTYPE_FEATURED = 5;
    public static int ALBUMS_ITEMTYPE_CREATE = 0;

    /**
     * Both constructors overwrite this default with their argument.
     */
    int type = ALBUMS_TYPE_CURRENT_PROFILE;

    /**
     * Backing list. Items with id -1 are placeholder tiles, not real albums.
     */
    private ArrayList<AlbumDbItem> mDataset;

    /**
     * Optional callback run after a successful delete. Only the three-argument constructor sets
     * it, so it may be null.
     */
    public ProfileAlbumInterface profileAlbumInterface;

    /**
     * Example: a cursor with three albums in current-profile mode gives four items with the create
     * tile at position 0. In featured-feed mode the same cursor gives four items with the
     * view-more tile at position 3.
     */
    public ProfileAlbumsAdapter(Cursor cursor, int type) {
        BaseApplication.appComponent.inject(this);

        mDataset = AlbumDbItem.toArrayList(cursor);

        // Inserted at index 0 so that the position-0 check in getItemViewType lands on it.
        if (type == ALBUMS_TYPE_CURRENT_PROFILE)
            mDataset.add(0, new AlbumDbItem(-1L));

        // Appended so that the last-position check in getItemViewType lands on it.
        if (type == ALBUMS_TYPE_FEATURED_FEED)
            mDataset.add(new AlbumDbItem(-1L));

        this.type = type;
    }

    /**
     * Same list building as the other constructor, and also keeps the callback used after a
     * delete.
     */
    public ProfileAlbumsAdapter(Cursor cursor, int type, ProfileAlbumInterface profileAlbumInterface) {
        BaseApplication.appComponent.inject(this);

        mDataset = AlbumDbItem.toArrayList(cursor);

        if (type == ALBUMS_TYPE_CURRENT_PROFILE)
            mDataset.add(0, new AlbumDbItem(-1L));

        if (type == ALBUMS_TYPE_FEATURED_FEED)
            mDataset.add(new AlbumDbItem(-1L));

        this.type = type;
        this.profileAlbumInterface = profileAlbumInterface;
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Example: a featured feed of four items gives FEED for positions 0 to 2 and VIEWMORE for 3. A
     * current profile gives CREATE at 0 and PROFILE after that. The other-profile mode gives
     * PROFILE everywhere, the featured list gives FEATURED, and any other mode gives CREATE.
     */
    @Override
    public int getItemViewType(int position) {
        if(type == ALBUMS_TYPE_FEATURED_FEED){
            if(position == mDataset.size() - 1)
                return ALBUMS_ITEMTYPE_VIEWMORE;
            else
                return ALBUMS_ITEMTYPE_FEED;
        }
        else if(type == ALBUMS_TYPE_FEATURED_LIST){
            return ALBUMS_ITEMTYPE_FEATURED;
        }
        else if(type == ALBUMS_TYPE_CURRENT_PROFILE){
            if(position == 0)
                return ALBUMS_ITEMTYPE_CREATE;
            else
                return ALBUMS_ITEMTYPE_PROFILE;
        }else if(type == ALBUMS_TYPE_ANOTHER_PROFILE)
            return ALBUMS_ITEMTYPE_PROFILE;
        else
            return ALBUMS_ITEMTYPE_CREATE;
    }

    /**
     * Scans the whole list and notifies every position whose id equals the given one, so
     * duplicates each refresh and no match does nothing.
     */
    public void notifyItemChangedById(Long id){
        for (int i = 0, size = mDataset.size(); i < size; i++)
            if (Objects.equals(mDataset.get(i).getId(), id))
                notifyItemChanged(i);
    }

    /**
     * Fields shared by both holder kinds. The views are nullable because the different row layouts
     * lack some of these ids. albumId and authorId are set during binding.
     */
    public static class ViewHolderBase extends BaseViewHolder
    {

        @BindView(R.id.image)
        @Nullable
        SimpleDraweeView mImageView;
        @BindView(R.id.image_container)
        @Nullable
        View mImageViewContainer;
        @BindView(R.id.title)
        @Nullable
        TextView title;
        @BindView(R.id.three_dots)
        @Nullable
        ImageView threeDots;

        /**
         * -1 marks a placeholder tile. onClick branches on it.
         */
        public long albumId;
        /**
         * Compared with the user id stored in Hawk under "extra_user_id" to decide whether the
         * viewer owns the album.
         */
        long authorId;

        @Inject
        AnalyticsHelper analyticsHelper;

        /**
         * Image size. ViewHolder computes it as a square column, ViewHolderFeatured copies it from
         * the inflated layout params.
         */
        public int width;
        public int height;

        public ViewHolderBase(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            BaseApplication.appComponent.inject(this);
        }
    }

    /**
     * Inner rather than static, so the delete flow can reach the adapter's profileAlbumInterface.
     * It is used for create and profile items.
     */
    public class ViewHolder extends ViewHolderBase implements View.OnClickListener {

        @BindView(R.id.wheretopost_collection_count)
        @Nullable
        TextView countText;
        @BindView(R.id.sync)
        @Nullable
        ImageView syncIcon;

        /**
         * Kept in a field so the menu click listener can dismiss the menu it belongs to.
         */
        PowerMenu editAlbumMenu = null;

        public ViewHolder(final ViewGroup root) {
            super(root);
            ButterKnife.bind(this, itemView);
            Context context = AlbumsHelper.getContextFromView(root);

            if (mImageView != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();

                // Example: on a 1080 px screen with a 40 px start margin and a 20 px between
                // margin, 1080 - 80 - 20 = 980 px is left. Each of the two square columns is then
                // 490 px.
                float startEndMargins = 2 * context.getResources().getDimension(R.dimen.profile_gallery_startmargin);
                float betweenMargin = context.getResources().getDimension(R.dimen.profile_gallery_betweenmargin);
                float screenWidth = (float) (metrics.widthPixels) - startEndMargins - betweenMargin;
                int columnWidth = (int) (screenWidth / 2);

                layoutParams.height = columnWidth;
                layoutParams.width = columnWidth;
                width = columnWidth;
                height = columnWidth;
                mImageView.setLayoutParams(layoutParams);

                // The second argument is widthPixels / 20, which is 54 on a 1080 px screen.
                ImageLoadProgressBar progressBarImage = new ImageLoadProgressBar(context
                        .getResources().getColor(R.color.sketchar_blue), (int) (metrics.widthPixels / 20));
                // Albums are center-cropped. The broken-image and refresh icons are centered
                // inside on failure and retry.
                mImageView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                        .setProgressBarImage(progressBarImage)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                        .build());

            }

            // No null check here, so every layout built with this holder must contain
            // image_container.
            mImageViewContainer.setOnClickListener(this);

            // The sync icon is always hidden in these rows.
            if (syncIcon != null)
                syncIcon.setVisibility(View.GONE);

            if (threeDots != null)
                threeDots.setOnClickListener(this);
        }

        /**
         * Nothing happens unless isClickSafe allows it. A container tap either creates an album
         * (placeholder) or opens the album. A three-dots tap shows a delete menu only to the
         * owner.
         */
        @Override
        public void onClick(View v) {

            Context context = AlbumsHelper.getContextFromView(v);

            if (isClickSafe()) {

                if (v == mImageViewContainer) {

                    if (albumId == -1) {
                        Intent createAlbumIntent = new Intent(context, CreateAlbumActivity.class);

                        // When called from WhereToPostActivity, a different analytics event is
                        // sent and the new album is told not to add arts after it is made public.
                        if (context instanceof WhereToPostActivity) {
                            analyticsHelper.sendEvent("upload_flow_publish_create_new");
                            createAlbumIntent.putExtra(CreateAlbumActivity.SHOULD_ADD_ARTS_AFTER_PUBLIC, false);
                        } else {
                            analyticsHelper.sendEvent("usercollection_create_tap");
                        }
                        context.startActivity(createAlbumIntent);
                    } else {
                        // The cast requires the view's context to be an Activity.
                        AlbumActivity.Companion.launch((Activity) context, albumId);
                    }

                } else if (v == threeDots) {

                    // The menu appears only when authorId matches the stored user id, which
                    // defaults to 0 when none is stored.
                    if (authorId == (Long) Hawk.get("extra_user_id", Long.valueOf(0))) {

                        // If the font can't be loaded, no menu is shown.
                        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_regular);
                        if(typeface == null)
                            return;

                        // A single-item menu, so any item click means delete.
                        editAlbumMenu = new PowerMenu.Builder(context)
                                .addItem(new PowerMenuItem(context.getString(R.string.viewphoto_delete), false, R.drawable.delete_icon_red))
                                .setAnimation(MenuAnimation.DROP_DOWN)
                                .setMenuRadius(10f)
                                .setMenuShadow(10f)
                                .setTextColor(ContextCompat.getColor(context, R.color.black))
                                .setTextGravity(Gravity.START)
                                .setTextTypeface(typeface)
                                .setSelectedTextColor(ContextCompat.getColor(context, R.color.gray_light))
                                .setMenuColor(ContextCompat.getColor(context, R.color.gray_extra_light))
                                .setSelectedMenuColor(ContextCompat.getColor(context, R.color.gray_medium))
                                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                                    // Dismisses the menu, asks the activity-scoped MainViewModel
                                    // to delete albumId, and observes the LiveData result with the
                                    // activity as lifecycle owner.
                                    public void deleteAlbum(int position, PowerMenuItem item){
                                        editAlbumMenu.dismiss();

                                        // The context must be a BaseActivity for both the
                                        // ViewModelProvider and the observer.
                                        LiveData albumDeleteResult = new ViewModelProvider((BaseActivity) context).get(MainViewModel.class).deleteCollection(albumId);

                                        albumDeleteResult.observe((BaseActivity) context, data -> {
                                            showDeleteResult(context,(Boolean) data);
                                        });
                                    }

                                    // On success, shows a toast and refreshes through the adapter
                                    // callback if one is set. On failure, shows the no-internet
                                    // error alert.
                                    private void showDeleteResult(Context context, Boolean success){
                                        if(success) {
                                            Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show();
                                            if(profileAlbumInterface != null){
                                                profileAlbumInterface.refreshCollections();
                                            }
                                        } else {
                                            ((BaseActivity) context).alertError(context.getString(R.string.alert_message_no_internet));
                                        }
                                    }

                                    @Override
                                    public void onItemClick(int position, Object item) {
                                        deleteAlbum(position, (PowerMenuItem)item);
                                    }
                                })
                                .build();

                        // Anchors the menu below the tapped three-dots view.
                        editAlbumMenu.showAsDropDown(v);
                    }
                }
            }
        }
    }

    /**
     * Used for feed, view-more, featured-list and unknown item types. Taps open the author's
     * profile, the featured collections list for the placeholder, or the album.
     */
    public static class ViewHolderFeatured extends ViewHolderBase implements View.OnClickListener
    {
        @BindView(R.id.album_author_name)
        @Nullable
        TextView authorNameView;
        @BindView(R.id.wheretopost_collection_count)
        @Nullable
        TextView countText;

        /**
         * Filled from getAuthor_username and passed with authorId when opening the author's
         * profile.
         */
        String authorName;

        public ViewHolderFeatured(ViewGroup root) {
            super(root);
            ButterKnife.bind(this, root);

            final Context mContext = AlbumsHelper.getContextFromView(root);

            if(mImageView != null) {
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
                // Copied from the inflated layout params, not computed as in ViewHolder.
                width = layoutParams.width;
                height = layoutParams.height;
                ImageLoadProgressBar progressBarImage = new ImageLoadProgressBar(mContext.getResources()
                        .getColor(R.color.sketchar_blue), (int)(metrics.widthPixels/ 20));
                mImageView.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setProgressBarImage(progressBarImage)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                        .build());
            }

            // Dereferenced without a check, so featured layouts must contain image_container.
            mImageViewContainer.setOnClickListener(this);
            if(authorNameView != null)
                authorNameView.setOnClickListener(this);
        }

        /**
         * The author name is matched by view id. A container tap on the placeholder opens
         * FeaturedCollectionsActivity. Otherwise it shows the wait indicator and then launches the
         * album.
         */
        @Override
        public void onClick(View v) {

            Context context = AlbumsHelper.getContextFromView(v);

            if (isClickSafe()) {

                if(v.getId() == R.id.album_author_name){
                    ProfileActivity.startWithUserId((Activity) context, authorId, authorName);
                } else if (v == mImageViewContainer) {
                    if (albumId == -1) {
                        Intent intent = new Intent(context, FeaturedCollectionsActivity.class);
                        context.startActivity(intent);
                    } else {
                        ((BaseActivity) context).showWait();
                        AlbumActivity.Companion.launch((Activity) context, albumId);
                    }
                }
            }
        }
    }

    /**
     * CREATE and PROFILE build ViewHolder. FEED, VIEWMORE, FEATURED and any other type build
     * ViewHolderFeatured. Each layout root is cast to ViewGroup, so it must be one.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        BaseViewHolder vh;

        if(viewType == ALBUMS_ITEMTYPE_CREATE) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_album_fragment_page_item_create, parent, false);
            vh = new ViewHolder(v);
        }
        else if(viewType == ALBUMS_ITEMTYPE_PROFILE) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_album_fragment_page_item, parent, false);
            vh = new ViewHolder(v);
        }
        else if(viewType == ALBUMS_ITEMTYPE_FEED) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.featured_album_fragment_item_feed, parent, false);
            vh = new ViewHolderFeatured(v);
        }
        else if(viewType == ALBUMS_ITEMTYPE_VIEWMORE) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.featured_album_fragment_item_feed_viewmore, parent, false);
            vh = new ViewHolderFeatured(v);
        }
        else if(viewType == ALBUMS_ITEMTYPE_FEATURED) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.featured_album_fragment_item_inlist, parent, false);
            vh = new ViewHolderFeatured(v);
        }
        else {
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_album_fragment_page_item, parent, false);
            vh = new ViewHolderFeatured(v);
        }
        return vh;
    }

    /**
     * Binds in two stages: first the fields specific to the holder's subtype, then the shared
     * ViewHolderBase fields for every holder.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder HH, int position) {

        if(HH instanceof ViewHolderFeatured) {
            ViewHolderFeatured holder = (ViewHolderFeatured) HH;

            AlbumDbItem albumsDbItem = mDataset.get(position);

            holder.albumId = albumsDbItem.getId();
            // Placeholders have no author, so their author fields are left untouched.
            if(holder.albumId != -1) {
                if(holder.authorNameView != null)
                    holder.authorNameView.setText(albumsDbItem.getAuthor_name());
                holder.authorName = albumsDbItem.getAuthor_username();
            }

            if(holder.countText != null){
                Context mContext = AlbumsHelper.getContextFromView(holder.title);

                // INVISIBLE rather than GONE keeps the count's space in the row when the count is
                // zero.
                if(albumsDbItem.getEntries_count() > 0) {
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.countText.setText(String.valueOf(albumsDbItem.getEntries_count()));
                } else {
                    holder.countText.setVisibility(View.INVISIBLE);
                }
            }

        } else if(HH instanceof ViewHolder){
            ViewHolder holder = (ViewHolder) HH;

            AlbumDbItem albumsDbItem = mDataset.get(position);

            holder.albumId = albumsDbItem.getId();
            // Only real albums get a count. The create tile keeps its layout as inflated.
            if(holder.albumId != -1) {
                if(holder.countText != null){
                    if(albumsDbItem.getEntries_count() > 0) {
                        holder.countText.setVisibility(View.VISIBLE);
                        holder.countText.setText(String.valueOf(albumsDbItem.getEntries_count()));
                    } else {
                        holder.countText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // Both holder kinds extend ViewHolderBase, so this stage runs for every row after the
        // subtype stage.
        if(HH instanceof ViewHolderBase){
            ViewHolderBase holder = (ViewHolderBase) HH;
            Context mContext = AlbumsHelper.getContextFromView(holder.mImageViewContainer);
            AlbumDbItem albumsDbItem = mDataset.get(position);
            // Placeholders keep the image and title their layout defines.
            if(albumsDbItem.getId() != -1L) {
                holder.authorId = albumsDbItem.getAuthor_id();
                String imageUrl = albumsDbItem.getImage_url();

                if (holder.mImageView != null) {

                    // An empty URL shows the add-photo drawable instead of loading.
                    if (imageUrl.equals("")){
                        holder.mImageView.setImageResource(R.drawable.profile_add_photo);
                    } else
                        holder.mImageView.setImageURI(Uri.parse(imageUrl));
                }

                if(holder.title != null){
                    holder.title.setText(albumsDbItem.getTitle());
                }
            }

            // With two columns, even positions are the left column: 20 dp on the outer side and 3
            // dp on the inner side. The product with density is cast to int, so at 2.625 the
            // outer margin is 52 px. The container's parent must be a
            // ConstraintLayout.
            if(type == ALBUMS_TYPE_FEATURED_LIST){
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                if(position % 2 == 0) {
                    ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) holder.mImageViewContainer.getLayoutParams();
                    lp.setMarginStart((int)(20 * metrics.density));
                    lp.setMarginEnd((int)(3 * metrics.density));
                    holder.mImageViewContainer.setLayoutParams(lp);
                } else {
                    ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) holder.mImageViewContainer.getLayoutParams();
                    lp.setMarginStart((int)(3 * metrics.density));
                    lp.setMarginEnd((int)(20 * metrics.density));
                    holder.mImageViewContainer.setLayoutParams(lp);
                }
            }

            // Rows whose author isn't the stored user hide the three-dots icon.
            if(holder.authorId != (Long) Hawk.get("extra_user_id", Long.valueOf(0))) {
                if (holder.threeDots != null)
                    holder.threeDots.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rebuilds the list from the new cursor, diffs it against the current list and dispatches
     * fine-grained change notifications.
     */
    public void swapCursor(final Cursor cursor) {

        ArrayList<AlbumDbItem> newDataset = AlbumDbItem.toArrayList(cursor);

        // Unlike the constructors, an empty cursor here yields an empty list with no create tile.
        if(type == ALBUMS_TYPE_CURRENT_PROFILE && newDataset.size() > 0)
            newDataset.add(0, new AlbumDbItem(-1L));

        if(type == ALBUMS_TYPE_FEATURED_FEED)
            newDataset.add(new AlbumDbItem(-1L));

        // The diff is calculated on the calling thread.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AlbumDiffUtilsCallback(mDataset, newDataset));
        // The list is replaced before dispatch, so the bind calls it triggers read the new items.
        mDataset = newDataset;
        diffResult.dispatchUpdatesTo(this);
    }
}
