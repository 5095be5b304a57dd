// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager): sends each request that names a domain in its Domain-Name header to the URL registered for that name.
package me.jessyan.retrofiturlmanager;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RetrofitUrlManager {

    private static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomains = new ConcurrentHashMap<>();

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers or replaces the URL of {@code domainName}.
     *
     * @throws IllegalArgumentException if {@code domainUrl} is not an http or https URL
     */
    public void putDomain(@NonNull String domainName, @NonNull String domainUrl) {
        HttpUrl url = domainUrl == null ? null : HttpUrl.parse(domainUrl);
        if (url == null) {
            throw new IllegalArgumentException("Not an http(s) URL for domain " + domainName + ": " + domainUrl);
        }
        mDomains.put(domainName, url);
    }

    /**
     * Adds the interceptor that rewrites requests carrying a Domain-Name header.
     */
    public OkHttpClient.Builder with(@NonNull OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
    }

    /**
     * Takes the scheme, host and port of the named domain's URL, puts the domain URL's path
     * before the request's path, keeps the query, and drops the header. A request without the
     * header passes unchanged.
     *
     * @throws IOException if no URL is registered for the name
     */
    private Request processRequest(Request request) throws IOException {
        String domainName = request.header(DOMAIN_NAME);
        // This stub has no global domain. RetrofitUrlManager can send requests without the header
        // to a URL set through setGlobalDomain; here they go out unchanged.
        if (domainName == null) {
            return request;
        }
        HttpUrl domain = mDomains.get(domainName);
        if (domain == null) {
            throw new IOException("No URL registered for " + DOMAIN_NAME + ": " + domainName);
        }
        HttpUrl.Builder url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath("/");
        for (String segment : domain.encodedPathSegments()) {
            if (!segment.isEmpty()) {
                url.addEncodedPathSegment(segment);
            }
        }
        for (String segment : request.url().encodedPathSegments()) {
            url.addEncodedPathSegment(segment);
        }
        return request.newBuilder()
                .removeHeader(DOMAIN_NAME)
                .url(url.build())
                .build();
    }
}
