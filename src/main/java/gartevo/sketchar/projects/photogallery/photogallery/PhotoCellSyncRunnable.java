/*
 * Runs on the main handler after a photo cell finishes syncing: it hides the wait indicator, asks
 * the activity to choose the cell's file, and shows the result on the cell's checkbox.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.choose.ChooseGalleryInterface;

class PhotoCellSyncRunnable implements Runnable {
    final PhotoCellSyncListener listener;

    PhotoCellSyncRunnable(PhotoCellSyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((BaseActivity) listener.context).hideWait();
        // The same context must also implement ChooseGalleryInterface; whatever chooseFile returns
        // for this id and file name becomes the checkbox state.
        boolean chosen = ((ChooseGalleryInterface) listener.context).
                chooseFile(listener.cell.id, listener.cell.mainFileName);
        if(chosen){
            listener.cell.selectIcon.setChecked(true);
        }
        else {
            listener.cell.selectIcon.setChecked(false);
        }
    }
}
