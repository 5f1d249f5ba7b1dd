/*
 * Drives one training session of the older player from a one-second tick on the main thread.
 * videoLoadListener receives the route data, sets the route length and slope, marks the data
 * loaded and starts ticking. Until the status is STARTED, each tick only retries checkStart, which
 * starts or resumes once the equipment is connected and the user moves, or when autoStart is set.
 * Once started, each tick reads the shared ProfileStatistics, fills the shared DashboardData,
 * advances time, distance and energy, sends the slope to the equipment and moves the video at the
 * user's pace. stop ends the ticks and saves the session once.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.gms.maps.MapFragment;
import com.jalrilia.api.helper.JalriliaApi;
import com.jalrilia.trainingapps.api.Video;

import org.json.JSONObject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The older player's training session (PlayActivity): loads the video's route, waits for the
 * equipment, then each second reads the equipment's figures (ProfileStatistics, as PlayManager
 * does), moves the ride on, sends the route's slope to the equipment and tells the screen.
 */
public class PlayController {

    /** What the mode dialog opens on: a mode, as onModeChanged hands it on. */
    public interface Entry {
    }

    /**
     * SHOWCASE turns off speed and slope adaptation in setMode, keeps the video rate at 1 in
     * onTick, and makes progress follow time instead of distance.
     */
    public enum Mode implements Entry {
        SHOWCASE, DEFAULT, MULTIPLAYER, AUTO_PLAY
    }

    /**
     * checkStart acts only from READY_TO_START, PAUSED_EQUIPMENT_DISCONNECTED, PAUSED_BY_USER or
     * LOADING_DATA, and does nothing at all while the status is CANNOT_START.
     */
    public enum Status {
        LOADING_DATA, BUFFERING, PREPARING_DATA, PARSING_DATA, INDEXING_POSITIONS, WAITING_FOR_GHOSTS,
        DATA_LOADED, WAITING_FOR_RESUME, PAUSED_BY_USER, READY_TO_START, FINISH, TRAINING_COMPLETE,
        STARTED, PAUSED_EQUIPMENT_DISCONNECTED, CANNOT_START
    }

    public enum ProfileStatus {
        PRIMARY_CONNECTED, PRIMARY_DISCONNECTED, NO_PROFILE
    }

    public enum AdditionalStatus {
        ADDITIONAL_CONNECTED, ADDITIONAL_DISCONNECTED
    }

    /** What the session tells its screen. */
    public interface SessionListener {
        void onResumeDetected();
        void onStartDetected();
        void onUpdate(TrainingState state, float speed);
        void onTracksReady(VideoTrackInfo[] videos, AudioTrackInfo[] audios);
        void onVideoLoaded(Video video);
        void onStatus(Status status);
        void onProfileStatus(ProfileStatus status);
        void onProfileAdditionalStatus(AdditionalStatus status);
        void onResistanceChanged(String value);
        void onAntAdapterRequired();
        void onAntKeyReceived(String deviceID, String keyHex);
        void onUserSlow();
        void onUserFast();
        void onSessionDirty();
        void onModeChanged(Mode mode);
        void onMultiplayerRequested();
        void onMultiplayerReset();
        void onLobbyReady(boolean isReady);
        void onLobbyTime(long sessionTime);
        void onRankingChanged();
        void onLobbyPlayersChanged();
        void onLobbyGameStarting();
        void onBuffering(boolean inBuffer);
        void onTrainingResult(TrainingResult summary);
        void onResults(List<TrainingRecord> results);
        void onNotification(String message);
        void onUnmuteAvailable();
        void onActivitySaved();
        void onActivitySaveFailed();
    }

    public interface PreviousActivitiesListener {
        void onPreviousActivities(List<TrainingRecord> activities);
    }

    public static final class Settings {
        public boolean loggingEnabled;
        public int bufferSize = 2000;
    }

    public static final class Logger {
        public void log(String message) {
            Log.d("PlayController", message);
        }
    }

    /** The session's sound: the player's audio focus while the screen is up. */
    public static final class AudioHelper {
        public Context context;

