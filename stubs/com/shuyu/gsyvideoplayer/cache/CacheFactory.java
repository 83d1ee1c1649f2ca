// Stand-in for GSYVideoPlayer's CacheFactory: keeps the cache manager class the app chooses.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    private static Class<? extends ICacheManager> cacheManager;

    /**
     * Only stored: unlike GSYVideoPlayer's CacheFactory, this stub has no getter to read it back.
     */
    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        CacheFactory.cacheManager = cacheManager;
    }
}
