/*
 * Gives typed access to the select_photo_fragment layout: a back button, a recycler with a section
 * title and background, a purchase lock, and a no-content container with its text. The inflate
 * overloads create the layout and pass its root to bind. bind requires all seven children and a
 * RelativeLayout root before it calls the private constructor, so a returned instance never has a
 * null field. A missing child ends with a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class SelectPhotoFragmentBinding implements ViewBinding {
  /**
   * RelativeLayout root returned by getRoot; bind casts to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView feedRecycler;

  @NonNull
  public final TextView feedSectionTitle;

  /**
   * A RelativeLayout nested inside the root, separate from rootView.
   */
  @NonNull
  public final RelativeLayout noContentContainer;

  /**
   * Looked up from the root like the other views, not from noContentContainer, so it is found
   * wherever it sits in the tree.
   */
  @NonNull
  public final TextView noContentText;

  @NonNull
  public final ImageView purchaseLock;

  @NonNull
  public final ImageView sectionBg;

  private SelectPhotoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView feedRecycler,
      @NonNull TextView feedSectionTitle, @NonNull RelativeLayout noContentContainer,
      @NonNull TextView noContentText, @NonNull ImageView purchaseLock,
      @NonNull ImageView sectionBg) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.feedRecycler = feedRecycler;
    this.feedSectionTitle = feedSectionTitle;
    this.noContentContainer = noContentContainer;
    this.noContentText = noContentText;
    this.purchaseLock = purchaseLock;
    this.sectionBg = sectionBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Keeps the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the root get matching layout params while staying detached. The manual
    // addView runs only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.select_photo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhotoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so a break leaves the first failing id. For example, if
    // both purchase_lock and section_bg are absent, the first five lookups succeed, the break
    // happens at purchase_lock, and only purchase_lock is named.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.feed_recycler;
      RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.feed_section_title;
      TextView feedSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedSectionTitle == null) {
        break missingId;
      }

      id = R.id.no_content_container;
      RelativeLayout noContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainer == null) {
        break missingId;
      }

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.purchase_lock;
      ImageView purchaseLock = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLock == null) {
        break missingId;
      }

      id = R.id.section_bg;
      ImageView sectionBg = ViewBindings.findChildViewById(rootView, id);
      if (sectionBg == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all lookups have
      // passed.
      return new SelectPhotoFragmentBinding((RelativeLayout) rootView, backButton, feedRecycler,
          feedSectionTitle, noContentContainer, noContentText, purchaseLock, sectionBg);
    }
    // Reached only by a break; getResourceName gives the readable id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
