/*
 * Binds the main_header layout's views to typed fields, but it has no view of its own as root:
 * inflate adds the layout's content into the caller's parent, and bind then searches that parent.
 * getRoot therefore returns the parent passed in, and every field must be findable beneath it.
 * bind checks nine children in declaration order and throws on the first absent one.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

public final class MainHeaderBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the caller's parent, not a view from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckableImageView contests;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final CheckableImageView profile;

  @NonNull
  public final CheckableImageView school;

  @NonNull
  public final CheckableImageView settings;

  @NonNull
  public final View view;

  private MainHeaderBinding(@NonNull View rootView, @NonNull CheckableImageView contests,
      @NonNull Guideline guideline, @NonNull View headerBackground, @NonNull ImageView headerLogo,
      @NonNull TextView headerTitle, @NonNull CheckableImageView profile,
      @NonNull CheckableImageView school, @NonNull CheckableImageView settings,
      @NonNull View view) {
    this.rootView = rootView;
    this.contests = contests;
    this.guideline = guideline;
    this.headerBackground = headerBackground;
    this.headerLogo = headerLogo;
    this.headerTitle = headerTitle;
    this.profile = profile;
    this.school = school;
    this.settings = settings;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout is inflated straight into it; the explicit check
   * covers callers that ignore the annotation, throwing with the message parent before any
   * inflation.
   */
  @NonNull
  public static MainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent
    // immediately, so there is no separate addView step.
    inflater.inflate(R.layout.main_header, parent);
    // Binding against parent rather than the inflate result keeps getRoot pointing at the
    // container that now holds the header views.
    return bind(parent);
  }

  @NonNull
  public static MainHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookups run contests, guideline, header_background, header_logo, header_title, profile,
    // school, settings, view; if header_logo is absent, the first three succeed, the block is left
    // there and the message names header_logo.
    missingId: {
      id = R.id.contests;
      CheckableImageView contests = ViewBindings.findChildViewById(rootView, id);
      if (contests == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_logo;
      ImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.profile;
      CheckableImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.school;
      CheckableImageView school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
        break missingId;
      }

      id = R.id.settings;
      CheckableImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View is accepted as long as the nine children are found
      // under it.
      return new MainHeaderBinding(rootView, contests, guideline, headerBackground, headerLogo,
          headerTitle, profile, school, settings, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
