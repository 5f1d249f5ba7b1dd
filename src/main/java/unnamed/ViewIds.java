package unnamed;

// View and resource id constants.

public final class ViewIds {
  /**
   * Each initialised value is a compile-time constant, so javac copies the number into every class
   * that reads it. After changing a value, recompile every user, or the user keeps the old number.
   * Code should compare against the constant and never against a literal.
   */
  public static final int ALT = 2131296256;

  /**
   * The initialised values rise by one in the ASCII order of the names. Uppercase names come
   * first, then names starting with '_', then lowercase names. For example, ALT = 2131296256 and
   * BOTTOM = 2131296257. Because the values strictly rise, no two initialised values shown are
   * equal.
   */
  public static final int BOTTOM = 2131296257;

  public static final int BOTTOM_END = 2131296258;

  public static final int BOTTOM_START = 2131296259;

  public static final int CENTER = 2131296260;

  public static final int CTRL = 2131296261;

  /**
   * This name sorts after CTRL because 'T' (84) comes before 'r' (114) in ASCII. Mixed-case names
   * are ordered by character code, not alphabetically with case ignored.
   */
  public static final int CropOverlayView = 2131296262;

  public static final int CropProgressBar = 2131296263;

  public static final int FUNCTION = 2131296264;

  public static final int FillInner = 2131296265;

  public static final int FillInnerArc = 2131296266;

  public static final int ImageView_image = 2131296267;

  public static final int META = 2131296268;

  public static final int NO_DEBUG = 2131296269;

  public static final int Normal = 2131296270;

  public static final int SHIFT = 2131296271;

  public static final int SHOW_ALL = 2131296272;

  public static final int SHOW_PATH = 2131296273;

  public static final int SHOW_PROGRESS = 2131296274;

  public static final int SYM = 2131296275;

  public static final int SlopeUnitFreeRide;

  public static final int TOP = 2131296277;

  public static final int TOP_END = 2131296278;

  public static final int TOP_START = 2131296279;

  /**
   * These names start with an underscore because byte, double, float, long and short are reserved
   * words in Java and cannot be field names. The same goes for _integer, which sits with them.
   */
  public static final int _byte = 2131296280;

  public static final int _double = 2131296281;

  public static final int _float = 2131296282;

  public static final int _integer = 2131296283;

  public static final int _long = 2131296284;

  public static final int _short = 2131296285;

  public static final int accelerate = 2131296286;

  public static final int accessibility_action_clickable_span = 2131296287;

  public static final int accessibility_custom_action_0 = 2131296288;

  public static final int accessibility_custom_action_1 = 2131296289;

  /**
   * The order is by string, so custom action 10 comes right after 1. Custom_action_0 = 2131296288,
   * _1 = 2131296289, _10 = 2131296290, while _2 = 2131296300. An id therefore cannot be computed
   * as the id of _0 plus N. Look each one up by its own constant.
   */
  public static final int accessibility_custom_action_10 = 2131296290;

  public static final int accessibility_custom_action_11 = 2131296291;

  public static final int accessibility_custom_action_12 = 2131296292;

  public static final int accessibility_custom_action_13 = 2131296293;

  public static final int accessibility_custom_action_14 = 2131296294;

  public static final int accessibility_custom_action_15 = 2131296295;

  public static final int accessibility_custom_action_16 = 2131296296;

  public static final int accessibility_custom_action_17 = 2131296297;

  public static final int accessibility_custom_action_18 = 2131296298;

  public static final int accessibility_custom_action_19 = 2131296299;

  public static final int accessibility_custom_action_2 = 2131296300;

  public static final int accessibility_custom_action_20 = 2131296301;

  public static final int accessibility_custom_action_21 = 2131296302;

  public static final int accessibility_custom_action_22 = 2131296303;

  public static final int accessibility_custom_action_23 = 2131296304;

  public static final int accessibility_custom_action_24 = 2131296305;

  public static final int accessibility_custom_action_25 = 2131296306;

  public static final int accessibility_custom_action_26 = 2131296307;

  public static final int accessibility_custom_action_27 = 2131296308;

  public static final int accessibility_custom_action_28 = 2131296309;

  public static final int accessibility_custom_action_29 = 2131296310;

