/*
 * Binds the main_header_select layout's five children, inflating the layout directly into a
 * caller-supplied parent and treating that parent as the root. inflate and bind share one rule:
 * the required ids must be found beneath the view handed to bind, or a NullPointerException names
 * the first missing one.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class MainHeaderSelectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HoldAllClicksRelativeLayout headerBackgroundSelect;

  @NonNull
  public final ImageView headerSelectClose;

  @NonNull
  public final CheckableImageView headerSelectDelete;

  @NonNull
  public final Group headerSelectGroup;

  @NonNull
  public final TextView headerSelectTitle;

  private MainHeaderSelectBinding(@NonNull View rootView,
      @NonNull HoldAllClicksRelativeLayout headerBackgroundSelect,
      @NonNull ImageView headerSelectClose, @NonNull CheckableImageView headerSelectDelete,
      @NonNull Group headerSelectGroup, @NonNull TextView headerSelectTitle) {
    this.rootView = rootView;
    this.headerBackgroundSelect = headerBackgroundSelect;
    this.headerSelectClose = headerSelectClose;
    this.headerSelectDelete = headerSelectDelete;
    this.headerSelectGroup = headerSelectGroup;
    this.headerSelectTitle = headerSelectTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHeaderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflation even though it is annotated NonNull, since the layout
    // is attached to it and bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call adds the layout's views to parent right away.
    inflater.inflate(R.layout.main_header_select, parent);
    // bind receives parent, so getRoot later returns the caller's container, not a view owned by
    // this layout.
    return bind(parent);
  }

  @NonNull
  public static MainHeaderSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Order is background, close, delete, group, title; the block is only left early via break, so
    // reaching the code after it always means a lookup came back null.
    missingId: {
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
      // The Group, a ConstraintLayout helper, is found by id like the other children and is just
      // as required.
      Group headerSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectGroup == null) {
        break missingId;
      }

      id = R.id.header_select_title;
      TextView headerSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectTitle == null) {
        break missingId;
      }

      return new MainHeaderSelectBinding(rootView, headerBackgroundSelect, headerSelectClose,
          headerSelectDelete, headerSelectGroup, headerSelectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
