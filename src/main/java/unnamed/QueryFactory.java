/*
 * Assembles a ServiceBundle from four injected providers: two that supply SettingsHolder, one for
 * CacheConfig and one for LoggerConfig.
 */
package unnamed;

public final class QueryFactory implements Provider {

    public final Provider<SettingsHolder> settingsProvider;
    public final Provider<SettingsHolder> secondSettingsProvider;
    public final Provider<CacheConfig> cacheConfigProvider;
    public final Provider<LoggerConfig> loggerConfigProvider;

    public QueryFactory(Provider<SettingsHolder> settingsProvider,
                         Provider<SettingsHolder> secondSettingsProvider,
                         Provider<CacheConfig> cacheConfigProvider,
                         Provider<LoggerConfig> loggerConfigProvider) {
        this.settingsProvider = settingsProvider;
        this.secondSettingsProvider = secondSettingsProvider;
        this.cacheConfigProvider = cacheConfigProvider;
        this.loggerConfigProvider = loggerConfigProvider;
    }

    @Override
    public Object get() {
        SettingsHolder settings = this.settingsProvider.get();
        SettingsHolder secondSettings = this.secondSettingsProvider.get();
        CacheConfig cacheConfig = this.cacheConfigProvider.get();
        LoggerConfig loggerConfig = this.loggerConfigProvider.get();
        return new ServiceBundle(settings, secondSettings, cacheConfig, loggerConfig);
    }
}
