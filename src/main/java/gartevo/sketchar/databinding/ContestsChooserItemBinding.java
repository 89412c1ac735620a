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
import gartevo.sketchar.view.CheckableImageView;

/**
 * Use the static factory methods to create new instances of this class:<ul>
 *   <li>{@link ContestsChooserItemBinding#inflate(LayoutInflater)} for programmatically creating new items</li>
 *   <li>{@link ContestsChooserItemBinding#inflate(LayoutInflater, ViewGroup, boolean)} for inflating in an {@link android.app.Activity}, {@link android.app.Dialog}, or other layout hierarchies.</li>
 * </ul><p>
 * Alternatively, the views can be bound to an already-inflated view:<ol>
 *   <li>{@link ContestsChooserItemBinding#bind(View)}.</li>
 * </ol>
 */
public final class ContestsChooserItemBinding implements ViewBinding {
  /**
   * The view given to bind. contestChooseItem refers to this same object.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView contestAuthorImage;

  @NonNull
  public final View contestBg;

  @NonNull
  public final CheckableImageView contestCheckbox;

  /**
   * Not searched for in bind. It is the root itself, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout contestChooseItem;

  @NonNull
  public final ImageView contestProIcon;

  @NonNull
  public final CardView contestSmallImageContainer;

  @NonNull
  public final TextView contestTitle;

  /**
   * Inflates new items of this layout.
   *
   * @param inflater The inflater used to inflate the {@link ConstraintLayout} (see: {@link
   *     LayoutInflater}).
   *
   * @return The new instance of this class.
   */
  @NonNull
  public static ContestsChooserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes stay unapplied until the caller adds the
    // view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // The parent is passed only for LayoutParams. Attaching manually below keeps v as the layout
    // root, which bind casts and keeps.
    View v = inflater.inflate(R.layout.contests_chooser_item, viewGroup, false);
    // viewGroup must be non-null when attachToRoot is true.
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

  /**
   * rootView and contestChooseItem always receive the same reference from bind.
   */
  private ContestsChooserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView contestAuthorImage, @NonNull View contestBg,
      @NonNull CheckableImageView contestCheckbox, @NonNull ConstraintLayout contestChooseItem,
      @NonNull ImageView contestProIcon, @NonNull CardView contestSmallImageContainer,
      @NonNull TextView contestTitle) {
    this.rootView = rootView;
    this.contestAuthorImage = contestAuthorImage;
    this.contestBg = contestBg;
    this.contestCheckbox = contestCheckbox;
    this.contestChooseItem = contestChooseItem;
    this.contestProIcon = contestProIcon;
    this.contestSmallImageContainer = contestSmallImageContainer;
    this.contestTitle = contestTitle;
  }

  /**
   * Binds the provided {@code view} with a new instance of {@link ContestsChooserItemBinding}.
   * <p>
   * <strong>Note:</strong> The provided {@code view} <strong>must</strong> include all views
   * required by {@link ContestsChooserItemBinding} otherwise a {@link NullPointerException}
   * will be thrown.
   *
   * @param view The view to bind the new instance of {@link ContestsChooserItemBinding} with.
   *
   * @return The new instance of {@link ContestsChooserItemBinding} with the provided {@code view}.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ContestsChooserItemBinding bind(@NonNull View view) {
    // Check for missing views.
    int id;
    // id is assigned before each lookup, so a break leaves it on the first missing view. The root
    // assignment below does not change id, so it never affects which view is reported.
    missingId: {
      id = R.id.contest_author_image;
      SimpleDraweeView contestAuthorImage = ViewBindings.findChildViewById(view, id);
      if (contestAuthorImage == null) {
        break missingId;
      }
      id = R.id.contest_bg;
      View contestBg = ViewBindings.findChildViewById(view, id);
      if (contestBg == null) {
        break missingId;
      }
      id = R.id.contest_checkbox;
      CheckableImageView contestCheckbox = ViewBindings.findChildViewById(view, id);
      if (contestCheckbox == null) {
        break missingId;
      }
      // The root view itself is the contest choose item.
      ConstraintLayout contestChooseItem = (ConstraintLayout) view;
      id = R.id.contest_pro_icon;
      ImageView contestProIcon = ViewBindings.findChildViewById(view, id);
      if (contestProIcon == null) {
        break missingId;
      }
      id = R.id.contest_small_image_container;
      CardView contestSmallImageContainer = ViewBindings.findChildViewById(view, id);
      if (contestSmallImageContainer == null) {
        break missingId;
      }
      id = R.id.contest_title;
      TextView contestTitle = ViewBindings.findChildViewById(view, id);
      if (contestTitle == null) {
        break missingId;
      }
      // Throws ClassCastException if the view is not a ConstraintLayout. The earlier cast for
      // contestChooseItem would already have thrown in that case.
      return new ContestsChooserItemBinding((ConstraintLayout) view, contestAuthorImage, contestBg,
          contestCheckbox, contestChooseItem, contestProIcon, contestSmallImageContainer,
          contestTitle);
    }
    // Only a break leads here, and id still holds the view that was not found.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
