/*
 * Holds one notification as Gson reads it from the server: flat fields, a Payload with contest
 * references, counts and sender details, and a Target. Deserializer prepares the JSON first. It
 * copies the object, turns a payload or target sent as a string of JSON into an object and removes
 * any other non-object value, then lets a plain Gson fill the fields. Absent or removed parts
 * leave their fields null, so every getter can return null and callers must check.
 */
package gartevo.sketchar.base.response.contests;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * One notification: what happened (type, title, body, picture), the contests and sender it names
 * (payload) and what it points at (target). seen is null until the user has seen it.
 */
public class NotificationDatum implements Serializable {
    /**
     * All fields are boxed, so a value missing from the JSON stays null rather than taking 0 or
     * false.
     */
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

    /**
     * Gson fills only the keys present in the payload object and leaves the rest null; the three
     * contest references are read independently of each other.
     */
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

    /**
     * Reads a notification. A payload or target sent as a JSON string is parsed; one that is no
     * object (an empty array, a number) is read as absent.
     */
    public static class Deserializer implements JsonDeserializer<NotificationDatum> {
        /**
         * This Gson has no adapters registered, so filling the class does not come back into this
         * deserializer. Calling context.deserialize for NotificationDatum could recurse into it if
         * it is registered for that type.
         */
        private static final Gson PLAIN = new Gson();

        @Override
        public NotificationDatum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A JSON null or array element yields null instead of an exception, so a deserialized
            // list of notifications may hold null items.
            if (!json.isJsonObject()) return null;
            // Works on a copy, so replacing or removing keys leaves the caller's tree unchanged.
            JsonObject obj = json.getAsJsonObject().deepCopy();
            objectOrRemove(obj, "payload");
            objectOrRemove(obj, "target");
            return PLAIN.fromJson(obj, NotificationDatum.class);
        }

        private static void objectOrRemove(JsonObject obj, String key) {
            JsonElement value = obj.get(key);
            // A missing key or an object is kept as it is; any other value is either replaced by a
            // parsed object or removed.
            if (value == null || value.isJsonObject()) return;
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                try {
                    // For example, a target sent as the quoted string {"id":7} is parsed to the
                    // object {"id":7} and put back under the same key.
                    JsonElement parsed = JsonParser.parseString(value.getAsString());
                    if (parsed.isJsonObject()) {
                        obj.add(key, parsed);
                        return;
                    }
                } catch (JsonParseException ignored) {
                    // not JSON: dropped below
                }
            }
            // Reached for numbers, booleans, arrays, JSON null, strings that fail to parse and
            // strings that parse to a non-object; the matching field then stays null.
            obj.remove(key);
        }
    }
}
