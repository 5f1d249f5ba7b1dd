/*
 * Runs one training session on a video: it reads the video and mode from the launching intent,
 * builds a PlayController session with its VideoPlayer and map, chart, ranking and settings
 * panels, and reacts to the session through SessionListener callbacks that post view work to the
 * UI thread. Status callbacks choose hover messages, start prompts, the access check and the
 * end-of-training dialog, while update callbacks refresh the dashboard and mirror state to a cast
 * presentation. Layout is computed by hand in applyLayout and setFullscreenLandscape, keyed on the
 * stored orientation. onPause stops the session, player and devices, onResume restarts them, and
 * onDestroy releases them.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import android.animation.TimeAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.google.android.gms.maps.MapFragment;
import com.jalrilia.api.helper.JalriliaApplication;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.helper.profile.ProfileListActivity;
import com.jalrilia.trainingapps.helper.profile.info.EquipmentDataActivity;
import com.jalrilia.trainingapps.helper.ui.DiscoveryProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHelper;
import unnamed.ActivityLauncher;
import unnamed.AppConfig;
import unnamed.AudioTrackInfo;
import unnamed.BitGymDevice;
import unnamed.BitGymFragment;
import unnamed.BrakeDevice;
import unnamed.CastController;
import unnamed.CastHideMessageRunnable;
import unnamed.CastResistanceRunnable;
import unnamed.CastRouterCallback;
import unnamed.CastShowMessageRunnable;
import unnamed.ChartFragment;
import unnamed.CloseSettingsModalRunnable;
import unnamed.CloseVideoTask;
import unnamed.DashboardData;
import unnamed.DeviceHelper;
import unnamed.DeviceManager;
import unnamed.FeatureFlags;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.GapBarController;
import unnamed.GapTracker;
import unnamed.GhostAvatarsController;
import unnamed.KinosProgressDrawable;
import unnamed.LobbyCountdownTask;
import unnamed.LobbyDialog;
import unnamed.LobbyListener;
import unnamed.LobbyPlayersAdapter;
import unnamed.LobbyPlayersRunnable;
import unnamed.LobbyReadyRunnable;
import unnamed.LobbyStartRunnable;
import unnamed.MapController;
import unnamed.MenuController;
import androidx.core.view.MenuItemCompat;
import unnamed.MinimalActivityParams;
import unnamed.MultiplayerRankingFragment;
import unnamed.PermissionHelper;
import unnamed.PhoneSensorDevice;
import unnamed.PlayActivityHelper;
import unnamed.PlayController;
import unnamed.PlayDialog;
import unnamed.PlaySession;
import unnamed.PlayState;
import unnamed.PlaybackMonitor;
import unnamed.R;
import unnamed.RankingFragment;
import unnamed.ResistanceIndicator;
import unnamed.ResultDialogHelper;
import unnamed.ScreenTracker;
import unnamed.SecondaryDisplayListener;
import unnamed.PlayController.SessionListener;
import unnamed.SettingsController;
import unnamed.SettingsFragment;
import unnamed.ShowResultRunnable;
import unnamed.SinglePlayerRankingFragment;
import unnamed.StartCheckTask;
import unnamed.StartDialogListener;
import unnamed.TrainingRecord;
import unnamed.TrainingResult;
import unnamed.TrainingState;
import unnamed.UnitFormatter;
import unnamed.UserAccount;
import unnamed.Utils;
import com.jalrilia.trainingapps.api.Video;
import unnamed.VideoLoadTask;
import unnamed.VideoPlayer;
import unnamed.VideoTrackInfo;

/**
 * Most fields are views looked up in onCreate; several of them may be null when the current layout
 * resource lacks that view, which is why the update code tests them before writing to them.
 */
public class PlayActivity extends AppCompatActivity
{
	private static final String TAG = PlayActivity.class.getSimpleName();
	private LinearLayout secondaryDisplayLayout;
	// realtime data
	private TextView hourText;
	private TextView hourColon;
	private TextView minutesText;
	private TextView minuteColon;
	private TextView secondsText;
	private TextView secondsUnitText;
	private TextView cadenceText;
	private TextView cadenceUnitText;
	private TextView distanceText;
	private TextView distanceUnitText;
	private TextView powerText;
	private TextView powerUnitText;
	private TextView slopeText;
	private TextView speedText;
	private TextView speedUnitText;
	private TextView heartRateText;
	private TextView heartRateUnitText;
	private LinearLayout cadenceLayout;
	private LinearLayout heartRateLayout;
	// layouts
	private FrameLayout videoLayout;
	private FrameLayout chartLayout;
	private FrameLayout rankingLayout;
	private FrameLayout settingsLayout;
	private TableLayout positionVisualizer;
	private LinearLayout buttonPageLayout;
	FrameLayout playFrame;
	/**
	 * Holds one of the Page constants; it starts as Page.MAP in onCreate and changes only through
	 * showPage, which ignores a request for the page already shown.
	 */
	private int currentPage;
	private ResistanceIndicator resistanceIndicator;
	// Slot controllers
	private GapBarController gapBarController;
	private RelativeLayout gapBarLayout;
	private GhostAvatarsController ghostsController;
	private RelativeLayout ghostsAvatarsLayout;
	private PermissionHelper antAdapter;
	// Menu controller
	private MenuController menuController;
	private FrameLayout bitGymLayout;
	private BitGymFragment bitGymFragment;
	/**
	 * Set by onSessionDirty and consumed by the next onUpdate, which passes it once to the cast
	 * presentation and then clears it.
	 */
	private boolean sessionDirty;
	private TextView calorieText;
	private LinearLayout progressLayout;
	private ImageView videoSpeedImage;
	/**
	 * True after onResume follows a pause with a rounded distance above 0; it is passed to the
	 * results dialog when results arrive.
	 */
	boolean resumed;
	private ActivityHelper helper;
	/**
	 * Text currently shown in the hover message, or null when hidden; onBuffering reads it so it
	 * neither replaces another message nor clears one it didn't set.
	 */
	private String currentMessage;
	private String videoId;
	private Toolbar toolbar;
	private boolean fromMinimalActivity;
	FloatingActionButton unmuteFab;
	TimeAnimator animator;
	private ImageView appLogo;
	// Pause dialog
	private AlertDialog sessionDialog;
	/**
	 * Holds the pending 30-second auto-finish; onPause and the pause dialog's resume button cancel
	 * it and set it back to null.
	 */
	private Handler finishHandler;
	private TextView slopeValueText;
	private TextView hoverMessageText;
	ImageView pauseImage;
	ImageView fullScreenImage;
	private TextView resistanceTextPermanent; // Used when there is no dial
	private TextView resistanceText; // Used when there is dial
	private LinearLayout positionVisualizerLayout;
	private LinearLayout kinoVisualizerLayout;
	// progressbar
	private DiscoveryProgressBar videoProgressBar;
	// for the PositionVisualizer
	private LinearLayout dimensionsLayout;
	/**
	 * Toggled by the full-screen controls; on tablets in landscape it sends layout through
	 * setFullscreenLandscape, while applyLayout sets it false in portrait and tablet landscape and
	 * true in phone landscape.
	 */
	boolean fullScreen;
	/**
	 * True when the layout has no getDimensions view; the activity is then pinned to portrait and
	 * the measured layout path is never used.
	 */
	private boolean orientationLocked;
	boolean isSmartphone;
	private MapFragment mapFragment;
	private ChartFragment chartPage;
	private RankingFragment rankingFragment;
	private SettingsFragment settingsFragment;
	/**
	 * Set when the session detects a start or resume; the next STARTED status consumes it and
	 * clears the hover message instead of showing the begin text.
	 */
	private boolean resumePending;
	private String cadenceUnit;
	private String speedUnit;
	private MenuItem profileMenuItem;
	private MenuItem pauseMenuItem;
	/**
	 * Set on PAUSED_EQUIPMENT_DISCONNECTED so the following STARTED only clears the message;
	 * cleared there only when resumePending was not also set.
	 */
	private boolean equipmentResumePending;
	private String playlistStatus;
	boolean controlsVisible;
	// Multiplayer logic
	LobbyDialog lobbyDialog;
	// Used for manage losing connection
	private PlayController.Status status;
	private Video video;
	PlayController session;
	// Cast controller
	private CastController castController;
	/**
	 * Non-null while a results dialog is showing; onResults only updates it then, and the start
	 * dialog's close dismisses it without a null test.
	 */
	PlayDialog resultsDialog;
	// Surface and helpers
	private SurfaceView videoView;
	private SurfaceHolder videoHolder;
	private SurfaceHolder secondaryHolder;
	private FrameLayout subscribeBanner;
	private ImageButton mapButton;
	private ImageButton rankingButton;
	private ImageButton settingsButton;
	private ImageButton chartButton;
	// Alpha values for the map/chart buttons
	private final int maxAlpha = 255;
	private final int dimAlpha = 120;
	private FeatureFlags appSettings;
	private AppConfig appConfig;
	private DeviceManager deviceManager;
	PlayActivityHelper sessionHelper;
	private ResultDialogHelper resultDialogHelper;
	UserAccount userAccount;
	/**
	 * Width over height of the video, copied from video.ratio in onCreate; each computed video
	 * height is a width divided by it, so it must be positive for the sizes to make sense.
	 */
	private float videoRatio = 0.0F;
	/**
	 * Never changed from -1 in this class; onCreate hands it to the session as its start position.
	 */
	private long startPosition = -1L;
	/**
	 * True between onPause and onResume; the secondary-display listener checks it so it does not
	 * reattach the main surface while paused.
	 */
	private boolean activityPaused = false;
	/**
	 * Run by the handler that scheduleAutoFinish sets up, 30 seconds later: it stops the session
	 * and then finishes the activity.
	 */
	private Runnable finishRunnable = new Runnable() {
		@Override
		public void run()
		{
			PlayActivity.this.session.stop();
			finish();
		}
	};
	/**
	 * Orientation last laid out by applyLayout. -1 means nothing has been laid out yet and marks
	 * the first launch; -2 is written by the full-screen toggles so the next applyLayout sees a
	 * change and rebuilds even when the device orientation stayed the same.
	 */
	int orientation = -1;
	/**
	 * True while setFullscreenLandscape has hidden the toolbar; applyLayout uses it to show the
	 * toolbar again and turn off the ghosts' full-screen mode.
	 */
	private boolean toolbarHidden = false;

