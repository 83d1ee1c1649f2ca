// Stand-in for GSYVideoPlayer's cache manager type. The stand-in player fetches no media, so it asks
// nothing of a cache manager.
package com.shuyu.gsyvideoplayer.cache;

public interface ICacheManager {
}
