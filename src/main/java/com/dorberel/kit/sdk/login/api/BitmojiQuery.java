package com.dorberel.kit.sdk.login.api;

/**
 * <p>
 * Produces the substring of the graphql query to request the bitmoji-related fields. If no field
 * is specified, the default behavior is to request all fields.
 * </p>
 *
 * @see UserDataQuery
 */
public final class BitmojiQuery {

    private final String query;

    /**
     * Only the builder creates instances, so the query string is always built by Builder.build().
     */
    private BitmojiQuery(final String query) {
        this.query = query;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getQuery() {
        return query;
    }

    public static class Builder {
        private static final String BITMOJI_AVATAR_ID_QUERY_FIELD = "avatarID";
        private static final String BITMOJI_TWO_D_AVATAR_URL_QUERY_FIELD = "twoDAvatarUrl";

        private boolean withAvatarId;
        private boolean withTwoDAvatarUrl;

        private Builder() {
        }

        /**
         * Builds a {@link BitmojiQuery} with only the requested fields.
         *
         * @return a {@link BitmojiQuery} with only the requested fields
         */
        public BitmojiQuery build() {
            // When neither field was requested, both are switched on, so an empty builder asks for
            // every bitmoji field.
            if (!withAvatarId &&
                    !withTwoDAvatarUrl) {
                withAvatarId = true;
                withTwoDAvatarUrl = true;
            }

            final String avatarId = withAvatarId ? BITMOJI_AVATAR_ID_QUERY_FIELD : "";
            final String twoDAvatarUrl = withTwoDAvatarUrl ? BITMOJI_TWO_D_AVATAR_URL_QUERY_FIELD : "";
            // An unrequested field becomes an empty string but its space stays, so only the avatar
            // id gives "bitmoji{avatarID }" and both give "bitmoji{avatarID twoDAvatarUrl}".
            return new BitmojiQuery(String.format("bitmoji{%s %s}", avatarId, twoDAvatarUrl));
        }

        /**
         * id of the user's default avatar
         */
        public Builder withAvatarId() {
            withAvatarId = true;
            return this;
        }

        /**
         * url of the user's two-dimensional avatar
         */
        public Builder withTwoDAvatarUrl() {
            withTwoDAvatarUrl = true;
            return this;
        }
    }
}
