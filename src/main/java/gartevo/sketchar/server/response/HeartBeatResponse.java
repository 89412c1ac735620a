/*
 * Gson model of a heartbeat reply that adds checksum, message and code to the BaseResponse fields.
 * Each field is mapped from the JSON key of the same name. Any key missing from the reply leaves
 * its field null, including the boxed code.
 */
package gartevo.sketchar.server.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeartBeatResponse extends BaseResponse {

    @SerializedName("checksum")
    @Expose
    private String checksum;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("code")
    @Expose
    private Integer code;

    public String getChecksum() {
        return checksum;
    }

    public String getMessage() {
        return message;
    }

    public Integer getCode() {
        return code;
    }
}
