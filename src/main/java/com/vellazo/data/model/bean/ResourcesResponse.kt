package com.vellazo.data.model.bean

/**
 * A site row of site/rcmd/page (rcmdSiteId) or site/user/page (userSiteId too); select is only the
 * multi-select state of SelectResourceFragment.
 */
data class ResourcesResponse(
        var rcmdSiteId: Int = 0,
        var userSiteId: Int = 0,
        var siteName: String = "",
        var url: String = "",
        var siteIntro: String = "",
        var select: Boolean = false
)
