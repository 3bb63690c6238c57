/*
 * Handles a submitted search: shows a progress dialog, clears the activity's shared result list
 * and its adapter, reveals the result list and drops the search field's focus. It then posts the
 * search to the main looper so it starts after this callback returns.
 */
package org.readium.r2.testapp.epub

import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import org.readium.r2.testapp.R

/**
 * The search menu's query listener: a submitted query runs the book search.
 */
internal class EpubSearchQueryListener(val activity: EpubActivity, private val searchView: SearchView) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        val progress = ProgressDialog(activity)
        progress.setMessage(activity.getString(R.string.epub_searching))
        progress.show()
        activity.searchTerm = query
        activity.searchResult.clear()
        activity.searchResultAdapter.notifyDataSetChanged()
        activity.findViewById<View>(R.id.lv_search_result).visibility = View.VISIBLE
        searchView.clearFocus()
        Handler(Looper.getMainLooper()).post(SearchSubmitRunnable(activity.markJSSearchEngine, progress, this, query))
        // True tells SearchView the submit was handled.
        return true
    }

    /**
     * Typing alone never searches; false leaves the text change to SearchView.
     */
    override fun onQueryTextChange(newText: String): Boolean = false
}
