/*
 * Receives one multipart upload over HTTP and keeps it only if it is a PDF or EPUB of 20 KB to 50
 * MB. doPost wraps the Jetty request in CustomRequest, whose getPart buffers and parses the whole
 * body once, posting progress events as it reads. doPost then copies the "file" part into an
 * external upload folder, checks its size and extension, and posts either the file's Uri or a
 * failure UploadBookEvent on EventBus. mContext is shared by every instance and must be set
 * through the Context constructor before the first request, since it is lateinit.
 */
package com.vellazo.ui.activity.wifi

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.app.event.UploadBookEvent
import com.vellazo.app.util.getExtensionName
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Locale
import javax.servlet.MultipartConfigElement
import javax.servlet.ServletContext
import javax.servlet.ServletException
import javax.servlet.http.HttpServlet
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import javax.servlet.http.Part
import me.hgj.jetpackmvvm.util.FileUtils
import me.hgj.jetpackmvvm.util.LogUtils
import me.hgj.jetpackmvvm.util.StreamUtils
import org.eclipse.jetty.http.MimeTypes
import org.eclipse.jetty.io.ByteArrayBuffer
import org.eclipse.jetty.server.Request
import org.eclipse.jetty.util.IO
import org.eclipse.jetty.util.MultiPartInputStream
import org.greenrobot.eventbus.EventBus

class WifiUploadFiles : HttpServlet {
    val TAG = WifiUploadFiles::class.java.simpleName

    companion object {
        /**
         * Static and shared, so the most recently constructed servlet with a Context decides which
         * Context all instances use.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mContext: Context
    }

    /**
     * Leaves mContext untouched; a request served before any Context constructor has run fails on
     * its first use of mContext.
     */
    constructor() : super()

    constructor(context: Context) : this() {
        mContext = context
    }

    /**
     * Calls HttpServlet's default doPost, not the override below, so a GET answers with an error
     * status and never stores a file.
     */
    override fun doGet(req: HttpServletRequest, resp: HttpServletResponse) {
        super.doPost(req, resp)
    }

    override fun doPost(req: HttpServletRequest, resp: HttpServletResponse) {
        var request: Request = Request.getRequest(req)
        var customRequest = CustomRequest(request)
        var part: Part = customRequest.getPart("file")
        // A null result means external storage could not be reached, so nothing is read beyond the
        // parsed request.
        val uploadDir = FileUtils.getOrCreateExternalDownloadFileDir(mContext, "wifi_books_doge/upload")
        if (uploadDir == null) {
            LogUtils.debugInfo(TAG, mContext.getString(R.string.failed_get_sd_card));
            EventBus.getDefault().post(UploadBookEvent(UploadBookEvent.WEB_FAILED))
            ToastUtils.showShort(mContext.getString(R.string.failed_get_sd_card))
            return
        }

        var fileName = getFileName(part);
        // Keep only the last path segment so the upload stays inside uploadDir
        val file = File(uploadDir, File(fileName).name)

        // The error is kept rather than thrown at once, so the finally block closes the stream
        // before the partial file is deleted and the error is rethrown.
        var exception: IOException? = null
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            IO.copy(part.inputStream, out)
        } catch (e: IOException) {
            exception = e
            LogUtils.debugInfo(TAG, e.toString())
        } finally {
            StreamUtils.close(out)
        }
        if (exception != null) {
            EventBus.getDefault().post(UploadBookEvent(UploadBookEvent.WEB_FAILED, 0, file.name))
            file.delete()
            throw exception
        }
        // Bounds are inclusive, 20480 bytes (20 KB) to 52428800 bytes (50 × 1024 × 1024), matching
        // the file_size_20k_50m message; a 10000-byte upload is deleted here.
        val fileSize = FileUtils.getFileSize(file)
        if (fileSize in 20480..52428800) {
            LogUtils.debugInfo(TAG, "file" + file + ", exists " + file.exists())

            var extension = getExtensionName(file.name)
            // A name without an extension becomes "", which fails the type check below.
            if (extension == null) extension = ""
            // The comparison ignores case, so "Book.EPUB" is accepted.
            if (extension.lowercase(Locale.ROOT) == "pdf" || extension.lowercase(Locale.ROOT) == "epub") {
                val uri = Uri.fromFile(file)
                // On success the Uri itself is posted, not an UploadBookEvent, so success
                // subscribers listen for Uri.
                EventBus.getDefault().post(uri)
            } else {
                EventBus.getDefault().post(UploadBookEvent(UploadBookEvent.WEB_FAILED, 0, file.name))
                ToastUtils.showShort(mContext.getString(R.string.file_type_error))
                FileUtils.deleteFile(file)
            }

        } else {
            FileUtils.deleteFile(file)
            EventBus.getDefault().post(UploadBookEvent(UploadBookEvent.WEB_FAILED, 0, file.name))
            ToastUtils.showShort(mContext.getString(R.string.file_size_20k_50m))
        }
    }

