/*
 * Pairs an id with an Entry; missing keys leave id at 0 and entry null.
 */
package gartevo.sketchar.server.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ContestEntryWinnersData(
    @Expose
    @SerializedName("id")
    var id: Long? = 0,

    @Expose
    @SerializedName("entry")
    var entry: Entry? = null,

    ) {}
