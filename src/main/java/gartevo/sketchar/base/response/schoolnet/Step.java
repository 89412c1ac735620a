package gartevo.sketchar.base.response.schoolnet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One step of a lesson: its picture, its text and the instruments it uses. The database keeps one
 * instrument id a step (the first of the list), so getInstrumentIds gives that one, or 0 for none.
 */
public class Step implements Serializable {
    @SerializedName("id") @Expose private Long id;
    @SerializedName("position") @Expose private Integer position;
    @SerializedName("instrument_ids") @Expose private List<Integer> instrumentIds = new ArrayList<>();
    @SerializedName("image") @Expose private Image image;
    @SerializedName("description") @Expose private Description description;
    /** The step's media URLs joined by ';' (the deep-link lesson reads the second as its picture). */
    @SerializedName("media") @Expose private String media;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getPosition() { return position; }
    public void setPosition(Integer position) { this.position = position; }
    public Image getImage() { return image; }
    public void setImage(Image image) { this.image = image; }
    public Description getDescription() { return description; }
    public String getMedia() { return media; }
    public void setDescription(Description description) { this.description = description; }

    public Integer getInstrumentIds() {
        return instrumentIds == null || instrumentIds.isEmpty() ? 0 : instrumentIds.get(0);
    }

    public void setInstruments(int instrumentId) {
        instrumentIds = new ArrayList<>(Collections.singletonList(instrumentId));
    }
}
