// Stand-in for Umeng socialize's platform list.
package com.umeng.socialize.bean

enum class SHARE_MEDIA {
    /**
     * Only WEIXIN exists here, while Umeng's enum lists many more platforms.
     */
    WEIXIN
}
