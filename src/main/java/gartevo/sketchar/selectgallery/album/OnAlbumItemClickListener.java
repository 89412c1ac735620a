/*
 * Single-method callback receiving a PhoneAlbum, so implementable as a lambda.
 */
package gartevo.sketchar.selectgallery.album;

public interface OnAlbumItemClickListener {
    void onClick(PhoneAlbum albumType);
}
