/*
 * Gson fills the private fields from the server's JSON by their serialized names, and only getters
 * read them back. Implementing Serializable lets a whole project travel in an intent extra or
 * bundle.
 */
package gartevo.sketchar.base.response.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A project as the server stores it: the sketch or lesson step it draws, and how the sketch sits on
 * the canvas (transparency, shift, scale, rotation). Timestamps are in milliseconds.
 */
public class ProjectsData implements Serializable {
    @SerializedName("id") @Expose private Long id;
    @SerializedName("type") @Expose private String type;
    @SerializedName("sketch_id") @Expose private Long sketchId;
    @SerializedName("lesson_id") @Expose private Long lessonId;
    @SerializedName("lesson_step_index") @Expose private Integer lessonStepIndex;
    /**
     * The boxed transform fields stay null when the JSON lacks them, which is distinct from a sent
     * 0.
     */
    @SerializedName("alpha") @Expose private Float alpha;
    @SerializedName("shift_x") @Expose private Float shiftX;
    @SerializedName("shift_y") @Expose private Float shiftY;
    @SerializedName("scale") @Expose private Float scale;
    @SerializedName("rotation") @Expose private Float rotation;
    /**
     * As primitives, the timestamps read 0 when the JSON leaves them out, never null.
     */
    @SerializedName("created_timestamp") @Expose private long createdTimestamp;
    @SerializedName("updated_timestamp") @Expose private long updatedTimestamp;

    public Long getId() { return id; }
    public String getType() { return type; }
    public Long getSketchId() { return sketchId; }
    public Long getLessonId() { return lessonId; }
    public Integer getLessonStepIndex() { return lessonStepIndex; }
    public Float getAlpha() { return alpha; }
    public Float getShiftX() { return shiftX; }
    public Float getShiftY() { return shiftY; }
    public Float getScale() { return scale; }
    public Float getRotation() { return rotation; }
    public long getCreatedTimestamp() { return createdTimestamp; }
    public long getUpdatedTimestamp() { return updatedTimestamp; }
}
