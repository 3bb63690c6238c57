/*
 * Exercises GreenDaoManager's shelf and history rows against a Book inserted through BooksDatabase
 * inside a Robolectric app. A single test takes the rows through insert, duplicate rejection,
 * listing joined to the book, LIKE search, update and deletion. Each step relies on the state that
 * the step before it left behind.
 */
package com.vellazo.data.model

import com.vellazo.data.model.bean.HistoryBook
import com.vellazo.data.model.bean.ShelfBook
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.appContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.testapp.db.Book
import org.readium.r2.testapp.db.BooksDatabase
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class GreenDaoManagerTest {

    /** GreenDaoManager keeps one session per JVM; each Robolectric test has a new app and files. */
    @Before
    fun freshDatabase() = GreenDaoManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    @Test
    fun shelfAndHistoryRowsAreWrittenListedMatchedAndDeleted() {
        val database = BooksDatabase(appContext)
        val book = Book(href = "/sdcard/Download/三体.epub", title = "三体", identifier = "urn:santi", ext = ".epub")
        // The returned row id becomes book.id, which links the shelf and history rows back to this
        // book.
        book.id = database.books.insert(book, false)
        val manager = GreenDaoManager.getInstance()

        val shelf = ShelfBook().apply {
            bookId = book.id; bookPath = book.href; bookName = book.fileName; creationTime = 1; modifyTime = 1
        }
        assertTrue(manager.addShelfBook(shelf) > 0)
        // A second shelf row for the same bookId returns -1 instead of a new row id.
        assertEquals(-1L, manager.addShelfBook(ShelfBook().apply { bookId = book.id }))
        val shelves = manager.findAllShelf(database)
        assertEquals(1, shelves.size)
        assertEquals("三体", shelves[0].book.title)
        // The caller supplies the % wildcards; a title that isn't on the shelf yields an empty
        // list, not an error.
        assertEquals(1, manager.selectShelfBook(database, "%三体%").size)
        assertEquals(0, manager.selectShelfBook(database, "%球状闪电%").size)

        val history = HistoryBook().apply {
            bookId = book.id; bookPath = book.href; bookName = book.fileName; creationTime = 2; modifyTime = 2
        }
        assertTrue(manager.addHistoryBook(history))
        // Adding history for a path that is already recorded still returns true, but the next
        // count shows that no second row appears.
        assertTrue(manager.addHistoryBook(HistoryBook().apply { bookPath = book.href }))
        val histories = manager.findAllHistoryBook(database)
        assertEquals(1, histories.size)
        assertEquals(book.id, histories[0].book.id)
        histories[0].modifyTime = 3
        manager.updateHistoryBook(histories[0])
        assertEquals(3L, manager.findAllHistoryBook(database)[0].modifyTime)

        // Deleting the shelf entry also removes the book's history, as the empty history list that
        // follows shows.
        assertTrue(manager.delShelf(shelves[0]))
        assertTrue(manager.findAllShelf(database).isEmpty())
        assertTrue(manager.findAllHistoryBook(database).isEmpty())
        // Setting id back to null lets the same object be inserted again as a new row.
        assertTrue(manager.addHistoryBook(history.apply { id = null }))
        assertTrue(manager.delAllHistory())
        assertTrue(manager.findAllHistoryBook(database).isEmpty())
    }
}
