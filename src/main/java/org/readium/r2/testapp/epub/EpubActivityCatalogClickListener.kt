/*
 * Opens a full-height popup catalog for the current book, showing its cover, title, author and a
 * flattened list of table-of-contents entries. Entries come from the table of contents, or else
 * the reading order, or else the images, and nested children are flattened depth-first with a
 * level number. Tapping an entry builds a Locator from the link's href, navigates the activity
 * there and dismisses the popup. If the href fragment carries an "i" entry, it schedules a delayed
 * JavaScript call that marks the saved search term on the page then showing.
 */
package org.readium.r2.testapp.epub

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.ByteArrayInputStream
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.epub.EpubLayout
import org.readium.r2.shared.publication.opds.images
import org.readium.r2.shared.publication.presentation.presentation
import org.readium.r2.testapp.R

/**
 * Each click inflates and shows a new popup; no popup state is kept between clicks.
 */
internal class EpubActivityCatalogClickListener(private val activity: EpubActivity): View.OnClickListener {
    override fun onClick(v: View) {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(
            R.layout.view_pop_catalog,
            activity.findViewById<ConstraintLayout>(R.id.ll_menu_bottom),
            false
        )
        val popupWindow = PopupWindow(activity)
        popupWindow.contentView = view
        popupWindow.height = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // A background drawable is set together with outside-touchable and focusable so that
        // touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        val cover = activity.book.cover
        // With no cover bytes, the image view keeps whatever the layout gives it.
        cover?.let {
            val inputStream = ByteArrayInputStream(it)
            val bitmap = BitmapFactory.decodeStream(inputStream)
            view.findViewById<ImageView>(R.id.iv_catalog_cover).setImageBitmap(bitmap)
        }
        val bookname = view.findViewById<TextView>(R.id.tv_catalog_bookName)
        bookname.text = activity.book.title
        val author = view.findViewById<TextView>(R.id.tv_catalog_author)
        author.text = activity.book.author
        val list = ArrayList<Pair<Int, Link>>()
        // Only the first non-empty source is used; if all three are empty, the catalog is an empty
        // list.
        val links = if (activity.publication.tableOfContents.isNotEmpty()) {
            activity.publication.tableOfContents
        }
        else if(activity.publication.readingOrder.isNotEmpty()) {
            activity.publication.readingOrder
        }
        else if(activity.publication.images.isNotEmpty()) {
            activity.publication.images
        }
        else {
            ArrayList<Link>()
        }
        // Flattens the descendants of a link depth-first, each tagged with its nesting level.
        fun addChildren(parent: Pair<Int, Link>):  List<Pair<Int, Link>> {
            val level = (parent.first + 1)
            val output = ArrayList<Pair<Int, Link>>()
            for (link in parent.second.children) {
                output.add(Pair(level, link))
                output.addAll(addChildren(Pair(level, link)))
            }
            return output
        }
        // Each top-level link is added before its flattened children, so the list reads in
        // document order; for example, A with child B and grandchild C gives (0,A), (1,B), (2,C).
        for (link in links) {
            val children = addChildren(Pair(0, link))
            list.add(Pair(0, link))
            list.addAll(children)
        }
        val num = view.findViewById<TextView>(R.id.tv_catalog_size)
        // The count shown is list.size, so nested entries at every level are counted, not just
        // top-level ones.
        num.text = "共${list.size}章"
        // The adapter gets a copy of the list, while the click handler indexes the original list,
        // so both must keep the same order for a position to match its link.
        val adapter = activity.CatalogAdapter(activity, list.toMutableList())
        val listview = view.findViewById<ListView>(R.id.lv_catalog)
        listview.adapter = adapter
        listview.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val link = list[position].second
                    val url = link.href
                    val type = link.type ?: ""
                    // A '#' at position 0 fails this test and takes the progression branch. For
                    // "ch1.xhtml#p2", hashIndex is 9 and the fragment is "#p2", with the '#' kept.
                    val locator = if (url.indexOf("#") > 0) {
                        val hashIndex = url.indexOf("#")
                        val fragment = url.substring(hashIndex)
                        Locator(
                            href = url,
                            type = type,
                            title = activity.publication.metadata.title,
                            locations = Locator.Locations(
                                fragments = listOf(fragment)
                            )
                        )
                    }
                    else {
                        // Without a fragment, the locator points to the start of the resource.
                        Locator(
                            href = url,
                            type = type,
                            title = activity.publication.metadata.title,
                            locations = Locator.Locations(progression = 0.0)
                        )
                    }
                    // Navigation is requested before the popup is dismissed and before any search
                    // marking is scheduled.
                    activity.go(
                        locator
                    )
                    popupWindow.dismiss()
                    // Pairs without exactly one '=' are dropped, and a leading '#' is dropped from keys.
                    // For example, "#i=3,t=1" gives {"i":"3", "t":"1"}.
                    val entries = locator.locations.fragments.firstOrNull()?.split(",")?.map {it.split("=")}?.filter { it.size == 2 }?.associateBy( {it[0].removePrefix("#")}, {it[1]})
                    // A value for "i" that is not a valid integer makes toInt throw
                    // NumberFormatException inside the click handler.
                    val index = entries?.get("i")?.toInt()
                    if(index != null) {
                        // The search term is read from this preferences file under the key "term"
                        // only when the runnable fires, not when the entry is tapped.
                        val searchStorage = activity.getSharedPreferences("org.readium.r2.search", Context.MODE_PRIVATE)
                        var mark = Runnable {
                            // Marking happens only for reflowable layouts; for any other layout
                            // the runnable does nothing.
                            if (activity.publication.metadata.presentation.layout == EpubLayout.REFLOWABLE) {
                                val adapter = activity.resourcePager.adapter as R2PagerAdapter
                                val fragment = adapter.currentFragment as R2EpubPageFragment

                                // The resource is chosen by the pager's current position at run
                                // time, so it reflects the page after navigation, not the tapped
                                // link.
                                val resource =
                                        activity.publication.readingOrder[activity.resourcePager.currentItem]
                                val url = resource.href
                                val mediaType = resource.type ?: ""
                                val title = resource.title ?: ""
                                fragment.webView?.runJavaScript("markSearch('"
                                        + searchStorage.getString("term", null)?.escapeForJs() + "', null, '"
                                        + url.escapeForJs() + "', '"
                                        + mediaType.escapeForJs() + "', '"
                                        + title.escapeForJs() + "', '"
                                        + index + "')") {
                                }
                            }
                        }
                        // The 1200 ms delay runs the marking after go() has been called, against
                        // whichever page is current at that moment.
                        Handler().postDelayed(mark, 1200)
                    }
                }
            }
        (activity.findViewById<View>(android.R.id.content) as? ViewGroup).let {
            // The popup is anchored to the first child of the activity's content root with no
            // offset.
            popupWindow.showAsDropDown(
                it?.getChildAt(0),
                0,
                0,
                Gravity.LEFT
            )
        }
    }
}
