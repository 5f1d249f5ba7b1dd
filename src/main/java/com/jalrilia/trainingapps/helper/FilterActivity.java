/*
 * Lets the user edit list filters that are kept in the default SharedPreferences, then returns to
 * the caller with result code 666. The intent extra "filter_extra_key" picks one of four modes.
 * onCreate shows that mode's panel and fills its widgets from preferences. onClick reads the
 * widgets back, writes them along with a "..._button_filtered" flag that is false only when every
 * checked setting sits at its default, and finishes; the toolbar reset item writes defaults and
 * finishes the same way. Range bars hold positions 0 to 100, which convertSliderValue maps on a
 * log scale to the real values stored, using the bounds in SliderRange, while views come through
 * the lazy findCachedView cache.
 */
package com.jalrilia.trainingapps.helper;

import kotlin.collections.CollectionsKt;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ColorIds;
import unnamed.LanguageCallback;
import unnamed.LanguageObject;
import unnamed.StringHelpers;
import unnamed.ViewIds;
import unnamed.RunPaceFormatter;
import unnamed.LanguagesLoader;
import unnamed.RangeChangeListener;
import kotlin.NoWhenBranchMatchedException;
import unnamed.QualitySeekListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PreferenceUtils;
import unnamed.ApplicationParams;

/**
 * Every handler switches on filterType the same way. "playlists_coaching_filter" shows no panel,
 * and a click or reset in that mode neither saves nor finishes. The activity itself is the click
 * listener of the show-results button.
 */
