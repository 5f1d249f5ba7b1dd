/*
 * Handles the download dialog's confirm button. It reads the checked quality and the SD card
 * switch, then saves the switch value as a preference. Next it inserts a JalriliaVideo row
 * describing the video and picks a target folder. It resolves the URL for that quality, updates
 * the row with URL, path and quality, and enqueues a Fetch request whose results go to the
 * fragment's VideoDownloadManagerV3. If no quality is checked, only a toast is shown and the
 * dialog stays open.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.content.Context
import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.Switch
import android.widget.Toast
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
import unnamed.JalriliaVideo
import unnamed.JalriliaVideoDao2
import unnamed.PreferencesProvider
import unnamed.R
import unnamed.PlayManager.TrainingMode2
import unnamed.Video2
import unnamed.VideoDownloadManagerV3
import unnamed.VideoQuality
import unnamed.ViewIds

/**
 * OnClickListener implementation used by the download button
 */
class DownloadClickListener(private val dialogView: View, private val context: Context, private val fragment: VideoDetailsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The fragment is told false here, while DismissClickListener passes true.
        fragment.setDownloadInProgress(false)
        val selectedVideoQuality: VideoQuality?
        val sdRadioButton: RadioButton = dialogView.findViewById(ViewIds.sdQualityTextView)
        // The buttons are checked in the order SD, HD, FHD, and the first checked one wins. If
        // none is checked, the result is null, which leads to the toast at the end.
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
            val cv: Video2? = fragment.video
            // Without a context or a video, nothing is saved or downloaded, but the dialog is
            // still dismissed below.
            if (c != null && cv != null) {
                PreferencesProvider.getPreferences(c).edit().putBoolean("saveOnExternalMemory", saveToSdCard).apply()
                val JalriliaActivity: JalriliaVideo
                val currentMode: String = fragment.typeVideo
                JalriliaActivity = JalriliaVideo()
                // The row keeps what the downloads list shows: the video's title, author, sport,
                // duration, and for a section its distance, elevation and country. Any typeVideo
                // other than the coaching label is cast to VideoSection. A video of the other
                // class throws ClassCastException.
                JalriliaActivity.videoId = cv.videoId.toLong()
                JalriliaActivity.title = cv.name
                JalriliaActivity.thumbnailLarge = cv.thumbnailLarge
                JalriliaActivity.duration = cv.duration
                JalriliaActivity.difficultyLevel = cv.difficultyLevel
                JalriliaActivity.sport = cv.sport
                val user: UserObject = cv.user
                JalriliaActivity.authorUsername = user.username
                JalriliaActivity.authorAvatar = user.avatarUrl
                if (currentMode == TrainingMode2.COACHING.label) {
                    val vc: VideoCoaching = cv as VideoCoaching
                    JalriliaActivity.nativeLangName = vc.langNativeName
                    JalriliaActivity.equipmentType = vc.equipmentType
                    JalriliaActivity.type = "coaching"
                } else {
                    val vs: VideoSection = cv as VideoSection
                    JalriliaActivity.distance = vs.distance.toLong()
                    JalriliaActivity.elevationAscent = vs.elevationAscent.toFloat()
                    JalriliaActivity.countryCode = vs.countryCode
                    JalriliaActivity.nativeLangName = vs.langNativeName
                    JalriliaActivity.type = "section"
                }
                val jalriliaActivityDao = JalriliaVideoDao2(c)
                // The returned id is stored on the object so that updateVideo below targets this
                // same row.
                val id: Long = jalriliaActivityDao.insertVideo(JalriliaActivity)
                JalriliaActivity.id = id
                // This is set after the insert, so it reaches the database only through the later
                // update.
                JalriliaActivity.isOnExternalStorage = saveToSdCard
                var videoDirectory: String?
                if (saveToSdCard) {
                    // External storage is only used if a path is found. Otherwise the code falls
                    // back to the internal videos folder.
                    videoDirectory = AppUtils.findExternalStoragePath()
                    if (videoDirectory != null) {
                        val expectedDir: String = "/Android/data/" + c.packageName + "/files"
                        // A path that already contains the app's own files folder is used
                        // unchanged. Any other path gets the app's files/videos/ subpath appended.
                        if (videoDirectory.contains(expectedDir)) {
                            // There is no need to create app folders, they already exist
                        } else {
                            videoDirectory = videoDirectory + "/Android/data/" + c.packageName + "/files/videos/"
                            val vidDir = File(videoDirectory)
                            // The folder is only touched when it does not exist. If it does, a
                            // warning is logged.
                            if (!vidDir.exists()) {
                                c.getExternalFilesDir("")
                            } else Log.w("ACMEFETCH", "Folders already exist")
                        }
                    } else {
                        videoDirectory = AppUtils.getVideosDirectory(c)
                        // The flag is cleared so that the row matches the internal fallback
                        // folder.
                        JalriliaActivity.isOnExternalStorage = false
                    }
                } else {
                    // Without the switch, the internal videos folder from AppUtils is always used.
                    videoDirectory = AppUtils.getVideosDirectory(c)
                }
                // Start the download
                val fetchManager: VideoDownloadManagerV3 = fragment.fetchManager
                val urls = cv.urls
                val fetch: Fetch? = fetchManager.fetch
                // If the manager has no Fetch instance, no download starts, yet the inserted row
                // remains and the dialog is dismissed.
                if (fetch != null) {
                    var url: String? = null
                    val path: String
                    val suffix: String = VideoDownloadManagerV3.FetchFormat.MP4.extension
                    // Each quality prefers its main key and falls back to the ALT key. For
                    // example, SD with only SD_ALT present uses the SD_ALT URL. If neither key
                    // exists, url stays null.
                    when (selectedVideoQuality) {
                        VideoQuality.SD -> url =
                                if (urls.containsKey(Video2.UrlType.SD)) urls[Video2.UrlType.SD] else urls[Video2.UrlType.SD_ALT]
                        VideoQuality.HD -> url =
                                if (urls.containsKey(Video2.UrlType.HD)) urls[Video2.UrlType.HD] else urls[Video2.UrlType.HD_ALT]
                        VideoQuality.FHD -> url =
                                if (urls.containsKey(Video2.UrlType.FHD)) urls[Video2.UrlType.FHD] else urls[Video2.UrlType.FHD_ALT]
                    }
                    if (url == null) {
                        Log.w("ACMEFETCH", "No URL for selected quality")
                        // The row inserted above is removed so that no download entry is left
                        // without a URL. The early return skips the later dismiss, which is why
                        // the dialog is dismissed here.
                        jalriliaActivityDao.deleteVideo(JalriliaActivity)
                        fragment.dialog?.dismiss()
                        return
                    }
                    // The file name is the video id plus the MP4 extension. For example, videoId
                    // 4521 gives the chosen folder followed by 4521 and that extension.
                    path = videoDirectory + JalriliaActivity.videoId + suffix
                    Log.v("ACMEFETCH", "startOrResume fetch is " + fetch.isClosed + "\nPath is " + videoDirectory + JalriliaActivity.videoId + suffix)
                    Log.v("ACMEFETCH", "path $path")
                    JalriliaActivity.downloadURL = url
                    JalriliaActivity.filePath = path
                    JalriliaActivity.downloadQuality = selectedVideoQuality.value.toString()
                    // The update goes through the manager's own DAO, not the one that inserted the
                    // row.
                    fetchManager.videoDao.updateVideo(JalriliaActivity)
                    Log.v("ACMEFETCH", "start updated video " + JalriliaActivity.videoId + suffix)
                    // A missing URL for the chosen quality was handled above, before the row
                    // was updated.
                    val request = Request(url!!, path)
                    request.priority = Priority.NORMAL
                    request.networkType = NetworkType.ALL
                    request.addHeader("clientKey", "YOUR_CLIENT_KEY")
                    val idString: String = JalriliaActivity.videoId.toString()
                    // The tag holds the video id as text, tying the download to the saved row.
                    request.tag = idString
                    // With downloadOnEnqueue set, Fetch starts downloading as soon as the request
                    // is queued. All requests here share group 1.
                    request.downloadOnEnqueue = true
                    request.groupId = 1
                    // Success and failure of the enqueue are both passed to the fetch manager.
                    // This listener does not wait for either one.
                    fetch.enqueue(request, Func { request -> fetchManager.onEnqueued(request) }, Func { error -> fetchManager.onEnqueueError(error) })
                }
            }
            val dialog: Dialog? = fragment.dialog
            dialog?.dismiss()
        } else Toast.makeText(context, R.string.need_video_quality, Toast.LENGTH_SHORT).show()
    }
}