  public static final int accessibility_custom_action_3 = 2131296311;

  public static final int accessibility_custom_action_30 = 2131296312;

  public static final int accessibility_custom_action_31 = 2131296313;

  public static final int accessibility_custom_action_4 = 2131296314;

  public static final int accessibility_custom_action_5 = 2131296315;

  public static final int accessibility_custom_action_6 = 2131296316;

  public static final int accessibility_custom_action_7 = 2131296317;

  public static final int accessibility_custom_action_8 = 2131296318;

  public static final int accessibility_custom_action_9 = 2131296319;

  /**
   * action0 (2131296320) sorts before every action_ name because '0' (48) comes before '_' (95) in
   * ASCII.
   */
  public static final int action0 = 2131296320;

  public static final int action_activity_to_webview = 2131296321;

  public static final int action_bar = 2131296322;

  public static final int action_bar_activity_content = 2131296323;

  public static final int action_bar_container = 2131296324;

  public static final int action_bar_root = 2131296325;

  public static final int action_bar_spinner = 2131296326;

  public static final int action_bar_subtitle = 2131296327;

  public static final int action_bar_title = 2131296328;

  public static final int action_browseAllCoaching_to_playlist;

  public static final int action_browseAllCoaching_to_video;

  public static final int action_browseAllVideosFragment_to_playlist;

  public static final int action_browseAllVideosFragment_to_video;

  public static final int action_browseVideoFragment_to_browseAllVideosFragment;

  public static final int action_browseVideoFragment_to_playlist;

  public static final int action_browseVideoFragment_to_profileListsFragment = 2131296335;

  public static final int action_browseVideoFragment_to_video;

  public static final int action_browseVideoFragment_to_videoDownloads;

  public static final int action_browse_dest_to_browseVideoFragment;

  public static final int action_browse_dest_to_multiplayer_join_fragment;

  public static final int action_browse_dest_to_playlist;

  public static final int action_browse_dest_to_trainingActivity2;

  public static final int action_browse_dest_to_video;

  public static final int action_browse_dest_to_videoDownloads = 2131296343;

  public static final int action_commentsFragment_self = 2131296344;

  public static final int action_commentsFragment_to_likesBottomSheetFragment;

  public static final int action_comments_fragment_to_profile_fragment;

  public static final int action_container = 2131296347;

  public static final int action_context_bar = 2131296348;

  public static final int action_divider = 2131296349;

  public static final int action_follows_fragment_to_profile_fragment;

  public static final int action_go_to_schedule_session_fragment;

  public static final int action_home_dest_to_comments_fragment;

  public static final int action_home_dest_to_follows_Fragment;

  public static final int action_home_dest_to_playlist_details_fragment;

  public static final int action_home_dest_to_trainingDetailsFragment2;

  public static final int action_home_dest_to_user_profile_fragment;

  public static final int action_home_dest_to_videoDetailsFragment;

  public static final int action_home_dest_to_webViewFragment = 2131296358;

  public static final int action_image = 2131296359;

  public static final int action_likesBottomSheetFragment_to_profile;

  public static final int action_listCoaching_to_browseAllCoaching;

  public static final int action_listVideoCoaching_to_playlistDetailsFragment;

  public static final int action_listVideoCoaching_to_videoDetailsFragment;

  public static final int action_list_video_playlist_fragment_to_video_details_fragment;

  public static final int action_map_search_fragment_to_video;

  public static final int action_map_search_results_list_fragment_to_video;

  public static final int action_menu_divider = 2131296367;

  public static final int action_menu_presenter = 2131296368;

  public static final int action_mode_bar = 2131296369;

  public static final int action_mode_bar_stub = 2131296370;

  public static final int action_mode_close_button = 2131296371;

  public static final int action_more;

  public static final int action_myEquipmentDetails_to_manageAdditionalSensorActivity;

  public static final int action_myEquipmentFragment_to_manageEquipmentActivity = 2131296374;

  public static final int action_myEquipmentFragment_to_myEquipmentDetails;

  public static final int action_new_settings_fragment_self;

  public static final int action_notifications_to_join_multiplayer;

  public static final int action_notifications_to_playlist;

  public static final int action_notifications_to_profile;

