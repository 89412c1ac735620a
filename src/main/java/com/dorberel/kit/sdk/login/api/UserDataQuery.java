package com.dorberel.kit.sdk.login.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Produces the graphql query for the User Data API. Use this to construct your queries to the
 * User Data API.
 *
 * <p>For example:
 * <pre>
 * {@code
 * UserDataQuery userDataQuery = UserDataQuery.newBuilder()
 *                                            .withDisplayName()
 *                                            .withBitmoji(BitmojiQuery.newBuilder()
 *                                                                     .build())
 *                                            .build();
 * }
 * </pre></p>
 */
public final class UserDataQuery {

    private final String query;

    private UserDataQuery(final String query) {
        this.query = query;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getQuery() {
        return query;
    }

    public static class Builder {
        private static final String ME_DISPLAY_NAME_QUERY_FIELD = "displayName";
        private static final String ME_EXTERNAL_ID_QUERY_FIELD = "externalID";
        private static final String ME_ID_TOKEN_QUERY_FIELD = "idToken";

        private boolean withDisplayName;
        private boolean withExternalId;
        private boolean withIdToken;
        @Nullable
        private BitmojiQuery bitmojiQuery;

        private Builder() {
        }

        /**
         * Builds a {@link UserDataQuery} with only the requested fields, wrapped in
         * {me{...}}. Fields that were not requested are left as empty strings.
         *
         * @return a {@link UserDataQuery} with only the requested fields
         */
        public UserDataQuery build() {
            // Default to requesting everything if no flags are enabled.
            if (!withDisplayName &&
                    !withExternalId &&
                    !withIdToken &&
                    bitmojiQuery == null) {
                // These flags are written back into the builder, so a later build() on the same
                // builder also yields the full query.
                withDisplayName = true;
                withExternalId = true;
                withIdToken = true;
                // A BitmojiQuery built with no fields requested asks for both avatarID and
                // twoDAvatarUrl.
                bitmojiQuery = BitmojiQuery.newBuilder().build();
            }

            final String displayName = withDisplayName ? ME_DISPLAY_NAME_QUERY_FIELD : "";
            final String externalId = withExternalId ? ME_EXTERNAL_ID_QUERY_FIELD : "";
            final String idToken = withIdToken ? ME_ID_TOKEN_QUERY_FIELD : "";
            // With no bitmoji query the slot stays empty; no "bitmoji{}" block is added.
            final String bitmoji = bitmojiQuery != null
                    ? bitmojiQuery.getQuery()
                    : "";

            // Every slot keeps its separating space, so with only the display name this gives
            // "{me{displayName   }}", and with everything it gives "{me{displayName externalID
            // idToken bitmoji{avatarID twoDAvatarUrl}}}".
            return new UserDataQuery(
                    String.format("{me{%s %s %s %s}}", displayName, externalId, idToken, bitmoji));
        }

        /**
         * Adds a bitmoji-specific query.
         */
        public Builder withBitmoji(@NonNull final BitmojiQuery bitmojiQuery) {
            // A second call replaces the earlier bitmoji query; only the last one is used by
            // build().
            this.bitmojiQuery = bitmojiQuery;
            return this;
        }

        /**
         * The display name of the user
         */
        public Builder withDisplayName() {
            withDisplayName = true;
            return this;
        }

        /**
         * The external id of the user
         */
        public Builder withExternalId() {
            withExternalId = true;
            return this;
        }

        /**
         * The id token of the user
         */
        public Builder withIdToken() {
            withIdToken = true;
            return this;
        }
    }
}
