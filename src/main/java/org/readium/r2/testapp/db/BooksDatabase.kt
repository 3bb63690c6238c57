/*
 * Keeps the library in SQLite. The helper creates a BOOKS table and a BOOKMARKS table that links
 * each bookmark to a book through bookId. BooksDatabase bundles one helper with the BOOKS and
 * BOOKMARKS accessors, so both use the same connection. Reading progress is stored as Locator JSON
 * in the books' progression column. Deleting a book also deletes its bookmarks here, since the
 * schema declares no foreign key.
 */
package org.readium.r2.testapp.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

/**
 * Schema version 1; onCreate runs only when the database file is first created.
 */
class BooksDatabaseOpenHelper(context: Context) : SQLiteOpenHelper(context, "books_database", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // These column names must match the ContentValues keys and the getColumnIndexOrThrow reads
        // below; rename them all together.
        db.execSQL("CREATE TABLE IF NOT EXISTS BOOKS (id INTEGER PRIMARY KEY AUTOINCREMENT, identifier TEXT, title TEXT, author TEXT, href TEXT, cover BLOB, extension TEXT, creationDate INTEGER, progression TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS BOOKMARKS (id INTEGER PRIMARY KEY AUTOINCREMENT, bookId INTEGER, href TEXT, progression TEXT, locator TEXT, creationDate INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

class BooksDatabase(context: Context) {
    val shared = BooksDatabaseOpenHelper(context)
    val books = BOOKS(shared)
    val bookmarks = BOOKMARKS(shared)
}

class BOOKS(private val database: BooksDatabaseOpenHelper) {

    /**
     * Returns the new row id, or null when duplicates are not allowed and a book with the same
     * identifier is already stored. Books without an identifier are never duplicates.
     */
    fun insert(book: Book, allowDuplicates: Boolean): Long? {
        val db = database.writableDatabase
        if (!allowDuplicates && book.identifier.isNotEmpty()) {
            // Any row with the same identifier means a duplicate, and the method returns before
            // anything is written.
            db.rawQuery("SELECT id FROM BOOKS WHERE identifier = ?", arrayOf(book.identifier)).use {
                if (it.moveToFirst()) return null
            }
        }
        val values = ContentValues().apply {
            put("identifier", book.identifier)
            put("title", book.title)
            put("author", book.author)
            put("href", book.href)
            put("cover", book.cover)
            put("extension", book.ext)
            put("creationDate", book.creation)
            put("progression", book.progression)
        }
        // SQLiteDatabase.insert returns -1 on failure, which is turned into null here, as for a
        // duplicate.
        val id = db.insert("BOOKS", null, values)
        return if (id == -1L) null else id
    }

    fun list(): MutableList<Book> {
        // Newest first by creationDate. use closes the cursor even on the early return, and each
        // call builds a fresh list.
        database.readableDatabase.rawQuery("SELECT * FROM BOOKS ORDER BY creationDate DESC", null).use {
            val list = mutableListOf<Book>()
            while (it.moveToNext()) list.add(it.toBook())
            return list
        }
    }

    fun delete(id: Long?) {
        // A null id returns without opening the database.
        id ?: return
        val db = database.writableDatabase
        db.delete("BOOKS", "id = ?", arrayOf(id.toString()))
        db.delete("BOOKMARKS", "bookId = ?", arrayOf(id.toString()))
    }

    fun currentLocator(id: Long): Locator? {
        // Returns null when no row has this id, when progression is NULL, or when the JSON cannot
        // be parsed.
        database.readableDatabase.rawQuery("SELECT progression FROM BOOKS WHERE id = ?", arrayOf(id.toString())).use {
            if (!it.moveToFirst()) return null
            val json = it.getString(0) ?: return null
            return try {
                Locator.fromJSON(JSONObject(json))
            } catch (e: Exception) {
                null
            }
        }
    }

    fun saveProgression(locator: Locator?, bookId: Long): Boolean {
        // A null locator stores SQL NULL, which currentLocator later reads back as null.
        val values = ContentValues().apply { put("progression", locator?.toJSON()?.toString()) }
        // update returns the number of rows changed, so this is false when no book has bookId.
        return database.writableDatabase.update("BOOKS", values, "id = ?", arrayOf(bookId.toString())) > 0
    }

    /**
     * Needs every column in the cursor, because getColumnIndexOrThrow throws otherwise. Null
     * title, identifier and extension become "", while author, cover and progression keep null.
     */
    private fun Cursor.toBook() = Book(
        id = getLong(getColumnIndexOrThrow("id")),
        creation = getLong(getColumnIndexOrThrow("creationDate")),
        href = getString(getColumnIndexOrThrow("href")),
        title = getString(getColumnIndexOrThrow("title")) ?: "",
        author = getString(getColumnIndexOrThrow("author")),
        identifier = getString(getColumnIndexOrThrow("identifier")) ?: "",
        cover = getBlob(getColumnIndexOrThrow("cover")),
        progression = getString(getColumnIndexOrThrow("progression")),
        ext = getString(getColumnIndexOrThrow("extension")) ?: ""
    )
}

class BOOKMARKS(private val database: BooksDatabaseOpenHelper) {

    /**
     * Returns the new row id, or null when the book already has a bookmark at this place.
     */
    fun insert(bookId: Long, locator: Locator): Long? {
        val db = database.writableDatabase
        // A missing progression counts as 0.0. It is stored and compared as text, so a second
        // bookmark at the same href with 0.25 finds "0.25" and returns null.
        val progression = locator.locations.progression ?: 0.0
        db.rawQuery(
            "SELECT id FROM BOOKMARKS WHERE bookId = ? AND href = ? AND progression = ?",
            arrayOf(bookId.toString(), locator.href, progression.toString())
        ).use {
            if (it.moveToFirst()) return null
        }
        val values = ContentValues().apply {
            put("bookId", bookId)
            put("href", locator.href)
            put("progression", progression.toString())
            // The full locator JSON is kept next to the href and progression columns that the
            // duplicate check uses.
            put("locator", locator.toJSON().toString())
            put("creationDate", System.currentTimeMillis())
        }
        val id = db.insert("BOOKMARKS", null, values)
        return if (id == -1L) null else id
    }

}
