/*
 * Deletes the stored pending artwork and collection id from Hawk each time it is invoked, keeping
 * no state of its own.
 */
package gartevo.sketchar.navigation.helpers

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.choose.NewArtworkActivity

/** Stateless callback that clears the pending-upload prefs. */
internal object ClearArtworkPrefsAction : () -> Unit {
    override fun invoke() {
        Hawk.delete(NewArtworkActivity.getExtraArtworkToUpload())
        Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
    }
}
