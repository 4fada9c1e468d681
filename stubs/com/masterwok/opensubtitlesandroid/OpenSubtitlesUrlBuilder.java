// Stand-in for com.masterwok.opensubtitlesandroid.OpenSubtitlesUrlBuilder (opensubtitles-android 0.0.1, not served):
// builds the search URL of the OpenSubtitles REST API, ".../search/query-<q>/sublanguageid-<lang>".
// The server is a setting: the system property "opensubtitles.base.url" (or setBaseUrl) points it at a server on
// this machine; without it the library's own server is named.
package com.masterwok.opensubtitlesandroid;

import android.net.Uri;

public class OpenSubtitlesUrlBuilder {
    public static final String DEFAULT_BASE_URL = "https://rest.opensubtitles.org";
    private static String baseUrl;

    private String query;
    private String subLanguageId;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        if (baseUrl != null) return baseUrl;
        return System.getProperty("opensubtitles.base.url", DEFAULT_BASE_URL);
    }

    public OpenSubtitlesUrlBuilder query(String query) {
        this.query = query;
        return this;
    }

    public OpenSubtitlesUrlBuilder subLanguageId(String subLanguageId) {
        this.subLanguageId = subLanguageId;
        return this;
    }

    public String build() {
        StringBuilder sb = new StringBuilder(getBaseUrl()).append("/search");
        if (query != null) sb.append("/query-").append(Uri.encode(query.toLowerCase()));
        if (subLanguageId != null) sb.append("/sublanguageid-").append(Uri.encode(subLanguageId));
        return sb.toString();
    }
}
