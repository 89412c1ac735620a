/*
 * Gson writes the single email field under the key "email"; it stays null until setEmail is
 * called.
 */
package gartevo.sketchar.server.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the password restore call.
 */
public class RestorePass {

    @SerializedName("email")
    @Expose
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
