/*
 * Holds the public, read-only view of a consent config: a ready flag, an array of mode strings and
 * a host JSON object. Instances come from explicit values, from an empty not-ready default, or
 * from a JSON object with the keys "ready", "modes" and "host". toJson writes those same three
 * keys back, so buildWithJson can read what toJson produced.
 */
package com.kochava.consent.config;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonArray;
import com.kochava.core.json.internal.JsonArrayApi;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Contract;
import org.json.JSONObject;

@AnyThread
public final class Config
		implements ConfigApi
{
	@NonNull
	public static final String MODE_CCPA = "ccpa";

	@NonNull
	private final JsonArrayApi modes;
	@NonNull
	private final JsonObjectApi host;

	private final boolean ready;

	private Config(final boolean ready, @NonNull final JsonArrayApi modes, @NonNull final JsonObjectApi host)
	{
		this.ready = ready;
		this.modes = modes;
		this.host = host;
	}

	@NonNull
	@Contract(pure = true, value = "_, _, _ -> new")
	public static ConfigApi build(final boolean ready, @NonNull final JsonArrayApi modes, @NonNull final JsonObjectApi host)
	{
		// Stores the objects returned by copy() on modes and host, not the caller's own instances.
		return new Config(ready, modes.copy(), host.copy());
	}

	@Contract(pure = true, value = "-> new")
	@NonNull
	public static ConfigApi buildNotReady()
	{
		// Not ready, with an empty mode array and an empty host. isModePresent therefore returns
		// false for every mode, and getModes returns an empty list.
		return new Config(false, JsonArray.build(), JsonObject.build());
	}

	@NonNull
	@Contract("_ -> new")
	public static ConfigApi buildWithJson(@NonNull final JsonObjectApi json)
	{
		// A missing "ready" key reads as false, so a JSON object without it yields a config that
		// reports not ready.
		final boolean ready = json.getBoolean("ready", false);
		final JsonArrayApi sdkMode = json.getJsonArray("modes", true);
		final JsonObjectApi sdkHost = json.getJsonObject("host", true);
		return new Config(ready, sdkMode, sdkHost);
	}

	@NonNull
	@Contract(pure = true)
	@Override
	public final JSONObject getHost()
	{
		return host.toJSONObject();
	}

	@NonNull
	@Contract(pure = true)
	@Override
	public final List<String> getModes()
	{
		// Builds a new list on every call by walking the array by index. An entry that getString
		// can't return as text falls back to the empty string, so the list length always equals
		// modes.length().
		final List<String> list = new ArrayList<>();
		for (int i = 0; i < modes.length(); i++) {
			list.add(modes.getString(i, ""));
		}
		return list;
	}

	@Contract(pure = true)
	@Override
	public final boolean isModePresent(@NonNull final String mode)
	{
		// Guards against callers that pass null despite the annotation; such a call returns false
		// instead of reaching contains.
		if (mode == null) {return false;}
		return modes.contains(mode);
	}

	@Contract(pure = true)
	@Override
	public final boolean isReady()
	{
		return ready;
	}

	@Override
	@NonNull
	public final JsonObjectApi toJson()
	{
		final JsonObjectApi data = JsonObject.build();
		data.setBoolean("ready", ready);
		data.setJsonArray("modes", modes);
		data.setJsonObject("host", host);
		return data;
	}

	@NonNull
	@Override
	public final String toString()
	{
		return toJson().toString();
	}
}
