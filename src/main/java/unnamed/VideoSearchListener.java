/*
 * Opens the video screen for a clicked search result by putting the video id and the type section
 * into a Bundle and navigating the fragment's NavController along the map-search-to-video action.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrilia.trainingapps.helper.fragment.mapsearch.MapSearchFragment;

/**
 * A click response for search results.
 */
public final class VideoSearchListener implements VideoSectionAdapter.OnVideoClickListener {

    public final MapSearchFragment fragment;

    public VideoSearchListener(MapSearchFragment mapSearchFragment) {
        this.fragment = mapSearchFragment;
    }

    @Override
    public void onVideoClick(int videoId) {
        MapSearchFragment mapSearchFragment = this.fragment;
        if (mapSearchFragment == null) {
            // A null fragment throws NullPointerException here, before any Bundle is built or
            // navigation starts.
            throw null;
        }
        MapSearchFragment $this$openVideo$iv = mapSearchFragment;
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        bundle.putString("videoType", "section");
        Intrinsics.checkParameterIsNotNull($this$openVideo$iv, "$this$findNavController");
        // findNavController throws IllegalStateException when the fragment is not inside a
        // navigation host.
        NavController navigation$iv = NavHostFragment.findNavController($this$openVideo$iv);
        Intrinsics.checkExpressionValueIsNotNull(navigation$iv, "NavHostFragment.findNavController(this)");
        navigation$iv.navigate(ViewIds.action_map_search_fragment_to_video, bundle);
    }
}
