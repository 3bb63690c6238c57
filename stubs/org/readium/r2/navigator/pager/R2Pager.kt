// Stand-in for Readium's navigator pager: a ViewPager of page fragments, one web view per resource.
package org.readium.r2.navigator.pager

import android.content.Context
import android.os.Bundle
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import org.json.JSONObject
import org.readium.r2.navigator.R2WebView

/**
 * This stub adds nothing to ViewPager, unlike Readium's R2ViewPager, which overrides touch
 * handling and setCurrentItem so that swipes and page changes work with the web views in its
 * pages.
 */
class R2ViewPager(context: Context) : ViewPager(context)

class R2PagerAdapter(fm: FragmentManager, private val resourceUrls: List<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** The live fragments, keyed by [getItemId]. */
    val mFragments = LongSparseArray<Fragment>()

    var currentFragment: Fragment? = null
        private set

    /** Anchors to scroll to in pages not created yet, by position. */
    internal val anchors = mutableMapOf<Int, String>()

    override fun getCount(): Int = resourceUrls.size

    override fun getItem(position: Int): Fragment =
        R2EpubPageFragment.newInstance(resourceUrls[position]).also { it.anchor = anchors.remove(position) }

    fun getItemId(position: Int): Long = position.toLong()

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { mFragments.put(getItemId(position), it as Fragment) }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        mFragments.remove(getItemId(position))
        super.destroyItem(container, position, `object`)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        currentFragment = `object` as? Fragment
        super.setPrimaryItem(container, position, `object`)
    }
}

class R2EpubPageFragment : Fragment() {

    var webView: R2WebView? = null
        private set

    private val resourceUrl: String? get() = arguments?.getString(URL)

    internal var anchor: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        R2WebView(requireContext()).also { view ->
            webView = view
            resourceUrl?.let { view.loadUrl(it + (anchor?.let { a -> "#" + a.removePrefix("#") } ?: "")) }
        }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    /** Moves the page to the element with this id (a leading '#' is dropped). */
    fun scrollToAnchor(anchor: String) {
        this.anchor = anchor
        webView?.runJavaScript("location.hash = ${JSONObject.quote(anchor.removePrefix("#"))};")
    }

    companion object {
        private const val URL = "url"

        fun newInstance(url: String): R2EpubPageFragment =
            R2EpubPageFragment().apply { arguments = Bundle().apply { putString(URL, url) } }
    }
}
