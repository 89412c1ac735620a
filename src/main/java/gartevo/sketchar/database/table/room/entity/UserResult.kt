/*
 * Room entity that can also be passed in Android Parcels, with every field marked @Expose for
 * Gson; id is the primary key and defaults to -1.
 */
package gartevo.sketchar.database.table.room.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity
data class UserResult(
    @PrimaryKey @Expose var id: Long = -1,
    @Expose var title: String? = null,
    @Expose var image: String? = null,
    @Expose var link: String? = null,
    @Expose var available: Boolean = false,
    @Expose var available_from: Long = 0,
    @Expose var seen: Boolean? = null
) : Parcelable {
    /**
     * Builds an instance from the all-defaults constructor and then sets only id.
     */
    constructor(id: Long) : this() {
        this.id = id;
    }
}
