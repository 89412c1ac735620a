package gartevo.sketchar.base.response.contests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification: what happened (type, title, body, picture), the contests and sender it names
 * (payload) and what it points at (target). seen is null until the user has seen it.
 */
public class NotificationDatum implements Serializable {
    @SerializedName("id") @Expose private Long id;
    @SerializedName("type") @Expose private String type;
    @SerializedName("title") @Expose private String title;
    @SerializedName("body") @Expose private String body;
    @SerializedName("image_url") @Expose private String imageUrl;
    @SerializedName("created_at") @Expose private String createdAt;
    @SerializedName("seen") @Expose private Boolean seen;
    @SerializedName("payload") @Expose private Payload payload;
    @SerializedName("target") @Expose private Target target;

    public Long getId() { return id; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getImageUrl() { return imageUrl; }
    public String getCreatedAt() { return createdAt; }
    public Boolean getSeen() { return seen; }
    public Payload getPayload() { return payload; }
    public Target getTarget() { return target; }

    /** A contest named by a notification. */
    public static class ContestRef implements Serializable {
        @SerializedName("id") @Expose private Long id;
        @SerializedName("name") @Expose private String name;

        public Long getId() { return id; }
        public String getName() { return name; }
    }

    public static class Payload implements Serializable {
        @SerializedName("source_contest") @Expose private ContestRef sourceContest;
        @SerializedName("contest") @Expose private ContestRef contest;
        @SerializedName("destination_contest") @Expose private ContestRef destinationContest;
        @SerializedName("likes_count") @Expose private Integer likesCount;
        @SerializedName("views_count") @Expose private Integer viewsCount;
        @SerializedName("sender_name") @Expose private String senderName;
        @SerializedName("sender_username") @Expose private String senderUsername;
        @SerializedName("sender_star_count") @Expose private Integer senderStarCount;

        public ContestRef getSourceContest() { return sourceContest; }
        public ContestRef getContest() { return contest; }
        public ContestRef getDestinationContest() { return destinationContest; }
        public Integer getLikesCount() { return likesCount; }
        public Integer getViewsCount() { return viewsCount; }
        public String getSenderName() { return senderName; }
        public String getSenderUsername() { return senderUsername; }
        public Integer getSenderStarCount() { return senderStarCount; }
    }

    public static class Target implements Serializable {
        @SerializedName("id") @Expose private Long id;
        @SerializedName("type") @Expose private String type;
        @SerializedName("username") @Expose private String username;

        public Long getId() { return id; }
        public String getType() { return type; }
        public String getUsername() { return username; }
    }
}
