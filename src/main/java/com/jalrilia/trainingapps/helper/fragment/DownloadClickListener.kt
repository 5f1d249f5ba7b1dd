package com.jalrilia.trainingapps.helper.fragment

import android.content.Context
import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.Switch
import android.widget.Toast
import com.jalrilia.api.helper.db.JalriliaDatabase
import com.jalrilia.api.helper.model.UserObject
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func
import java.io.File
import unnamed.AppUtils
import unnamed.FetchManager
import unnamed.IAbstractVideo
import unnamed.JalriliaVideo
import unnamed.PreferencesProvider
import unnamed.R
import unnamed.TrainingSettings.TrainingMode2
import unnamed.VideoQuality
import unnamed.ViewIds

/**
 * OnClickListener implementation used by the download button
 */
class DownloadClickListener(private val dialogView: View, private val context: Context, private val fragment: VideoDetailsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Runs before any check, so it also happens when no quality is chosen and only the toast
        // is shown.
        fragment.setDownloadInProgress(false)
        val selectedVideoQuality: VideoQuality?
        val sdRadioButton: RadioButton = dialogView.findViewById(ViewIds.sdQualityTextView)
        // SD, HD and FHD are checked in that order and the first checked one wins. If none is
        // checked the result is null.
        selectedVideoQuality = if (sdRadioButton.isChecked()) {
            VideoQuality.SD
        } else {
            val hdRadioButton: RadioButton = dialogView.findViewById(ViewIds.hdQualityTextView)
            if (hdRadioButton.isChecked()) {
                VideoQuality.HD
            } else {
                val fhdQualityButton: RadioButton = dialogView.findViewById(ViewIds.fhdQualityTextView)
                if (fhdQualityButton.isChecked()) VideoQuality.FHD else null
            }
        }
        // If a video quality has been selected, start the download
        if (selectedVideoQuality != null) {
            // Save the external memory preference
            val sdSwitch: Switch = dialogView.findViewById(ViewIds.sdCardSwitch)
            val saveToSdCard: Boolean = sdSwitch.isChecked()
            val c: Context? = fragment.getContext()
            val cv: IAbstractVideo? = fragment.video
            // Without a context or a video nothing is saved or downloaded, but the dialog below is
            // still dismissed.
            if (c != null && cv != null) {
                PreferencesProvider.getDefaultSharedPreferences(c).edit().putBoolean("saveOnExternalMemory", saveToSdCard).apply()
                val JalriliaActivity: JalriliaVideo
                val currentMode: String = fragment.typeVideo
                JalriliaActivity = JalriliaVideo()
                // Any typeVideo other than the coaching label is cast to VideoSection. A video of
                // the other class throws ClassCastException.
                if (currentMode == TrainingMode2.COACHING.label) {
                    val vc: VideoCoaching = cv as VideoCoaching
                    JalriliaActivity.videoId = vc.videoId
                    JalriliaActivity.title = vc.title
                    JalriliaActivity.description = vc.description
                    JalriliaActivity.level = vc.level
                    JalriliaActivity.intensity = vc.intensity
                    JalriliaActivity.publishedAt = vc.publishedAt
                    JalriliaActivity.thumbnailUrl = vc.thumbnailUrl
                    JalriliaActivity.country = vc.country
                    JalriliaActivity.city = vc.city
                    JalriliaActivity.duration = vc.duration
                    JalriliaActivity.rating = vc.rating
                    JalriliaActivity.category = vc.categoryName
                    JalriliaActivity.intervalCount = vc.intervalCount
                    JalriliaActivity.language = vc.language
                    JalriliaActivity.sport = vc.sport
                    val user: UserObject = vc.user
                    JalriliaActivity.authorName = user.username
                    JalriliaActivity.authorAvatarUrl = user.avatarUrl
                    JalriliaActivity.videoType = "coaching"
                } else {
                    val vs: VideoSection = cv as VideoSection
                    JalriliaActivity.videoId = vs.videoId
                    JalriliaActivity.title = vs.title
                    JalriliaActivity.description = vs.description
                    JalriliaActivity.distance = vs.distance.toFloat()
                    JalriliaActivity.thumbnailUrl = vs.thumbnailUrl
                    JalriliaActivity.country = vs.country
                    JalriliaActivity.city = vs.city
                    JalriliaActivity.duration = vs.duration
                    JalriliaActivity.rating = vs.rating
                    JalriliaActivity.category = vs.category.name
                    JalriliaActivity.elevationGain = vs.elevationGain.toFloat()
                    JalriliaActivity.averageSlope = vs.averageSlope
                    JalriliaActivity.language = vs.language
                    JalriliaActivity.sport = vs.sport
                    JalriliaActivity.maxSlope = vs.maxSlope
                    val user: UserObject = vs.user
                    JalriliaActivity.authorName = user.username
                    JalriliaActivity.authorAvatarUrl = user.avatarUrl
                    JalriliaActivity.publishedAt = vs.publishedAt
                    JalriliaActivity.videoType = "section"
                }
                // The row is inserted first so its generated id is set on the object. The later
                // updateVideo writes url, path and quality into that same row.
                val jalriliaActivityDao = JalriliaDatabase.getInstance(c).getActivityDao()
                val id: Long = jalriliaActivityDao.insertVideo(JalriliaActivity)
                JalriliaActivity.id = id
                JalriliaActivity.onExternalStorage = saveToSdCard
                var videoDirectory: String?
                if (saveToSdCard) {
                    videoDirectory = AppUtils.findExternalStoragePath()
                    if (videoDirectory != null) {
                        val expectedDir: String = "/Android/data/" + c.packageName + "/files"
                        // A path already inside the app's files folder is used unchanged.
                        // Otherwise the videos subfolder path is appended, ending in a separator.
                        if (videoDirectory.contains(expectedDir)) {
                            // There is no need to create app folders, they already exist
                        } else {
                            videoDirectory = videoDirectory + "/Android/data/" + c.packageName + "/files/videos/"
                            val vidDir = File(videoDirectory)
                            if (!vidDir.exists()) {
                                // getExternalFilesDir creates the app's external files folder when
                                // it is absent. Its return value is not used.
                                c.getExternalFilesDir("")
                            } else Log.w("ACMEFETCH", "Folders already exist")
                        }
                    }
                } else {
                    videoDirectory = AppUtils.getVideosDirectory(c)
                }
                // Start the download
                val fetchManager: FetchManager = fragment.fetchManager
                val urls = cv.urls
                val fetch: Fetch? = fetchManager.fetch
                if (fetch != null) {
                    var url: String? = null
                    val path: String
                    val suffix: String = FetchManager.FetchFormat.MP4.extension
                    // Each quality prefers its main key and falls back to the _ALT key. Because
                    // containsKey decides, a main key mapped to null does not fall back.
                    when (selectedVideoQuality) {
                        VideoQuality.SD -> url =
                                if (urls.containsKey(IAbstractVideo.UrlType.SD)) urls[IAbstractVideo.UrlType.SD] else urls[IAbstractVideo.UrlType.SD_ALT]
                        VideoQuality.HD -> url =
                                if (urls.containsKey(IAbstractVideo.UrlType.HD)) urls[IAbstractVideo.UrlType.HD] else urls[IAbstractVideo.UrlType.HD_ALT]
                        VideoQuality.FHD -> url =
                                if (urls.containsKey(IAbstractVideo.UrlType.FHD)) urls[IAbstractVideo.UrlType.FHD] else urls[IAbstractVideo.UrlType.FHD_ALT]
                    }
                    // The directory must end with a separator. For example, directory D and
                    // videoId 42 give D + "42" + the MP4 extension.
                    path = videoDirectory + JalriliaActivity.videoId + suffix
                    Log.v("ACMEFETCH", "startOrResume fetch is " + fetch.isClosed + "\nPath is " + videoDirectory + JalriliaActivity.videoId + suffix)
                    Log.v("ACMEFETCH", "path $path")
                    JalriliaActivity.url = url
                    JalriliaActivity.path = path
                    JalriliaActivity.quality = selectedVideoQuality.value.toString()
                    fetchManager.videoDao.updateVideo(JalriliaActivity)
                    Log.v("ACMEFETCH", "start updated video " + JalriliaActivity.videoId + suffix)
                    // Throws when neither key for the chosen quality holds a URL. By then the row
                    // has already been updated.
                    val request = Request(url!!, path)
                    request.priority = Priority.NORMAL
                    request.networkType = NetworkType.ALL
                    request.addHeader("clientKey", "YOUR_CLIENT_KEY")
                    val idString: String = JalriliaActivity.videoId.toString()
                    // The tag holds the video id as text. groupId is 1 for every download started
                    // here.
                    request.tag = idString
                    request.downloadOnEnqueue = true
                    request.groupId = 1
                    // Enqueue success or failure goes to fetchManager; this click does not wait
                    // for either.
                    fetch.enqueue(request, Func { download -> fetchManager.onEnqueued(download) }, Func { error -> fetchManager.onEnqueueError(error) })
                }
            }
            val dialog: Dialog? = fragment.dialog
            dialog?.dismiss()
        } else Toast.makeText(context, R.string.need_video_quality, Toast.LENGTH_SHORT).show()
    }
}
