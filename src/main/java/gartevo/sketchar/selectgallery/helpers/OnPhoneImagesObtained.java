package gartevo.sketchar.selectgallery.helpers;

import java.util.ArrayList;

import gartevo.sketchar.selectgallery.album.PhoneAlbum;

/**
 * Receives the phone albums AlbumsHelper scans: partial lists while the scan runs (the same list
 * object, still growing), then the full list.
 */
public interface OnPhoneImagesObtained {

    void onComplete(ArrayList<PhoneAlbum> albums);
}
