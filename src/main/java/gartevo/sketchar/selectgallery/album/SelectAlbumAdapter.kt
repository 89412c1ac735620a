/*
 * Binds a list of phone albums to RecyclerView rows, one inflated tile binding per holder.
 * swapArray replaces the whole list, and every row is bound again from its position. A tap on a
 * row finds the hosting activity from the clicked view.
 */
package gartevo.sketchar.selectgallery.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import gartevo.sketchar.databinding.SelectgalleryFragmentAlbumItemBinding
import gartevo.sketchar.selectgallery.helpers.PhoneAlbumsHelper
import gartevo.sketchar.selectgallery.helpers.SelectGalleryInterface

/**
 * Album tiles of the phone gallery: cover image and "name (count)". A tap opens the album through
 * the hosting SelectGalleryInterface activity.
 */
class SelectAlbumAdapter(private var albums: ArrayList<PhoneAlbum>) :
    RecyclerView.Adapter<SelectAlbumAdapter.ViewHolder>() {

    class ViewHolder(val binding: SelectgalleryFragmentAlbumItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps the given list reference rather than copying it, and rebinds every row because no
     * per-item difference is computed.
     */
    fun swapArray(newAlbums: ArrayList<PhoneAlbum>) {
        albums = newAlbums
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = albums.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SelectgalleryFragmentAlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val album = albums[position]
        holder.binding.image.setImageURI(album.coverUri, holder.binding.root.context)
        // A null photo list counts as 0, so an album "Camera" with null photos reads "Camera (0)";
        // a null name leaves " (3)".
        holder.binding.text.text = "${album.name.orEmpty()} (${album.albumPhotos?.size ?: 0})"
        // The listener captures this row's album, so rebinding the holder to another position
        // replaces it.
        holder.binding.root.setOnClickListener {
            (PhoneAlbumsHelper.findActivityContext(it) as? SelectGalleryInterface)?.openAlbum(album)
        }
    }
}