  public static final int action_notifications_to_video;

  public static final int action_play_dest_to_intervalTrainingProgramFragment;

  public static final int action_play_dest_to_listVideoCoaching;

  public static final int action_play_dest_to_list_video_playlist_fragment;

  public static final int action_playlistDetailsFragment_to_userProfileFragment;

  public static final int action_playlistDetailsFragment_to_video;

  public static final int action_playlist_details_fragment_to_commentsFragment;

  public static final int action_plus_dest_to_contest_mode_fragment;

  public static final int action_plus_dest_to_myEquipmentFragment;

  public static final int action_plus_dest_to_onboarding_profile_fragment = 2131296389;

  public static final int action_plus_dest_to_remote_display;

  public static final int action_profileAllTrainings_to_commentsFragment;

  public static final int action_profileListsFragment_to_playlist = 2131296392;

  public static final int action_profileListsFragment_to_playlist_details_fragment;

  public static final int action_profileListsFragment_to_video = 2131296394;

  public static final int action_profileListsFragment_to_videoDetailsFragment = 2131296395;

  public static final int action_profile_all_badges_to_badge_details;

  public static final int action_profile_dest_to_badgeDetails;

  public static final int action_profile_dest_to_notifications;

  public static final int action_profile_dest_to_onboardingProfileFragment2;

  public static final int action_profile_dest_to_profileAllTrainings = 2131296400;

  public static final int action_profile_dest_to_profileFamilyOfferFragment;

  public static final int action_profile_dest_to_profileListsFragment;

  public static final int action_profile_dest_to_trainingDetailsFragment;

  public static final int action_profile_dest_to_training_log;

  public static final int action_profile_dest_to_video_details_fragment;

  public static final int action_profile_fragment_to_follows_fragment;

  public static final int action_profile_to_playlist_details;

  public static final int action_searchFragment_to_MapSearchFragment;

  public static final int action_searchFragment_to_playlist;

  public static final int action_searchFragment_to_profile;

  public static final int action_searchFragment_to_video;

  public static final int action_text = 2131296412;

  public static final int action_trainingDetailsFragment2_to_profile;

  public static final int action_trainingDetailsFragment2_to_video;

  public static final int action_trainingDetailsFragment_to_commentsFragment;

  public static final int action_training_log_to_activities_list;

  public static final int action_videoDetails2Fragment_to_myEquipmentFragment4;

  public static final int action_videoDetails2Fragment_to_remoteDisplayFragment2;

  public static final int action_videoDetailsFragment_to_playlistDetailsFragment;

  public static final int action_videoDetailsFragment_to_profile_dest = 2131296420;

  public static final int action_videoDetails_to_scheduleSession;

  public static final int action_videoDownloads_to_video;

  public static final int action_video_details_2_fragment_to_play_activity;

  public static final int action_video_details_fragment_to_commentsFragment;

  public static final int action_video_details_fragment_to_profile_fragment;

  public static final int action_video_details_to_video_details_2_fragment;

  public static final int action_webViewFragment_to_video;

  /**
   * actions (2131296428) sorts after every action_ name because 's' (115) comes after '_' (95). It
   * lands far from action0 even though the two names look alike.
   */
  public static final int actions = 2131296428;

  public static final int activitiesContainer;

  public static final int activitiesCountIcon;

  public static final int activitiesCountTextView;

  public static final int activitiesCountTitle = 2131296432;

  public static final int activitiesCountUnit;

  public static final int activitiesCountValue = 2131296434;

  public static final int activitiesDistance;

  public static final int activitiesDistanceIcon = 2131296436;

  public static final int activitiesDuration;

  public static final int activitiesIcon = 2131296438;

  public static final int activitiesNumber;

  public static final int activitiesNumberTop;

  public static final int activitiesRecyclerView;

  public static final int activitiesTitle = 2131296442;

  public static final int activityCommentsView = 2131296443;

  public static final int activityImage;

  public static final int activityMainRadioGroup;

  public static final int activityStatiscticsGradient;

  public static final int activityStatiscticsVideo = 2131296447;

  public static final int activityStatiscticsYellow;

  public static final int activityTitle = 2131296449;

  public static final int activityType;

  public static final int activityVisibilityImageView;

