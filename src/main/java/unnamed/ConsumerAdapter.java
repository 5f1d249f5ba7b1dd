/*
 * Observer that reacts to a non-null ApiStatus by adding one PlaylistModel preset to a playlist
 * list in the target fragment's view model, then clears the view-model flag that allowed the add.
 * kind picks the list and flag: 0 uses the all-videos pair, and 1 uses the recommended pair and
 * sets the preset's id to 1. In both cases the preset's videosCount is taken from the status code.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.browse.coaching.BrowsePlayListCoachingFragment;

import java.util.ArrayList;

public final class ConsumerAdapter<T> implements Observer {
        public final int kind;
        public final Object target;

        @Override
        public final void onChanged(Object value) {
            switch(this.kind) {
                case 0:
                    // The cast makes a value of any other type fail with ClassCastException; null
                    // emissions are ignored.
                    if ((ApiStatus)value != null) {
                        Boolean videosAll = BrowsePlayListCoachingFragment.getViewModel((BrowsePlayListCoachingFragment)this.target).showVideosAll.getValue();
                        // Intrinsics.areEqual compares with equals and tolerates null, so a null
                        // or false flag skips the add.
                        if (Intrinsics.areEqual(videosAll, true)) {
                            PlaylistModel preset = new PlaylistModel(0,null, null, 0, null, null, 63);
                            preset.videosCount = ((ApiStatus)value).code;
                            Object allItems = BrowsePlayListCoachingFragment.getViewModel((BrowsePlayListCoachingFragment)this.target).playlistAllItems.getValue();
                            if (allItems != null) {
                                ((ArrayList)allItems).add(preset);
                                // Clearing the flag after the add means later emissions add
                                // nothing until the flag is set true again, so the preset goes in
                                // once.
                                BrowsePlayListCoachingFragment.getViewModel((BrowsePlayListCoachingFragment)this.target).showVideosAll.setValue(false);
                            } else {
                                // A null list throws NullPointerException instead of silently
                                // dropping the preset.
                                Intrinsics.throwNpe();
                            }
                        }
                    }

                    return;
                case 1:
                    if ((ApiStatus)value != null) {
                        Boolean videosRecommended = BrowsePlayListCoachingFragment.getViewModel((BrowsePlayListCoachingFragment)this.target).showVideosRecommended.getValue();
                        if (Intrinsics.areEqual(videosRecommended, true)) {
                            PlaylistModel preset = new PlaylistModel(0,null, null, 0, null, null, 63);
                            preset.id = 1;
                            preset.videosCount = ((ApiStatus)value).code;
                            Object recommendedItems = BrowsePlayListCoachingFragment.getViewModel((BrowsePlayListCoachingFragment)this.target).playlistRecommendedItems.getValue();
                            if (recommendedItems != null) {
                                ((ArrayList)recommendedItems).add(preset);
                                BrowsePlayListCoachingFragment.getViewModel((BrowsePlayListCoachingFragment)this.target).showVideosRecommended.setValue(false);
                            } else {
                                Intrinsics.throwNpe();
                            }
                        }
                    }

                    return;
                default:
                    // Any kind other than 0 or 1 throws NullPointerException.
                    throw null;
            }
        }

        public ConsumerAdapter(int kind, Object target) {
            this.kind = kind;
            this.target = target;
        }
    }
