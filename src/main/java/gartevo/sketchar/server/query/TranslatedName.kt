/*
 * Gson-mapped holder for a name stored under the JSON key "en".
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TranslatedName(
    @Expose
    @SerializedName("en") val en: String
)
