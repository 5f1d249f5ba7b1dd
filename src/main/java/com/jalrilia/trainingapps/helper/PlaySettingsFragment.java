/*
 * Builds the playback settings panel for a video. onCreateView inflates it only when a PlayManager
 * was given, and onViewCreated fills each control from the player, the video's available streams,
 * the chosen stream quality and stored preferences, hiding controls that do not apply. Without a
 * player the panel still works but hides the quality selector and zoom switch. Views looked up
 * during the quality choice go through findCachedView, whose cache onDestroyView clears. Save and
 * switch listeners are attached last and each receives the fragment itself.
 */
package com.jalrilia.trainingapps.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrilia.trainingapps.helper.activity.play.PlayerFragmentGeneric;

import java.util.HashMap;

import unnamed.AppFlags;
import unnamed.CheckedChangeListener;
import unnamed.EventRepository;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MultiplayerEvent;
import unnamed.PlayManager;
import unnamed.PlaySettingsSaveListener;
import unnamed.PreferencesProvider;
import unnamed.ProfileManager;
import unnamed.StringHelpers;
import unnamed.ResistanceAnnouncer;
import unnamed.Video2;
import unnamed.ViewIds;

public final class PlaySettingsFragment extends Fragment 
{
    /**
     * True when no player was given; set in onCreateView and read in onViewCreated to hide the
     * quality and zoom controls.
     */
    public boolean isPlayerMissing;
    /**
     * Taken from the PlayManager's soundPlayer in onCreateView; stays null for a panel recreated
     * without arguments.
     */
    public ResistanceAnnouncer settings;
    /**
     * Lazy id-to-view cache for findCachedView, created on the first lookup and emptied when the
     * view is destroyed.
     */
    public HashMap viewCache;
    public final PlayerFragmentGeneric player;
    public final Video2 video;
    /**
     * The stream quality picked for playback; its ordinal selects the radio button checked in
     * onViewCreated.
     */
    public final Video2.UrlType quality;
    public final PlayManager playManager;

    /**
     * video, url and playManager must be non-null; player may be null, which makes the panel hide
     * player-dependent controls.
     */
    public PlaySettingsFragment(PlayerFragmentGeneric player, Video2 video, Video2.UrlType url, PlayManager playManager) 
    {
        super();
        Intrinsics.checkParameterIsNotNull(video, "video");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(playManager, "playManager");
        this.player = player;
        this.video = video;
        this.quality = url;
        this.playManager = playManager;
    }

    /**
     * The framework's constructor, for a panel recreated after a rotation or a process restore. It
     * has none of the state above, so it shows nothing until the activity's new training fragment
     * replaces it.
     */
    public PlaySettingsFragment() 
    {
        super();
        this.player = null;
        this.video = null;
        this.quality = null;
        this.playManager = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // A recreated panel (no-argument constructor) has no view, so onViewCreated does not run.
        if (this.playManager == null) 
        {
            return null;
        }
        this.settings = this.playManager.soundPlayer;
        View rootView = inflater.inflate(R.layout.fragment_play_settings, container, false);
        // Computed here, before onViewCreated, which relies on it.
        this.isPlayerMissing = this.player == null;
        return rootView;
    }

