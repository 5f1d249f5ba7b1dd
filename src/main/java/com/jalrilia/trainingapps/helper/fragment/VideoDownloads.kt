/*
 * Lists the videos the DAO reports as downloaded, shows their count and an empty-state group, and
 * mirrors live download events onto the list rows. onCreateView does all setup once: it loads the
 * list, registers fetchListener with the VideoDownloadManagerV3 instance, initializes that
 * instance and attaches a LocaleVideoAdapter. A download event is matched to a row by comparing
 * each video's id, as text, with the download's tag. The row at that index is then refreshed. User
 * actions come back through adapterCallback, which re-queries the DAO and rewrites the count.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrilia.api.helper.db.JalriliaDatabase
import com.tonyodev.fetch2.Download
import unnamed.DownloadListener
import unnamed.JalriliaVideo
import unnamed.JalriliaVideoDao
import unnamed.R
import unnamed.LocaleInterface
import unnamed.LocaleVideoAdapter
import unnamed.NoVideosLinkClickListener
import unnamed.VideoDownloadManagerV3
import unnamed.ViewIds

class VideoDownloads : Fragment() {

    /**
     * Kept after onDestroyView, so a later onCreateView returns this same view and skips all
     * setup, including adapter and listener registration.
     */
    private var rootView: View? = null

    private lateinit var databaseInstance: JalriliaDatabase
    private lateinit var fetchInstance:VideoDownloadManagerV3
    /**
     * fetchListener uses indexes into this list as adapter positions, and updateVideoCount
     * replaces it with a fresh query result.
     */
    private lateinit var  listeVideoLocales:List<JalriliaVideo>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (rootView != null)
            return rootView as View
        rootView = inflater.inflate(R.layout.fragment_video_downloads, container, false)
        val activity = context
        if (activity != null) {
            databaseInstance = JalriliaDatabase.getInstance(activity)
            listeVideoLocales = (databaseInstance.activityDao as JalriliaVideoDao).getDownloadedVideos()


            // The listener is added before initialize is called with the context.
            fetchInstance = VideoDownloadManagerV3.getInstance()
            fetchInstance.addListener(fetchListener)
            fetchInstance.initialize(activity )

            updateVideoCount()
        }
        if (rootView != null && context != null) {
            val recyclerView = rootView!!.findViewById<RecyclerView>(ViewIds.videoDownloadedRecyclerView)
            // The adapter gets its own query result, separate from the field above. fetchListener
            // relies on both lists having the same order, because it uses field indexes as adapter
            // positions.
            val listeVideoLocales = (databaseInstance.activityDao as JalriliaVideoDao).getDownloadedVideos()
            val adapter = LocaleVideoAdapter(listeVideoLocales, adapterCallback)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // The empty-state views are toggled only here, from the list loaded during creation, so
        // later recounts from adapterCallback leave them as they are.
        if (listeVideoLocales.isEmpty()) {
            rootView!!.findViewById<TextView>(ViewIds.textViewNoVideos).visibility = View.VISIBLE
            rootView!!.findViewById<ImageView>(ViewIds.imageViewNoVideos).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(ViewIds.textViewNoVideosTitle).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(ViewIds.textViewNoVideosSuite).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(ViewIds.textViewNoVideosLink).visibility = View.VISIBLE
            rootView!!.findViewById<ImageView>(ViewIds.imageView49).visibility = View.VISIBLE
        } else {
            rootView!!.findViewById<TextView>(ViewIds.textViewNoVideos).visibility = View.GONE
            rootView!!.findViewById<ImageView>(ViewIds.imageViewNoVideos).visibility = View.GONE
            rootView!!.findViewById<TextView>(ViewIds.textViewNoVideosTitle).visibility = View.GONE
            rootView!!.findViewById<TextView>(ViewIds.textViewNoVideosSuite).visibility = View.GONE
            rootView!!.findViewById<TextView>(ViewIds.textViewNoVideosLink).visibility = View.GONE
            rootView!!.findViewById<ImageView>(ViewIds.imageView49).visibility = View.GONE
        }
        rootView!!.findViewById<TextView>(ViewIds.textViewNoVideosLink).setOnClickListener(NoVideosLinkClickListener(this))
        return rootView
    }

    /**
     * Re-queries the DAO, replaces listeVideoLocales, and writes the size followed by its plural
     * label. For 3 videos, the text is "3", a space, then the quantity string chosen for 3 with 3
     * as its argument.
     */
    private fun updateVideoCount() {
        listeVideoLocales=((databaseInstance.activityDao as JalriliaVideoDao).getDownloadedVideos())
        if (rootView != null) {
            val countTextView = rootView!!.findViewById<TextView>(ViewIds.countVideoTextView)
            countTextView.text = String.format("%1s %2s", listeVideoLocales.size,
                resources.getQuantityString(R.plurals.videosCount, listeVideoLocales.size, listeVideoLocales.size))
        }
    }

    /**
     * Ignores the position the adapter passes and recounts from the database after any row action.
     */
    private val adapterCallback:LocaleInterface = object : LocaleInterface {
        override fun onVideoAction(position: Int) {
            updateVideoCount()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        // The isInitialized check is needed because the lateinit property stays unset when no
        // context was available in onCreateView.
        if (::fetchInstance.isInitialized)
            fetchInstance.removeListener(fetchListener)
        super.onDestroy()
    }


    // Mirrors download progress and completion into the matching list item
    private val fetchListener: DownloadListener = object : DownloadListener {
        // Only onProgress, onCompleted and onError act; add, pause and cancel events are ignored.
        override fun onAdded(download: Download) {

        }

        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {

            // Skips the update while no context is attached. Only the first video whose id string
            // equals download.tag is changed, and then the loop breaks.
            if (context != null) {

                for (x in 0 until listeVideoLocales.size) {

                    if (listeVideoLocales[x].videoId.toString() == download.tag) {

                        if (rootView != null) {
                            // Updates the item in place with the total size, the progress and
                            // status 1, then notifies the row at the same index, passing the item
                            // as payload.
                            listeVideoLocales[x].let {
                                it.fileSize =  download.total
                                it.downloadProgress =  download.progress
                                it.downloadStatus =  1
                            }
                            val programView = rootView!!.findViewById<RecyclerView>(ViewIds.videoDownloadedRecyclerView)
                            val adapter = programView.adapter as LocaleVideoAdapter
                            adapter.notifyItemChanged(x, listeVideoLocales[x])
                        }
                        break
                    }
                }
            }
        }

        override fun onPaused(download: Download) {}

        override fun onCompleted(download: Download) {
            if (context != null) {
                for (x in 0 until listeVideoLocales.size) {

                    if (listeVideoLocales[x].videoId.toString()  == download.tag) {


                        if (rootView != null) {
                            // Marks the matched item with status 4 and downloadComplete, then
                            // refreshes its row the same way onProgress does.
                            listeVideoLocales[x].let {
                                it.downloadStatus=  4
                                it.downloadComplete =  true
                            }

                            val programView = rootView!!.findViewById<RecyclerView>(ViewIds.videoDownloadedRecyclerView)
                            val adapter = programView.adapter as LocaleVideoAdapter
                            adapter.notifyItemChanged(x, listeVideoLocales[x])


                        }

                        break
                    }
                }
            }
        }

        override fun onCancelled(download: Download) {}

        override fun onError(error: String) {
            // Inserts the error text into the localized format string and shows it as a long
            // toast.
            if (context != null) {
                Toast.makeText(context,
                    String.format(context!!.getString(R.string.an_error_occured_error_code),  error),
                    Toast.LENGTH_LONG).show()
            }
        }

    }
}
