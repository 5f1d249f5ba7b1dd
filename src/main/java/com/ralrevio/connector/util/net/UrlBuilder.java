/*
 * Builds an HTTP URL string either from a preset full URL or from scheme, host, port and path,
 * then appends URL-encoded query parameters kept in a map. Every setter returns the builder so
 * calls can be chained. Each component setter clears the preset URL, so the parts take effect from
 * then on. buildQuery and buildUrl produce the query suffix in the same way.
 */
package com.ralrevio.connector.util.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to help build HTTP REST API
 * 
 */
public class UrlBuilder {

	/**
	 * When non-null, buildUrl writes this verbatim in place of scheme, host, port and path; each
	 * component setter resets it to null.
	 */
	public String mUrl;

	public String mScheme = "http";

	public String mHost;

	/**
	 * Port 80 counts as the default and is left out of the built URL; any other value is written
	 * after the host as a colon and the number.
	 */
	public int mPort = 80;

	public String mPath;

	/**
	 * Query parameters keyed by field name; adding a field that already exists replaces its value,
	 * and HashMap iteration means output order need not match insertion order.
	 */
	public final Map<String, String> mQuery = new HashMap<String, String>();

	/**
	 * Uses form-style encoding, so a space becomes a plus sign; returns the empty string if UTF-8
	 * is reported unsupported.
	 */
	public static String urlEncodeUTF8(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return "";
		}
	}

	public UrlBuilder setUrl(String url) {
		this.mUrl = url;
		return this;
	}

	public UrlBuilder setScheme(String scheme) {
		this.mScheme = scheme;
		this.mUrl = null;
		return this;
	}

	public UrlBuilder setHost(String host) {
		this.mHost = host;
		this.mUrl = null;
		return this;
	}

	public UrlBuilder setPath(String path) {
		this.mPath = path;
		this.mUrl = null;
		return this;
	}

	public UrlBuilder setPort(int port) {
		mPort = port;
		this.mUrl = null;
		return this;
	}

	public UrlBuilder addQuery(String field, String value) {
		mQuery.put(field, value);
		return this;
	}

	public UrlBuilder removeQuery(String field) {
		mQuery.remove(field);
		return this;
	}

	public UrlBuilder resetQuery() {
		mQuery.clear();
		return this;
	}

	public String buildQuery() {
		StringBuilder builder = new StringBuilder();
		if (!mQuery.isEmpty()) {
			builder.append("?");
			for (Map.Entry<String, String> entry : mQuery.entrySet()) {
				builder.append(urlEncodeUTF8(entry.getKey()));
				builder.append("=");
				builder.append(urlEncodeUTF8(entry.getValue()));
				builder.append("&");
			}
		}
		// Every pair is followed by an ampersand, so the last one is stripped; {a=1, b=2} gives
		// ?a=1&b=2 in some order, and an empty map gives the empty string.
		return builder.toString().replaceAll("&$", "");
	}

	public String buildUrl() {
		StringBuilder builder = new StringBuilder();
		if (mUrl != null) {
			builder.append(mUrl);
		} else {
			builder.append(mScheme);
			builder.append("://");
			builder.append(mHost);
			if (mPort != 80) {
				builder.append(":");
				builder.append(mPort);
			}
			builder.append("/");
			builder.append(mPath);
		}
		if (!mQuery.isEmpty()) {
			builder.append("?");
			for (Map.Entry<String, String> entry : mQuery.entrySet()) {
				builder.append(urlEncodeUTF8(entry.getKey()));
				builder.append("=");
				builder.append(urlEncodeUTF8(entry.getValue()));
				builder.append("&");
			}
		}
		return builder.toString().replaceAll("&$", "");
	}
}
