/*
 * Runs on the main handler once a photo holder's sync finishes: it hides the wait indicator, asks
 * the activity to choose the holder's file, and sets the checkbox from the answer.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.choose.ChooseGalleryInterface;

class ViewHolderPhotoSyncRunnable implements Runnable {
    final ViewHolderPhotoSyncListener listener;

    ViewHolderPhotoSyncRunnable(ViewHolderPhotoSyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((BaseActivity) listener.context).hideWait();
        // The context must also implement ChooseGalleryInterface; a true result checks the select
        // icon and false unchecks it.
        boolean chosen = ((ChooseGalleryInterface) listener.context).chooseFile(
                listener.photo.id, listener.photo.mainFileName);
        if(chosen){
            listener.photo.selectIcon.setChecked(true);
        }
        else {
            listener.photo.selectIcon.setChecked(false);
        }
    }
}
