/*
 * Shows contests from a database cursor as a vertical list, with header rows at positions 0 and 4,
 * and maps every other adapter position back to a cursor row. Each contest row takes its title,
 * like count and state, views, update time and thumbnail from the cursor. Each row also nests a
 * horizontal list of entry previews, queried from the database per contest. The user's access
 * level and id are read once, in the constructor, from a serialized auth response, and they decide
 * whether a row's menu button shows. Clicks open the contest, toggle a like through the server
 * API, or open a flag/delete menu; liking and the menu need a saved auth token.
 */
package gartevo.sketchar.contests;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import io.americanexpress.busybee.BusyBee;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import gartevo.sketchar.MainActivity;
import gartevo.sketchar.R;
import gartevo.sketchar.account.AccountActivity;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.explore.ContestPageAdapter;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.server.response.auth.AuthResponse;
import gartevo.sketchar.server.response.contests.ContestResponse;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.view.CheckableImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContestPageAdapterOld extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read by moving this cursor. swapCursor replaces it, and the old cursor is not
     * closed here.
     */
    Cursor contests;

    /**
     * Both stay -1 when the auth file can't be read. -1 passes neither access test, so the
     * three-dot menu then stays hidden on every row.
     */
    private int accessLevel = -1;
    private int userId = -1;


    public ContestPageAdapterOld(Context context, Cursor contests) {
        this.contests = contests;

        // Reads the AuthResponse object serialized into the app-private file Authresponse. A
        // missing file or an unknown class only prints the stack trace.
        try (FileInputStream fis = context.openFileInput("Authresponse");
             ObjectInputStream is = new ObjectInputStream(fis)) {
            AuthResponse authresponse = (AuthResponse) is.readObject();

            accessLevel = ((AuthResponse) authresponse).getData().getAccessLevel();
            userId = ((AuthResponse) authresponse).getData().getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Type 0 is what getItemViewType returns for positions 0 and 4, and it gets the header
        // layout; every other type gets the contest row layout.
        if (viewType == 0) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_section_fragment_item_title, parent, false);
            viewHolder = new ViewHolderTitle(layout);
        } else {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_section_fragment_item, parent, false);
            viewHolder = new ViewHolder(layout);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        if (holder instanceof ViewHolderTitle) {
            // Only the header at position 0 gets the trending title; the header at position 4 gets
            // the all-contests title.
            if (pos == 0) {
                ((ViewHolderTitle)holder).contestTitle.setText(R.string.contests_trending_title);
            } else {
                ((ViewHolderTitle)holder).contestTitle.setText(R.string.contests_all_title);
            }

        } else if (holder instanceof ViewHolder) {
            ViewHolder viewholder = (ViewHolder)holder;
            int position;
            // Skips one header before position 4 and two after it. For example, position 1 reads
            // row 0, position 3 reads row 2, and position 5 reads row 3.
            if (pos > 4) {
                position = pos - 2;
            } else {
                position = pos - 1;
            }
            contests.moveToPosition(position);

            Context context = AlbumsHelper.getContextFromView(viewholder.contestTitle);

            viewholder.contestTitle.setText(contests.getString(contests.getColumnIndex("name")));
            viewholder.contestLikeCount2.setText(ContestActivity.getShortLikesCount(contests.getString(contests.getColumnIndex("likes_count"))));
            viewholder.contestId = contests.getInt(contests.getColumnIndex("_id"));
            viewholder.authorId = contests.getInt(contests.getColumnIndex("author_id"));

            // The stored is_liked flag is shown only while an auth token is saved; signed-out
            // users always see the like button unchecked.
            if (PreferenceManager.getDefaultSharedPreferences(context).getString("extra_auth_token_2", null) != null) {
                Log.d("positionContest", ":" + position + " " + (contests.getInt(contests.getColumnIndex("is_liked")) == 1));
                viewholder.contestLikeButton.setChecked(contests.getInt(contests.getColumnIndex("is_liked")) == 1);
            } else {
                Log.d("positionContest", ":" + position + " " + false);
                viewholder.contestLikeButton.setChecked(false);
            }

            String viewstring = context.getResources().getString(R.string.contest_views_label);
            viewholder.contestViewtext.setText(ContestActivity.getShortLikesCount(contests.getString(contests.getColumnIndex("views_count"))) +
                    viewstring);


            // Parses updated_at in the US locale with no zone in the pattern, so the device's
            // default time zone applies. minutes holds epoch milliseconds from Date.getTime. If
            // parsing fails, the time text keeps whatever it showed before.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            try {
                long minutes = sdf.parse(contests.getString(
                        contests.getColumnIndex("updated_at"))).getTime();
                String starttimestring = ContestPageAdapter.relativeTimeString(minutes);


                viewholder.contestTime.setText(starttimestring);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            viewholder.url = contests.getString(contests.getColumnIndex("url"));

            // With a null url, no image is set and the view keeps its current one.
            if (viewholder.url != null) {
                Uri uri = Uri.parse(viewholder.url);
                viewholder.contestSmallImage.setImageURI(uri);
            }

            // A fresh entries cursor is queried on every bind, on the thread that calls
            // onBindViewHolder.
            Cursor contestEntries = SketchARDatabaseHelper.getInstance(context).getContestEntriesPreview(contests.getInt(contests.getColumnIndex("_id")));

            // The nested adapter and its horizontal layout manager are created once per holder.
            // Later binds of a recycled holder only swap in the new entries cursor.
            if (viewholder.adapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                viewholder.contestEntryRecyclerview.setLayoutManager(layoutManager);
                viewholder.adapter = new ContestEntryAdapter(AlbumsHelper.getContextFromView(viewholder.contestTitle), contestEntries);
                viewholder.contestEntryRecyclerview.setAdapter(viewholder.adapter);
            } else {
                viewholder.adapter.swapCursor(contestEntries);
            }

            // The menu shows for level 2 or higher on the user's own contest, or for level 3 on
            // any contest. For example, with level 2 and userId 7, authorId 7 shows it and
            // authorId 8 hides it.
            if ((accessLevel >= 2 && userId == viewholder.authorId) || accessLevel == 3) {
                viewholder.contestThreeDot.setVisibility(View.VISIBLE);
            } else {
                viewholder.contestThreeDot.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Extra slots hold the headers at positions 0 and 4. The second header is only counted
        // once the three rows before it exist.
        return contests.getCount() < 3 ? contests.getCount() + 1 : contests.getCount() + 2;
    }

    /**
     * Positions 0 and 4 are headers whatever the cursor size. With three contests getItemCount is
     * 5, so position 4 is the second header, with no rows after it.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 4:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * Rebinds every visible row against the new cursor, using the same position-to-row mapping.
     */
    public void swapCursor(Cursor newCursor) {
        contests = newCursor;

        notifyDataSetChanged();
    }

    /**
     * A header row holding only the title text, which onBindViewHolder chooses by position.
     */
    public static class ViewHolderTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.contest_title) TextView contestTitle;

        /**
         * The constructor binds the title field; the context it fetches is not used further.
         */
        public ViewHolderTitle(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Context context = AlbumsHelper.getContextFromView(contestTitle);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These identify the bound contest. onBindViewHolder writes them and click handling reads
         * them; contestId stays -1 until the first bind.
         */
        int contestId = -1;
        int authorId;
        public String url;
        public ContestEntryAdapter adapter = null;

        @BindView(R.id.contest_title) TextView contestTitle;
        @BindView(R.id.contest_small_image) SimpleDraweeView contestSmallImage;
        @BindView(R.id.contest_small_image_container) CardView contestSmallImageContainer;
        @BindView(R.id.contest_time) TextView contestTime;
        @BindView(R.id.contest_slash) TextView contestSlash;
        @BindView(R.id.contest_viewtext) TextView contestViewtext;
        @BindView(R.id.contest_three_dot) ImageView contestThreeDot;
        @BindView(R.id.contest_entry_recyclerview) RecyclerView contestEntryRecyclerview;
        @BindView(R.id.contest_more_button) TextView contestMoreButton;
        @BindView(R.id.contest_like_bg) ImageView contestLikeBg;
        @BindView(R.id.contest_like_button) CheckableImageView contestLikeButton;
        @BindView(R.id.contest_like_count_2) TextView contestLikeCount2;

        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Context context = AlbumsHelper.getContextFromView(contestTitle);

            // Center-crop is set once per holder, so every thumbnail fills its container.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            contestSmallImage.setHierarchy(hierarchy);
        }


        /**
         * Title and more open the contest, the three like views toggle the like, and the dots open
         * the menu.
         */
        @OnClick({R.id.contest_title, R.id.contest_three_dot, R.id.contest_more_button, R.id.contest_like_bg, R.id.contest_like_button, R.id.contest_like_count_2})
        public void onViewClicked(View view) {
            Context context = AlbumsHelper.getContextFromView(contestTitle);

            switch (view.getId()) {
                case R.id.contest_title:
                case R.id.contest_more_button:
                    // The view's context is cast to Activity, so the row must be shown inside one.
                    ContestActivity.startActivity((Activity) context, contestId);
                    break;
                case R.id.contest_like_button:
                case R.id.contest_like_bg:
                case R.id.contest_like_count_2:
                    // Without a saved token, the server is not called: the like button is reset to
                    // unchecked and the account screen opens.
                    if (PreferenceManager.getDefaultSharedPreferences(context).getString("extra_auth_token_2", null) != null) {
                        toggleLike();
                    } else {
                        contestLikeButton.setChecked(false);
                        AccountActivity.startActivity((Activity)context);
                    }
                    break;
                case R.id.contest_three_dot:
                    if (PreferenceManager.getDefaultSharedPreferences(context).getString("extra_auth_token_2", null) != null) {
                        // Both the flag and delete action ids go to the menu, together with the
                        // contest, author and image url.
                        ArrayList<Integer> actions = new ArrayList<>();
                        actions.add(R.id.action_flag_contest);
                        actions.add(R.id.action_delete_contest);

                        // The menu is shown through the support fragment manager of the context
                        // cast to BaseActivity.
                        ContestMenu.newInstance(actions, contestId, authorId, url).show(((BaseActivity)context).getSupportFragmentManager(), "contest_menu");
                    } else {
                        AccountActivity.startActivity((Activity)context);
                    }
                    break;
            }
        }

        /**
         * Sends an unlike if the button is currently checked and a like otherwise. The new state
         * is set only after the server answers, so a failed call leaves the button as it was.
         */
        public void toggleLike() {
            final Context context = AlbumsHelper.getContextFromView(contestTitle);
            final SketchARDatabaseHelper mSketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(context);
            // Marks the app busy under the key like; the success and error callbacks both complete
            // it, so anything waiting on BusyBee is released either way.
            BusyBee.singleton().busyWith("like");

            SketchARApi api = new SketchARApi(context);

            if (contestLikeButton.isChecked()) {
                // The request runs on a new thread and the result arrives on the main thread.
                // There the database row is updated from the response, the button is set, and a
                // MainActivity host reloads its contests.
                api.unlikeСontest(String.valueOf(contestId))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ContestResponse>() {
                            @Override
                            public void call(ContestResponse contestResponse) {
                                mSketchARDatabaseHelper.updateContest(contestResponse);

                                contestLikeButton.setChecked(false);
                                if (context instanceof MainActivity)
                                    ((MainActivity) context).refreshContests();

                                ((BaseActivity)context).sendOneParamEvent("contest_unliked", "id", String.valueOf(contestId));
                                BusyBee.singleton().completed("like");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any failure is reported as a no-internet alert, shown only when
                                // the context is a BaseActivity.
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity)context).alertError(context.getString(R.string.alert_message_no_internet));
                                }
                                BusyBee.singleton().completed("like");
                            }
                        });
            } else {
                // Works like the unlike branch, but sends the contest_liked event and sets the
                // button to checked.
                api.likeСontest(String.valueOf(contestId))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ContestResponse>() {
                            @Override
                            public void call(ContestResponse contestResponse) {
                                mSketchARDatabaseHelper.updateContest(contestResponse);

                                contestLikeButton.setChecked(true);
                                if (context instanceof MainActivity)
                                    ((MainActivity) context).refreshContests();

                                ((BaseActivity)context).sendOneParamEvent("contest_liked", "id", String.valueOf(contestId));

                                BusyBee.singleton().completed("like");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity)context).alertError(context.getString(R.string.alert_message_no_internet));
                                }
                                BusyBee.singleton().completed("like");
                            }
                        });
            }
        }
    }
}
