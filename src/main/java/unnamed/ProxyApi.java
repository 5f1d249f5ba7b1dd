/*
 * Static wiring for the "Auth.PROXY_API" service API. The client key and the ProxyClientBuilder
 * are declared first, so both are set before they are passed to ServiceApi. A ProxyApiImpl is
 * created alongside them.
 */
package unnamed;

public final class ProxyApi {
    public static final ServiceApi.ClientKey<AuthServiceClient> proxyClientKey = new ServiceApi.ClientKey();
    public static final ServiceApi.ClientBuilder<AuthServiceClient, AuthProxyOptions> proxyClientBuilder = new ProxyClientBuilder();
    public static final ServiceApi<AuthProxyOptions> proxyApi = new ServiceApi("Auth.PROXY_API", proxyClientBuilder, proxyClientKey);
    public static final ProxyApiImpl proxyApiImpl = new ProxyApiImpl();
}
