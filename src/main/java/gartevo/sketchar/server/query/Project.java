/*
 * Gson model of a drawing project record from the server. It links the project to an author,
 * sketch and lesson step, carries image, drawing and layer URLs, stores an overlay transform of
 * alpha, x and y shift, rotation and scale, and keeps creation and update times both as strings
 * and as numeric timestamps. Accessors only read and write fields, with no validation or
 * conversion between related values.
 */
package gartevo.sketchar.server.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Project {

    /**
     * Boxed ids stay null when the JSON key is absent or null, unlike the primitive fields below.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("author_id")
    @Expose
    private Long authorId;
    @SerializedName("sketch_id")
    @Expose
    private Long sketchId;
    @SerializedName("lesson_id")
    @Expose
    private Long lessonId;
    /**
     * Null when the JSON omits it; unboxing it into an int would then throw.
     */
    @SerializedName("lesson_step_index")
    @Expose
    private Integer lessonStepIndex;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("dark_image_url")
    @Expose
    private String darkImageUrl;
    @SerializedName("drawing_url")
    @Expose
    private String drawingUrl;

    @SerializedName("paint_layer_url")
    @Expose
    private String paintLayerUrl;


    @SerializedName("outline_layer_url")
    @Expose
    private String outlineLayerUrl;

    /**
     * Primitive, so a missing key leaves 0f; the same holds for the shift, rotation and scale
     * fields, so an absent scale reads as 0, not 1.
     */
    @SerializedName("alpha")
    @Expose
    private float alpha;

    @SerializedName("shift_x")
    @Expose
    private float shiftX;

    @SerializedName("shift_y")
    @Expose
    private float shiftY;

    @SerializedName("rotation")
    @Expose
    private float rotation;

    @SerializedName("scale")
    @Expose
    private float scale;

    /**
     * The string times and the numeric timestamps are separate fields; setting one never updates
     * the other.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Primitive long, so a missing key gives 0 rather than null.
     */
    @SerializedName("created_timestamp")
    @Expose
    private long createdTimestamp;

    @SerializedName("updated_timestamp")
    @Expose
    private long updatedTimestamp;

    public float getAlpha() {
        return alpha;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getDarkImageUrl() {
        return darkImageUrl;
    }

    public String getDrawingUrl() {
        return drawingUrl;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getLessonId() {
        return lessonId;
    }

    /**
     * Returns the boxed value, so callers must check for null before unboxing.
     */
    public Integer getLessonStepIndex() {
        return lessonStepIndex;
    }

    public String getOutlineLayerUrl() {
        return outlineLayerUrl;
    }

    public String getPaintLayerUrl() {
        return paintLayerUrl;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScale() {
        return scale;
    }

    public float getShiftX() {
        return shiftX;
    }

    public float getShiftY() {
        return shiftY;
    }

    public Long getSketchId() {
        return sketchId;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    /**
     * Accepts any float, including values outside 0 to 1; no clamping happens here.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setDarkImageUrl(String darkImageUrl) {
        this.darkImageUrl = darkImageUrl;
    }

    public void setDrawingUrl(String drawingUrl) {
        this.drawingUrl = drawingUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Null is accepted and clears the step index.
     */
    public void setLessonStepIndex(Integer lessonStepIndex) {
        this.lessonStepIndex = lessonStepIndex;
    }

    public void setOutlineLayerUrl(String outlineLayerUrl) {
        this.outlineLayerUrl = outlineLayerUrl;
    }

    public void setPaintLayerUrl(String paintLayerUrl) {
        this.paintLayerUrl = paintLayerUrl;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setShiftX(float shiftX) {
        this.shiftX = shiftX;
    }

    public void setShiftY(float shiftY) {
        this.shiftY = shiftY;
    }

    public void setSketchId(Long sketchId) {
        this.sketchId = sketchId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Stored as given; updatedAt is not changed to match.
     */
    public void setUpdatedTimestamp(long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }


}
