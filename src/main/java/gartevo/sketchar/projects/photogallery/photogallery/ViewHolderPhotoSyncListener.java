/*
 * Relays the end of a sync for one ViewHolderPhoto to the activity's main handler, so
 * ViewHolderPhotoSyncRunnable can update that holder on the handler's thread.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import android.content.Context;

import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.view.OnSyncFinishedListener;

class ViewHolderPhotoSyncListener implements OnSyncFinishedListener {
    final Context context;
    final ProfileGalleryAdapter.ViewHolderPhoto photo;

    ViewHolderPhotoSyncListener(ProfileGalleryAdapter.ViewHolderPhoto photo, Context context) {
        this.photo = photo;
        this.context = context;
    }

    /**
     * The context must be a BaseActivity, otherwise the cast throws ClassCastException.
     */
    @Override
    public void onFinish() {
        ((BaseActivity) context).mainHandler.post(new ViewHolderPhotoSyncRunnable(ViewHolderPhotoSyncListener.this));
    }
}