  public static final int activityWebView;

  public static final int activity_chooser_view_content = 2131296453;

  public static final int adButtonClose;

  public static final int adButtonLearnMore;

  public static final int adCard = 2131296456;

  public static final int adProfileImage = 2131296457;

  public static final int adProfileJalrilia = 2131296458;

  public static final int adProfileName = 2131296459;

  public static final int adSponsored = 2131296460;

  public static final int add = 2131296461;

  public static final int addSensorsButton;

  public static final int additionalBottomGroup;

  public static final int additionalHeadGroup;

  public static final int additionalSensorTexview = 2131296465;

  public static final int adjust_height = 2131296466;

  public static final int adjust_width = 2131296467;

  public static final int alertTitle = 2131296468;

  public static final int aligned = 2131296469;

  public static final int allBadgesItemRecyclerView = 2131296471;

  public static final int allLayout = 2131296472;

  public static final int allSessionsRecyclerView;

  public static final int allSessionsSubtitle = 2131296474;

  public static final int allSessionsTitle = 2131296475;

  public static final int allTrainingsLoader;

  public static final int allTrainingsRecyclerView;

  public static final int always = 2131296478;

  public static final int amu_text = 2131296479;

  public static final int android_pay = 2131296480;

  public static final int android_pay_dark = 2131296481;

  /**
   * The android_pay names share a prefix, so they follow android_pay and android_pay_dark in
   * string order: android_pay_light = 2131296482 and android_pay_light_with_border = 2131296483.
   */
  public static final int android_pay_light = 2131296482;

  public static final int android_pay_light_with_border = 2131296483;

  public static final int animateToEnd = 2131296484;

  public static final int animateToStart = 2131296485;

  public static final int appCompatImageView = 2131296486;

  public static final int appCompatImageView2 = 2131296487;

  public static final int appCompatImageView3 = 2131296488;

  public static final int appCompatImageView4 = 2131296489;

  public static final int appbarLogo;

  public static final int asCadenceConstraintLayout = 2131296491;

  public static final int asCadenceContainerAdapterView = 2131296492;

  public static final int asCadenceDataUnit;

  public static final int asCadenceDatafield;

  public static final int asCadenceIconAdapterImageView = 2131296495;

  public static final int asCadenceOtherSensorsTextView;

  public static final int asCadenceOtherSensorsTitleTextView;

  public static final int asCadenceRemoveAdapterImageView;

  public static final int asCadenceSettingAdapterImageView = 2131296499;

  public static final int asCadenceTitleAdapterTextView = 2131296500;

  public static final int asConfigured = 2131296501;

  public static final int asHRDatafield;

  /**
   * The names differ only in the middle part, such as Cadence, HeartRate or Power. Each part sorts
   * as its own run, so ids of matching roles across the three groups are not a fixed distance
   * apart. For example, the container view is 2131296492 for cadence, 2131296504 for heart rate
   * and 2131296511 for power.
   */
  public static final int asHeartRateConstraintLayout = 2131296503;

  public static final int asHeartRateContainerAdapterView = 2131296504;

  public static final int asHeartRateIconAdapterImageView = 2131296505;

  public static final int asHeartRateOtherSensorsTitleTextView;

  public static final int asHeartRateRemoveAdapterImageView;

  public static final int asHeartRateTitleAdapterTextView = 2131296508;

  public static final int asHeartRatetOtherSensorsTextView;

  public static final int asPowerConstraintLayout = 2131296510;

  public static final int asPowerContainerAdapterView = 2131296511;

  public static final int asPowerDatafield;

  public static final int asPowerIconAdapterImageView = 2131296513;

  public static final int asPowerOtherSensorsTextView;

  public static final int asPowerOtherSensorsTitleTextView;

  public static final int asPowerRemoveAdapterImageView;

  public static final int asPowerSettingAdapterImageView = 2131296517;

  public static final int asPowerTitleAdapterTextView = 2131296518;

  public static final int ascendContainer;

  public static final int async = 2131296520;

  public static final int authorName = 2131296521;

  public static final int auto = 2131296522;

  public static final int autoComplete = 2131296523;

  public static final int autoCompleteToEnd = 2131296524;

