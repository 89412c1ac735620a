/*
 * Binds a banner layout that is inflated straight into a caller-supplied parent. inflate adds the
 * layout's views to the parent and then binds the parent itself, so getRoot returns that parent
 * rather than a new view. bind finds a button TextView, a CardView image and a text TextView by
 * ID.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IBuyproBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView mainBannerButton;

  @NonNull
  public final CardView mainBannerImage;

  @NonNull
  public final TextView mainBannerText;

  private IBuyproBannerBinding(@NonNull View rootView, @NonNull TextView mainBannerButton,
      @NonNull CardView mainBannerImage, @NonNull TextView mainBannerText) {
    this.rootView = rootView;
    this.mainBannerButton = mainBannerButton;
    this.mainBannerImage = mainBannerImage;
    this.mainBannerText = mainBannerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IBuyproBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming the argument, before any inflation touches the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind receives
    // parent and not the return value. Calling this twice on one parent adds the content twice.
    inflater.inflate(R.layout.i_buypro_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static IBuyproBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_banner_button;
      TextView mainBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerButton == null) {
        break missingId;
      }

      id = R.id.main_banner_image;
      CardView mainBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerImage == null) {
        break missingId;
      }

      id = R.id.main_banner_text;
      TextView mainBannerText = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerText == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so any parent type is
      // accepted.
      return new IBuyproBannerBinding(rootView, mainBannerButton, mainBannerImage, mainBannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
