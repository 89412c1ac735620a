/*
 * Shows a drop-down menu anchored to the given view with two upload choices and acts on the one
 * picked. invoke builds the menu from getItems, and its click listener passes the item to
 * handleMenuItem, then dismisses the menu. Choices are matched by title text, so getItems and
 * handleMenuItem must use the same string resources.
 */
package gartevo.sketchar.profile

import android.content.Context
import android.content.Intent
import android.view.View
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem
import gartevo.sketchar.R
import gartevo.sketchar.profile.albums.CreateAlbumActivity
import gartevo.sketchar.view.DropDownMenu

class ShowUploadMenuAction(private val fragment: ProfileFragment, private val view: View) {

    operator fun invoke() {
        // Nothing is shown when the fragment has no context, as when it is detached.
        fragment.context?.apply {
            // holds the menu so the click listener can dismiss it
            var menuRef: DropDownMenu? = null
            val menu = DropDownMenu(
                getItems(this),
                OnMenuItemClickListener<PowerMenuItem> { position, item ->
                    handleMenuItem(this, fragment, item)
                    menuRef?.dismiss()
                }
            )
            // The listener reads menuRef only when a click happens, so setting it here, before
            // initAndShow, lets that click dismiss the menu.
            menuRef = menu
            menu.initAndShow(this, view)
        }
    }

    companion object {
        private fun getItems(context: Context) = arrayListOf<PowerMenuItem>().also { list ->
            list.add(PowerMenuItem(context.getString(R.string.upload_dropdown_set)))
            list.add(PowerMenuItem(context.getString(R.string.upload_dropdown_artwork)))
        }

        private fun handleMenuItem(context: Context, fragment: ProfileFragment, item: PowerMenuItem?) {
            // A null item or a title matching neither string falls through and does nothing.
            when (item?.title) {
                context.getString(R.string.upload_dropdown_set) -> {
                    fragment.analyticsHelper.sendOneParamEvent("user_profile_event", "event_id", "profile_create_plus_collection")
                    context.startActivity(Intent(fragment.context, CreateAlbumActivity::class.java))
                }
                context.getString(R.string.upload_dropdown_artwork) -> {
                    fragment.analyticsHelper.sendOneParamEvent("user_profile_event", "event_id", "profile_create_plus_artwork")
                    fragment.uploadArtworks()
                }
            }
        }
    }
}
