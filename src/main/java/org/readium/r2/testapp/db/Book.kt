/*
 * Holds one library row. id defaults to null and creation defaults to the time of construction.
 * books is a mutable list at file level that every screen shares.
 */
package org.readium.r2.testapp.db

import java.io.File

/**
 * A book of the library, as stored in the books table.
 */
class Book(
    var id: Long? = null,
    val creation: Long = System.currentTimeMillis(),
    val href: String,
    val title: String,
    val author: String? = null,
    val identifier: String,
    val cover: ByteArray? = null,
    val progression: String? = null,
    val ext: String
) {
    /**
     * The last path segment of href; for example, "/data/books/a.epub" gives "a.epub".
     */
    val fileName: String
        get() = File(href).name
}

/**
 * The books of the library shown by the screens, newest first.
 */
val books = mutableListOf<Book>()
