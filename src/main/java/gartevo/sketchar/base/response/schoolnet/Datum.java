/*
 * Holds one lesson with its steps as Gson reads it from the lessons call, with getters only, so
 * the object is not changed after parsing. Boxed fields the server leaves out stay null; the three
 * flags are primitives and read as false when missing.
 */
package gartevo.sketchar.base.response.schoolnet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One lesson as the lessons call returns it, with its steps. getTheme_ids gives the theme ids as
 * the database stores them ("[1, 2]").
 */
public class Datum implements Serializable {
    @SerializedName("id") @Expose private Long id;
    @SerializedName("product_id") @Expose private String productId;
    @SerializedName("position") @Expose private Integer position;
    @SerializedName("title") @Expose private String title;
    @SerializedName("subtitle") @Expose private String subtitle;
    @SerializedName("image_url") @Expose private String imageUrl;
    @SerializedName("thumb_url") @Expose private String thumbUrl;
    @SerializedName("locked") @Expose private boolean locked;
    @SerializedName("is_new") @Expose private boolean isNew;
    @SerializedName("enable") @Expose private boolean enable;
    /**
     * Kept as a list; only getTheme_ids exposes it, and only as text.
     */
    @SerializedName("theme_ids") @Expose private List<Integer> themeIds;
    @SerializedName("skill_level_id") @Expose private Integer skillLevelId;
    @SerializedName("steps") @Expose private List<Step> steps;

    public Long getId() { return id; }
    public String getProductId() { return productId; }
    public Integer getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getImageUrl() { return imageUrl; }
    public String getThumbUrl() { return thumbUrl; }
    public boolean isLocked() { return locked; }
    public boolean getIsNew() { return isNew; }
    public boolean isEnable() { return enable; }
    public Integer getSkillLevelId() { return skillLevelId; }
    public List<Step> getSteps() { return steps; }

    /**
     * Uses List.toString: ids 1 and 2 give "[1, 2]", an empty list gives "[]", and a missing list
     * gives the empty string rather than null.
     */
    public String getTheme_ids() {
        return themeIds == null ? "" : themeIds.toString();
    }
}
