/*
 * Shows downloaded videos in a RecyclerView. Each row's stub is inflated as a classic or a
 * coaching card, chosen by view type, and filled from the JalriliaVideo fields. A full bind sets
 * the author, images, level and quality icons, and the stats by sport or by equipment, then the
 * download status and the click listeners. A bind with a payload only redoes the download status.
 * setDownloadTextToDownloadStatus picks the labels and the button look from the file on disk, the
 * completion flag and the progress. removeVideo replaces the list without the given video and
 * reports the removed position to the RecyclerView and to the host interface.
 */
package unnamed

import com.bumptech.glide.Glide
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/**
 * Contient la liste des vidéos à afficher
 */
/**
 * Contient l'interface à implémenter dans la classe qui instancie l'adapter
 */
class LocaleVideoAdapter(private var localesVideos: List<JalriliaVideo>, private val localeInterface: LocaleInterface)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Retourne le nombre de vidéos à afficher
     * @return nombre de vidéos à afficher
     */
    /** Drops a deleted video from the list and tells the screen. */
    fun removeVideo(video: JalriliaVideo) {
        // indexOf matches by equals, while filter drops by identity. A video that is not in the
        // list leaves everything unchanged. The list is replaced rather than changed in place, and
        // the removed position goes to both the RecyclerView and the host.
        val position = localesVideos.indexOf(video)
        if (position < 0) return
        localesVideos = localesVideos.filter { it !== video }
        notifyItemRemoved(position)
        localeInterface.onVideoAction(position)
    }

    override fun getItemCount(): Int {
        return localesVideos.size
    }

    /**
     * Récupère le type de layout à utiliser
     * @param position
     * @return int représentant le type de vidéo, classique (1) ou coaching (2)
     */
    override fun getItemViewType(position: Int): Int {
        // Example: a video of type coaching maps to 2, the coaching card; section and every other
        // type map to 1, the classic card.
        return when(localesVideos[position].type){
            "coaching" -> 2
            "section" -> 1
            else -> 1
        }
    }

    /**
     * Initialise le layout du viewHolder
     * @param parent, ViewGroup
     * @param viewType, int
     * @return le viewHolder inflate
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.locale_video_adapter, parent, false)

        // Inflate
        val stub = itemView.findViewById<View>(R.id.videoInclude) as ViewStub
        // The view type decides which card the stub becomes, so a holder has only the views of
        // that card, and onBindViewHolder relies on this match.
        stub.layoutResource = if(viewType == 1) R.layout.item_video_mini else R.layout.item_video_coaching_mini
        stub.inflate()

        return VideoViewHolder(itemView)
    }

    /**
     * Bind du ViewHolder
     * @param holder, ViewHolder
     * @param position, int
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as a VideoViewHolder, so this cast holds.
        val videoHolder = holder as VideoViewHolder
        // Unit key for the speed label, used by the cycling branch and by the regular-mode running
        // branch.
        val concurrence = RunPaceFormatter.UnitKey.SPEED

        val video = localesVideos[position]
        holder.itemView.context?.let { context ->
            videoHolder.videoAuthorUsername.text = video.authorUsername

            // A null avatar or thumbnail skips the load.
            video.authorAvatar?.let {
                Glide.with(context).load(it).into(videoHolder.videoAuthorAvatar)
            }

            video.thumbnailLarge?.let {
                Glide.with(context).load(it).into(videoHolder.videoImage)
            }

            videoHolder.videoTitle.text = video.title
            ImageBindings.setSportIcon(videoHolder.videoSportIcon, video.sport)

            val level = R.drawable.ic_video_level_1
            // Example: level 3 gives ic_video_level_3, while 1, 0 or anything above 5 falls back
            // to the level 1 icon.
            val iconLevel = when (video.difficultyLevel) {
                2 -> R.drawable.ic_video_level_2
                3 -> R.drawable.ic_video_level_3
                4 -> R.drawable.ic_video_level_4
                5 -> R.drawable.ic_video_level_5
                else -> level
            }
            Glide.with(context).load(iconLevel).into(videoHolder.difficulty)

            video.downloadQuality?.let {
                // good and excellent map to their icons; any other value loads resource 0.
                val iconQuality = when(it){
                    "good" -> R.drawable.ic_quality_good
                    "excellent" -> R.drawable.ic_quality_stabilized
                    else -> 0
                }
                Glide.with(context).load(iconQuality).into(videoHolder.quality)
            }

            // Si classique
            if(holder.getItemViewType() == 1){
                try {
                    // getIdentifier looks up a drawable named after the country code in the app
                    // package and returns 0 when none exists. Any exception here is only printed,
                    // so the rest of the bind still runs.
                    val flags = context.applicationContext.packageName
                    val resource = videoHolder.itemView.resources.getIdentifier(video.countryCode, "drawable", flags)

                    Log.d("COUNTRY_CODE", video.countryCode)

                    videoHolder.videoStartCountry?.let { imgView ->
                        Glide.with(context).load(resource).into(imgView)
                    }
                } catch (e: Exception){
                    e.printStackTrace()
                }

                // In this branch the card is item_video_mini. Its views are asserted non-null with
                // !!, so that layout must provide them. Distance, duration and elevation go
                // through toInt before formatting.
                videoHolder.distance!!.text = RunPaceFormatter.getInstance().formatDistanceRounded(video.distance.toInt(), true).toString()
                videoHolder.distanceUnit!!.text = RunPaceFormatter.getInstance().getDistanceLabel(video.distance.toInt())

                videoHolder.duration!!.text = RunPaceFormatter.getInstance().formatMinutes(video.duration.toInt())
                videoHolder.durationUnit!!.text = RunPaceFormatter.getInstance().getDurationLabel(video.duration.toInt())

                videoHolder.elevationAscent!!.text = RunPaceFormatter.getInstance().formatElevationInt(video.elevationAscent.toInt())
                videoHolder.elevationUnit!!.text = RunPaceFormatter.getInstance().getElevationLabel()

                // The sport label picks the value and unit of the average row. Cycling shows
                // speed. Running shows speed in regular mode and otherwise a pace per distance
                // unit. Rowing shows a pace in seconds with its own label. Any other label writes
                // nothing to these views.
                when(video.sport){
                    EventRepository.Sport.CYCLING.label -> {
                        videoHolder.averageInfoData!!.text = RunPaceFormatter.getInstance().formatDistanceValue(video.avgSpeed, true)
                        videoHolder.averageInfoUnit!!.text = RunPaceFormatter.getInstance().getLabel(concurrence)
                        videoHolder.averageInfoIcon!!.setImageResource(R.drawable.ic_speed_avg)
                    }
                    EventRepository.Sport.RUNNING.label -> {
                        // The run mode is read at bind time, so rows bound earlier keep their
                        // format until they are bound again.
                        if (RunPaceFormatter.getRunMode() == RunPaceFormatter.RunMode.REGULAR_MODE) {
                            videoHolder.averageInfoData!!.text = RunPaceFormatter.getInstance().
                            formatDistanceValue(video.avgSpeed, true)
                            videoHolder.averageInfoUnit!!.text = RunPaceFormatter.getInstance().getLabel(concurrence)
                            videoHolder.averageInfoIcon!!.setImageResource(R.drawable.ic_speed_avg)
                        } else {
                            videoHolder.averageInfoData!!.text = RunPaceFormatter.formatPaceForDistance(video.avgSpeed)
                            videoHolder.averageInfoUnit!!.text = String
                                .format("%s", RunPaceFormatter.getInstance().getLabel(
                                    RunPaceFormatter.UnitKey.DISTANCE_K))
                            videoHolder.averageInfoIcon!!.setImageResource(R.drawable.ic_speed_avg)
                        }
                    }
                    EventRepository.Sport.ROWING.label -> {
                        videoHolder.averageInfoData!!.text = RunPaceFormatter.formatPaceSeconds(video.avgSpeed)
                        videoHolder.averageInfoUnit!!.text = RunPaceFormatter.getInstance().getLabel(RunPaceFormatter.UnitKey.SPEED_ROWING)
                        videoHolder.averageInfoIcon!!.setImageResource(R.drawable.ic_speed_avg)
                    }
                }
            }
            // Si coaching
            else{
                // Icone
                video.equipmentType?.let {
                    // An unknown equipment type leaves resource at 0, which is still passed to
                    // Glide.
                    var resource = 0
                    when(it){
                        "treadmill" -> {
                            resource = R.drawable.ic_equipment_tapis_de_course_black
                        }
                        "exercise_bike" -> {
                            resource = R.drawable.ic_equipment_velo_appartement_black
                        }
                        "home_trainer" -> {
                            resource = R.drawable.ic_equipment_home_trainer_black
                        }
                        "rowing_machine" -> {
                            resource = R.drawable.ic_equipment_rameur_black
                        }
                        "elliptical" -> {
                            resource = R.drawable.ic_equipment_velo_elliptique_black
                        }
                    }
                    // Coaching rows replace the icon set earlier by setSportIcon with the
                    // equipment icon. With no equipmentType, the sport icon stays.
                    Glide.with(context).load(resource).into(videoHolder.videoSportIcon)
                }

                // Durée
                videoHolder.videoCoachingStatisticsDuration!!.text =  RunPaceFormatter.getInstance().formatMinutes(video.duration.toInt())
                videoHolder.videoCoachingStatisticsDurationUnit!!.text = RunPaceFormatter.getInstance().getDurationLabel(video.duration.toInt())

                // langue
                videoHolder.videoCoachingLanguage?.text = video.nativeLangName
            }

            // Téléchargement
            setDownloadTextToDownloadStatus(video, videoHolder)

            /**
             * Clique sur le boutun pour télécharger/supprimer une vidéo
             */
            videoHolder.deleteTextView.setOnClickListener(DownloadButtonClickListener(context, this, videoHolder, video, position))

            /**
             * Clique sur l'item
             */
            videoHolder.itemView.setOnClickListener(ItemClickListener(this, videoHolder, video, position))
        }
    }

    /**
     * Update du viewHolder
     * @param holder, ViewHolder
     * @param position, int
     * @param payloads, MutableList<Any>
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val videoHolder = holder as VideoViewHolder
        Log.w("LOCALETEST", "Holder du position $position avec un payload ${if(payloads.isEmpty()) "vide" else "qui a ${payloads.size} élément(s)."}")

        // An empty payload list goes to super, which runs the full bind. A non-empty list only
        // refreshes the download status, using just the first payload, which must be a
        // JalriliaVideo.
        if(payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else {
            val video = payloads[0] as JalriliaVideo
            setDownloadTextToDownloadStatus(video, videoHolder)
        }
    }

    /**
     * Runs on every full bind and on each payload update. A first pass sets a label from
     * downloadStatus, plus the file size and date. A second pass, keyed on the file on disk and
     * then the completion flag, sets the title view found by id and the download button. The disk
     * check comes first, so a completed download whose file is gone still shows as corrupted.
     */
    fun setDownloadTextToDownloadStatus(video: JalriliaVideo, videoHolder: VideoViewHolder){
        if (videoHolder.itemView.context != null) {
            videoHolder.downloadVideoProgressBar.progress = video.downloadProgress

            videoHolder.run {
                // Example: status 4 gives the downloaded label and hides the progress bar, 1 gives
                // downloading, 2 gives the pause label and 0 a fixed waiting text. Any other value
                // also gives the downloaded label. Only status 4 changes the bar's visibility.
                downloadTitleTextView.text = when(video.downloadStatus){
                    4 -> {
                        downloadVideoProgressBar.visibility = View.GONE
                        itemView.context.getString(R.string.downloaded)
                    }
                    1 -> {
                        itemView.context.getString(R.string.downloading)
                    }
                    2 -> {
                        itemView.context.getString(R.string.playVideo_pause)
                    }
                    0 -> {
                        "{Waiting...}"
                    }
                    else -> {
                        itemView.context.getString(R.string.downloaded)
                    }
                }

                fileSizeTextView.text = AppUtils.formatFileSize(video.fileSize, videoHolder.itemView.context)
                downloadDateTextView.text = AppUtils.formatDateAndTime(videoHolder.itemView.context, video.fileDateCreated)
            }

            val context = videoHolder.itemView.context

            // A missing file shows the corrupted label, makes it clickable to open the error
            // listener, and turns the button red and disabled.
            if (!File(video.filePath).exists()) {
                videoHolder.run {
                    val titleTextView = itemView.findViewById<TextView>(R.id.downloadTitleTextView)
                    titleTextView.text = context.getString(R.string.video_corrupted)
                    titleTextView.isClickable = true
                    titleTextView.setOnClickListener(DownloadErrorClickListener(context))

                    val downloadButton = itemView.findViewById<ImageButton>(R.id.videoDetailsDownloadButton)
                    downloadButton.background = context.getDrawable(R.drawable.round_red)

                    // The two-argument getColorStateList, which takes a theme, exists from API 23
                    // (M); older devices use the single-argument form.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) downloadButton.imageTintList = context.resources.getColorStateList(R.color.white)
                    else downloadButton.imageTintList = context.resources.getColorStateList(R.color.white, null)

                    downloadButton.isEnabled = false
                }
            } else if (video.downloadComplete) {
                videoHolder.run {
                    itemView.findViewById<TextView>(R.id.downloadTitleTextView).text = context.getString(R.string.downloaded)

                    val downloadButton = itemView.findViewById<ImageButton>(R.id.videoDetailsDownloadButton)
                    downloadButton.background = context.getDrawable(R.drawable.round_yellow)

                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) downloadButton.imageTintList = context.resources.getColorStateList(R.color.white)
                    else downloadButton.imageTintList = context.resources.getColorStateList(R.color.white, null)

                    downloadButton.isEnabled = false
                }
            } else {
                videoHolder.run {
                    // An unfinished download shows the download label with its progress, so
                    // progress 40 adds (40 %) after the label. Its button is grey-stroked and
                    // enabled.
                    itemView.findViewById<TextView>(R.id.downloadTitleTextView).text = String
                        .format("%1s (%2s %%)",
                            itemView.context.getString(R.string.download),
                            video.downloadProgress)

                    val downloadButton = itemView.findViewById<ImageButton>(R.id.videoDetailsDownloadButton)
                    downloadButton.background = context.getDrawable(R.drawable.round_white_with_grey_stroke)

                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) downloadButton.imageTintList = context.resources.getColorStateList(R.color.kinoGrey)
                    else downloadButton.imageTintList = context.resources.getColorStateList(R.color.kinoGrey, null)

                    downloadButton.isEnabled = true
                }
            }
        }
    }

}
