/*
 * Binds the profile_fragment_v2 layout, which has a RelativeLayout root holding a refreshable
 * RecyclerView, a ViewPager2 and a selection header. The header has close and delete controls, a
 * title and a ConstraintLayout Group. The layout also has profile title views, close and more
 * buttons, a plain View and a ComposeView. Both inflate overloads pass the inflated root to bind.
 * bind performs fourteen id lookups in a fixed order, aliases the root as relativeLayout6, and
 * builds the holder. If any lookup fails, it throws NullPointerException naming the first id not
 * found. The holder keeps references and sets no content itself.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ProfileFragmentV2Binding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind passes the same object as relativeLayout6.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout contestEntryRecyclerviewRefresh;

  @NonNull
  public final RecyclerView feedRecycler;

  /**
   * A HoldAllClicksRelativeLayout, the same custom view type used elsewhere in these bindings.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout headerBackgroundSelect;

  @NonNull
  public final ImageView headerSelectClose;

  /**
   * A CheckableImageView rather than a plain ImageView, so callers can use that class's own
   * methods on it.
   */
  @NonNull
  public final CheckableImageView headerSelectDelete;

  /**
   * A ConstraintLayout Group helper: changing its visibility changes that of the views it lists in
   * the layout XML, so hiding it affects several header views at once.
   */
  @NonNull
  public final Group headerSelectGroup;

  @NonNull
  public final TextView headerSelectTitle;

  @NonNull
  public final ImageView profileClose;

  /**
   * Typed only as View, so callers get no subclass methods from it without a cast.
   */
  @NonNull
  public final View profileHack;

  @NonNull
  public final ImageView profileMore;

  @NonNull
  public final ViewPager2 profilePager;

  @NonNull
  public final TextView profileTitleName;

  @NonNull
  public final ImageView profileTitleShadow;

  /**
   * Not looked up by id: bind assigns the root itself here, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout relativeLayout6;

  /**
   * A ComposeView shows nothing until a caller gives it Compose content.
   */
  @NonNull
  public final ComposeView userAchievements;

  /**
   * Private; only bind calls it, after all fourteen lookups return non-null views.
   */
  private ProfileFragmentV2Binding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout contestEntryRecyclerviewRefresh,
      @NonNull RecyclerView feedRecycler,
      @NonNull HoldAllClicksRelativeLayout headerBackgroundSelect,
      @NonNull ImageView headerSelectClose, @NonNull CheckableImageView headerSelectDelete,
      @NonNull Group headerSelectGroup, @NonNull TextView headerSelectTitle,
      @NonNull ImageView profileClose, @NonNull View profileHack, @NonNull ImageView profileMore,
      @NonNull ViewPager2 profilePager, @NonNull TextView profileTitleName,
      @NonNull ImageView profileTitleShadow, @NonNull RelativeLayout relativeLayout6,
      @NonNull ComposeView userAchievements) {
    this.rootView = rootView;
    this.contestEntryRecyclerviewRefresh = contestEntryRecyclerviewRefresh;
    this.feedRecycler = feedRecycler;
    this.headerBackgroundSelect = headerBackgroundSelect;
    this.headerSelectClose = headerSelectClose;
    this.headerSelectDelete = headerSelectDelete;
    this.headerSelectGroup = headerSelectGroup;
    this.headerSelectTitle = headerSelectTitle;
    this.profileClose = profileClose;
    this.profileHack = profileHack;
    this.profileMore = profileMore;
    this.profilePager = profilePager;
    this.profileTitleName = profileTitleName;
    this.profileTitleShadow = profileTitleShadow;
    this.relativeLayout6 = relativeLayout6;
    this.userAchievements = userAchievements;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved, and the caller must
   * attach getRoot() itself.
   */
  @NonNull
  public static ProfileFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs; parent still
    // supplies layout params when given.
    View root = inflater.inflate(R.layout.profile_fragment_v2, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view; when
    // several are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.contest_entry_recyclerview_refresh;
      SwipeRefreshLayout contestEntryRecyclerviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contestEntryRecyclerviewRefresh == null) {
        break missingId;
      }

      id = R.id.feed_recycler;
      RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.header_background_select;
      HoldAllClicksRelativeLayout headerBackgroundSelect = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundSelect == null) {
        break missingId;
      }

      id = R.id.header_select_close;
      ImageView headerSelectClose = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectClose == null) {
        break missingId;
      }

      id = R.id.header_select_delete;
      CheckableImageView headerSelectDelete = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectDelete == null) {
        break missingId;
      }

      id = R.id.header_select_group;
      // The Group is looked up like any other child, so the layout must give it this id.
      Group headerSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectGroup == null) {
        break missingId;
      }

      id = R.id.header_select_title;
      TextView headerSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectTitle == null) {
        break missingId;
      }

      id = R.id.profile_close;
      ImageView profileClose = ViewBindings.findChildViewById(rootView, id);
      if (profileClose == null) {
        break missingId;
      }

      id = R.id.profile_hack;
      // Only presence is checked here; any View subclass with this id is accepted.
      View profileHack = ViewBindings.findChildViewById(rootView, id);
      if (profileHack == null) {
        break missingId;
      }

      id = R.id.profile_more;
      ImageView profileMore = ViewBindings.findChildViewById(rootView, id);
      if (profileMore == null) {
        break missingId;
      }

      id = R.id.profile_pager;
      ViewPager2 profilePager = ViewBindings.findChildViewById(rootView, id);
      if (profilePager == null) {
        break missingId;
      }

      id = R.id.profile_title_name;
      TextView profileTitleName = ViewBindings.findChildViewById(rootView, id);
      if (profileTitleName == null) {
        break missingId;
      }

      id = R.id.profile_title_shadow;
      ImageView profileTitleShadow = ViewBindings.findChildViewById(rootView, id);
      if (profileTitleShadow == null) {
        break missingId;
      }

      // The cast comes after thirteen lookups, so a missing earlier view is reported as a
      // NullPointerException before a wrong root type could raise ClassCastException here.
      RelativeLayout relativeLayout6 = (RelativeLayout) rootView;

      id = R.id.user_achievements;
      ComposeView userAchievements = ViewBindings.findChildViewById(rootView, id);
      if (userAchievements == null) {
        break missingId;
      }

      // The root is cast once more for rootView; rootView and relativeLayout6 end up as the same
      // object.
      return new ProfileFragmentV2Binding((RelativeLayout) rootView, contestEntryRecyclerviewRefresh,
          feedRecycler, headerBackgroundSelect, headerSelectClose, headerSelectDelete,
          headerSelectGroup, headerSelectTitle, profileClose, profileHack, profileMore, profilePager,
          profileTitleName, profileTitleShadow, relativeLayout6, userAchievements);
    }
    // Example: if every view up to profile_more exists but profile_pager is absent, id equals
    // R.id.profile_pager, and the message ends in that resource's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
