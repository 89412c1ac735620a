/*
 * Gson model of the user brush library index, listing user sets and brushes. sanitized() rebuilds
 * it with null lists replaced by empty ones. It also drops sets lacking an id or title, and
 * brushes lacking a localId or setId.
 */
package gartevo.sketchar.base.zip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BrushLibraryIndex(
    @SerializedName("sets")
    @Expose
    val sets: List<UserSetEntry> = emptyList(),
    @SerializedName("brushes")
    @Expose
    val brushes: List<UserBrushEntry> = emptyList()
) {
    // Gson may leave the lists null despite their declared types
    fun sanitized(): BrushLibraryIndex = BrushLibraryIndex(
        sets = (sets ?: emptyList()).filter { it.id != null && it.title != null },
        brushes = (brushes ?: emptyList()).filter { it.localId != null && it.setId != null }
    )
}
