/*
 * Issues one search JavaScript call per reading-order resource in the current page's WebView. It
 * gathers the parsed locators as the answers come back and reports each step through the callback.
 */
package org.readium.r2.testapp.search

import org.json.JSONArray
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.publication.Locator
import org.readium.r2.testapp.epub.EpubActivity
import org.readium.r2.testapp.epub.escapeForJs

/**
 * Searches the book with mark.js: search.js, served with each page, fetches every resource of the
 * reading order and returns the matches as locators, their index in the fragment "i=N".
 */
class MarkJSSearchEngine(private val activity: EpubActivity) {

    /** Calls back once per resource with the locators found so far; the last call is done. */
    fun search(keyword: String, callback: (Pair<Boolean, List<Locator>>) -> Unit) {
        val fragment = (activity.resourcePager.adapter as R2PagerAdapter).currentFragment as? R2EpubPageFragment
        val webView = fragment?.webView
        val resources = activity.publication.readingOrder
        // No current EPUB WebView or an empty reading order reports done with no results straight
        // away.
        if (webView == null || resources.isEmpty()) {
            callback(Pair(true, emptyList()))
            return
        }
        val locators = mutableListOf<Locator>()
        // Counts outstanding answers; with three resources the third answer, whichever arrives
        // last, carries done true.
        var pending = resources.size
        for (resource in resources) {
            // Each argument is escaped with escapeForJs before going inside single quotes; a
            // missing type or title is sent empty.
            webView.runJavaScript("search('" + keyword.escapeForJs() + "', '"
                    + (activity.baseUrl + resource.href).escapeForJs() + "', '"
                    + resource.href.escapeForJs() + "', '"
                    + (resource.type ?: "").escapeForJs() + "', '"
                    + (resource.title ?: "").escapeForJs() + "')") { result ->
                val json = try {
                    // A result that is not a JSON array counts as no matches but still counts
                    // toward completion.
                    JSONArray(result)
                } catch (e: Exception) {
                    JSONArray()
                }
                for (i in 0 until json.length()) {
                    Locator.fromJSON(json.optJSONObject(i))?.let { locators.add(it) }
                }
                pending--
                callback(Pair(pending == 0, locators.toList()))
            }
        }
    }
}
