/*
 * Calls CreateAlbumActivity.refreshFormState on every text change; the before and after hooks are
 * empty, so only onTextChanged reacts.
 */
package gartevo.sketchar.profile.albums

import android.text.Editable
import android.text.TextWatcher

class AlbumTitleTextWatcher(
    private val activity: CreateAlbumActivity
): TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.refreshFormState()
    }
}
