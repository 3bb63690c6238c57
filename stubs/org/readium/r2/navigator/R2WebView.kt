// Stand-in for Readium's navigator web view: a plain WebView; the JavaScript calls are passed to it.
package org.readium.r2.navigator

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject

@SuppressLint("SetJavaScriptEnabled")
class R2WebView(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        webViewClient = WebViewClient()
    }

    fun runJavaScript(javascript: String, callback: ((String) -> Unit)? = null) {
        evaluateJavascript(javascript) { callback?.invoke(it) }
    }

    /** Gives the selection's bounding rect as a JSON object {left, top, right, bottom} in CSS pixels. */
    fun getCurrentSelectionRect(callback: (String) -> Unit) {
        runJavaScript(
            "(function(){var s=window.getSelection();var r=s.rangeCount?s.getRangeAt(0).getBoundingClientRect():" +
                "{left:0,top:0,right:0,bottom:0};return {left:r.left,top:r.top,right:r.right,bottom:r.bottom};})()",
            callback
        )
    }

    /** Sets one CSS user property (e.g. "--USER__fontSize" to "150%") on the page's root element. */
    fun setProperty(key: String, value: String) {
        runJavaScript("document.documentElement.style.setProperty(${JSONObject.quote(key)}, ${JSONObject.quote(value)});")
    }
}
