/*
 * Called by EpubActivity's bookmark button when BOOKMARKS.insert returns null; invoke is an
 * operator, so the instance is called like a function.
 */
package org.readium.r2.testapp.epub

import android.widget.Toast

internal class EpubBookmarkExistsToast(private val activity: EpubActivity) {
    operator fun invoke() {
        // Short toast telling the user the bookmark already exists.
        Toast.makeText(activity, "书签已存在。", Toast.LENGTH_SHORT).show()
    }
}
