/*
 * Maps data-binding layout resource ids to the binding objects for 26 layouts. A static
 * SparseIntArray turns each R.layout id into a small internal number. getDataBinder switches on
 * that number, checks the root view's tag against the expected "layout/<name>_0" string and
 * constructs the matching binding. getBinderMappers returns two further mappers. Unknown layout
 * ids yield null, while a known layout whose view has a missing or wrong tag throws.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class LayoutBindingMapper extends BinderMapper {
    /**
     * Internal ids run from 1 to 26, one per layout, and serve only as switch keys. They start at
     * 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to mean an unknown
     * layout.
     */
    private static final int LAYOUT_BROWSEVIDEOFRAGMENT = 1;
    private static final int LAYOUT_FRAGMENTBROWSEALLVIDEOS = 2;
    private static final int LAYOUT_FRAGMENTBROWSEPLAYLIST = 3;
    private static final int LAYOUT_FRAGMENTBROWSEVIDEO = 4;
    private static final int LAYOUT_FRAGMENTHEARTRATE = 5;
    private static final int LAYOUT_FRAGMENTSIGNAGETRAINING = 6;
    private static final int LAYOUT_FRAGMENTTRAININGDETAILS = 7;
    private static final int LAYOUT_INCLUDEMAPSEARCHRESULTSTATISTICS = 8;
    private static final int LAYOUT_INCLUDEVIDEOMULTISTATISTICS = 9;
    private static final int LAYOUT_ITEMBUTTON = 10;
    private static final int LAYOUT_ITEMBUTTONPLAYLIST = 11;
    private static final int LAYOUT_ITEMBUTTONPLAYLISTWHITE = 12;
    private static final int LAYOUT_ITEMBUTTONWHITE = 13;
    private static final int LAYOUT_ITEMLISTPLAYLIST = 14;
    private static final int LAYOUT_ITEMLISTVIDEO = 15;
    private static final int LAYOUT_ITEMLISTVIDEOCOACHING = 16;
    private static final int LAYOUT_ITEMMULTIPLAYERSSESSION = 17;
    private static final int LAYOUT_ITEMSEARCHRESULT = 18;
    private static final int LAYOUT_ITEMTOPRANK = 19;
    private static final int LAYOUT_PILLMULTITIME = 20;
    private static final int LAYOUT_PROFILEFAMILYOFFERFRAGMENT = 21;
    private static final int LAYOUT_SEARCHMAPFRAGMENT = 22;
    private static final int LAYOUT_SEARCHMAPRESULTSLISTFRAGMENT = 23;
    private static final int LAYOUT_TRAININGLOGHEADER = 24;
    private static final int LAYOUT_TRAININGLOGITEM = 25;
    private static final int LAYOUT_TRAININGSEMPTYPLACEHOLDER = 26;

    /**
     * Keyed by R.layout resource id with the internal id as value; the capacity of 26 matches the
     * number of puts below, and the table is filled once when the class loads.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(26);
    static {
        // Adding a layout needs a new constant, a put here and a case in getDataBinder. A put
        // without a matching case makes getDataBinder fall through to null, and a case without a
        // put is never reached.
        layoutIds.put(R.layout.browse_video_fragment, LAYOUT_BROWSEVIDEOFRAGMENT);
        layoutIds.put(R.layout.fragment_browse_all_videos, LAYOUT_FRAGMENTBROWSEALLVIDEOS);
        layoutIds.put(R.layout.fragment_browse_play_list, LAYOUT_FRAGMENTBROWSEPLAYLIST);
        layoutIds.put(R.layout.fragment_browse_video, LAYOUT_FRAGMENTBROWSEVIDEO);
        layoutIds.put(R.layout.fragment_heart_rate, LAYOUT_FRAGMENTHEARTRATE);
        layoutIds.put(R.layout.fragment_signage_training, LAYOUT_FRAGMENTSIGNAGETRAINING);
        layoutIds.put(R.layout.fragment_training_details, LAYOUT_FRAGMENTTRAININGDETAILS);
        layoutIds.put(R.layout.include_map_search_result_statistics, LAYOUT_INCLUDEMAPSEARCHRESULTSTATISTICS);
        layoutIds.put(R.layout.include_video_multi_statistics, LAYOUT_INCLUDEVIDEOMULTISTATISTICS);
        layoutIds.put(R.layout.item_button, LAYOUT_ITEMBUTTON);
        layoutIds.put(R.layout.item_button_playlist, LAYOUT_ITEMBUTTONPLAYLIST);
        layoutIds.put(R.layout.item_button_playlist_white, LAYOUT_ITEMBUTTONPLAYLISTWHITE);
        layoutIds.put(R.layout.item_button_white, LAYOUT_ITEMBUTTONWHITE);
        layoutIds.put(R.layout.item_list_playlist, LAYOUT_ITEMLISTPLAYLIST);
        layoutIds.put(R.layout.item_list_video, LAYOUT_ITEMLISTVIDEO);
        layoutIds.put(R.layout.item_list_video_coaching, LAYOUT_ITEMLISTVIDEOCOACHING);
        layoutIds.put(R.layout.item_multiplayers_session, LAYOUT_ITEMMULTIPLAYERSSESSION);
        layoutIds.put(R.layout.item_search_result, LAYOUT_ITEMSEARCHRESULT);
        layoutIds.put(R.layout.item_top_rank, LAYOUT_ITEMTOPRANK);
        layoutIds.put(R.layout.pill_multi_time, LAYOUT_PILLMULTITIME);
        layoutIds.put(R.layout.profile_family_offer_fragment, LAYOUT_PROFILEFAMILYOFFERFRAGMENT);
        layoutIds.put(R.layout.search_map_fragment, LAYOUT_SEARCHMAPFRAGMENT);
        layoutIds.put(R.layout.search_map_results_list_fragment, LAYOUT_SEARCHMAPRESULTSLISTFRAGMENT);
        layoutIds.put(R.layout.training_log_header, LAYOUT_TRAININGLOGHEADER);
        layoutIds.put(R.layout.training_log_item, LAYOUT_TRAININGLOGITEM);
        layoutIds.put(R.layout.trainings_empty_placeholder, LAYOUT_TRAININGSEMPTYPLACEHOLDER);
    }
    @Override
    public List<BinderMapper> getBinderMappers() {
        ArrayList<BinderMapper> result = new ArrayList<BinderMapper>(2);
        result.add(new DataBinderMapper());
        result.add(new ModuleBinderMapper());
        return result;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // This test is what turns the 0 returned for unmapped ids into the null result below.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is checked before the switch, so every known layout with an untagged view
            // fails with this RuntimeException rather than the per-layout
            // IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own layout's tag. Binding classes are not always named
            // after their layouts: fragment_training_details yields FreeRideSummaryBinding,
            // item_top_rank yields ItemUserBinding and training_log_item yields
            // ActivityItemBinding. When changing one, search by layout name rather than by class.
            switch(localizedLayoutId) {
                case  LAYOUT_BROWSEVIDEOFRAGMENT: {
                    // The check is written as literal.equals(tag), so a tag that is not a String,
                    // or a String with any other suffix, simply fails the match instead of causing
                    // a ClassCastException.
                    if ("layout/browse_video_fragment_0".equals(tag)) {
                        return new BrowseVideoFragmentBinding(component, view);
                    }
                    // Any mismatched tag for a known layout ends in an exception here and never
                    // returns null. The received tag goes into the message so the offending view
                    // can be found.
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for browse_video_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTBROWSEALLVIDEOS: {
                    if ("layout/fragment_browse_all_videos_0".equals(tag)) {
                        return new BrowseAllVideosBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for fragment_browse_all_videos is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTBROWSEPLAYLIST: {
                    if ("layout/fragment_browse_play_list_0".equals(tag)) {
                        return new BrowsePlayListBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for fragment_browse_play_list is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTBROWSEVIDEO: {
                    if ("layout/fragment_browse_video_0".equals(tag)) {
                        return new VideoSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for fragment_browse_video is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTHEARTRATE: {
                    if ("layout/fragment_heart_rate_0".equals(tag)) {
                        return new HeartRateBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for fragment_heart_rate is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSIGNAGETRAINING: {
                    if ("layout/fragment_signage_training_0".equals(tag)) {
                        return new SignageTrainingBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for fragment_signage_training is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTTRAININGDETAILS: {
                    if ("layout/fragment_training_details_0".equals(tag)) {
                        return new FreeRideSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for fragment_training_details is invalid. Received: ", tag));
                }
                case  LAYOUT_INCLUDEMAPSEARCHRESULTSTATISTICS: {
                    if ("layout/include_map_search_result_statistics_0".equals(tag)) {
                        return new IncludeMapSearchResultStatisticsBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for include_map_search_result_statistics is invalid. Received: ", tag));
                }
                case  LAYOUT_INCLUDEVIDEOMULTISTATISTICS: {
                    if ("layout/include_video_multi_statistics_0".equals(tag)) {
                        return new IncludeVideoMultiStatisticsBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for include_video_multi_statistics is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMBUTTON: {
                    if ("layout/item_button_0".equals(tag)) {
                        return new ItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_button is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMBUTTONPLAYLIST: {
                    if ("layout/item_button_playlist_0".equals(tag)) {
                        return new ItemButtonPlaylistBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_button_playlist is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMBUTTONPLAYLISTWHITE: {
                    if ("layout/item_button_playlist_white_0".equals(tag)) {
                        return new ItemButtonPlaylistWhiteBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_button_playlist_white is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMBUTTONWHITE: {
                    if ("layout/item_button_white_0".equals(tag)) {
                        return new ItemButtonWhiteBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_button_white is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMLISTPLAYLIST: {
                    if ("layout/item_list_playlist_0".equals(tag)) {
                        return new ItemListPlaylistBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_list_playlist is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMLISTVIDEO: {
                    if ("layout/item_list_video_0".equals(tag)) {
                        return new ItemListVideoBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_list_video is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMLISTVIDEOCOACHING: {
                    if ("layout/item_list_video_coaching_0".equals(tag)) {
                        return new ElevationDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_list_video_coaching is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMMULTIPLAYERSSESSION: {
                    if ("layout/item_multiplayers_session_0".equals(tag)) {
                        return new ItemMultiplayersSessionBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_multiplayers_session is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMSEARCHRESULT: {
                    if ("layout/item_search_result_0".equals(tag)) {
                        return new ItemSearchResultBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_search_result is invalid. Received: ", tag));
                }
                case  LAYOUT_ITEMTOPRANK: {
                    if ("layout/item_top_rank_0".equals(tag)) {
                        return new ItemUserBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for item_top_rank is invalid. Received: ", tag));
                }
                case  LAYOUT_PILLMULTITIME: {
                    if ("layout/pill_multi_time_0".equals(tag)) {
                        return new PillMultiTimeBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for pill_multi_time is invalid. Received: ", tag));
                }
                case  LAYOUT_PROFILEFAMILYOFFERFRAGMENT: {
                    if ("layout/profile_family_offer_fragment_0".equals(tag)) {
                        return new ProfileFamilyOfferFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for profile_family_offer_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_SEARCHMAPFRAGMENT: {
                    if ("layout/search_map_fragment_0".equals(tag)) {
                        return new SearchMapFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for search_map_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_SEARCHMAPRESULTSLISTFRAGMENT: {
                    if ("layout/search_map_results_list_fragment_0".equals(tag)) {
                        return new SearchMapResultsListFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for search_map_results_list_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_TRAININGLOGHEADER: {
                    if ("layout/training_log_header_0".equals(tag)) {
                        return new TrainingLogHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for training_log_header is invalid. Received: ", tag));
                }
                case  LAYOUT_TRAININGLOGITEM: {
                    if ("layout/training_log_item_0".equals(tag)) {
                        return new ActivityItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for training_log_item is invalid. Received: ", tag));
                }
                case  LAYOUT_TRAININGSEMPTYPLACEHOLDER: {
                    if ("layout/trainings_empty_placeholder_0".equals(tag)) {
                        return new TrainingsEmptyPlaceholderBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatWithObject("The tag for trainings_empty_placeholder is invalid. Received: ", tag));
                }
            }
        }
        // Every case from 1 to 26 either returns or throws, so this is reached only when the
        // layout id was unmapped.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected; the other views are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
