/*
 * Shared string constants: parameter keys, the epub and pdf book format tags, and the ad SDK app
 * ID with its splash and banner slot IDs.
 */
package com.vellazo

object Constant {

    const val PARAMS_ADVERT = "ADVERT"

    const val PARAMS_HUAWEI_BROWER = "HUAWEI_BROWER"

    //epub 格式
    const val BOOK_FORMAT_EPUB = "epub"

    //pdf 格式
    const val BOOK_FORMAT_PDF = "pdf"

    /**
     * 广告配置
     */
    const val TT_APP_ID = "YOUR_TT_APP_ID"
    // 启动页
    const val TT_SPLASH = "YOUR_TT_SPLASH_ID"
    // 启动页
    const val TT_SPLASH_DJ = "YOUR_TT_SPLASH_DJ_ID"

    // Banner
    const val TT_BANNER_640_100 = "YOUR_TT_BANNER_640_100_ID"
    const val TT_BANNER_600_300 = "YOUR_TT_BANNER_600_300_ID"
    const val TT_BANNER_600_150 = "YOUR_TT_BANNER_600_150_ID"
}
