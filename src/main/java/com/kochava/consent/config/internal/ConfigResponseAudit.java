/*
 * Holds whether auditing is on and the URL to use for it, read from the "enabled" and "url" keys.
 * The no-argument build gives a disabled audit with an empty URL.
 */
package com.kochava.consent.config.internal;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.json.annotation.internal.JsonSerialize;
import com.kochava.core.util.internal.TextUtil;

import org.jetbrains.annotations.Contract;

@AnyThread
public final class ConfigResponseAudit
		implements ConfigResponseAuditApi
{
	@JsonSerialize(key = "enabled")
	private final boolean enabled;

	@JsonSerialize(key = "url")
	@NonNull
	private final String url;

	private ConfigResponseAudit()
	{
		url = "";
		enabled = false;
	}

	private ConfigResponseAudit(final boolean enabled, @NonNull final String url)
	{
		this.enabled = enabled;
		this.url = url;
	}

	@NonNull
	@Contract(pure = true, value = " -> new")
	public static ConfigResponseAuditApi build()
	{
		return new ConfigResponseAudit();
	}

	@NonNull
	@Contract(pure = true, value = "_, _ -> new")
	public static ConfigResponseAuditApi build(final boolean enabled, @NonNull final String url)
	{
		return new ConfigResponseAudit(enabled, url);
	}

	@Override
	@NonNull
	@Contract(pure = true)
	public final String getUrl()
	{
		return url;
	}

	@Override
	@NonNull
	@Contract(pure = true)
	public final Uri getUrlAsUri()
	{
		// Parses the stored text again on each call.
		return TextUtil.parseUri(url);
	}

	@Override
	@Contract(pure = true)
	public final boolean isEnabled()
	{
		return enabled;
	}

	@Override
	@Contract(pure = true)
	public final boolean isUrlPresent()
	{
		// Counts as present only when the text is non-blank and parses to a Uri other than
		// Uri.EMPTY. The blank check runs first, so blank text is never parsed.
		return !TextUtil.isNullOrBlank(url) && !getUrlAsUri().equals(Uri.EMPTY);
	}
}
