/*
 * Holds the id of one entry in a course's lessons array, filled by Gson.
 */
package gartevo.sketchar.server.response.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LessonId implements Serializable{

    @SerializedName("id")
    @Expose
    public Integer id;
}