    @Override
    public void onDestroyView() 
    {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy, so a new view for this fragment is not
        // served stale cached views.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) 
        {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) 
    {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Without a context all preference-backed setup is skipped, but the listeners at the end
        // are still attached.
        if (getContext() != null) 
        {
            SharedPreferences preferences = PreferencesProvider.getPreferences(getContext());
            Switch muteSwitch = view.findViewById(ViewIds.muteSwitch);
            Intrinsics.checkExpressionValueIsNotNull(muteSwitch, "muteSwitch");
            PlayerFragmentGeneric player = this.player;
            // Mirrors the player's autoPlay flag; without a player the switch starts off.
            muteSwitch.setChecked(player != null ? player.autoPlay : false);
            // Hands the switch to StringHelpers.restoreSwitchState with its name, the preferences,
            // a key and false; the immersion, Bitgym and mute-all switches below use the same
            // helper.
            StringHelpers.restoreSwitchState((Switch) view.findViewById(ViewIds.resistanceSoundMuteSwitch), "resistanceSoundMuteSwitch",
                    preferences, "play_settings_mute_resistance_sound", false);

            if (this.isPlayerMissing) 
            {
                View qualitySwitchLayout = view.findViewById(ViewIds.qualitySwitchLayout);
                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchLayout, "qualitySwitchLayout");
                // INVISIBLE keeps the hidden layout's space. The GONE used further down
                // removes it from layout.
                qualitySwitchLayout.setVisibility(View.INVISIBLE);

            } 
            else 
            {
                // Buttons start checked by stream availability; since they share a radio group
                // only one stays checked, and the quality choice further down settles which.
                RadioButton qualitySwitchSDButton = view.findViewById(ViewIds.qualitySwitchSDButton);
                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchSDButton, "qualitySwitchSDButton");
                qualitySwitchSDButton.setChecked(this.video.hasSdStream());

                RadioButton qualitySwitchHDButton = view.findViewById(ViewIds.qualitySwitchHDButton);
                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchHDButton, "qualitySwitchHDButton");
                qualitySwitchHDButton.setChecked(this.video.hasHdStream());
                RadioButton qualitySwitchSDButton2 = view.findViewById(ViewIds.qualitySwitchSDButton);
                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchSDButton2, "qualitySwitchSDButton");
                // Clickability also follows stream availability, so a missing stream's button
                // cannot be selected.
                qualitySwitchSDButton2.setClickable(this.video.hasSdStream());

