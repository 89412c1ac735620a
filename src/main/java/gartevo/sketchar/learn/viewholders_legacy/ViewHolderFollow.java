/*
 * Shows a follow prompt row for either Instagram (type 0) or TikTok (type 1) and records taps in
 * the default shared preferences under "extra_follow_clicked_int". onBind picks the network from
 * SchoolStatics.followClicked and the row position. On the first tap, onClick saves 1 or 2
 * depending on the network shown. On a later tap it collapses the row and saves 3. Either way, it
 * then asks the host screen to reload its list.
 */
package gartevo.sketchar.learn.viewholders_legacy;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BindingViewHolder;
import gartevo.sketchar.learn.SchoolStatics;
import gartevo.sketchar.contests.ContestsListActivity;
import gartevo.sketchar.databinding.ContestEntryItemFollowBinding;
import gartevo.sketchar.main.SchoolToMainInterface;

public class ViewHolderFollow
        extends BindingViewHolder<ContestEntryItemFollowBinding>
        implements View.OnClickListener {

    public int type;

    public ViewHolderFollow(ContestEntryItemFollowBinding binding) {
        super(binding);

        binding.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(view.getContext());

        // The first stored tap records 1 for Instagram or 2 for TikTok. Once any value is stored,
        // a tap shrinks the row to zero height with no margins and stores 3.
        if (sp.getInt("extra_follow_clicked_int", 0) == 0) {
            if (type == 0) {
                sp.edit().putInt("extra_follow_clicked_int", 1).apply();
            } else {
                sp.edit().putInt("extra_follow_clicked_int", 2).apply();
            }
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.topMargin  = 0;
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);

            sp.edit().putInt("extra_follow_clicked_int", 3).apply();
        }

        sp.getInt("extra_follow_clicked_int", 0);

        if (view.getContext() instanceof SchoolToMainInterface)
            ((SchoolToMainInterface) view.getContext()).reloadSchool();

        if (view.getContext() instanceof ContestsListActivity)
            ((ContestsListActivity) view.getContext()).reloadContests();
    }

    public void onBind(int position, int offerFrequency) {
        // With followClicked 0, the network alternates per block of offerFrequency positions,
        // which must be nonzero. With a frequency of 5, position 7 gives 7/5 = 1, so TikTok, and
        // position 12 gives 2 % 2 = 0, so Instagram. A value of 1 shows TikTok, and any other
        // value shows Instagram.
        if (SchoolStatics.followClicked == 0)
            this.type = (position / offerFrequency) % 2;
        else {
            if (SchoolStatics.followClicked == 1)
                this.type = 1;
            else
                this.type = 0;
        }

        if (this.type == 0) {
            getBinding().lessonTitle.setText(R.string.follow_instagram);
            getBinding().followImage.setImageResource(R.drawable.instagram_icon);
            getBinding().followBg.setBackgroundResource(R.drawable.instagram_bg);
        } else {
            getBinding().lessonTitle.setText(R.string.follow_tiktok);
            getBinding().followImage.setImageResource(R.drawable.tiktok_icon);
            getBinding().followBg.setBackgroundColor(getBinding().followBg.getContext().getResources().getColor(R.color.black));
        }

        // A value of 3 hides the whole row.
        if (SchoolStatics.followClicked == 3)
        	getBinding().getRoot().setVisibility(View.GONE);
    }
}
