/*
 * Sets up the Readium reading components stored in MainActivity's static fields, runs the local
 * publication server, and imports book files into the app's r2 directory. initRead has to run
 * first, because every other function reads the server, streamer, lcpService, localPort or
 * r2Preferences it assigns. An import flows from importBook, which copies the Uri to a temp file,
 * into importPublication. That function turns an LCP license into its acquired file, moves the
 * file into the library under a UUID name, and opens it with the streamer. It then builds a Book
 * through buildPublicationBook and hands it to OnR2. Outcomes reach the caller only through OnR2
 * callbacks and toasts.
 */
package com.vellazo.app.ext

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.DogeApp
import com.vellazo.R
import com.vellazo.app.util.moveTo
import com.vellazo.ui.activity.MainActivity
import java.io.File
import java.io.IOException
import java.net.ServerSocket
import java.net.URL
import java.util.UUID
import me.hgj.jetpackmvvm.base.appContext
import org.readium.r2.lcp.LcpService
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.extensions.extension
import org.readium.r2.shared.extensions.mediaType
import org.readium.r2.shared.extensions.toPng
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.asset.PublicationAsset
import org.readium.r2.shared.publication.services.cover
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.streamer.Streamer
import org.readium.r2.streamer.server.Server
import org.readium.r2.testapp.R2InitConfig
import org.readium.r2.testapp.db.Book
import org.readium.r2.testapp.db.BooksDatabase
import org.readium.r2.testapp.permissions.PermissionHelper
import org.readium.r2.testapp.permissions.Permissions
import org.readium.r2.testapp.utils.ContentResolverUtil
import org.readium.r2.testapp.utils.extensions.download
import org.readium.r2.testapp.utils.extensions.getAuthorName

/**
 * Assigns the MainActivity fields in dependency order: the streamer's content protections come
 * from lcpService, and permissionHelper wraps the permissions created just before it.
 */
fun initRead(activity: Activity){
    R2InitConfig.initConfig(activity)
    // Preferences
    MainActivity.r2Preferences =
        activity.getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
    //数据库
    MainActivity.database = BooksDatabase(DogeApp.instance)
    // LCP
    MainActivity.lcpService = LcpService(activity)
        ?.let { Try.success(it) }
        ?: Try.failure(Exception("liblcp is missing on the classpath"))
    //流媒体
    MainActivity.streamer = Streamer(
        activity,
        contentProtections = listOfNotNull(
            MainActivity.lcpService.getOrNull()?.contentProtection()
        )
    )
    //获取服务端口
    val socket = ServerSocket(0)
    // Binding to port 0 lets the system choose a free port; localPort still reports that port
    // after close, and the server is later created on it.
    socket.close()
    MainActivity.localPort = socket.localPort
    // The server is only constructed here; startServer is what starts it.
    MainActivity.server = Server(MainActivity.localPort, activity)
    //权限
    MainActivity.permissions = Permissions(activity)
    MainActivity.permissionHelper=PermissionHelper(activity,MainActivity.permissions)
}

/**
 * Does nothing if the server is already running; a failed start is detected through isAlive rather
 * than the swallowed IOException.
 */
fun startServer(activity: Activity){
    if (!MainActivity.server.isAlive()) {
        try {
            MainActivity.server.start()
        } catch (e: IOException) {
            // checked below through isAlive()
        }

        // The search scripts and stylesheet are registered, and serverStarted is set, only when
        // this call actually brought the server up.
        if (MainActivity.server.isAlive()) {
            MainActivity.server.loadCustomResource(activity.assets.open("Search/mark.js"), "mark.js", Injectable.Script)
            MainActivity.server.loadCustomResource(activity.assets.open("Search/search.js"), "search.js", Injectable.Script)
            MainActivity.server.loadCustomResource(activity.assets.open("Search/mark.css"), "mark.css", Injectable.Style)
            R2InitConfig.serverStarted=true
        }
    }
}
/**
 * The serverStarted flag is cleared only when a running server is stopped.
 */
fun stopServer(){
    if (MainActivity.server.isAlive()) {
        MainActivity.server.stop()
        R2InitConfig.serverStarted = false
    }
}

/**
 * OnLoading fires before the copy; a null temp file goes straight to OnFaile, otherwise the Uri
 * string becomes the sourceUrl used for RWPM books.
 */
suspend fun importBook(activity: Activity,uri: Uri,onR2: OnR2){
    onR2.OnLoading()
    val tempFile=uri.copyToTempFile(activity)
    if (tempFile!=null){
        importPublication(activity,onR2,tempFile,uri.toString())
    } else {
        onR2.OnFaile()
    }
}

/**
 * Downloads into r2Directory as "<uuid>.<extension of this URL>"; any exception yields null.
 */
suspend fun URL.copyToTempFile(): File? {
    try {
        val filename = UUID.randomUUID().toString()
        return this.download(
            DogeApp.instance.r2Directory +
                    filename + "." + this.extension
        )
    } catch (e: Exception) {
        return null
    }
}

/**
 * The extension comes from the media type the content resolver reports, or "tmp" if none is
 * detected. The File for filePath is returned once the copy call completes, and null is returned
 * only if something throws.
 */
suspend fun Uri.copyToTempFile(activity: Activity): File? {
    try {
        val filename = UUID.randomUUID().toString()
        val mediaType = MediaType.ofUri(this, activity.contentResolver)
        val extension = mediaType?.fileExtension ?: "tmp"
        val filePath = DogeApp.instance.r2Directory +
                filename + "." + extension
        ContentResolverUtil.getContentInputStream(activity, this, filePath)
        return File(filePath)
    } catch (e: Exception) {
        return null
    }
}

