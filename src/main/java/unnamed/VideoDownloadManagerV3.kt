package unnamed

import android.content.Context
import android.util.Log
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request

/**
 * The one video download manager of the app: downloads run through Fetch, each tagged with its
 * video id; the manager keeps the video's row (JalriliaVideoV3) up to date with the progress and
 * the end of the download, and passes the events on to the screens' listeners.
 */
class VideoDownloadManagerV3 private constructor() : FetchListener {

    var fetch: Fetch? = null
    lateinit var videoDao: JalriliaVideoDao2
    private val listeners = ArrayList<DownloadListener>()

    /** Opens the video table, and Fetch unless it is open already. */
    fun initialize(context: Context) {
        videoDao = JalriliaVideoDao2(context)
        if (fetch == null || fetch!!.isClosed) {
            fetch = Fetch.Impl.getInstance(FetchConfiguration.Builder(context).setNamespace("videos").build())
            fetch!!.addListener(this)
        }
    }

    fun addListener(listener: DownloadListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    fun onEnqueued(request: Request) {
        Log.v("ACMEFETCH", "enqueued " + request.tag + " to " + request.file)
    }

    fun onEnqueueError(error: Error) {
        for (listener in ArrayList(listeners)) listener.onError(error.name)
    }

    /** The row of the download's video (tag = video id), or null for a video not in the table. */
    private fun videoOf(download: Download): JalriliaVideo? =
        download.tag?.let { videoDao.findByVideoId(it) }

    override fun onAdded(download: Download) {
        for (listener in ArrayList(listeners)) listener.onAdded(download)
    }

    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        videoOf(download)?.let {
            it.downloadStatus = 1
            it.downloadProgress = download.progress
            it.fileSize = download.total
            videoDao.updateVideo(it)
        }
        for (listener in ArrayList(listeners)) listener.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond)
    }

    override fun onCompleted(download: Download) {
        videoOf(download)?.let {
            it.downloadStatus = 4
            it.downloadProgress = 100
            it.downloadComplete = true
            it.fileSize = download.total
            it.fileDateCreated = System.currentTimeMillis()
            videoDao.updateVideo(it)
        }
        for (listener in ArrayList(listeners)) listener.onCompleted(download)
    }

    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        Log.w("ACMEFETCH", "download " + download.tag + " failed: " + error, throwable)
        // no longer downloading: the row goes back to the status of one not started
        videoOf(download)?.let {
            it.downloadStatus = 0
            videoDao.updateVideo(it)
        }
        for (listener in ArrayList(listeners)) listener.onError(error.name)
    }

    /** The file formats the videos are saved in. */
    enum class FetchFormat(val extension: String) {
        MP4(".mp4")
    }

    companion object {
        private val instance = VideoDownloadManagerV3()

        @JvmStatic
        fun getInstance(): VideoDownloadManagerV3 = instance
    }
}
