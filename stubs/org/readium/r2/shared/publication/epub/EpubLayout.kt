// Stand-in for Readium's EpubLayout (rendition:layout).
package org.readium.r2.shared.publication.epub

enum class EpubLayout(val value: String) {
    FIXED("fixed"),
    REFLOWABLE("reflowable");

    companion object {
        fun from(value: String?): EpubLayout? = values().firstOrNull { it.value == value }
    }
}
