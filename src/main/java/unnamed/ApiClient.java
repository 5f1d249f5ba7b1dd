/*
 * Builds and sends one blocking HTTP request through a shared client and returns its status code,
 * body text and headers as a TaggedValue. A caller constructs it with a method, URL and query
 * parameters, may fill the headers map and add form fields or file parts, then calls execute.
 * execute appends the query parameters to the URL, copies the headers, attaches the multipart body
 * only if some part was added, and waits for the response.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient
{
    public static final HttpClient HTTP_CLIENT;

    static
    {
        HttpClient.Builder builder = new HttpClient().newBuilder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // 10000 with MILLISECONDS gives a ten-second call limit; because HTTP_CLIENT is static,
        // every ApiClient shares it.
        builder.callTimeout = HttpUtil.checkDuration("timeout", 10000L, unit);
        HTTP_CLIENT = new HttpClient(builder);
    }

    public final Map<String, String> queryParams;
    public final Map<String, String> headers;
    public final String url;
    public final HttpMethod method;
    public MultipartForm.Builder multipartBuilder = null;

    public ApiClient(HttpMethod method, String url, Map<String, String> queryParams)
    {
        this.method = method;
        this.url = url;
        this.queryParams = queryParams;
        this.headers = new HashMap<>();
    }


    public TaggedValue execute()
    {
        HttpRequest.Builder request = new HttpRequest.Builder();

        CacheSettings cacheControl = new CacheSettings(true, false, -1, -1, false, false, false, -1, -1,
                false, false, false, null, null);

        String value = cacheControl.toString();
        // An empty Cache-Control rendering removes the header instead of sending it with no value.
        if (!(value.length() == 0))
            request.headers.set("Cache-Control", value);
        else
            request.removeHeader("Cache-Control");

        WebUrl.Builder urlBuilder = WebUrl.parse(this.url).newBuilder();
        for (Map.Entry<String, String> queryParam : this.queryParams.entrySet())
            urlBuilder.addQueryParameter(queryParam.getKey(), queryParam.getValue());
        request.url(urlBuilder.build());
        for (Map.Entry<String, String> header : this.headers.entrySet())
            request.addHeader(header.getKey(), header.getValue());


        // With no addFormField or addFilePart call the body is null, so the request goes out with
        // no body.
        MultipartForm multipartBody = this.multipartBuilder == null ? null : this.multipartBuilder.build();
        request.method(this.method.name(), multipartBody);
        HttpRequest okHttpRequest = request.build();
        HttpResponse response = HTTP_CLIENT.newCall(okHttpRequest).execute();

        ResponseContent responseBody = response.body;
        // A response without a body gives a null string in the result, not an empty one.
        String stringResponse = responseBody != null ? responseBody.string() : null;

        return new TaggedValue(response.code, stringResponse, response.headers);
    }

    /**
     * Creates the multipart builder as FORM on first use; later calls append to it, and returning
     * this allows chaining.
     */
    public ApiClient addFormField(String key, String value)
    {
        if (this.multipartBuilder == null)
        {
            this.multipartBuilder = new MultipartForm.Builder();
            this.multipartBuilder.setType(MultipartForm.FORM);
        }
        // A plain field gets a null filename, unlike the parts from addFilePart.
        this.multipartBuilder.addPart(MultipartForm.Part.createFormData(key, null, RequestPayload.Companion.create(value, null)));
        return this;
    }

    /**
     * The file is wrapped as a payload with the parsed media type and added under key with name as
     * its filename.
     */
    public ApiClient addFilePart(String key, String name, String mimeType, File content)
    {
        ContentType mediaType = ContentType.parse(mimeType);
        FileRequestPayload rb = new FileRequestPayload(content, mediaType);

        if (this.multipartBuilder == null) {
            this.multipartBuilder = new MultipartForm.Builder();
            this.multipartBuilder.setType(MultipartForm.FORM);
        }
        this.multipartBuilder.addPart(MultipartForm.Part.createFormData(key, name, rb));
        return this;
    }
}
