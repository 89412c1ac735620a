/*
 * Shows the featured contest entry card: a video preview or image, the author's picture, names,
 * verification mark, an NFT icon and a repositioned pro icon. refreshFeaturedFromInternet first
 * redraws from the database when Hawk has a stored featured id. It then requests the featured
 * entry from SketchARApi; on success it saves the entry to the database, stores its id in Hawk and
 * redraws. refreshFeaturedFromDB reads the entry by the stored id and fills the card. If no entry
 * is found, it collapses the container to zero height. Taps on the author picture or nickname open
 * the profile; taps on the image or video open the entry.
 */
package gartevo.sketchar.explore.viewholders;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import javax.inject.Inject;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.contests.ContestEntryActivity;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.database.table.items.ContestEntryDbItem;
import gartevo.sketchar.profile.ProfileActivity;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.server.ErrorCode;
import gartevo.sketchar.server.response.BaseResponse;
import gartevo.sketchar.server.response.contests.ContestEntryResponse;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.view.ImageLoadProgressBar;

public class ViewHolderCreatorOfTheWeek extends BaseViewHolder implements View.OnClickListener {
    @BindView(R.id.contest_author_image)
    public SimpleDraweeView contestAuthorImage;

    @BindView(R.id.contest_nickname)
    public TextView contestNickname;

    @BindView(R.id.contest_mainimage)
    public SimpleDraweeView contestMainimage;

    @BindView(R.id.creator_of_the_week_layout)
    ConstraintLayout creatorLayout;

    @BindView(R.id.creator_of_the_week_nft)
    View nftIcon;

    @BindView(R.id.creator_of_the_week_prize_text)
    View prize;

    @BindView(R.id.creator_of_the_week_lock)
    View proIcon;

    @BindView(R.id.verification_icon)
    View verificationIcon;

    @BindView(R.id.creator_of_the_week_container)
    View wholeContainer;

    @BindView(R.id.contest_mainvideo)
    public StyledPlayerView containerVideo;

    @BindView(R.id.contest_name)
    TextView contestName;
    @BindView(R.id.guideline15)
    View guidline;
    /**
     * Taken from the root view in the constructor and used for database access, resources, video
     * playback and the Activity casts in the click handlers.
     */
    Context context;
    long authorId;
    private String authorName;
    private int containerHeight;
    String previousVideoUrl;

    @Inject
    SketchARApi sketchARApi;

    /**
     * Hawk key for the id of the last fetched featured entry; written by the network callback and
     * read by refreshFeaturedFromDB.
     */
    private static final String EXTRA_FEATURED_ID = "extra_featured_id";

    public ViewHolderCreatorOfTheWeek(ViewGroup root) {
        super(root);

        ButterKnife.bind(this, root);
        // Saves the height from the layout so it can be restored after the empty case sets it to
        // 0.
        containerHeight = wholeContainer.getLayoutParams().height;

        context = AlbumsHelper.getContextFromView(root);

        contestMainimage.setOnClickListener(this);
        contestNickname.setOnClickListener(this);
        contestAuthorImage.setOnClickListener(this);
        // All four views share onClick; the switch there decides between profile and entry.
        containerVideo.setOnClickListener(this);
    }

    /**
     * contestEntryId stays -1 until a featured entry is loaded, so an earlier tap on the image
     * opens ContestEntryActivity with -1.
     */
    long contestId = -1;
    long contestEntryId = -1;
    boolean isStarted = false;

    @Override
    public void onClick(View view) {
        if (isClickSafe()) {
            Context context = AlbumsHelper.getContextFromView(view);

            switch (view.getId()) {
                // Author picture and nickname open the profile; every other registered view, the
                // main image or the video, falls through to the entry screen.
                case R.id.contest_author_image:
                case R.id.contest_nickname:
                    ProfileActivity.startWithUserId((Activity) context, authorId, authorName);
                    break;
                default:
                    ContestEntryActivity.startActivity((Activity) context, contestEntryId);
                    break;
            }
        }
    }

