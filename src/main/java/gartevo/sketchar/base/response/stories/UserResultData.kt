/*
 * Holds one user result entry read from JSON, binding each snake_case key to a Kotlin property
 * through @SerializedName.
 */
package gartevo.sketchar.base.response.stories

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson can use it, and
 * any key missing from the JSON keeps its default here instead of null.
 */
data class UserResultData(
    @Expose
    @SerializedName("id")
    val id: Long = 3,

    @Expose
    @SerializedName("title")
    val title: String = "Test",
    @Expose
    @SerializedName("image")
    val image: String = "",
    @Expose
    @SerializedName("link")
    val link: String = "",
    @Expose
    @SerializedName("available")
    val available: Boolean = false,
    @Expose
    @SerializedName("available_from")
    val available_from: String = "2022-11-21T05:00:57.258Z",
    @Expose
    @SerializedName("available_to")
    val available_to: String = "2022-11-22T05:00:57.258Z",

    @Expose
    @SerializedName("created_at")
    val created_at: String = "2022-11-14T05:13:00Z",

    @Expose
    @SerializedName("updated_at")
    val updated_at: String = "2022-11-14T05:13:00Z",


)