    /**
     * Takes everything from just after `filename="` up to the last quote in the header, e.g.
     * `form-data; name="file"; filename="a.pdf"` gives `a.pdf`.
     */
    private fun getFileName(part: Part): String {
        val contentDisp = part.getHeader("Content-Disposition")
        val filenameStart = contentDisp.indexOf("filename=\"")
        val closingQuote = contentDisp.lastIndexOf("\"")
        val fileName = contentDisp.substring(filenameStart + 10, closingQuote)
        LogUtils.debugInfo(TAG, "filename" + fileName)
        return fileName
    }

    /**
     * Created as an empty Request and reads content type, body, attributes and parameters from the
     * wrapped request, so only getPart behaves differently from it.
     */
    class CustomRequest : Request {
        private val request: Request
        /**
         * Holds the parsed body, so the read loop runs on the first getPart call only and later
         * calls just look up a part.
         */
        private var _multiPartInputStream: MultiPartInputStream? = null

        constructor(request: Request) : super() {
            this.request = request
        }

        override fun getPart(name: String): Part {
            if ((request.contentType == null)
                || (!request.contentType.startsWith("multipart/form-data"))
            ) {
                throw ServletException("Content-Type != multipart/form-data")
            }
            val out = ByteArrayOutputStream()
            val inputStream: InputStream = request.inputStream
            var byteArrayInputStream: ByteArrayInputStream? = null
            try {
                if (_multiPartInputStream == null) {
                    // Reads the multipart limits stored under Jetty's attribute name; its
                    // maxRequestSize caps the bytes read below.
                    val config: MultipartConfigElement? =
                        request.getAttribute("org.eclipse.multipartConfig") as MultipartConfigElement
                    val buffer = ByteArray(1024)
                    var total = 0L
                    var read: Int
                    val maxRequestSize = config?.maxRequestSize ?: -1L
                    // Rejects a declared oversized body before reading; the check inside the loop
                    // also covers a missing or understated Content-Length.
                    if (maxRequestSize > 0 && request.contentLength > maxRequestSize) {
                        throw IllegalStateException("Request exceeds maxRequestSize")
                    }
                    // Reads in 1024-byte chunks and holds the whole body in memory before parsing.
                    while ((inputStream.read(buffer).also { read = it }) != -1) {
                        total += read
                        if (maxRequestSize > 0 && total > maxRequestSize) {
                            throw IllegalStateException("Request exceeds maxRequestSize")
                        }
                        // Percentage of the declared Content-Length; 512 of 2048 bytes gives 25. An
                        // undeclared length (-1, as with chunked bodies) shows 0.
                        val progress = if (request.contentLength > 0) total / (request.contentLength * 0.01) else 0.0
                        LogUtils.debugInfo("zzProgress", progress.toString())
                        LogUtils.debugInfo("zzTotal", "" + total + "," + read)
                        LogUtils.debugInfo("zzContentLength", "" + request.contentLength)
                        // One progress event per chunk, truncated to an integer, so 25.9 percent
                        // is reported as 25.
                        EventBus.getDefault().post(UploadBookEvent(UploadBookEvent.WEB_PROGRESS, progress.toInt()))
                        out.write(buffer, 0, read)
                    }
                    val bytes = out.toByteArray()
                    byteArrayInputStream = ByteArrayInputStream(bytes)
                    // Parses from the in-memory copy; the servlet context's temp directory is
                    // given only when a context is attached.
                    _multiPartInputStream = MultiPartInputStream(
                        byteArrayInputStream,
                        request.contentType,
                        config,
                        if (request.context != null) request.context.getAttribute(ServletContext.TEMPDIR) as File else null
                    )
                    // Stores the parser and context on the wrapped request under Jetty's attribute
                    // names.
                    request.setAttribute("org.eclipse.multiPartInputStream", _multiPartInputStream)
                    request.setAttribute("org.eclipse.multiPartContext", request.context)
                    val parts = _multiPartInputStream!!.parts
                    //Store the params from the parts into the request
                    for (p in parts) {
                        val part = p as MultiPartInputStream.MultiPart
                        // A part with no filename and no backing file is treated as a plain form
                        // field and copied into the request parameters.
                        if ((part.contentDispositionFilename == null) && (part.file == null)) {
                            var content: String
                            var charset: String? = null
                            // Uses the charset named in the part's content type, else UTF-8.
                            if (part.contentType != null) charset =
                                MimeTypes.getCharsetFromContentType(ByteArrayBuffer(part.contentType))
                            //get the bytes of the value and turn into a string according to charset
                            content = if (charset == null) String(part.bytes, Charsets.UTF_8) else String(
                                part.bytes,
                                Charset.forName(charset)
                            )
                            // Forces the request parameters to be extracted before adding to them
                            request.getParameter("")
                            request.getParameters().add(part.name, content)
                        }
                    }

                }
            } catch (e: IOException) {
                // Reports the failed read to the UI, then rethrows so the caller still sees the
                // IOException.
                EventBus.getDefault().post(UploadBookEvent(UploadBookEvent.WEB_FAILED))
                LogUtils.debugInfo("zz", e.toString())
                throw e
            } finally {
                // Also runs on cached calls, where the request stream is fetched and closed but
                // not read.
                StreamUtils.close(inputStream)
                StreamUtils.close(out)
                StreamUtils.close(byteArrayInputStream)
            }
            // Looks up the named part in the cached parse.
            return _multiPartInputStream!!.getPart(name)
        }
    }
}
