/*
 * Observes playlist events for a BrowsePlayListSectionFragment and, once per raised flag, appends
 * a placeholder playlist item that carries the event's video count. The kind chosen at
 * construction selects the target: kind 0 works on the "all" list and its showVideosAll flag, and
 * kind 1 works on the recommended list and its showVideosRecommended flag. In both cases, after
 * the item is appended, the flag is set to false, so later events add nothing until something sets
 * the flag to true again.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.jalrilia.trainingapps.helper.fragment.browse.section.BrowsePlayListSectionFragment;

import java.util.ArrayList;

/**
 * The type parameter T is not used; each event arrives as a plain Object and is cast to
 * PlaylistEvent.
 */
public final class BrowsePlaylistObserver<T> implements Callback {
    public final Object owner;

    @Override
    public final void onChanged(Object it) {
        // Any kind other than 0 or 1 throws a NullPointerException through the default branch.
        switch(this.kind) {
            case 0: {
                PlaylistEvent event = (PlaylistEvent)it;
                // Null events are ignored and change nothing.
                if (event != null) {
                    // owner must be the fragment; any other object makes the cast throw
                    // ClassCastException.
                    BrowsePlayListSectionFragment fragment = (BrowsePlayListSectionFragment)this.owner;
                    int count = event.videosCount;
                    PlaylistViewModel playlistViewModel = fragment.viewModel;
                    // If the fragment's viewModel is still unset, an
                    // UninitializedPropertyAccessException naming viewModel is thrown; this check
                    // is repeated before each later use.
                    if (playlistViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A null flag value counts as false, so no item is added.
                    if (Intrinsics.areEqual((Boolean)playlistViewModel.showVideosAll.getValue(), Boolean.TRUE)) {
                        PlaylistItem pi = new PlaylistItem(0, (String)null, (String)null, 0, (String)null, (String)null, 63);
                        pi.videosCount = count;
                        playlistViewModel = fragment.viewModel;
                        if (playlistViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The current list is mutated in place rather than replaced; a null list
                        // makes Intrinsics.throwNpe throw.
                        Object items = playlistViewModel.playlistAllItems.getValue();
                        if (items == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        ((ArrayList)items).add(pi);
                        playlistViewModel = fragment.viewModel;
                        if (playlistViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Clearing the flag here means only the first event after the flag is
                        // raised adds an item.
                        playlistViewModel.showVideosAll.setValue(Boolean.FALSE);
                    }
                }
                break;
            }
            case 1: {
                PlaylistEvent event = (PlaylistEvent)it;
                if (event != null) {
                    BrowsePlayListSectionFragment fragment = (BrowsePlayListSectionFragment)this.owner;
                    int count = event.videosCount;
                    PlaylistViewModel playlistViewModel = fragment.viewModel;
                    if (playlistViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    if (Intrinsics.areEqual((Boolean)playlistViewModel.showVideosRecommended.getValue(), Boolean.TRUE)) {
                        PlaylistItem pi = new PlaylistItem(0, (String)null, (String)null, 0, (String)null, (String)null, 63);
                        // This is the only difference from the "all" branch apart from the list
                        // and flag used: the recommended placeholder gets id 1.
                        pi.id = 1;
                        pi.videosCount = count;
                        playlistViewModel = fragment.viewModel;
                        if (playlistViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Object items = playlistViewModel.playlistRecommendedItems.getValue();
                        if (items == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        ((ArrayList)items).add(pi);
                        playlistViewModel = fragment.viewModel;
                        if (playlistViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        playlistViewModel.showVideosRecommended.setValue(Boolean.FALSE);
                    }
                }
                break;
            }
            default:
                throw null;
        }

    }

    /**
     * Selects the switch branch in onChanged; only 0 and 1 are handled.
     */
    public final int kind;

    public BrowsePlaylistObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
