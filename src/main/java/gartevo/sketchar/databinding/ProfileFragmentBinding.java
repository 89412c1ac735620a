/*
 * Binds the profile_fragment layout. inflate builds the view tree without attaching it, optionally
 * adds it to a parent, and hands the root to bind. bind looks up 33 children by id in a fixed
 * order and either returns an instance holding all of them or throws, naming the first absent id.
 * The views include an app bar with a collapsing toolbar, a ViewPager2 with a RecyclerView header,
 * a feed RecyclerView, a swipe-refresh layout, a ComposeView and several SimpleDraweeView images.
 * One further field, relativeLayout6, is the RelativeLayout root itself, the same object getRoot
 * returns.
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
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * Every public field is set once, by the private constructor that only bind calls, and keeps the
 * view found at that time for the life of the instance.
 */
public final class ProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final SwipeRefreshLayout contestEntryRecyclerviewRefresh;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView feedRecycler;

  @NonNull
  public final HoldAllClicksRelativeLayout headerBackgroundSelect;

  @NonNull
  public final ImageView headerSelectClose;

  @NonNull
  public final CheckableImageView headerSelectDelete;

  /**
   * A ConstraintLayout Group is a helper that sits in the tree with its own id, so bind finds it
   * like any other view; its visibility setting is applied to the views it references.
   */
  @NonNull
  public final Group headerSelectGroup;

  @NonNull
  public final TextView headerSelectTitle;

  @NonNull
  public final ConstraintLayout parallaxContainer;

  @NonNull
  public final ImageView profileClose;

  /**
   * Typed as plain View, so the binding accepts any class under this id and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View profileHack;

  @NonNull
  public final ImageView profileMore;

  @NonNull
  public final ImageView profileMoreScrolled;

  @NonNull
  public final CheckableImageView profileNotifications;

  @NonNull
  public final ViewPager2 profilePager;

  @NonNull
  public final RecyclerView profilePagerHeader;

  @NonNull
  public final RelativeLayout profilePagerHeaderContainer;

  @NonNull
  public final TextView profileTitleName;

  @NonNull
  public final ImageView profileTitleShadow;

  @NonNull
  public final ImageView profileTitleShadow2;

  @NonNull
  public final CheckableImageView profileUpload;

  @NonNull
  public final ConstraintLayout profileUserinfoContainer;

  /**
   * Same object as rootView, taken in bind by casting the root rather than by lookup; changes made
   * through either field affect one view.
   */
  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * A host for Jetpack Compose UI; the binding only holds the view and sets no content on it.
   */
  @NonNull
  public final ComposeView userAchievements;

  @NonNull
  public final TextView userButton;

  /**
   * userImage and userImageBackground share the SimpleDraweeView type but are distinct views, each
   * found under its own id.
   */
  @NonNull
  public final SimpleDraweeView userImage;

  @NonNull
  public final SimpleDraweeView userImageBackground;

  @NonNull
  public final CardView userImageContainer;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userUnderbutton;

  @NonNull
  public final TextView userUsername;

  @NonNull
  public final ImageView verificationIcon;

  /**
   * Parameters follow the field order, and many share a type, such as the ImageView, TextView and
   * CheckableImageView groups. Two of the same type swapped at the call in bind would still
   * compile but would store each view in the other's field.
   */
  private ProfileFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout,
      @NonNull SwipeRefreshLayout contestEntryRecyclerviewRefresh,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView feedRecycler,
      @NonNull HoldAllClicksRelativeLayout headerBackgroundSelect,
      @NonNull ImageView headerSelectClose, @NonNull CheckableImageView headerSelectDelete,
      @NonNull Group headerSelectGroup, @NonNull TextView headerSelectTitle,
      @NonNull ConstraintLayout parallaxContainer, @NonNull ImageView profileClose,
      @NonNull View profileHack, @NonNull ImageView profileMore,
      @NonNull ImageView profileMoreScrolled,
      @NonNull CheckableImageView profileNotifications, @NonNull ViewPager2 profilePager,
      @NonNull RecyclerView profilePagerHeader,
      @NonNull RelativeLayout profilePagerHeaderContainer, @NonNull TextView profileTitleName,
      @NonNull ImageView profileTitleShadow, @NonNull ImageView profileTitleShadow2,
      @NonNull CheckableImageView profileUpload,
      @NonNull ConstraintLayout profileUserinfoContainer, @NonNull RelativeLayout relativeLayout6,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ComposeView userAchievements,
      @NonNull TextView userButton, @NonNull SimpleDraweeView userImage,
      @NonNull SimpleDraweeView userImageBackground, @NonNull CardView userImageContainer,
      @NonNull TextView userName, @NonNull TextView userUnderbutton,
      @NonNull TextView userUsername, @NonNull ImageView verificationIcon) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.contestEntryRecyclerviewRefresh = contestEntryRecyclerviewRefresh;
    this.coordinatorLayout = coordinatorLayout;
    this.feedRecycler = feedRecycler;
    this.headerBackgroundSelect = headerBackgroundSelect;
    this.headerSelectClose = headerSelectClose;
    this.headerSelectDelete = headerSelectDelete;
    this.headerSelectGroup = headerSelectGroup;
    this.headerSelectTitle = headerSelectTitle;
    this.parallaxContainer = parallaxContainer;
    this.profileClose = profileClose;
    this.profileHack = profileHack;
    this.profileMore = profileMore;
    this.profileMoreScrolled = profileMoreScrolled;
    this.profileNotifications = profileNotifications;
    this.profilePager = profilePager;
    this.profilePagerHeader = profilePagerHeader;
    this.profilePagerHeaderContainer = profilePagerHeaderContainer;
    this.profileTitleName = profileTitleName;
    this.profileTitleShadow = profileTitleShadow;
    this.profileTitleShadow2 = profileTitleShadow2;
    this.profileUpload = profileUpload;
    this.profileUserinfoContainer = profileUserinfoContainer;
    this.relativeLayout6 = relativeLayout6;
    this.toolbarLayout = toolbarLayout;
    this.userAchievements = userAchievements;
    this.userButton = userButton;
    this.userImage = userImage;
    this.userImageBackground = userImageBackground;
    this.userImageContainer = userImageContainer;
    this.userName = userName;
    this.userUnderbutton = userUnderbutton;
    this.userUsername = userUsername;
    this.verificationIcon = verificationIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout instance that relativeLayout6 holds.
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the layout root itself, which bind needs;
    // passing parent still lets its layout params apply to that root.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      // This is the only place parent is used beyond inflation, so attachToParent true with a null
      // parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each lookup stores its id before searching; a null result breaks out of the block with id
    // left on that lookup, and only a full pass reaches the return.
    missingId: {
      id = R.id.appbarLayout;
      // findChildViewById searches below rootView, and its result is cast to the declared type at
      // this assignment, so a view of another class under this id throws ClassCastException, not
      // the missing-id error.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.contest_entry_recyclerview_refresh;
      // The swipe-refresh layout is required like the rest; if it is missing, bind reports its id
      // even when later views are present.
      SwipeRefreshLayout contestEntryRecyclerviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contestEntryRecyclerviewRefresh == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.feed_recycler;
      RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.header_background_select;
      // HoldAllClicksRelativeLayout comes from the app's own view package; the lookup needs the
      // layout to hold exactly that class, or a subclass of it, under this id.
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
      // Found by id like a real view even though it only groups others, so a layout that drops the
      // Group breaks bind as well.
      Group headerSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectGroup == null) {
        break missingId;
      }

      id = R.id.header_select_title;
      TextView headerSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectTitle == null) {
        break missingId;
      }

      id = R.id.parallax_container;
      ConstraintLayout parallaxContainer = ViewBindings.findChildViewById(rootView, id);
      if (parallaxContainer == null) {
        break missingId;
      }

      id = R.id.profile_close;
      ImageView profileClose = ViewBindings.findChildViewById(rootView, id);
      if (profileClose == null) {
        break missingId;
      }

      id = R.id.profile_hack;
      // Any View subclass passes here, since View is the widest type findChildViewById can return.
      View profileHack = ViewBindings.findChildViewById(rootView, id);
      if (profileHack == null) {
        break missingId;
      }

      id = R.id.profile_more;
      ImageView profileMore = ViewBindings.findChildViewById(rootView, id);
      if (profileMore == null) {
        break missingId;
      }

      id = R.id.profile_more_scrolled;
      ImageView profileMoreScrolled = ViewBindings.findChildViewById(rootView, id);
      if (profileMoreScrolled == null) {
        break missingId;
      }

      id = R.id.profile_notifications;
      CheckableImageView profileNotifications = ViewBindings.findChildViewById(rootView, id);
      if (profileNotifications == null) {
        break missingId;
      }

      id = R.id.profile_pager;
      // The pager is one of the required views, so a layout without profile_pager stops bind at
      // this point, and the later lookups never run.
      ViewPager2 profilePager = ViewBindings.findChildViewById(rootView, id);
      if (profilePager == null) {
        break missingId;
      }

      id = R.id.profile_pager_header;
      RecyclerView profilePagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (profilePagerHeader == null) {
        break missingId;
      }

      id = R.id.profile_pager_header_container;
      RelativeLayout profilePagerHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePagerHeaderContainer == null) {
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

      id = R.id.profile_title_shadow2;
      ImageView profileTitleShadow2 = ViewBindings.findChildViewById(rootView, id);
      if (profileTitleShadow2 == null) {
        break missingId;
      }

      id = R.id.profile_upload;
      CheckableImageView profileUpload = ViewBindings.findChildViewById(rootView, id);
      if (profileUpload == null) {
        break missingId;
      }

      id = R.id.profile_userinfo_container;
      ConstraintLayout profileUserinfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileUserinfoContainer == null) {
        break missingId;
      }

      // No lookup is made for this field, since the root is not among its own children; a root
      // that is not a RelativeLayout throws ClassCastException here, before the lookups that
      // follow.
      RelativeLayout relativeLayout6 = (RelativeLayout) rootView;

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.user_achievements;
      // The ComposeView is required like the other children, so a layout without user_achievements
      // fails bind even though the binding never uses the view itself.
      ComposeView userAchievements = ViewBindings.findChildViewById(rootView, id);
      if (userAchievements == null) {
        break missingId;
      }

      id = R.id.user_button;
      TextView userButton = ViewBindings.findChildViewById(rootView, id);
      if (userButton == null) {
        break missingId;
      }

      id = R.id.user_image;
      SimpleDraweeView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_image_background;
      SimpleDraweeView userImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (userImageBackground == null) {
        break missingId;
      }

      id = R.id.user_image_container;
      CardView userImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (userImageContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_underbutton;
      TextView userUnderbutton = ViewBindings.findChildViewById(rootView, id);
      if (userUnderbutton == null) {
        break missingId;
      }

      id = R.id.user_username;
      TextView userUsername = ViewBindings.findChildViewById(rootView, id);
      if (userUsername == null) {
        break missingId;
      }

      id = R.id.verification_icon;
      // verification_icon is the last lookup, so it is reported only if every earlier view was
      // found.
      ImageView verificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (verificationIcon == null) {
        break missingId;
      }

      // Reached only after all 33 lookups succeeded; the root cast repeats the one made for
      // relativeLayout6, so both fields end up holding one object.
      return new ProfileFragmentBinding((RelativeLayout) rootView, appbarLayout,
          contestEntryRecyclerviewRefresh, coordinatorLayout, feedRecycler, headerBackgroundSelect,
          headerSelectClose, headerSelectDelete, headerSelectGroup, headerSelectTitle,
          parallaxContainer, profileClose, profileHack, profileMore, profileMoreScrolled,
          profileNotifications, profilePager, profilePagerHeader, profilePagerHeaderContainer,
          profileTitleName, profileTitleShadow, profileTitleShadow2, profileUpload,
          profileUserinfoContainer, relativeLayout6, toolbarLayout, userAchievements, userButton,
          userImage, userImageBackground, userImageContainer, userName, userUnderbutton,
          userUsername, verificationIcon);
    }
    // getResourceName renders the failing id in package:type/name form for the message; any of the
    // 33 lookups can lead here, but only the first one that fails is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
