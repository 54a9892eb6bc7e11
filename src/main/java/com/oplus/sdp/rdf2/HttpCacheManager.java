/*
 * Holds one of two unrelated states, fixed by the constructor, and exposes operations for each.
 * The no-argument constructor sets up a quad store: addStatement routes each quad into a per-graph
 * StatementIndex or a default one, and records newly added quads in a list. The two-argument
 * constructor sets up an HTTP cache: revalidate compares a cached entry's Date and ETag headers
 * with a fresh response and, when they differ, followRedirect normalises the URL and removes the
 * entry if it shares the request's authority. Calling a method from the other group fails with
 * ClassCastException.
 */
package com.oplus.sdp.rdf2;

import com.oplus.sdp.cache.CacheEntry;
import com.oplus.sdp.cache.CacheStorage;
import com.oplus.sdp.cachekey.CacheKeys;
import com.oplus.sdp.http.Header;
import com.oplus.sdp.http.HttpMessage;
import com.oplus.sdp.httputil.DateParser;
import com.oplus.sdp.httputil.UriHelper;
import com.oplus.sdp.logging.Log;
import com.oplus.sdp.logging.Loggers;
import com.oplus.sdp.rdf.Quad;
import com.oplus.sdp.rdf.Resource;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class HttpCacheManager {

	// The fields hold either the quad index state or the cache state, depending on the constructor used.
	public final Object normalizer;
	public final Object cacheStorage;
	public final Object logger;

	/**
	 * Quad-store form: cacheStorage maps each graph to its StatementIndex, normalizer lists
	 * accepted quads in order, and logger indexes quads that have no graph.
	 */
	public HttpCacheManager() {
		this.cacheStorage = new HashMap();
		this.normalizer = new ArrayList();
		this.logger = new StatementIndex();
	}

	/**
	 * Cache form: the same three fields hold the key normaliser, the storage and a logger, as read
	 * by deleteCacheEntry, revalidate and followRedirect.
	 */
	public HttpCacheManager(CacheKeys normalizer, CacheStorage storage) {
		this.logger = Loggers.get(HttpCacheManager.class);
		this.normalizer = normalizer;
		this.cacheStorage = storage;
	}

	/**
	 * A malformed string yields null rather than an exception, and followRedirect treats that null
	 * as a reason to stop.
	 */
	public static URL toUrl(String urlStr) {
		try {
			return new URL(urlStr);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public final void addStatement(Quad quad) {
		if (quad == null) {
			throw new IllegalArgumentException();
		}
		Optional optional = quad.getGraph();
		if (optional.isPresent()) {
			// Quads with a graph go to that graph's own index, created on first use; a freshly
			// created index needs no duplicate check.
			StatementIndex statementIndex = (StatementIndex) ((Map) this.cacheStorage).get(optional.get());
			if (statementIndex == null) {
				StatementIndex statementIndex2 = new StatementIndex();
				((Map) this.cacheStorage).put((Resource) optional.get(), statementIndex2);
				statementIndex2.add(quad);
				((List) this.normalizer).add(quad);
				return;
			}
			// A quad already in its index is skipped, so normalizer receives each distinct quad
			// only once.
			if (statementIndex.contains(quad)) {
				return;
			}
			statementIndex.add(quad);
			((List) this.normalizer).add(quad);
			return;
		}
		// Quads with no graph use the shared default index held in logger.
		if (((StatementIndex) this.logger).contains(quad)) {
			return;
		}
		((StatementIndex) this.logger).add(quad);
		((List) this.normalizer).add(quad);
	}

	/**
	 * A storage IOException is logged as a warning and swallowed, so callers never see whether the
	 * removal succeeded.
	 */
	public final void deleteCacheEntry(String string) {
		try {
			((CacheStorage) this.cacheStorage).remove(string);
		} catch (IOException iOException) {
			((Log) this.logger).warn();
		}
	}

	public final void revalidate(URL url, HttpMessage httpResponse, URL url2) {
		// url2 is used as the cache key: it is resolved against CacheKeys.BASE_URI and normalised,
		// and if that throws, the raw string is kept as the key.
		String key = url2.toString();
		try {
			URI baseUri = CacheKeys.BASE_URI;
			EnumSet<UriHelper.Flag> flags = UriHelper.DEFAULT_FLAGS;
			key = CacheKeys.normalize(UriHelper.resolve(baseUri, URI.create(key))).toASCIIString();
		} catch (URISyntaxException | IllegalArgumentException e) {
		}
		CacheEntry cacheEntry;
		try {
			// A lookup failure is logged and treated the same as a missing entry.
			cacheEntry = ((CacheStorage) this.cacheStorage).get(key);
		} catch (IOException cacheException) {
			((Log) this.logger).warn();
			cacheEntry = null;
		}
		if (cacheEntry == null) {
			return;
		}
		Header dateHeader = cacheEntry.header("Date");
		Header dateHeader2 = httpResponse.header("Date");
		// The method stops here only when both Date headers exist, both parse, and the response is
		// dated before the cached entry, so an older response never invalidates newer data.
		if (!(dateHeader == null || dateHeader2 == null || DateParser.parse(dateHeader.getValue(), null) == null || DateParser.parse(dateHeader2.getValue(), null) == null || !DateParser.parse(dateHeader2.getValue(), null).before(DateParser.parse(dateHeader.getValue(), null)))) {
			return;
		}
		Header etagHeader = cacheEntry.header("ETag");
		Header etagHeader2 = httpResponse.header("ETag");
		// The method also stops when either ETag is missing or the two match; only a definite ETag
		// mismatch goes on to remove the entry.
		if (etagHeader == null || etagHeader2 == null || etagHeader.getValue().equals(etagHeader2.getValue())) {
			return;
		}
		followRedirect(url, url2);
	}

	/**
	 * The same normalisation as in revalidate turns url2 into a key, which must parse as a URL and
	 * share url's authority, compared case-insensitively, before deleteCacheEntry removes it.
	 */
	public final void followRedirect(URL url, URL url2) {
		String key = url2.toString();
		try {
			URI baseUri = CacheKeys.BASE_URI;
			EnumSet<UriHelper.Flag> flags = UriHelper.DEFAULT_FLAGS;
			key = CacheKeys.normalize(UriHelper.resolve(baseUri, URI.create(key))).toASCIIString();
		} catch (URISyntaxException | IllegalArgumentException e) {
		}
		URL normalizedUrl;
		if ((normalizedUrl = toUrl(key)) == null) {
			return;
		}
		URL normalizedUrl2 = normalizedUrl;
		// The entry is removed only when its URL has the same host and port as url; otherwise the
		// method returns and nothing is removed.
		if (!normalizedUrl2.getAuthority().equalsIgnoreCase(url.getAuthority())) {
			return;
		}
		deleteCacheEntry(normalizedUrl2.toString());
	}
}
