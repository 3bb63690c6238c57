// Stand-in for Readium's Link: one resource of a publication, href from the publication root ("/OEBPS/c1.xhtml").
package org.readium.r2.shared.publication

/**
 * Readium's Link also carries fields such as templated, properties, size, duration, languages and
 * alternates, which this stub lacks.
 */
data class Link(
    val href: String,
    val type: String? = null,
    val title: String? = null,
    val rels: Set<String> = emptySet(),
    val children: List<Link> = emptyList()
)
