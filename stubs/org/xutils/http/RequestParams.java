// Stand-in for xUtils3 (org.xutils:xutils, not served here): the url, headers and body of one request.
package org.xutils.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private String uri;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Object[]> queryParams = new ArrayList<>();
    private final List<Object[]> bodyParams = new ArrayList<>();
    private String bodyContent;
    private boolean asJsonContent;
    private boolean multipart;
    private String saveFilePath;
    private long cacheMaxAge;
    private int connectTimeout = 15000;

    public RequestParams() { }

    public RequestParams(String uri) { this.uri = uri; }

    public String getUri() { return uri; }

    public void setUri(String uri) { this.uri = uri; }

    /**
     * This stub replaces any earlier header of the same name, as setHeader does. xUtils3's
     * addHeader appends another header and keeps the earlier one.
     */
    public void addHeader(String name, String value) { headers.put(name, value); }

    public void setHeader(String name, String value) { headers.put(name, value); }

    public Map<String, String> getHeaders() { return headers; }

    public void addQueryStringParameter(String name, Object value) { queryParams.add(new Object[]{name, value}); }

    public void addBodyParameter(String name, Object value) { bodyParams.add(new Object[]{name, value}); }

    /** Goes into the query for GET, into the body otherwise (as xUtils does). */
    public void addParameter(String name, Object value) { bodyParams.add(new Object[]{name, value}); }

    public List<Object[]> getQueryStringParams() { return queryParams; }

    public List<Object[]> getBodyParams() { return bodyParams; }

    public void setBodyContent(String content) { this.bodyContent = content; }

    public String getBodyContent() { return bodyContent; }

    public void setAsJsonContent(boolean asJsonContent) { this.asJsonContent = asJsonContent; }

    public boolean isAsJsonContent() { return asJsonContent; }

    public void setMultipart(boolean multipart) { this.multipart = multipart; }

    public boolean isMultipart() { return multipart; }

    public void setSaveFilePath(String saveFilePath) { this.saveFilePath = saveFilePath; }

    public String getSaveFilePath() { return saveFilePath; }

    public void setCacheMaxAge(long cacheMaxAge) { this.cacheMaxAge = cacheMaxAge; }

    public long getCacheMaxAge() { return cacheMaxAge; }

    public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }

    public int getConnectTimeout() { return connectTimeout; }

    /**
     * This stub ignores the value. xUtils3 stores it as the request's read timeout.
     */
    public void setReadTimeout(int readTimeout) { }

    @Override
    public String toString() { return uri; }
}
