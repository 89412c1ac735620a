/*
 * Describes one saved work read from JSON, each property bound to its snake_case key; times arrive
 * both as Long timestamps and as strings.
 */
package gartevo.sketchar.base.response.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a missing key yields null and callers must check
 * each value before using it.
 */
data class WorksData(
    @Expose
    @SerializedName("id")
    val id: Long? = null,

    @Expose
    @SerializedName("author_id")
    val author_id: Long? = null,

    @Expose
    @SerializedName("name")
    val name: String? = null,

    @Expose
    @SerializedName("type")
    val type: String? = null,

    @Expose
    @SerializedName("thumb_url")
    val thumb_url: String? = null,

    @Expose
    @SerializedName("project_url")
    val project_url: String? = null,

    @Expose
    @SerializedName("created_timestamp")
    val created_timestamp: Long? = null,

    @Expose
    @SerializedName("updated_timestamp")
    val updated_timestamp: Long? = null,

    @Expose
    @SerializedName("created_at")
    val created_at: String? = null,

    @Expose
    @SerializedName("updated_at")
    val updated_at: String? = null,

)
