/*
 * Callbacks for a gallery-selection screen: opening and choosing albums, choosing and checking
 * photos by id or by URI, and setting an image path.
 */
package gartevo.sketchar.selectgallery.helpers;

import android.net.Uri;

import gartevo.sketchar.selectgallery.album.PhoneAlbum;

public interface SelectGalleryInterface {

    void chooseAlbum(PhoneAlbum album);

    boolean choosePhoto(long id);

    /**
     * Implementations that do not override this return false for every URI.
     */
    default boolean choosePhotoUri(Uri uri){ return false; };

    void scrollCameraFragment(int position);

    void openAlbum(PhoneAlbum album);

    boolean isPhotoSelected(long id);

    PhoneAlbum getAlbum();

    void setPhotoPath(String imagePath);
}
