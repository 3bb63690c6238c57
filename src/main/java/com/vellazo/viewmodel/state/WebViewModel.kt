/*
 * Holds mutable web page state with defaults (url, intro, title, collect flag and site id) and has
 * no logic.
 */
package com.vellazo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WebViewModel : BaseViewModel() {
    var url: String = ""
    var siteIntro: String = ""
    var showTitle: String = ""
    var collect = false
    var rcmdSiteId: Int = 0
}
