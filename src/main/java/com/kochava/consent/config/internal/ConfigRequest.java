/*
 * Describes the request body sent to fetch a consent config, and performs that POST.
 * JsonParser.objectToJson serializes the five fields under the keys named on them. transmit sends
 * that JSON, adds a Token header when a token is given, and passes itself to the network request
 * as the validation listener. onNetworkValidate then decides whether each reply counts as success
 * or triggers a retry.
 */
package com.kochava.consent.config.internal;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kochava.core.json.annotation.internal.JsonSerialize;
import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.json.internal.JsonException;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.json.internal.JsonParser;
import com.kochava.core.json.internal.JsonType;
import com.kochava.core.network.internal.NetworkRequest;
import com.kochava.core.network.internal.NetworkRequestApi;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.network.internal.NetworkValidateListener;
import com.kochava.core.network.internal.NetworkValidateResult;
import com.kochava.core.network.internal.NetworkValidateResultApi;
import com.kochava.core.util.internal.TextUtil;

import org.jetbrains.annotations.Contract;

@AnyThread
public final class ConfigRequest
		implements ConfigRequestApi, NetworkValidateListener
{
	@JsonSerialize(key = "pkg")
	@NonNull
	private final String packageName;

	@JsonSerialize(key = "platform")
	@NonNull
	private final String platform;

	@JsonSerialize(key = "sdk_version")
	@NonNull
	private final String sdkVersion;

	@JsonSerialize(key = "language")
	@NonNull
	private final String language;

	@JsonSerialize(key = "ids")
	@NonNull
	private final JsonObjectApi identities;

	/**
	 * All-empty values, used by buildWithJson when parsing fails.
	 */
	private ConfigRequest()
	{
		packageName = "";
		platform = "";
		sdkVersion = "";
		language = "";
		identities = JsonObject.build();
	}

	private ConfigRequest(@NonNull final String packageName,
						  @NonNull final String platform,
						  @NonNull final String sdkVersion,
						  @NonNull final String language,
						  @NonNull final JsonObjectApi identities)
	{
		this.packageName = packageName;
		this.platform = platform;
		this.sdkVersion = sdkVersion;
		this.language = language;
		this.identities = identities;
	}

	@NonNull
	@Contract(pure = true, value = "_, _, _, _, _ -> new")
	public static ConfigRequestApi build(@NonNull final String packageName,
										 @NonNull final String platform,
										 @NonNull final String sdkVersion,
										 @NonNull final String language,
										 @NonNull final JsonObjectApi identities)
	{
		// Stores the identities object returned by copy(), not the caller's instance.
		return new ConfigRequest(
				packageName,
				platform,
				sdkVersion,
				language,
				identities.copy()
		);
	}

	@NonNull
	@Contract("_ -> new")
	public static ConfigRequestApi buildWithJson(@NonNull final JsonObjectApi json)
	{
		// A JSON object the parser rejects yields an all-empty request instead of an exception.
		try {
			return JsonParser.jsonToObject(json, ConfigRequest.class);
		} catch (final JsonException ignore) {
		}
		return new ConfigRequest();
	}

	@Override
	@NonNull
	public final NetworkValidateResultApi onNetworkValidate(final int statusCode, final boolean didReachServer, @NonNull final JsonElementApi data)
	{
		// Only two things matter here: whether the server was reached and the shape of the body.
		// The status code is not checked, so any reply whose body is a JSON object counts as
		// success.
		if (!didReachServer) {
			return NetworkValidateResult.buildFailureWithRetry();
		}

		// data must be a JSON object, if not retry.
		if (data.getType() != JsonType.JsonObject) {
			return NetworkValidateResult.buildFailureWithRetry();
		}

		return NetworkValidateResult.buildSuccess();
	}

	@NonNull
	@Override
	public final JsonObjectApi toJson()
	{
		try {
			return JsonParser.objectToJson(this);
		} catch (final JsonException ignore) {
		}
		return JsonObject.build();
	}

	@NonNull
	@Override
	@WorkerThread
	public final NetworkResponseApi transmit(@NonNull final Context context, final int attemptCount, @NonNull final Uri uri, @NonNull final String jwtToken)
	{
		// The body is rebuilt from toJson on each call, so each attempt sends the current field
		// values. A serialization failure sends an empty object.
		final NetworkRequestApi request = NetworkRequest.buildPost(context, uri, JsonElement.fromJsonObject(toJson()));

		// A null or blank token sends the request without the Token header.
		if (!TextUtil.isNullOrBlank(jwtToken)) {
			request.addHeader("Token", jwtToken);
		}

		// Passing this as the listener routes each reply through onNetworkValidate, which decides
		// success or retry.
		return request.transmit(attemptCount, this);
	}
}
