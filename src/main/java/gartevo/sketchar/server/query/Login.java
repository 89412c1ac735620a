/*
 * Gson writes the two fields under the keys "email" and "password". Both stay null until their
 * setters are called, and @Expose keeps them under a Gson that serializes only exposed fields.
 */
package gartevo.sketchar.server.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the email sign-in call.
 */
public class Login {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("password")
    @Expose
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
