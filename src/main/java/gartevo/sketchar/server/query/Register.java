/*
 * Gson writes email, name and password under the JSON keys of the same names. Fields left unset
 * stay null, and Gson omits null fields by default, so a body with only the email set sends just
 * that key.
 */
package gartevo.sketchar.server.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the email sign-up call; the passkey calls send the email alone.
 */
public class Register {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("password")
    @Expose
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
