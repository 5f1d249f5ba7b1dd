package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Data and headers of a network response.
 */
public class NetworkResponse {
    /**
     * Creates a new network response.
     *
     * @param statusCode the status code
     * @param data Response body
     * @param headers Headers returned with this response, or null for none
     * @param headerList Headers returned with this response as a list, or null for none
     * @param notModified Whether the response was not modified
     * @param networkTimeMs Network time in milliseconds; not stored
     */
    public NetworkResponse(
            int statusCode,
            byte[] data,
            Map<String, String> headers,
            List<Header> headerList,
            boolean notModified,
            long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        // The map is stored as given, without copying.
        this.headers = headers;
        if (headerList == null) {
            this.headerList = null;
        } else {
            // The unmodifiable wrapper is a view, so later changes to the caller's list still show
            // through.
            this.headerList = Collections.unmodifiableList(headerList);
        }
        this.notModified = notModified;
    }

    public NetworkResponse(
            int statusCode,
            byte[] data,
            boolean notModified,
            long networkTimeMs,
            List<Header> headers) {
        this(statusCode, data, buildHeaderMap(headers), headers, notModified, networkTimeMs);
    }

    /**
     * Null stays null and an empty list gives an immutable empty map. Otherwise names are
     * case-insensitive keys, and a repeated name keeps its last value.
     */
    private static Map<String, String> buildHeaderMap(List<Header> headers) {
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> headerMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            headerMap.put(header.name, header.value);
        }
        return headerMap;
    }

    /** The status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Headers of this response keyed case-insensitively, or null. */
    public final Map<String, String> headers;

    /**
     * Returns the list of headers returned with this response, or null if not available.
     */
    public final List<Header> headerList;

    /** Whether the response was not modified. */
    public final boolean notModified;
}
