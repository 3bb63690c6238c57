// Stand-in for Readium's Presentation hints (the EPUB rendition layout).
package org.readium.r2.shared.publication.presentation

import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.epub.EpubLayout

/**
 * Readium's Presentation also has clipped, continuous, fit, orientation, overflow and spread,
 * while this stub keeps only layout.
 */
data class Presentation(val layout: EpubLayout? = null)

val Metadata.presentation: Presentation get() = rendition