  public static final int autoCompleteToStart = 2131296525;

  public static final int automatic = 2131296526;

  public static final int averageInfoContainer;

  public static final int averageInfoData;

  public static final int averageInfoDataOnYellow;

  public static final int averageInfoIcon;

  public static final int averageInfoIconOnYellow;

  public static final int averageInfoUnit;

  public static final int averageInfoUnitOnYellow;

  public static final int avgSpeed;

  public static final int avgSpeedFreeRide;

  public static final int avgSpeedIcon = 2131296536;

  public static final int avgSpeedUnit;

  public static final int avgSpeedUnitFreeRide;

  public static final int backButton;

  public static final int badgeConfettis = 2131296540;

  public static final int badgeDetails = 2131296541;

  public static final int badgeDetails2 = 2131296542;

  public static final int badgeDetailsDescription;

  public static final int badgeDetailsImage;

  public static final int badgeDetailsTitle;

  public static final int badgeDetailsType;

  public static final int badgeEmptyIcon = 2131296547;

  public static final int badgeEmptyText = 2131296548;

  public static final int badgeImageView;

  public static final int badgeSectionTitle;

  public static final int badgeTitle;

  public static final int badgeUnlockedLayout;

  public static final int badgesCount = 2131296553;

  public static final int badgesLoader;

  public static final int badgesNumber;

  public static final int badgesRecyclerView;

  public static final int badgesSeeMore;

  public static final int badgesTitle = 2131296558;

  public static final int badgesUnlockedDate;

  public static final int banner;

  public static final int bannerSubscribeGroup = 2131296561;

  public static final int bannerSubscribeText;

  public static final int baseline = 2131296564;

  public static final int beginning = 2131296565;

  public static final int bikeTypeLabel = 2131296566;

  public static final int bikeTypeSpinner = 2131296567;

  public static final int bikeWeightLabel;

  public static final int bikeWeightValue;

  public static final int bitGymFrame = 2131296570;

  public static final int bitgymFragmentFrame;

  public static final int blocking = 2131296572;

  public static final int blueCellLegendView = 2131296573;

  public static final int book_now = 2131296574;

  /**
   * This is a separate id from BOTTOM (2131296257), because Java names are case-sensitive. Using
   * one where the other is meant refers to a different id, and the compiler does not catch it.
   */
  public static final int bottom = 2131296575;

  public static final int bottomNavBarBannerOffline;

  public static final int bottomNavigation;

  public static final int bottom_sheet_likes_list = 2131296578;

  public static final int bounce = 2131296579;

  public static final int box_count = 2131296580;

  public static final int browse;

  public static final int browseAllCoaching = 2131296582;

  public static final int browseAllVideosFragment = 2131296583;

  public static final int browseProfilesLoader;

  public static final int browseUsersCard;

  public static final int browseVideoFragment = 2131296586;

  public static final int browse_dest = 2131296587;

  public static final int browser_actions_header_text = 2131296588;

  public static final int browser_actions_menu_item_icon = 2131296589;

  public static final int browser_actions_menu_item_text = 2131296590;

  public static final int browser_actions_menu_items = 2131296591;

  public static final int browser_actions_menu_view = 2131296592;

  public static final int btRetry = 2131296593;

  public static final int btStart;

  public static final int btTrainingTimeMinus;

  public static final int btTrainingTimePlus;

  public static final int btleNotSupported = 2131296597;

  public static final int btleNotSupportedAndroidVersion = 2131296598;

  public static final int btnClear;

  public static final int btnClearLocation;

  public static final int btnClose;

  public static final int btnComment;

  public static final int btnCommentInterval;

  public static final int btnDislike;

  public static final int btnDownload = 2131296605;

  public static final int btnFilterPlaylistsCoaching = 2131296606;

  public static final int btnFilterReset = 2131296607;

  public static final int btnFilterVideosCoaching;

  public static final int btnFindMore;

  public static final int btnFindRecommendations = 2131296610;

  public static final int btnFollow;

  public static final int btnFollowLoader;

  public static final int btnFollowLoaderTablet;

  public static final int btnFollowTop = 2131296614;

  public static final int btnLike;

  public static final int btnLikeInterval;

  public static final int btnProfileFollow;