public final class FilterActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Set once from the intent in onCreate. onClick and onOptionsItemSelected switch on it again, so
   * it must equal one of the four handled strings for anything to be saved.
   */
  public String filterType;
  /**
   * Assigned in onCreate before any widget is filled; every read and write of filter settings in
   * this class goes through it.
   */
  public SharedPreferences preferences;
  /**
   * The five log-scale bars hold positions 0 to 100, not real values. They are assigned only in
   * the "video_filter" branch of onCreate, and only the "video_filter" path of onClick reads them.
   */
  public CrystalRangeSeekbar durationSeekBar;
  public CrystalRangeSeekbar distanceSeekBar;
  public CrystalRangeSeekbar speedSeekBar;
  public CrystalRangeSeekbar powerSeekBar;
  public CrystalRangeSeekbar slopeSeekBar;
  /**
   * Unlike the other bars, difficulty runs from 1 to 5 and its selected values are stored as ints
   * with no log conversion.
   */
  public CrystalRangeSeekbar difficultySeekBar;
  /**
   * Filled by languagesCallback in delivery order. The spinner shows a prompt at position 0, so
   * spinner position p matches languages.get(p - 1).
   */
  public List<LanguageObject> languages = new ArrayList<LanguageObject>();
  /**
   * Built from the language names once they load; the prompt string is inserted at its index 0.
   */
  public ArrayAdapter<String> spinnerArrayAdapter;

  @Override
  @SuppressLint("SourceLockedOrientationActivity")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // All panels share this layout, and each mode only makes its own ScrollView visible.
    setContentView(R.layout.activity_filter);

    // Phones are locked to portrait, while a true is_tablet resource leaves rotation free.
    if(!this.getResources().getBoolean(R.bool.is_tablet)) {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // The toolbar becomes the action bar with a back arrow, which ends up in onSupportNavigateUp.
    Toolbar toolbar = this.findViewById(ViewIds.toolbar);
    this.setSupportActionBar(toolbar);

    if(this.getSupportActionBar() != null) {
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

    this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

    // A missing extra leaves type null, and a switch on a null String throws NullPointerException,
    // so callers must pass one of the mode strings.
    String type = this.getIntent().getStringExtra("filter_extra_key");
    assert type != null;
    this.filterType = type;

    // Each case restores its own widgets. Keys and defaults here must match the ones onClick and
    // the reset item write, or a saved filter would not be shown back.
    switch(this.filterType) {
      case "video_filter":
        ScrollView videosFilter = (ScrollView) this.findCachedView(ViewIds.videosFilter);
        if(videosFilter != null) {
          videosFilter.setVisibility(View.VISIBLE);
        }
        // Only the bounds and defaults of these ranges are used here, to turn stored real values
        // into bar positions.
        SliderRange duration = SliderRange.DURATION;
        SliderRange distance = SliderRange.DISTANCE;
        SliderRange speed = SliderRange.SPEED;
        SliderRange power = SliderRange.POWER;
        SliderRange slope = SliderRange.SLOPE;
        // A missing key falls back to "latest". An unknown stored value checks no radio, and
        // onClick then saves "latest" because none is checked.
        String orderBy = this.preferences.getString("filter_order_by", "latest");

        if(orderBy != null) {
          switch(orderBy) {
            case "latest":
              // The strings in these cases are the same ones onClick writes for each radio.
              RadioButton orderByRecent = (RadioButton) this.findCachedView(ViewIds.orderByRecent);
              assert orderByRecent != null;
              orderByRecent.setChecked(true);
              break;
            case "popular":
              RadioButton orderByPopularity = (RadioButton) this.findCachedView(ViewIds.orderByPopularity);
              assert orderByPopularity != null;
              orderByPopularity.setChecked(true);
              break;
            case "distanceAsc":
              RadioButton orderByDistance = (RadioButton) this.findCachedView(ViewIds.orderByDistance);
              assert orderByDistance != null;
              orderByDistance.setChecked(true);
              break;
            case "durationAsc":
              RadioButton orderByDuration = (RadioButton) this.findCachedView(ViewIds.orderByDuration);
              assert orderByDuration != null;
              orderByDuration.setChecked(true);
              break;
            default: {
            }
          }
        }

        // Google Play builds hide the whole training-type block, including all three sport boxes;
        // other builds with hasLimitedSports hide only running. Hidden boxes are still set from
        // preferences below and still saved by onClick.
        if(ApplicationParams.getInstance().isGooglePlayVersion()) {
          View separator1 = this.findCachedView(ViewIds.separator1);
          if (separator1 != null) {
            separator1.setVisibility(View.GONE);
          }
          TextView filterTrainingTypeTitle = (TextView) this.findCachedView(ViewIds.filterTrainingTypeTitle);
          if (filterTrainingTypeTitle != null) {
            filterTrainingTypeTitle.setVisibility(View.GONE);
          }
          CheckBox trainingTypeCycling = (CheckBox) this.findCachedView(ViewIds.trainingTypeCycling);
          if (trainingTypeCycling != null) {
            trainingTypeCycling.setVisibility(View.GONE);
          }
          CheckBox trainingTypeRunning = (CheckBox) this.findCachedView(ViewIds.trainingTypeRunning);
          if (trainingTypeRunning != null) {
            trainingTypeRunning.setVisibility(View.GONE);
          }
          CheckBox trainingTypeRowing = (CheckBox) this.findCachedView(ViewIds.trainingTypeRowing);
          if (trainingTypeRowing != null) {
            trainingTypeRowing.setVisibility(View.GONE);
          }
        } else if(StringHelpers.hasLimitedSports("ApplicationParams.getInstance()")) {
          CheckBox trainingTypeRunning = (CheckBox) this.findCachedView(ViewIds.trainingTypeRunning);
          if (trainingTypeRunning != null) {
            trainingTypeRunning.setVisibility(View.GONE);
          }
        }
        // These keys are shared with the playlist panel, so a sport choice saved in one filter
        // shows up in the other. Missing keys default to checked.
        CheckBox trainingTypeCycling = (CheckBox) this.findCachedView(ViewIds.trainingTypeCycling);
        if(trainingTypeCycling != null) {
          trainingTypeCycling.setChecked(this.preferences.getBoolean("filterSportCycling", true));
        }
        CheckBox trainingTypeRunning = (CheckBox) this.findCachedView(ViewIds.trainingTypeRunning);
        if(trainingTypeRunning != null) {
          trainingTypeRunning.setChecked(this.preferences.getBoolean("filterSportCRunning", true));
        }
        CheckBox trainingTypeRowing = (CheckBox) this.findCachedView(ViewIds.trainingTypeRowing);
        if(trainingTypeRowing != null) {
          trainingTypeRowing.setChecked(this.preferences.getBoolean("filterSportRowing", true));
        }

        ((SeekBar) this.findCachedView(ViewIds.filterSeekBarVideoQuality)).setOnSeekBarChangeListener(new QualitySeekListener(this));

        // The bar's position is taken from the stored pipe-joined quality list. The reset value
        // "good" matches no case and falls to the default, showing position 2 just like
        // "good|stabilized".
        SeekBar seekBarQuality = (SeekBar) this.findCachedView(ViewIds.filterSeekBarVideoQuality);
        String videoQuality = this.preferences.getString("filter_video_quality", "good");

        switch(videoQuality == null ? "" : videoQuality) {
          case "undefined|bad|medium|good|stabilized":
            seekBarQuality.setProgress(0);
            ((TextView) this.findCachedView(ViewIds.filterVideoQuality)).setText(this.getString(R.string.filter_quality_all));
            break;
          case "medium|good|stabilized":
            seekBarQuality.setProgress(1);
            ((TextView) this.findCachedView(ViewIds.filterVideoQuality)).setText(this.getString(R.string.filter_quality_medium));
            break;
          case "good|stabilized":
            seekBarQuality.setProgress(2);
            ((TextView) this.findCachedView(ViewIds.filterVideoQuality)).setText(this.getString(R.string.filter_quality_good));
            break;
          case "stabilized":
            seekBarQuality.setProgress(3);
            ((TextView) this.findCachedView(ViewIds.filterVideoQuality)).setText(this.getString(R.string.filter_quality_excellent));
            break;
          default:
            seekBarQuality.setProgress(2);
            ((TextView) this.findCachedView(ViewIds.filterVideoQuality)).setText(this.getString(R.string.filter_quality_good));
            break;
        }

        // Stored as 0 or 1. Any other value leaves the switch as the layout set it.
        int hideCompletedVideos = this.preferences.getInt("filter_hide_finished_videos", 0);
        switch(hideCompletedVideos) {
          case 0:
            ((Switch) this.findCachedView(ViewIds.filterHideCompletedVideosSwitch)).setChecked(false);
            break;
          case 1:
            ((Switch) this.findCachedView(ViewIds.filterHideCompletedVideosSwitch)).setChecked(true);
            break;
        }

        // Stored real values become bar positions through convertSliderValue with reversed true.
        // For DURATION the default 15.5 gives 100 * ln 15.5 / ln 180 ≈ 52.78, and the default 180
        // gives 100.
        this.durationSeekBar = this.findViewById(ViewIds.filterSeekBarDuration);
        this.durationSeekBar.setMinValue(0f);
        this.durationSeekBar.setMaxValue(100f);
        // Debug log only; it reads the same stored minimum as the line below.
        Log.d("SAMDURA", "has prefs ? " + PreferenceUtils.getDouble(this.preferences, "filter_video_duration_min", duration.defaultMinValue));

        this.durationSeekBar.setMinStartValue((float) this.convertSliderValue(duration, PreferenceUtils.getDouble(this.preferences, "filter_video_duration_min", duration.defaultMinValue), true));
        this.durationSeekBar.setMaxStartValue((float) this.convertSliderValue(duration, PreferenceUtils.getDouble(this.preferences, "filter_video_duration_max", duration.defaultMaxValue), true));

        // The first listener argument, 0 to 4 for these five bars, follows the SliderRange ordinal
        // order DURATION, DISTANCE, SPEED, POWER, SLOPE that updateRangeLabel switches on.
        // Difficulty gets 5.
        this.durationSeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener(0, this));
        // Called after the bounds and start values are set, so that they apply to the bar.
        this.durationSeekBar.apply();

        this.distanceSeekBar = this.findViewById(ViewIds.filterSeekBarDistance);
        this.distanceSeekBar.setMinValue(0f);
        this.distanceSeekBar.setMaxValue(100f);
        // A stored distance of 0 hits the under-0.2 shortcut in convertSliderValue and starts at
        // position 0, so ln 0 is never taken.
        this.distanceSeekBar.setMinStartValue((float) this.convertSliderValue(distance, PreferenceUtils.getDouble(this.preferences, "filter_video_distance_min", distance.defaultMinValue), true));
        this.distanceSeekBar.setMaxStartValue((float) this.convertSliderValue(distance, PreferenceUtils.getDouble(this.preferences, "filter_video_distance_max", distance.defaultMaxValue), true));

        this.distanceSeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener(1, this));
        this.distanceSeekBar.apply();

        this.speedSeekBar = this.findViewById(ViewIds.filterSeekBarAverageSpeed);
        this.speedSeekBar.setMinValue(0f);
        this.speedSeekBar.setMaxValue(100f);
        // Speed, power and slope fall back to minValue and maxValue, which equal their defaults in
        // SliderRange, so a fresh install matches the reset state.
        this.speedSeekBar.setMinStartValue((float) this.convertSliderValue(speed, PreferenceUtils.getDouble(this.preferences, "filter_video_avg_speed_min", speed.minValue), true));
        this.speedSeekBar.setMaxStartValue((float) this.convertSliderValue(speed, PreferenceUtils.getDouble(this.preferences, "filter_video_avg_speed_max", speed.maxValue), true));

        this.speedSeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener(2, this));
        this.speedSeekBar.apply();

        this.powerSeekBar = this.findViewById(ViewIds.filterSeekBarAverageWatt);
        this.powerSeekBar.setMinValue(0f);
        this.powerSeekBar.setMaxValue(100f);
        this.powerSeekBar.setMinStartValue((float) this.convertSliderValue(power, PreferenceUtils.getDouble(this.preferences, "filter_video_avg_power_min", power.minValue), true));
        this.powerSeekBar.setMaxStartValue((float) this.convertSliderValue(power, PreferenceUtils.getDouble(this.preferences, "filter_video_avg_power_max", power.maxValue), true));

        this.powerSeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener(3, this));
        this.powerSeekBar.apply();

        this.slopeSeekBar = this.findViewById(ViewIds.filterSeekBarPositiveSlope);
        this.slopeSeekBar.setMinValue(0f);
        this.slopeSeekBar.setMaxValue(100f);
        this.slopeSeekBar.setMinStartValue((float) this.convertSliderValue(slope, PreferenceUtils.getDouble(this.preferences, "filter_video_slope_min", slope.minValue), true));
        this.slopeSeekBar.setMaxStartValue((float) this.convertSliderValue(slope, PreferenceUtils.getDouble(this.preferences, "filter_video_slope_max", slope.maxValue), true));

        this.slopeSeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener(4, this));
        this.slopeSeekBar.apply();

        this.difficultySeekBar = this.findViewById(ViewIds.filterSeekBarDifficulty);
        this.difficultySeekBar.setMinValue(1.0F);
        this.difficultySeekBar.setMaxValue(5.0F);
        // The stored ints serve directly as positions, defaulting to the full 1 to 5 range.
        this.difficultySeekBar.setMinStartValue((float) this.preferences.getInt("filter_video_difficulty_min", 1));
        this.difficultySeekBar.setMaxStartValue((float) this.preferences.getInt("filter_video_difficulty_max", 5));

        this.difficultySeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener(5, this));
        this.difficultySeekBar.apply();
        break;
      case "videos_coaching_filter":
        ScrollView videosCoachingFilter = (ScrollView) this.findCachedView(ViewIds.videosCoachingFilter);
        if(videosCoachingFilter != null) {
          videosCoachingFilter.setVisibility(View.VISIBLE);
        }
        // With limited sports, the home trainer, elliptical and treadmill boxes are hidden and
        // forced unchecked whatever preferences hold. onClick's filtered test allows for this.
        boolean limitedSports = StringHelpers.hasLimitedSports("ApplicationParams.getInstance()");

        // Missing machine keys default to checked, which is also what the reset item writes.
        CheckBox machineTypeBike = (CheckBox) this.findCachedView(ViewIds.machineTypeBike);
        if(machineTypeBike != null) {
          machineTypeBike.setChecked(this.preferences.getBoolean("filterMachineTypeBike", true));
        }

        CheckBox machineTypeRower = (CheckBox) this.findCachedView(ViewIds.machineTypeTypeRower);
        if(machineTypeRower != null) {
          machineTypeRower.setChecked(this.preferences.getBoolean("filterMachineTypeRower", true));
        }

        CheckBox machineTypeTypeHometrainer = (CheckBox) this.findCachedView(ViewIds.machineTypeTypeHometrainer);
        if(machineTypeTypeHometrainer != null) {
          if(limitedSports) {
            machineTypeTypeHometrainer.setVisibility(View.GONE);
            machineTypeTypeHometrainer.setChecked(false);
          } else {
            machineTypeTypeHometrainer.setChecked(this.preferences.getBoolean("filterMachineTypeHometrainer", true));
          }
        }

        CheckBox machineTypeTypeElliptical = (CheckBox) this.findCachedView(ViewIds.machineTypeTypeElliptical);
        if(machineTypeTypeElliptical != null) {
          if(limitedSports) {
            machineTypeTypeElliptical.setVisibility(View.GONE);
            machineTypeTypeElliptical.setChecked(false);
          } else {
            machineTypeTypeElliptical.setChecked(this.preferences.getBoolean("filterMachineTypeElliptical", true));
          }
        }

        CheckBox machineTypeTypeTreadmill = (CheckBox) this.findCachedView(ViewIds.machineTypeTypeTreadmill);
        if(machineTypeTypeTreadmill != null) {
          if(limitedSports) {
            machineTypeTypeTreadmill.setVisibility(View.GONE);
            machineTypeTypeTreadmill.setChecked(false);
          } else {
            machineTypeTypeTreadmill.setChecked(this.preferences.getBoolean("filterMachineTypeTreadmill", true));
          }
        }

        // -1 when nothing was saved, and 0 after a reset or after saving with the prompt selected.
        // It is set before the loader starts because languagesCallback reads it to preselect the
        // spinner.
        this.languageId = this.preferences.getInt("filterLanguage", -1);
        // The loader is wired to languagesCallback, which fills and preselects the spinner once
        // languages arrive. Until then the spinner has no adapter.
        LanguagesLoader tagsLoader = new LanguagesLoader(this.languagesCallback);
        tagsLoader.createObservable();
        tagsLoader.createObserver();
        tagsLoader.subscribe();
        break;
      // No panel is made visible for this mode.
      case "playlists_coaching_filter":
        break;
      case "playlist_filter":
        ScrollView playlistsFilter = (ScrollView) this.findCachedView(ViewIds.playlistsFilter);
        if(playlistsFilter != null) {
          playlistsFilter.setVisibility(View.VISIBLE);
        }
        // These boxes use the same preference keys as the sport boxes of the video panel and
        // default to checked.
        CheckBox playlistTrainingTypeCycling = (CheckBox) this.findCachedView(ViewIds.playlistTrainingTypeCycling);
        if(playlistTrainingTypeCycling != null) {
          playlistTrainingTypeCycling.setChecked(this.preferences.getBoolean("filterSportCycling", true));
        }
        CheckBox playlistTrainingTypeRunning = (CheckBox) this.findCachedView(ViewIds.playlistTrainingTypeRunning);
        if(playlistTrainingTypeRunning != null) {
          playlistTrainingTypeRunning.setChecked(this.preferences.getBoolean("filterSportCRunning", true));
        }
        CheckBox playlistTrainingTypeRowing = (CheckBox) this.findCachedView(ViewIds.playlistTrainingTypeRowing);
        if(playlistTrainingTypeRowing != null) {
          playlistTrainingTypeRowing.setChecked(this.preferences.getBoolean("filterSportRowing", true));
        }
        break;
      // Any other mode shows no panel. The show-results button still gets its listener, but
      // onClick does nothing for it.
      default:
        break;
    }

    ((Button) this.findCachedView(ViewIds.filterShowResults)).setOnClickListener(this);
  }

  // Maps a slider position (0..100) to a value on a logarithmic scale, or back when reversed.
  public final double convertSliderValue(SliderRange sliderRange, double value, boolean reversed) {
    // minLog stays 0 when minValue is 0, which starts the scale at ln 1. Every SliderRange
    // constant has minValue 0, so every shown call runs with minLog 0.
    double minLog = 0.0;
    // Bar positions span 0 to this value.
    double mProgScale = 100.0f;

    // Inputs under 0.2 map to 0 in both directions. In the reversed direction this keeps a stored
    // 0 away from Math.log.
    if(value < 0.2) {
      return 0;
    } else if (!reversed && mProgScale - value < 0.1){
      return sliderRange.maxValue;
    }
    if (sliderRange.minValue != 0.0) {
      minLog = Math.log(sliderRange.minValue);
    }

    // This is the log-space step per position. With minLog 0, the forward result is
    // maxValue^(value / 100): for DURATION, position 50 gives sqrt(180) ≈ 13.42, and position
    // 52.78 gives back about 15.5.
    double scale = (Math.log(sliderRange.maxValue) - minLog) / mProgScale;

    // Debug log for duration only; it repeats the calculation returned below.
    if(sliderRange == SliderRange.DURATION) {
      Log.d("SAMDURA", "set value duration " + value + " reverse ? " + reversed + " calculated " + (reversed ? (Math.log(value) - minLog) / scale : Math.exp(value * scale + minLog)));
    }

    Log.d("FILTRE_VALUE", "filter value - " + value);
    // Reversed turns a real value into a position and forward does the inverse. For example, SPEED
    // 70 reversed gives 100 * ln 70 / ln 70 = 100.
    return reversed ? (Math.log(value) - minLog) / scale : Math.exp(value * scale + minLog);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning true lets the inflated menu, with its reset item, be shown.
    MenuInflater inflater = this.getMenuInflater();
    inflater.inflate(R.menu.menu_filter, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // A null item gives a null id and goes to the superclass, like any item that is not the reset
    // button.
    Integer id = item != null ? Integer.valueOf(item.getItemId()) : null;
    if (!(id != null && id.intValue() == ViewIds.toolbarReset)) {
      return super.onOptionsItemSelected(item);
    } else {
      // Each reset branch writes defaults, commits, returns 666 and finishes. The superclass call
      // after the switch still runs on the finishing activity.
      SharedPreferences.Editor editor = null;
      String orderBy;
      switch(this.filterType) {
        case "videos_coaching_filter":
          // Machine types reset to checked and the language to 0. onCreate loads 0 as languageId,
          // which leaves the prompt selected unless some language has groupId 0.
          editor = this.preferences.edit();
          editor.putBoolean("filterMachineTypeBike", true);
          editor.putBoolean("filterMachineTypeHometrainer", true);
          editor.putBoolean("filterMachineTypeTreadmill", true);
          editor.putBoolean("filterMachineTypeElliptical", true);
          editor.putBoolean("filterMachineTypeRower", true);
          editor.putInt("filterLanguage", 0);
          // Always true inside this case. A false flag tells the caller that the coaching filter
          // button is no longer active.
          if (Intrinsics.areEqual(this.filterType, "videos_coaching_filter")) {
            editor.putBoolean("filter_videos_coaching_button_filtered", false);
          }

          editor.commit();
          this.setResult(666, this.getIntent());
          this.finish();
          break;
        // Nothing is reset, and the activity stays open.
        case "playlists_coaching_filter":
          break;
        case "playlist_filter":
          // The sport keys are shared with the video filter, so resetting playlists also re-checks
          // the sport boxes of the video panel, while the videos flag is left alone.
          editor = this.preferences.edit();
          editor.putBoolean("filterSportCycling", true);
          editor.putBoolean("filterSportCRunning", true);
          editor.putBoolean("filterSportRowing", true);
          if (Intrinsics.areEqual(this.filterType, "playlist_filter")) {
            editor.putBoolean("filter_playlists_button_filtered", false);
          }

          editor.commit();
          this.setResult(666, this.getIntent());
          this.finish();
          break;
        case "video_filter":
          SliderRange duration = SliderRange.DURATION;
          SliderRange distance = SliderRange.DISTANCE;
          SliderRange speed = SliderRange.SPEED;
          SliderRange power = SliderRange.POWER;
          SliderRange slope = SliderRange.SLOPE;
          editor = this.preferences.edit();
          // orderBy becomes "latest" only when the recent radio or no radio is checked. When
          // popularity, distance or duration is checked it stays null, and putString with null
          // removes the key, so onCreate reads the "latest" default either way.
          orderBy = null;
          RadioButton orderButton = (RadioButton) this.findCachedView(ViewIds.orderByRecent);
          if (orderButton.isChecked()) {
            orderBy = "latest";
          } else {
            orderButton = (RadioButton) this.findCachedView(ViewIds.orderByPopularity);
            if (!orderButton.isChecked()) {
              orderButton = (RadioButton) this.findCachedView(ViewIds.orderByDistance);
              if (!orderButton.isChecked()) {
                orderButton = (RadioButton) this.findCachedView(ViewIds.orderByDuration);
                if (!orderButton.isChecked()) {
                  orderBy = "latest";
                }
              }
            }
          }

          editor.putString("filter_order_by", orderBy);
          editor.putBoolean("filterSportCycling", true);
          editor.putBoolean("filterSportCRunning", true);
          editor.putBoolean("filterSportRowing", true);
          // The reset quality is plain "good", which onCreate maps through its default case to
          // position 2. onClick at position 2 saves "good|stabilized" instead.
          editor.putString("filter_video_quality", "good");
          editor.putInt("filter_hide_finished_videos", 0);
          // Ranges reset to each SliderRange default. For duration that is 15.5 to 180, which
          // onCreate shows at positions of about 52.78 and 100.
          PreferenceUtils.putDouble(editor, "filter_video_duration_min", duration.defaultMinValue);
          PreferenceUtils.putDouble(editor, "filter_video_duration_max", duration.defaultMaxValue);
          PreferenceUtils.putDouble(editor, "filter_video_distance_min", distance.defaultMinValue);
          PreferenceUtils.putDouble(editor, "filter_video_distance_max", distance.defaultMaxValue);
          PreferenceUtils.putDouble(editor, "filter_video_avg_speed_min", speed.defaultMinValue);
          PreferenceUtils.putDouble(editor, "filter_video_avg_speed_max", speed.defaultMaxValue);
          PreferenceUtils.putDouble(editor, "filter_video_avg_power_min", power.defaultMinValue);
          PreferenceUtils.putDouble(editor, "filter_video_avg_power_max", power.defaultMaxValue);
          PreferenceUtils.putDouble(editor, "filter_video_slope_min", slope.defaultMinValue);
          PreferenceUtils.putDouble(editor, "filter_video_slope_max", slope.defaultMaxValue);
          // Difficulty goes back to the full 1 to 5 range, which getDifficultyFilter turns into
          // "1|2|3|4|5".
          editor.putInt("filter_video_difficulty_min", 1);
          editor.putInt("filter_video_difficulty_max", 5);
          if (Intrinsics.areEqual(this.filterType, "video_filter")) {
            editor.putBoolean("filter_videos_button_filtered", false);
          }

          editor.commit();
          this.setResult(666, this.getIntent());
          this.finish();
          break;
        default:
          break;
      }
    }

    // Also reached after a reset, so the superclass sees the reset item too.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The toolbar arrow acts as the back key, leaving without writing preferences or setting
    // result 666.
    this.onBackPressed();
    return true;
  }

  @Override
  public void onClick(View v) {
    // Debug log of the active mode.
    Log.d("FILTERS", filterType);
    switch(this.filterType) {
      case "videos_coaching_filter":
        // Position 0 is the prompt, so a real choice at position p is languages.get(p - 1). While
        // languages is still empty, the languageId loaded in onCreate is kept.
        if(((Spinner) this.findCachedView(ViewIds.spinnerLanguage)).getSelectedItemPosition() != 0 && !this.languages.isEmpty()) {
          this.languageId = this.languages.get(((Spinner) this.findCachedView(ViewIds.spinnerLanguage)).getSelectedItemPosition() - 1).groupId;
        }

        assert preferences != null;
        SharedPreferences.Editor editor = preferences.edit();
        assert editor != null;

        CheckBox machineTypeBike = (CheckBox) this.findCachedView(ViewIds.machineTypeBike);
        // Each box is handed to saveCheckboxState with a name and its preference key; the keys
        // match the ones onCreate reads.
        StringHelpers.saveCheckboxState(machineTypeBike, "machineTypeBike", editor, "filterMachineTypeBike");

        CheckBox machineTypeTypeHometrainer = (CheckBox) this.findCachedView(ViewIds.machineTypeTypeHometrainer);
        StringHelpers.saveCheckboxState(machineTypeTypeHometrainer, "machineTypeTypeHometrainer", editor, "filterMachineTypeHometrainer");

        CheckBox machineTypeTypeTreadmill = (CheckBox) this.findCachedView(ViewIds.machineTypeTypeTreadmill);
        StringHelpers.saveCheckboxState(machineTypeTypeTreadmill, "machineTypeTypeTreadmill", editor, "filterMachineTypeTreadmill");

        CheckBox machineTypeTypeElliptical = (CheckBox) this.findCachedView(ViewIds.machineTypeTypeElliptical);
        StringHelpers.saveCheckboxState(machineTypeTypeElliptical, "machineTypeTypeElliptical", editor, "filterMachineTypeElliptical");

        CheckBox machineTypeTypeRower = (CheckBox) this.findCachedView(ViewIds.machineTypeTypeRower);
        StringHelpers.saveCheckboxState(machineTypeTypeRower, "machineTypeTypeRower", editor, "filterMachineTypeRower");

        // The prompt position stores 0; any other position stores the groupId picked above.
        editor.putInt("filterLanguage", ((Spinner) findViewById(ViewIds.spinnerLanguage)).getSelectedItemPosition() == 0 ? 0 : this.languageId);

        if (Intrinsics.areEqual(this.filterType, "videos_coaching_filter")) {
          // Needed because under limited sports onCreate hid and unchecked three of the boxes.
          boolean limitedSports = StringHelpers.hasLimitedSports("ApplicationParams.getInstance()");

          // The filter button counts as active unless every machine type is kept and no language is chosen.
          boolean coachingFiltered = true;

          // Under limited sports the home trainer, treadmill and elliptical boxes are skipped. For
          // example, with limited sports, bike and rower checked and the prompt selected, every
          // nested test passes and the flag becomes false; any unchecked counted box leaves it
          // true.
          if(machineTypeBike.isChecked()) {
            if(machineTypeTypeHometrainer.isChecked() || limitedSports) {
              if(machineTypeTypeTreadmill.isChecked() || limitedSports) {
                if(machineTypeTypeElliptical.isChecked() || limitedSports) {
                  if(machineTypeTypeRower.isChecked()) {
                    coachingFiltered = ((Spinner) this.findCachedView(ViewIds.spinnerLanguage)).getSelectedItemPosition() != 0;
                  }
                }
              }
            }
          }

          editor.putBoolean("filter_videos_coaching_button_filtered", coachingFiltered);
        }

        editor.commit();
        // Every save and reset path returns 666, with the activity's own starting intent as the
        // data.
        setResult(666, this.getIntent());
        this.finish();
        break;
      // Nothing is saved, and the activity stays open.
      case "playlists_coaching_filter":
        break;
      case "playlist_filter":
        assert preferences != null;
        // Reuses the editor variable declared in the coaching case, since switch cases share one
        // scope.
        editor = preferences.edit();

        CheckBox trainingTypeCycling = (CheckBox) this.findCachedView(ViewIds.playlistTrainingTypeCycling);
        StringHelpers.saveCheckboxState(trainingTypeCycling, "playlistTrainingTypeCycling", editor, "filterSportCycling");

        CheckBox trainingTypeRunning = (CheckBox) this.findCachedView(ViewIds.playlistTrainingTypeRunning);
        StringHelpers.saveCheckboxState(trainingTypeRunning, "playlistTrainingTypeRunning", editor, "filterSportCRunning");

        CheckBox trainingTypeRowing = (CheckBox) this.findCachedView(ViewIds.playlistTrainingTypeRowing);
        StringHelpers.saveCheckboxState(trainingTypeRowing, "playlistTrainingTypeRowing", editor, "filterSportRowing");
        // Always true here. The flag is false only when all three sport boxes are checked, so
        // unchecking any one marks the playlist filter as active.
        if (Intrinsics.areEqual(this.filterType, "playlist_filter")) {
          trainingTypeCycling = (CheckBox) this.findCachedView(ViewIds.playlistTrainingTypeCycling);
          boolean playlistsFiltered = true;

          if(trainingTypeCycling.isChecked()) {
            trainingTypeRunning = (CheckBox) this.findCachedView(ViewIds.playlistTrainingTypeRunning);
            if(trainingTypeRunning.isChecked()) {
              trainingTypeRowing = (CheckBox) this.findCachedView(ViewIds.playlistTrainingTypeRowing);
              if(trainingTypeRowing.isChecked()) {
                playlistsFiltered = false;
              }
            }
          }

          editor.putBoolean("filter_playlists_button_filtered", playlistsFiltered);
        }

        editor.commit();
        this.setResult(666, this.getIntent());
        this.finish();
        break;
      case "video_filter":
        SliderRange duration = SliderRange.DURATION;
        SliderRange distance = SliderRange.DISTANCE;
        SliderRange speed = SliderRange.SPEED;
        SliderRange power = SliderRange.POWER;
        SliderRange slope = SliderRange.SLOPE;
        assert preferences != null;
        editor = preferences.edit();
        assert editor != null;
        // The first checked radio in the order recent, popularity, distance, duration wins. With
        // none checked, "latest" is saved.
        RadioButton orderByRecent = (RadioButton) this.findCachedView(ViewIds.orderByRecent);
        String orderType;
        if(orderByRecent.isChecked()) {
          orderType = "latest";
        } else {
          RadioButton orderByPopularity = (RadioButton) this.findCachedView(ViewIds.orderByPopularity);
          if(orderByPopularity.isChecked()) {
            orderType = "popular";
          } else {
            RadioButton orderByDistance = (RadioButton) this.findCachedView(ViewIds.orderByDistance);
            if(orderByDistance.isChecked()) {
              orderType = "distanceAsc";
            } else {
              RadioButton orderByDuration = (RadioButton) this.findCachedView(ViewIds.orderByDuration);
              if(orderByDuration.isChecked()) {
                orderType = "durationAsc";
              } else {
                orderType = "latest";
              }
            }
          }
        }

        editor.putString("filter_order_by", orderType);
        // The sport boxes are saved even when hidden in Google Play or limited-sports builds,
        // keeping the state onCreate loaded into them.
        trainingTypeCycling = (CheckBox) this.findCachedView(ViewIds.trainingTypeCycling);
        StringHelpers.saveCheckboxState(trainingTypeCycling, "trainingTypeCycling", editor, "filterSportCycling");
        trainingTypeRunning = (CheckBox) this.findCachedView(ViewIds.trainingTypeRunning);
        StringHelpers.saveCheckboxState(trainingTypeRunning, "trainingTypeRunning", editor, "filterSportCRunning");
        trainingTypeRowing = (CheckBox) this.findCachedView(ViewIds.trainingTypeRowing);
        StringHelpers.saveCheckboxState(trainingTypeRowing, "trainingTypeRowing", editor, "filterSportRowing");
        SeekBar videoQuality = (SeekBar) this.findCachedView(ViewIds.filterSeekBarVideoQuality);
        // Positions 0 to 3 map to ever shorter pipe-joined quality lists, from all five levels
        // down to "stabilized" alone. Any other position keeps "good".
        int progress = videoQuality.getProgress();
        String quality = "good";

        switch(progress) {
          case 0:
            quality = "undefined|bad|medium|good|stabilized";
            break;
          case 1:
            quality = "medium|good|stabilized";
            break;
          case 2:
            quality = "good|stabilized";
            break;
          case 3:
            quality = "stabilized";
            break;
        }

        editor.putString("filter_video_quality", quality);
        Switch hideSwitch = (Switch) this.findCachedView(ViewIds.filterHideCompletedVideosSwitch);
        // Stored as 1 for hide and 0 for show, which matches the ints onCreate reads.
        editor.putInt("filter_hide_finished_videos", hideSwitch.isChecked() ? 1 : 0);
        assert this.durationSeekBar != null;
        // Positions go back to real values with reversed false. Duration position 100 saves
        // exactly 180 through the top-end snap, position 0 saves 0, and position 52.78 saves about
        // 15.5.
        PreferenceUtils.putDouble(editor, "filter_video_duration_min", this.convertSliderValue(duration, this.durationSeekBar.getSelectedMinValue().doubleValue(), false));
        assert this.durationSeekBar != null;
        PreferenceUtils.putDouble(editor, "filter_video_duration_max", this.convertSliderValue(duration, this.durationSeekBar.getSelectedMaxValue().doubleValue(), false));
        Log.d("FILTERS", "save duration min " + this.convertSliderValue(duration, this.durationSeekBar.getSelectedMinValue().doubleValue(), false));
        assert this.distanceSeekBar != null;
        PreferenceUtils.putDouble(editor, "filter_video_distance_min", this.convertSliderValue(distance, this.distanceSeekBar.getSelectedMinValue().doubleValue(), false));
        assert this.distanceSeekBar != null;
        PreferenceUtils.putDouble(editor, "filter_video_distance_max", this.convertSliderValue(distance, this.distanceSeekBar.getSelectedMaxValue().doubleValue(), false));
        assert this.speedSeekBar != null;
        PreferenceUtils.putDouble(editor, "filter_video_avg_speed_min", this.convertSliderValue(speed, this.speedSeekBar.getSelectedMinValue().doubleValue(), false));
        assert this.speedSeekBar != null;
        PreferenceUtils.putDouble(editor, "filter_video_avg_speed_max", this.convertSliderValue(speed, this.speedSeekBar.getSelectedMaxValue().doubleValue(), false));
        Log.d("FILTERS", "save speed max " + this.convertSliderValue(speed, this.speedSeekBar.getSelectedMaxValue().doubleValue(), false));
        assert this.powerSeekBar != null;
        PreferenceUtils.putDouble(editor, "filter_video_avg_power_min", this.convertSliderValue(power, this.powerSeekBar.getSelectedMinValue().doubleValue(), false));
        assert this.powerSeekBar != null;
        PreferenceUtils.putDouble(editor, "filter_video_avg_power_max", this.convertSliderValue(power, this.powerSeekBar.getSelectedMaxValue().doubleValue(), false));
        assert this.slopeSeekBar != null;
        PreferenceUtils.putDouble(editor, "filter_video_slope_min", this.convertSliderValue(slope, this.slopeSeekBar.getSelectedMinValue().doubleValue(), false));
        assert this.slopeSeekBar != null;
        PreferenceUtils.putDouble(editor, "filter_video_slope_max", this.convertSliderValue(slope, this.slopeSeekBar.getSelectedMaxValue().doubleValue(), false));
        assert this.difficultySeekBar != null;
        // Difficulty is stored as truncated ints, which getDifficultyFilter expands later.
        editor.putInt("filter_video_difficulty_min", this.difficultySeekBar.getSelectedMinValue().intValue());
        assert this.difficultySeekBar != null;
        editor.putInt("filter_video_difficulty_max", this.difficultySeekBar.getSelectedMaxValue().intValue());

        if (Intrinsics.areEqual(this.filterType, "video_filter")) {
          boolean sportNotFiltered;
          // Sports count as unfiltered when the visible boxes agree. That is always the case in
          // Google Play builds, where they are hidden; cycling must equal rowing when running is
          // hidden, and otherwise all three must match. All unchecked therefore also counts as
          // unfiltered.
          if(ApplicationParams.getInstance().isGooglePlayVersion()) {
            sportNotFiltered = true;
          } else if(StringHelpers.hasLimitedSports("ApplicationParams.getInstance()")) {
            trainingTypeCycling = (CheckBox) this.findCachedView(ViewIds.trainingTypeCycling);
            trainingTypeRowing = (CheckBox) this.findCachedView(ViewIds.trainingTypeRowing);
            sportNotFiltered = trainingTypeCycling.isChecked() == trainingTypeRowing.isChecked();
          } else {
            trainingTypeCycling = (CheckBox) this.findCachedView(ViewIds.trainingTypeCycling);
            trainingTypeRunning = (CheckBox) this.findCachedView(ViewIds.trainingTypeRunning);
            trainingTypeRowing = (CheckBox) this.findCachedView(ViewIds.trainingTypeRowing);
            sportNotFiltered = trainingTypeCycling.isChecked() == trainingTypeRunning.isChecked() && trainingTypeRunning.isChecked() == trainingTypeRowing.isChecked();
          }

          // The filter button counts as active unless every setting is still at its default.
          boolean videosFiltered = true;
          // The remaining checks run only when the order is "recent" and the sports are
          // unfiltered.
          RadioButton orderByDate = (RadioButton) this.findCachedView(ViewIds.orderByRecent);
          boolean orderTypeNotFiltered = orderByDate.isChecked();
          if(orderTypeNotFiltered && sportNotFiltered) {
            videoQuality = (SeekBar) this.findCachedView(ViewIds.filterSeekBarVideoQuality);
            // Position 2 is the quality shown after a reset.
            if(videoQuality.getProgress() == 2) {
              hideSwitch = (Switch) this.findCachedView(ViewIds.filterHideCompletedVideosSwitch);
              if(!hideSwitch.isChecked()) {
                assert this.durationSeekBar != null;
                // Bars are compared by exact float equality with their default positions: the
                // duration minimum with the float position of 15.5 (about 52.78), and the other
                // ends with 0 or 100.
                if(Intrinsics.areEqual(this.durationSeekBar.getSelectedMinValue(), (float) this.convertSliderValue(duration, duration.defaultMinValue, true))) {
                  assert this.durationSeekBar != null;
                  if(Intrinsics.areEqual(this.durationSeekBar.getSelectedMaxValue(), 100.0F)) {
                    assert this.distanceSeekBar != null;
                    if(Intrinsics.areEqual(this.distanceSeekBar.getSelectedMinValue(), 0.0F)) {
                      assert this.distanceSeekBar != null;
                      if(Intrinsics.areEqual(this.distanceSeekBar.getSelectedMaxValue(), 100.0F)) {
                        assert this.speedSeekBar != null;
                        if(Intrinsics.areEqual(this.speedSeekBar.getSelectedMinValue(), 0.0F)) {
                          assert this.speedSeekBar != null;
                          if(Intrinsics.areEqual(this.speedSeekBar.getSelectedMaxValue(), 100.0F)) {
                            assert this.powerSeekBar != null;
                            if(Intrinsics.areEqual(this.powerSeekBar.getSelectedMinValue(), 0.0F)) {
                              assert this.powerSeekBar != null;
                              if(Intrinsics.areEqual(this.powerSeekBar.getSelectedMaxValue(), 100.0F)) {
                                assert this.difficultySeekBar != null;
                                // Difficulty must still span the full 1 to 5 range for the flag to
                                // turn false.
                                if(Intrinsics.areEqual(difficultySeekBar.getSelectedMinValue(), 1.0F) && Intrinsics.areEqual(difficultySeekBar.getSelectedMaxValue(), 5.0F)) {
                                  videosFiltered = false;
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }

          assert editor != null;
          // The caller uses this flag to tell whether the videos filter button should show as
          // active.
          editor.putBoolean("filter_videos_button_filtered", videosFiltered);
        }

        assert editor != null;
        // commit writes synchronously, so the new values are in place before the caller handles
        // result 666.
        editor.commit();
        this.setResult(666, this.getIntent());
        this.finish();
    }
  }

  /**
   * Created on first use by findCachedView; it maps boxed view ids to views for the life of the
   * activity.
   */
  public HashMap viewCache;

  /**
   * minValue and maxValue bound the log scale in convertSliderValue and decide what position 100
   * means. defaultMinValue and defaultMaxValue are what reset writes and what onCreate falls back
   * to for duration and distance. updateRangeLabel switches on the ordinal, so the order of
   * constants matters.
   */
  public enum SliderRange {
    /**
     * Duration is the only range whose default minimum sits above its lower bound. 15.5 shows at
     * position ≈ 52.78, which updateRangeLabel prints as 15.
     */
    DURATION(0.0D, 180.0D, 15.5D, 180.0D),
    DISTANCE(0.0D, 200.0D, 0.0D, 200.0D),
    SPEED(0.0D, 70.0D, 0.0D, 70.0D),
    POWER(0.0D, 800.0D, 0.0D, 800.0D),
    SLOPE(0.0D, 2000.0D, 0.0D, 2000.0D);

    public final double minValue;
    public final double maxValue;
    public final double defaultMinValue;
    public final double defaultMaxValue;

    private SliderRange(double minValue, double maxValue, double defaultMinValue, double defaultMaxValue) {
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.defaultMinValue = defaultMinValue;
      this.defaultMaxValue = defaultMaxValue;
    }
  }

/**
 * Group id of the chosen language, loaded in onCreate from "filterLanguage" and updated in
 * onClick. languagesCallback compares it with each language's groupId to preselect the spinner.
 */
public Integer languageId;

/**
 * Started from onCreate only in "videos_coaching_filter" mode; it fills the language spinner that
 * onClick reads.
 */
public LanguageCallback languagesCallback = new LanguageCallback() {
  @Override
  public void onError(Throwable e) {
    Intrinsics.checkParameterIsNotNull(e, "e");
    // A failure is only logged, so the spinner keeps no adapter and languages stays empty, and
    // onClick then keeps the languageId loaded from preferences.
    Log.e("GETLANGUAGES", e.getMessage());
  }

  @Override
  public void onLanguagesLoaded(List<LanguageObject> videoObject) {
    Intrinsics.checkParameterIsNotNull(videoObject, "videoObject");
    // New entries are appended to any already in the list. The names are built in the same order,
    // so index i in both lists is the same language.
    languages.addAll(videoObject);
    // The size of languages is only a capacity hint for the name list.
    List<String> languageNames = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(languages, 10));

    for (LanguageObject language : languages) {
      languageNames.add(language.nativeName);
    }

    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(FilterActivity.this, android.R.layout.simple_spinner_dropdown_item, languageNames);
    Intrinsics.checkParameterIsNotNull(spinnerArrayAdapter, "<set-?>");
    FilterActivity.this.spinnerArrayAdapter = spinnerArrayAdapter;
    ArrayAdapter<String> spinnerAdapter = FilterActivity.this.spinnerArrayAdapter;

    // The adapter was assigned just above, so this branch is not taken.
    if(spinnerAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("spinnerArrayAdapter");
      throw null;
    } else {
      // The prompt at index 0 shifts every language by one position, which is why onClick and the
      // preselection below use an offset of 1.
      spinnerAdapter.insert(FilterActivity.this.getResources().getString(R.string.select_language), 0);
      Spinner spinner = (Spinner) FilterActivity.this.findCachedView(ViewIds.spinnerLanguage);
      if(spinner != null) {
        spinner.setAdapter(spinnerAdapter);
      }

      spinner = (Spinner) FilterActivity.this.findCachedView(ViewIds.spinnerLanguage);
      if(spinner != null) {
        // Each selection recolors the chosen item's text with greyButtonBackground, using the
        // theme-aware getColor overload from API 23 on.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(view != null) {
              ((TextView) view).setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                                             FilterActivity.this.getResources().getColor(ColorIds.greyButtonBackground, null) :
                                             FilterActivity.this.getResources().getColor(ColorIds.greyButtonBackground));
            }
          }

          @Override public void onNothingSelected(AdapterView<?> adapterView) {}
        });
      }

      // The first pass checks whether any language has the stored groupId. A -1 from an empty
      // preference matches only a language with that id.
      Object selectedLanguage = null;
      Iterator<LanguageObject> iterator = FilterActivity.this.languages.iterator();
      while(iterator.hasNext()) {
        Object element = iterator.next();
        LanguageObject language = (LanguageObject) element;
        if(FilterActivity.this.languageId != null && language.groupId == FilterActivity.this.languageId) {
          selectedLanguage = element;
          break;
        }
      }

      // The second pass counts that language's index and selects index + 1 to skip the prompt; a
      // match at languages index 2 selects spinner position 3.
      if(selectedLanguage != null) {
        int position = 0;
        iterator = FilterActivity.this.languages.iterator();
        while (iterator.hasNext()){
          int groupId = iterator.next().groupId;
          if(FilterActivity.this.languageId != null && groupId == FilterActivity.this.languageId) {
            ((Spinner) findCachedView(ViewIds.spinnerLanguage)).setSelection(position + 1);
            break;
          }
          position++;
        }
      }
    }

  }
};

/**
 * Writes "min - max+ unit" for one range bar. Both ends go through the position-to-value direction
 * of convertSliderValue and are truncated to int. For example, DURATION positions 0 and 50 read "0
 * min - 13+ min". The switch follows SliderRange ordinals, so a new constant needs its own case or
 * the default throws NoWhenBranchMatchedException.
 */
public static final void updateRangeLabel(FilterActivity filterActivity, SliderRange sliderRange, TextView textView, double minValue, double maxValue) {
  // Only the SPEED case reads this key.
  RunPaceFormatter.UnitKey unitKey = RunPaceFormatter.UnitKey.SPEED;
  String rangeLabel;

  // The units come from RunPaceFormatter, except for the fixed "min" and "watts" texts; the
  // numbers themselves are not converted by it.
  switch(sliderRange.ordinal()) {
    case 0:
      int filterMin = (int) filterActivity.convertSliderValue(SliderRange.DURATION, minValue, false);
      int filterMax = (int) filterActivity.convertSliderValue(SliderRange.DURATION, maxValue ,false);
      rangeLabel = filterMin + " min - " + filterMax + "+ min";
      break;
    case 1:
      int minRangeValue = (int) filterActivity.convertSliderValue(SliderRange.DISTANCE, minValue, false);
      // Both ends use the label from the same getDistanceLabel call, so they always show the same
      // unit.
      String minRangeUnit = RunPaceFormatter.getInstance().getDistanceLabel(2000);
      int maxRangeValue = (int) filterActivity.convertSliderValue(SliderRange.DISTANCE, maxValue, false);
      String maxRangeUnit = RunPaceFormatter.getInstance().getDistanceLabel(2000);

      rangeLabel = minRangeValue + " " + minRangeUnit + " - " + maxRangeValue + "+ " + maxRangeUnit;
      break;
    case 2:
      int minRangeValue1 = (int) filterActivity.convertSliderValue(SliderRange.SPEED, minValue, false);
      String minRangeUnit1 = RunPaceFormatter.getInstance().getLabel(unitKey);
      int maxRangeValue1 = (int) filterActivity.convertSliderValue(SliderRange.SPEED ,maxValue ,false);
      String maxRangeUnit1 = RunPaceFormatter.getInstance().getLabel(unitKey);

      rangeLabel = minRangeValue1 + " " + minRangeUnit1 + " - " + maxRangeValue1 + "+ " + maxRangeUnit1;
      break;
    case 3:
      int minRangeValue2 = (int) filterActivity.convertSliderValue(SliderRange.POWER, minValue, false);
      int maxRangeValue2 = (int) filterActivity.convertSliderValue(SliderRange.POWER, maxValue, false);

      rangeLabel = minRangeValue2 + " watts - " + maxRangeValue2 + "+ watts";
      break;
    case 4:
      int minRangeValue3 = (int) filterActivity.convertSliderValue(SliderRange.SLOPE, minValue, false);
      // The elevation label is fetched separately for each end, each time through a non-null
      // check.
      RunPaceFormatter elevationLabel1 = RunPaceFormatter.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(elevationLabel1, "RunPaceFormatter.getInstance()");
      String minRangeUnit3 = elevationLabel1.getElevationLabel();

      int maxRangeValue3 = (int) filterActivity.convertSliderValue(SliderRange.SLOPE, maxValue, false);
      RunPaceFormatter elevationLabel2 = RunPaceFormatter.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(elevationLabel2, "RunPaceFormatter.getInstance()");
      String maxRangeUnit2 = elevationLabel2.getElevationLabel();

      rangeLabel = minRangeValue3 + " " + minRangeUnit3 + " - " + maxRangeValue3 + "+ " + maxRangeUnit2;
      break;
    default:
      throw new NoWhenBranchMatchedException();
  }

  textView.setText(rangeLabel);
}

public static final String getDifficultyFilter(SharedPreferences preferences) {
  // A null preferences object is rejected with an exception before any read.
  Intrinsics.checkParameterIsNotNull(preferences, "preferences");
  StringBuilder difficulty = new StringBuilder();
  // Reads the ints written by onClick and the reset item, defaulting to the full 1 to 5 range.
  int minDifficulty = preferences.getInt("filter_video_difficulty_min", 1);
  int maxDifficulty = preferences.getInt("filter_video_difficulty_max", 5);

  // For example, min 2 and max 4 give "2|3|4", equal ends give a single number, and a min above
  // max gives an empty string.
  if(minDifficulty <= maxDifficulty) {
    int step = minDifficulty;

    // A pipe follows every step except the one equal to max, and the loop stops there, so the
    // result has no trailing pipe.
    while(true) {
      difficulty.append(step);
      if(step != maxDifficulty) {
        difficulty.append("|");
      }

      if(step == maxDifficulty) {
        break;
      }
      step++;
    }
  }

  String result = difficulty.toString();
  Intrinsics.checkExpressionValueIsNotNull(result, "difficulty.toString()");
  return result;
}

  public View findCachedView(int id) {
    // Created lazily on the first lookup.
    if(viewCache == null) {
      viewCache = new HashMap();
    }

    // Ids are boxed to Integer keys. A failed lookup stores null, and get returns null for it
    // again, so a missing view is searched anew on every call rather than cached.
    View view = (View) this.viewCache.get(id);

    if(view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }

    // May return null for an id missing from the layout. Callers that cast and dereference without
    // a check rely on the view being there.
    return view;
  }
}
