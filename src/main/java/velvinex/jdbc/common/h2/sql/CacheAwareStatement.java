/*
 * Callbacks by which a statement keeps its wrapper's cache in step: a row count after success, a
 * clear after failure.
 */
package velvinex.jdbc.common.h2.sql;

/**
 * What an H2 prepared statement tells the driver's statement that wraps it: after an update ran,
 * updateCache with its row count; after it failed, clearCache.
 */
public interface CacheAwareStatement {
    void clearCache();

    void updateCache(int updatedRows);
}
