// Stand-in for GSYVideoPlayer's option builder under the obfuscated name
// (com.shuyu.gsyvideoplayer.a.a_2) that PlayerActivity uses.
package com.shuyu.gsyvideoplayer.a;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class a_2 extends GSYVideoOptionBuilder {
}
