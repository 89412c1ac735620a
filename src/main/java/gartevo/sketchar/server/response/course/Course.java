/*
 * Holds one course as Gson reads it from JSON with snake_case keys, and is Serializable so the
 * whole object can be passed between components. Getters return fields directly, except that the
 * lesson and theme id lists come back as their toString text and the locked flag can be overridden
 * in the Samsung build.
 */
package gartevo.sketchar.server.response.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;

public class Course implements Serializable{

    @SerializedName("skill_level_id")
    @Expose
    public Integer skill_level_id;

    @SerializedName("theme_ids")
    @Expose
    public List<Integer> theme_ids;

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("position")
    @Expose
    public Integer position;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("image_url")
    @Expose
    public String imageUrl;
    @SerializedName("locked")
    @Expose
    public Boolean locked;
    @SerializedName("enable")
    @Expose
    public Boolean enable;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    /**
     * lesson_ids is a flat list of numbers, while the lessons key below holds objects that each
     * carry an id.
     */
    @SerializedName("lesson_ids")
    @Expose
    public List<Integer> lessonIds = null;

    @SerializedName("lessons")
    @Expose
    public List<LessonId> lessonsIds = null;

    public List<LessonId> getLessonsIds() {
        return lessonsIds;
    }

    public String getCreatedAt() {
        return createdAt;
    }


    public String getDescription() {
        return description;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns list text such as "[3, 7]"; if lesson_ids was absent, the field stays null and this
     * call throws NullPointerException.
     */
    public String getLessonIds() {
        return lessonIds.toString();
    }

    public Boolean getLocked() {
        // A listed id yields false; otherwise locked is unboxed, so a missing value throws here,
        // while other builds return the Boolean as is, possibly null.
        if(BaseActivity.isSamsungVersion){
            // courses listed as free for the Samsung build are never locked
            return BaseApplication.samsungFreeCourses.contains(id)?false:locked.booleanValue();
        }else{
            return locked;
        }
    }

    public String getName() {
        return name;
    }

    public Integer getPosition() {
        return position;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getSkill_level_id() {
        return skill_level_id;
    }

    /**
     * Same toString form as getLessonIds, for example "[1, 2]".
     */
    public String getTheme_ids() {
        return theme_ids.toString();
    }

    public void setSkill_level_id(Integer skill_level_id) {
        this.skill_level_id = skill_level_id;
    }

    public void setTheme_ids(List<Integer> theme_ids) {
        this.theme_ids = theme_ids;
    }
}