suspend fun importPublication(activity: Activity,
                              onR2: OnR2,
                              sourceFile: File,
                              sourceUrl: String? = null) {

    val sourceMediaType = sourceFile.mediaType()
    // Any file that is not an LCP license document is used as is; a license is first exchanged for
    // the publication it grants.
    val mediaAsset = if (sourceMediaType != MediaType.LCP_LICENSE_DOCUMENT) {
        FileAsset(sourceFile, sourceMediaType)
    } else {
        val lcpService = MainActivity.lcpService
        val acquisitionTry: Try<LcpService.AcquiredPublication, Exception> =
            if (lcpService.isSuccess) {
                lcpService.getOrThrow().acquirePublication(sourceFile)
            } else {
                // lcpService is a failure on this branch, so exceptionOrNull holds the exception
                // recorded in initRead.
                Try.failure(lcpService.exceptionOrNull()!!)
            }
        // If acquisition fails, the license file is deleted, the error is logged and shown,
        // OnFaile is called, and the import stops.
        val acquisition = acquisitionTry.getOrElse {
            try {
                sourceFile.delete()
            } catch (e: Exception) {
            }
            LogUtils.e(it.toString())
            ToastUtils.showShort("\u8fd0\u884c\u51fa\u9519\uff1a" + it.message)
            onR2.OnFaile()
            return
        }
        val lcpSuggestedFilename = acquisition.suggestedFilename
        // The type is taken from the suggested name's extension, so a suggested "book.epub" gives
        // the EPUB type for the acquired file.
        val mediaType = MediaType.of(fileExtension = File(lcpSuggestedFilename).extension)
        FileAsset(acquisition.localFile, mediaType)
    }

        val mediaType = mediaAsset.mediaType()
        val fileExtension = mediaType.fileExtension
        val filename = "${UUID.randomUUID()}.${fileExtension}"
        val libraryAsset =
            FileAsset(File(DogeApp.instance.r2Directory + filename), mediaType)
        try {
            // If the move fails, the source file is removed and OnFaile ends the import.
            mediaAsset.file.moveTo(libraryAsset.file)
        } catch (e: Exception) {
            LogUtils.e(e.toString())
            try {
                mediaAsset.file.delete()
            } catch (e1: Exception) {
            }
            onR2.OnFaile()
            ToastUtils.showShort("\u9519\u8bef\uff1a\u56fe\u4e66\u6dfb\u52a0\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5")
            return
        }

        val mediaTypeFileExtension = libraryAsset.mediaType()
            .let { it.fileExtension ?: libraryAsset.file.extension }
        val isRwpm = libraryAsset.mediaType().isRwpm
        // RWPM books are recorded by their source URL, other books by their local library path. An
        // RWPM with no sourceUrl stops after a toast.
        val url = if (isRwpm) {
            sourceUrl ?: run {
                ToastUtils.showShort("Trying to add a RWPM to the database from a file without sourceUrl.")
                return
            }
        } else {
            libraryAsset.file.path
        }

        // Opening without user interaction means a protected book needing credentials fails here
        // instead of prompting.
        val openResult = MainActivity.streamer.open(libraryAsset, allowUserInteraction = false, sender = activity)
        if (openResult.isSuccess) {
            val book = buildPublicationBook(
                url, mediaTypeFileExtension, openResult.getOrThrow()
            )
            // The callback's boolean decides deletion, and only RWPM copies are deleted, since
            // other books are referenced by this library file.
            val shouldRemoveOriginalFile = onR2.OnImportPublication(book)
            ToastUtils.showShort(StringUtils.getString(R.string.library_add_success))
            if (shouldRemoveOriginalFile && isRwpm) {
                try {
                    libraryAsset.file.delete()
                } catch (e: Exception) {
                }
            }
        }

        // On failure the library copy is deleted so no unopened file is left behind.
        if (openResult.isFailure) {
            val exception = openResult.exceptionOrNull()!!
            try {
                libraryAsset.file.delete()
            } catch (e: Exception) {
            }
            LogUtils.e(exception)
            onR2.OnFaile()
            ToastUtils.showShort("\u9519\u8bef\uff1a\u56fe\u4e66\u6dfb\u52a0\u5f02\u5e38\uff0c" + exception.message)
        }
}

/**
 * A missing identifier becomes an empty string and a missing cover gives a null cover. Progression
 * starts as "{}", and ext gets a leading dot, e.g. "epub" becomes ".epub".
 */
suspend fun buildPublicationBook(
    url: String,
    extension: String,
    publication: Publication
): Book {
    val identifier = publication.metadata.identifier ?: ""

    val author = getAuthorName(publication.metadata)

    val bytesCover = publication.cover()?.toPng()
    return Book(
        href = url, title = publication.metadata.title, author = author,
        identifier = identifier, cover = bytesCover, progression = "{}", ext = ".$extension"
    )
}
/**
 * Stores the server port under "<identifier or title>-publicationPort", then mounts the
 * publication on the server at "/<asset name>". The user-properties path used is
 * "<filesDir>/<Style rawValue>/UserProperties.json".
 */
fun prepareToServe(
    publication: Publication,
    asset: PublicationAsset
) {

    val identifier = publication.metadata.identifier ?: publication.metadata.title
    MainActivity.r2Preferences.edit().putString(
        "$identifier-publicationPort", MainActivity.localPort.toString()
    ).apply()

    val userPropertiesPath = "${appContext.filesDir.path}/" +
            "${Injectable.Style.rawValue}/UserProperties.json"

    MainActivity.server.addEpub(
        publication, null,
        "/${asset.name}", userPropertiesPath
    )

}
