/*
 * Saves the play settings screen on click. Each switch and the quality radio group is compared
 * with its stored SharedPreferences value, and only differing values are written. Unless the
 * fragment flags its player as missing, the mute, video-ratio and quality choices also go to the
 * player, and the resistance-sound choice goes to the fragment's settings listener. The general
 * toggles are saved either way. The fragment is then removed through the hosting TrainingActivity
 * and training resumes; the context is cast to that type, so it must be one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.fragment.app.FragmentManager;

import com.jalrilia.trainingapps.helper.PlaySettingsFragment;
import com.jalrilia.trainingapps.helper.activity.play.PlayerFragmentGeneric;
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity;

import unnamed.Video2.UrlType;

public final class PlaySettingsSaveListener implements View.OnClickListener {
    public final PlaySettingsFragment fragment;

    public PlaySettingsSaveListener(PlaySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Context ctx = this.fragment.getContext();
        // With no context, such as a detached fragment, nothing is saved, and the fragment is
        // neither removed nor is training resumed.
        if (ctx != null) {
            SharedPreferences sharedPrefs = PreferencesProvider.getPreferences(ctx);
            // This editor carries the general toggles. The player-related keys use a second
            // editor, e, and each editor is applied on its own.
            SharedPreferences.Editor prefsGroup = sharedPrefs.edit();
            PlaySettingsFragment settingsFragment = this.fragment;
            // When the player is missing, only the player-related block is skipped; the hide,
            // mute-all and immersion toggles below are still saved.
            if (!settingsFragment.isPlayerMissing) {
                if (settingsFragment.getContext() != null) {
                    Switch settingSwitch = (Switch) settingsFragment.findCachedView(ViewIds.muteSwitch);
                    boolean newMuteState = settingSwitch.isChecked();
                    PlayerFragmentGeneric player = settingsFragment.player;
                    if (player != null) {
                        player = settingsFragment.player;
                        if (player != null) {
                            Switch currentMuteSwitch = (Switch) settingsFragment.findCachedView(ViewIds.muteSwitch);
                            // The mute switch goes straight to the player on every save and is not
                            // stored in preferences by this method.
                            player.setMuted(currentMuteSwitch.isChecked());
                        }
                    }

                    SharedPreferences.Editor e = sharedPrefs.edit();
                    View playerSettingsLayout = settingsFragment.getView();
                    if (playerSettingsLayout != null) {
                        Switch resistanceSoundMuteSwitch =
                                (Switch) playerSettingsLayout.findViewById(ViewIds.resistanceSoundMuteSwitch);
                        if (resistanceSoundMuteSwitch != null) {
                            boolean isChecked = resistanceSoundMuteSwitch.isChecked();
                            // The default is false. The key is written and the listener told only
                            // when the switch differs from the stored value.
                            if (sharedPrefs.getBoolean("play_settings_mute_resistance_sound", false) != isChecked) {
                                e.putBoolean("play_settings_mute_resistance_sound", isChecked);
                                ResistanceAnnouncer muteListener = settingsFragment.settings;
                                if (muteListener != null) {
                                    muteListener.setMuted(isChecked);
                                }
                            }
                        }
                    }

                    settingSwitch = (Switch) settingsFragment.findCachedView(ViewIds.videoRatioZoomSwitch);
                    // This key defaults to true, unlike the others. The stored value is compared
                    // first, and the player is told through setControlsVisible only on a change.
                    if (settingSwitch.isChecked() != sharedPrefs.getBoolean("play_settings_video_ratio_key", true)) {
                        settingSwitch = (Switch) settingsFragment.findCachedView(ViewIds.videoRatioZoomSwitch);
                        e.putBoolean("play_settings_video_ratio_key", settingSwitch.isChecked());
                        player = settingsFragment.player;
                        if (player != null) {
                            settingSwitch = (Switch) settingsFragment.findCachedView(ViewIds.videoRatioZoomSwitch);
                            player.setControlsVisible(settingSwitch.isChecked());
                        }
                    }

                    // The player-related keys are applied before the quality choice, which reads
                    // preferences but writes none.
                    e.apply();
                    // HD is the fallback when no listed button matches; getCheckedRadioButtonId
                    // gives -1 when nothing is checked. In that case the result stays HD even on
                    // the alternate server. Example: SD checked with alternate_server true gives
                    // SD_ALT.
                    UrlType newQuality = UrlType.HD;
                    boolean isAlt = PreferencesProvider.getPreferences(settingsFragment.getContext())
                            .getBoolean("alternate_server", false);
                    RadioGroup qualitySwitchRadioGroup =
                            (RadioGroup) settingsFragment.findCachedView(ViewIds.qualitySwitchRadioGroup);
                    int checkedId = qualitySwitchRadioGroup.getCheckedRadioButtonId();
                    RadioButton qualitySwitchSDButton =
                            (RadioButton) settingsFragment.findCachedView(ViewIds.qualitySwitchSDButton);
                    RadioButton qualitySwitchHDButton;
                    if (checkedId == qualitySwitchSDButton.getId()) {
                        newQuality = isAlt ? UrlType.SD_ALT : UrlType.SD;
                    } else {
                        qualitySwitchHDButton =
                                (RadioButton) settingsFragment.findCachedView(ViewIds.qualitySwitchHDButton);
                        if (checkedId == qualitySwitchHDButton.getId()) {
                            newQuality = isAlt ? UrlType.HD_ALT : UrlType.HD;
                        } else {
                            RadioButton qualitySwitchFHDButton =
                                    (RadioButton) settingsFragment.findCachedView(ViewIds.qualitySwitchFHDButton);
                            if (checkedId == qualitySwitchFHDButton.getId()) {
                                newQuality = isAlt ? UrlType.FHD_ALT : UrlType.FHD;
                            }
                        }
                    }

                    // Acts only on a changed quality. If the video has no url for the new quality,
                    // the player keeps its current quality.
                    if (settingsFragment.quality != newQuality) {
                        String url = settingsFragment.video.urls.get(newQuality);
                        if (url != null) {
                            PlayerFragmentGeneric targetPlayer = settingsFragment.player;
                            if (targetPlayer != null) {
                                targetPlayer.updateVideoQuality(newQuality, url);
                            }

                            // currentVideoQuality is set only after updateVideoQuality has been
                            // called with the url.
                            targetPlayer = settingsFragment.player;
                            if (targetPlayer != null) {
                                targetPlayer.currentVideoQuality = newQuality;
                            }
                        }
                    }
                }
            }

            Switch toggleSwitch = (Switch) this.fragment.findCachedView(ViewIds.toggleBitgymSwitch);
            // This toggle and mute-all are applied at once, while immersion waits for the final
            // apply below.
            if (toggleSwitch.isChecked() != sharedPrefs.getBoolean("hide_bitgym", false)) {
                toggleSwitch = (Switch) this.fragment.findCachedView(ViewIds.toggleBitgymSwitch);
                prefsGroup.putBoolean("hide_bitgym", toggleSwitch.isChecked()).apply();
            }

            toggleSwitch = (Switch) this.fragment.findCachedView(ViewIds.toggleMuteAllSwitch);
            if (toggleSwitch.isChecked() != sharedPrefs.getBoolean("mute_all", false)) {
                toggleSwitch = (Switch) this.fragment.findCachedView(ViewIds.toggleMuteAllSwitch);
                prefsGroup.putBoolean("mute_all", toggleSwitch.isChecked()).apply();
            }

            toggleSwitch = (Switch) this.fragment.findCachedView(ViewIds.toggleImmersion);
            if (toggleSwitch.isChecked() !=
                sharedPrefs.getBoolean("play_settings_mode_immersion", false)) {
                toggleSwitch = (Switch) this.fragment.findCachedView(ViewIds.toggleImmersion);
                prefsGroup.putBoolean("play_settings_mode_immersion", toggleSwitch.isChecked());
            }

            prefsGroup.apply();
            // Removes this settings fragment from the activity's fragment manager, then resumes
            // training with true.
            FragmentManager fragmentManager = ((TrainingActivity) ctx).getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(this.fragment).commit();
            ((TrainingActivity) ctx).getTrainingFragment().resumeTraining(true);

        }
    }
}
