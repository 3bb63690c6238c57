/*
 * Handles a click on a text-selection action-mode menu item: it finds the EPUB page fragment shown
 * at the pager's current position, asks its web view for the selection rectangle as JSON, scales
 * it by screen density, and sends it back to the page's JavaScript as the "selection" decoration
 * anchor.
 */
package org.readium.r2.testapp.epub

import android.graphics.RectF
import android.view.ActionMode
import android.view.MenuItem
import org.json.JSONObject
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter

internal class EpubActionModeMenuItemListener(private val activity: EpubActivity, private val mode: ActionMode) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val adapter = activity.resourcePager.adapter as R2PagerAdapter
        val fragments = adapter.mFragments
        // The item id of the current page is the key into the adapter's fragment map; if the
        // fragment is missing or is not an EPUB page, the click does nothing.
        val fragment = fragments[adapter.getItemId(activity.resourcePager.currentItem)] as? R2EpubPageFragment
        fragment?.webView?.getCurrentSelectionRect(fun (rectString: String) {
            val rect = JSONObject(rectString)
            // Each edge is multiplied by display density; for example, left 100 at density 2.0
            // becomes 200.
            val rectF = RectF(
                    rect.getDouble("left").toFloat() * activity.resources.displayMetrics.density,
                    rect.getDouble("top").toFloat() * activity.resources.displayMetrics.density,
                    rect.getDouble("right").toFloat() * activity.resources.displayMetrics.density,
                    rect.getDouble("bottom").toFloat() * activity.resources.displayMetrics.density)
            fragment.webView?.let {
                // Width and height come from the scaled edges, so left 200 and right 500 give
                // width 300.
                it.evaluateJavascript("setDecorationAnchor(\"selection\", {\n" +
                        "top: ${rectF.top},\n" +
                        "left: ${rectF.left},\n" +
                        "width: ${rectF.width()},\n" +
                        "height: ${rectF.height()}\n" +
                        "}, \"ltr\");") { }
            }
        })
        // The click is reported as handled even when no fragment or rectangle was found.
        return true
    }
}
