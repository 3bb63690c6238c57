/*
 * Callback contract for loading, failure and importing a Book, where import reports a Boolean.
 */
package com.vellazo.app.ext

import org.readium.r2.testapp.db.Book

interface OnR2 {

    fun OnLoading()

    fun OnFaile()

    fun OnImportPublication(book: Book):Boolean
}