        /**
         * Asks for lasting focus on the music stream; context must be set before this is called.
         */
        public void onResume() {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public static final class Track {
        public String trackId;
    }

    public static final class OnlineStatus {
        /**
         * Online here means only that JalriliaApi.getInstance() returns non-null.
         */
        public boolean isOnline() {
            return JalriliaApi.getInstance() != null;
        }
    }

    /** The multiplayer room of the lobby: the readiness the player shows and the room joined. */
    public static final class MultiplayerGame {
        String isReady = "0";
        public String roomId;

        public void setIsReady(String ready) {
            isReady = ready;
        }

        public String getIsReady() {
            return isReady;
        }

        public void joinGame(String room) {
            roomId = room;
        }

        /**
         * Leaving clears only the room; readiness keeps its last value.
         */
        public void stop() {
            roomId = null;
        }
    }

    /** Lets go of the player once the screen has been away for a second. */
    public final class ReleaseTask extends TimerTask {
        /**
         * Runs on the Timer's thread and stops the player's updates only if the session is still
         * paused when it fires, so resuming before then keeps the player updating.
         */
        @Override
        public void run() {
            if (isPaused && player != null) {
                player.stopUpdates();
            }
        }
    }

    public final SessionListener listener;
    public Mode mode = Mode.SHOWCASE;
    public Mode currentMode;
    public Status status;
    public Context context;
    public Video video;
    public VideoPlayer player;
    public final DeviceManager deviceManager = DeviceManager.getInstance();
    public final MapController mapController = new MapController();
    public final ChartFragment.Controller chartController = new ChartFragment.Controller();
    public final TrainingState stats = new TrainingState();
    public final ScreenTracker tracker = new ScreenTracker();
    public final Settings debugSettings = new Settings();
    public final Settings playerSettings = new Settings();
    public final Logger logger = new Logger();
    public final AudioHelper audioHelper = new AudioHelper();
    public final OnlineStatus onlineStatus = new OnlineStatus();
    public final PlaySession playSession = new PlaySession();
    public final Track track = new Track();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> statusFuture;
    public SessionDao trainingDao;
    public CoordinateDao positionDao;
    public MateDao ghostDao;
    public ActivitySession activityResult = new ActivitySession();
    public ActivityLauncher launcher;
    public CastController castController;
    public MapFragment mapFragment;
    public ChartFragment chartFragment;
    public RankingFragment rankingFragment;
    public SettingsFragment settingsFragment;
    public PlaybackMonitor playbackMonitor;
    public VideoLoadTask videoLoadTask;
    public AsyncTask<?, ?, ?> positionsTask;
    public AsyncTask<?, ?, ?> ghostsTask;
    /**
     * Defaults to a lambda that does nothing, so it is not null unless reassigned.
     */
    public PreviousActivitiesListener previousActivitiesListener = activities -> { };
    public MultiplayerGame multiplayerGame;
    public TrainingRecord trainingData;
    public AudioManager audioManager;
    /** Told by the device manager when the equipment comes or goes. */
    public final Runnable deviceListener = this::checkStart;
    public Timer ghostTimer;
    public Timer releaseTimer;
    public ReleaseTask releaseTask;
    public String roomId;
    public long startPosition = -1L;
    public int decoderMode;
    public int userWeight = 70;
    public int parsedCount;
    public int indexedCount;
    public int activeCount;
    public int lastDistance;
    public int volume;
    public int savedVolume;
    public float speedFactor = 0.25F;
    public float totalDistance;
    public boolean keepSettingsOpen;
    public boolean multiplayerActive;
    public boolean multiplayerStarted;
    public boolean needsReload;
    public boolean isPaused;
    public boolean pausedByEquipment;
    public boolean devicesStarted;
    public boolean volumeLocked;
    public boolean playing;
    public boolean wasPaused;
    public boolean noProfile;
    public boolean stopped;
    public boolean userResumed;
    public boolean equipmentReady;
    public boolean unmuted;
    public boolean autoStart;
    public boolean resistanceEditable = true;
    /** The route loaded for the video: its length in metres and its mean slope in %. */
    float routeDistance;
    float routeSlope;
    /**
     * Sum of the watts read on each ticked second; getKinos divides it by 4184 and getAveragePower
     * divides it by the seconds.
     */
    int energy;
    int layoutOrientation;
    boolean dataLoaded;
    BikePhysics physics;
    /**
     * True while a tick chain runs; startTicking checks it so that only one chain is posted.
     */
    boolean ticking;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms while ticking is set. Clearing ticking lets the current run
     * finish without posting a next one, and removeCallbacks drops a run that is already queued.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
            if (ticking) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    /** Route data of the video, from the back-end: the training is ready once it is in. */
    public final VideoLoadTask.Listener videoLoadListener = new VideoLoadTask.Listener() {
        @Override
        public void onLoaded(JSONObject data) {
            // A null payload still marks the data loaded, with routeDistance and routeSlope left
            // as they were (0 unless set earlier). Progress then follows time and the video rate
            // stays 1.
            if (data != null) {
                routeDistance = (float) data.optDouble("distance", 0.0);
                if (routeDistance > 0.0F) {
                    // Mean climb in %: 150 of ascent over a distance of 5000 gives 150 * 100 /
                    // 5000 = 3. The distance check above avoids a division by zero.
                    routeSlope = (float) data.optDouble("elevation_ascent", 0.0) * 100.0F / routeDistance;
                }
                track.trackId = data.optString("hash_id", null);
                JSONObject urls = data.optJSONObject("urls");
                // The sd source is set only if a player already exists; a player set later gets no
                // source from here.
                if (urls != null && urls.has("sd") && player != null) {
                    player.setSource(urls.optString("sd"));
                }
            }
            listener.onVideoLoaded(video);
            listener.onTracksReady(new VideoTrackInfo[0], new AudioTrackInfo[0]);
            // dataLoaded must be set before ticking, because checkStart returns early without it;
            // listeners hear DATA_LOADED and then READY_TO_START at once.
            dataLoaded = true;
            setStatus(Status.DATA_LOADED);
            setStatus(Status.READY_TO_START);
            startTicking();
        }
    };

    public PlayController(SessionListener listener) {
        this.listener = listener;
        // Drops the shared DashboardData instance left by an earlier session.
        DashboardData.instance = null;
        playSession.profile.userId = String.valueOf(UserSession.getInstance().userId);
    }

    void startTicking() {
        // A stopped session never ticks again, and a chain that is already running is not doubled.
        if (!ticking && !stopped) {
            ticking = true;
            handler.postDelayed(tick, 1000L);
        }
    }

    public void setStatus(Status newStatus) {
        status = newStatus;
        listener.onStatus(newStatus);
    }

    public void setInitialMode(Mode initialMode) {
        mode = initialMode;
        currentMode = initialMode;
        // Choosing multiplayer creates the game object once; switching away keeps it.
        if (initialMode == Mode.MULTIPLAYER && multiplayerGame == null) {
            multiplayerGame = new MultiplayerGame();
        }
    }

    public void setMode(Mode newMode) {
        setInitialMode(newMode);
        if (player != null) {
            player.mode = newMode;
            // In showcase, neither speed adaptation nor slope adaptation is on.
            player.speedAdaptive = newMode != Mode.SHOWCASE;
            player.slopeAdaptive = newMode != Mode.SHOWCASE;
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setTrainingData(TrainingRecord trainingData) {
        this.trainingData = trainingData;
    }

    public void setProfileStatus(ProfileStatus profileStatus) {
        listener.onProfileStatus(profileStatus);
    }

    /** Consoles that only count once their own start key is pressed (treadmills). */
    public boolean needsEquipmentStart() {
        return deviceManager.getEquipmentType() == DeviceHelper.EquipmentType.TYPE_TREADMILL;
    }

    public boolean isEquipmentStarted() {
        return deviceManager.primaryDevice != null && deviceManager.primaryDevice.isRunning();
    }

    /** Starts (or resumes) the training once the equipment is connected and the user moves. */
    public void checkStart() {
        // Paused, stopped or blocked sessions never start here; resume clears isPaused before it
        // calls this.
        if (stopped || status == Status.CANNOT_START || isPaused) {
            return;
        }
        // Also needs the route data and a waiting status, so a STARTED session is not restarted
        // and statuses such as BUFFERING or TRAINING_COMPLETE do nothing.
        if (!dataLoaded || (status != Status.READY_TO_START && status != Status.PAUSED_EQUIPMENT_DISCONNECTED
                && status != Status.PAUSED_BY_USER && status != Status.LOADING_DATA)) {
            return;
        }
        // Ticks begin even before the user moves, so each tick retries checkStart until the
        // equipment reports motion.
        startTicking();
        ProfileStatistics figures = ProfileStatistics.getInstance();
        // Moving means any speed or any power above zero; autoStart removes this need, but the
        // equipment must still be connected.
        boolean moving = figures.speed > 0.0F || figures.watt > 0;
        if (!deviceManager.isConnected() || !(moving || autoStart)) {
            return;
        }
        // Elapsed seconds tell a start from a resume: with stats.time at 0 the listener hears
        // onStartDetected, otherwise onResumeDetected.
        boolean resumed = stats.time > 0;
        pausedByEquipment = false;
        equipmentReady = true;
        playing = true;
        if (player != null) {
            player.resume();
        }
        if (resumed) {
            listener.onResumeDetected();
        } else {
            listener.onStartDetected();
        }
        setStatus(Status.STARTED);
    }

    /** One second of the session. */
    void onTick() {
        if (stopped) {
            return;
        }
        // Before the start, each tick only retries checkStart, so time and distance do not run.
        if (status != Status.STARTED) {
            checkStart();
            return;
        }
        if (isPaused) {
            return;
        }
        // A lost connection pauses the ride; its status lets checkStart resume it on a later tick
        // once the equipment is connected and the user moves.
        if (!deviceManager.isConnected()) {
            pausedByEquipment = true;
            playing = false;
            setStatus(Status.PAUSED_EQUIPMENT_DISCONNECTED);
            listener.onProfileStatus(ProfileStatus.PRIMARY_DISCONNECTED);
            return;
        }
        ProfileStatistics figures = ProfileStatistics.getInstance();
        float speed = currentSpeed(figures);
        DashboardData dashboard = DashboardData.getInstance();
        dashboard.speed = speed;
        dashboard.power = figures.watt;
        dashboard.cadence = figures.rpm;
        // A pulse of 0 or less is shown as -1.
        dashboard.heartRate = figures.pulse > 0 ? figures.pulse : -1;
        stats.time++;
        // no reading (-1) moves nothing
        totalDistance += Math.max(0.0F, speed) / 3.6F;
        // One tick is one second, so km/h divided by 3.6 gives metres: 18 km/h adds 5 to
        // totalDistance, which both the dashboard and stats show.
        dashboard.distance = totalDistance;
        stats.distance = totalDistance;
        stats.dashboard = dashboard;
        // Negative power readings add nothing.
        energy += Math.max(0, (int) figures.watt);
        stats.videoSlope = routeSlope;
        stats.adjustedSlope = routeSlope;
        // The slope goes to the equipment only when the player adapts slope and a primary device
        // exists. It is the route's mean slope on every tick, not a value that changes along the
        // route.
        if (player != null && player.slopeAdaptive && deviceManager.primaryDevice != null) {
            deviceManager.primaryDevice.setFeature(DeviceHelper.Feature.FEATURE_SLOPE, stats.adjustedSlope);
        }
        stats.progress = getProgress();
        // the video runs at the user's pace against the route's mean speed
        float routeSpeed = video != null && video.duration > 0 && routeDistance > 0.0F
                ? routeDistance / video.duration * 3.6F : 0.0F;
        // A route of 10000 in a 1200 s video gives a mean speed of 10000 / 1200 * 3.6 = 30 km/h.
        // Riding at 15 gives a rate of 0.5, so the video moves 500 ms this second. Showcase or
        // missing route data keeps the rate at 1.
        float rate = routeSpeed > 0.0F && mode != Mode.SHOWCASE ? Math.max(0.0F, speed) / routeSpeed : 1.0F;
        if (player != null) {
            player.position += (long) (1000L * rate);
        }
        listener.onUpdate(stats, rate);
        // Reaching 100 ends and saves the session inside the tick; stop clears ticking, so this
        // run posts no next tick.
        if (stats.progress >= 100) {
            setStatus(Status.TRAINING_COMPLETE);
            stop();
        }
    }

    /** km/h: the equipment's, or on a simulation profile's bike the speed its power gives on the slope (as PlayManager). */
    float currentSpeed(ProfileStatistics figures) {
        ProfileManager profile = ProfileManager.getInstance();
        // Only a simulation profile on a bike gets a computed speed; every other case uses the
        // equipment's reading as it is.
        if (!profile.isSimulation() || deviceManager.getEquipmentType() != DeviceHelper.EquipmentType.TYPE_BIKE) {
            return figures.speed;
        }
        // Built once, on first use, from the profile with 10 added to its weight; later profile
        // changes do not rebuild it.
        if (physics == null) {
            physics = new BikePhysics(profile.userWeight + 10.0F, profile.bikeType.rollingCoefficient,
                    profile.bikeType.dragCoefficient, profile.getHeight());
        }
        return physics.speedFor(figures.watt, routeSlope);
    }

    public int getProgress() {
        if (mode != Mode.SHOWCASE && routeDistance > 0.0F) {
            // Distance progress: 2500 ridden of 5000 gives 50, capped at 100.
            return Math.min(100, (int) (totalDistance * 100.0F / routeDistance));
        }
        return getShowcaseProgress();
    }

    public int getShowcaseProgress() {
        if (video == null || video.duration <= 0) {
            return 0;
        }
        // Whole percent of time: 300 s into a 1200 s video gives 25. A missing video or a duration
        // of 0 or less gives 0, which avoids a division by zero.
        return Math.min(100, stats.time * 100 / video.duration);
    }

    public int getKinos() {
        // Integer division, so energy below 4184 gives 0.
        return energy / 4184;
    }

    public int getAveragePower() {
        // Mean watts over the ticked seconds, or 0 before the first second.
        return stats.time > 0 ? energy / stats.time : 0;
    }

    /** The user's place against the earlier ride raced (trainingData): 2 while it is further at this second. */
    public int getRankingPosition() {
        if (trainingData == null || trainingData.duration <= 0) {
            return 1;
        }
        // Places the earlier ride at an even pace: 6000 over 1200 s stands at 1500 after 300 s,
        // and stays at its full distance once its duration has passed.
        float ghostDistance = (float) trainingData.distance * Math.min(stats.time, trainingData.duration) / trainingData.duration;
        return ghostDistance > totalDistance ? 2 : 1;
    }

    public int getDuration() {
        return stats.time;
    }

    public int getTrainingTime() {
        return stats.time;
    }

    public void pause() {
        isPaused = true;
        playing = false;
        if (player != null) {
            player.pause();
        }
        // Only a running session becomes PAUSED_BY_USER; a pause before the start only sets
        // isPaused, which keeps checkStart from starting.
        if (status == Status.STARTED) {
            setStatus(Status.PAUSED_BY_USER);
        }
    }

    public void resume() {
        isPaused = false;
        if (status == Status.PAUSED_BY_USER) {
            // Set without telling the listener, so checkStart sees a waiting status. It reports
            // STARTED if the user can start; otherwise later ticks keep retrying.
            status = Status.READY_TO_START;
        }
        checkStart();
    }

    /** Ends the session: the ride is closed in the local database, to be uploaded. */
    public void stop() {
        // Runs once, so a later call, such as one from a tick after a user stop, saves nothing
        // more.
        if (stopped) {
            return;
        }
        stopped = true;
        playing = false;
        ticking = false;
        handler.removeCallbacks(tick);
        if (player != null) {
            player.pause();
        }
        saveActivity();
    }

    void saveActivity() {
        // Nothing is saved without a DAO or before the first ticked second.
        if (trainingDao == null || stats.time == 0) {
            return;
        }
        ActivitySession session = new ActivitySession();
        // The start is back-dated by the ticked seconds, so pauses are not counted: 600 s ridden
        // that end now start 600 s ago.
        session.startTimeSeconds = System.currentTimeMillis() / 1000 - stats.time;
        session.endTimeSeconds = System.currentTimeMillis() / 1000;
        // A fixed locale keeps the lowercase mode name, such as multiplayer, the same whatever the
        // device language.
        session.trainingMode = mode.name().toLowerCase(java.util.Locale.US);
        session.isComplete = getProgress() >= 100;
        session.multiplayerRoomId = roomId;
        session.userId = UserSession.getInstance().userId;
        try {
            // A non-numeric video id is saved as 0.
            session.videoId = Integer.parseInt(video.id);
        } catch (NumberFormatException e) {
            session.videoId = 0;
        }
        // The id returned by the DAO stays on the session kept as activityResult.
        session.id = trainingDao.insert(session);
        activityResult = session;
        listener.onActivitySaved();
    }

    public void setSurface(Surface surface, SurfaceHolder holder, boolean secondary) {
        if (player != null) {
            player.surfaceHolder = holder;
        }
    }

    public void setVolume(int newVolume) {
        volume = newVolume;
        if (player != null) {
            player.setVolume(newVolume);
        }
    }

    /** The screen went away: the seconds stop until checkStart runs again. */
    public void releaseResources() {
        // Stops the tick chain without ending the session; checkStart can start it again, since
        // stopped stays false.
        ticking = false;
        handler.removeCallbacks(tick);
    }

    public void reloadDevices() {
        deviceManager.startDevices();
    }

    public void refreshPage(int page) {
        if (rankingFragment != null) {
            // Pushes the elapsed seconds to the ranking view, if one is attached.
            rankingFragment.updateTime(getDuration());
        }
    }

    public void updateLayout(int orientation, int tableWidth, int videoHeight, int buttonHeight, boolean casting) {
        layoutOrientation = orientation;
        // The player is sized only when both the width and the height are positive.
        if (player != null && tableWidth > 0 && videoHeight > 0) {
            player.setVideoSize(tableWidth, videoHeight);
        }
    }

    public void leaveLobby() {
        // The room is cleared and the screen told to reset even when no game exists.
        if (multiplayerGame != null) {
            multiplayerGame.stop();
        }
        multiplayerActive = false;
        listener.onMultiplayerReset();
    }
}
