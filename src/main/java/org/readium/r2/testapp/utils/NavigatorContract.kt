/*
 * Activity-result contract for the reader: createIntent packs the publication and its file details
 * into an EpubActivity intent. parseResult rebuilds an Output from the returned intent, or gives
 * null.
 */
package org.readium.r2.testapp.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.io.File
import org.readium.r2.shared.extensions.destroyPublication
import org.readium.r2.shared.extensions.getPublication
import org.readium.r2.shared.extensions.putPublication
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.testapp.epub.EpubActivity

/**
 * Opens a publication in the reader; the output comes back when the reader closes.
 */
class NavigatorContract : ActivityResultContract<NavigatorContract.Input, NavigatorContract.Output?>() {

    class Input(
        val file: File,
        val mediaType: MediaType?,
        val publication: Publication,
        val bookId: Long?,
        val initialLocator: Locator? = null,
        val deleteOnResult: Boolean = false,
        val baseUrl: String? = null
    )

    class Output(
        val file: File,
        val publication: Publication,
        val deleteOnResult: Boolean
    )

    override fun createIntent(context: Context, input: Input): Intent =
        Intent(context, EpubActivity::class.java).apply {
            /**
             * parseResult reads the publication back with getPublication and then calls
             * destroyPublication on the result intent.
             */
            putPublication(input.publication)
            putExtra("publicationPath", input.file.path)
            putExtra("publicationFileName", input.file.name)
            putExtra("deleteOnResult", input.deleteOnResult)
            putExtra("baseUrl", input.baseUrl)
            putExtra("bookId", input.bookId)
            /**
             * The locator travels as a JSON string and is left out when there is none.
             */
            input.initialLocator?.let { putExtra("locator", it.toJSON().toString()) }
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Output? {
        // A result other than RESULT_OK, or one without an intent, yields null.
        if (intent == null || resultCode != Activity.RESULT_OK) return null
        // The reader must put publicationPath in its result, otherwise the output is null.
        val path = intent.getStringExtra("publicationPath") ?: return null
        val publication = intent.getPublication(null)
        intent.destroyPublication(null)
        // deleteOnResult falls back to false when the result omits it.
        return Output(
            file = File(path),
            publication = publication,
            deleteOnResult = intent.getBooleanExtra("deleteOnResult", false)
        )
    }
}
