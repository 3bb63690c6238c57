// Stand-in for Readium LCP: liblcp is not on the class path, so there is never a service.
package org.readium.r2.lcp

import android.content.Context
import java.io.File
import org.readium.r2.shared.publication.ContentProtection
import org.readium.r2.shared.util.Try

interface LcpService {

    suspend fun acquirePublication(lcpl: File): Try<AcquiredPublication, Exception>

    fun contentProtection(): ContentProtection

    class AcquiredPublication(val localFile: File, val suggestedFilename: String)

    companion object {
        /** Null: the native licence library (liblcp) is missing, so LCP licences are refused. */
        operator fun invoke(context: Context): LcpService? = null
    }
}
