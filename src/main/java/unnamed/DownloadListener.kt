package unnamed

import com.tonyodev.fetch2.Download

/**
 * What a screen hears from VideoDownloadManagerV3 about the video downloads, on the main thread.
 */
interface DownloadListener {
    fun onAdded(download: Download)

    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)

    fun onPaused(download: Download)

    fun onCompleted(download: Download)

    fun onCancelled(download: Download)

    fun onError(error: String)
}
