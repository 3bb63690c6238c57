package org.readium.r2.testapp.utils.extensions

import org.readium.r2.shared.publication.Metadata

/**
 * The authors' names joined by commas, or null when the book names none.
 */
fun getAuthorName(metadata: Metadata): String? =
    metadata.authors.joinToString(", ") { it.name }.ifEmpty { null }
