/*
 * Extension for EpubActivity that watches its current locator and saves every non-null one as the
 * book's reading progression, logging the position against the total.
 */
package org.readium.r2.testapp.epub

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.services.positions
import timber.log.Timber

internal suspend fun EpubActivity.observeLocators() {
    // Positions are counted once, before observing, and the count is only used in the log line.
    val positionCount = publication.positions().size
    // Lifecycle-bound: callbacks arrive only while the activity is at least started, and
    // observation ends when it is destroyed.
    currentLocator.asLiveData().observe(this, object : Observer<Locator?> {
        override fun onChanged(locator: Locator?) {
            // Null locators are ignored, so no progression is saved for them.
            locator ?: return

            // A locator without a position logs as 0.
            Timber.d("locationDidChange position ${locator.locations.position ?: 0}/$positionCount $locator")
            booksDB.books.saveProgression(locator, bookId)

            // Reaching the very start of a resource resets the screen reader to its first
            // utterance.
            if (screenReader != null && locator.locations.progression == 0.0) {
                screenReader?.setCurrentUtterance(0)
            }
        }
    })
}
