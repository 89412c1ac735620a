/*
 * Serializable Gson model of a contest entry holding its contest id, media ids and share link
 * under snake_case JSON keys.
 */
package gartevo.sketchar.server.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContestEntryData implements Serializable {

    /**
     * A fixed id keeps Java-serialized instances readable across compatible class changes.
     */
    private static final long serialVersionUID = -7735065078754449120L;

    @SerializedName("contest_id")
    @Expose
    private Long contestId;
    @SerializedName("media_ids")
    @Expose
    private List<Long> mediaIds = null;

    /**
     * There is no accessor for shareLink, so it is filled or written only through Gson's field
     * reflection.
     */
    @SerializedName("share_link")
    @Expose
    private String shareLink;

    public Long getContestId() {
        return contestId;
    }

    public void setContestId(Long contestId) {
        this.contestId = contestId;
    }

    public List<Long> getMediaIds() {
        return mediaIds;
    }

    public void setMediaIds(List<Long> mediaIds) {
        this.mediaIds = mediaIds;
    }

}