    public void refreshFeaturedFromDB() {
        SketchARDatabaseHelper sketchARDatabaseHelper = SketchARDatabaseHelper.getInstanceToRead(context);

        // Hawk returns null when the key is absent; the shown callers reach this only after the
        // key has been stored.
        Long id = Hawk.get(EXTRA_FEATURED_ID);

        // Only the first entry returned for the id is shown; an empty result takes the collapse
        // branch below.
        ArrayList<ContestEntryDbItem> contestEntries = ContestEntryDbItem.toArrayList(sketchARDatabaseHelper.getContestEntry(id));

        if (!contestEntries.isEmpty()) {
            ContestEntryDbItem contestEntryDbItem = contestEntries.get(0);
            // Restores the saved height, because an earlier call with no entry may have set it to
            // 0.
            wholeContainer.getLayoutParams().height = containerHeight;
            wholeContainer.setVisibility(View.VISIBLE);

            Uri uri = Uri.parse(contestEntryDbItem.getImage_url());
            String videoPreviewUrl = contestEntryDbItem.getPreview_url_mp4();

            // A non-empty mp4 preview takes precedence over the image; the image is made
            // INVISIBLE, so it keeps its space.
            if (videoPreviewUrl != null && !videoPreviewUrl.equals("")) {
                contestMainimage.setVisibility(View.INVISIBLE);
                containerVideo.setVisibility(View.VISIBLE);

                // Playback goes through BaseActivity.playVideo. Any existing player is released
                // first so it stops and frees its resources before the new one is attached. With
                // another kind of context, the video view is shown but no new playback starts.
                if (context instanceof BaseActivity) {
                    if (containerVideo.getPlayer() !=null)
                        containerVideo.getPlayer().release();

                    ((BaseActivity) context).playVideo(videoPreviewUrl, containerVideo);
                }
            } else {
                containerVideo.setVisibility(View.INVISIBLE);
                contestMainimage.setVisibility(View.VISIBLE);

                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                // The spinner is one twentieth of the screen width, e.g. 54 px on a 1080 px wide
                // screen.
                ImageLoadProgressBar progressBar = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), displayMetrics.widthPixels / 20);

                // The photo is centre-cropped, while the broken-image and retry icons are centred
                // inside without cropping.
                GenericDraweeHierarchy gdh = GenericDraweeHierarchyBuilder
                        .newInstance(context.getResources())
                        .setProgressBarImage(progressBar)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                        .build();

                contestMainimage.setHierarchy(gdh);
                contestMainimage.setImageURI(uri);
            }
            Uri authorPic = Uri.parse(contestEntryDbItem.getAuthor_pic());

            contestAuthorImage.setImageURI(authorPic);
            // Prefixes the username with @, e.g. artist becomes @artist.
            contestNickname.setText(String.format("@%s", contestEntryDbItem.getAuthor_username()));
            contestName.setText(contestEntryDbItem.getAuthor_name());

            contestEntryDbItem.getType();

            contestId = contestEntryDbItem.getContest_id();
            contestEntryId = contestEntryDbItem.getId();
            authorId = contestEntryDbItem.getAuthor_id();
            authorName = contestEntryDbItem.getAuthor_username();
            boolean isVerified = contestEntryDbItem.is_verified();

            verificationIcon.setVisibility(isVerified ? View.VISIBLE : View.INVISIBLE);

            String contract = contestEntryDbItem.getContract();
            String marketplaces = contestEntryDbItem.getMarketplaces();

            // The NFT icon shows when either the contract or the marketplaces string is non-empty.
            if((contract != null && !contract.equals("")) || (marketplaces != null && !marketplaces.equals(""))) {
                nftIcon.setVisibility(View.VISIBLE);

                ConstraintSet set = new ConstraintSet();
                set.clone(creatorLayout);
                // Anchors the pro icon's end to the start of the guideline and drops its start
                // constraint, so it sits just before the guideline instead of across the whole
                // layout.
                set.clear(proIcon.getId(), ConstraintSet.END);
                set.connect(proIcon.getId(), ConstraintSet.END, guidline.getId(), ConstraintSet.START);
                set.clear(proIcon.getId(), ConstraintSet.START);

                set.applyTo(creatorLayout);
            }else {
                nftIcon.setVisibility(View.GONE);

                ConstraintSet set = new ConstraintSet();
                set.clone(creatorLayout);
                // Clears both horizontal constraints and ties each side to the parent, which
                // centres the pro icon across the layout.
                set.clear(proIcon.getId(), ConstraintSet.START);
                set.clear(proIcon.getId(), ConstraintSet.END);
                set.connect(proIcon.getId(), ConstraintSet.START, creatorLayout.getId(), ConstraintSet.START);
                set.connect(proIcon.getId(), ConstraintSet.END, creatorLayout.getId(), ConstraintSet.END);

                set.applyTo(creatorLayout);
            }

        } else {
            // Zero height plus GONE and a new layout pass removes the card's space from its
            // parent.
            wholeContainer.getLayoutParams().height = 0;
            wholeContainer.setVisibility(View.GONE);
            wholeContainer.requestLayout();
        }
    }

    public void refreshFeaturedFromInternet() {
        // Shows the cached entry at once, before the network reply arrives.
        if (Hawk.contains(EXTRA_FEATURED_ID))
            refreshFeaturedFromDB();

        // sketchARApi is injected here rather than in the constructor, so it is not set until the
        // first call of this method.
        BaseApplication.appComponent.inject(this);

        sketchARApi.getFeaturedСontestEntry(new SketchARApi.ServerResult() {
            // Errors are ignored; the card keeps whatever the database refresh above showed.
            @Override
            public void onError(ErrorCode errorCode) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Responses of any other type are ignored and the card is left unchanged.
                if(response instanceof ContestEntryResponse) {
                    SketchARDatabaseHelper sketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(context);

                    ContestEntryResponse contestEntryResponse = (ContestEntryResponse) response;

                    sketchARDatabaseHelper.addOrReplaceContestEntry(contestEntryResponse);

                    // The id is stored before redrawing so refreshFeaturedFromDB reads the entry
                    // that was just saved.
                    Hawk.put(EXTRA_FEATURED_ID, contestEntryResponse.getData().getId());

                    refreshFeaturedFromDB();
                }
            }
        });
    }
}
