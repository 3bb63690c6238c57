// Stand-in for Readium's publication Metadata and Contributor.
package org.readium.r2.shared.publication

import org.readium.r2.shared.publication.presentation.Presentation

data class Contributor(val name: String)

/**
 * Readium's Metadata also holds languages, subjects, dates, reading progression and other fields;
 * this stub keeps only identifier, title, authors and layout.
 */
data class Metadata(
    val identifier: String?,
    val title: String,
    val authors: List<Contributor> = emptyList(),
    internal val rendition: Presentation = Presentation()
)
