/*
 * Binds one contest to a card that shows a title, a rounded cover image, a horizontal strip of
 * entry previews and a label counting down to the contest end. The constructor binds views with
 * ButterKnife, injects analytics and sets up the image styling. onBind stores the contest's id,
 * author and url, fills the views, reuses the entry adapter across binds and replaces any running
 * countdown with a new one. Taps on the title or the more button open ContestActivity with the
 * stored contestId. Most views are optional because the same holder serves layouts that lack some
 * of them.
 */
package gartevo.sketchar.explore.viewholders;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;

import javax.inject.Inject;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.contests.ContestActivity;
import gartevo.sketchar.contests.ContestEntryAdapter;
import gartevo.sketchar.contests.RefreshContestEntriesInterface;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.database.table.items.ContestDbItem;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;

public class ViewHolder extends BaseViewHolder {
    /**
     * Filled by appComponent.inject in the constructor and read only in onViewClicked.
     */
    @Inject
    AnalyticsHelper analyticsHelper;

    @BindView(R.id.challenge_image)
    @Nullable
    public SimpleDraweeView contestImage;

    @BindView(R.id.contest_title)
    public TextView contestTitle;

    @BindView(R.id.contest_entry_recyclerview)
    @Nullable
    public RecyclerView contestEntryRecyclerview;

    @BindView(R.id.contest_small_image_container)
    @Nullable
    CardView contestSmallImageContainer;

    @BindView(R.id.contest_more_button)
    View contestMoreButton;

    @BindView(R.id.challenge_block_container)
    @Nullable
    public View challengeBlockContainer;

    @BindView(R.id.challenge_timer)
    @Nullable
    public TextView challengeTimer;

    /**
     * Created on the first bind that has a preview strip, then reused; later binds only swap its
     * cursor.
     */
    public ContestEntryAdapter adapter = null;

    public long authorId;
    public String url;
    /**
     * Stays -1 until onBind receives a non-null item, so a tap before that opens ContestActivity
     * with -1.
     */
    public long contestId = -1;

    RefreshContestEntriesInterface refreshContestEntriesInterface;

    public ViewHolder(ViewGroup root, RefreshContestEntriesInterface refreshContestEntriesInterface) {
        super(root);

        // Views must be bound before the next lines run, because the context is read from the
        // bound contestTitle.
        ButterKnife.bind(this, root);
        BaseApplication.appComponent.inject(this);

        Context context = AlbumsHelper.getContextFromView(contestTitle);

        if (contestImage != null) {
            // The corner radius scales with screen density, e.g. 24 at density 3.0 gives 72 px
            // corners. The cast requires the view's context to be a BaseActivity, or the
            // constructor throws a ClassCastException.
            GenericDraweeHierarchy gdh = GenericDraweeHierarchyBuilder
                        .newInstance(context.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setRoundingParams(RoundingParams.fromCornersRadius(24*((BaseActivity)context).getDensity()))
                        .setOverlay(context.getResources().getDrawable(R.drawable.challenge_shadow) )
                        .build();

            contestImage.setHierarchy(gdh);
        }

        this.refreshContestEntriesInterface = refreshContestEntriesInterface;
    }

    public void onBind(ContestDbItem contestDbItem) {
        Context context = AlbumsHelper.getContextFromView(contestTitle);

        // A null item hides the whole challenge block instead of binding anything.
        if(contestDbItem != null ) {
            if (challengeBlockContainer != null)
                challengeBlockContainer.setVisibility(View.VISIBLE);

            contestTitle.setText(contestDbItem.getName());

            contestId = contestDbItem.getId();
            authorId = contestDbItem.getAuthor_id();
            url = contestDbItem.getUrl();

            // With a null url the image view is not updated, so it keeps whatever it showed
            // before.
            if (url != null && contestImage != null) {
                Uri uri = Uri.parse(url);

                contestImage.setImageURI(uri);
            }

            if (contestEntryRecyclerview != null) {
                SketchARDatabaseHelper sketchARDatabaseHelper = SketchARDatabaseHelper.getInstanceToRead(context);
                // Reads the entry previews for this contest; the adapter takes ownership of this
                // cursor.
                Cursor cursor = sketchARDatabaseHelper.getContestEntriesPreview(contestDbItem.getId());

                // The layout manager and adapter are set only once per holder; a recycled holder
                // hands the new cursor to the existing adapter.
                if (adapter == null) {
                    contestEntryRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    adapter = new ContestEntryAdapter(context, cursor, 1, "", refreshContestEntriesInterface);
                    contestEntryRecyclerview.setAdapter(adapter);
                } else {
                    adapter.swapCursor(context, cursor);
                }
            }

            // Stops the countdown from a previous bind so a recycled holder does not keep writing
            // another contest's end time into the label.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            final long now = Calendar.getInstance().getTimeInMillis();
            // ends_at is in seconds and is converted to milliseconds; if it lies 90 seconds after
            // now, the timer below runs for 90,000 ms and ticks about 90 times.
            final long endsAt = contestDbItem.getEnds_at() * 1000L;

            // The block above has just cleared timer, so this check always passes and every bind
            // starts a fresh countdown.
            if (timer == null) {
                if (challengeTimer != null)
                    challengeTimer.setVisibility(View.VISIBLE);

                // The countdown duration is the time left until endsAt. The label is rebuilt from
                // endsAt and the clock on each one-second tick, not from millisUntilFinished.
                timer = new CountDownTimer(endsAt - now, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // With an end time of zero or less, ticks leave the label unchanged.
                        if (endsAt > 0) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();

                            // Builds an abbreviated relative phrase from endsAt to the current
                            // time at one-second resolution. The phrase is lowercased and put in
                            // place of the {{time}} placeholder in the challenge_preview_timer
                            // string.
                            String relativeString = DateUtils.getRelativeTimeSpanString(endsAt, currentTime, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
                            String tmpText = context.getString(R.string.challenge_preview_timer);
                            String timeText = tmpText.replace("{{time}}", relativeString.toLowerCase());

                            // A layout without a timer label has nothing to update, so the
                            // countdown cancels itself.
                            if (challengeTimer != null)
                                challengeTimer.setText(timeText);
                            else
                                cancel();
                        }
                    }

                    // Runs when the countdown reaches zero. INVISIBLE hides the label but keeps
                    // its space in the layout.
                    public void onFinish() {
                        if (challengeTimer != null)
                            challengeTimer.setVisibility(View.INVISIBLE);

                        cancel();
                    }
                }.start();

            }
        }else{
            if (challengeBlockContainer != null)
                challengeBlockContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the single countdown for this holder so the next onBind can cancel it.
     */
    public CountDownTimer timer = null;

    @OnClick({R.id.contest_more_button, R.id.contest_title})
    public void onViewClicked(View view) {
        Context context = AlbumsHelper.getContextFromView(contestTitle);

        // Both ids take the same path. The analytics event is sent only in layouts that include
        // challengeBlockContainer, and the view's context must be an Activity for the cast.
        switch (view.getId()) {
            case R.id.contest_title:
            case R.id.contest_more_button:
                if (challengeBlockContainer != null) {
                    analyticsHelper.sendEvent("feed_weekly_challenge_tapped");
                }
                ContestActivity.startActivity((Activity) context, contestId);
                break;
        }
    }
}
