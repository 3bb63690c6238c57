// Stand-in for JetpackMvvm's string extensions.
package me.hgj.jetpackmvvm.ext.util

import android.text.Html
import android.text.Spanned
import me.hgj.jetpackmvvm.util.LogUtils

fun String.logd(tag: String = "JetpackMvvm") = LogUtils.debugInfo(tag, this)

fun String?.toHtml(flag: Int = Html.FROM_HTML_MODE_LEGACY): Spanned = Html.fromHtml(this ?: "", flag)
