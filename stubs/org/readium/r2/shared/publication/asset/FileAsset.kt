// Stand-in for Readium's publication assets: a publication file and its media type.
package org.readium.r2.shared.publication.asset

import java.io.File
import org.readium.r2.shared.extensions.mediaType
import org.readium.r2.shared.util.mediatype.MediaType

interface PublicationAsset {
    val name: String
    suspend fun mediaType(): MediaType
}

class FileAsset(val file: File, private var mediaType: MediaType? = null) : PublicationAsset {
    override val name: String get() = file.name

    override suspend fun mediaType(): MediaType = mediaType ?: file.mediaType().also { mediaType = it }

    override fun toString(): String = "FileAsset(${file.path})"
}
