/*
 * Shows a list of challenges inside a ComposeView. onBind passes the list and a click callback to
 * ViewHolderChallengeUiKt.setComposableFromJava. The callback receives the tapped contest id,
 * sends an analytics event when the layout has a challenge block, and opens ContestActivity. A
 * null list hides the ComposeView. The other bound fields are mirrored from ViewHolder so the
 * binding class can fill them.
 */
package gartevo.sketchar.explore.viewholders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.contests.ContestActivity;
import gartevo.sketchar.contests.ContestEntryAdapter;
import gartevo.sketchar.database.table.items.ContestDbItem;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;

public class ViewHolderChallenge extends BaseViewHolder {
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

    public ContestEntryAdapter adapter = null;

    public long authorId;
    public String url;
    public long contestId = -1;
    @BindView(R.id.challenge_composeview)
    @Nullable public ComposeView composeView;

    /**
     * Set by appComponent.inject in the constructor and used only inside the click callback from
     * onBind.
     */
    @Inject
    AnalyticsHelper analyticsHelper;

    public ViewHolderChallenge(ViewGroup root) {
        super(root);

        BaseApplication.appComponent.inject(this);
        ButterKnife.bind(this, root);

        Context context = AlbumsHelper.getContextFromView(contestTitle);
    }

    public void onBind(ArrayList<ContestDbItem> contestDbItems) {
        // Captured by the callback below and cast to Activity when a challenge is tapped, so the
        // view's context must be an Activity.
        Context context = AlbumsHelper.getContextFromView(contestTitle);

        if(contestDbItems != null){
            if (composeView != null)
                composeView.setVisibility(View.VISIBLE);

            // Without a ComposeView in the layout nothing is rendered, though the list is
            // non-null.
            if (composeView != null)
            ViewHolderChallengeUiKt.setComposableFromJava(composeView, contestDbItems, new Function1<Long, Unit>() {

                @Override
                public Unit invoke(Long aLong) {
                    if (challengeBlockContainer != null)
                        analyticsHelper.sendEvent("feed_weekly_challenge_tapped");

                    // Unboxes the tapped id; a null id would throw a NullPointerException here.
                    ContestActivity.startActivity((Activity) context, (long) aLong);

                    return null;
                }
            });

        }else{
                // A null list hides the ComposeView; GONE also removes its space from the layout.
                if (composeView != null)
                    composeView.setVisibility(View.GONE);
            }
    }
}