  public static final int btnProfileFollowTablet;

  public static final int btnSearchFilter;

  public static final int btnSessionsFinished;

  public static final int btnVideoDownloadedDelete = 2131296621;

  public static final int bubble_description = 2131296622;

  public static final int bubble_image = 2131296623;

  public static final int bubble_moreinfo = 2131296624;

  public static final int bubble_subdescription = 2131296625;

  public static final int bubble_title = 2131296626;

  public static final int bufferingLoading = 2131296627;

  public static final int bulleSlopeTextView;

  public static final int button = 2131296629;

  public static final int button2;

  public static final int button4;

  public static final int button6;

  public static final int buttonApply;

  public static final int buttonBar = 2131296634;

  public static final int buttonCancel;

  public static final int buttonDeleteActivityNo;

  public static final int buttonDeleteActivityYes;

  public static final int buttonDistanceGraph;

  public static final int buttonFavorites;

  public static final int buttonFullScreen;

  public static final int buttonHeartRate;

  public static final int buttonLessResistance;

  public static final int buttonMoreResistance;

  public static final int buttonMyDownloads;

  public static final int buttonOk;

  public static final int buttonPanel = 2131296646;

  public static final int buttonPauseOrStart;

  public static final int buttonRemove;

  public static final int buttonSaveHeartRate;

  public static final int buttonSetting;

  public static final int buttonShareApply;

  public static final int buttonStatusPrivate;

  public static final int buttonStatusPublic;

  public static final int buttonTrainNow;

  public static final int buttonTry;

  public static final int button_autofocus_off;

  public static final int button_autofocus_on;

  public static final int button_flashlight_off;

  public static final int button_flashlight_on;

  public static final int buyButton = 2131296660;

  public static final int buy_now = 2131296661;

  public static final int buy_with = 2131296662;

  public static final int buy_with_google = 2131296663;

  public static final int cadenceDataField;

  public static final int cadenceDataIcon = 2131296665;

  public static final int cadenceDataUnit;

  public static final int cadenceIcon;

  public static final int cadenceTextView;

  public static final int caloriesCounterImageView = 2131296669;

  public static final int caloriesTextView;

  public static final int cameraImage = 2131296671;

  public static final int cancelButton = 2131296672;

  public static final int cancel_action = 2131296673;

  public static final int cancel_button;

  public static final int cardActivityTypeView = 2131296675;

  /**
   * The unnumbered name sorts before its numbered siblings, so cardView = 2131296676 and cardView2
   * = 2131296677, up to cardView5 = 2131296680. The same pattern applies to appCompatImageView
   * through appCompatImageView4.
   */
  public static final int cardView = 2131296676;

  public static final int cardView2 = 2131296677;

  public static final int cardView3 = 2131296678;

  public static final int cardView4 = 2131296679;

  public static final int cardView5 = 2131296680;

  public static final int cardViewButtonApply = 2131296681;

  public static final int cardViewShareButtonApply = 2131296682;

  public static final int cardViewSignage = 2131296683;

  public static final int cardViewStatutsPrivate;

  public static final int cardViewStatutsPublic;

  /**
   * These four child ids are consecutive, from 2131296686 to 2131296689, only because the numbers
   * stay single digits. The custom action ids show that string order breaks base-plus-index
   * arithmetic once a number reaches two digits. Refer to each child by its constant.
   */
  public static final int cellChild1View = 2131296686;

  public static final int cellChild2View = 2131296687;

  public static final int cellChild3View = 2131296688;

  public static final int cellChild4View = 2131296689;

  /**
   * The click child ids are consecutive, from 2131296690 to 2131296693, and they sit between the
   * plain child ids and cellClickParentView (2131296694). They are not paired by offset with
   * cellChild1View to cellChild4View.
   */
  public static final int cellClickChild1View = 2131296690;

  public static final int cellClickChild2View = 2131296691;

  public static final int cellClickChild3View = 2131296692;

  public static final int cellClickChild4View = 2131296693;

  public static final int cellClickParentView = 2131296694;

  public static final int cellContainer = 2131296695;

  public static final int cellMultiGroup;

  public static final int cellParentView = 2131296697;

  public static final int cellSettingsInclude;

} // class: ViewIds
