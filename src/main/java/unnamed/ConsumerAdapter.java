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
                    if ((ApiStatus)value != null) {
                        Boolean videosAll = ((BrowsePlayListCoachingFragment)this.target).getViewModel().showVideosAll.getValue();
                        if (Intrinsics.areEqual(videosAll, true)) {
                            PlaylistModel preset = new PlaylistModel(0,null, null, 0, null, null, 63);
                            preset.setVideosCount(((ApiStatus)value).code);
                            Object allItems = ((BrowsePlayListCoachingFragment)this.target).getViewModel().playlistAllItems.getValue();
                            if (allItems != null) {
                                ((ArrayList)allItems).add(preset);
                                ((BrowsePlayListCoachingFragment)this.target).getViewModel().showVideosAll.setValue(false);
                            } else {
                                Intrinsics.throwNpe();
                            }
                        }
                    }

                    return;
                case 1:
                    if ((ApiStatus)value != null) {
                        Boolean videosRecommended = ((BrowsePlayListCoachingFragment)this.target).getViewModel().showVideosRecommended.getValue();
                        if (Intrinsics.areEqual(videosRecommended, true)) {
                            PlaylistModel preset = new PlaylistModel(0,null, null, 0, null, null, 63);
                            preset.setId(1);
                            preset.setVideosCount(((ApiStatus)value).code);
                            Object recommendedItems = ((BrowsePlayListCoachingFragment)this.target).getViewModel().playlistRecommendedItems.getValue();
                            if (recommendedItems != null) {
                                ((ArrayList)recommendedItems).add(preset);
                                ((BrowsePlayListCoachingFragment)this.target).getViewModel().showVideosRecommended.setValue(false);
                            } else {
                                Intrinsics.throwNpe();
                            }
                        }
                    }

                    return;
                default:
                    throw null;
            }
        }

        public ConsumerAdapter(int kind, Object target) {
            this.kind = kind;
            this.target = target;
        }
    }
