package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

/**
 * Use the static factory methods to create new instances of this class:<ul>
 *   <li>{@link ContestEntryItemInExploreBinding#inflate(LayoutInflater)} for programmatically creating new items</li>
 *   <li>{@link ContestEntryItemInExploreBinding#inflate(LayoutInflater, ViewGroup, boolean)} for inflating in an {@link android.app.Activity}, {@link android.app.Dialog}, or other layout hierarchies.</li>
 * </ul><p>
 * Alternatively, the views can be bound to an already-inflated view:<ol>
 *   <li>{@link ContestEntryItemInExploreBinding#bind(View)}.</li>
 * </ol>
 */
public final class ContestEntryItemInExploreBinding implements ViewBinding {
  /**
   * The view handed to bind is kept as the root, and getRoot returns it. Every other field is a
   * view found somewhere beneath it.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView contestMainimage;

  /**
   * A card for main image.
   */
  @NonNull
  public final CardView contestMainimageContainer;

  @NonNull
  public final TextView contestNickname;

  @NonNull
  public final ImageView contestVideo;

  @NonNull
  public final View endMargin;

  /**
   * Inflates new items of this layout.
   *
   * @param inflater The inflater used to inflate the {@link ConstraintLayout} (see: {@link
   *     LayoutInflater}).
   *
   * @return The new instance of this class.
   */
  @NonNull
  public static ContestEntryItemInExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from, so
    // they take effect only once a caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestEntryItemInExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // The parent is passed only so the root gets LayoutParams from it. Attaching is done by hand
    // below, so v is always the layout's own root and never the parent, which is what bind needs.
    View v = inflater.inflate(R.layout.contest_entry_item_in_explore, viewGroup, false);
    // When attachToRoot is true, viewGroup must be non-null, or addView throws.
    if (attachToRoot) {
      viewGroup.addView(v);
    }
    return bind(v);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ContestEntryItemInExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView contestMainimage, @NonNull CardView contestMainimageContainer,
      @NonNull TextView contestNickname, @NonNull ImageView contestVideo, @NonNull View endMargin) {
    this.rootView = rootView;
    this.contestMainimage = contestMainimage;
    this.contestMainimageContainer = contestMainimageContainer;
    this.contestNickname = contestNickname;
    this.contestVideo = contestVideo;
    this.endMargin = endMargin;
  }

  /**
   * Binds the provided {@code view} with a new instance of {@link
   * ContestEntryItemInExploreBinding}.
   * <p>
   * <strong>Note:</strong> The provided {@code view} <strong>must</strong> include all views
   * required by {@link ContestEntryItemInExploreBinding} otherwise a {@link
   * NullPointerException} will be thrown.
   *
   * @param view The view to bind the new instance of {@link ContestEntryItemInExploreBinding} with.
   *
   * @return The new instance of {@link ContestEntryItemInExploreBinding} with the provided {@code
   *     view}.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ContestEntryItemInExploreBinding bind(@NonNull View view) {
    // Check for missing views.
    int id;
    // Each id is assigned before its lookup, so a break leaves id holding the first missing view.
    // Views are checked in this order, and that first one is the one reported.
    missingId: {
      id = R.id.contest_mainimage;
      SimpleDraweeView contestMainimage = ViewBindings.findChildViewById(view, id);
      if (contestMainimage == null) {
        break missingId;
      }
      id = R.id.contest_mainimage_container;
      CardView contestMainimageContainer = ViewBindings.findChildViewById(view, id);
      if (contestMainimageContainer == null) {
        break missingId;
      }
      id = R.id.contest_nickname;
      TextView contestNickname = ViewBindings.findChildViewById(view, id);
      if (contestNickname == null) {
        break missingId;
      }
      id = R.id.contest_video;
      ImageView contestVideo = ViewBindings.findChildViewById(view, id);
      if (contestVideo == null) {
        break missingId;
      }
      id = R.id.end_margin;
      View endMargin = ViewBindings.findChildViewById(view, id);
      if (endMargin == null) {
        break missingId;
      }
      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ContestEntryItemInExploreBinding((ConstraintLayout) view, contestMainimage,
          contestMainimageContainer, contestNickname, contestVideo, endMargin);
    }
    // This is reached only through a break. The name is resolved only here, so a successful bind
    // never looks it up.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
