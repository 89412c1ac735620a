/*
 * Holds the unique and valid flags Gson reads from a user name check; each stays false when its
 * key is absent.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserNameData(
    @SerializedName("unique")
    @Expose
    var unique: Boolean = false,
    @SerializedName("valid")
    @Expose
    var valid: Boolean = false
)
