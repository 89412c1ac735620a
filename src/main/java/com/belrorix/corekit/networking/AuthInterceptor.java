/*
 * Interceptor that sends the session's bearer token and ends the session on certain 401 replies.
 * buildAuthorizedRequest prepares the session store and then puts its access token in the
 * authorization header; intercept lets the base class run the call, then parses a 401 body as a
 * TokenErrorResponse. An invalid_token error clears the store and logs out only in some session
 * states, while force_logout does so in every state. The response is returned as received either
 * way.
 */
package com.belrorix.corekit.networking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belrorix.corekit.SessionStore;
import com.belrorix.corekit.controller.SessionController;
import com.belrorix.corekit.internal.IndexMapper;
import com.belrorix.corekit.models.TokenErrorResponse;

import java.io.IOException;
import java.io.Reader;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

public final class AuthInterceptor extends BaseInterceptor {

    public final SessionStore session;
    public final SessionController controller;
    public final Gson gson;

    public AuthInterceptor(SessionStore sessionStore, SessionController sessionController, String baseUrl, Gson theGson) {
        super(baseUrl);
        session = sessionStore;
        controller = sessionController;
        gson = theGson;
    }

    /**
     * Returns null instead of throwing when the body is not valid JSON for TokenErrorResponse, so
     * intercept treats that the same as no error.
     */
    private TokenErrorResponse getTokenErrorResponse(Reader reader) {
        try {
            return gson.fromJson(reader, TokenErrorResponse.class);
        } catch (JsonParseException ex) {
            return null;
        }
    }

    @Override
    public final Response intercept(RealInterceptorChain chain) {
        Response response = super.intercept(chain);
        ResponseBody body = response.body();
        // Only 401 responses that have a body are inspected; every other response passes straight
        // through.
        if (!(body == null || response.code() != 401)) {
            TokenErrorResponse tokenErrorResponse;
            try {
                // peekBody reads a copy without consuming the body, so the caller can still read
                // the full response afterwards.
                tokenErrorResponse = getTokenErrorResponse(response.peekBody(Long.MAX_VALUE).charStream());
            } catch (IOException ex) {
                tokenErrorResponse = null;
            }
            // The error is lowercased before comparing, so INVALID_TOKEN and invalid_token both
            // match.
            if (tokenErrorResponse != null && !TextUtils.isEmpty(tokenErrorResponse.getError()) && TextUtils.equals(tokenErrorResponse.getError().toLowerCase(), "invalid_token")) {
                // The session state becomes a case number through ErrorCodeMapping: cases 2 and 3
                // clear and log out, 4 and 5 keep the session, and 1 or an unassigned 0 match no
                // case, so the session is also kept.
                switch (ErrorCodeMapping.errorCodeIndexes[IndexMapper.index(session.getState())]) {
                    case 2:
                    case 3:
                        session.clear();
                        controller.logout();
                        break;
                    case 4:
                    case 5:
                        break;
                }
            } else if (!(tokenErrorResponse == null || TextUtils.isEmpty(tokenErrorResponse.getError()) || !TextUtils.equals(tokenErrorResponse.getError().toLowerCase(), "force_logout"))) {
                session.clear();
                controller.logout();
            }
        }
        return response;
    }

    @Override
    public final Request.Builder buildAuthorizedRequest(RealInterceptorChain chain) {
        // prepare runs before the token is read, so the header carries whatever token the store
        // holds after it.
        session.prepare();
        Headers.Builder headersBuilder = newRequestBuilder();
        headersBuilder.a("authorization", "Bearer " + session.getAccessToken());
        Headers authorizedHeaders = headersBuilder.build();
        Headers baseHeaders = newRequestBuilder().build();
        Request request = chain.request();
        // Request.Builder.headers replaces the whole header set on each call, so the request ends
        // up with the authorizedHeaders set.
        return new Request.Builder(request).headers(baseHeaders).headers(authorizedHeaders);
    }
}
