/*
 * Binds sixteen views for four groups named floor, paper, tripod and wall; each group has a
 * CardView, an ImageView icon, and title and subtitle TextViews. The layout brings no root of its
 * own here: inflate adds its views into a required parent and then binds that parent, so getRoot()
 * returns the caller's ViewGroup. bind can also be called on any view that already contains all
 * sixteen IDs. It throws a NullPointerException naming the first ID it cannot find.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ISurfaceChooserBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. After inflate, this is the parent ViewGroup, not a
   * view created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView wallPopupBgFloor;

  @NonNull
  public final CardView wallPopupBgPaper;

  @NonNull
  public final CardView wallPopupBgTripod;

  @NonNull
  public final CardView wallPopupBgWall;

  @NonNull
  public final ImageView wallPopupFloorIcon;

  @NonNull
  public final TextView wallPopupFloorSubtitle;

  @NonNull
  public final TextView wallPopupFloorTitle;

  @NonNull
  public final ImageView wallPopupPaperIcon;

  @NonNull
  public final TextView wallPopupPaperSubtitle;

  @NonNull
  public final TextView wallPopupPaperTitle;

  @NonNull
  public final ImageView wallPopupTripodIcon;

  @NonNull
  public final TextView wallPopupTripodSubtitle;

  @NonNull
  public final TextView wallPopupTripodTitle;

  @NonNull
  public final ImageView wallPopupWallIcon;

  @NonNull
  public final TextView wallPopupWallSubtitle;

  @NonNull
  public final TextView wallPopupWallTitle;

  /**
   * Takes the views in the same order bind finds them: the four CardViews first, then icon,
   * subtitle and title for each group. Many parameters share a type, so swapping two of them would
   * still compile and bind the wrong view to a field.
   */
  private ISurfaceChooserBinding(@NonNull View rootView, @NonNull CardView wallPopupBgFloor,
      @NonNull CardView wallPopupBgPaper, @NonNull CardView wallPopupBgTripod,
      @NonNull CardView wallPopupBgWall, @NonNull ImageView wallPopupFloorIcon,
      @NonNull TextView wallPopupFloorSubtitle, @NonNull TextView wallPopupFloorTitle,
      @NonNull ImageView wallPopupPaperIcon, @NonNull TextView wallPopupPaperSubtitle,
      @NonNull TextView wallPopupPaperTitle, @NonNull ImageView wallPopupTripodIcon,
      @NonNull TextView wallPopupTripodSubtitle, @NonNull TextView wallPopupTripodTitle,
      @NonNull ImageView wallPopupWallIcon, @NonNull TextView wallPopupWallSubtitle,
      @NonNull TextView wallPopupWallTitle) {
    this.rootView = rootView;
    this.wallPopupBgFloor = wallPopupBgFloor;
    this.wallPopupBgPaper = wallPopupBgPaper;
    this.wallPopupBgTripod = wallPopupBgTripod;
    this.wallPopupBgWall = wallPopupBgWall;
    this.wallPopupFloorIcon = wallPopupFloorIcon;
    this.wallPopupFloorSubtitle = wallPopupFloorSubtitle;
    this.wallPopupFloorTitle = wallPopupFloorTitle;
    this.wallPopupPaperIcon = wallPopupPaperIcon;
    this.wallPopupPaperSubtitle = wallPopupPaperSubtitle;
    this.wallPopupPaperTitle = wallPopupPaperTitle;
    this.wallPopupTripodIcon = wallPopupTripodIcon;
    this.wallPopupTripodSubtitle = wallPopupTripodSubtitle;
    this.wallPopupTripodTitle = wallPopupTripodTitle;
    this.wallPopupWallIcon = wallPopupWallIcon;
    this.wallPopupWallSubtitle = wallPopupWallSubtitle;
    this.wallPopupWallTitle = wallPopupWallTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without parent, because the inflated views need a ViewGroup to be added
   * to. The check makes a null parent fail with the message parent before any inflation.
   */
  @NonNull
  public static ISurfaceChooserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. The returned view is
    // therefore ignored, and parent is what bind searches.
    inflater.inflate(R.layout.i_surface_chooser, parent);
    return bind(parent);
  }

  @NonNull
  public static ISurfaceChooserBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // The sixteen lookups run in the order of the constructor's parameters, and the first null
    // breaks out with id still set to that view's ID. For instance, if the four CardViews and the
    // floor icon are found but wall_popup_floor_subtitle is absent, the remaining ten lookups are
    // skipped and the message names wall_popup_floor_subtitle.
    missingId: {
      id = R.id.wall_popup_bg_floor;
      CardView wallPopupBgFloor = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupBgFloor == null) {
        break missingId;
      }

      id = R.id.wall_popup_bg_paper;
      CardView wallPopupBgPaper = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupBgPaper == null) {
        break missingId;
      }

      id = R.id.wall_popup_bg_tripod;
      CardView wallPopupBgTripod = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupBgTripod == null) {
        break missingId;
      }

      id = R.id.wall_popup_bg_wall;
      CardView wallPopupBgWall = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupBgWall == null) {
        break missingId;
      }

      // From here each group contributes three lookups in the order icon, subtitle, title, with
      // the groups taken as floor, paper, tripod, wall.
      id = R.id.wall_popup_floor_icon;
      ImageView wallPopupFloorIcon = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupFloorIcon == null) {
        break missingId;
      }

      id = R.id.wall_popup_floor_subtitle;
      TextView wallPopupFloorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupFloorSubtitle == null) {
        break missingId;
      }

      id = R.id.wall_popup_floor_title;
      TextView wallPopupFloorTitle = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupFloorTitle == null) {
        break missingId;
      }

      id = R.id.wall_popup_paper_icon;
      ImageView wallPopupPaperIcon = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupPaperIcon == null) {
        break missingId;
      }

      id = R.id.wall_popup_paper_subtitle;
      TextView wallPopupPaperSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupPaperSubtitle == null) {
        break missingId;
      }

      id = R.id.wall_popup_paper_title;
      TextView wallPopupPaperTitle = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupPaperTitle == null) {
        break missingId;
      }

      id = R.id.wall_popup_tripod_icon;
      ImageView wallPopupTripodIcon = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupTripodIcon == null) {
        break missingId;
      }

      id = R.id.wall_popup_tripod_subtitle;
      TextView wallPopupTripodSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupTripodSubtitle == null) {
        break missingId;
      }

      id = R.id.wall_popup_tripod_title;
      TextView wallPopupTripodTitle = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupTripodTitle == null) {
        break missingId;
      }

      id = R.id.wall_popup_wall_icon;
      ImageView wallPopupWallIcon = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupWallIcon == null) {
        break missingId;
      }

      id = R.id.wall_popup_wall_subtitle;
      TextView wallPopupWallSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupWallSubtitle == null) {
        break missingId;
      }

      id = R.id.wall_popup_wall_title;
      TextView wallPopupWallTitle = ViewBindings.findChildViewById(rootView, id);
      if (wallPopupWallTitle == null) {
        break missingId;
      }

      // This is reached only once all sixteen views are non-null. rootView is kept as a plain View
      // without a cast, so any container holding these IDs is accepted.
      return new ISurfaceChooserBinding(rootView, wallPopupBgFloor, wallPopupBgPaper,
          wallPopupBgTripod, wallPopupBgWall, wallPopupFloorIcon, wallPopupFloorSubtitle,
          wallPopupFloorTitle, wallPopupPaperIcon, wallPopupPaperSubtitle, wallPopupPaperTitle,
          wallPopupTripodIcon, wallPopupTripodSubtitle, wallPopupTripodTitle, wallPopupWallIcon,
          wallPopupWallSubtitle, wallPopupWallTitle);
    }
    // getResourceName converts the numeric ID into its full resource name for the message. If the
    // ID has no name in these resources, it throws its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
