/*
 * Lists contests read once from a cursor at construction and binds each one to a row with a title,
 * an optional image, a pro icon and a checkbox. The user's level comes from the stored
 * extra_access_lvl together with NavigationHelper.boughtState. It is computed at bind time for the
 * icon and again at click time for the tap. Binding copies the id, position, access level and
 * freePublish into the holder, and onClick uses them either to open the paywall or to toggle the
 * checkbox and report the choice to WhereToPostActivity.
 */
package gartevo.sketchar.choose;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import gartevo.sketchar.NavigationHelper;
import gartevo.sketchar.application.BindingViewHolder;
import gartevo.sketchar.application.DebouncedClickViewHolder;
import gartevo.sketchar.base.table.items.ContestDbItem;
import gartevo.sketchar.databinding.ContestsChooserItemBinding;
import gartevo.sketchar.purchase.PaywallActivity;
import gartevo.sketchar.selectgallery.helpers.PhoneAlbumsHelper;

// One row per contest: selection state, a pro badge for locked contests, and taps that select a contest or open the paywall.
public class ContestsAdapter extends RecyclerView.Adapter<ContestsAdapter.ContestViewHolder> {
   ArrayList<ContestDbItem> contests;
   /**
    * When true, locked contests show no pro icon and can be selected without the paywall.
    */
   Boolean freePublish = false;

   @Override
   public final int getItemCount() {
      return this.contests.size();
   }

   @Override
   public final void onBindViewHolder(ContestsAdapter.ContestViewHolder holder, int position) {
      ContestsAdapter.ContestViewHolder viewHolder = (ContestsAdapter.ContestViewHolder)holder;
      ContestDbItem contest = this.contests.get(position);
      (viewHolder.getBinding()).contestTitle.setText(contest.getName());
      viewHolder.contestId = contest.getId();
      viewHolder.position = position;
      // The holder keeps its own copies because onClick has no access to the adapter.
      viewHolder.freePublish = this.freePublish;
      PhoneAlbumsHelper.findActivityContext((viewHolder.getBinding()).contestTitle);
      // A null or empty URL hides the image with INVISIBLE, which keeps its space in the row.
      if(contest.getUrl() != null && !contest.getUrl().equals("")) {
         Uri imageUri = Uri.parse(contest.getUrl());
         (viewHolder.getBinding()).contestAuthorImage.setImageURI(imageUri);
         (viewHolder.getBinding()).contestAuthorImage.setVisibility(View.VISIBLE);
      } else {
         (viewHolder.getBinding()).contestAuthorImage.setVisibility(View.INVISIBLE);
      }

      // A null access level counts as 0, which a default userLvl of 0 already meets.
      viewHolder.contestAccessLvl = contest.getAccess_level() == null ? 0 : contest.getAccess_level();
      boolean isPremium = false;
      Integer settings = Hawk.get("extra_access_lvl", 0);
      int userLvl = settings.intValue();
      // Example: a stored level of 0 with boughtState true gives userLvl 1, while a stored level
      // of 2 stays 2 whether bought or not.
      if(userLvl == 0 && ((Boolean)NavigationHelper.boughtState.getValue()).booleanValue()) {
         isPremium = true;
      } else {
         isPremium = false;
      }

      // A purchase without a stored access level counts as level 1.
      if(isPremium) {
         userLvl = 1;
      }

      // Example: a level-2 contest with userLvl 1 shows the icon, unless freePublish is on.
      if(userLvl < viewHolder.contestAccessLvl && !this.freePublish.booleanValue()) {
         (viewHolder.getBinding()).contestProIcon.setVisibility(View.VISIBLE);
      } else {
         (viewHolder.getBinding()).contestProIcon.setVisibility(View.INVISIBLE);
      }

      (viewHolder.getBinding()).contestCheckbox.setChecked(WhereToPostActivity.getSelectedContest() == viewHolder.contestId);
   }

   @Override
   public final ContestsAdapter.ContestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ContestsChooserItemBinding binding = ContestsChooserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      // Sizes each row to the layout manager's full width and keeps the height from the inflated
      // layout; parent must be a RecyclerView with a layout manager.
      RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(((RecyclerView)parent).getLayoutManager().getWidth(), binding.getRoot().getLayoutParams().height);
      binding.getRoot().setLayoutParams(params);
      ContestsAdapter.ContestViewHolder contestViewHolder = new ContestsAdapter.ContestViewHolder(binding);
      return contestViewHolder;
   }

   public ContestsAdapter(Cursor c, Boolean freePublish) {
      this.contests = ContestDbItem.Companion.fromCursor(c);
      this.freePublish = freePublish;
   }

   public static class ContestViewHolder extends BindingViewHolder<ContestsChooserItemBinding> implements View.OnClickListener {
      /**
       * Stays -1 until the holder is first bound.
       */
      long contestId = -1L;
      public Boolean freePublish = false;
      public int contestAccessLvl;
      public int position;

      public ContestViewHolder(ContestsChooserItemBinding binding) {
         super(binding);
         Resources res = binding.getRoot().getContext().getResources();
         com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(res);
         // CENTER_CROP fills the image area and crops the edges.
         builder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
         com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = builder.build();
         binding.contestAuthorImage.setHierarchy(hierarchy);
         // The whole row is the click target.
         binding.getRoot().setOnClickListener(this);
      }

      @Override
      public final void onClick(View view) {
         if(DebouncedClickViewHolder.Companion.canClick()) {
            Context context = PhoneAlbumsHelper.findActivityContext((this.getBinding()).contestTitle);
            boolean isPremium = false;
            // Recomputes the level here, so a tap follows the current purchase state even if the
            // row was bound earlier.
            Integer settings = Hawk.get("extra_access_lvl", 0);
            int userLvl = settings.intValue();
            if(userLvl == 0 && ((Boolean)NavigationHelper.boughtState.getValue()).booleanValue()) {
               isPremium = true;
            } else {
               isPremium = false;
            }

            if(isPremium) {
               userLvl = 1;
            }

            // Same gate as the pro icon in onBindViewHolder; keep both in step when changing the
            // rule.
            if(userLvl < this.contestAccessLvl && !this.freePublish.booleanValue()) {
               if(context instanceof Activity) {
                  WhereToPostActivity activity = (WhereToPostActivity)context;
                  PaywallActivity.startActivity(activity, 13);
               }
            } else {
               (this.getBinding()).contestCheckbox.toggle();
               // The checkbox is toggled before the activity is told, and selectContest receives
               // both the row position and the contest id.
               if(context instanceof WhereToPostActivity) {
                  ((WhereToPostActivity)context).selectContest(this.position, this.contestId);
               }
            }
         }

      }
   }
}
