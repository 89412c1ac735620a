/*
 * Binding for ViewPhotoPage. After the base fragment bindings, it looks up the photo view and the
 * video player as optional views, because each exists in only one of the two layouts the page
 * inflates. The other field is left null.
 */
package gartevo.sketchar.pictureedit;

import android.view.View;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;

public class ViewPhotoPage_ViewBinding extends BaseFragment_ViewBinding {
  private ViewPhotoPage target;

  public ViewPhotoPage_ViewBinding(ViewPhotoPage target, View source) {
    super(target, source);
    this.target = target;

    target.photoView = Utils.findOptionalViewAsType(source, R.id.photoView, "field 'photoView'", SimpleDraweeView.class);
    target.player = Utils.findOptionalViewAsType(source, R.id.player, "field 'player'", EasyVideoPlayer.class);
  }

  @Override
  public void unbind() {
    ViewPhotoPage target = this.target;
    this.target = null;
    if (target != null) {
      target.photoView = null;
      target.player = null;
    }

    super.unbind();
  }
}
