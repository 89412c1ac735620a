/*
 * Feeds a vertical contest list from a database cursor, laying out a banners carousel, a featured
 * creator-of-the-week card, a section title and one row per contest. getItemViewType fixes each
 * row type's slot by position, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder maps positions back to cursor rows, fills each contest row with its own nested
 * entries adapter, asks the featured card to refresh from the network, and hands the banners
 * holder to each ContestFragment for rotation. The cursor is shared by all bindings, replaced
 * through swapCursor, and must be non-null once the list is measured.
 */
package gartevo.sketchar.explore;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.icu.text.RelativeDateTimeFormatter;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.hawk.Hawk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Date;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.contests.ContestActivity;
import gartevo.sketchar.contests.ContestEntryActivity;
import gartevo.sketchar.contests.ContestEntryAdapter;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.profile.ProfileActivity;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.server.response.auth.AuthResponse;
import gartevo.sketchar.server.response.contests.ContestEntryResponse;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.view.L;

import org.jetbrains.annotations.NotNull;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContestPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each bind moves this cursor's position before reading its columns, so the row read always
     * follows the last moveToPosition call.
     */
    Cursor contests;
    /**
     * Both stay -1 when the stored auth response cannot be read.
     */
    private int accessLevel = -1;
    private int userId = -1;

    /**
     * These view type ids are returned by getItemViewType and dispatched on in onCreateViewHolder.
     */
    public static final int EXPLORE_TYPE_TITLE = 0;
    public static final int EXPLORE_TYPE_BESTOF = 1;
    public static final int EXPLORE_TYPE_BANNERS = 2;
    public static final int EXPLORE_TYPE_CREATOROFTHEWEEK = 3;
    public static final int EXPLORE_TYPE_OTHER = 4;
    /**
     * Loads the signed-in user's access level and id from a Java-serialized AuthResponse stored in
     * the app-private file "Authresponse".
     */
    public ContestPageAdapter(Context context, Cursor contests) {
        this.contests = contests;

        try (FileInputStream fis = context.openFileInput("Authresponse");
             ObjectInputStream is = new ObjectInputStream(fis)) {
            AuthResponse response = (AuthResponse) is.readObject();
            accessLevel = response.getData().getAccess_level();
            userId = response.getData().getId();
        } catch (IOException e) {
            e.printStackTrace();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        // Adds three extra rows to the contests: the banners at 0, the featured card at 2 and the
        // title at 5. For example, 10 contests give 13 rows.
        return contests.getCount() + 3;
    }

    /**
     * Formats how long ago createdAt_long (epoch milliseconds) was, in years, in months of 365/12
     * days, in weeks, or, for anything under a week, as a platform relative span at second
     * resolution. Each unit count is a floored integer division.
     */
    public static String relativeTimeString(long createdAt_long){
        Date aWeekAgo = new Date(System.currentTimeMillis() - (7L * 24 * 60 * 60 * 1000) );
        Date aMonthAgo = new Date(System.currentTimeMillis() - (365L * 24 * 60 * 60 * 1000 / 12) );
        Date anYearAgo = new Date(System.currentTimeMillis() - (365L * 24 * 60 * 60 * 1000) );
        Date entryDate = new Date(createdAt_long);
        //if more than a year
        if (entryDate.before(anYearAgo)) {
            long time = System.currentTimeMillis() - createdAt_long;
            long years = time / (365L * 24 * 60 * 60 * 1000);
            return RelativeDateTimeFormatter.getInstance().format(years, RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.YEARS);
        }
        //if more than a month and less than a year
        if (entryDate.before(aMonthAgo)) {
            long time = System.currentTimeMillis() - createdAt_long;
            long months = time / (365L * 24 * 60 * 60 * 1000 / 12);
            return RelativeDateTimeFormatter.getInstance().format(months, RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.MONTHS);
        }
        //if more than a week and less than a month
        if (entryDate.before(aWeekAgo))  {
            long time = System.currentTimeMillis() - createdAt_long;
            long weeks = time / (7L * 24 * 60 * 60 * 1000);
            return RelativeDateTimeFormatter.getInstance().format(weeks, RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.WEEKS);
        }
        //if less than a week
        return DateUtils.getRelativeTimeSpanString(createdAt_long, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout is fixed: 0 is the banners, 2 the featured card and 5 the title; every other
        // position, including 1, 3 and 4, is a contest row.
        if (position == 0) return EXPLORE_TYPE_BANNERS;
        if (position == 1) return EXPLORE_TYPE_BESTOF;
        if (position == 2) return EXPLORE_TYPE_CREATOROFTHEWEEK;
        if (position == 5) return EXPLORE_TYPE_TITLE;
        return EXPLORE_TYPE_BESTOF;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the position, because onCreateViewHolder
        // already chose the class from the view type. The featured card issues a new network
        // request on every bind.
        if (holder instanceof ViewHolderTitle) {
            ViewHolderTitle vh_titile = (ViewHolderTitle) holder;
            vh_titile.contestTitle.setText(R.string.contests_all_title);
        } else if (holder instanceof ViewHolder) {
            int itemPos;
            ViewHolder vh = (ViewHolder) holder;
            // Maps the adapter position to a cursor row, skipping the non-contest slots. For
            // example, 1 gives 0, 3 and 4 give 1 and 2, 6 skips the title and gives 3, and with 10
            // contests the last position, 12, gives 9.
            if (position == 1) {
                itemPos = 0;
            } else if(position > 5){
                itemPos = position - 3;
            } else {
                itemPos = position - 2;
            }

            contests.moveToPosition(itemPos);

            Context context = AlbumsHelper.getContextFromView(vh.contestTitle);
            // With fewer than three contests, slots 3 and 4 can map past the cursor's end (with
            // one contest, position 3 gives itemPos 1), and the row is then left as inflated or as
            // it was last bound.
            if (itemPos < 0 || itemPos >= contests.getCount()) return;

            vh.contestTitle.setText(contests.getString(contests.getColumnIndex("name")));
            // onViewClicked opens this id; a holder that returned early above keeps its previous
            // value, or -1 if it was never filled.
            vh.contestId = contests.getInt(contests.getColumnIndex("_id"));
            vh.authorId = contests.getInt(contests.getColumnIndex("author_id"));
            String views_label = " " + context.getResources().getString(R.string.contest_views_label);
            // views_count is read as a string and shortened by ContestActivity.getShortLikesCount,
            // then the localized label is appended after a space.
            vh.contestViewtext.setText(ContestActivity.getShortLikesCount(contests.getString(contests.getColumnIndex("views_count"))) + views_label);
            vh.url = contests.getString(contests.getColumnIndex("url"));
            // A null url leaves whatever image the recycled holder showed last.
            if (vh.url != null) {
                Uri contestUri = Uri.parse(vh.url);
                vh.contestSmallImage.setImageURI(contestUri);
            }

            SketchARDatabaseHelper dbHelper = SketchARDatabaseHelper.getInstanceToRead(context);
            // These are the preview entries for this contest, queried by its _id, and they feed
            // the horizontal strip.
            Cursor contestsEntryPreview = dbHelper.getContestEntriesPreview(contests.getInt(contests.getColumnIndex("_id")));
            // The nested adapter and its horizontal layout manager are created once per holder;
            // recycled holders keep both and only swap in the new contest's cursor.
            if (vh.adapter == null) {
                vh.contestEntryRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                vh.adapter = new ContestEntryAdapter(AlbumsHelper.getContextFromView(vh.contestTitle), contestsEntryPreview, 1);
                vh.contestEntryRecyclerview.setAdapter(vh.adapter);
            }
            else
            {
                vh.adapter.swapCursor(contestsEntryPreview);
            }

            if (itemPos == 0) {
                vh.contestBottomMargin.setVisibility(View.GONE);
            }
            else
            {
                vh.contestBottomMargin.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderCreatorOfTheWeek)
        {
            ((ViewHolderCreatorOfTheWeek) holder).refreshFeaturedFromInternet();
        } else if (holder instanceof ViewHolderBanners) {
            // Banner rotation is driven from outside the adapter: every ContestFragment in the
            // hosting activity receives this holder. The view's context must be an
            // AppCompatActivity, or the cast throws.
            ViewHolderBanners viewHolderTitle = (ViewHolderBanners) holder;
            AppCompatActivity activity = (AppCompatActivity) AlbumsHelper.getContextFromView(viewHolderTitle.exploreViewpager);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ContestFragment)
                    ((ContestFragment)fragment).startBannerRotate(viewHolderTitle);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == EXPLORE_TYPE_TITLE) {
            // Inflated with attachToRoot false so that RecyclerView adds the view itself; the cast
            // requires each layout root to be a ViewGroup.
            ViewGroup vg = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_section_fragment_item_title, parent, false);
            holder = new ViewHolderTitle(vg);
        } else if (viewType == EXPLORE_TYPE_BESTOF) {
            ViewGroup vg = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_section_fragment_item, parent, false);
            holder = new ViewHolder(vg);
        } else if (viewType == EXPLORE_TYPE_BANNERS) {
            ViewGroup vg = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_section_fragment_item_banners, parent, false);
            holder = new ViewHolderBanners(vg);
        } else
        {
            // Every other view type, EXPLORE_TYPE_CREATOROFTHEWEEK among them, gets the featured
            // card layout.
            ViewGroup vg = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_section_fragment_item_creator_of_the_week, parent, false);
            holder = new ViewHolderCreatorOfTheWeek(vg);
        }
        return holder;
    }

    /**
     * Replaces the shared cursor and rebinds every row, recomputing the three fixed slots against
     * the new count; the previous cursor is not touched here.
     */
    public void swapCursor(Cursor contests) {
        this.contests = contests;
        notifyDataSetChanged();
    }


    /**
     * A contest row showing the title, the views count, the author image and a horizontal strip of
     * entry previews.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.contest_more_button)     ImageView contestMoreButton;

        @BindView(R.id.contest_white_bottom)    View contestBottomMargin;
        @BindView(R.id.contest_viewtext)        TextView contestViewtext;
        @BindView(R.id.contest_small_image_container) CardView contestSmallImageContainer;
        @BindView(R.id.contest_author_image)    SimpleDraweeView contestSmallImage;
        @BindView(R.id.contest_entry_recyclerview) RecyclerView contestEntryRecyclerview;
        @BindView(R.id.contest_title)           TextView contestTitle;

        /**
         * The nested entries adapter is created on the first bind and reused after that.
         */
        public ContestEntryAdapter adapter = null;
        public String url;
        /**
         * Filled on bind from the cursor's _id and author_id columns, so contestId stays -1 until
         * the first complete bind.
         */
        int contestId = -1, authorId;


        public ViewHolder(@NonNull ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);

            // Sets center-crop scaling for the author image. The context comes from contestTitle,
            // which ButterKnife.bind has just filled, so bind must run first.
            GenericDraweeHierarchy hierarchy =
                    GenericDraweeHierarchyBuilder.newInstance(AlbumsHelper.getContextFromView(contestTitle).getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .build();
            contestSmallImage.setHierarchy(hierarchy);
        }

        /**
         * Both ids open the same contest screen, and the context must be an Activity for the cast
         * to succeed.
         */
        @OnClick({R.id.contest_more_button, R.id.contest_title})
        public void onViewClicked(View view) {
            Context context = AlbumsHelper.getContextFromView(contestTitle);
            switch (view.getId()) {
                case R.id.contest_more_button:
                case R.id.contest_title:
                    ContestActivity.startActivity((Activity)context, contestId);
                    break;
            }
        }
    }

    /**
     * A banner carousel row: a ViewPager2 of banners with neighbouring pages peeking in, plus an
     * update message container.
     */
    static public class ViewHolderBanners extends RecyclerView.ViewHolder
    {
        /**
         * These views may be absent from the layout, in which case the fields stay null.
         */
        @Nullable @BindView(R.id.start_margin_first) View startMarginForFirstPos;
        @Nullable @BindView(R.id.end_margin) View endMargin;

        @BindView(R.id.newversion_message_container)
        View updateContainer;

        @BindView(R.id.newversion_update)
        TextView updateButton;

        Context context;

        private static final String EXTRA_FEATURED_ID = "extra_featured_id";

        @BindView(R.id.explore_viewpager)    ViewPager2 exploreViewpager;
        ExploreBannersAdapter adapter = null;

        public ViewHolderBanners(@NonNull ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);

            // Stored for the adapter below and for onUpdateClick, which cast it to
            // FragmentActivity and AppCompatActivity.
            context = AlbumsHelper.getContextFromView(parent);
            // When BaseActivity.isPlayVersion is false, the update message is hidden at
            // construction.
            if (!BaseActivity.isPlayVersion)
            {
                L.d("UPDATE", "UPDATE_AVAILABLE 0");
                updateContainer.setVisibility(View.GONE);
            }


            adapter = new ExploreBannersAdapter((FragmentActivity) context);
            exploreViewpager.setAdapter(adapter);


            // Clipping is turned off, and three pages are kept laid out on each side, so the
            // translated neighbour pages stay drawn at the edges.
            exploreViewpager.setClipChildren(false);
            exploreViewpager.setClipToPadding(false);
            exploreViewpager.setOffscreenPageLimit(3);
            // These pixel sizes are read once and reused by the transformer below on every scroll
            // frame.
            final int pageMargin = context.getResources().getDimensionPixelOffset(R.dimen.pageMargin);
            final int pageOffset = context.getResources().getDimensionPixelOffset(R.dimen.offset);


            exploreViewpager.setPageTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(@NonNull @NotNull View view, float position) {
                    // The page's parent is ViewPager2's inner RecyclerView, and that view's parent
                    // is the ViewPager2 itself.
                    ViewPager2 viewPager = (ViewPager2) view.getParent().getParent();
                    // Pulls each page toward the current one by its position times the summed gap.
                    // For example, pageOffset 20 px and pageMargin 10 px give -50 px at position
                    // 1, so the next page slides 50 px back and peeks in; position -1 gives +50.
                    final float offset = position * -(2 * pageOffset + pageMargin);

                    if (viewPager.getOrientation() == RecyclerView.HORIZONTAL) {
                        // In right-to-left layouts the horizontal shift is mirrored, so the
                        // neighbours peek in from the matching sides.
                        if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                            view.setTranslationX(-offset);
                        } else {
                            view.setTranslationX(offset);
                        }
                    } else {
                        view.setTranslationY(offset);
                    }
                }
            });

            // Starts at a fixed high index without animation; changeToNextBanner wraps to 0 once
            // the next index reaches the adapter's item count.
            exploreViewpager.setCurrentItem(1073741823, false);
        }

        public void changeToNextBanner()
        {
            // Advances one page with animation; when the next index would be at or past the
            // adapter's item count, it jumps back to the first page.
            int currentItem = exploreViewpager.getCurrentItem() + 1;
            if (currentItem >= adapter.getItemCount())
                exploreViewpager.setCurrentItem(0);
            else
                exploreViewpager.setCurrentItem(currentItem);
        }

        /**
         * Forwards the click to every ContestFragment in the hosting activity, so the stored
         * context must be an AppCompatActivity.
         */
        @OnClick(R.id.newversion_update)
        @Nullable
        public void onUpdateClick()
        {
            for (Fragment fragment : ((AppCompatActivity) context).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ContestFragment)
                    ((ContestFragment) fragment).onUpdateClicked();
            }
        }
    }

    /**
     * A featured creator card that shows either a looping preview video or a still image of the
     * featured contest entry, with the author's picture and names. Clicks on the author open the
     * profile, and clicks on the image open the entry.
     */
    static public class ViewHolderCreatorOfTheWeek extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.contest_mainimage)           SimpleDraweeView contestMainimage;
        @BindView(R.id.contest_author_image)        SimpleDraweeView contestAuthorImage;
        @BindView(R.id.contest_nickname)            TextView contestNickname;
        @BindView(R.id.contest_name)                TextView contestName;
        /**
         * Created lazily by refreshFeaturedFromInternet; refreshFeaturedFromDB dereferences it, so
         * it must run after that creation.
         */
        VideoView contestMainVideo;
        Context context;

        /**
         * The last URL loaded into the video, used to skip reloading the same clip.
         */
        String previousVideoUrl;
        int contestEntryId = -1, contestId = -1;
        int authorId;
        private String authorName;
        /**
         * Set once a clip has prepared, so later URL changes restart playback at once.
         */
        boolean isStarted = false;
        private static final String EXTRA_FEATURED_ID = "extra_featured_id";

        public ViewHolderCreatorOfTheWeek(@NonNull ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);
            context = AlbumsHelper.getContextFromView(parent);
            // Three of the four bound views route their clicks to onClick.
            contestMainimage.setOnClickListener(this);
            contestNickname.setOnClickListener(this);
            contestAuthorImage.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            Context context = AlbumsHelper.getContextFromView(view);
            switch (view.getId()) {
                case R.id.contest_author_image:
                case R.id.contest_nickname:
                    // authorId and authorName come from the last refreshFeaturedFromDB that found
                    // the entry; before that, authorId is 0 and authorName is null.
                    ProfileActivity.startWithUserId((Activity) context, authorId, authorName);
                    break;
                case R.id.contest_video:
                case R.id.contest_mainimage:
                    // Both ids are -1 until an entry has been loaded.
                    ContestEntryActivity.startActivity((Activity)context, contestId, contestEntryId);
                    break;

            }
        }

        /**
         * Reads the entry whose id is saved under EXTRA_FEATURED_ID and fills the card from it.
         * Hawk must hold an Integer there, so callers check for the key or store it first.
         */
        public void refreshFeaturedFromDB() {
            SketchARDatabaseHelper dbLocalHelper = SketchARDatabaseHelper.getInstanceToRead(context);
            Cursor contestEntry = dbLocalHelper.getContestEntry((Integer) Hawk.get(EXTRA_FEATURED_ID));
            // An empty result leaves the card as it was, and the cursor is closed either way.
            if (contestEntry.getCount() > 0) {
                contestEntry.moveToFirst();
                Uri contestUri = Uri.parse(contestEntry.getString(contestEntry.getColumnIndex("image_url")));

                String url = contestEntry.getString(contestEntry.getColumnIndex("preview_url_mp4"));

                // A non-empty mp4 preview URL switches the card to video; otherwise the still
                // image from image_url is shown and the video is hidden.
                if (url != null && !url.equals("")) {
                    contestMainimage.setVisibility(View.INVISIBLE);
                    contestMainVideo.setVisibility(View.VISIBLE);
                    // The clip is reloaded only when the view has none or the URL has changed, so
                    // repeated refreshes of the same entry keep playback running.
                    if ((contestMainVideo.getVideoUri() == null) || (!url.equals(previousVideoUrl))) {
                        Uri bannerUri = Uri.parse(url);
                        contestMainVideo.setVideoURI(bannerUri);
                        previousVideoUrl = url;
                        if (isStarted)
                            contestMainVideo.restart();
                    }

                    contestMainVideo.requestFocus();
                    // Playback starts only once the clip is prepared, which is also when isStarted
                    // becomes true.
                    contestMainVideo.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared() {
                            contestMainVideo.start();
                            isStarted = true;
                        }
                    });
                    contestMainVideo.setBackgroundColor(0x00000000);
                    contestMainVideo.setScaleType(ScaleType.CENTER_CROP);
                    contestMainVideo.setRepeatMode(2);
                } else {
                    contestMainVideo.setVisibility(View.INVISIBLE);
                    contestMainimage.setVisibility(View.VISIBLE);
                    contestMainimage.setImageURI(contestUri);
                }

                Uri authorUri = Uri.parse(contestEntry.getString(contestEntry.getColumnIndex("author_pic")));
                contestAuthorImage.setImageURI(authorUri);
                contestNickname.setText(String.format("@%s", contestEntry.getString(contestEntry.getColumnIndex("author_username"))));
                contestName.setText(contestEntry.getString(contestEntry.getColumnIndex("author_name")));
                contestEntry.getString(contestEntry.getColumnIndex("type"));
                // These columns are read as strings and then parsed, so a non-numeric value throws
                // NumberFormatException here.
                contestId = Integer.parseInt(contestEntry.getString(contestEntry.getColumnIndex("contest_id")));
                contestEntryId = Integer.parseInt(contestEntry.getString(contestEntry.getColumnIndex("_id")));
                authorId = Integer.parseInt(contestEntry.getString(contestEntry.getColumnIndex("author_id")));
                authorName = contestEntry.getString(contestEntry.getColumnIndex("author_username"));
            }
            contestEntry.close();
        }

        /**
         * On the first call, inserts a VideoView at index 0 of the image's parent, so it draws beneath the other
         * children and shares the image's layout params. The cached featured entry is shown first,
         * if an id was saved, before the current one is fetched.
         */
        public void refreshFeaturedFromInternet()
        {
            {
                if (contestMainVideo == null) {
                    contestMainVideo = new VideoView(context);
                    ConstraintLayout.LayoutParams constraitLayout = (ConstraintLayout.LayoutParams) contestMainimage.getLayoutParams();
                    contestMainVideo.setLayoutParams(constraitLayout);
                    ((ConstraintLayout) contestMainimage.getParent()).addView(contestMainVideo, 0);
                }

                // if user have downloaded featured video before - show it while it's downloading again
                if (Hawk.contains(EXTRA_FEATURED_ID))
                    refreshFeaturedFromDB();

                // download new information about featured contest's entry
                new SketchARApi(context).getFeaturedСontestEntry().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ContestEntryResponse>() {
                    @Override
                    public void call(ContestEntryResponse contestEntries) {
                        // Runs on the main thread. The response is written to the database, its id
                        // is saved, and the card is re-read from the database, so the cached path
                        // and the fresh path render the same way.
                        SketchARDatabaseHelper dbHelper = SketchARDatabaseHelper.getInstance(context);
                        dbHelper.updateContestEntry(contestEntries);

                        // save featured contest id
                        Hawk.put(EXTRA_FEATURED_ID, contestEntries.getData().getId());

                        // refresh contestentry.
                        refreshFeaturedFromDB();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, and the card keeps whatever the database last
                        // showed.
                        L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                    }
                });
            }
        }
    }


    /**
     * A plain title row; onBindViewHolder sets its text.
     */
    static public class ViewHolderTitle extends RecyclerView.ViewHolder
    {
        @BindView(R.id.contest_title)
        TextView contestTitle;

        public ViewHolderTitle(ViewGroup parent) {
            super(parent);
            ButterKnife.bind(this, parent);
            AlbumsHelper.getContextFromView(contestTitle);
        }
    }
}
