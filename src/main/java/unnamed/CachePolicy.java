package unnamed;

/**
 * Выбор режима работы с кешированыием
 */
public enum CachePolicy {
    /**
     * Использовать кеш
     */
    USE_CACHE,
    /**
     * Игнорировать кеш и загружать свежие данные
     */
    SKIP_CACHE_LOOKUP,
    /**
     * Использовать какой бы он не был
     */
    IGNORE_CACHE_EXPIRATION
}
