// Stand-in for the RxHttp library's RxHttpPlugins (cache settings only).
package rxhttp;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import rxhttp.wrapper.cahce.CacheMode;

/**
 * Holds the response cache settings that requests read when they run.
 */
public final class RxHttpPlugins {

    private static volatile File cacheDir;
    private static volatile CacheMode cacheMode;
    private static volatile Set<String> excludeCacheKeys = Collections.emptySet();

    private RxHttpPlugins() {
    }

    /**
     * Sets the cache folder, its size limit in bytes (kept but not enforced) and the cache mode.
     */
    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMode = mode;
    }

    /**
     * Names request parameters that are left out of the cache key.
     */
    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(keys)));
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    /**
     * Returns the cache mode, or null when no cache was set (network only).
     */
    public static CacheMode getCacheMode() {
        return cacheMode;
    }

    public static Set<String> getExcludeCacheKeys() {
        return excludeCacheKeys;
    }
}