                RadioButton qualitySwitchHDButton2 = view.findViewById(ViewIds.qualitySwitchHDButton);
                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchHDButton2, "qualitySwitchHDButton");
                qualitySwitchHDButton2.setClickable(this.video.hasHdStream());

                RadioButton qualitySwitchFHDButton = view.findViewById(ViewIds.qualitySwitchFHDButton);
                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchFHDButton, "qualitySwitchFHDButton");
                qualitySwitchFHDButton.setClickable(this.video.hasFhdStream());
                RadioButton qualitySwitchSDButton3 = view.findViewById(ViewIds.qualitySwitchSDButton);
                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchSDButton3, "qualitySwitchSDButton");

                // Each unselectable button gets the disabled drawable named for its position in
                // the row (left, middle or right).
                if (!qualitySwitchSDButton3.isClickable()) 
                {
                    RadioButton qualitySwitchSDButton4 = view.findViewById(ViewIds.qualitySwitchSDButton);
                    Intrinsics.checkExpressionValueIsNotNull(qualitySwitchSDButton4, "qualitySwitchSDButton");
                    qualitySwitchSDButton4.setBackground(view.getResources().getDrawable(R.drawable.disable_style_button_profile_tab_left, null));
                }
                RadioButton qualitySwitchHDButton3 = view.findViewById(ViewIds.qualitySwitchHDButton);
                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchHDButton3, "qualitySwitchHDButton");

                if (!qualitySwitchHDButton3.isClickable()) 
                {
                    RadioButton qualitySwitchHDButton4 = view.findViewById(ViewIds.qualitySwitchHDButton);
                    Intrinsics.checkExpressionValueIsNotNull(qualitySwitchHDButton4, "qualitySwitchHDButton");
                    qualitySwitchHDButton4.setBackground(view.getResources().getDrawable(R.drawable.disable_style_button_profile_tab_middle, null));
                }
                RadioButton qualitySwitchFHDButton2 = view.findViewById(ViewIds.qualitySwitchFHDButton);
                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchFHDButton2, "qualitySwitchFHDButton");

                if (!qualitySwitchFHDButton2.isClickable()) 
                {
                    RadioButton qualitySwitchFHDButton3 = view.findViewById(ViewIds.qualitySwitchFHDButton);
                    Intrinsics.checkExpressionValueIsNotNull(qualitySwitchFHDButton3, "qualitySwitchFHDButton");
                    qualitySwitchFHDButton3.setBackground(view.getResources().getDrawable(R.drawable.disable_style_button_profile_tab_right, null));
                }

                // findCachedView searches under getView(), hence this check.
                if (getView() != null) 
                {
                    // The ordinal picks the button: 0 checks SD; 2 checks HD, or SD when HD cannot
                    // be selected; 4 checks FHD, else HD, else leaves the earlier checks; any
                    // other ordinal checks SD. Example: ordinal 4 on a video with SD and HD but no
                    // FHD checks HD.
                    int ordinal = this.quality.ordinal();

                    if (ordinal != 0) 
                    {
                        if (ordinal != 2)
                        {
                            if (ordinal != 4)
                            {
                                RadioButton qualitySwitchSDButton5 = (RadioButton) findCachedView(ViewIds.qualitySwitchSDButton);
                                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchSDButton5, "qualitySwitchSDButton");
                                qualitySwitchSDButton5.setChecked(true);

                            } 
                            else 
                            {
                                RadioButton qualitySwitchFHDButton4 = (RadioButton) findCachedView(ViewIds.qualitySwitchFHDButton);
                                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchFHDButton4, "qualitySwitchFHDButton");

                                if (qualitySwitchFHDButton4.isClickable()) 
                                {
                                    RadioButton qualitySwitchFHDButton5 = (RadioButton) findCachedView(ViewIds.qualitySwitchFHDButton);
                                    Intrinsics.checkExpressionValueIsNotNull(qualitySwitchFHDButton5, "qualitySwitchFHDButton");
                                    qualitySwitchFHDButton5.setChecked(true);

                                } 
                                else 
                                {
                                    RadioButton qualitySwitchHDButton5 = (RadioButton) findCachedView(ViewIds.qualitySwitchHDButton);
                                    Intrinsics.checkExpressionValueIsNotNull(qualitySwitchHDButton5, "qualitySwitchHDButton");

                                    if (qualitySwitchHDButton5.isClickable()) 
                                    {
                                        RadioButton qualitySwitchHDButton6 = (RadioButton) findCachedView(ViewIds.qualitySwitchHDButton);
                                        Intrinsics.checkExpressionValueIsNotNull(qualitySwitchHDButton6, "qualitySwitchHDButton");
                                        qualitySwitchHDButton6.setChecked(true);
                                    } 
                                    else 
                                    {
                                        RadioButton qualitySwitchHDButton7 = (RadioButton) findCachedView(ViewIds.qualitySwitchHDButton);
                                        Intrinsics.checkExpressionValueIsNotNull(qualitySwitchHDButton7, "qualitySwitchHDButton");
                                        // isChecked only reads the state, so when neither FHD nor
                                        // HD can be selected the checks set from stream
                                        // availability stay.
                                        qualitySwitchHDButton7.isChecked();
                                    }
                                }
                            }
                        } 
                        else 
                        {
                            RadioButton qualitySwitchHDButton8 = (RadioButton) findCachedView(ViewIds.qualitySwitchHDButton);
                            Intrinsics.checkExpressionValueIsNotNull(qualitySwitchHDButton8, "qualitySwitchHDButton");

                            if (qualitySwitchHDButton8.isClickable())
                            {
                                RadioButton qualitySwitchHDButton9 = (RadioButton) findCachedView(ViewIds.qualitySwitchHDButton);
                                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchHDButton9, "qualitySwitchHDButton");
                                qualitySwitchHDButton9.setChecked(true);

                            } else {
                                RadioButton qualitySwitchSDButton6 = (RadioButton) findCachedView(ViewIds.qualitySwitchSDButton);
                                Intrinsics.checkExpressionValueIsNotNull(qualitySwitchSDButton6, "qualitySwitchSDButton");
                                qualitySwitchSDButton6.setChecked(true);
                            }
                        }

                    } else {
                        RadioButton qualitySwitchSDButton7 = (RadioButton) findCachedView(ViewIds.qualitySwitchSDButton);
                        Intrinsics.checkExpressionValueIsNotNull(qualitySwitchSDButton7, "qualitySwitchSDButton");
                        qualitySwitchSDButton7.setChecked(true);
                    }
                }
            }
            Switch videoRatioZoomSwitch = view.findViewById(ViewIds.videoRatioZoomSwitch);
            // The zoom switch starts on when the key was never stored.
            videoRatioZoomSwitch.setChecked(preferences.getBoolean("play_settings_video_ratio_key", true));
            // Hidden without a player but still taking its space in layout.
            if (this.isPlayerMissing) {
                videoRatioZoomSwitch.setVisibility(View.INVISIBLE);
            }
            StringHelpers.restoreSwitchState((Switch) view.findViewById(ViewIds.toggleImmersion), "toggleImmersion",
                    preferences, "play_settings_mode_immersion", false);
            Video2 video = this.video;

            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // A downloaded video hides the quality title and radio group, whether or not a player
            // exists.
            if (video.isDownloaded(context)) {
                TextView qualityTitle = view.findViewById(ViewIds.textView39);
                Intrinsics.checkExpressionValueIsNotNull(qualityTitle, "textView39");
                qualityTitle.setVisibility(View.INVISIBLE);
                RadioGroup radioGroup = view.findViewById(ViewIds.qualitySwitchRadioGroup);
                Intrinsics.checkExpressionValueIsNotNull(radioGroup, "qualitySwitchRadioGroup");
                radioGroup.setVisibility(View.INVISIBLE);
            }
            // The Bitgym toggle appears only for a realistic-trainer profile; otherwise GONE
            // removes it.
            if (ProfileManager.getInstance().isRealisticTrainer()) {
                StringHelpers.restoreSwitchState((Switch) view.findViewById(ViewIds.toggleBitgymSwitch),
                        "toggleBitgymSwitch", preferences, "hide_bitgym", false);
            } else {
                Switch toggleBitgymSwitch = view.findViewById(ViewIds.toggleBitgymSwitch);
                Intrinsics.checkExpressionValueIsNotNull(toggleBitgymSwitch, "toggleBitgymSwitch");
                toggleBitgymSwitch.setVisibility(View.GONE);
            }
            AppFlags appFlags = AppFlags.instance;
            Switch toggleMuteAllSwitch;
            // Mute-all is offered only when the flag is on and a cached multiplayer event exists
            // and is a social event; a null cached event hides it too.
            if (AppFlags.muteAllEnabled) {
                EventRepository eventRepository = EventRepository.INSTANCE;
                MultiplayerEvent cachedItem = EventRepository.cachedItem;
                if (cachedItem != null && cachedItem.isSocialEvent()) {
                    StringHelpers.restoreSwitchState((Switch) view.findViewById(ViewIds.toggleMuteAllSwitch),
                            "toggleMuteAllSwitch", preferences, "mute_all", false);
                } else {
                    toggleMuteAllSwitch = view.findViewById(ViewIds.toggleMuteAllSwitch);
                    Intrinsics.checkExpressionValueIsNotNull(toggleMuteAllSwitch, "toggleMuteAllSwitch");
                    toggleMuteAllSwitch.setVisibility(View.GONE);
                }
            } else {
                toggleMuteAllSwitch = view.findViewById(ViewIds.toggleMuteAllSwitch);
                Intrinsics.checkExpressionValueIsNotNull(toggleMuteAllSwitch, "toggleMuteAllSwitch");
                toggleMuteAllSwitch.setVisibility(View.GONE);
            }
        }

        ((Button) view.findViewById(ViewIds.playSettingsSaveButton)).setOnClickListener(new PlaySettingsSaveListener(this));
        ((Switch) view.findViewById(ViewIds.toggleBitgymSwitch)).setOnCheckedChangeListener(new CheckedChangeListener(0, this));
        ((Switch) view.findViewById(ViewIds.toggleMuteAllSwitch)).setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        ((Switch) view.findViewById(ViewIds.toggleImmersion)).setOnCheckedChangeListener(new CheckedChangeListener(2, this));
    }
    /**
     * Returns the view for the id from the cache, or looks it up under getView() and caches it.
     * With no root view it returns null without caching; a lookup that finds nothing stores null,
     * so that id is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
