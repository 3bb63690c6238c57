/*
 * Marks a search hit on the EPUB page currently shown. It reads the saved search term from shared
 * preferences and the current reading-order resource's href, type and title, then calls the page's
 * markSearch JavaScript with the stored hit index. It does the same steps as the Runnable built
 * inline in the catalog click listener.
 */
package org.readium.r2.testapp.epub

import android.content.SharedPreferences
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.epub.EpubLayout
import org.readium.r2.shared.publication.presentation.presentation

/** Escapes a value so it can be placed inside a single-quoted JavaScript string literal. */
internal fun String.escapeForJs(): String =
        replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

/**
 * The locator is kept as a field, but run() builds its arguments from the pager's current position
 * and not from the locator.
 */
internal class EpubSearchMarkRunnable(
    private val searchStorage: SharedPreferences,
    private val index: Int?,
    private val activity: EpubActivity,
    private val locator: Locator
): Runnable {
    // The adapter and fragment casts throw ClassCastException if the pager holds anything else,
    // and readingOrder indexing throws if the current position is past its end.
    override fun run() {
        if (activity.publication.metadata.presentation.layout == EpubLayout.REFLOWABLE) {
                val adapter = activity.resourcePager.adapter as R2PagerAdapter
                val fragment = adapter.currentFragment as R2EpubPageFragment

                val resource =
                        activity.publication.readingOrder[activity.resourcePager.currentItem]
                val url = resource.href
                val mediaType = resource.type ?: ""
                val title = resource.title ?: ""
                // Each string argument is escaped before it is placed inside single quotes, while
                // the index is appended as it stands.
                fragment.webView?.runJavaScript("markSearch('"
                        + searchStorage.getString("term", null)?.escapeForJs()  + "', null, '"
                        + url.escapeForJs() + "', '"
                        + mediaType.escapeForJs() + "', '"
                        + title.escapeForJs() + "', '"
                        + index + "')") {
                }
            }
        }
    }
