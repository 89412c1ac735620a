/*
 * Binds the featured-collections item layout, whose ConstraintLayout root holds a RecyclerView, a
 * more-button image and a title text. The inflate methods load the layout and defer to bind. bind
 * looks up the three children in order and throws on the first one that is absent, naming its
 * resource; otherwise it builds the binding with the cast root.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ContestsSectionFragmentItemFeaturedcollectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collectionsRecyclerview;

  @NonNull
  public final ImageView featuredcollectionMoreButton;

  @NonNull
  public final TextView featuredcollectionTitle;

  private ContestsSectionFragmentItemFeaturedcollectionsBinding(
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView collectionsRecyclerview,
      @NonNull ImageView featuredcollectionMoreButton,
      @NonNull TextView featuredcollectionTitle) {
    this.rootView = rootView;
    this.collectionsRecyclerview = collectionsRecyclerview;
    this.featuredcollectionMoreButton = featuredcollectionMoreButton;
    this.featuredcollectionTitle = featuredcollectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestsSectionFragmentItemFeaturedcollectionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemFeaturedcollectionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout parameters and then attaches by hand, so the
    // return value is the item root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.contests_section_fragment_item_featuredcollections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestsSectionFragmentItemFeaturedcollectionsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break to one shared throw, with id still holding
    // the ID that failed. For example, the error names featuredcollection_title if only the title
    // is absent.
    missingId: {
      id = R.id.collections_recyclerview;
      RecyclerView collectionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (collectionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.featuredcollection_more_button;
      ImageView featuredcollectionMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (featuredcollectionMoreButton == null) {
        break missingId;
      }

      id = R.id.featuredcollection_title;
      TextView featuredcollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuredcollectionTitle == null) {
        break missingId;
      }

      // The root is cast without a check to ConstraintLayout, so a tree with a different root type
      // fails here with ClassCastException even after all lookups passed.
      return new ContestsSectionFragmentItemFeaturedcollectionsBinding((ConstraintLayout) rootView,
          collectionsRecyclerview, featuredcollectionMoreButton, featuredcollectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
