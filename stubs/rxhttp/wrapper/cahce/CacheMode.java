// Stand-in for the RxHttp library's CacheMode (the package name is misspelt as the callers expect).
package rxhttp.wrapper.cahce;

/**
 * How requests use the response cache.
 */
public enum CacheMode {
    /** Ask the network first; when that fails, answer from the last stored response. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
