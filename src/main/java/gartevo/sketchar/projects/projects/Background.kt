/*
 * Holds a project's background as an image string and a color string that defaults to "0,0,0".
 */
package gartevo.sketchar.projects.projects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Background(
    @SerializedName("image")
    @Expose
    private val image: String = "",
    @SerializedName("color")
    @Expose
    private val color: String = "0,0,0"
) {
    fun getColor(): String = color

}
