// Stand-in for Readium's EpubLayout (rendition:layout).
package org.readium.r2.shared.publication.epub

/**
 * Readium's EpubLayout constants also carry a raw value string, "fixed" or "reflowable"; these
 * have none.
 */
enum class EpubLayout { FIXED, REFLOWABLE }
