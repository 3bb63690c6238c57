// Stand-in for Readium's EPUB navigator activity: a plain renderer, one WebView page per reading order resource.
package org.readium.r2.navigator.epub

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.navigator.pager.R2ViewPager
import org.readium.r2.shared.extensions.getPublication
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

/**
 * Reads from its intent: the publication (putPublication), "baseUrl" (the served base URL) and
 * "locator" (the initial Locator as JSON; absent: the start of the book).
 */
open class R2EpubActivity : AppCompatActivity() {

    lateinit var preferences: SharedPreferences
    lateinit var resourcePager: R2ViewPager
    lateinit var publication: Publication
    lateinit var publicationIdentifier: String
    lateinit var baseUrl: String

    private lateinit var locator: MutableStateFlow<Locator>
    val currentLocator: StateFlow<Locator> get() = locator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = getSharedPreferences("org.readium.r2.settings", MODE_PRIVATE)
        publication = intent.getPublication(this)
        publicationIdentifier = publication.metadata.identifier ?: publication.metadata.title
        baseUrl = intent.getStringExtra("baseUrl") ?: ""

        resourcePager = R2ViewPager(this).apply { id = PAGER_ID }
        setContentView(resourcePager)
        resourcePager.adapter = R2PagerAdapter(supportFragmentManager, publication.readingOrder.map { baseUrl + Uri.encode(it.href, "/") })
        val start = intent.getStringExtra("locator")?.let { Locator.fromJSON(JSONObject(it)) }
        locator = MutableStateFlow(start ?: publication.readingOrder.firstOrNull()?.let { locatorOf(it) } ?: Locator("", ""))
        // The locator moves only on a page switch, to the start of the new resource; scrolling
        // within a page never updates it, unlike Readium's navigator, which reports progression as
        // the reader scrolls.
        resourcePager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val link = publication.readingOrder[position]
                if (locator.value.href.substringBefore('#') != link.href) locator.value = locatorOf(link)
            }
        })
        start?.let { go(it) }
    }

    /** Shows the resource of [locator] (and its anchor, if any); false when it isn't in the reading order. */
    open fun go(locator: Locator, animated: Boolean = false, completion: () -> Unit = {}): Boolean {
        val index = publication.readingOrder.indexOfFirst { it.href == locator.href.substringBefore('#') }
        if (index < 0) return false
        this.locator.value = locator
        resourcePager.setCurrentItem(index, animated)
        // Only an anchor positions the page here; the locator's progression is not applied, unlike
        // Readium's navigator, which scrolls the resource to it.
        val anchor = locator.locations.fragments.firstOrNull() ?: locator.href.substringAfter('#', "")
        if (anchor.isNotEmpty()) {
            val adapter = resourcePager.adapter as R2PagerAdapter
            (adapter.mFragments[adapter.getItemId(index)] as? R2EpubPageFragment)?.scrollToAnchor(anchor)
                ?: adapter.anchors.put(index, anchor)
        }
        completion()
        return true
    }

    private fun locatorOf(link: Link) = Locator(
        href = link.href, type = link.type ?: "", title = link.title,
        locations = Locator.Locations(progression = 0.0)
    )

    companion object {
        private const val PAGER_ID = 0x00fe0001
    }
}