	/**
	 * Attaches the main video surface to the session whenever it changes. In standalone mode it
	 * always attaches; otherwise only while not casting, so a cast route keeps control of the
	 * video output.
	 */
	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format,
		                           int width, int height)
		{
			String tag = TAG;
			if (format == PixelFormat.RGBX_8888) {
				String formatTag = TAG;
			} else if (format == PixelFormat.RGB_565) {
				String formatTag = TAG;
			} else if (format == ImageFormat.YV12) {
				String formatTag = TAG;
			} else {
				String formatTag = TAG;
			}

			if (appSettings.isStandaloneMode()) {
				session.setSurface(holder.getSurface(), videoHolder, false);
			} else if (!castController.casting) {
				new StringBuilder("setPlayerSurface ").append(videoHolder)
						.append(" secondary ").append(secondaryHolder);
				session.setSurface(holder.getSurface(), videoHolder, false);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			String tag = TAG;
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			String tag = TAG;
		}
	};

	/**
	 * Receives every callback from the PlayController. Callbacks that touch views wrap that work
	 * in runOnUiThread, so they may arrive on any thread; the rest only change fields or hand work
	 * to controllers that post their own UI updates.
	 */
	SessionListener sessionListener = new SessionListener() {
		// remainingCount throttles the invalid-data toast: it sits at maxCount while a toast may
		// be shown and counts down to zero after one was shown.
		private final int maxCount = 6;
		int remainingCount = maxCount;

		// Flags a pending resume so the next STARTED status doesn't repeat the begin text, and
		// shows a five-second auto-hiding message: "resumed" when the dashboard already has
		// distance, otherwise "begin".
		@Override
		public void onResumeDetected()
		{
			resumePending = true;

			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					if (DashboardData.getInstance().distance > 0.0F) {
						showMessage(getString(R.string.training_resumed), true,
								5000);
					} else {
						showMessage(getString(R.string.training_begin), true,
								5000);
					}
				}
			});
		}

		// Same behaviour as onResumeDetected; both choose the text from the shared dashboard
		// distance rather than from the session statistics.
		@Override
		public void onStartDetected()
		{
			resumePending = true;

			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					if (DashboardData.getInstance().distance > 0.0F) {
						showMessage(getString(R.string.training_resumed), true,
								5000);
					} else {
						showMessage(getString(R.string.training_begin), true,
								5000);
					}
				}
			});
		}

		// Called for each training state update. On the UI thread it refreshes time, dashboard
		// values, progress, ghosts and the gap bar; on the calling thread it forwards the state to
		// the cast presentation. A dashboard value of -1 means no reading and shows as "--".
		@Override
		public void onUpdate(final TrainingState state, final float speed)
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					// splitTime returns hours, minutes and seconds as the first three list
					// entries; it is called again for each field.
					hourText.setText((CharSequence) Utils.splitTime(state.getTime()).get(0));
					minutesText.setText((CharSequence) Utils.splitTime(state.getTime()).get(1));
					secondsText.setText((CharSequence) Utils.splitTime(state.getTime()).get(2));

					// A toast drops remainingCount from 6 to 5 and the block below takes it to 4
					// in the same update; the next four updates take it to 3, 2, 1 and 0, which
					// resets it to 6, so at most one toast shows per five updates. Only the first
					// invalid value in the order power, speed, cadence, heart rate is named.
					if (remainingCount == maxCount) {
						if (state.isPowerInvalid() || state.isSpeedInvalid() || state.isCadenceInvalid()
								|| state.isHeartRateInvalid()) {
							String message = "";
							if (state.isPowerInvalid()) {
								message = getString(R.string.dashboard_title_power);
							} else if (state.isSpeedInvalid()) {
								message = getString(R.string.dashboard_title_speed);
							} else if (state.isCadenceInvalid()) {
								message = getString(R.string.dashboard_title_cadence);
							} else if (state.isHeartRateInvalid()) {
								message = getString(R.string.dashboard_title_heart_rate);
							}
							if (!"".equals(message)) {
								Toast.makeText(
										PlayActivity.this,
										String.format(
												getString(R.string.wrong_data_message),
												message), Toast.LENGTH_LONG)
										.show();
								remainingCount -= 1;
							}
						}
					}

					if (remainingCount < maxCount) {
						remainingCount -= 1;
						if (remainingCount == 0) {
							remainingCount = maxCount;
						}
					}

					// Showcase mode takes progress from the session; other modes take it from the
					// state and pick a speed icon: below 1.0 slow, above 1.0 quick, exactly 1.0
					// normal.
					int progress;
					// Update progress bar
					if (session.mode
							.equals(PlayController.Mode.SHOWCASE)) {
						progress = session.getShowcaseProgress();
					} else {
						progress = state.progress;

						if (session.mode != PlayController.Mode.SHOWCASE) {
							// Show an icon matching the video speed
							if (speed < 1.0F) {
								videoSpeedImage.setImageDrawable(getResources().getDrawable(R.drawable.videospeed_slow));
							} else if (speed > 1.0F) {
								videoSpeedImage.setImageDrawable(getResources().getDrawable(R.drawable.videospeed_quick));
							} else {
								videoSpeedImage.setImageDrawable(getResources().getDrawable(R.drawable.videospeed_normal));
							}
						}
					}

					videoProgressBar.setProgress(progress);

					// Calories
					if (calorieText != null) {
						calorieText.setText(String.valueOf(session.getKinos()));
					}

					// Videos features
					DashboardData userDashboard = state.dashboard;
					if (userDashboard != null) {
						if (cadenceText != null) {
							if (userDashboard.cadence != -1) {
								cadenceText.setText(String.valueOf(userDashboard.cadence));
								cadenceUnitText.setText(cadenceUnit);
							} else {
								cadenceText.setText("--");
							}
						}
						// Runs only when the rounded distance is not -1 and the layout has a
						// distance view; besides the distance text it feeds the gap tracker and
						// ghosts in default and multiplayer modes, the ranking time and the gap
						// bar.
						if (Math.round(state.distance) != -1 && distanceText != null) {
							distanceText.setText(UnitFormatter.getInstance()
									.formatDistance(Math.round(state.distance), true));
							distanceUnitText.setText(UnitFormatter.getInstance()
									.getDistanceUnit(Math.round(state.distance)));
							if ((session.mode == PlayController.Mode.DEFAULT
									|| session.mode == PlayController.Mode.MULTIPLAYER)
									&& ghostsController != null) {
								GapTracker.getInstance().addPoint((int) state.getTime(), Math.round(state.distance));
								ghostsController.update(state);
							}
							RankingFragment ranking = rankingFragment;
							int time = (int) state.getTime();
							int ghostCount = video.ghostCount;
							ranking.updateTime(time);
							if (gapBarController != null) {
								gapBarController.update(state);
							}
						}
						// Showcase shows the video's own slope, other modes the slope adjusted by
						// the session. The shown value is floored at -8.5, so -12.0 reads as "-8.5
						// %", while positive slopes appear unchanged.
						float slope;
						if (session.mode == PlayController.Mode.SHOWCASE) {
							slope = state.videoSlope;
						} else {
							slope = state.adjustedSlope;
						}
						if (slopeText != null) {
							if (slope < -8.5F) {
								slope = -8.5F;
							}
							slopeText.setText(Utils.formatDecimal(slope) + " %");
							if (slopeValueText != null) {
								slopeValueText.setText(Utils.formatDecimal(slope) + " %");
							}
						}
						// Only the -1 test uses the dashboard speed; the text itself comes from
						// the state's formatted speed.
						if (userDashboard.speed != -1.0F) {
							speedText.setText(state.getSpeedText());
						} else {
							speedText.setText("--");
						}
						if (powerText != null) {
							if (userDashboard.power != -1) {
								new StringBuilder("Displaying WATT ").append(userDashboard.power);
								powerText.setText(String.valueOf(userDashboard.power));
							} else {
								powerText.setText("--");
							}
						}
						if (heartRateText != null) {
							if (userDashboard.heartRate != -1) {
								heartRateText.setText(String.valueOf(userDashboard.heartRate));
							} else {
								heartRateText.setText("--");
							}
						}
					}
					// With a primary device, its current resistance is pushed into the settings
					// page, truncated to an int, but only when the settings controller marks
					// resistance as editable.
					if (deviceManager.primaryDevice != null) {
						SettingsFragment settings = settingsFragment;
						float resistance = deviceManager.primaryDevice.getResistance();
						if (settings.controller.resistanceEditable) {
							settings.setResistance((int) resistance);
						}
					}
				}
			});

			// The cast update runs on the calling thread and sends the state, speed, dirty flag
			// and player time to the presentation when one exists.
			if (castController != null && castController.casting) {
				CastController reference = castController;
				boolean sessionIsDirty = sessionDirty;
				long totalTime = session.player.getTime();
				if (reference.presentation != null) {
					CastController.CastPresentation.updateState(reference.presentation, state, speed,
							sessionIsDirty, totalTime);
				}
			}

			// Cleared after the cast update so each onSessionDirty is reported to at most one
			// update.
			if (sessionDirty) {
				sessionDirty = false;
			}
		}

		// Resets the progress bar to 0 of 100 with the progress drawable, shows the progress row,
		// gives the tracks to the cast remote player with the same progress reset there, and, when
		// launched from the minimal activity, asks the session to start on its own.
		@Override
		public void onTracksReady(final VideoTrackInfo[] videos,
		                          final AudioTrackInfo[] audios)
		{
			PlayController currentSession = session;

			if (videoProgressBar != null) {
				// Set progress bar drawable
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				videoProgressBar.setProgressDrawable(new KinosProgressDrawable(
						getResources().getColor(R.color.progressBarKinos),
						getResources().getColor(
								R.color.kinoProgressBarWhite), 4, metrics.density));
				videoProgressBar.setMax(100);
				videoProgressBar.setProgress(0);
			}

			progressLayout.setVisibility(View.VISIBLE);

			if (castController != null) {
				CastController reference = castController;
				reference.remotePlayer.setTracks(videos, audios, true);
				if (reference.progressBar != null) {
					reference.progressBar.setProgressDrawable(new KinosProgressDrawable(reference.activity
							.getResources().getColor(R.color.progressBarKinos),
							reference.activity.getResources().getColor(
									R.color.kinoProgressBarWhite), 4, 1.4F));
					reference.progressBar.setMax(100);
					reference.progressBar.setProgress(0);
				}
				if (reference.progressLayout != null) {
					reference.progressLayout.setVisibility(View.VISIBLE);
				}
				// Video tracks go to the cast media info only outside showcase mode.
				if (reference.session.mode != PlayController.Mode.SHOWCASE) {
					reference.mediaInfo.setVideoTracks(videos);
				}
			}

			// If playing from the minimal activity we auto-start
			if (fromMinimalActivity) {
				session.setAutoStart(true);
			}
		}

		// Fills the cast media info with the video description, location, small thumbnail and the
		// user's small avatar; with no cast controller, as in standalone mode, nothing happens.
		@Override
		public void onVideoLoaded(final Video loadedVideo)
		{
			if (castController != null) {
				CastController reference = castController;
				reference.mediaInfo.setVideoInfo(loadedVideo.description, loadedVideo.location);

				UserAccount account = UserAccount.getInstance();
				reference.mediaInfo.setUserAvatar(
						account.getAvatarUrl(UserAccount.ImageSize.TYPE_SMALL));
				reference.mediaInfo.setThumbnail(
						loadedVideo.getThumbnailUrl(Video.ImageSize.TYPE_SMALL));
			}
		}

		// Applies a session status. The menu wave icon is updated first for every status; the rest
		// is skipped once the stored status is CANNOT_START. Otherwise the new status is stored
		// and mapped to a hover message, start prompt or action; most of these messages stay until
		// another one replaces them.
		@Override
		public void onStatus(PlayController.Status status)
		{
			new StringBuilder("PLAYACTIVITY.onStatus ").append(status);

			// Manage wave connection
			if (!deviceManager.isProfileValid()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						if (profileMenuItem != null) {
							profileMenuItem
									.setIcon(R.drawable.ic_menu_primary_wave_error);
						}
					}
				});
			} else if (deviceManager.isConnected()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						if (profileMenuItem != null) {
							profileMenuItem
									.setIcon(R.drawable.ic_menu_primary_wave_connected);
							profileMenuItem.setVisible(false);
						}
					}
				});
			}

			new StringBuilder("check CANNOT START: ").append(PlayActivity.this.status);

			if (PlayActivity.this.status != PlayController.Status.CANNOT_START) {
				PlayActivity.this.status = status;

				new StringBuilder("New status: ").append(PlayActivity.this.status);

				switch (status) {
					case LOADING_DATA:
						showMessage(getString(R.string.loading_data), false, 5000);
						break;
					case BUFFERING:
						showMessage(getString(R.string.video_buffering), false, 5000);
						break;
					case PREPARING_DATA:
						showMessage(getString(R.string.video_message_preparing_data), false, 5000);
						break;
					case PARSING_DATA:
						// The parsing and indexing messages show the session's running counts at
						// the moment the status arrives.
						showMessage(String.format(getString(R.string.video_message_parsing_data), String.valueOf(session.parsedCount)), false, 5000);
						break;
					case INDEXING_POSITIONS:
						showMessage(String.format(getString(R.string.video_message_indexing_positions), String.valueOf(session.indexedCount)), false, 5000);
						break;
					case WAITING_FOR_GHOSTS:
						showMessage(getString(R.string.hover_message_waiting_for_ghosts), false, 5000);
						// falls through
					case DATA_LOADED:
						showMessage(getString(R.string.video_message_data_loaded), false, 5000);
						break;
					case WAITING_FOR_RESUME:
						showMessage(getString(R.string.wait_for_resume), false, 5000);
						break;
					case PAUSED_BY_USER:
						showMessage(getStartText(PlayActivity.this), false, 5000);
						// takes care of opening the modal starting if needed.
						if (session.needsEquipmentStart()) {
							showStartModal(PlayActivity.this);
						}
						break;
					// When the equipment needs a start action and has already started, the start
					// text is cleared at once; otherwise the start modal opens.
					case READY_TO_START: {
						showMessage(getStartText(PlayActivity.this), false, 5000);
						if (session.needsEquipmentStart()) {
							new StringBuilder("equipment started: ").append(session.isEquipmentStarted());
							if (session.isEquipmentStarted()) {
								showMessage(null, false, 5000);
							} else {
								showStartModal(PlayActivity.this);
							}
						}
						new StringBuilder("mode is ").append(session.mode);
						// The access check is skipped with full access or, in multiplayer only,
						// when the betaMultiplayer preference is on. Otherwise a video can start
						// when it is free, or when it is public, the user is logged in and owns
						// it; failing that the status becomes CANNOT_START, the subscribe banner
						// appears and the message is cleared.
						boolean betaMultiplayer;
						if (session.mode == PlayController.Mode.MULTIPLAYER) {
							betaMultiplayer = PreferenceManager.getDefaultSharedPreferences(PlayActivity.this)
									.getBoolean("betaMultiplayer", false);
						} else {
							betaMultiplayer = false;
						}
						if (!betaMultiplayer && !appConfig.hasFullAccess()) {
							Video currentVideo = session.video;
							boolean canStart = currentVideo.accessType == Video.AccessType.FREE
									|| (currentVideo.visibility == Video.Visibility.PUBLIC
									&& userAccount.isLoggedIn()
									&& currentVideo.ownerId == userAccount.userId);
							if (!canStart) {
								session.setStatus(PlayController.Status.CANNOT_START);
								runOnUiThread(new Runnable() {
									@Override
									public void run()
									{
										subscribeBanner.setVisibility(View.VISIBLE);
										showMessage(null, false, 5000);
									}
								});
							}
						}
						break;
					}
					// FINISH closes the activity from the UI thread.
					case FINISH:
						runOnUiThread(new Runnable() {
							@Override
							public void run()
							{
								finish();
							}
						});
						break;
					// Auto-play shows an auto-hiding message and carries on; other modes show the
					// congratulations text, tell the cast presentation the training finished,
					// refresh the calorie count and open the completion dialog.
					case TRAINING_COMPLETE:
						if (session.mode == PlayController.Mode.AUTO_PLAY) {
							showMessage(getString(R.string.congratulations_auto_play_mode), true, 5000);
						} else {
							showMessage(getString(R.string.congratulations), false, 5000);

							if (castController != null && castController.casting) {
								CastController reference = castController;
								if (reference.presentation != null) {
									CastController.CastPresentation.showTrainingFinished(reference.presentation);
								}
							}

							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									if (calorieText != null) {
										calorieText.setText(String.valueOf(session.getKinos()));
									}
								}
							});
							showSessionDialog(false);
						}
						break;
					// Reports the start to the application with the video id and mode name, then
					// on the UI thread closes the settings modal unless the session keeps it open,
					// clears or sets the hover message depending on the pending resume flags,
					// syncs the cast equipment type and shows the pause menu item.
					case STARTED:
						((JalriliaApplication) getApplication())
								.onTrainingStarted(videoId, session.mode.toString());
						runOnUiThread(new Runnable() {
							@Override
							public void run()
							{
								// Close last modal if needed
								if (!session.keepSettingsOpen) {
									SettingsFragment settings = settingsFragment;
									settings.dismissModal = true;
									settings.getActivity().runOnUiThread(new CloseSettingsModalRunnable(settings));
								}

								new StringBuilder("STARTED ").append(resumePending);
								new StringBuilder("STARTED ").append(resumePending).append(" ")
										.append(equipmentResumePending);

								// A pending resume wins over a pending equipment resume and each
								// branch clears only its own flag, so equipmentResumePending can
								// outlive a STARTED that consumed resumePending.
								if (resumePending) {
									resumePending = false;
									showMessage(null, false, 5000);
								} else if (equipmentResumePending) {
									showMessage(null, false, 5000);
									equipmentResumePending = false;
								} else {
									showMessage(getString(R.string.training_begin), true, 5000);
								}

								if (castController != null) {
									castController.setEquipmentType(session.deviceManager.getEquipmentType());
								}
								if (pauseMenuItem != null) {
									pauseMenuItem.setVisible(true);
								}
							}
						});
						break;
					// Chooses the resume hint: a phone sensor not yet on the equipment asks for
					// placement, rowing machines ask to row, treadmills and stride machines ask to
					// run, and every other type, including none, asks to pedal.
					case PAUSED_EQUIPMENT_DISCONNECTED:
						equipmentResumePending = true;
						if (deviceManager.primaryDevice instanceof PhoneSensorDevice
								&& !deviceManager.primaryDevice.placedOnEquipment) {
							showMessage(getString(R.string.training_place_device_on_equipment), false, 5000);
						} else if (session.deviceManager.getEquipmentType() == DeviceHelper.EquipmentType.TYPE_ROWING_MACHINE) {
							showMessage(getString(R.string.training_resume_rowing), false, 5000);
						} else if (session.deviceManager.getEquipmentType() != DeviceHelper.EquipmentType.TYPE_TREADMILL
								&& session.deviceManager.getEquipmentType() != DeviceHelper.EquipmentType.TYPE_STRIDE) {
							showMessage(getString(R.string.training_resume_pedalling), false, 5000);
						} else {
							showMessage(getString(R.string.training_resume_running), false, 5000);
						}
						break;
					default:
						break;
				}
			}
		}

		// Handles primary-device profile changes unless the stored status is CANNOT_START. An
		// invalid profile only sets the error icon. PRIMARY_CONNECTED hides the warning and
		// profile item and may prompt to start; PRIMARY_DISCONNECTED shows them with a message;
		// NO_PROFILE shows a message and may offer the profile list.
		@Override
		public void onProfileStatus(PlayController.ProfileStatus status)
		{
			new StringBuilder("onProfileStatus ").append(status);

			if (PlayActivity.this.status != PlayController.Status.CANNOT_START) {

				// Manage wave connection
				if (!deviceManager.isProfileValid()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run()
						{
							if (profileMenuItem != null) {
								profileMenuItem
										.setIcon(R.drawable.ic_menu_primary_wave_error);
							}
						}
					});
				} else {
					switch (status) {
						case PRIMARY_CONNECTED:
							// Update menu
							if (menuController != null) {
								menuController.hideWarning();
							}

							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									if (profileMenuItem != null) {
										profileMenuItem
												.setIcon(R.drawable.ic_menu_primary_wave_connected);
										profileMenuItem.setVisible(false);
									}
								}
							});

							// Check start
							if (deviceManager.heartRateSensorId != null) {
								// A configured heart-rate sensor must also be connected before the
								// start prompt; otherwise the case ends here and the prompt waits
								// for a later connection event.
								DeviceManager manager = deviceManager;
								if (!(manager.heartRateSensor != null && manager.heartRateSensor.connected)) {
									break;
								}
							}
							// Only a ready or paused status leads to the start prompt; during
							// loading or an active training nothing is shown.
							if (PlayActivity.this.status != PlayController.Status.READY_TO_START
									&& PlayActivity.this.status != PlayController.Status.PAUSED_BY_USER
									&& PlayActivity.this.status != PlayController.Status.PAUSED_EQUIPMENT_DISCONNECTED) {
								break;
							}
							showMessage(getStartText(PlayActivity.this), false, 5000);
							if (session.needsEquipmentStart()) {
								showStartModal(PlayActivity.this);
							}
							break;
						case PRIMARY_DISCONNECTED:
							// Update menu
							if (menuController != null) {
								menuController.showWarning();
							}

							runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									if (profileMenuItem != null) {
										profileMenuItem
												.setIcon(R.drawable.ic_menu_primary_wave_disconnected);
										profileMenuItem.setVisible(true);
									}
								}
							});

							// Post message
							showMessage(
									getString(R.string.equipment_not_connected),
									false, 5000);
							break;
						case NO_PROFILE:
							// Update message
							showMessage(getString(R.string.no_profile), false,
									5000);
							// The dialog appears each time NO_PROFILE arrives until the user picks
							// ignore, which stores the key; opening the profile list does not
							// store it. Only the key's presence is tested, not its value.
							final SharedPreferences prefs = PreferenceManager
									.getDefaultSharedPreferences(PlayActivity.this);
							if (!prefs
									.contains("playActivity_modal_noProfile_show")) {
								runOnUiThread(new Runnable() {
									@Override
									public void run()
									{
										new AlertDialog.Builder(
												PlayActivity.this)
												.setTitle(
														getString(R.string.dialog_training_no_profile_title))
												.setMessage(
														getString(R.string.dialog_training_no_profile_message))
												.setPositiveButton(
														getString(R.string.dialog_training_no_profile_open),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																DialogInterface dialog,
																int which)
															{
																Intent intent = new Intent(
																		PlayActivity.this,
																		ProfileListActivity.class);
																// onActivityResult reloads devices only for request
																// codes 0 and 13, so returning from this launch does
																// not trigger a device reload.
																startActivityForResult(
																	intent,
																	12);
															}
														})
												.setNegativeButton(
														getString(R.string.dialog_training_no_profile_ignore),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																DialogInterface dialog,
																int which)
															{
																SharedPreferences.Editor editor = prefs
																	.edit();
																editor
																	.putBoolean(
																		"playActivity_modal_noProfile_show",
																		true);
																editor
																	.commit();
															}
														})
												.show();
									}
								});
							}
							break;
						default:
							break;
					}
				}
			}
		}

		// Mirrors onProfileStatus for the additional sensor. On connect, the start prompt needs an
		// additional sensor id, a connected device manager and a ready or paused status; on
		// disconnect the warning, the profile item and the lost-sensor message are shown.
		@Override
		public void onProfileAdditionalStatus(PlayController.AdditionalStatus status)
		{
			new StringBuilder("onProfileAdditionalStatus ").append(status);

			if (PlayActivity.this.status != PlayController.Status.CANNOT_START) {
				switch (status) {
					case ADDITIONAL_CONNECTED:
						// Update menu
						if (menuController != null) {
							menuController.hideWarning();
						}

						runOnUiThread(new Runnable() {
							@Override
							public void run()
							{
								if (profileMenuItem != null) {
									profileMenuItem
											.setIcon(R.drawable.ic_menu_primary_wave_connected);
									profileMenuItem.setVisible(false);
								}
							}
						});

						// Check start
						if (deviceManager.additionalSensorId != null
								&& deviceManager.isConnected()
								&& (PlayActivity.this.status == PlayController.Status.READY_TO_START
								|| PlayActivity.this.status == PlayController.Status.PAUSED_BY_USER
								|| PlayActivity.this.status == PlayController.Status.PAUSED_EQUIPMENT_DISCONNECTED)) {
							showMessage(getStartText(PlayActivity.this), false, 5000);
							if (session.needsEquipmentStart()) {
								showStartModal(PlayActivity.this);
							}
						}
						break;
					case ADDITIONAL_DISCONNECTED:
						// Update menu
						if (menuController != null) {
							menuController.showWarning();
						}

						runOnUiThread(new Runnable() {
							@Override
							public void run()
							{
								if (profileMenuItem != null) {
									profileMenuItem
											.setIcon(R.drawable.ic_menu_primary_wave_disconnected);
									profileMenuItem.setVisible(true);
								}
							}
						});

						// Post message
						showMessage(
								getString(R.string.additional_sensor_lost), false,
								5000);
						break;
					default:
						break;
				}
			}
		}

		// The permanent resistance label stays hidden until the first value arrives and stays
		// visible afterwards. Both labels and the dial get the same string; when casting, the
		// value is also stored on the cast controller and its view is updated on the cast
		// context's UI thread.
		@Override
		public void onResistanceChanged(final String value)
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					if (resistanceTextPermanent.getVisibility() == View.GONE) {
						resistanceTextPermanent.setVisibility(View.VISIBLE);
					}

					resistanceTextPermanent.setText(value);
					resistanceText.setText(value);
					if (resistanceIndicator != null) {
						resistanceIndicator.setValue(value);
					}
				}
			});

			if (castController != null && castController.casting) {
				CastController reference = castController;
				reference.resistance = value;

				if (reference.resistanceView != null) {
					((Activity) reference.context).runOnUiThread(
							new CastResistanceRunnable(reference, value));
				}
			}
		}

		// Shows a long toast when the ANT adapter cannot be used, otherwise asks the helper to
		// enable it.
		@Override
		public void onAntAdapterRequired()
		{
			if (PlayActivity.this.antAdapter.isAntUnavailable()) {
				Toast.makeText(PlayActivity.this, R.string.ant_adapter_not_available,
						Toast.LENGTH_LONG).show();
			} else {
				PlayActivity.this.antAdapter.enableAnt();
			}
		}

		// Passes the device id and hex key to the helper for pairing.
		@Override
		public void onAntKeyReceived(String deviceID, String keyHex)
		{
			PlayActivity.this.antAdapter.pairDevice(deviceID, keyHex);
		}

		// Speed hints appear only in default mode or before a session exists; the slow hint
		// auto-hides after 15 seconds, the fast one after 5.
		@Override
		public void onUserSlow()
		{
			if (session == null || session.mode == PlayController.Mode.DEFAULT) {
				showMessage(getString(R.string.user_is_slow), true, 15000);
			}
		}

		@Override
		public void onUserFast()
		{
			if (session == null || session.mode == PlayController.Mode.DEFAULT) {
				showMessage(getString(R.string.user_is_fast), true, 5000);
			}
		}

		@Override
		public void onSessionDirty()
		{
			sessionDirty = true;
		}

		// Posts one of two UI tasks: PlayHelperAttachTask when play-again is enabled, otherwise
		// ResultsDialogTask with the new mode.
		@Override
		public void onModeChanged(PlayController.Mode mode)
		{
			PlayActivity activity = PlayActivity.this;
			if (PlayActivityHelper.isPlayAgainEnabled(activity)) {
				activity.runOnUiThread(new PlayHelperAttachTask(activity));
			} else {
				activity.runOnUiThread(new ResultsDialogTask(activity, mode));
			}
		}

		@Override
		public void onMultiplayerRequested()
		{
			openMultiplayerLobby(PlayActivity.this);
		}

		// Refreshes casting, clears the map and takes the lobby out of its waiting state when a
		// multiplayer game is reset.
		@Override
		public void onMultiplayerReset()
		{
			if (castController != null) {
				castController.refresh();
			}

			session.mapController.clear();

			if (lobbyDialog != null) {
				lobbyDialog.setWaiting(false);
			}
		}

		// With the lobby open, a ready signal starts the training; otherwise the lobby re-reads
		// its ready flag from the room, where the string "1" means ready, and refreshes on its own
		// context's UI thread.
		@Override
		public void onLobbyReady(boolean isReady)
		{
			if (lobbyDialog != null) {
				if (isReady) {
					startTraining();
				} else {
					LobbyDialog lobby = lobbyDialog;

					if (lobby.context != null) {
						lobby.setReady("1".equals(lobby.room.getIsReady()));
						((Activity) lobby.context)
								.runOnUiThread(new LobbyReadyRunnable(lobby));
					}
				}
			}
		}

		// Stores the session time in whole seconds, so 12500 ms becomes 12. The first call with a
		// scheduler and no countdown records that second as the countdown start and schedules
		// LobbyCountdownTask every second with no initial delay; later calls only update the
		// elapsed seconds.
		@Override
		public void onLobbyTime(long sessionTime)
		{
			if (lobbyDialog != null) {
				LobbyDialog lobby = lobbyDialog;
				lobby.elapsedSeconds = (int) (sessionTime / 1000L);

				if (lobby.countdownFuture == null && !lobby.countdownStarted && null != lobby.scheduler) {
					lobby.countdownStarted = true;
					lobby.countdownStart = lobby.elapsedSeconds;

					lobby.countdownFuture = lobby.scheduler
							.scheduleAtFixedRate(
									new LobbyCountdownTask(lobby), 0L, 1L,
									TimeUnit.SECONDS);
				}
			}
		}

		// Refreshes the lobby's player list from its store and pushes the session duration to the
		// ranking page as its time.
		@Override
		public void onRankingChanged()
		{
			if (lobbyDialog != null) {
				LobbyDialog lobby = lobbyDialog;
				if (lobby.adapter != null) {
					((LobbyPlayersAdapter) lobby.adapter).players = lobby.playerStore.getPlayers();
					lobby.adapter.notifyDataSetChanged();
				}
			}
			if (rankingFragment != null) {
				RankingFragment ranking = rankingFragment;
				int playerPosition = session.getDuration();
				session.player.getLength();
				ranking.updateTime(playerPosition);
			}
		}

		// Skipped while finishing so no lobby update is posted to a closing activity.
		@Override
		public void onLobbyPlayersChanged()
		{
			if (lobbyDialog == null || isFinishing()) {
				return;
			}

			LobbyDialog lobby = lobbyDialog;
			if (lobby.context != null) {
				((Activity) lobby.context)
						.runOnUiThread(new LobbyPlayersRunnable(lobby));
			}
		}

		@Override
		public void onLobbyGameStarting()
		{
			if (lobbyDialog != null) {
				LobbyDialog lobby = lobbyDialog;
				if (lobby.context != null) {
					((Activity) lobby.context)
							.runOnUiThread(new LobbyStartRunnable(lobby));
				}
			}
		}

		// The buffering text is shown only when no other message is on screen, so a start prompt
		// isn't replaced; when buffering ends it is cleared only if it is still the current
		// message.
		@Override
		public void onBuffering(final boolean inBuffer)
		{
			final String bufferingMessage = getResources().getString(
					R.string.video_buffering);
			new StringBuilder("ONBUFFERING ").append(inBuffer)
					.append(" message: ").append(currentMessage);
			if (inBuffer) {
				if (currentMessage == null) {
					showMessage(bufferingMessage, false, 5000);
					currentMessage = bufferingMessage;
				}
			} else {
				// Clear the message only when it's the buffering one
				if (bufferingMessage.equals(currentMessage)) {
					showMessage(null, false, 5000);
				}
			}
		}

		// Hands the result to the shared ResultDialogHelper, pointing it at this activity; the
		// dialog is posted only when the activity isn't finishing and the helper has no dialog
		// yet, so repeated results don't open a second one.
		@Override
		public void onTrainingResult(TrainingResult summary)
		{
			if (!isFinishing()) {
				ResultDialogHelper dialogManager = resultDialogHelper;
				PlayActivity activity = PlayActivity.this;
				dialogManager.activity = activity;
				if (!activity.isFinishing() && dialogManager.dialog == null) {
					activity.runOnUiThread(new ShowResultRunnable(dialogManager, activity, summary));
				}
			}
		}

		// Updates the results dialog only while one is showing, passing whether the activity
		// returned from a pause with distance and the session's ranking position.
		@Override
		public void onResults(final List<TrainingRecord> results)
		{
			new StringBuilder("RESULT ").append(results.toString());

			if (resultsDialog != null) { // result view is showing
				runOnUiThread(new Runnable() {
					@Override
					public void run()
					{ // update individual player
						// results view
						resultsDialog.updateResults(results, resumed,
								session.getRankingPosition());
					}
				});
			}
		}

		// Shows the message as a short snackbar anchored on the play frame, unless the activity is
		// finishing.
		@Override
		public void onNotification(final String message)
		{
			if (!isFinishing()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						Snackbar.make(playFrame, message,
								Snackbar.LENGTH_SHORT).show();
					}
				});
			}
		}

		// Makes the unmute button visible; onStartPressed hides it again when a mode other than
		// showcase is chosen.
		@Override
		public void onUnmuteAvailable() {
			if (unmuteFab != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						unmuteFab.setVisibility(View.VISIBLE);
					}
				});
			}
		}

		// Once the finished activity is saved, the completion dialog's first button, which
		// showSessionDialog labelled as loading in grey, becomes the white details button.
		@Override
		public void onActivitySaved() {
			if (sessionDialog != null) {
				Button btn = (Button) sessionDialog
						.findViewById(R.id.sessionPauseDialogResumeButton);
				if (btn != null) {
					btn.setText(getBaseContext().getResources().getString(
							R.string.dialog_activity_finish_details));
					btn.setTextColor(Color.WHITE);
					btn.setClickable(true);
				}
			}
		}

		// When saving fails the details button is removed, leaving exit and, when enabled,
		// restart.
		@Override
		public void onActivitySaveFailed() {
			if (sessionDialog != null) {
				Button btn = (Button) sessionDialog
						.findViewById(R.id.sessionPauseDialogResumeButton);
				if (btn != null) {
					btn.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Moves video output between the phone surface and a secondary display. A ready secondary
	 * surface takes the video and hides the ghosts and gap bar; removal returns the video to the
	 * main surface unless the activity is paused, and restores the overlays in default and
	 * multiplayer modes when not casting.
	 */
	SecondaryDisplayListener surfaceListener = new SecondaryDisplayListener() {
		@Override
		public void onSecondarySurfaceReady(SurfaceHolder holder)
		{
			secondaryHolder = holder;
			session.setSurface(secondaryHolder.getSurface(),
					secondaryHolder, true);
			secondaryDisplayLayout.setVisibility(View.VISIBLE);
			ghostsAvatarsLayout.setVisibility(View.GONE);
			gapBarLayout.setVisibility(View.GONE);
		}

		@Override
		public void onSecondaryDisplayRemoved()
		{
			if (!activityPaused) {
				session.setSurface(videoHolder.getSurface(), videoHolder, true);
			}
			secondaryDisplayLayout.setVisibility(View.GONE);
			// Restore the slot interface if needed
			if (session.mode == PlayController.Mode.DEFAULT
					|| session.mode == PlayController.Mode.MULTIPLAYER) {
				if (!castController.casting) {
					ghostsAvatarsLayout.setVisibility(View.VISIBLE);
					// The gap bar returns on tablets or whenever the phone is not in portrait.
					if (!isSmartphone
							|| orientation != Configuration.ORIENTATION_PORTRAIT
							|| castController.casting) {
						gapBarLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};

	/**
	 * Mode read from preferences in onCreate; SHOWCASE when the saved training mode is showcase or
	 * was never saved.
	 */
	PlayController.Mode lastMode = PlayController.Mode.SHOWCASE;

	/**
	 * Start dialog actions: closing ends the activity; pressing start applies the chosen mode,
	 * saves it as the preferred mode, sets auto-start and rebuilds views and casting; picking a
	 * training hands that record to the session.
	 */
	StartDialogListener startDialogListener = new StartDialogListener() {
		@Override
		public void onClose() {
			// resultsDialog must be non-null when onClose runs, since it is dismissed without a
			// test.
			resultsDialog.dismiss();
			resultsDialog = null;
			finish();
		}

		@Override
		public void onStartPressed(PlayController.Mode mode, boolean autoPlay) {
			new StringBuilder("onStartPressed ").append(mode).append(" ").append(autoPlay);
			session.mapController.clear();
			// automatic start after lobby
			session.setMode(mode);

			// Save training type
			saveTrainingMode(PlayActivity.this, mode);

			session.setAutoStart(autoPlay);
			if (mode != PlayController.Mode.SHOWCASE && unmuteFab != null) {
				unmuteFab.setVisibility(View.GONE);
			}
			if (session.mode == PlayController.Mode.SHOWCASE) {
				rankingButton.setVisibility(View.GONE);
			}
			// Runs after the mode change because the ghost and gap-bar controllers are built only
			// for default and multiplayer modes.
			setupMultiplayerViews();
			if (castController != null) {
				castController.setMode(mode);
				castController.refresh();
			}
		}

		@Override
		public void onTrainingSelected(TrainingRecord trainingData) {
			session.setTrainingData(trainingData);
		}
	};

	/**
	 * Train again clears the map and returns the session and casting to default mode without
	 * auto-start, leaving the user to start again.
	 */
	PlayState dialogListener = new PlayState() {
		@Override
		public void onTrainAgain(boolean b, boolean b1, int playerPosition, String startString, String endString, String distanceString, boolean showKinoPoints, String kinoPointsString,
		                         String potentialKinoPointsgetString) {
			session.mapController.clear();
			session.setMode(PlayController.Mode.DEFAULT);
			session.setAutoStart(false);
			if (castController != null) {
				castController
						.setMode(PlayController.Mode.DEFAULT);
				castController.refresh();
			}
		}

		@Override
		public void onExit() {
			finish();
		}
	};

	/**
	 * Maps lobby actions onto the session: ready toggles write "1" or "0" to the game, join uses
	 * the session's room id, start runs startTraining, leave releases the lobby and finishes, and
	 * quit finishes with result code 4.
	 */
	LobbyListener lobbyListener = new LobbyListener() {
		@Override
		public void onLeave() {
			if (lobbyDialog != null) {
				lobbyDialog.release();
			}
			finish();
		}

		@Override
		public void onReadyChanged(boolean ready) {
			PlayController currentSession = session;
			if (currentSession.multiplayerGame != null) {
				currentSession.multiplayerGame.setIsReady(ready ? "1" : "0");
			}
		}

		@Override
		public void onCancel() {
			session.leaveLobby();
		}

		@Override
		public void onJoin() {
			PlayController currentSession = session;
			currentSession.multiplayerGame.joinGame(currentSession.roomId);
		}

		@Override
		public void onStart() {
			startTraining();
		}

		@Override
		public void onQuit() {
			setResult(4);
			finish();
		}
	};

	/**
	 * Binds the shared singletons at construction, before onCreate; the result dialog helper is
	 * created on its static instance when missing, so all PlayActivity instances share one.
	 */
	public PlayActivity()
	{
		appSettings = FeatureFlags.getInstance();
		appConfig = AppConfig.getInstance();
		deviceManager = DeviceManager.getInstance();
		sessionHelper = PlayActivityHelper.getInstance();
		if (ResultDialogHelper.instance == null) {
			ResultDialogHelper.instance = new ResultDialogHelper();
		}
		resultDialogHelper = ResultDialogHelper.instance;
		userAccount = UserAccount.getInstance();
	}

	/**
	 * Builds the start prompt from the session's equipment type. No type gives an empty string,
	 * which showMessage still shows as an empty visible message. A phone sensor not yet on the
	 * equipment gets the placement text; bikes pedal, treadmills, stride machines and ellipticals
	 * run, rowing machines row, and other types keep the generic text.
	 */
	static String getStartText(PlayActivity activity)
	{
		String text = activity.getString(R.string.start_to_train);
		DeviceHelper.EquipmentType type = activity.session.deviceManager.getEquipmentType();
		if (type == null) {
			text = "";
		} else if (activity.deviceManager.primaryDevice instanceof PhoneSensorDevice
				&& !activity.deviceManager.primaryDevice.placedOnEquipment) {
			text = activity.getString(R.string.training_place_device_on_equipment);
		} else {
			switch (type) {
				case TYPE_BIKE:
					text = String.format(activity.getString(R.string.start_to),
							activity.getString(R.string.start_to_verb_pedal));
					break;
				case TYPE_TREADMILL:
				case TYPE_STRIDE:
					text = String.format(activity.getString(R.string.start_to),
							activity.getString(R.string.start_to_verb_run));
					break;
				case TYPE_ELLIPTICAL:
					text = String.format(activity.getString(R.string.start_to),
							activity.getString(R.string.start_to_verb_run));
					break;
				case TYPE_ROWING_MACHINE:
					text = String.format(activity.getString(R.string.start_to),
							activity.getString(R.string.start_to_verb_row));
					break;
				default:
					break;
			}
		}
		return text;
	}

	/**
	 * Posts PushStartMessageTask to the UI thread, so it can be called from the session's threads.
	 */
	static void showStartModal(PlayActivity activity)
	{
		activity.runOnUiThread(new PushStartMessageTask(activity));
	}

	/**
	 * The session is switched to multiplayer before the lobby task is posted.
	 */
	static void openMultiplayerLobby(PlayActivity activity)
	{
		activity.session.setMode(PlayController.Mode.MULTIPLAYER);
		activity.runOnUiThread(new LobbyDialogTask(activity));
	}

	// Finish the activity automatically after 30 seconds
	static void scheduleAutoFinish(PlayActivity activity)
	{
		// A pending auto-finish is cancelled first, so repeated calls restart the 30-second
		// countdown instead of stacking runs.
		if (activity.finishHandler != null) {
			activity.finishHandler.removeCallbacks(activity.finishRunnable);
			activity.finishHandler = null;
		}
		activity.finishHandler = new Handler();
		activity.finishHandler.postDelayed(activity.finishRunnable, 30000L);
	}

	/**
	 * Only showcase is remembered as such; every other mode, including auto-play and multiplayer,
	 * is stored as "default", which onCreate reads back as DEFAULT.
	 */
	static void saveTrainingMode(PlayActivity activity, PlayController.Mode mode)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		if (mode == PlayController.Mode.SHOWCASE) {
			editor.putString("trainingMode", "showcase");
		} else {
			editor.putString("trainingMode", "default");
		}
		editor.apply();
	}

	/**
	 * Clears the animator field; the return value is always null.
	 */
	static TimeAnimator clearAnimator(PlayActivity activity)
	{
		activity.animator = null;
		return null;
	}

	/**
	 * Like onFullScreenClicked without clearing animations: hides the overlay controls, sets
	 * orientation to -2 when leaving full screen so the next layout pass rebuilds, flips the flag
	 * and re-runs the layout.
	 */
	static void toggleFullScreen(PlayActivity activity)
	{
		activity.pauseImage.setVisibility(View.GONE);
		activity.fullScreenImage.setVisibility(View.GONE);
		if (activity.fullScreen) {
			activity.orientation = -2;
		}
		activity.fullScreen = !activity.fullScreen;
		activity.updateLayoutForConfig(null);
	}

	/**
	 * Marks the overlay controls hidden; always returns false.
	 */
	static boolean resetControlsVisible(PlayActivity activity)
	{
		activity.controlsVisible = false;
		return false;
	}

	/**
	 * Builds the screen. The intent extras must hold the Video parcelable; the mode comes from
	 * AutoPlay, then isMultiplayer with multiplayerRoomId, then the saved trainingMode preference,
	 * and minimal-activity parameters override it. It then finds views, starts the session's
	 * player and load task, adds the chart, ranking and settings fragments and lays out the
	 * screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_play);
		// Keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Prepare the action bar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Prepare the helpers
		helper = new ActivityHelper(this);

		// Only layouts that support rotation have this view, which updateLayoutForConfig measures;
		// without it the activity is locked to portrait.
		dimensionsLayout = (LinearLayout) findViewById(R.id.getDimensions);
		if (dimensionsLayout == null) {
			orientationLocked = true;
		}

		if (orientationLocked) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Any device whose resources don't mark it as a tablet is treated as a smartphone, which
		// changes the layout, touch handling and full-screen rules.
		if (getResources().getBoolean(R.bool.isTablet) == false) {
			isSmartphone = true;
		}

		// Casting exists only outside standalone mode; the route selector and callback are created
		// only when casting is supported, and onCreateOptionsMenu reads that selector.
		if (!appSettings.isStandaloneMode()) {
			castController = new CastController(this,
					surfaceListener);
			CastController cast = castController;
			if (Utils.isCastSupported()) {
				cast.routeSelector = new MediaRouteSelector.Builder()
						.addControlCategory("android.media.intent.category.LIVE_VIDEO")
						.build();
				cast.mediaRouter = MediaRouter.getInstance(cast.context);
				cast.routerCallback = new CastRouterCallback(cast);
				new StringBuilder("MediaRouter information : ").append(cast.mediaRouter.toString());
			}
		}

		antAdapter = new PermissionHelper(this);

		// Prepare session management
		session = new PlayController(sessionListener);
		if (castController != null) {
			castController.session = session;
		}
		session.launcher = new ActivityLauncher(this);
		session.castController = castController;

		// Get the video
		Bundle params = getIntent().getExtras();
		video = (Video) params.getParcelable("com.jalrilia.trainingapps.api.Video");
		playlistStatus = params.getString("playlistStatus");
		videoId = video.id;

		// Get the configuration for the mode i.e auto play or showcase
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		ghostsAvatarsLayout = (RelativeLayout) findViewById(R.id.ghostsAvatarsLayout);
		gapBarLayout = (RelativeLayout) findViewById(R.id.rootGapBarLayout);
		// Mode priority: AutoPlay true, then isMultiplayer equal to 1, then the saved training
		// mode, which defaults to showcase when never saved.
		if (params.containsKey("AutoPlay")
				&& params.getBoolean("AutoPlay")) {
			session.setInitialMode(PlayController.Mode.AUTO_PLAY);
		} else if (params.getInt("isMultiplayer", 0) == 1) {
			session.setInitialMode(PlayController.Mode.MULTIPLAYER);
			session.roomId = params
					.getString("multiplayerRoomId");
			setupMultiplayerViews();
		} else if (prefs.getString("trainingMode", "showcase").equals("showcase")) {
			session.setInitialMode(PlayController.Mode.SHOWCASE);
			lastMode = PlayController.Mode.SHOWCASE;
		} else {
			session.setInitialMode(PlayController.Mode.DEFAULT);
			lastMode = PlayController.Mode.DEFAULT;
		}
		positionVisualizerLayout = (LinearLayout) findViewById(R.id.llPositionVisualizer);
		kinoVisualizerLayout = (LinearLayout) findViewById(R.id.llKinoVisualizer);

		if (params.containsKey("JalriliaMinimalActivity")) {
			MinimalActivityParams trainingParams = (MinimalActivityParams) params
					.getParcelable("JalriliaMinimalActivity");
			TrainingRecord trainingData = new TrainingRecord();
			trainingData.id = trainingParams.id;
			trainingData.userId = trainingParams.userId;
			trainingData.mode = trainingParams.mode;
			trainingData.userName = trainingParams.userName;
			trainingData.date = trainingParams.date;
			trainingData.duration = trainingParams.duration;
			trainingData.distance = (int) trainingParams.distance;
			trainingData.speed = trainingParams.speed;
			trainingData.power = trainingParams.power;
			trainingData.calories = trainingParams.calories;
			trainingData.kinos = trainingParams.kinos;
			trainingData.avatarUrl = trainingParams.avatarUrl;

			PlayController.Mode mode = PlayController.Mode.DEFAULT;

			// Integer modes map as 0 to AUTO_PLAY, 1 to DEFAULT and 2 to SHOWCASE; any other value
			// keeps DEFAULT.
			switch (trainingParams.mode) {
				case 0:
					mode = PlayController.Mode.AUTO_PLAY;
					break;
				case 1:
					mode = PlayController.Mode.DEFAULT;
					break;
				case 2:
					mode = PlayController.Mode.SHOWCASE;
					break;
				default:
					break;
			}

			session.setMode(mode);
			session.setTrainingData(trainingData);

			// Makes onTracksReady turn on auto-start once the tracks are known.
			fromMinimalActivity = true;
		}

		// Initialize activity title
		setTitle(video.title);

		// Prepare references for the layout
		videoLayout = (FrameLayout) findViewById(R.id.layoutVideoView);
		chartLayout = (FrameLayout) findViewById(R.id.chartFragment);
		rankingLayout = (FrameLayout) findViewById(R.id.rankingFragment);
		settingsLayout = (FrameLayout) findViewById(R.id.settingsFragment);
		positionVisualizer = (TableLayout) findViewById(R.id.layoutPositionVisualizer);
		appLogo = (ImageView) findViewById(R.id.appLogo);
		progressLayout = (LinearLayout) findViewById(R.id.llProgress);
		playFrame = (FrameLayout) findViewById(R.id.flPlayFrame);

		positionVisualizerLayout.setVisibility(View.GONE);
		kinoVisualizerLayout.setVisibility(View.VISIBLE);

		videoProgressBar = (DiscoveryProgressBar) findViewById(R.id.pbVideo);
		if (videoProgressBar != null) {
			// Set progress bar drawable
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			videoProgressBar.setProgressDrawable(new KinosProgressDrawable(
					getResources().getColor(R.color.progressBarKinos),
					getResources().getColor(
							R.color.kinoProgressBarWhite), 1, metrics.density));
			videoProgressBar.setMax(100);
			videoProgressBar.setProgress(0);
		}

		calorieText = (TextView) findViewById(R.id.currentCaloriesImageView);
		videoSpeedImage = (ImageView) findViewById(R.id.ivVideoSpeed);
		buttonPageLayout = (LinearLayout) findViewById(R.id.layoutButtonPage);

		// Prepare video
		videoView = (SurfaceView) findViewById(R.id.videoView);
		videoHolder = videoView.getHolder();
		// The surface asks for RGBX_8888; surfaceChanged receives the format actually used.
		videoHolder.setFormat(PixelFormat.RGBX_8888);
		videoHolder.addCallback(surfaceCallback);

		subscribeBanner = (FrameLayout) findViewById(R.id.bannerSubscribe);

		secondaryDisplayLayout = (LinearLayout) findViewById(R.id.iconSecondaryDisplay);

		hourText = (TextView) findViewById(R.id.hourTimer);
		hourColon = (TextView) findViewById(R.id.hourMinuteColon);
		minutesText = (TextView) findViewById(R.id.minutesTimer);
		minuteColon = (TextView) findViewById(R.id.minuteSecondColon);
		secondsText = (TextView) findViewById(R.id.secondsTimer);
		secondsUnitText = (TextView) findViewById(R.id.secondsUnit);
		cadenceText = (TextView) findViewById(R.id.userCadence);
		cadenceUnitText = (TextView) findViewById(R.id.userCadenceUnitTextView);
		distanceText = (TextView) findViewById(R.id.userDistance);
		distanceUnitText = (TextView) findViewById(R.id.userDistanceUnitTextView);
		powerText = (TextView) findViewById(R.id.userPower);
		powerUnitText = (TextView) findViewById(R.id.userPowerUnit);
		heartRateText = (TextView) findViewById(R.id.userHeartRate);
		heartRateUnitText = (TextView) findViewById(R.id.userHeartRateUnit);
		slopeText = (TextView) findViewById(R.id.userSlope);
		slopeValueText = (TextView) findViewById(R.id.tvUserSlope);
		speedText = (TextView) findViewById(R.id.userSpeed);
		speedUnitText = (TextView) findViewById(R.id.speedUnit);
		cadenceLayout = (LinearLayout) findViewById(R.id.cadenceLayout);
		heartRateLayout = (LinearLayout) findViewById(R.id.heartRateLayout);
		pauseImage = (ImageView) findViewById(R.id.videoPauseImageView);
		fullScreenImage = (ImageView) findViewById(R.id.videoFullScreenImageView);
		pauseImage.setVisibility(View.GONE);
		fullScreenImage.setVisibility(View.GONE);
		hoverMessageText = (TextView) findViewById(R.id.hoverMessage);
		mapButton = (ImageButton) findViewById(R.id.showMap);
		rankingButton = (ImageButton) findViewById(R.id.rankingButton);
		chartButton = (ImageButton) findViewById(R.id.showChart);
		settingsButton = (ImageButton) findViewById(R.id.showSettings);

		mapButton.setBackgroundColor(getResources().getColor(
				R.color.playButtonOn));
		mapButton.getBackground().setAlpha(maxAlpha);
		chartButton.setBackgroundColor(getResources().getColor(
				R.color.playButtonOff));
		chartButton.getBackground().setAlpha(dimAlpha);
		rankingButton.setBackgroundColor(getResources().getColor(
				R.color.playButtonOff));
		rankingButton.getBackground().setAlpha(dimAlpha);
		settingsButton.setBackgroundColor(getResources().getColor(
				R.color.playButtonOff));
		settingsButton.getBackground().setAlpha(dimAlpha);

		resistanceTextPermanent = (TextView) findViewById(R.id.resistanceIndicatorPermanent);
		if (appSettings.resistanceIcon != -1) {
			resistanceTextPermanent
					.setCompoundDrawablesWithIntrinsicBounds(
							appSettings.resistanceIcon,
							0, 0, 0);
		}
		resistanceText = (TextView) findViewById(R.id.resistanceIndicator);

		if (distanceText != null) {
			distanceText.setText("0");
		}
		if (distanceUnitText != null) {
			distanceUnitText.setText(UnitFormatter.getInstance().getDistanceUnit(0));
		}

		// Touch handling is added only on tablets; clicks are handled on every device.
		if (!isSmartphone) {
			videoView.setOnTouchListener(new PlayerTouchListener(this));
		}

		videoView.setOnClickListener(new PlayerClickListener(this));

		List<View> textViews = new ArrayList<View>();
		if (cadenceText != null) {
			textViews.add(cadenceText);
		}
		if (cadenceUnitText != null) {
			textViews.add(cadenceUnitText);
		}
		textViews.add(distanceText);
		textViews.add(distanceUnitText);
		if (powerText != null) {
			textViews.add(powerText);
		}
		if (slopeText != null) {
			textViews.add(slopeText);
		}
		if (slopeValueText != null) {
			textViews.add(slopeValueText);
		}
		textViews.add(speedText);
		textViews.add(hoverMessageText);
		textViews.add(mapButton);
		textViews.add(chartButton);
		textViews.add(rankingButton);
		textViews.add(settingsButton);
		unmuteFab = (FloatingActionButton) findViewById(R.id.unmuteFab);
		unmuteFab.setOnClickListener(new UnmuteClickListener(this));

		videoRatio = video.ratio;

		// Launch session
		PlayController newSession = this.session;
		Video sessionVideo = this.video;
		long position = this.startPosition;
		// Starts the session directly: status, context, video, databases and start position are
		// set before the player is created, and the player takes the session's mode, with showcase
		// turning speed and slope adaptivity off. The data load task then starts and a playback
		// monitor wraps the player.
		newSession.setStatus(PlayController.Status.LOADING_DATA);
		newSession.context = this;
		newSession.video = sessionVideo;
		newSession.tracker.init(getApplicationContext());
		if (newSession.debugSettings.loggingEnabled) {
			newSession.logger.log("Opened video " + newSession.video.id + " " + newSession.video.title);
		}
		newSession.trainingDao = JalriliaDatabase.getInstance(newSession.context).getSessionDao();
		newSession.positionDao = JalriliaDatabase.getInstance(newSession.context).getCoordinateDao();
		newSession.ghostDao = JalriliaDatabase.getInstance(newSession.context).getMateDao();
		newSession.startPosition = position;
		newSession.player = new VideoPlayer();
		VideoPlayer player = newSession.player;
		Context applicationContext = newSession.context.getApplicationContext();
		PlayController.Mode sessionMode = newSession.mode;
		player.context = new WeakReference<>(applicationContext);
		player.mode = sessionMode;
		if (player.mode == PlayController.Mode.SHOWCASE) {
			player.speedAdaptive = false;
			player.slopeAdaptive = false;
		}
		player.prepare();
		newSession.player.setDecoderMode(newSession.decoderMode);
		newSession.player.bufferSize = newSession.playerSettings.bufferSize;
		newSession.audioHelper.context = newSession.context;
		newSession.mapController.init(newSession.context, false);
		newSession.videoLoadTask = new VideoLoadTask(newSession.videoLoadListener, newSession.context, newSession.video.id);
		newSession.videoLoadTask.execute(new Void[0]);
		newSession.playbackMonitor = new PlaybackMonitor(newSession.context, newSession.player);
		DeviceManager sessionDevices = newSession.deviceManager;
		// A brake device is switched to brake control mode as the session starts.
		if (sessionDevices.primaryDevice != null && sessionDevices.primaryDevice instanceof BrakeDevice) {
			sessionDevices.primaryDevice.setControlMode(DeviceHelper.ControlMode.BRAKE);
		}
		if (newSession.context != null) {
			// Weight defaults to 70.0 when never saved and is truncated to an int, so 72.8 becomes
			// 72.
			newSession.userWeight = (int) PreferenceManager.getDefaultSharedPreferences(newSession.context)
					.getFloat("weightFloat", 70.0F);
		}

		// Update current page
		currentPage = Page.MAP;

		// Initialize fragments views
		mapFragment = (MapFragment) getFragmentManager().findFragmentById(
				R.id.mapFragment);
		mapFragment.setUserVisibleHint(true);

		// The ranking fragment type is chosen once, from the mode known at this point; the
		// single-player one also receives the video duration as an argument.
		if (session.mode == PlayController.Mode.MULTIPLAYER) {
			rankingFragment = (MultiplayerRankingFragment) Fragment
					.instantiate(this, MultiplayerRankingFragment.class.getName());
		} else {
			Bundle args = new Bundle();
			args.putInt(
					"RANKING_FRAGMENT_VIDEO_TOTAL_DURATION",
					video.duration);
			rankingFragment = (SinglePlayerRankingFragment) Fragment
					.instantiate(this, SinglePlayerRankingFragment.class.getName());
			rankingFragment.setArguments(args);
		}
		rankingFragment.setUserVisibleHint(false);
		settingsFragment = (SettingsFragment) Fragment.instantiate(this,
				SettingsFragment.class.getName());
		settingsFragment.controller = new SettingsController(
				deviceManager,
				session);
		settingsFragment.setUserVisibleHint(false);
		chartPage = (ChartFragment) Fragment.instantiate(this,
				ChartFragment.class.getName());
		chartPage.setUserVisibleHint(false);
		// The three pages go in one transaction; the map is a platform fragment already in the
		// layout and starts as the visible page.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.chartFragment, chartPage);
		ft.add(R.id.rankingFragment, rankingFragment);
		ft.add(R.id.settingsFragment, settingsFragment);
		ft.commit();
		PlayController pageSession = this.session;
		pageSession.mapFragment = mapFragment;
		pageSession.chartFragment = chartPage;
		pageSession.rankingFragment = rankingFragment;
		pageSession.settingsFragment = settingsFragment;

		MapFragment sessionMap = pageSession.mapFragment;
		MapController mapController = pageSession.mapController;
		// The map controller receives the map asynchronously; the chart controller is attached now
		// only when the chart view already exists.
		sessionMap.getMapAsync(mapController);
		ChartFragment chart = pageSession.chartFragment;
		chart.chartController = pageSession.chartController;
		if (chart.rootView != null) {
			chart.chartController
					.attach((LinearLayout) chart.rootView
							.findViewById(R.id.chart));
		}
		findViewById(R.id.showMap).setSelected(true);
		// Load the resistance indicator if needed
		if (!appSettings.isDialHidden()) {
			resistanceIndicator = new ResistanceIndicator(
					this,
					(LinearLayout) findViewById(R.id.layoutResistanceIndicator),
					(ImageView) findViewById(R.id.dial),
					(ImageView) findViewById(R.id.dialValues),
					true);
			resistanceIndicator.setRange(appSettings.dialMin,
					appSettings.dialMax);
		}

		// With rotation supported, layout waits for measured sizes. With portrait locked, the
		// video height comes at once from the shorter screen side: 1080 wide at 16:9 gives 607.
		// The page margins then follow the button row height after layout.
		if (!orientationLocked) {
			updateLayoutForConfig(null);
		} else {

			// Get screen layout for computing video size
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int w = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
					: metrics.heightPixels;
			// Compute the video height
			int h = (int) (w / videoRatio);
			// Apply
			LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams) videoLayout
					.getLayoutParams();
			videoLayoutParams.height = h;
			videoLayout.setLayoutParams(videoLayoutParams);
			int left = videoView.getLeft();
			int top = videoView.getTop();
			videoView.layout(left, top, left + w, top + h);

			// Force buttonPages to update their size asynchronously
			new Handler().post(new Runnable() {
				@Override
				public void run()
				{
					// This listener is never removed, so the bottom margins follow every later
					// layout pass.
					buttonPageLayout.getViewTreeObserver()
							.addOnGlobalLayoutListener(
									new ViewTreeObserver.OnGlobalLayoutListener() {
										@Override
										public void onGlobalLayout()
										{
											// Measure
											buttonPageLayout.measure(
													View.MeasureSpec.UNSPECIFIED,
													View.MeasureSpec.UNSPECIFIED);
											int buttonPagesHeight = buttonPageLayout
													.getMeasuredHeight();
											PlayController currentSession = session;
											currentSession.chartFragment
													.setBottomMargin(buttonPagesHeight);
											currentSession.rankingFragment
													.setBottomMargin(buttonPagesHeight);
											currentSession.settingsFragment
													.setBottomMargin(
														buttonPagesHeight, 0);
										}
									});
				}
			});

			chartLayout.setVisibility(View.INVISIBLE);
			rankingLayout.setVisibility(View.INVISIBLE);
			settingsLayout.setVisibility(View.INVISIBLE);
		}

		// Manage subscribe banner
		TextView subscribeBannerText = (TextView) findViewById(R.id.bannerSubscribeText);
		// The banner text marks two links with brackets that are removed before display, so each
		// index is shifted left by the brackets already passed. For "Read [Terms] and [Privacy]"
		// the spans become 5 to 10 and 15 to 22 in "Read Terms and Privacy". The text must contain
		// exactly two bracketed parts.
		String fullString = getString(R.string.playlist_banner_subscribe);
		// Find positions of the bracketed links
		int tosStart = fullString.indexOf("[");
		int tosEnd = fullString.indexOf("]", tosStart) - 1;
		int ppStart = fullString.indexOf("[", tosEnd) - 2;
		int ppEnd = fullString.indexOf("]", ppStart) - 3;
		// Clean the string
		String cleanString = fullString.replace("[", "").replace("]", "");
		SpannableString string = new SpannableString(cleanString);
		string.setSpan(new BannerFirstLinkSpan(this), tosStart, tosEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new BannerSecondLinkSpan(this), ppStart, ppEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Assign the new string and make clickable
		subscribeBannerText.setText(string);
		subscribeBannerText.setMovementMethod(LinkMovementMethod.getInstance());

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Stops what the training uses. The session is flagged for reload, its distance saved, timers
	 * and background tasks cancelled, the session paused unless already paused, and the player and
	 * every device stopped. A timer runs the session's release task after one second, and cast
	 * discovery, the ANT helper, the animator and any auto-finish are stopped.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		Adjust.onPause();
		activityPaused = true;
		videoView.setKeepScreenOn(false);

		if (menuController != null) {
			menuController.hideWarning();
		}
		PlayController session = this.session;
		boolean finishing = isFinishing();

		// A negative profile id marks the session as having no profile.
		if (session.deviceManager.profileId < 0L) {
			session.noProfile = true;
		}

		session.needsReload = true;
		session.activeCount--;

		session.lastDistance = Math.round(session.stats.distance);
		new StringBuilder("onPause mTD=").append(session.lastDistance);

		// Release the timers...
		if (session.ghostTimer != null) {
			session.ghostTimer.cancel();
			session.ghostTimer = null;
		}

		if (session.videoLoadTask != null) {
			session.videoLoadTask.cancel(true);
		}
		if (session.positionsTask != null) {
			session.positionsTask.cancel(true);
		}
		if (session.ghostsTask != null) {
			session.ghostsTask.cancel(true);
		}
		new StringBuilder("isFinishing:").append(finishing).append(" - ispaused:").append(session.isPaused)
				.append(" - pausedbyequipment:").append(session.pausedByEquipment);
		// pause is called only when neither the user nor the equipment has already paused the
		// session.
		if (!session.isPaused && !session.pausedByEquipment) {
			session.pause();
		}

		VideoPlayer player = session.player;
		player.paused = true;
		player.stopUpdates();
		player.playing = false;
		// The player is stopped by hand: the VLC player is stopped, while the platform MediaPlayer
		// is paused and marked PAUSED.
		if (VideoPlayer.useVlc()) {
			player.vlcPlayer.stop();
		} else {
			player.mediaPlayer.pause();
			player.state = VideoPlayer.State.PAUSED;
		}

		DeviceManager devices = session.deviceManager;
		if (devices.primaryDevice != null) {
			devices.primaryDevice.pauseUpdates();
		}
		DeviceManager allDevices = session.deviceManager;
		if (allDevices.primaryDevice != null) {
			allDevices.primaryDevice.stop();
		}
		if (allDevices.speedSensor != null) {
			allDevices.speedSensor.stop();
		}
		if (allDevices.cadenceSensor != null) {
			allDevices.cadenceSensor.stop();
		}
		if (allDevices.heartRateSensor != null) {
			allDevices.heartRateSensor.stop();
		}

		if (session.devicesStarted) {
			session.deviceManager.stopDevices();
		}

		if (!session.volumeLocked) {
			session.setVolume(session.volume);
		}

		new CloseVideoTask(session.video.id)
				.execute(new Void[0]);

		session.releaseResources();

		// Force the activity to release resources after a while
		session.releaseTimer = new Timer();
		session.releaseTask = session.new ReleaseTask();
		session.releaseTimer.schedule(session.releaseTask, 1000L);

		session.playing = false;

		session.isPaused = true;

		if (session.statusFuture != null) {
			session.statusFuture.cancel(true);
			session.statusFuture = null;
		}

		if (session.multiplayerGame != null) {
			session.multiplayerActive = false;
			session.multiplayerGame.stop();
		}

		// Stays true from here on, so later resumes skip setting the device listener in onResume.
		session.wasPaused = true;

		PlaySession playSession = session.playSession;
		// The session's connection stops delivering to its listener while paused.
		if (playSession.connection != null) {
			playSession.connection.listener = null;
		}

		if (castController != null) {
			CastController cast = castController;
			if (cast.mediaRouter != null) {
				cast.setDiscoveryActive(false);
			}
		}

		antAdapter.onPause();

		if (animator != null) {
			animator.cancel();
			animator.removeAllListeners();
			animator = null;
		}

		if (finishHandler != null) {
			finishHandler.removeCallbacks(finishRunnable);
			finishHandler = null;
		}
	}

	/**
	 * Rebuilds what onPause stopped: marks the session LOADING_DATA when a reload is needed,
	 * restarts devices and reports PRIMARY_CONNECTED with a start check when the primary device is
	 * connected, sets volume from the mute preference, reloads weight, resumes the player and
	 * picks the speed factor and units for the equipment type.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Adjust.onResume();
		deviceManager.setActivity(this);
		if (activityPaused) {
			activityPaused = false;
			// resumed is set only when returning from a pause with a rounded distance above 0; 0.4
			// rounds to 0 and doesn't count.
			if (Math.round(session.stats.distance) > 0) {
				resumed = true;
			}
		}

		videoView.setKeepScreenOn(true);

		if (castController != null) {
			CastController cast = castController;

			if (cast.mediaRouter != null) {
				cast.setDiscoveryActive(true);
				cast.updateRoutes();
				cast.remotePlayer.reconnect();

				if (cast.castSession != null) {
					cast.castSession.player.onResume();
				}
			}
		}

		PlayController session = this.session;

		if (session.needsReload) {
			session.setStatus(PlayController.Status.LOADING_DATA);
		}

		session.stopped = false;
		if (session.mode == PlayController.Mode.MULTIPLAYER) {
			session.multiplayerActive = true;
		}
		session.isPaused = false;

		session.audioHelper.onResume();

		session.deviceManager.startDevices();
		if (session.deviceManager.primaryDevice != null
				&& session.deviceManager.primaryDevice.connected) {
			session.setProfileStatus(
					PlayController.ProfileStatus.PRIMARY_CONNECTED);
			session.checkStart();
		}

		if (!session.wasPaused) {
			session.deviceManager
					.setDeviceListener(session.deviceListener);
		}

		session.devicesStarted = true;

		session.audioManager = (AudioManager) session.context
				.getSystemService(Context.AUDIO_SERVICE);
		// The mute preference defaults to true, so video sound starts at volume 0 unless muting
		// was turned off.
		if (PreferenceManager.getDefaultSharedPreferences(session.context).getBoolean("mute_video_sounds", true)) {
			session.volume = 0;
			session.savedVolume = 0;
		} else {
			session.volume = 1;
			session.savedVolume = 1;
		}

		session.setVolume(session.volume);

		if (session.context != null) {
			session.userWeight = (int) PreferenceManager
					.getDefaultSharedPreferences(session.context).getFloat("weightFloat",
							70.0F);
		}

		VideoPlayer player = session.player;
		player.visible = true;
		// On API 23 and newer the player is prepared again before it resumes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			player.prepare();
		}
		player.resume();
		if (session.deviceManager != null && session.deviceManager.primaryDevice != null) {
			// The speed factor is 0.25 for bikes, treadmills and stride machines and 0.16 for
			// ellipticals and rowing machines; other types keep the previous value.
			switch (session.deviceManager.primaryDevice.getEquipmentType()) {
				case TYPE_BIKE:
				case TYPE_TREADMILL:
				case TYPE_STRIDE:
					session.speedFactor = 0.25F;
					break;
				case TYPE_ELLIPTICAL:
				case TYPE_ROWING_MACHINE:
					session.speedFactor = 0.16F;
					break;
				default:
					break;
			}
		}

		antAdapter.onResume();

		DeviceHelper.EquipmentType type = this.session.deviceManager.getEquipmentType();
		new StringBuilder("equipmentType is ").append(type);
		if (type != null) {
			switch (type) {
				case TYPE_BIKE:
					cadenceUnit = UnitFormatter.getInstance()
							.getUnit(UnitFormatter.UnitType.CADENCE);
					speedUnit = UnitFormatter.getInstance()
							.getUnit(UnitFormatter.UnitType.SPEED);
					break;
				case TYPE_ELLIPTICAL:
				case TYPE_STRIDE:
				case TYPE_TREADMILL:
					cadenceUnit = UnitFormatter.getInstance()
							.getUnit(UnitFormatter.UnitType.CADENCE);
					speedUnit = UnitFormatter.getInstance()
							.getUnit(UnitFormatter.UnitType.SPEED);

					// For ellipticals, stride machines and treadmills the speed unit is replaced
					// by either the speed unit or "/" plus the distance unit, depending on the
					// formatter's display mode.
					String unit;
					if (UnitFormatter.getDisplayMode() == UnitFormatter.DisplayMode.SPEED) {
						unit = UnitFormatter.getInstance()
								.getUnit(UnitFormatter.UnitType.SPEED);
					} else {
						unit = "/"
								+ UnitFormatter.getInstance()
								.getUnit(UnitFormatter.UnitType.DISTANCE_K);
					}
					speedUnit = unit;
					break;
				case TYPE_ROWING_MACHINE:
					cadenceUnit = UnitFormatter.getInstance()
							.getUnit(UnitFormatter.UnitType.CADENCE);
					speedUnit = UnitFormatter.getInstance()
							.getUnit(UnitFormatter.UnitType.SPEED_ROWING);
					break;
				default:
					break;
			}

			// The speed unit label is set only when an equipment type is known; without one the
			// cadence and speed units keep their previous values.
			speedUnitText.setText(speedUnit);
		}
	}

	/**
	 * Devices are reloaded when request 0 or 13 returns result 1; result 5 from any request opens
	 * the equipment data screen and closes this one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		new StringBuilder("requestCode ").append(requestCode).append(" resultCode ").append(resultCode)
				.append(" data ").append(data);
		if ((requestCode == 0 || requestCode == 13)
				&& resultCode == 1
				&& session != null) {
			session.reloadDevices();
		}
		if (resultCode == 5) {
			Intent equipmentData = new Intent(this,
					EquipmentDataActivity.class);
			startActivity(equipmentData);
			finish();
		}
	}

	/**
	 * For BitGym devices the fragment is created once and kept, bound to the current profile and
	 * device, and added to its frame each time this runs.
	 */
	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		if (deviceManager.isBitGym()) {

			if (bitGymFragment == null) {
				bitGymFragment = (BitGymFragment) Fragment.instantiate(this, BitGymFragment.class.getName());
			}

			bitGymFragment.setDevice(deviceManager.getProfile(), (BitGymDevice) deviceManager.primaryDevice);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			bitGymLayout = (FrameLayout) findViewById(R.id.frameBitGym);
			bitGymLayout.setVisibility(View.VISIBLE);
			ft.add(R.id.frameBitGym, bitGymFragment);
			ft.commit();
		}
	}

	/**
	 * Releases the dialogs, the resistance dial, the shared gap tracker instance, the player, map
	 * references and a phone sensor device, then the session's resources and the cast player,
	 * before calling super.onDestroy.
	 */
	@Override
	protected void onDestroy()
	{
		if (menuController != null) {
			menuController.release();
		}

		if (lobbyDialog != null) {
			lobbyDialog.dismiss();
			lobbyDialog.release();
		}
		resultDialogHelper.dismiss();
		if (resistanceIndicator != null) {
			resistanceIndicator.release();
		}

		GapTracker.getInstance();
		GapTracker.instance = null;

		// Stopping threads and releasing players
		PlayController session = this.session;
		VideoPlayer player = session.player;
		player.playing = false;
		// Breaking out of this labelled block skips the surface and listener cleanup when there is
		// no player to release: no VLC library, or no MediaPlayer.
		releasePlayer:
		{
			if (VideoPlayer.useVlc()) {
				if (VideoPlayer.libVlc == null) {
					break releasePlayer;
				}
				player.vlcPlayer.stop();
				player.vlcPlayer.getVLCVout().detachViews();
				player.surfaceView = null;
				VideoPlayer.libVlc.release();
				VideoPlayer.libVlc = null;
			} else {
				if (player.mediaPlayer == null) {
					break releasePlayer;
				}
				player.mediaPlayer.stop();
				player.state = VideoPlayer.State.STOPPED;
				player.mediaPlayer.release();
				player.state = VideoPlayer.State.RELEASED;
				player.mediaPlayer = null;
			}
			if (player.surfaceHolder != null) {
				player.surfaceHolder = null;
			}
			player.completionListener = null;
			player.errorListener = null;
			player.bufferingListener = null;
			player.stopUpdates();
		}
		if (session.mapController != null) {
			MapController mapController = session.mapController;
			mapController.map = null;
			mapController.userMarker = null;
			mapController.ghostMarkers = null;
			mapController.route = null;
			mapController.startMarker = null;
			mapController.endMarker = null;
			mapController.context = null;
			mapController.listener = null;
		}

		if (session.deviceManager.primaryDevice != null
				&& session.deviceManager.primaryDevice instanceof PhoneSensorDevice) {
			((PhoneSensorDevice) session.deviceManager.primaryDevice)
					.release();
		}

		session.releaseResources();
		session.deviceManager.sessionListener = null;

		// Release cast resources if any
		if (castController != null) {
			CastController reference = castController;
			if (reference.castSession != null) {
				reference.castSession.player.onDestroy();
			}
		}

		super.onDestroy();
	}

	/**
	 * Forwards low memory to the cast session's player when one exists.
	 */
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		if (castController != null) {
			CastController reference = castController;
			if (reference.castSession != null) {
				reference.castSession.player.onLowMemory();
			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		if (!Utils.isTrackingDisabled(this)) {
			ScreenTracker.getInstance((Context) this).onActivityStart(this);
		}
	}

	/**
	 * Dismisses the cast presentation when the activity stops and reports the stop to screen
	 * tracking unless tracking is disabled.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();

		if (castController != null) {
			CastController reference = castController;
			if (reference.presentation != null) {
				reference.presentation.dismiss();
				reference.presentation = null;
			}
		}

		if (!Utils.isTrackingDisabled(this)) {
			ScreenTracker.getInstance((Context) this).onActivityStop();
		}
	}

	/**
	 * Up and pause behave alike: with training time above 0 the session pauses behind the dialog,
	 * otherwise the activity closes. The profile item opens the profile list with request code 13,
	 * so a result of 1 reloads devices in onActivityResult.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		int id = item.getItemId();
		int duration = session.getTrainingTime();
		if (id == android.R.id.home) {
			if (duration > 0) {
				pauseSession();
			} else {
				finish();
			}
		} else if (id == R.id.manageProfile) {
			Intent intent = new Intent(this, ProfileListActivity.class);
			intent.putExtra("ProfileId", deviceManager.profileId);
			startActivityForResult(intent, 13);
		} else if (id == R.id.pause) {
			if (duration > 0) {
				pauseSession();
			} else {
				finish();
			}
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Builds a new menu controller for each inflated menu and sets the profile icon from the
	 * device state; when connected the item is hidden, and the disconnect callbacks show it again.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.play, menu);
		// Init menu controller
		menuController = new MenuController(this, menu);
		profileMenuItem = menu.findItem(R.id.manageProfile);
		// Manage wave connection
		if (!deviceManager.isProfileValid()) {
			if (profileMenuItem != null) {
				profileMenuItem.setIcon(R.drawable.ic_menu_primary_wave_error);
			}
		} else if (deviceManager.isConnected()) {
			profileMenuItem
					.setIcon(R.drawable.ic_menu_primary_wave_connected);
			profileMenuItem.setVisible(false);
		}
		pauseMenuItem = menu.findItem(R.id.pause);

		if (castController != null) {
			CastController reference = castController;

			if (Utils.isCastSupported()) {
				MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat
						.getActionProvider(menu
								.findItem(R.id.menu_media_route));
				mediaRouteActionProvider
						.setRouteSelector(reference.routeSelector);
			}
		}
		return true;
	}

	/**
	 * With training time above 0 Back only pauses; with none the default Back runs and the session
	 * stops.
	 */
	@Override
	public void onBackPressed()
	{
		if (session.getTrainingTime() > 0) {
			pauseSession();
		} else {
			super.onBackPressed();
			session.stop();
		}
	}

	/**
	 * Handles rotation in place: the device manager gets this activity again, the layout is
	 * recomputed unless locked, and on phones portrait hides heart rate and cadence and shows the
	 * toolbar while landscape does the opposite.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		deviceManager.setActivity(this);

		// Update the layout
		if (!orientationLocked) {
			updateLayoutForConfig(newConfig);
		}

		// Check if we should display the extra dash bar infos
		if (isSmartphone) {
			switch (newConfig.orientation) {
				case Configuration.ORIENTATION_PORTRAIT: {
					heartRateLayout.setVisibility(View.GONE);
					cadenceLayout.setVisibility(View.GONE);
					toolbar.setVisibility(View.VISIBLE);
					break;
				}
				case Configuration.ORIENTATION_LANDSCAPE: {
					heartRateLayout.setVisibility(View.VISIBLE);
					cadenceLayout.setVisibility(View.VISIBLE);
					toolbar.setVisibility(View.GONE);
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Defers layout until the dimensions view has been measured in the target orientation. A
	 * global layout listener compares height and width: right after turning to landscape a pass
	 * may still report 1080 by 1920, which is skipped; the first pass with width above height
	 * removes the listener and applies the layout.
	 */
	private void updateLayoutForConfig(Configuration newConfig)
	{
		Configuration configuration = getResources().getConfiguration();
		if (newConfig != null) {
			configuration = newConfig;
		}
		// Make a variable final to use in the listener
		final int currentOrientation = configuration.orientation;

		dimensionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout()
					{
						int h = dimensionsLayout.getHeight();
						int w = dimensionsLayout.getWidth();

						boolean canUpdateLayout = (currentOrientation == Configuration.ORIENTATION_PORTRAIT && h > w)
								|| (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && h < w);
						new StringBuilder("canUpdateLayout ").append(canUpdateLayout)
								.append(" fullscreen ").append(fullScreen);
						if (canUpdateLayout) {
							dimensionsLayout.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
							// Check for fullscreen
							if (fullScreen && !isSmartphone
									&& currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
								// Full screen uses its own layout only on tablets in landscape;
								// phones get full-screen video from applyLayout's landscape
								// branch.
								setFullscreenLandscape(PlayActivity.this);
							} else {
								applyLayout(currentOrientation, h, w);
							}
						}
					}
				});
	}

	/**
	 * Positions every panel with explicit layout params for the orientation and measured size,
	 * then tells the session the table width, video height and button row height. It does nothing
	 * when the orientation equals the one already laid out, which is why the full-screen toggles
	 * write -2 first.
	 */
	private void applyLayout(int orientation, int h, int w)
	{
		// Restore the toolbar hidden by the fullscreen layout
		if (toolbarHidden) {
			toolbar.setVisibility(View.VISIBLE);
			toolbarHidden = false;
			if (ghostsController != null) {
				ghostsController.setFullscreen(false);
			}
		}

		new StringBuilder("updateLayout: w:").append(w)
				.append(" h:").append(h).append(" ratio:").append(videoRatio);

		int tableWidth = 0;
		int videoHeight = 0;
		if (orientation != this.orientation) {
			new StringBuilder("orientation is ").append(this.orientation);
			boolean firstLaunch = this.orientation == -1;
			this.orientation = orientation;
			// Measure elements
			positionVisualizer.measure(
					View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			int posVisHeight = positionVisualizer.getMeasuredHeight();
			buttonPageLayout.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			int buttonPagesHeight = buttonPageLayout
					.getMeasuredHeight();
			// Hide app logo
			appLogo.setVisibility(View.GONE);
			// Portrait stacks video, table, buttons and pages. With w 1080, ratio 16:9 and a 168
			// px toolbar, the video is 607 high, the table starts at 775, and each page starts
			// below the table and is h minus 775 minus the table height tall.
			if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
				videoHeight = (int) (w / videoRatio);
				// Video
				FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoLayout
						.getLayoutParams();
				videoLayoutParams.height = videoHeight;
				videoLayoutParams.width = w;
				videoLayoutParams.topMargin = toolbar.getHeight();
				videoLayoutParams.gravity = Gravity.TOP;
				videoLayout
						.setLayoutParams(videoLayoutParams);
				int left = videoView.getLeft();
				int top = videoView.getTop();
				videoView.layout(left, top, left + w, top + videoHeight);
				videoView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// Create a margin under the video
				int underslot = videoHeight + toolbar.getHeight();
				new StringBuilder("underslot is ").append(w).append(" ").append(underslot);
				// Table
				FrameLayout.LayoutParams tableLayoutParams = (FrameLayout.LayoutParams) positionVisualizer
						.getLayoutParams();
				tableLayoutParams.leftMargin = 0;
				tableLayoutParams.topMargin = underslot;
				tableLayoutParams.width = w;
				positionVisualizer
						.setLayoutParams(tableLayoutParams);
				// Buttons
				FrameLayout.LayoutParams buttonLayoutParams = (FrameLayout.LayoutParams) buttonPageLayout
						.getLayoutParams();
				buttonLayoutParams.leftMargin = 0;
				buttonLayoutParams.topMargin = videoHeight
						+ posVisHeight + toolbar.getHeight();
				buttonLayoutParams.width = w;
				buttonPageLayout.setLayoutParams(buttonLayoutParams);
				// Position all the fragments
				// Chart
				FrameLayout.LayoutParams chartLayoutLayoutParams = (FrameLayout.LayoutParams) chartLayout
						.getLayoutParams();
				int chartHeight = h - (underslot + posVisHeight);
				int topMargin = posVisHeight + underslot;
				chartLayoutLayoutParams.height = chartHeight;
				chartLayoutLayoutParams.leftMargin = 0;
				chartLayoutLayoutParams.topMargin = topMargin;
				chartLayoutLayoutParams.width = w;
				chartLayout
						.setLayoutParams(chartLayoutLayoutParams);
				// Map
				FrameLayout.LayoutParams mapLayoutParams = (FrameLayout.LayoutParams) mapFragment
						.getView().getLayoutParams();
				mapLayoutParams.height = chartHeight;
				mapLayoutParams.leftMargin = 0;
				mapLayoutParams.topMargin = topMargin;
				mapLayoutParams.width = w;
				mapFragment.getView().setLayoutParams(
						mapLayoutParams);
				// Ranking
				FrameLayout.LayoutParams rankingLayoutLayoutParams = (FrameLayout.LayoutParams) rankingLayout
						.getLayoutParams();
				rankingLayoutLayoutParams.height = chartHeight;
				rankingLayoutLayoutParams.leftMargin = 0;
				rankingLayoutLayoutParams.topMargin = topMargin;
				rankingLayoutLayoutParams.width = w;
				rankingLayout
						.setLayoutParams(rankingLayoutLayoutParams);
				// Settings
				FrameLayout.LayoutParams settingsLayoutLayoutParams = (FrameLayout.LayoutParams) settingsLayout
						.getLayoutParams();
				settingsLayoutLayoutParams.height = chartHeight;
				settingsLayoutLayoutParams.leftMargin = 0;
				settingsLayoutLayoutParams.topMargin = topMargin;
				settingsLayoutLayoutParams.width = w;
				settingsLayout
						.setLayoutParams(settingsLayoutLayoutParams);

				// In portrait the chart is an ordinary page reached through its own button.
				chartButton.setVisibility(View.VISIBLE);
				chartPage.setUserVisibleHint(false);
				if (isSmartphone) {
					// Hide extra dash data and show the toolbar
					heartRateLayout.setVisibility(View.GONE);
					cadenceLayout.setVisibility(View.GONE);
					toolbar.setVisibility(View.VISIBLE);
					// Hide the slot bar
					gapBarLayout.setVisibility(View.GONE);
					// Shift the elements to the bottom
					int bottomMargin = Utils
							.dpToPx(this, 20);
					FrameLayout.LayoutParams messageLayoutParams = (FrameLayout.LayoutParams) hoverMessageText
							.getLayoutParams();
					messageLayoutParams.bottomMargin = bottomMargin;
					hoverMessageText
							.setLayoutParams(messageLayoutParams);
					FrameLayout.LayoutParams resistanceLayoutParams = (FrameLayout.LayoutParams) resistanceTextPermanent
							.getLayoutParams();
					resistanceLayoutParams.bottomMargin = 0;
					resistanceTextPermanent
							.setLayoutParams(resistanceLayoutParams);
					if (slopeValueText != null) {
						slopeValueText.setVisibility(View.GONE);
					}
					tableLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
					positionVisualizer
							.setLayoutParams(tableLayoutParams);
					buttonLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
					buttonPageLayout
							.setLayoutParams(buttonLayoutParams);
				}

				// On first launch only the map is visible; later portrait layouts show the chart
				// again when it was the current page.
				if (firstLaunch) {
					chartLayout.setVisibility(View.INVISIBLE);
					rankingLayout.setVisibility(View.INVISIBLE);
					settingsLayout.setVisibility(View.INVISIBLE);
				} else if (currentPage == Page.CHART) {
					chartLayout.setVisibility(View.VISIBLE);
					chartPage.setUserVisibleHint(true);
				} else {
					chartLayout.setVisibility(View.INVISIBLE);
				}
				fullScreen = false;
				tableWidth = w;
			} else if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {

				// Phones in landscape give the screen to the video: the table, buttons and every
				// page are sized to 0 and full screen is set, with the gap bar shown in default or
				// multiplayer mode when not casting.
				if (isSmartphone) {
					// Hide the toolbar
					toolbar.setVisibility(View.GONE);
					FrameLayout.LayoutParams dimensionsLayoutParams = (FrameLayout.LayoutParams) dimensionsLayout
							.getLayoutParams();
					int dimensionsHeight = dimensionsLayoutParams.height;
					int dimensionsWidth = dimensionsLayoutParams.width;
					new StringBuilder("smart w : ").append(dimensionsWidth)
							.append(" / h : ").append(dimensionsHeight).append(" / top : ")
							.append(videoView.getTop());

					FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoLayout
							.getLayoutParams();
					videoLayoutParams.height = dimensionsHeight;
					videoLayoutParams.width = dimensionsWidth;
					videoLayout.setLayoutParams(new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					videoView.getLeft();
					videoView.getTop();
					videoView.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					// Show the extra dash data
					int bottomMargin = Utils.dpToPx(this, 50);
					FrameLayout.LayoutParams messageLayoutParams = (FrameLayout.LayoutParams) hoverMessageText
							.getLayoutParams();
					messageLayoutParams.bottomMargin = bottomMargin;
					hoverMessageText
							.setLayoutParams(messageLayoutParams);
					FrameLayout.LayoutParams resistanceLayoutParams = (FrameLayout.LayoutParams) resistanceTextPermanent
							.getLayoutParams();
					resistanceLayoutParams.bottomMargin = bottomMargin;
					resistanceTextPermanent
							.setLayoutParams(resistanceLayoutParams);
					if (powerText != null) {
						powerText.setVisibility(View.VISIBLE);
					}
					if (slopeValueText != null) {
						slopeValueText.setVisibility(View.VISIBLE);
					}
					// Hide all the layout elements
					FrameLayout.LayoutParams tableLayoutParams = (FrameLayout.LayoutParams) positionVisualizer
							.getLayoutParams();
					tableLayoutParams.height = 0;
					tableLayoutParams.width = 0;
					FrameLayout.LayoutParams buttonLayoutParams = (FrameLayout.LayoutParams) buttonPageLayout
							.getLayoutParams();
					buttonLayoutParams.height = 0;
					buttonLayoutParams.width = 0;
					// Chart
					FrameLayout.LayoutParams chartLayoutLayoutParams = (FrameLayout.LayoutParams) chartLayout
							.getLayoutParams();
					chartLayoutLayoutParams.height = 0;
					chartLayoutLayoutParams.width = 0;
					// Map
					FrameLayout.LayoutParams mapLayoutParams = (FrameLayout.LayoutParams) mapFragment
							.getView().getLayoutParams();
					mapLayoutParams.height = 0;
					mapLayoutParams.width = 0;
					// Ranking
					FrameLayout.LayoutParams rankingLayoutLayoutParams = (FrameLayout.LayoutParams) rankingLayout
							.getLayoutParams();
					rankingLayoutLayoutParams.height = 0;
					rankingLayoutLayoutParams.width = 0;
					// Settings
					FrameLayout.LayoutParams settingsLayoutLayoutParams = (FrameLayout.LayoutParams) settingsLayout
							.getLayoutParams();
					settingsLayoutLayoutParams.height = 0;
					settingsLayoutLayoutParams.width = 0;

					// Show the slot bar
					if ((session.mode == PlayController.Mode.DEFAULT
							|| session.mode == PlayController.Mode.MULTIPLAYER)
							&& (castController == null || !castController.casting)) {
						gapBarLayout.setVisibility(View.VISIBLE);
					}

					fullScreen = true;
					videoHeight = 0;
				} else {
					// Tablets in landscape keep a chart band at the bottom, 35% of the height,
					// with the video and table on the left at 70% of the width and pages on the
					// right. For 2560 by 1600 the chart is 560 high, the table 1792 wide and pages
					// 768 wide; the video is 1600 minus 560 minus the table height.
					FrameLayout.LayoutParams chartLayoutLayoutParams = (FrameLayout.LayoutParams) chartLayout
							.getLayoutParams();
					int chartHeight = (int) (h * 0.35);
					chartLayoutLayoutParams.height = chartHeight;
					chartLayoutLayoutParams.leftMargin = 0;
					chartLayoutLayoutParams.topMargin = h - chartHeight;
					chartLayoutLayoutParams.width = w;
					chartLayout
							.setLayoutParams(chartLayoutLayoutParams);
					// App logo
					if (appSettings.isStandaloneMode()) {
						FrameLayout.LayoutParams appLogoParams = (FrameLayout.LayoutParams) appLogo
								.getLayoutParams();
						// With a fixed logo height this places the logo's top 24 px below the top
						// of the chart band.
						appLogoParams.bottomMargin = chartLayoutLayoutParams.height
								- appLogoParams.height
								- 24;
						appLogo.setLayoutParams(appLogoParams);
						appLogo.setVisibility(View.VISIBLE);
					}
					// Update table layout
					FrameLayout.LayoutParams tableLayoutParams = (FrameLayout.LayoutParams) positionVisualizer
							.getLayoutParams();
					tableWidth = (int) (w * 0.7);
					videoHeight = h - chartHeight - posVisHeight;
					tableLayoutParams.leftMargin = 0;
					tableLayoutParams.topMargin = videoHeight;
					tableLayoutParams.width = tableWidth;
					positionVisualizer
							.setLayoutParams(tableLayoutParams);
					// Update video layout
					FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoLayout
							.getLayoutParams();
					videoLayoutParams.height = videoHeight
							- toolbar.getHeight();
					videoLayoutParams.width = tableWidth;
					videoLayoutParams.topMargin = toolbar
							.getHeight();
					videoLayoutParams.gravity = Gravity.TOP;
					videoLayout
							.setLayoutParams(videoLayoutParams);
					int left = videoView.getLeft();
					int top = videoView.getTop();
					videoView.layout(left, top, left + tableWidth, top
							+ videoHeight);
					videoView.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					// Update map layout
					FrameLayout.LayoutParams mapLayoutParams = (FrameLayout.LayoutParams) mapFragment
							.getView().getLayoutParams();
					int pageHeight = h - chartHeight - toolbar.getHeight();
					int pageWidth = w - tableWidth;
					mapLayoutParams.height = pageHeight;
					mapLayoutParams.leftMargin = tableWidth;
					mapLayoutParams.topMargin = toolbar.getHeight();
					mapLayoutParams.width = pageWidth;
					mapFragment.getView().setLayoutParams(
							mapLayoutParams);
					// Update ranking layout
					FrameLayout.LayoutParams rankingLayoutLayoutParams = (FrameLayout.LayoutParams) rankingLayout
							.getLayoutParams();
					rankingLayoutLayoutParams.height = pageHeight;
					rankingLayoutLayoutParams.leftMargin = tableWidth;
					rankingLayoutLayoutParams.topMargin = toolbar
							.getHeight();
					rankingLayoutLayoutParams.width = pageWidth;
					rankingLayout
							.setLayoutParams(rankingLayoutLayoutParams);
					// Update settings layout
					FrameLayout.LayoutParams settingsLayoutLayoutParams = (FrameLayout.LayoutParams) settingsLayout
							.getLayoutParams();
					settingsLayoutLayoutParams.height = pageHeight;
					settingsLayoutLayoutParams.leftMargin = tableWidth;
					settingsLayoutLayoutParams.topMargin = toolbar
							.getHeight();
					settingsLayoutLayoutParams.width = pageWidth;
					settingsLayout
							.setLayoutParams(settingsLayoutLayoutParams);
					// Position the buttons above the chart
					FrameLayout.LayoutParams buttonLayoutParams = (FrameLayout.LayoutParams) buttonPageLayout
							.getLayoutParams();
					buttonLayoutParams.leftMargin = tableWidth;
					// The buttons sit at the bottom of the page panel: their top is the panel's
					// bottom, page height plus toolbar, minus the row height.
					buttonLayoutParams.topMargin = pageHeight
							+ toolbar.getHeight()
							- buttonPagesHeight;
					buttonLayoutParams.width = pageWidth;
					buttonPageLayout
							.setLayoutParams(buttonLayoutParams);

					// The chart is always visible here, so its button is hidden, and when the
					// chart was the current page the map is selected instead.
					chartButton.setVisibility(View.GONE);
					chartPage.setUserVisibleHint(true);
					// Show the chart
					chartLayout.setVisibility(View.VISIBLE);
					if (firstLaunch) {
						rankingLayout.setVisibility(View.INVISIBLE);
						settingsLayout.setVisibility(View.INVISIBLE);
					} else if (currentPage == Page.CHART) {
						onChangePage(findViewById(R.id.showMap));
					}
					fullScreen = false;
				}
			}

			// Reached only when the orientation changed; phone landscape reports a video height of
			// 0, portrait a table width equal to the screen width.
			session.updateLayout(
					orientation, tableWidth, videoHeight, buttonPagesHeight, castController != null
							&& castController.casting);
		}
	}

	/**
	 * Switches the visible page. In landscape the chart panel is left alone because it is a fixed
	 * band there; in portrait it is hidden for every page but the chart. The session is then asked
	 * to refresh with -1.
	 */
	private void showPage(int page)
	{
		if (currentPage != page) {
			currentPage = page;
			mapFragment.setUserVisibleHint(true);
			if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
				chartPage.setUserVisibleHint(false);
			}
			switch (currentPage) {
				case Page.CHART:
					// Show the chart
					chartLayout.setVisibility(View.VISIBLE);
					rankingLayout.setVisibility(View.INVISIBLE);
					settingsLayout.setVisibility(View.INVISIBLE);
					mapFragment.getView().setVisibility(View.INVISIBLE);
					chartPage.setUserVisibleHint(true);
					break;
				case Page.RANKING:
					if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
						chartLayout.setVisibility(View.INVISIBLE);
					}
					rankingLayout.setVisibility(View.VISIBLE);
					// The ranking page is told the session mode each time it is shown.
					rankingFragment.setMode(session.mode);
					settingsLayout.setVisibility(View.INVISIBLE);
					mapFragment.getView().setVisibility(View.INVISIBLE);
					rankingFragment.setUserVisibleHint(true);
					break;
				case Page.MAP:
					if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
						chartLayout.setVisibility(View.INVISIBLE);
					}
					rankingLayout.setVisibility(View.INVISIBLE);
					settingsLayout.setVisibility(View.INVISIBLE);
					mapFragment.getView().setVisibility(View.VISIBLE);
					mapFragment.setUserVisibleHint(true);
					break;
				case Page.SETTINGS:
					if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
						chartLayout.setVisibility(View.INVISIBLE);
					}
					rankingLayout.setVisibility(View.INVISIBLE);
					mapFragment.getView().setVisibility(View.INVISIBLE);
					settingsLayout.setVisibility(View.VISIBLE);
					settingsFragment.setUserVisibleHint(true);
					break;
				default:
					break;
			}
			session.refreshPage(-1);
		}
	}

	/**
	 * Shows the pause and full-screen overlays on tablets in landscape once some distance exists,
	 * on API 23 and up. They fade in over 600 ms and ControlsFadeTask runs after 3 seconds; a
	 * click while they are shown only clears their animations.
	 */
	public void onPlayerClicked()
	{
		// On tablets in landscape, once the training has started,
		// we show the fullscreen controls.
		if (!isSmartphone
				&& orientation == Configuration.ORIENTATION_LANDSCAPE
				&& Math.round(session.stats.distance) > 0
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (controlsVisible == false) {
				pauseImage.setAlpha(0.0F);
				fullScreenImage.setAlpha(0.0F);
				pauseImage.setVisibility(View.VISIBLE);
				fullScreenImage.setVisibility(View.VISIBLE);
				pauseImage.animate().alpha(1.0F).setDuration(600L).setListener(null);
				fullScreenImage.animate().alpha(1.0F).setDuration(600L)
						.setListener(null);
				controlsVisible = true;
				new Handler().postDelayed(new ControlsFadeTask(this), 3000L);
			} else {
				pauseImage.clearAnimation();
				fullScreenImage.clearAnimation();
			}
		}
	}

	/**
	 * Unlike Back, this decides on rounded distance rather than training time: with distance it
	 * pauses behind the dialog, otherwise it leaves through the default Back handling and stops
	 * the session.
	 */
	public void onPauseClicked(View view)
	{
		pauseImage.setVisibility(View.GONE);
		fullScreenImage.setVisibility(View.GONE);

		// Pause or exit the session
		if (Math.round(session.stats.distance) > 0) {
			pauseSession();
		} else {
			super.onBackPressed();
			session.stop();
		}
	}

	/**
	 * Leaving full screen writes -2 to orientation so applyLayout treats the next pass as a change
	 * and rebuilds the normal layout; entering it relies on updateLayoutForConfig calling
	 * setFullscreenLandscape.
	 */
	public void onFullScreenClicked(View view)
	{
		pauseImage.setVisibility(View.GONE);
		fullScreenImage.setVisibility(View.GONE);
		pauseImage.clearAnimation();
		fullScreenImage.clearAnimation();

		// Reset layout
		if (fullScreen) {
			orientation = -2;
		}
		fullScreen = !fullScreen;
		updateLayoutForConfig(null);
	}

	/**
	 * Every sibling button is unselected and dimmed to alpha 120, then the pressed one is selected
	 * and drawn at 255, so one button in the row looks active.
	 */
	public void onChangePage(View view)
	{
		// Activate the corresponding page
		int id = view.getId();
		if (id == R.id.showMap) {
			showPage(Page.MAP);
		} else if (id == R.id.showChart) {
			showPage(Page.CHART);
		} else if (id == R.id.rankingButton) {
			showPage(Page.RANKING);
		} else if (id == R.id.showSettings) {
			showPage(Page.SETTINGS);
		}
		// Update visual
		LinearLayout parent = (LinearLayout) view.getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			v.setSelected(false);
			v.setBackgroundColor(getResources().getColor(R.color.playButtonOff));
			v.getBackground().setAlpha(dimAlpha);
		}
		view.setSelected(true);
		view.setBackgroundColor(getResources().getColor(R.color.playButtonOn));
		view.getBackground().setAlpha(maxAlpha);
	}

	/**
	 * Sets the hover message from any thread; null hides it. With autohide the text is hidden
	 * after the delay only if it still equals the current message, so a newer message shown
	 * meanwhile stays. The same message, or the hide, is mirrored to the cast view when it exists.
	 */
	void showMessage(String message, final boolean autohide, final int delay)
	{
		currentMessage = message;
		if (currentMessage != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					hoverMessageText.setVisibility(View.VISIBLE);
					hoverMessageText.setText(currentMessage);
					if (autohide) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run()
							{
								// We only hide the message if it didn't change
								// from the time we set it to show
								if (hoverMessageText.getText().equals(
										currentMessage)) {
									hoverMessageText
											.setVisibility(View.GONE);
									currentMessage = null;
								}
							}
						}, delay);
					}
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					hoverMessageText.setVisibility(View.GONE);
				}
			});
		}

		if (castController != null) {
			CastController reference = castController;
			String castMessage = currentMessage;
			reference.message = castMessage;

			if (reference.messageView != null) {
				if (castMessage != null) {
					((Activity) reference.context).runOnUiThread(
							new CastShowMessageRunnable(reference, castMessage,
									autohide));
				} else {
					((Activity) reference.context).runOnUiThread(
							new CastHideMessageRunnable(reference));
				}
			}
		}
	}

	/**
	 * Builds the overlays for default and multiplayer modes. The gap bar controller needs a
	 * primary device for its equipment type and uses the video duration; ghost avatars are built
	 * only when not casting, and the gap bar is shown on tablets or outside portrait.
	 */
	private void setupMultiplayerViews()
	{
		if (deviceManager.primaryDevice != null && gapBarLayout != null
				&& (session.mode == PlayController.Mode.MULTIPLAYER
				|| session.mode == PlayController.Mode.DEFAULT)) {
			gapBarController = new GapBarController(this,
					gapBarLayout, video.duration,
					deviceManager.primaryDevice.getEquipmentType(), false);
		}
		if ((session.mode == PlayController.Mode.MULTIPLAYER
				|| session.mode == PlayController.Mode.DEFAULT)
				&& (castController == null || !castController.casting)) {
			ghostsController = new GhostAvatarsController(this,
					ghostsAvatarsLayout);
			ghostsAvatarsLayout
					.setVisibility(View.VISIBLE);
			if ((!isSmartphone
					|| getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
					&& (castController == null || !castController.casting)) {
				gapBarLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The session is paused first; the dialog then reads its totals.
	 */
	private void pauseSession()
	{
		session.pause();
		showSessionDialog(true);
	}

	/**
	 * Builds the pause or completion dialog on the UI thread from one layout, fills duration,
	 * distance, average speed, calories and average power from the session, and wires the buttons
	 * for each case. It can't be cancelled, so its buttons are the only way out, and in standalone
	 * mode it also starts the 30-second auto-finish.
	 */
	private void showSessionDialog(final boolean paused)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						PlayActivity.this);
				final View layout = LayoutInflater.from(PlayActivity.this)
						.inflate(R.layout.dialog_pause_session_showcase, null);
				if (paused) {
					((TextView) layout
							.findViewById(R.id.tvDialogTrainingPausedTitle))
							.setVisibility(View.VISIBLE);
					((TextView) layout
							.findViewById(R.id.tvDialogTrainingPausedMessage))
							.setVisibility(View.VISIBLE);
				} else {
					// On completion the device's slope feature is reset to 0.
					if (deviceManager.emulatedDistance != 0.0F) {
						getApplication();
						float distance = deviceManager.emulatedDistance;
					}
					if (deviceManager.primaryDevice != null) {
						deviceManager.primaryDevice
								.setFeature(DeviceHelper.Feature.FEATURE_SLOPE,
										0.0F);
					}
					((TextView) layout
							.findViewById(R.id.tvDialogTrainingCompleteTitle))
							.setVisibility(View.VISIBLE);
					((TextView) layout
							.findViewById(R.id.tvDialogTrainingCompleteMessage))
							.setVisibility(View.VISIBLE);
				}

				TextView tvSummaryDuration = (TextView) layout
						.findViewById(R.id.tvSummaryDuration);
				tvSummaryDuration.setText(Utils.formatDuration(
						session.stats.getTime(), ":"));

				TextView tvSummaryDistance = (TextView) layout
						.findViewById(R.id.tvSummaryDistance);
				TextView tvSummaryDistanceUnit = (TextView) layout
						.findViewById(R.id.tvSummaryDistanceUnit);

				// Show distance
				int distance = Math
						.round(session.stats.distance);
				// A rounded distance of -1 leaves the layout's default distance text.
				if (distance != -1) {
					tvSummaryDistance.setText(UnitFormatter.getInstance()
							.formatDistance(distance, true));
					tvSummaryDistanceUnit.setText(UnitFormatter.getInstance()
							.getDistanceUnit(distance));
				}

				TextView tvSummaryAvgSpeed = (TextView) layout
						.findViewById(R.id.tvSummaryAvgSpeed);

				// For example a total distance of 6000 over a duration of 1200 gives 5, times 3.6
				// is 18.
				PlayController currentSession = session;
				// Average speed in km/h is total distance over duration, or 0 when the duration is 0.
				tvSummaryAvgSpeed.setText(UnitFormatter.getInstance()
						.formatSpeed(currentSession.getDuration() > 0
								? currentSession.totalDistance / currentSession.getDuration() * 3.6F : 0.0F, true));

				// Calories
				TextView tvSummaryTotalKinos = (TextView) layout
						.findViewById(R.id.tvSummaryTotalKinos);
				tvSummaryTotalKinos.setText(String.valueOf(session
						.getKinos()));

				// watts
				TextView tvSummaryWatts = (TextView) layout
						.findViewById(R.id.tvSummaryAvgWatts);
				tvSummaryWatts.setText(String.valueOf(session
						.getAveragePower()));

				if (!isFinishing()) {
					sessionDialog = builder.setView(layout).setCancelable(false)
							.create();
					if (sessionDialog.getWindow() != null) {
						sessionDialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
					}
					Button resumeButton = (Button) layout
							.findViewById(R.id.sessionPauseDialogResumeButton);
					Button exitButton = (Button) layout
							.findViewById(R.id.sessionPauseDialogExitButton);
					Button restartButton = (Button) layout
							.findViewById(R.id.sessionPauseDialogRestartButton);

					if (appSettings.isStandaloneMode()) {
						scheduleAutoFinish(PlayActivity.this);
					}
					// Show the dialog
					if (!paused) {
						// On completion the first button starts as a grey loading label until
						// onActivitySaved turns it into the details button, which returns result 5
						// with the saved activity id and video title. Exit finishes, and restart,
						// when play-again is enabled, marks the shared helper to replay this video
						// before finishing.
						resumeButton.setText(getBaseContext().getResources()
								.getString(R.string.dialog_activity_finish_loading));
						resumeButton.setTextColor(Color.GRAY);
						final Intent intent = new Intent();
						intent.putExtra("activityDetailsIntId",
								session.activityResult.id);
						intent.putExtra("activityDetailsVideoTitle",
								video.title);
						resumeButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								setResult(5, intent);
								finish();
							}
						});

						exitButton
								.setText(getString(R.string.dialog_training_complete_back_to_video_list));
						exitButton
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v)
									{
										finish();
									}
								});

						PlayActivityHelper helper = sessionHelper;
						if (PlayActivityHelper
								.isPlayAgainEnabled(getBaseContext())) {
							restartButton.setVisibility(View.VISIBLE);
							restartButton
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v)
										{
											// Ask the player to play the video again
											PlayActivityHelper playAgainHelper = sessionHelper;
											Video currentVideo = video;
											playAgainHelper.playAgain = true;
											playAgainHelper.playAgainVideo = currentVideo;
											finish();
										}
									});
						}
					} else {
						// Resume dismisses the dialog, cancels the auto-finish, reopens the start
						// modal if the equipment still needs starting, and resumes only when no
						// equipment start is needed or the equipment is ready; otherwise the
						// session is only marked unpaused and user-resumed.
						resumeButton.setText(getString(R.string.session_pause_dialog_resume));
						resumeButton
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v)
									{
										sessionDialog.dismiss();
										if (finishHandler != null) {
											finishHandler.removeCallbacks(finishRunnable);
											finishHandler = null;
										}
										if (session.needsEquipmentStart() && !session.isEquipmentStarted()) {
											showStartModal(PlayActivity.this);
										}

										PlayController currentSession = session;
										currentSession.userResumed = true;
										currentSession.isPaused = false;
										if (!currentSession.needsEquipmentStart()
												|| (currentSession.needsEquipmentStart() && currentSession.equipmentReady)) {
											currentSession.resume();
										}
									}
								});

						exitButton.setText(getString(R.string.session_pause_dialog_exit));
						exitButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								// Exit stops the session before finishing.
								session.stop();
								finish();
							}
						});
					}
					sessionDialog.show();
				}
			}
		});
	}

	/**
	 * Acts only while the lobby dialog is open: it closes and releases the lobby, marks
	 * multiplayer started, sets READY_TO_START and schedules StartCheckTask every second from now,
	 * which onPause cancels. A second call finds no lobby and does nothing.
	 */
	public final void startTraining()
	{
		if (lobbyDialog != null) {
			lobbyDialog.dismiss();
			lobbyDialog.release();
			lobbyDialog = null;

			PlayController session = this.session;
			session.multiplayerStarted = true;
			session.setStatus(PlayController.Status.READY_TO_START);

			session.statusFuture = session.scheduler
					.scheduleAtFixedRate(
							new StartCheckTask(session), 0L, 1L,
							TimeUnit.SECONDS);
		}
	}

	/**
	 * Applies the tablet full-screen layout, only when the stored orientation is landscape on a
	 * tablet. In full screen every panel is sized to 0 and the video is letterboxed; otherwise
	 * orientation is set to -2 and applyLayout rebuilds the normal landscape layout.
	 */
	static void setFullscreenLandscape(PlayActivity activity)
	{
		new StringBuilder("setVideoFullscreenLandscape orientation ").append(activity.orientation)
				.append(" smartphone ").append(activity.isSmartphone)
				.append(" isfullscreen ").append(activity.fullScreen);
		new StringBuilder("updateLayout setfull ").append(activity.orientation == Configuration.ORIENTATION_LANDSCAPE ? "land" : "portrait")
				.append(" issmartphone ").append(activity.isSmartphone);
		if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE && !activity.isSmartphone) {
			activity.toolbar.setVisibility(View.GONE);
			activity.toolbarHidden = true;
			if (activity.ghostsController != null) {
				activity.ghostsController.setFullscreen(true);
			}
			Point point = new Point();
			Display defaultDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			int y;
			int x;
			// From API 17 the width is the real display width including system decorations, while
			// the height comes from getSize, which excludes them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				defaultDisplay.getRealSize(point);
				x = point.x;
				defaultDisplay.getSize(point);
				y = point.y;
			} else {
				defaultDisplay.getSize(point);
				x = point.x;
				y = point.y;
			}
			activity.positionVisualizer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			activity.buttonPageLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			new StringBuilder("updateLayout setfull isfull ").append(activity.fullScreen);
			if (activity.fullScreen) {
				FrameLayout.LayoutParams chartParams = (FrameLayout.LayoutParams) activity.chartLayout.getLayoutParams();
				chartParams.height = 0;
				chartParams.leftMargin = 0;
				chartParams.topMargin = 0;
				chartParams.width = 0;
				activity.chartLayout.setLayoutParams(chartParams);
				FrameLayout.LayoutParams tableParams = (FrameLayout.LayoutParams) activity.positionVisualizer.getLayoutParams();
				tableParams.leftMargin = 0;
				tableParams.topMargin = 0;
				tableParams.width = 0;
				activity.positionVisualizer.setLayoutParams(tableParams);
				float ratio = activity.videoRatio;
				float screenRatio = (float) x / y;
				ViewGroup.LayoutParams videoParams = activity.videoView.getLayoutParams();
				// For a 2560 by 1600 area, ratio 1.6, a 16:9 video is wider and its height becomes
				// about 1440; a 4:3 video is narrower and its width becomes 2133. Equal ratios
				// keep the full area.
				if (ratio < screenRatio) {
					// Black bands left and right
					x = (int) (ratio * y);
				} else if (ratio > screenRatio) {
					// Black bands above and below
					y = (int) (x / ratio);
				}
				videoParams.width = x;
				videoParams.height = y;
				activity.session.player.setVideoSize(x, y);
				FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) activity.videoLayout.getLayoutParams();
				videoLayoutParams.height = y;
				videoLayoutParams.width = x;
				videoLayoutParams.gravity = Gravity.CENTER;
				videoLayoutParams.topMargin = 0;
				activity.videoLayout.setLayoutParams(videoLayoutParams);
				activity.videoView.setLayoutParams(videoParams);
				FrameLayout.LayoutParams mapParams = (FrameLayout.LayoutParams) activity.mapFragment.getView()
						.getLayoutParams();
				mapParams.height = 0;
				mapParams.leftMargin = 0;
				mapParams.topMargin = 0;
				mapParams.width = 0;
				activity.mapFragment.getView().setLayoutParams(mapParams);
				FrameLayout.LayoutParams rankingParams = (FrameLayout.LayoutParams) activity.rankingLayout.getLayoutParams();
				rankingParams.height = 0;
				rankingParams.leftMargin = 0;
				rankingParams.topMargin = 0;
				rankingParams.width = 0;
				activity.rankingLayout.setLayoutParams(rankingParams);
				FrameLayout.LayoutParams settingsParams = (FrameLayout.LayoutParams) activity.settingsLayout.getLayoutParams();
				settingsParams.height = 0;
				settingsParams.leftMargin = 0;
				settingsParams.topMargin = 0;
				settingsParams.width = 0;
				activity.settingsLayout.setLayoutParams(settingsParams);
				FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) activity.buttonPageLayout.getLayoutParams();
				buttonParams.leftMargin = 0;
				buttonParams.topMargin = 0;
				buttonParams.width = 0;
				activity.buttonPageLayout.setLayoutParams(buttonParams);
				activity.chartButton.setVisibility(View.GONE);
				activity.chartPage.setUserVisibleHint(true);
				activity.chartLayout.setVisibility(View.VISIBLE);
				// The session receives the letterboxed size as table width and video height, with
				// no button row.
				activity.session.updateLayout(Configuration.ORIENTATION_LANDSCAPE, x, y, 0,
						activity.castController != null && activity.castController.casting);
			} else {
				activity.orientation = -2;
				activity.applyLayout(Configuration.ORIENTATION_LANDSCAPE, y, x);
			}
		}
	}

	// Pages tags
	static final class Page
	{
		/**
		 * Page ids stored in currentPage and matched by showPage; they start at 1.
		 */
		public static final int CHART = 1;
		public static final int RANKING = 2;
		public static final int MAP = 3;
		public static final int SETTINGS = 4;
		private static final int[] VALUES = new int[] { CHART, RANKING, MAP, SETTINGS };

		/**
		 * Returns a copy so callers can't change the shared array.
		 */
		public static int[] getValues()
		{
			return VALUES.clone();
		}

		protected Page()
		{
		}
	}
}
