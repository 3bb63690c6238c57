/*
 * Extends the navigator's EPUB activity with this app's reader screen. It moves resourcePager into
 * its own layout and loads the Book whose id the intent carries. Toolbar and settings buttons are
 * wired to small helper classes that share this activity's state: booksDB, userSettings,
 * searchResult and searchStorage. The settings controls start from the stored user properties,
 * with persist set to false. Search results fill searchResult through the SearchView listener, and
 * picking one jumps there and marks it later. Text selection gets an extra highlight action.
 */
package org.readium.r2.testapp.epub

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.readium.r2.navigator.R2ScreenReader
import org.readium.r2.navigator.epub.R2EpubActivity
import org.readium.r2.shared.Enumerable
import org.readium.r2.shared.Incremental
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.testapp.R
import org.readium.r2.testapp.db.Book
import org.readium.r2.testapp.db.BooksDatabase
import org.readium.r2.testapp.search.MarkJSSearchEngine

class EpubActivity : R2EpubActivity() {

    lateinit var book: Book
    /**
     * -1 until onCreate reads the intent.
     */
    var bookId: Long = -1
    lateinit var booksDB: BooksDatabase
    lateinit var userSettings: UserSettings
    /**
     * SearchResultAdapter is built on this same list, so changes made here appear once the adapter
     * is notified.
     */
    val searchResult = mutableListOf<Locator>()
    lateinit var searchResultAdapter: SearchResultAdapter
    /**
     * A private preferences file, handed to EpubSearchMarkRunnable when a result is picked.
     */
    lateinit var searchStorage: SharedPreferences
    var searchTerm = ""
    var screenReader: R2ScreenReader? = null
    lateinit var markJSSearchEngine: MarkJSSearchEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigator's pages go into the reader's layout.
        (resourcePager.parent as? ViewGroup)?.removeView(resourcePager)
        setContentView(R.layout.activity_epub)
        findViewById<FrameLayout>(R.id.fl_epub_pager).addView(resourcePager)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_epub))
        supportActionBar?.title = publication.metadata.title
        // NavigatorContract reads the publication and the file back from this intent.
        setResult(RESULT_OK, intent)

        // -1 when the extra is absent.
        bookId = intent.getLongExtra("bookId", -1)
        booksDB = BooksDatabase(this)
        // Loads every book and picks the one with this id; first throws when none matches, so the
        // intent must carry the id of a stored book.
        book = booksDB.books.list().first { it.id == bookId }
        searchStorage = getSharedPreferences("org.readium.r2.search", Context.MODE_PRIVATE)
        markJSSearchEngine = MarkJSSearchEngine(this)
        userSettings = UserSettings(preferences, this)
        userSettings.resourcePager = resourcePager

        findViewById<View>(R.id.tv_catalog).setOnClickListener(EpubActivityCatalogClickListener(this))
        findViewById<View>(R.id.tv_bookmark).setOnClickListener {
            // insert returns null for an existing bookmark at the same href and progression, and
            // also for a failed write; both cases show the toast.
            if (booksDB.bookmarks.insert(bookId, currentLocator.value) == null) {
                EpubBookmarkExistsToast(this)()
            }
        }
        findViewById<View>(R.id.tv_setting).setOnClickListener {
            val settings = findViewById<View>(R.id.ll_menu_setting)
            // Each tap toggles the settings panel between shown and gone.
            settings.visibility = if (settings.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // One stepper instance is shared by the minus and plus listeners of the same setting.
        val setFontSize = EpubFontSizeStepper(this)
        findViewById<View>(R.id.tv_font_minus).setOnClickListener(EpubFontSizeMinusListener(setFontSize))
        findViewById<View>(R.id.tv_font_plus).setOnClickListener(EpubFontSizePlusListener(setFontSize))
        val setMargin = EpubMarginStepper(this)
        findViewById<View>(R.id.tv_margin_minus).setOnClickListener(EpubMarginMinusListener(setMargin))
        findViewById<View>(R.id.tv_margin_plus).setOnClickListener(EpubMarginPlusListener(setMargin))
        // Each spacing image gets its own listener class that passes that image's fixed value to
        // the shared setter.
        val setLineHeight = EpubLineHeightSetter(this)
        findViewById<View>(R.id.img_space_100).setOnClickListener(EpubLineHeight100Listener(setLineHeight))
        findViewById<View>(R.id.img_space_125).setOnClickListener(EpubLineHeight125Listener(setLineHeight))
        findViewById<View>(R.id.img_space_150).setOnClickListener(EpubLineHeight150Listener(setLineHeight))
        findViewById<View>(R.id.img_space_175).setOnClickListener(EpubLineHeight175Listener(setLineHeight))
        findViewById<View>(R.id.img_space_200).setOnClickListener(EpubLineHeight200Listener(setLineHeight))
        val setFontFamily = EpubFontFamilySetter(this)
        findViewById<View>(R.id.tv_font_style_0).setOnClickListener(EpubFontFamily0Listener(setFontFamily))
        findViewById<View>(R.id.tv_font_style_1).setOnClickListener(EpubFontFamily1Listener(setFontFamily))
        findViewById<View>(R.id.tv_font_style_2).setOnClickListener(EpubFontFamily2Listener(setFontFamily))
        findViewById<View>(R.id.tv_font_style_3).setOnClickListener(EpubFontFamily3Listener(setFontFamily))
        findViewById<View>(R.id.tv_font_style_4).setOnClickListener(EpubFontFamily4Listener(setFontFamily))
        findViewById<View>(R.id.tv_font_style_5).setOnClickListener(EpubFontFamily5Listener(setFontFamily))
        findViewById<View>(R.id.tv_font_style_6).setOnClickListener(EpubFontFamily6Listener(setFontFamily))
        findViewById<View>(R.id.tv_font_style_7).setOnClickListener(EpubFontFamily7Listener(setFontFamily))

        // The stored settings: labels and highlighted controls.
        val properties = userSettings.userProperties
        findViewById<TextView>(R.id.tv_font_size).text =
            "${(properties.getByRef(UserSettings.FONT_SIZE_REF) as Incremental).value.div(100)}倍"
        findViewById<TextView>(R.id.tv_margin_size).text =
            "${(properties.getByRef(UserSettings.PAGE_MARGINS_REF) as Incremental).value}"
        // false is the persist argument, so start-up only shows the stored values, while clicks
        // pass true.
        setLineHeight(false, (properties.getByRef(UserSettings.LINE_HEIGHT_REF) as Incremental).value.toFloat())
        setFontFamily(false, (properties.getByRef(UserSettings.FONT_FAMILY_REF) as Enumerable).index)

        searchResultAdapter = SearchResultAdapter(this, searchResult)
        val searchList = findViewById<ListView>(R.id.lv_search_result)
        searchList.adapter = searchResultAdapter
        searchList.setOnItemClickListener { _, _, position, _ ->
            val locator = searchResult[position]
            // Reads the number after "i=" in the first fragment; "i=3" gives 3, and a missing
            // fragment, a missing "i=" or a non-number gives null.
            val index = locator.locations.fragments.firstOrNull()?.substringAfter("i=", "")?.toIntOrNull()
            searchList.visibility = View.GONE
            go(locator)
            // Runs on the main looper 1200 ms after go has been asked to move to the result.
            Handler(Looper.getMainLooper()).postDelayed(EpubSearchMarkRunnable(searchStorage, index, this, locator), 1200)
        }

        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { observeLocators() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_epub, menu)
        val searchItem = menu.findItem(R.id.menu_epub_search)
        // The menu item must declare a SearchView action view, or this cast throws.
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = getString(R.string.epub_search_hint)
        searchView.setOnQueryTextListener(EpubSearchQueryListener(this, searchView))
        // The result list is shown while the search field is expanded and hidden on collapse;
        // returning true lets the expand or collapse go ahead.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                findViewById<View>(R.id.lv_search_result).visibility = View.VISIBLE
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                findViewById<View>(R.id.lv_search_result).visibility = View.GONE
                return true
            }
        })
        return true
    }

    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        // Every selection action mode gets the highlight item, and its listener receives the mode
        // so it can close it.
        mode.menu.add(R.string.epub_highlight)
            .setOnMenuItemClickListener(EpubActionModeMenuItemListener(this, mode))
    }

    /** Rows of the table of contents, indented by their nesting level. */
    inner class CatalogAdapter(context: Context, list: MutableList<Pair<Int, Link>>) :
        ArrayAdapter<Pair<Int, Link>>(context, R.layout.item_epub_catalog, list) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent) as TextView
            // Items are (level, link) pairs; getItem is non-null for positions the list supplies.
            val (level, link) = getItem(position)!!
            view.text = link.title ?: link.href
            view.setPadding(
                ((16 + 16 * level) * resources.displayMetrics.density).toInt(),
                view.paddingTop, view.paddingRight, view.paddingBottom
            )
            return view
        }
    }

    /** Search results: the found text in bold between its context. */
    class SearchResultAdapter(context: Context, list: MutableList<Locator>) :
        ArrayAdapter<Locator>(context, R.layout.item_epub_search, list) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent) as TextView
            val text = getItem(position)!!.text
            // For before "the ", highlight "cat" and after " sat", the bold span covers characters
            // 4 to 7; any null part counts as empty.
            val builder = SpannableStringBuilder(text.before ?: "")
            val start = builder.length
            builder.append(text.highlight ?: "")
            builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(text.after ?: "")
            view.text = builder
            return view
        }
    }
}
