// Stand-in for Readium's OPDS extension: the publication's "images" collection.
package org.readium.r2.shared.publication.opds

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Publication

val Publication.images: List<Link> get() = subcollections["images"] ?: emptyList()
