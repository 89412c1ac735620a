/*
 * Holds the picture part of one lesson step, filled by Gson from the step's image object, with a
 * plain getter and setter for each field. Fields the server omits stay null, and setters store
 * values unchecked.
 */
package gartevo.sketchar.base.response.schoolnet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The picture of one lesson step; darkImageUrl is the version for the dark theme, when the server sends one.
 */
public class Image implements Serializable {
    @SerializedName("id") @Expose private Long id;
    @SerializedName("position") @Expose private Integer position;
    @SerializedName("type") @Expose private String type;
    @SerializedName("image_url") @Expose private String imageUrl;
    /**
     * Nothing here falls back to imageUrl when this is null, so callers choose between the two
     * URLs.
     */
    @SerializedName("dark_image_url") @Expose private String darkImageUrl;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getPosition() { return position; }
    public void setPosition(Integer position) { this.position = position; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getDarkImageUrl() { return darkImageUrl; }
    public void setDarkImageUrl(String darkImageUrl) { this.darkImageUrl = darkImageUrl; }
}
