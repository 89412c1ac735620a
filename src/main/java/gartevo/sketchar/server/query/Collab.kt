/*
 * Request body for a collab contest, serialized by Gson. Only name has no default. The description
 * defaults to a TranslatedName of an empty string, theme_ids to an empty list and contest_type to
 * "collab", while id and the three URLs default to null.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Collab (

    @SerializedName("id")
    @Expose
    var id: Long? = null,

    @SerializedName("name")
    @Expose
    var name: TranslatedName,

    @SerializedName("description")
    @Expose
    var description: TranslatedName = TranslatedName(""),

    @SerializedName("theme_ids")
    @Expose
    var theme_ids: List<Long>? = ArrayList(),

    @SerializedName("template_url")
    @Expose
    var template_url: String? = null,

    @SerializedName("project_file_url")
    @Expose
    var project_file_url: String? = null,

    @SerializedName("background_image_url")
    @Expose
    var background_image_url: String? = null,

    @SerializedName("contest_type")
    @Expose
    var contest_type: String = "collab"
)
