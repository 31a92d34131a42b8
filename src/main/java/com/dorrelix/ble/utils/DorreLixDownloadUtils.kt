/*
 * Downloads a URL to a file with OkHttp and reports the result to a listener. download enqueues
 * the request. A successful response with a usable body goes to writeResponseToDisk, which passes
 * the body stream and its declared length to writeFileFromIS. That method replaces the file,
 * copies the data in 8192-byte chunks and reports progress. Listener methods run on OkHttp's
 * callback thread.
 */
package com.dorrelix.ble.utils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

object DorreLixDownloadUtils {
    private const val sBufferSize = 8192

    /**
     * Request or response failures call only onFail. Otherwise onStart comes first, then any
     * onProgress calls, then either onFinish or onFail.
     */
    interface DownloadListener {
        fun onStart()
        fun onFinish(path: String?)
        fun onProgress(progress: Int)
        fun onFail(errorInfo: String?)
    }

    @JvmStatic
    fun download(url: String, path: String, downloadListener: DownloadListener) {
        val request: Request = Request.Builder().url(url).build()
        val call = OkHttpClient().newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloadListener.onFail("request fail")
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body()
                // contentLength is -1 when the length is unknown, so only an explicit zero length
                // is rejected. An unknown length still downloads, but without progress.
                if (!response.isSuccessful || responseBody == null || responseBody.contentLength() == 0L) {
                    response.close()
                    downloadListener.onFail("response fail")
                } else writeResponseToDisk(path, responseBody, downloadListener)
            }
        })
    }

    private fun writeFileFromIS(
        file: File,
        inputStream: InputStream,
        totalLength: Long,
        downloadListener: DownloadListener
    ) {
        downloadListener.onStart()
        if (file.exists()) {
            file.delete()
        }
        var os: OutputStream? = null
        if (!file.exists()) {
            if (!file.parentFile.exists()) file.parentFile.mkdirs()
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                downloadListener.onFail("createNewFile IOException")
                try {
                    inputStream.close()
                } catch (ignored: IOException) {
                }
                return
            }
        }
        val data = ByteArray(sBufferSize)
        var len: Int
        var progress: Long = 0
        try {
            os = BufferedOutputStream(FileOutputStream(file))
            // also stores the read count in len before the -1 end-of-stream test, so the write
            // copies only the bytes filled in this read.
            while (inputStream.read(data, 0, sBufferSize).also { len = it } != -1) {
                os.write(data, 0, len)
                progress += len.toLong()
                // Example: with totalLength 20000, a first read of 8192 bytes reports
                // 100*8192/20000 = 40. Multiplying before dividing stops integer division from
                // yielding 0.
                if (totalLength > 0) downloadListener.onProgress((100 * progress / totalLength).toInt())
            }
            // Closing flushes the buffer before onFinish reports the path, and the finally block
            // closes it again.
            os.close()
            downloadListener.onFinish(file.absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
            downloadListener.onFail("IOException")
        } finally {
            try {
                // Closing the body stream also ends the response, which download closes only on
                // its failure path.
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun writeResponseToDisk(path: String, body: ResponseBody, downloadListener: DownloadListener) {
        val downloadFile = File(path)
        val inputStream = body.byteStream()
        val totalLength = body.contentLength()
        writeFileFromIS(downloadFile, inputStream, totalLength, downloadListener)
    }
}
