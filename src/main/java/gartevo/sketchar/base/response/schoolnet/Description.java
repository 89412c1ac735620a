/*
 * Holds the text part of one lesson step, filled by Gson from the step's description object, with
 * a getter and setter for each of its four fields. Fields the server omits stay null, and the
 * setters store any value, null included, without checks.
 */
package gartevo.sketchar.base.response.schoolnet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The text of one lesson step. */
public class Description implements Serializable {
    @SerializedName("id") @Expose private Long id;
    @SerializedName("position") @Expose private Integer position;
    @SerializedName("type") @Expose private String type;
    @SerializedName("text") @Expose private String text;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getPosition() { return position; }
    public void setPosition(Integer position) { this.position = position; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
