/*
 * Binds two ImageViews that are inflated directly into a caller's parent. inflate adds the layout
 * content to that parent and binds the parent itself, so getRoot returns the parent. bind looks up
 * contestentry_nft_icon and contestentry_winner_icon by ID and throws if either is missing.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IContestentryIconsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView contestentryNftIcon;

  @NonNull
  public final ImageView contestentryWinnerIcon;

  private IContestentryIconsBinding(@NonNull View rootView,
      @NonNull ImageView contestentryNftIcon, @NonNull ImageView contestentryWinnerIcon) {
    this.rootView = rootView;
    this.contestentryNftIcon = contestentryNftIcon;
    this.contestentryWinnerIcon = contestentryWinnerIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IContestentryIconsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, so a null parent fails with a message naming the argument before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent, so its return value is not needed and parent is
    // bound instead.
    inflater.inflate(R.layout.i_contestentry_icons, parent);
    return bind(parent);
  }

  @NonNull
  public static IContestentryIconsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contestentry_nft_icon;
      ImageView contestentryNftIcon = ViewBindings.findChildViewById(rootView, id);
      if (contestentryNftIcon == null) {
        break missingId;
      }

      id = R.id.contestentry_winner_icon;
      ImageView contestentryWinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (contestentryWinnerIcon == null) {
        break missingId;
      }

      // rootView is stored as a plain View, so any parent type is accepted without a cast.
      return new IContestentryIconsBinding(rootView, contestentryNftIcon, contestentryWinnerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
