/*
 * Holds the full consent config, both as received from the server and as stored: ready flag,
 * receive time, refresh limits, request pacing, audit settings, modes, host data and a token.
 * buildReceivedWithJson stamps a freshly fetched body as ready with the current time before
 * parsing; buildWithJson parses without stamping. Either one falls back to a not-ready default
 * when parsing fails. toJson writes the same keys back. getPublicConfig and getHostCcpa build
 * narrower views from the stored modes and host.
 */
package com.kochava.consent.config.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.consent.config.Config;
import com.kochava.consent.config.ConfigApi;
import com.kochava.core.json.annotation.internal.JsonIgnore;
import com.kochava.core.json.annotation.internal.JsonSerialize;
import com.kochava.core.json.internal.JsonArray;
import com.kochava.core.json.internal.JsonArrayApi;
import com.kochava.core.json.internal.JsonException;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.json.internal.JsonParser;
import com.kochava.core.util.internal.TimeUtil;

import org.jetbrains.annotations.Contract;

@AnyThread
public final class ConfigResponse
		implements ConfigResponseApi
{
	/**
	 * Excluded from serialization by JsonIgnore; its value matches Config.MODE_CCPA.
	 */
	@JsonIgnore
	@NonNull
	public static final String MODE_CCPA = "ccpa";

	@JsonSerialize(key = "ready")
	private final boolean ready;

	/**
	 * Set by buildReceivedWithJson to the time the body was parsed. JobConfig measures its refresh
	 * windows from this value.
	 */
	@JsonSerialize(key = "received_time_millis")
	private final long receivedTimeMillis;

	@JsonSerialize(interfaceImplType = ConfigResponseConfig.class, key = "config")
	@NonNull
	private final ConfigResponseConfigApi config;

	@JsonSerialize(interfaceImplType = ConfigResponseNetworking.class, key = "networking")
	@NonNull
	private final ConfigResponseNetworkingApi networking;

	@JsonSerialize(interfaceImplType = ConfigResponseAudit.class, key = "audit")
	@NonNull
	private final ConfigResponseAuditApi audit;

	@JsonSerialize(key = "modes")
	@NonNull
	private final JsonArrayApi modes;

	@JsonSerialize(key = "host")
	@NonNull
	private final JsonObjectApi host;

	/**
	 * Sent back as the Token header on the next config request.
	 */
	@JsonSerialize(key = "token")
	@NonNull
	private final String token;

	/**
	 * Default: not ready, received at time 0, with an empty token. With a receive time of 0, the
	 * refresh windows in JobConfig have already passed, so a config fetch is due.
	 */
	private ConfigResponse()
	{
		ready = false;
		receivedTimeMillis = 0L;
		config = ConfigResponseConfig.build();
		networking = ConfigResponseNetworking.build();
		audit = ConfigResponseAudit.build();
		modes = JsonArray.build();
		host = JsonObject.build();
		token = "";
	}

	private ConfigResponse(final boolean ready,
						   final long receivedTimeMillis,
						   @NonNull final ConfigResponseConfigApi config,
						   @NonNull final ConfigResponseNetworkingApi networking,
						   @NonNull final ConfigResponseAuditApi audit,
						   @NonNull final JsonArrayApi modes,
						   @NonNull final JsonObjectApi host,
						   @NonNull final String token)
	{
		this.ready = ready;
		this.receivedTimeMillis = receivedTimeMillis;
		this.config = config;
		this.networking = networking;
		this.audit = audit;
		this.modes = modes;
		this.host = host;
		this.token = token;
	}

	@NonNull
	@Contract(pure = true, value = "_, _, _, _, _, _, _, _ -> new")
	public static ConfigResponseApi build(final boolean ready,
										  final long receivedTimeMillis,
										  @NonNull final ConfigResponseConfigApi config,
										  @NonNull final ConfigResponseNetworkingApi networking,
										  @NonNull final ConfigResponseAuditApi audit,
										  @NonNull final JsonArrayApi modes,
										  @NonNull final JsonObjectApi host,
										  @NonNull final String jwtToken)
	{
		return new ConfigResponse(
				ready,
				receivedTimeMillis,
				config,
				networking,
				audit,
				modes,
				host,
				jwtToken
		);
	}

	@NonNull
	@Contract("_ -> new")
	public static ConfigResponseApi buildReceivedWithJson(@NonNull final JsonObjectApi json)
	{
		// Writes into the caller's json object, so the stamped ready flag and time remain in it
		// after this call. Any "ready" or "received_time_millis" sent by the server is replaced.
		json.setBoolean("ready", true);
		json.setLong("received_time_millis", TimeUtil.currentTimeMillis());
		return buildWithJson(json);
	}

	@NonNull
	@Contract("_ -> new")
	public static ConfigResponseApi buildWithJson(@NonNull final JsonObjectApi json)
	{
		try {
			return JsonParser.jsonToObject(json, ConfigResponse.class);
		} catch (final JsonException e) {
			// On a parse failure the stack trace is printed and the default response is returned,
			// never null.
			e.printStackTrace();
		}
		return new ConfigResponse();
	}

	@Override
	@NonNull
	@Contract(pure = true)
	public final ConfigResponseAuditApi getAudit()
	{
		return audit;
	}

    @Override
    @NonNull
    @Contract(pure = true)
    public final ConfigResponseConfigApi getConfig()
    {
        return config;
    }

	@Override
	@NonNull
	@Contract(pure = true)
	public final JsonObjectApi getHost()
	{
		return host;
	}

	@Override
	@NonNull
	@Contract(pure = true)
	public final ConfigHostCcpaApi getHostCcpa()
	{
		// Builds the view from the "ccpa" sub-object of host.
		return ConfigHostCcpa.buildWithJson(host.getJsonObject("ccpa", true));
	}

	@Override
	@NonNull
	@Contract(pure = true)
	public final JsonArrayApi getModes()
	{
		return modes;
	}

    @Override
    @NonNull
    @Contract(pure = true)
    public final ConfigResponseNetworkingApi getNetworking()
    {
        return networking;
    }

    @Override
    @NonNull
    @Contract(pure = true)
    public final ConfigApi getPublicConfig()
    {
        // Built only from the three fields Config holds; the refresh, networking, audit and token
        // data are left out.
        return Config.build(ready, modes, host);
    }

	@Override
	@Contract(pure = true)
	public final long getReceivedTimeMillis()
	{
		return receivedTimeMillis;
	}

	@Override
	@NonNull
	@Contract(pure = true)
	public final String getToken()
	{
		return token;
	}

    @Override
    @Contract(pure = true)
    public final boolean isReady()
    {
        return ready;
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
}
