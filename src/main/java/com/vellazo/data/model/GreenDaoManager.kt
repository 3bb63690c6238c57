/*
 * Keeps bookshelf entries and reading-history entries in the greenDAO database "vellazo.db", and
 * fills each loaded row's book from a separate BooksDatabase by matching ids. getInstance creates
 * one manager lazily. Its constructor opens the writable database and takes both DAOs from one
 * session, so every method works through that session. Deleting a shelf entry first removes
 * history rows for the same book. The list methods query greenDAO first and then attach books in
 * memory.
 */
package com.vellazo.data.model

import com.vellazo.data.greendao.DaoMaster
import com.vellazo.data.greendao.HistoryBookDao
import com.vellazo.data.greendao.ShelfBookDao
import com.vellazo.data.model.bean.HistoryBook
import com.vellazo.data.model.bean.ShelfBook
import me.hgj.jetpackmvvm.base.appContext
import org.readium.r2.testapp.db.BooksDatabase

class GreenDaoManager{

    private lateinit var shelfBookDao: ShelfBookDao
    private lateinit var historyBookDao: HistoryBookDao

    init {
        val devOpenHelper = DaoMaster.DevOpenHelper(appContext, "vellazo.db", null)
        val db = devOpenHelper.writableDatabase
        val daoMaster = DaoMaster(db)

        val daoSession = daoMaster.newSession()
        shelfBookDao = daoSession.shelfBookDao
        historyBookDao = daoSession.historyBookDao
    }

    fun addShelfBook(shelfBook: ShelfBook): Long {
        // A book is inserted only when no shelf row has the same bookId. The result is the new row
        // id from insert, or -1 when the book is already on the shelf.
        return if (shelfBookDao.queryBuilder().where(ShelfBookDao.Properties.BookId.eq(shelfBook.bookId)).list().isEmpty()) {
            shelfBookDao.insert(shelfBook)
        } else {
            -1
        }
    }

    fun delShelf(shelfBook: ShelfBook): Boolean {
        // Any exception, from the history cleanup or from the shelf delete, turns into a false
        // result instead of propagating.
        return try {
            // Remove the reading history of this book before removing it from the shelf
            historyBookDao.queryBuilder().where(HistoryBookDao.Properties.BookId.eq(shelfBook.book.id)).build().list()
                .forEach { book ->
                    historyBookDao.delete(book)
                }
            shelfBookDao.session.delete(shelfBook)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun findAllShelf(database: BooksDatabase): ArrayList<ShelfBook> {
        // Rows come back with the most recently modified first.
        val shelfBooks = shelfBookDao.queryBuilder().orderDesc(ShelfBookDao.Properties.ModifyTime).build().list() as ArrayList

        // For each stored book, every row whose bookId equals that book's id gets it as book. Rows
        // with no match keep their current book. The cost grows as books times rows.
        database.books.list().forEach {
            shelfBooks.forEach { shelfBook ->
                if (it.id == shelfBook.bookId) {
                    shelfBook.book = it
                }
            }
        }

        return shelfBooks
    }

    fun selectShelfBook(database: BooksDatabase, namePattern: String): ArrayList<ShelfBook> {
        // namePattern goes straight into a SQL LIKE, so callers supply their own wildcards, e.g.
        // "%tale%". Unlike findAllShelf, results are ordered oldest modification first.
        val shelfBooks = shelfBookDao.queryBuilder().where(ShelfBookDao.Properties.BookName.like(namePattern)).orderAsc(ShelfBookDao.Properties.ModifyTime).build().list() as ArrayList

        database.books.list().forEach {
            shelfBooks.forEach { shelfBook ->
                if (it.id == shelfBook.bookId) {
                    shelfBook.book = it
                }
            }
        }

        return shelfBooks
    }

    fun addHistoryBook(historyBook: HistoryBook): Boolean {
        // Uniqueness here is keyed on bookPath. If a row with that path already exists, nothing is
        // inserted and the method still returns true, so true means the entry is present.
        if (historyBookDao.queryBuilder().where(HistoryBookDao.Properties.BookPath.eq(historyBook.bookPath)).list().isEmpty()) {
            // insert returns the new row id, and a value of zero or less is treated as a failed
            // insert.
            if (historyBookDao.insert(historyBook) <= 0) {
                return false
            }
        }

        return true
    }

    fun updateHistoryBook(historyBook: HistoryBook) {
        historyBookDao.update(historyBook)
    }

    fun findAllHistoryBook(database: BooksDatabase): ArrayList<HistoryBook> {
        // This uses the same in-memory join as findAllShelf, keyed on each history row's bookId.
        val historyBooks = historyBookDao.queryBuilder().orderDesc(HistoryBookDao.Properties.ModifyTime).build().list() as ArrayList

        database.books.list().forEach {
            historyBooks.forEach { history ->
                if (it.id == history.bookId) {
                    history.book = it
                }
            }
        }

        return historyBooks
    }

    fun delHistory(historyBook: HistoryBook): Boolean {
        return try {
            historyBookDao.session.delete(historyBook)

            true
        } catch (e: Exception) {
            false
        }
    }

    fun delAllHistory(): Boolean {
        return try {
            // This removes every HistoryBook row, whatever book it belongs to.
            historyBookDao.session.deleteAll(HistoryBook::class.java)

            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {

        private var instance: GreenDaoManager? = null

        /**
         * Synchronization ensures that concurrent first calls build only one manager and open the
         * database once.
         */
        @Synchronized
        fun getInstance(): GreenDaoManager {
            if (instance == null) {
                instance = GreenDaoManager()
            }
            return instance!!
        }
    }
}
