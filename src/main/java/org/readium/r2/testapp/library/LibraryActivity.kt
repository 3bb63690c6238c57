/*
 * Receives a book uri and imports it in a main-scope coroutine. A successful import is recorded in
 * the books database, the shared books list and the GreenDao shelf. It then brings MainActivity
 * forward and finishes; onDestroy cancels the scope.
 */
package org.readium.r2.testapp.library

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.app.event.MainEvent
import com.vellazo.app.ext.OnR2
import com.vellazo.app.ext.importBook
import com.vellazo.app.ext.initRead
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.data.model.bean.ShelfBook
import com.vellazo.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.readium.r2.testapp.db.Book
import org.readium.r2.testapp.db.books

/**
 * Imports the book DispatcherActivity hands over onto the shelf, then shows the app.
 */
class LibraryActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a data uri the activity finishes at once and imports nothing.
        val uri = intent.data ?: return finish()
        // Opened from another app before MainActivity ran: set up the reader first.
        try {
            // Reading the lateinit streamer throws when it was never set, which is what triggers
            // initRead.
            MainActivity.streamer
        } catch (e: UninitializedPropertyAccessException) {
            initRead(this)
        }
        launch {
            importBook(this@LibraryActivity, uri, object : OnR2 {
                override fun OnLoading() {
                }

                override fun OnImportPublication(book: Book): Boolean = addBookToDatabase(book)

                override fun OnFaile() {
                    ToastUtils.showShort("" + uri.lastPathSegment + "添加失败")
                }
            })
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and clears what sits above
            // it instead of stacking a new one.
            startActivity(Intent(this@LibraryActivity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            // Shows the shelf and reloads it when the app is already running.
            EventBus.getDefault().post(MainEvent(1, true))
            finish()
        }
    }

    private fun addBookToDatabase(book: Book): Boolean {
        // A null id means the insert did not add the book, and then neither the list nor the shelf
        // changes.
        val bookId = MainActivity.database.books.insert(book, false)
        if (bookId != null) {
            book.id = bookId
            // Index 0 puts the newest book first in the shared books list.
            books.add(0, book)
            GreenDaoManager.getInstance().addShelfBook(ShelfBook().apply {
                this.bookId = bookId
                this.bookPath = book.href
                this.bookName = book.fileName
                this.creationTime = TimeUtils.getNowDate().time
                this.modifyTime = TimeUtils.getNowDate().time
                this.book = book
            })
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope also stops an import still running when the activity is
        // destroyed.
        cancel()
    }
}
