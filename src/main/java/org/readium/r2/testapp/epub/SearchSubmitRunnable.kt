/*
 * Runs a search for one query and, on each result the engine delivers, replaces the shown result
 * list, saves the locators as JSON with the term and book id, and dismisses the progress dialog
 * once the result's first flag is true.
 */
package org.readium.r2.testapp.epub

import android.app.ProgressDialog
import com.google.gson.Gson
import org.readium.r2.shared.publication.Locator
import org.readium.r2.testapp.search.MarkJSSearchEngine

internal class SearchSubmitRunnable(private val searchEngine: MarkJSSearchEngine, private val progress: ProgressDialog, private val listener: EpubSearchQueryListener, private val query: String) : Runnable {
    private class SearchResultHandler(private val listener: EpubSearchQueryListener, private val progress: ProgressDialog) : (Pair<Boolean, List<Locator>>) -> Unit {

        override operator fun invoke(result: Pair<Boolean, List<Locator>>) {
            var list = result.second
            val done = result.first

            // Clearing before adding means each callback replaces the list instead of appending to
            // it.
            listener.activity.searchResult.clear()
            listener.activity.searchResult.addAll(list)
            listener.activity.searchResultAdapter.notifyDataSetChanged()

            val edit = listener.activity.searchStorage.edit()
            edit.putString("result", Gson().toJson(list))
            edit.putString("term", listener.activity.searchTerm)
            edit.putLong("book", listener.activity.bookId)
            edit.apply()
            // Calls with a false flag leave the dialog showing.
            if(done)
                progress.dismiss()
        }
    }

    override fun run() {
        searchEngine.search(query, SearchResultHandler(listener, progress))
    }
}
