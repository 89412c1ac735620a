/*
 * Gson writes the single token field under the JSON key "token"; @Expose keeps it when Gson is set
 * to serialize only exposed fields.
 */
package gartevo.sketchar.server.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The push token sent to the server.
 */
public class FCMToken {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
