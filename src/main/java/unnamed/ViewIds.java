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


// View identifier constants for charts, comments, equipment, filters, guidelines and other screens.
// Constants declared without a value here are assigned elsewhere in the class.


    /**
     * Each field with a value here is a compile-time constant, so the compiler copies the number
     * into every class that reads it. Changing a value here reaches only callers that are
     * recompiled, and any stored or sent copy of an old number stops matching.
     */
    public static final int cellVideoStatistique = 2131296699;
    /**
     * All values in this class are positive. For example, 2131296699 above is 0x7F0901BB in
     * hexadecimal, which helps when an identifier is printed or compared in that form.
     */
    public static final int center = 2131296700;
    public static final int centerCrop = 2131296701;
    public static final int centerInside = 2131296702;
    /**
     * Values mostly rise by one per name, but not always. Here 2131296702 is followed by
     * 2131296704, so the number after a given constant may not belong to the next name, and no
     * value should be computed from a neighbour's value.
     */
    public static final int center_vertical = 2131296704;
    public static final int chain = 2131296705;
    public static final int chart = 2131296707;
    /**
     * This field has no value at its declaration, so it is not a constant expression. It cannot be
     * used as a switch case label, and callers read it at run time rather than having the number
     * copied in. Giving it a value here would change both of those.
     */
    public static final int chartFragmentLayout;
    public static final int chart_parent = 2131296709;
    public static final int chartsTitle;
    public static final int checkbox = 2131296711;
    public static final int checked = 2131296712;
    public static final int chip = 2131296713;
    public static final int chip1 = 2131296714;
    public static final int chip2 = 2131296715;
    public static final int chip3 = 2131296716;
    public static final int chip_group = 2131296717;
    public static final int choice = 2131296718;
    public static final int chronometer = 2131296719;
    public static final int circumference;
    public static final int classic = 2131296721;
    public static final int clear_text = 2131296722;
    public static final int closeLogin = 2131296725;
    public static final int coachingMateInfoLayout;
    public static final int coachingTabLayout;
    public static final int coachingViewPager;
    public static final int collapsableContainer;
    public static final int collapseActionView = 2131296730;
    /**
     * Names with an underscore-separated prefix, such as com_facebook_, exo_ and google_wallet_,
     * are kept exactly as written. The prefix is part of the field name, and it sets where the
     * field sorts among the other values.
     */
    public static final int com_facebook_body_frame = 2131296731;
    public static final int com_facebook_button_xout = 2131296732;
    public static final int com_facebook_device_auth_instructions = 2131296733;
    public static final int com_facebook_fragment_container = 2131296734;
    public static final int com_facebook_login_fragment_progress_bar = 2131296735;
    public static final int com_facebook_smart_instructions_0 = 2131296736;
    public static final int com_facebook_smart_instructions_or = 2131296737;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296738;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296739;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296740;
    public static final int commentText;
    /**
     * commentsFragment and commentsFragment2 have different values, 2131296742 and 2131296743. The
     * trailing digit makes a separate identifier, not an alias of the first one.
     */
    public static final int commentsFragment = 2131296742;
    public static final int commentsFragment2 = 2131296743;
    public static final int commentsLoader;
    public static final int commentsMyProfileImage = 2131296745;
    public static final int commentsOptionsButton;
    public static final int commentsRecyclerView;
    public static final int confettisImageView = 2131296748;
    public static final int confirm_button = 2131296749;
    public static final int confirmation_code = 2131296750;
    public static final int congratsTextView = 2131296751;
    public static final int constraintLayout = 2131296752;
    /**
     * The same string ordering applies here. constraintLayout10 to constraintLayout13 sit between
     * constraintLayout (2131296752) and constraintLayout2 (2131296757), so a name's suffix says
     * nothing about where its value falls.
     */
    public static final int constraintLayout10;
    public static final int constraintLayout11 = 2131296754;
    public static final int constraintLayout12;
    public static final int constraintLayout13 = 2131296756;
    public static final int constraintLayout2 = 2131296757;
    public static final int constraintLayout3 = 2131296758;
    public static final int constraintLayout4 = 2131296759;
    public static final int constraintLayout5 = 2131296760;
    public static final int constraintLayout6 = 2131296761;
    public static final int constraintLayout7 = 2131296762;
    public static final int constraintLayout8 = 2131296763;
    public static final int constraintLayout9;
    public static final int contact = 2131296765;
    public static final int container;
    public static final int containerEquipmentButton;
    public static final int containerRemoteDisplayButton;
    public static final int content = 2131296769;
    public static final int contentLayout = 2131296770;
    public static final int contentPanel = 2131296771;
    public static final int contentTitle;
    public static final int contestModeCustomField2ContainerLinearLayout;
    public static final int contestModeCustomFieldContainerLinearLayout;
    public static final int contestModeDiscoverySwitch;
    public static final int contestModeFragment = 2131296776;
    public static final int coordinator = 2131296777;
    public static final int cos = 2131296778;
    public static final int countResultTextView;
    public static final int countVideoTextView;
    public static final int countdownText;
    public static final int countryFlag;
    public static final int cropImageView = 2131296783;
    public static final int crop_image_menu_crop = 2131296784;
    public static final int crop_image_menu_flip = 2131296785;
    public static final int crop_image_menu_flip_horizontally = 2131296786;
    public static final int crop_image_menu_flip_vertically = 2131296787;
    public static final int crop_image_menu_rotate_left = 2131296788;
    public static final int crop_image_menu_rotate_right = 2131296789;
    public static final int currentCaloriesImageView = 2131296790;
    public static final int current_date = 2131296791;
    public static final int current_month = 2131296792;
    public static final int current_year = 2131296793;
    public static final int custom = 2131296794;
    /**
     * The custom-field fields come in numbered pairs: customField and customField2, and
     * customFieldText and customFieldText2. None of them has a value at its declaration, so none
     * can serve as a case label.
     */
    public static final int customField2IsNumericalSwitch;
    public static final int customField2PlaceHolderEditText;
    public static final int customFieldIsNumericalSwitch;
    public static final int customFieldPlaceHolderEditText;
    public static final int customFieldText;
    public static final int customFieldText2;
    public static final int customPanel = 2131296801;
    public static final int customWheelCircumText;
    public static final int cut = 2131296803;
    public static final int dark = 2131296804;
    public static final int dashboardBigNumber = 2131296805;
    public static final int dashboardFragmentLayout;
    public static final int dataBinding = 2131296807;
    public static final int date = 2131296808;
    public static final int dateTimePickerPager = 2131296809;
    public static final int date_picker_actions = 2131296810;
    public static final int datetimeDatePicker = 2131296811;
    public static final int datetimePickerPagerDots = 2131296812;
    public static final int datetimeTimePicker = 2131296813;
    public static final int day_list = 2131296814;
    public static final int decelerate = 2131296815;
    public static final int decelerateAndComplete = 2131296816;
    public static final int decor_content_parent = 2131296817;
    public static final int default_activity_button = 2131296818;
    public static final int deleteButton;
    public static final int deleteCommentItem;
    public static final int deleteMenu;
    public static final int deleteTextView;
    public static final int deltaRelative = 2131296823;
    public static final int demote_common_words = 2131296824;
    public static final int demote_rfc822_hostnames = 2131296825;
    public static final int design_bottom_sheet = 2131296826;
    public static final int design_menu_item_action_area = 2131296827;
    public static final int design_menu_item_action_area_stub = 2131296828;
    public static final int design_menu_item_text = 2131296829;
    public static final int design_navigation_view = 2131296830;
    public static final int dial;
    public static final int dialValues;
    public static final int dialog_button = 2131296833;
    public static final int difficulty;
    public static final int difficultyImageView;
    public static final int disableHome = 2131296838;
    public static final int disclaimerAccept = 2131296839;
    public static final int disclaimerDecline = 2131296840;
    public static final int disclaimerEditText;
    public static final int disclaimerTextView = 2131296842;
    public static final int discovery_button = 2131296843;
    public static final int discovery_button_text = 2131296844;
    public static final int display_always = 2131296845;
    public static final int distance;
    public static final int distanceContainer;
    public static final int distanceContainerFreeRide = 2131296848;
    public static final int distanceFreeRide;
    public static final int distanceGraph = 2131296850;
    public static final int distanceIcon;
    public static final int distanceOnYellow;
    public static final int distanceOnYellowIcon;
    public static final int distanceOnYellowIconFreeRide = 2131296854;
    public static final int distanceTextView;
    public static final int distanceUnit;
    public static final int distanceUnitFreeRide;
    public static final int distanceUnitGraph = 2131296858;
    public static final int distanceUnitOnYellow;
    public static final int distanceUnitTextView;
    public static final int distanceValue = 2131296861;
    public static final int donate_with = 2131296862;
    public static final int donate_with_google = 2131296863;
    public static final int downloadButton;
    public static final int downloadButtonGroup;
    public static final int downloadButtonView;
    public static final int downloadContainer = 2131296867;
    public static final int downloadDateTextView;
    public static final int downloadDateTitleTextView = 2131296869;
    public static final int downloadProgressBar = 2131296870;
    public static final int downloadTitleTextView;
    public static final int downloadVideoProgressBar;
    public static final int download_video = 2131296873;
    public static final int dragDown = 2131296874;
    public static final int dragLeft = 2131296875;
    public static final int dragRight = 2131296876;
    public static final int dragUp = 2131296877;
    public static final int dropdown_menu = 2131296878;
    public static final int duration;
    public static final int durationContainer;
    public static final int durationContainerFreeRide = 2131296881;
    public static final int durationFreeRide;
    public static final int durationGraph = 2131296883;
    public static final int durationIcon;
    public static final int durationIconButton;
    public static final int durationIconFreeRide = 2131296886;
    public static final int durationOnYellow;
    public static final int durationTextView;
    public static final int durationUnit;
    public static final int durationUnitFreeRide;
    public static final int durationUnitOnYellow;
    public static final int durationUnitTextView;
    public static final int easeIn = 2131296893;
    public static final int easeInOut = 2131296894;
    public static final int easeOut = 2131296895;
    public static final int editIconImageView;
    /**
     * Each heart-rate zone from 1 to 5 has a Bpm field and a Percent field. Zone 6 has only
     * editTextZone6Bpm, so code that loops over zones and looks up both fields has to stop the
     * percent lookup at zone 5.
     */
    public static final int editTextHeartRateRest = 2131296897;
    public static final int editTextZone1Bpm = 2131296898;
    public static final int editTextZone1Percent = 2131296899;
    public static final int editTextZone2Bpm = 2131296900;
    public static final int editTextZone2Percent = 2131296901;
    public static final int editTextZone3Bpm = 2131296902;
    public static final int editTextZone3Percent = 2131296903;
    public static final int editTextZone4Bpm = 2131296904;
    public static final int editTextZone4Percent = 2131296905;
    public static final int editTextZone5Bpm = 2131296906;
    public static final int editTextZone5Percent = 2131296907;
    public static final int editTextZone6Bpm = 2131296908;
    public static final int edit_query = 2131296909;
    public static final int editedSessionMultiButton;
    public static final int elevationAscent;
    public static final int elevationAscentIcon;
    public static final int elevationIcon;
    public static final int elevationUnit;
    public static final int email = 2131296915;
    public static final int emailField;
    public static final int enableAddNewVideoSwitch;
    public static final int enableCommentsMyPlaylistSwitch;
    public static final int enableCommentsMyVideoSwitch;
    public static final int enableContestModeSwitch;
    public static final int enableCustomField2Switch;
    public static final int enableCustomFieldSwitch;
    public static final int enableFollowingMeSwitch;
    public static final int enableJoinMultiSwitch;
    public static final int enableLikeVideoSwitch;
    public static final int enableNotificationSwitch;
    public static final int enableResumeInfo;
    public static final int end = 2131296928;
    public static final int endTrainingBottomContainer = 2131296929;
    public static final int endTrainingDialogContainerLayout;
    public static final int endTrainingDialogContainerLayoutDemo = 2131296931;
    public static final int endTrainingDialogContainerLayoutFreeRide;
    public static final int endTrainingDialogTopContainer = 2131296933;
    public static final int endTrainingFeedback = 2131296934;
    public static final int endTrainingImage;
    public static final int endTrainingProgress;
    public static final int endTrainingProgressBar;
    public static final int end_padder = 2131296938;
    /**
     * This name is used exactly as declared. Field names are matched by exact spelling, so
     * normalising or translating a name breaks every reference to it.
     */
    public static final int entrainementBarreHandicap;
    public static final int equipmentCellAdapterConstraintLayout;
    public static final int equipmentContainerAdapterView;
    public static final int equipmentEmptyCellTextView;
    public static final int equipmentIconAdapterImageView;
    public static final int equipmentOtherSensorsTextView;
    public static final int equipmentOtherSensorsTitleTextView;
    /**
     * equipmentPickerText has a value, but most neighbouring equipment fields do not. Constants in
     * one feature group can therefore differ in whether they may appear as switch case labels.
     */
    public static final int equipmentPickerText = 2131296948;
    public static final int equipmentRecyclerView;
    public static final int equipmentRemoveAdapterImageView;
    public static final int equipmentSettingAdapterImageView;
    public static final int equipmentSettingsTitle = 2131296952;
    public static final int equipmentStateTextView;
    public static final int equipmentTitleAdapterTextView;
    public static final int equipment_many_results = 2131296955;
    public static final int equipment_one_result = 2131296956;
    public static final int equipment_type = 2131296957;
    public static final int equipment_type_image = 2131296958;
    public static final int equipment_type_list = 2131296959;
    public static final int exo_ad_overlay = 2131296961;
    public static final int exo_artwork = 2131296962;
    public static final int exo_buffering = 2131296963;
    public static final int exo_content_frame = 2131296964;
    public static final int exo_controller = 2131296965;
    public static final int exo_controller_placeholder = 2131296966;
    public static final int exo_duration = 2131296967;
    public static final int exo_error_message = 2131296968;
    public static final int exo_ffwd = 2131296969;
    public static final int exo_next = 2131296970;
    public static final int exo_overlay = 2131296971;
    public static final int exo_pause = 2131296972;
    public static final int exo_play = 2131296973;
    public static final int exo_position = 2131296974;
    public static final int exo_prev = 2131296975;
    public static final int exo_progress = 2131296976;
    public static final int exo_progress_placeholder = 2131296977;
    public static final int exo_repeat_toggle = 2131296978;
    public static final int exo_rew = 2131296979;
    public static final int exo_shuffle = 2131296980;
    public static final int exo_shutter = 2131296981;
    public static final int exo_subtitles = 2131296982;
    public static final int exo_track_selection_view = 2131296983;
    public static final int exo_vr = 2131296984;
    public static final int expand_activities_button = 2131296985;
    public static final int expanded_menu = 2131296986;
    public static final int externalDisplayContainerFragment;
    public static final int fade = 2131296988;
    public static final int familyOfferDescTextView;
    public static final int familyOfferHeaderImageView;
    public static final int faqImageButton;
    public static final int favoriteButtonView;
    public static final int featuredLayout = 2131296993;
    public static final int featuredSessionsRecyclerView;
    public static final int featuredSessionsSubtitle = 2131296995;
    public static final int featuredSessionsTitle = 2131296996;
    public static final int feedLoader;
    public static final int feedProfileCard;
    public static final int feedRecyclerView;
    public static final int feedRefresh;
    public static final int femaleRadioButton;
    public static final int fhdQualityTextView;
    public static final int fileSizeTextView;
    public static final int fileSizeTitleTextView = 2131297004;
    public static final int fill = 2131297005;
    /**
     * fill is 2131297005 and filled is 2131297008. Names that differ by one letter are still
     * unrelated numbers, so a typo between them compiles without error and only shows up as the
     * wrong view at run time.
     */
    public static final int filled = 2131297008;
    public static final int filterAllAge;
    public static final int filterAverageSpeed;
    public static final int filterAverageSpeedSubtitle = 2131297011;
    public static final int filterAverageWatt;
    /**
     * This name and filterAverageWattSubtitle on the next line are two separate constants with
     * different values, 2131297013 and 2131297014. Renaming a reference from one spelling to the
     * other changes which identifier the caller gets.
     */
    public static final int filterAverageWattSubitle = 2131297013;
    public static final int filterAverageWattSubtitle = 2131297014;
    public static final int filterDialogCoachingButton;
    public static final int filterDialogCyclingButton;
    public static final int filterDialogElipticalButton;
    public static final int filterDialogOutdoorsButton;
    public static final int filterDialogRowingButton;
    public static final int filterDialogRunningButton = 2131297020;
    public static final int filterDialogTreadmillButton;
    public static final int filterDifficulty;
    public static final int filterDifficultySubtitle = 2131297023;
    public static final int filterDistance;
    public static final int filterDistanceSubtitle = 2131297025;
    public static final int filterDuration;
    public static final int filterGroupOrderBy = 2131297027;
    public static final int filterHdQualitySwitch = 2131297028;
    public static final int filterHdQualityTitle = 2131297029;
    public static final int filterHideCompletedVideosSwitch;
    public static final int filterHideCompletedVideosTitle = 2131297031;
    public static final int filterLanguageTitle = 2131297032;
    public static final int filterOrderByMachineTypeTitle = 2131297033;
    public static final int filterOrderByTitle = 2131297034;
    public static final int filterPositiveSlope;
    public static final int filterPositiveSlopeSubtitle = 2131297036;
    public static final int filterRadioRowing = 2131297037;
    public static final int filterRankBySex;
    public static final int filterRankOnlyMyEquipment;
    public static final int filterRankOnlyMySession;
    public static final int filterScroll = 2131297041;
    public static final int filterScrollAge = 2131297042;
    public static final int filterSeekBarAverageSpeed;
    public static final int filterSeekBarAverageWatt;
    public static final int filterSeekBarDifficulty;
    public static final int filterSeekBarDistance;
    public static final int filterSeekBarDuration;
    public static final int filterSeekBarPositiveSlope;
    public static final int filterSeekBarVideoQuality;
    public static final int filterSettingsSubtitle = 2131297050;
    public static final int filterSettingsTitle = 2131297051;
    public static final int filterShowResults;
    public static final int filterTrainingTypePlaylistTitle = 2131297053;
    public static final int filterTrainingTypeTitle;
    public static final int filterVideoQuality;
    public static final int filterVideoQualitySubtitle = 2131297056;
    public static final int filterVideoQualityTitle = 2131297057;
    public static final int filtersLayout = 2131297058;
    public static final int filtersTitle = 2131297059;
    public static final int findFriendsButton;
    public static final int firstNameField;
    public static final int fit = 2131297062;
    public static final int fitCenter = 2131297063;
    /**
     * fit, fitCenter, fixed, fixed_height and fixed_width are five distinct constants. Mixing the
     * camel-case and underscore forms selects a different identifier, not the same one.
     */
    public static final int fixed = 2131297065;
    public static final int fixed_height = 2131297066;
    public static final int fixed_width = 2131297067;
    public static final int flPlayFrame = 2131297068;
    public static final int flecheBulleSlopeImageView;
    public static final int flip = 2131297070;
    public static final int floating = 2131297071;
    public static final int followedTextView;
    public static final int followersCountButton;
    public static final int followersNumber;
    public static final int followersNumberTop;
    public static final int followersRecyclerView;
    public static final int followingCountryFlag;
    public static final int followingsCountButton;
    public static final int followingsNumber;
    public static final int followingsNumberTop;
    public static final int followingsRecyclerView;
    public static final int followsTabLayout;
    public static final int followsTabsFragment = 2131297083;
    public static final int followsViewPager;
    public static final int fondPlaceholderRemoteDeviceImageView = 2131297085;
    public static final int forever = 2131297086;
    public static final int fragment = 2131297087;
    public static final int fragmentContainer;
    public static final int fragment_container_view_tag = 2131297089;
    public static final int frameLayout = 2131297090;
    public static final int frameLayout10 = 2131297091;
    public static final int frameLayout2 = 2131297092;
    public static final int frameLayout4 = 2131297093;
    public static final int frameLayout5 = 2131297094;
    public static final int frameLayout6 = 2131297095;
    public static final int frameLayout7 = 2131297096;
    public static final int frameLayoutBGPreview = 2131297097;
    public static final int frameLayoutContent = 2131297098;
    public static final int freeRideDifficultyTypeIconImageView;
    public static final int freeRideResistanceNoInteractiveProgressBar;
    public static final int freeRideTrainingBannerImageView;
    public static final int free_ride;
    public static final int ghost_view = 2131297103;
    public static final int ghost_view_holder = 2131297104;
    public static final int glide_custom_view_target_tag = 2131297105;
    public static final int gone = 2131297106;
    public static final int googleMaterial2 = 2131297107;
    public static final int google_wallet_classic = 2131297108;
    public static final int google_wallet_grayscale = 2131297109;
    public static final int google_wallet_monochrome = 2131297110;
    public static final int gradient;
    public static final int grayscale = 2131297114;
    public static final int group;
    public static final int group_divider = 2131297116;
    public static final int guideline;
    public static final int guideline1;
    /**
     * Names are ordered as strings, not by their numeric suffix, so guideline10 to guideline19
     * come before guideline2. The values follow that order: guideline18 is 2131297128 and
     * guideline20 is 2131297131.
     */
    public static final int guideline10 = 2131297120;
    public static final int guideline11 = 2131297121;
    public static final int guideline12 = 2131297122;
    public static final int guideline13 = 2131297123;
    public static final int guideline14 = 2131297124;
    public static final int guideline15 = 2131297125;
    public static final int guideline16 = 2131297126;
    public static final int guideline17 = 2131297127;
    public static final int guideline18 = 2131297128;
    public static final int guideline19;
    public static final int guideline2;
    public static final int guideline20 = 2131297131;
    public static final int guideline21 = 2131297132;
    public static final int guideline22 = 2131297133;
    public static final int guideline23 = 2131297134;
    public static final int guideline24 = 2131297135;
    public static final int guideline25 = 2131297136;
    public static final int guideline26 = 2131297137;
    public static final int guideline27 = 2131297138;
    public static final int guideline28 = 2131297139;
    public static final int guideline29 = 2131297140;
    public static final int guideline3 = 2131297141;
    public static final int guideline30 = 2131297142;
    public static final int guideline31 = 2131297143;
    public static final int guideline32 = 2131297144;
    public static final int guideline33 = 2131297145;
    public static final int guideline34 = 2131297146;
    public static final int guideline35 = 2131297147;
    public static final int guideline36 = 2131297148;
    /**
     * No guideline37 is declared; guideline36 (2131297148) is followed directly by guideline38
     * (2131297149). Code that builds these names from a running count will fail to find a field at
     * 37.
     */
    public static final int guideline38 = 2131297149;
    public static final int guideline39 = 2131297150;
    public static final int guideline4 = 2131297151;
    public static final int guideline40 = 2131297152;
    public static final int guideline41 = 2131297153;
    public static final int guideline42 = 2131297154;
    public static final int guideline43 = 2131297155;
    public static final int guideline44 = 2131297156;
    public static final int guideline45 = 2131297157;
    public static final int guideline46 = 2131297158;
    public static final int guideline47 = 2131297159;
    public static final int guideline48 = 2131297160;
    public static final int guideline49 = 2131297161;
    public static final int guideline5 = 2131297162;
    public static final int guideline50 = 2131297163;
    public static final int guideline51 = 2131297164;
    public static final int guideline52 = 2131297165;
    public static final int guideline53;
    public static final int guideline54 = 2131297167;
    public static final int guideline55 = 2131297168;
    public static final int guideline56 = 2131297169;
    public static final int guideline57 = 2131297170;
    public static final int guideline58 = 2131297171;
    public static final int guideline59 = 2131297172;
    public static final int guideline6 = 2131297173;
    /**
     * guideline60 to guideline65 have no values here, while guideline59 and guideline66 do. Only
     * the valued neighbours are compile-time constants, so a switch over guideline ids can list
     * guideline59 and guideline66 but not anything in between.
     */
    public static final int guideline60;
    public static final int guideline61;
    public static final int guideline62;
    public static final int guideline63;
    public static final int guideline64;
    public static final int guideline65;
    public static final int guideline66 = 2131297180;
    public static final int guideline67 = 2131297181;
    public static final int guideline68 = 2131297182;
    public static final int guideline69 = 2131297183;
    public static final int guideline7 = 2131297184;
    public static final int guideline70 = 2131297185;
    public static final int guideline71 = 2131297186;
    /**
     * No guideline72 is declared; guideline71 is 2131297186 and guideline73 is 2131297187, so
     * these suffixes are not a continuous range.
     */
    public static final int guideline73 = 2131297187;
    public static final int guideline8 = 2131297188;
    public static final int guideline9;
    public static final int guidelineHorizontalBottom = 2131297190;
    public static final int guidelineHorizontalCenter = 2131297191;
    public static final int guidelineHorizontalEnd = 2131297192;
    /**
     * The largest value shown is 2131297193, which is 16186454 below Integer.MAX_VALUE
     * (2147483647). Adding an offset larger than that to an identifier wraps around to a negative
     * int.
     */
    public static final int guidelineHorizontalEndMid = 2131297193;


// Resource identifiers of layout views.

    /**
     * Each value is a compile-time constant, so Java copies it into every class that reads it.
     * Changing a number here has no effect on already-compiled callers until they are rebuilt too.
     */
    public static final int guidelineHorizontalStart = 2131297194;
    public static final int guidelineHorizontalStartMid = 2131297195;
    public static final int guidelineHorizontalTop = 2131297196;
    public static final int guidelineVerticalCenter = 2131297197;
    public static final int guidelineVerticalEnd = 2131297198;
    public static final int guidelineVerticalFirst = 2131297199;
    public static final int guidelineVerticalStart = 2131297200;
    /**
     * A static final int declared without an initializer is not a constant expression. It cannot
     * serve as a switch case label or be inlined into callers, so it is read at run time.
     */
    public static final int guideline_0;
    public static final int guideline_1;
    public static final int guideline_2;
    /**
     * The counting still holds across the three fields above that have no literal. After
     * 2131297200 come three slots, 2131297201 to 2131297203, and then 2131297204 here.
     */
    public static final int guideline_3 = 2131297204;
    public static final int guideline_4 = 2131297205;
    /**
     * Counting continues through fields with and without a literal. The thirteen hc names take
     * 2131297206 to 2131297218, and hdQualityTextView through headerFilterBtn take 2131297219 to
     * 2131297221. That places headerFilterSubtitle at the 2131297222 given below.
     */
    public static final int hcCadence;
    public static final int hcCadenceTime;
    public static final int hcElevation;
    public static final int hcElevationTime;
    public static final int hcFreeRideDistance;
    public static final int hcFreeRideTime;
    public static final int hcHearTrate;
    public static final int hcHearTrateTime;
    public static final int hcPower;
    public static final int hcPowerTime;
    public static final int hcProfilPower;
    public static final int hcSpeed;
    public static final int hcSpeedTime;
    public static final int hdQualityTextView;
    public static final int headerConstraintLayout;
    public static final int headerFilterBtn;
    public static final int headerFilterSubtitle = 2131297222;
    public static final int headerFilterText;
    public static final int headerFilterTitle;
    public static final int headerTitle;
    public static final int headerTitleSubtitleSubtitle;
    public static final int headerTitleSubtitleTitle;
    public static final int heartRateDataField;
    public static final int heartRateDataIcon;
    public static final int heartRateDataUnit;
    public static final int heartRateFragment;
    public static final int heartRateTextView;
    /**
     * Ten names sit between headerFilterSubtitle at 2131297222 and this field, and they take
     * 2131297223 to 2131297232, so this one lands on 2131297233.
     */
    public static final int hideVideoInclude = 2131297233;
    public static final int highchartFreeRide;
    /**
     * Values are not always adjacent. After hideVideoInclude at 2131297233 and highchartFreeRide,
     * this field is 2131297236, so 2131297235 falls between two names. No code should derive one
     * id from another by adding an offset.
     */
    public static final int holo_dark = 2131297236;
    public static final int holo_light = 2131297237;
    public static final int home;
    public static final int homeAsUp = 2131297239;
    public static final int homeTabLayout;
    public static final int home_dest = 2131297241;
    public static final int horizontal = 2131297242;
    public static final int hoverMessage = 2131297243;
    public static final int html = 2131297244;
    public static final int hybrid = 2131297245;
    public static final int icon = 2131297246;
    public static final int icon_frame = 2131297247;
    public static final int icon_group = 2131297248;
    public static final int icon_only = 2131297249;
    public static final int icon_uri = 2131297250;
    public static final int ifRoom = 2131297251;
    public static final int ignore = 2131297252;
    public static final int image = 2131297253;
    public static final int imageButton = 2131297254;
    public static final int imageButtonFilter;
    public static final int imageButtonVisibilityLocation;
    public static final int imageView = 2131297257;
    public static final int imageView10 = 2131297258;
    public static final int imageView11 = 2131297259;
    public static final int imageView12 = 2131297260;
    public static final int imageView13 = 2131297261;
    public static final int imageView14 = 2131297262;
    public static final int imageView15 = 2131297263;
    public static final int imageView16 = 2131297264;
    public static final int imageView17 = 2131297265;
    public static final int imageView18 = 2131297266;
    public static final int imageView19 = 2131297267;
    public static final int imageView20 = 2131297268;
    public static final int imageView21 = 2131297269;
    public static final int imageView22 = 2131297270;
    public static final int imageView23 = 2131297271;
    public static final int imageView24 = 2131297272;
    public static final int imageView25 = 2131297273;
    public static final int imageView26 = 2131297274;
    public static final int imageView27 = 2131297275;
    public static final int imageView28 = 2131297276;
    public static final int imageView29 = 2131297277;
    /**
     * Names are ordered as text, not by their numeric suffix. That is why imageView3 follows
     * imageView29 and takes the next value, 2131297278.
     */
    public static final int imageView3 = 2131297278;
    public static final int imageView30 = 2131297279;
    public static final int imageView31 = 2131297280;
    public static final int imageView32 = 2131297281;
    public static final int imageView33 = 2131297282;
    public static final int imageView34 = 2131297283;
    public static final int imageView35 = 2131297284;
    public static final int imageView36 = 2131297285;
    public static final int imageView37 = 2131297286;
    public static final int imageView38 = 2131297287;
    public static final int imageView39 = 2131297288;
    /**
     * imageView4 likewise sorts after imageView39 and sits between 2131297288 and 2131297290.
     */
    public static final int imageView4 = 2131297289;
    public static final int imageView40 = 2131297290;
    public static final int imageView41 = 2131297291;
    public static final int imageView42 = 2131297292;
    public static final int imageView43 = 2131297293;
    public static final int imageView44 = 2131297294;
    /**
     * Eight fields without a literal, imageView45 to imageView51 with imageView5 among them, fill
     * 2131297295 to 2131297302. That puts imageView52 on 2131297303.
     */
    public static final int imageView45;
    public static final int imageView46;
    public static final int imageView47;
    public static final int imageView48;
    public static final int imageView49;
    /**
     * imageView5 sorts between imageView49 and imageView50, following the same text ordering.
     */
    public static final int imageView5;
    public static final int imageView50;
    public static final int imageView51;
    public static final int imageView52 = 2131297303;
    /**
     * The suffix jumps from 52 to 54 while the value goes up by only one, from 2131297303 to
     * 2131297304. Gaps in a name's number say nothing about gaps in ids.
     */
    public static final int imageView54 = 2131297304;
    public static final int imageView55 = 2131297305;
    /**
     * Suffixes 56 and 57 do not appear between imageView55 and imageView58, yet 2131297305 and
     * 2131297306 are adjacent.
     */
    public static final int imageView58 = 2131297306;
    public static final int imageView59 = 2131297307;
    /**
     * imageView6 sorts after imageView59, and imageView7 after imageView60, again in text order.
     */
    public static final int imageView6 = 2131297308;
    public static final int imageView60 = 2131297309;
    public static final int imageView7 = 2131297310;
    public static final int imageView8;
    public static final int imageView9 = 2131297312;
    public static final int imageViewAvatar = 2131297313;
    public static final int imageViewBPM = 2131297314;
    public static final int imageViewBanana;
    public static final int imageViewDistance = 2131297316;
    public static final int imageViewHearth = 2131297317;
    public static final int imageViewNoVideos;
    public static final int imageViewPrivate = 2131297319;
    public static final int imageViewPublic = 2131297320;
    public static final int imageViewRPM = 2131297321;
    public static final int imageViewResistance;
    public static final int imageViewSignageResistance;
    public static final int imageViewSignageTrainingGO;
    public static final int imageViewSignageTrainingLastKm;
    public static final int imageViewSignageTrainingLastMile;
    public static final int imageViewSignageTrainingPause;
    public static final int imageViewSlope;
    public static final int imageViewSpeed = 2131297329;
    public static final int imageViewStatusDetailsTraining = 2131297330;
    public static final int imageViewWatts = 2131297331;
    public static final int include = 2131297332;
    public static final int include10 = 2131297333;
    public static final int include11 = 2131297334;
    public static final int include12 = 2131297335;
    public static final int include13 = 2131297336;
    public static final int include14 = 2131297337;
    public static final int include15 = 2131297338;
    public static final int include16 = 2131297339;
    public static final int include17 = 2131297340;
    /**
     * include18 does not appear, and include19 takes the value right after include17.
     */
    public static final int include19 = 2131297341;
    /**
     * include2 sorts after include19 and before include20, so its id sits in the middle of the
     * double-digit run rather than at the start.
     */
    public static final int include2 = 2131297342;
    public static final int include20 = 2131297343;
    public static final int include21 = 2131297344;
    public static final int include22 = 2131297345;
    public static final int include3 = 2131297346;
    public static final int include4 = 2131297347;
    public static final int include5 = 2131297348;
    public static final int include6 = 2131297349;
    public static final int include7 = 2131297350;
    public static final int include8 = 2131297351;
    public static final int include9 = 2131297352;
    public static final int includeActivityStatisticConstrainteLayout = 2131297353;
    public static final int includeActivityStatisticConstrainteLayoutFreeRide = 2131297354;
    public static final int includeGradientfeel = 2131297355;
    public static final int includePillTimer = 2131297356;
    public static final int includeScheduleTraining = 2131297357;
    /**
     * As a blank final, this field is not a constant. It still takes the place 2131297358 in the
     * sequence between includeScheduleTraining and index_entity_types.
     */
    public static final int includeStatisticSchedule;
    public static final int index_entity_types = 2131297359;
    public static final int info = 2131297360;
    public static final int infoBufferingGroup;
    public static final int infoInLobbyGroup;
    public static final int infoMessageGroup;
    public static final int inline = 2131297364;
    public static final int instant_message = 2131297365;
    public static final int intent_action = 2131297366;
    public static final int intent_activity = 2131297367;
    public static final int intent_data = 2131297368;
    public static final int intent_data_id = 2131297369;
    public static final int intent_extra_data = 2131297370;
    public static final int interactiveAlternativeGroup;
    public static final int interactiveClassicGroup;
    public static final int intervalModeImage;
    public static final int intervalTrainingAdapterContainerCardView;
    public static final int intervalTrainingAdapterImageView;
    public static final int intervalTrainingAdapterLockImageView;
    public static final int intervalTrainingProgramFragment = 2131297377;
    public static final int intervalTrainingRecyclerView;
    public static final int intervalTrainingTitleTextView;
    public static final int invisible = 2131297380;
    public static final int iso;
    public static final int isoLayout;
    public static final int italic = 2131297383;
    public static final int itemVideoCard = 2131297384;
    public static final int itemVideoContainerLinearLayout;
    public static final int item_touch_helper_previous_elevation = 2131297386;
    public static final int ivBrandLogo = 2131297387;
    public static final int ivStep1 = 2131297388;
    public static final int ivStep2 = 2131297389;
    public static final int ivStep3 = 2131297390;
    public static final int ivStep4 = 2131297391;
    public static final int ivVideoSpeed = 2131297392;
    public static final int jumpToEnd = 2131297393;
    public static final int jumpToStart = 2131297394;
    public static final int kcalContainer = 2131297395;
    public static final int kcalContainerFreeRide;
    public static final int kcalIcon = 2131297397;
    public static final int kcalIconFreeRide = 2131297398;
    public static final int kcalNumber;
    public static final int kcalUnit = 2131297400;
    public static final int labelCategoryProfile;
    public static final int labeled = 2131297402;
    public static final int laboContainerConstraintLayout;
    public static final int large = 2131297404;
    public static final int largeLabel = 2131297405;
    public static final int large_icon_uri = 2131297406;
    public static final int lastNameField;
    public static final int latitudeIcon;
    public static final int latitudeIconFreeRide = 2131297409;
    public static final int layerImageButton;
    public static final int layout = 2131297411;
    public static final int layoutPlayer = 2131297412;
    public static final int layoutPositionVisualizer = 2131297413;
    public static final int layoutResistanceIndicator;
    public static final int left = 2131297415;
    public static final int left_chevron = 2131297416;
    public static final int legendCoaching;
    public static final int light = 2131297418;
    public static final int likeButton;
    public static final int likeCommentContainerConstraintLayout;
    public static final int likesBottomSheetFragment = 2131297421;
    public static final int likesBottomSheetFragment2 = 2131297422;
    public static final int likesBottomSheetFragment3 = 2131297423;
    public static final int likesBottomSheetFragment4 = 2131297424;
    public static final int likesCountText = 2131297425;
    public static final int likesListRecyclerView;
    public static final int likesListTitle;
    public static final int line = 2131297428;
    public static final int line1 = 2131297429;
    public static final int line2 = 2131297430;
    public static final int line3 = 2131297431;
    public static final int lineFreeride;
    /**
     * The line_ fields are in text order, with line_10 through line_18 before line_2. None of them
     * carries a literal, so no number here can be checked against its position. line_19 does not
     * appear, and line_20 follows line_18 directly.
     */
    public static final int line_1;
    public static final int line_10;
    public static final int line_11;
    public static final int line_12;
    public static final int line_13;
    public static final int line_14;
    public static final int line_15;
    public static final int line_16;
    public static final int line_17;
    public static final int line_18;
    public static final int line_2;
    public static final int line_20;
    public static final int line_3;
    public static final int line_4;
    public static final int line_5;
    public static final int line_6;
    public static final int line_7;
    public static final int line_8;
    public static final int line_9;
    /**
     * linear at 2131297452 is consistent with the twenty fields between line3 at 2131297431 and
     * this one each taking one slot.
     */
    public static final int linear = 2131297452;
    /**
     * The linearLayout suffixes skip 8, yet linearLayout7 and linearLayout9 hold adjacent values
     * 2131297457 and 2131297458.
     */
    public static final int linearLayout3 = 2131297453;
    public static final int linearLayout4 = 2131297454;
    public static final int linearLayout5 = 2131297455;
    public static final int linearLayout6 = 2131297456;
    public static final int linearLayout7 = 2131297457;
    public static final int linearLayout9 = 2131297458;
    public static final int linearLayoutRankBackground = 2131297459;
    public static final int listAllRecyclerView = 2131297460;
    public static final int listCoaching = 2131297461;
    public static final int listGroup;
    public static final int listMode = 2131297463;
    public static final int listPlaylistParent = 2131297464;
    public static final int listPlaylistsLoader;
    public static final int listPlaylistsRecyclerView;
    public static final int listRecommendedRecyclerView;
    public static final int listVideoCoachingLoader;
    public static final int listVideoCoachingRecyclerView;
    public static final int listVideoPlaylistFragment = 2131297470;
    public static final int listVideosLoader;
    public static final int listVideosParent = 2131297472;
    public static final int listVideosRecyclerView;
    public static final int list_item = 2131297474;
    public static final int literal = 2131297475;
    public static final int llChart;
    public static final int llClickableLine = 2131297477;
    /**
     * llData1 to llData6 occupy six adjacent values, 2131297478 to 2131297483, matching their
     * suffix order.
     */
    public static final int llData1 = 2131297478;
    public static final int llData2 = 2131297479;
    public static final int llData3 = 2131297480;
    public static final int llData4 = 2131297481;
    public static final int llData5 = 2131297482;
    public static final int llData6 = 2131297483;
    public static final int llDeviceWithAddress = 2131297484;
    public static final int llError = 2131297485;
    public static final int llIntervalModeAdaptive;
    public static final int llIntervalModeStandard;
    public static final int llKinoVisualizer = 2131297488;
    public static final int llKinosCounter = 2131297489;
    public static final int llLoginLoading;
    public static final int llLoginPageLoader;
    public static final int llPositionVisualizer = 2131297492;
    public static final int llProgress = 2131297493;
    public static final int llProgressBonus = 2131297494;
    public static final int llProtocols = 2131297495;
    public static final int loading1;
    public static final int loading2;
    public static final int loadingGroup;
    public static final int loginGroup;
    public static final int loginScrollView;
    public static final int loginWebViewLayout;
    public static final int logo_only = 2131297502;
    public static final int machineTypeBike;
    public static final int machineTypeScroll = 2131297504;
    public static final int machineTypeTypeElliptical;
    public static final int machineTypeTypeHometrainer;
    public static final int machineTypeTypeRower;
    public static final int machineTypeTypeTreadmill;
    public static final int mainContent;
    public static final int maleRadioButton;
    public static final int manageAcountButton;
    /**
     * Numbered variants of the same base name are separate ids. manageAdditionalSensorActivity,
     * its 2 and its 3 take 2131297512 to 2131297514, and one cannot stand in for another.
     */
    public static final int manageAdditionalSensorActivity = 2131297512;
    public static final int manageAdditionalSensorActivity2 = 2131297513;
    public static final int manageAdditionalSensorActivity3 = 2131297514;
    public static final int manageEquipmentActivity = 2131297515;
    public static final int manageEquipmentFragmentContainer;
    public static final int manageEquipmentLayout = 2131297517;
    public static final int manageProfile;
    public static final int manageRemoteDisplayLayout = 2131297519;
    public static final int mapFragmentLayout;
    public static final int mapSearchFab;
    public static final int mapSearchFragment = 2131297522;
    public static final int mapView;
    public static final int map_search_fragment_to_videos_list;
    public static final int mapview = 2131297525;
    public static final int mapviewOSM;
    public static final int masked = 2131297527;
    public static final int match_global_nicknames = 2131297528;
    public static final int match_parent = 2131297529;
    public static final int mateCoachingCadenceArrowImageView;
    public static final int mateCoachingCadenceTextView;
    public static final int mateCoachingPowerTextView;
    public static final int mateInfoLayout;
    public static final int material = 2131297534;
    /**
     * The md_ names run in text order over 2131297535 to 2131297552. Inserting a name among them
     * would shift every later value if values are assigned by position.
     */
    public static final int md_button_layout = 2131297535;
    public static final int md_button_negative = 2131297536;
    public static final int md_button_neutral = 2131297537;
    public static final int md_button_positive = 2131297538;
    public static final int md_checkbox_prompt = 2131297539;
    public static final int md_content_layout = 2131297540;
    public static final int md_control = 2131297541;
    public static final int md_icon_title = 2131297542;
    public static final int md_input_layout = 2131297543;
    public static final int md_input_message = 2131297544;
    public static final int md_recyclerview_content = 2131297545;
    public static final int md_root = 2131297546;
    public static final int md_scrollview_content = 2131297547;
    public static final int md_scrollview_frame_content = 2131297548;
    public static final int md_text_message = 2131297549;
    public static final int md_text_title = 2131297550;
    public static final int md_title = 2131297551;
    public static final int md_title_layout = 2131297552;
    public static final int media_actions = 2131297553;
    public static final int menu_settings = 2131297554;
    public static final int message = 2131297555;
    public static final int messageNoFavoritesVideos;
    public static final int messenger_send_button = 2131297557;
    public static final int middle = 2131297558;
    public static final int mini = 2131297559;
    public static final int missingFieldsTextView;
    public static final int modeIcon;
    public static final int modeLayout = 2131297562;
    public static final int modeText;
    public static final int monochrome = 2131297564;
    public static final int monthIcon = 2131297565;
    public static final int month_grid = 2131297566;
    public static final int month_list = 2131297567;
    public static final int month_navigation_bar = 2131297568;
    public static final int month_navigation_fragment_toggle = 2131297569;
    public static final int month_navigation_next = 2131297570;
    public static final int month_navigation_previous = 2131297571;
    public static final int month_title = 2131297572;
    public static final int moreLikesButton;
    public static final int motion_base = 2131297574;
    /**
     * The mr_ block covers 2131297575 to 2131297626 with no gap, fifty-two names in a row.
     */
    public static final int mr_art = 2131297575;
    public static final int mr_cast_checkbox = 2131297576;
    public static final int mr_cast_close_button = 2131297577;
    public static final int mr_cast_divider = 2131297578;
    public static final int mr_cast_group_icon = 2131297579;
    public static final int mr_cast_group_name = 2131297580;
    public static final int mr_cast_group_progress_bar = 2131297581;
    public static final int mr_cast_header_name = 2131297582;
    public static final int mr_cast_list = 2131297583;
    public static final int mr_cast_meta_art = 2131297584;
    public static final int mr_cast_meta_background = 2131297585;
    public static final int mr_cast_meta_black_scrim = 2131297586;
    public static final int mr_cast_meta_subtitle = 2131297587;
    public static final int mr_cast_meta_title = 2131297588;
    public static final int mr_cast_mute_button = 2131297589;
    public static final int mr_cast_route_icon = 2131297590;
    public static final int mr_cast_route_name = 2131297591;
    public static final int mr_cast_route_progress_bar = 2131297592;
    public static final int mr_cast_stop_button = 2131297593;
    public static final int mr_cast_volume_layout = 2131297594;
    public static final int mr_cast_volume_slider = 2131297595;
    public static final int mr_chooser_list = 2131297596;
    public static final int mr_chooser_route_desc = 2131297597;
    public static final int mr_chooser_route_icon = 2131297598;
    public static final int mr_chooser_route_name = 2131297599;
    public static final int mr_chooser_title = 2131297600;
    public static final int mr_close = 2131297601;
    public static final int mr_control_divider = 2131297602;
    public static final int mr_control_playback_ctrl = 2131297603;
    public static final int mr_control_subtitle = 2131297604;
    public static final int mr_control_title = 2131297605;
    public static final int mr_control_title_container = 2131297606;
    public static final int mr_custom_control = 2131297607;
    public static final int mr_default_control = 2131297608;
    public static final int mr_dialog_area = 2131297609;
    public static final int mr_expandable_area = 2131297610;
    public static final int mr_group_expand_collapse = 2131297611;
    public static final int mr_group_volume_route_name = 2131297612;
    public static final int mr_media_main_control = 2131297613;
    public static final int mr_name = 2131297614;
    public static final int mr_picker_close_button = 2131297615;
    public static final int mr_picker_header_name = 2131297616;
    public static final int mr_picker_list = 2131297617;
    public static final int mr_picker_route_icon = 2131297618;
    public static final int mr_picker_route_name = 2131297619;
    public static final int mr_picker_route_progress_bar = 2131297620;
    public static final int mr_playback_control = 2131297621;
    public static final int mr_title_bar = 2131297622;
    public static final int mr_volume_control = 2131297623;
    public static final int mr_volume_group_list = 2131297624;
    public static final int mr_volume_item_icon = 2131297625;
    public static final int mr_volume_slider = 2131297626;
    /**
     * The mtrl_ block continues directly from 2131297627 to 2131297646.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297627;
    public static final int mtrl_calendar_days_of_week = 2131297628;
    public static final int mtrl_calendar_frame = 2131297629;
    public static final int mtrl_calendar_main_pane = 2131297630;
    public static final int mtrl_calendar_months = 2131297631;
    public static final int mtrl_calendar_selection_frame = 2131297632;
    public static final int mtrl_calendar_text_input_frame = 2131297633;
    public static final int mtrl_calendar_year_selector_frame = 2131297634;
    public static final int mtrl_card_checked_layer_id = 2131297635;
    public static final int mtrl_child_content_container = 2131297636;
    public static final int mtrl_internal_children_alpha_tag = 2131297637;
    public static final int mtrl_picker_fullscreen = 2131297638;
    public static final int mtrl_picker_header = 2131297639;
    public static final int mtrl_picker_header_selection_text = 2131297640;
    public static final int mtrl_picker_header_title_and_selection = 2131297641;
    public static final int mtrl_picker_header_toggle = 2131297642;
    public static final int mtrl_picker_text_input_date = 2131297643;
    public static final int mtrl_picker_text_input_range_end = 2131297644;
    public static final int mtrl_picker_text_input_range_start = 2131297645;
    public static final int mtrl_picker_title_text = 2131297646;
    public static final int multiPlayersTitle = 2131297647;
    public static final int multiplayerJoinFragment = 2131297648;
    public static final int multiply = 2131297649;
    public static final int muteSoundButton;
    public static final int muteSwitch;
    /**
     * myEquipmentDetails and its numbered variants, then myEquipmentFragment and
     * myEquipmentFragment4, each hold their own value from 2131297652 to 2131297656.
     */
    public static final int myEquipmentDetails = 2131297652;
    public static final int myEquipmentDetails2 = 2131297653;
    public static final int myEquipmentDetails3 = 2131297654;
    public static final int myEquipmentFragment = 2131297655;
    public static final int myEquipmentFragment4 = 2131297656;
    public static final int name = 2131297657;
    public static final int namesFields;
    public static final int nav_controller_view_tag = 2131297659;
    public static final int nav_host_container;
    public static final int nav_host_fragment_container = 2131297661;
    public static final int navigation = 2131297662;
    public static final int navigationVideo;
    public static final int navigation_header_container = 2131297664;
    public static final int nestedScrollView = 2131297665;
    public static final int nestedScrollViewBrowseVideo = 2131297666;
    public static final int networkType = 2131297667;
    public static final int never = 2131297668;
    public static final int never_display = 2131297669;
    public static final int nextResistanceArrowIcon;
    public static final int noPermissionTextView = 2131297671;
    /**
     * The value again skips one here. noPermissionTextView is 2131297671 and none is 2131297673,
     * so 2131297672 falls between two names.
     */
    public static final int none = 2131297673;
    public static final int normal = 2131297674;
    /**
     * The fields without a literal near the end still take their places in the order.
     * notificationDate and notificationDescription sit at 2131297675 and 2131297676, just before
     * notificationIcon at 2131297677.
     */
    public static final int notificationDate;
    public static final int notificationDescription;
    public static final int notificationIcon = 2131297677;
    public static final int notificationIconType;
    public static final int notificationNewsProgressBar;


/**
 * View ID constants for notification, onboarding, playlist, player and remote controller views.
 */


    /**
     * Each field in this block has a literal value, so it is a compile-time constant that javac
     * copies into every class that reads it. After changing a value, recompile every user, or they
     * keep the old number. In this block the values rise as the names sort, and no two are equal.
     */
    public static final int notification_background = 2131297684;
    public static final int notification_main_column = 2131297685;
    public static final int notification_main_column_container = 2131297686;
    public static final int notification_player_speed = 2131297687;
    public static final int notification_player_time = 2131297688;
    /**
     * There is a gap after this id: notificationsFragment is 2131297689 and the next field, off,
     * is 2131297695. The ids are not contiguous, so deriving one id from another by adding an
     * offset is only correct inside a run that has been checked.
     */
    public static final int notificationsFragment = 2131297689;
    public static final int off = 2131297695;
    public static final int omnibox_title_section = 2131297696;
    public static final int omnibox_url_section = 2131297697;
    public static final int on = 2131297698;
    public static final int onAttachStateChangeListener = 2131297699;
    public static final int onDateChanged = 2131297700;
    public static final int onTouch = 2131297701;
    public static final int onboardingEquipmentDiscoveryDescTextView = 2131297725;
    public static final int onboardingLoginLogo = 2131297785;
    public static final int open_graph = 2131297826;
    /**
     * order20 through order99 happen to be consecutive, from 2131297828 to 2131297834. The run
     * breaks soon after: orderAllAge is 2131297835, but orderByMan is 2131297838.
     */
    public static final int order20 = 2131297828;
    public static final int order24 = 2131297829;
    public static final int order34 = 2131297830;
    public static final int order44 = 2131297831;
    public static final int order54 = 2131297832;
    public static final int order64 = 2131297833;
    public static final int order99 = 2131297834;
    public static final int orderAllAge = 2131297835;
    public static final int orderByMan = 2131297838;
    public static final int orderByNoSex = 2131297839;
    public static final int orderByWoman = 2131297842;
    public static final int outline = 2131297843;
    public static final int oval = 2131297844;
    public static final int packed = 2131297845;
    public static final int page = 2131297846;
    public static final int parallax = 2131297847;
    public static final int parent = 2131297848;
    public static final int parentPanel = 2131297849;
    public static final int parentRelative = 2131297850;
    public static final int parent_matrix = 2131297851;
    public static final int password_toggle = 2131297852;
    public static final int path = 2131297853;
    public static final int pathRelative = 2131297854;
    /**
     * pbStep1 through pbStep4 are consecutive, from 2131297857 to 2131297860. So pbStep1 + 3 ==
     * pbStep4, but only while these four stay adjacent.
     */
    public static final int pbStep1 = 2131297857;
    public static final int pbStep2 = 2131297858;
    public static final int pbStep3 = 2131297859;
    public static final int pbStep4 = 2131297860;
    public static final int percent = 2131297862;
    public static final int picto = 2131297863;
    public static final int pin = 2131297865;
    public static final int pink = 2131297866;
    public static final int pinkCellLegendView = 2131297867;
    public static final int placeHolderConfettisImageView = 2131297869;
    public static final int placeHolderContentTextView = 2131297870;
    public static final int placeHolderFlagImageView = 2131297871;
    public static final int placeHolderTitleTextView = 2131297872;
    public static final int places_autocomplete_action_bar = 2131297877;
    public static final int places_autocomplete_back_button = 2131297878;
    public static final int places_autocomplete_clear_button = 2131297879;
    public static final int places_autocomplete_edit_text = 2131297880;
    public static final int places_autocomplete_error = 2131297881;
    public static final int places_autocomplete_error_message = 2131297882;
    public static final int places_autocomplete_error_progress = 2131297883;
    public static final int places_autocomplete_list = 2131297884;
    public static final int places_autocomplete_overlay_content = 2131297885;
    public static final int places_autocomplete_overlay_root = 2131297886;
    public static final int places_autocomplete_powered_by_google = 2131297887;
    public static final int places_autocomplete_prediction_primary_text = 2131297888;
    public static final int places_autocomplete_prediction_secondary_text = 2131297889;
    public static final int places_autocomplete_progress = 2131297890;
    public static final int places_autocomplete_search_button = 2131297891;
    public static final int places_autocomplete_search_input = 2131297892;
    public static final int places_autocomplete_separator = 2131297893;
    public static final int places_autocomplete_try_again = 2131297894;
    public static final int plain = 2131297895;
    public static final int playContainerView = 2131297896;
    public static final int playMessageBackgroundView = 2131297905;
    public static final int playSettingsBackgroundView = 2131297912;
    public static final int playerLayout = 2131297915;
    public static final int playlist = 2131297916;
    public static final int playlistCoachingTitle = 2131297922;
    public static final int playlistDetailsDurationIcon = 2131297932;
    public static final int playlistDetailsDurationUnit = 2131297933;
    public static final int playlistDetailsDustanceIcon = 2131297934;
    /**
     * playlistDetailsFragment, playlistDetailsFragment2 and playlist_details_fragment are three
     * separate constants: 2131297936, 2131297937 and 2131297971. They are not aliases, so looking
     * up a view by one of them will not find a view registered under another.
     */
    public static final int playlistDetailsFragment = 2131297936;
    public static final int playlistDetailsFragment2 = 2131297937;
    public static final int playlistDetailsLikeComment = 2131297940;
    public static final int playlistDetailsLinkButton = 2131297941;
    public static final int playlistDetailsLinkTitleTextView = 2131297943;
    public static final int playlistDetailsShareTitleTextView = 2131297952;
    public static final int playlistDetailsTop = 2131297954;
    public static final int playlistDetailsVideosCountText = 2131297956;
    public static final int playlistDetailsVideosIcon = 2131297957;
    public static final int playlistIcon = 2131297958;
    public static final int playlistUnlockedIcon = 2131297970;
    public static final int playlist_details_fragment = 2131297971;
    public static final int playlistsCoachingFilterTitle = 2131297972;
    public static final int playlistsConfettis = 2131297975;
    public static final int playlistsEmptyIcon = 2131297979;
    public static final int playlistsEmptyText = 2131297980;
    public static final int playlistsFav = 2131297981;
    public static final int playlistsFavIcon = 2131297982;
    public static final int playlistsFavTitle = 2131297984;
    public static final int playlistsTitle = 2131297991;
    /**
     * Unlike plus_dest below, plus has no initializer. A blank final is not a constant expression,
     * so it cannot be used as a case label and is not inlined into callers.
     */
    public static final int plus;
    public static final int plus_dest = 2131297993;
    public static final int position = 2131297995;
    public static final int postLayout = 2131297996;
    public static final int powerConstraintLayout = 2131297997;
    public static final int powerDataIcon = 2131297999;
    public static final int powerDataUnit = 2131298000;
    public static final int production = 2131298009;
    public static final int profileAllTrainings = 2131298011;
    public static final int profileBadgesContainer = 2131298014;
    /**
     * The Image and Username ids alternate, so each kind steps by 2 from one child to the next.
     * For example, profileChild1Image is 2131298015 and profileChild2Image is 2131298017.
     */
    public static final int profileChild1Image = 2131298015;
    public static final int profileChild1Username = 2131298016;
    public static final int profileChild2Image = 2131298017;
    public static final int profileChild2Username = 2131298018;
    public static final int profileChild3Image = 2131298019;
    public static final int profileChild3Username = 2131298020;
    public static final int profileChild4Image = 2131298021;
    public static final int profileChild4Username = 2131298022;
    public static final int profileContainer = 2131298023;
    public static final int profileFamilyOfferFragment = 2131298027;
    public static final int profileListsFragment = 2131298029;
    public static final int profileParentImage = 2131298035;
    public static final int profileParentUsername = 2131298036;
    public static final int profilePlaylistsContainer = 2131298037;
    public static final int profileScrollViewContainer = 2131298041;
    public static final int profileTrainingsContainer = 2131298043;
    public static final int profileVideosContainer = 2131298045;
    public static final int profile_dest = 2131298047;
    public static final int progressBar = 2131298048;
    public static final int progressBar2 = 2131298049;
    public static final int progressBar3 = 2131298050;
    public static final int progressBar4 = 2131298051;
    public static final int progressBarDownloadButton = 2131298054;
    /**
     * The five zone bars use 2131298055 to 2131298059, so zone n is 2131298054 + n for n from 1 to
     * 5. 2131298054 itself is progressBarDownloadButton, so a zone index of 0 would give that
     * button's id rather than an unused number.
     */
    public static final int progressBarHRZone1 = 2131298055;
    public static final int progressBarHRZone2 = 2131298056;
    public static final int progressBarHRZone3 = 2131298057;
    public static final int progressBarHRZone4 = 2131298058;
    public static final int progressBarHRZone5 = 2131298059;
    public static final int progress_bar = 2131298062;
    public static final int progress_circular = 2131298063;
    public static final int progress_horizontal = 2131298064;
    public static final int progressshape = 2131298065;
    public static final int qualityTitle = 2131298073;
    public static final int radio = 2131298074;
    public static final int radioButton = 2131298075;
    public static final int radioButton2 = 2131298076;
    public static final int radioButtonFrequencyRest = 2131298078;
    public static final int radioGroup = 2131298079;
    public static final int radioGroup4 = 2131298081;
    public static final int recommendedTitle = 2131298087;
    public static final int rectangle = 2131298089;
    public static final int rectangles = 2131298090;
    public static final int recycler_view = 2131298097;
    public static final int relativeLayout1 = 2131298098;
    public static final int remoteControlleSmallNumberLinearLayout = 2131298099;
    public static final int remoteControllerBottomConstraintLayout = 2131298100;
    public static final int remoteControllerContainer = 2131298101;
    /**
     * The largest value shown is 2131298109, and Integer.MAX_VALUE is 2147483647. That leaves
     * 16185538 before int overflow, so every value here is a positive int.
     * remoteControllerModalContainerConstaintLayout, declared further down, is a different field
     * from this one.
     */
    public static final int remoteControllerModalContainerConstaintLayoutRank = 2131298109;

    /**
     * From here on, most fields have no initializer, so they are not compile-time constants. A
     * switch cannot use them as case labels, and readers load the field at run time instead of
     * getting an inlined number.
     */
    public static final int notificationNewsRecyclerView;

    public static final int notificationNewsRefresh;

    public static final int notificationProgressBar;

    public static final int notificationTitle;

    public static final int notificationsFragmentTabLayout;

    public static final int notificationsFragmentViewPager;

    public static final int notificationsRecyclerView;

    public static final int notificationsRefresh;

    public static final int notificationsSettingsContainer;

    public static final int onboardingConfirmLostPasswordEditText;

    public static final int onboardingConfirmPasswordHideSwitchPasswordImageButton;

    public static final int onboardingCongratsButton;

    public static final int onboardingCongratsNameTextView;

    public static final int onboardingEquipmentBitgymAllowCameraButton;

    public static final int onboardingEquipmentBitgymBackButton;

    public static final int onboardingEquipmentBitgymCloseButton;

    public static final int onboardingEquipmentBitgymContainerView;

    public static final int onboardingEquipmentBitgymContinueButton;

    public static final int onboardingEquipmentBitgymLoardingCamera;

    public static final int onboardingEquipmentBitgymTypeEquipmentTextView;

    public static final int onboardingEquipmentBrandBackButton;

    public static final int onboardingEquipmentBrandBitgymImageView;

    public static final int onboardingEquipmentBrandCloseButton;

    public static final int onboardingEquipmentBrandListRecyclerView;

    public static final int onboardingEquipmentBrandTypeEquipmentTextView;

    public static final int onboardingEquipmentCrossTrainerImageButton;

    public static final int onboardingEquipmentDiscoveryAllowPermissionButton;

    public static final int onboardingEquipmentDiscoveryAntPlusTextView;

    public static final int onboardingEquipmentDiscoveryArrowsImageView;

    public static final int onboardingEquipmentDiscoveryBackButton;

    public static final int onboardingEquipmentDiscoveryBrandNameTextView;

    public static final int onboardingEquipmentDiscoveryCloseButton;

    public static final int onboardingEquipmentDiscoveryHeader;

    public static final int onboardingEquipmentDiscoveryImageView;

    public static final int onboardingEquipmentDiscoveryListDeviceRecyclerView;

    public static final int onboardingEquipmentDiscoveryLogoCardView;

    public static final int onboardingEquipmentDiscoveryNoDeviceFoundTextView;

    public static final int onboardingEquipmentDiscoveryTypeEquipmentTextView;

    public static final int onboardingEquipmentExerciseBikeImageButton;

    public static final int onboardingEquipmentHomeTrainerImageButton;

    public static final int onboardingEquipmentIgnore2TextView;

    public static final int onboardingEquipmentLoadingBrandProgressBar;

    public static final int onboardingEquipmentLoadingDiscoveryProgressBar;

    public static final int onboardingEquipmentLoadingModelProgressBar;

    public static final int onboardingEquipmentLogo;

    public static final int onboardingEquipmentModelBackButton;

    public static final int onboardingEquipmentModelBrandNameTextView;

    public static final int onboardingEquipmentModelCloseButton;

    public static final int onboardingEquipmentModelImageView;

    public static final int onboardingEquipmentModelLienMarchandTextView;

    public static final int onboardingEquipmentModelListInteractiveRecyclerView;

    public static final int onboardingEquipmentModelListNoInteractiveRecyclerView;

    public static final int onboardingEquipmentModelListSmartRecyclerView;

    public static final int onboardingEquipmentModelShowListInteractiveButton;

    public static final int onboardingEquipmentModelShowListNoInteractiveButton;

    public static final int onboardingEquipmentModelShowListSmartButton;

    public static final int onboardingEquipmentModelTypeEquipmentTextView;

    public static final int onboardingEquipmentModel_cellModel_NomModelTextView;

    public static final int onboardingEquipmentModel_cellModel_iconeEquipmentImageView;

    public static final int onboardingEquipmentModel_cellModel_idModelTextView;

    public static final int onboardingEquipmentModel_cellModel_technosTextView;

    public static final int onboardingEquipmentProfile_frequencyBeginnerTextView;

    public static final int onboardingEquipmentProfile_frequencyMediumTextView;

    public static final int onboardingEquipmentProfile_frequencyProTextView;

    public static final int onboardingEquipmentRowingMachineImageButton;

    public static final int onboardingEquipmentSelectBrandInfoTextView;

    public static final int onboardingEquipmentStartButton;

    public static final int onboardingEquipmentTreadmillImageButton;

    public static final int onboardingEquipment_cellBrandTextView;

    public static final int onboardingEquipment_cellLogoBrandImageView;

    public static final int onboardingEquipment_cell_bitgym;

    public static final int onboardingEquipment_cell_bitgym_text_view;

    public static final int onboardingEquipment_cell_brand;

    public static final int onboardingEquipment_cell_cycling;

    public static final int onboardingEquipment_cell_model;

    public static final int onboardingEquipment_cell_rowing;

    public static final int onboardingEquipment_cell_running;

    public static final int onboardingEquipment_cell_summary;

    public static final int onboardingEquipment_cell_summary_brandImageView;

    public static final int onboardingEquipment_cell_summary_brandTextView;

    public static final int onboardingEquipment_cell_summary_equipmentDiscoveryNameTextView;

    public static final int onboardingEquipment_cell_summary_equipmentModelTextView;

    public static final int onboardingForgottenPasswordInfoTextView;

    public static final int onboardingForgottenPasswordResetButton;

    public static final int onboardingForgottenPasswordUsernameEditText;

    public static final int onboardingGoToRegisterFragmentTextView;

    public static final int onboardingLoginButton;

    public static final int onboardingLoginFacebookButton;

    public static final int onboardingLoginFeatureNameImageView;

    public static final int onboardingLoginGoogleButton;

    public static final int onboardingLoginHideSwitchPasswordImageButton;

    public static final int onboardingLoginLostPasswordTextView;

    public static final int onboardingLoginPasswordEditText;

    public static final int onboardingLoginStravaButton;

    /**
     * Unlike its neighbours, this field has a literal value, 2131297789. The same applies to
     * onboardingLoginToolbar, onboardingLoginWelcome, both onboardingProfileFragment ids and
     * onboardingProfileLevel. All of them fall between onboardingLoginLogo (2131297785) and
     * open_graph (2131297826), and none equals a value in the first block.
     */
    public static final int onboardingLoginTextOr = 2131297789;

    public static final int onboardingLoginTextViewRegistration;

    public static final int onboardingLoginToolbar = 2131297791;

    public static final int onboardingLoginWelcome = 2131297792;

    public static final int onboardingLostPasswordEditText;

    public static final int onboardingLostPasswordHideSwitchPasswordImageButton;

    public static final int onboardingProfilBeginnerButton;

    public static final int onboardingProfilBirthdateSpinner;

    public static final int onboardingProfilConfirmedButton;

    public static final int onboardingProfilCyclingButton;

    public static final int onboardingProfilGenderSpinner;

    public static final int onboardingProfilHeightSpinner;

    public static final int onboardingProfilIgnoreTextView;

    public static final int onboardingProfilIntermediateButton;

    public static final int onboardingProfilRowingButton;

    public static final int onboardingProfilRunningButton;

    public static final int onboardingProfilSaveTextView;

    public static final int onboardingProfilWeightSpinner;

    /**
     * onboardingProfileFragment and onboardingProfileFragment2 are separate ids, 2131297807 and
     * 2131297808. Using one where the other is meant targets a different view.
     */
    public static final int onboardingProfileFragment = 2131297807;

    public static final int onboardingProfileFragment2 = 2131297808;

    public static final int onboardingProfileInfoTextView;

    public static final int onboardingProfileLevel = 2131297810;

    public static final int onboardingProfileLogoImageView;

    public static final int onboardingProfileMyProfileTitleTextView;

    public static final int onboardingProfileToolbar;

    public static final int onboardingRegisterCountrySpinner;

    public static final int onboardingRegisterCreatAccountButton;

    public static final int onboardingRegisterEmailEditText;

    public static final int onboardingRegisterFirstnameEditText;

    public static final int onboardingRegisterGoToTermsTextView;

    public static final int onboardingRegisterHideSwitchPasswordImageButton;

    public static final int onboardingRegisterLastNameEditText;

    public static final int onboardingRegisterPasswordEditText;

    public static final int onboardingRegisterUsernameEditText;

    public static final int onboardingResetLostPasswordButton;

    public static final int onboardingSaveProfilButton;

    public static final int optInSwitch;

    /**
     * These orderBy fields have no value, while orderByMan, orderByNoSex and orderByWoman in the
     * first block have literals. Only those three can serve as switch case labels.
     */
    public static final int orderByDistance;

    public static final int orderByDuration;

    public static final int orderByPopularity;

    public static final int orderByRecent;

    public static final int pause;

    public static final int pauseButton;

    public static final int pillParent;

    public static final int placeDeviceOnEquipmentTextView;

    public static final int placeholderInclude;

    public static final int placeholderMulti;

    public static final int placeholderResultsInclude;

    public static final int placeholderSearchGroup;

    public static final int playDialogComments;

    public static final int playDialogFreerideQuit;

    public static final int playDialogFreerideResume;

    public static final int playDialogNegativeButton;

    public static final int playDialogPositiveButton;

    public static final int playDialogSettingsNegativeButton;

    public static final int playDialogSettingsPositiveButton;

    public static final int playMessage;

    public static final int playMessageDesc;

    public static final int playMessageImage;

    public static final int playMessagePercentage;

    public static final int playMessageQuitButton;

    public static final int playMessageSettings;

    public static final int playMessageText;

    public static final int playSettingsSaveButton;

    public static final int playerFragmentFrame;

    public static final int playlistAllSeeMore;

    public static final int playlistAllSeeMoreRecommended;

    public static final int playlistAuthorImage;

    public static final int playlistAuthorName;

    public static final int playlistCard;

    public static final int playlistContainer;

    public static final int playlistCount;

    public static final int playlistCountIcon;

    public static final int playlistCover;

    public static final int playlistDetailsAddFavoritesButton;

    public static final int playlistDetailsDescription;

    public static final int playlistDetailsDescriptionContainer;

    public static final int playlistDetailsDistanceCount;

    public static final int playlistDetailsDurationCount;

    public static final int playlistDetailsFavTitleTextview;

    public static final int playlistDetailsImage;

    public static final int playlistDetailsImageBlured;

    public static final int playlistDetailsLinkContainer;

    public static final int playlistDetailsLoader;

    public static final int playlistDetailsProfileImage;

    public static final int playlistDetailsProfileName;

    public static final int playlistDetailsProgress;

    public static final int playlistDetailsProgressBar;

    public static final int playlistDetailsRecyclerView;

    public static final int playlistDetailsShareButton;

    public static final int playlistDetailsShareContainer;

    public static final int playlistDetailsTitle;

    public static final int playlistDetailsVideosCount;

    public static final int playlistImage;

    public static final int playlistImageView;

    public static final int playlistNumber;

    public static final int playlistPrivateIcon;

    public static final int playlistProgress;

    public static final int playlistProgressBar;

    public static final int playlistTitle;

    public static final int playlistTitleView;

    public static final int playlistTrainingTypeCycling;

    public static final int playlistTrainingTypeRowing;

    public static final int playlistTrainingTypeRunning;

    public static final int playlistsCoachingLoader;

    public static final int playlistsCoachingRecyclerView;

    public static final int playlistsContainer;

    public static final int playlistsDetailsDistanceUnit;

    public static final int playlistsDetailsFavoritesContainer;

    public static final int playlistsFavNumber;

    public static final int playlistsFavoritesContainer;

    public static final int playlistsFilter;

    public static final int playlistsLoader;

    public static final int playlistsNumber;

    public static final int playlistsRecyclerView;

    public static final int playlistsSeeMore;

    public static final int polylineImage;

    public static final int powerDataField;

    public static final int powerTextView;

    public static final int preOnboardingNextTextview;

    public static final int preOnboardingStartButton;

    public static final int preOnboardingTabLayout;

    public static final int preOnboardingViewPager;

    public static final int primaryEquipmentManufacturer;

    public static final int primaryEquipmentModel;

    public static final int primaryEquipmentName;

    public static final int profile;

    public static final int profileBadgeImage;

    public static final int profileBadgeTitle;

    public static final int profileCyclingKphRadioButton;

    public static final int profileCyclingWattsRadioButton;

    public static final int profileDescription;

    public static final int profileImperialRadioButton;

    public static final int profileListsLoader;

    public static final int profileListsRecyclerView;

    public static final int profileMetricRadioButton;

    public static final int profileName;

    public static final int profileNameField;

    public static final int profileRefresh;

    public static final int profileRunningKphRadioButton;

    public static final int profileRunningTimeKmRadioButton;

    public static final int profileTrainingToolbar;

    public static final int profileTrainingsStatisticsContainer;

    public static final int profileVideosStatisticsContainer;

    public static final int progressBar6;

    public static final int progressBarDistance;

    public static final int progressBarSlope;

    public static final int progressBarTime;

    public static final int quality;

    public static final int qualityImageView;

    public static final int qualitySwitchFHDButton;

    public static final int qualitySwitchHDButton;

    public static final int qualitySwitchLayout;

    public static final int qualitySwitchRadioGroup;

    public static final int qualitySwitchSDButton;

    public static final int radioButtonFrequencyMax;

    public static final int radioGroup3;

    public static final int radioGroup5;

    public static final int rankFragmentLayout;

    public static final int rankMaterielSpinner;

    public static final int rankingIcon;

    public static final int recommendedUsersRecyclerView;

    public static final int recyclerViewAllPlaylist;

    public static final int recyclerViewAllVideos;

    public static final int recyclerViewPlaylistRecommended;

    public static final int recyclerViewTopRank;

    public static final int recyclerViewVideosFilters;

    public static final int recyclerViewVideosRecommended;

    public static final int remoteControllerInfoDeviceTextview;

    public static final int remoteControllerMapButton;

    public static final int remoteControllerMapDisabledView;

    public static final int remoteControllerMapZoomedView;

    public static final int remoteControllerModalCloseTextView;

    public static final int remoteControllerModalCloseTextViewRank;

    /**
     * This is a separate field from remoteControllerModalContainerConstaintLayoutRank, which holds
     * 2131298109. The Rank variants of the close text view and the disable button are likewise
     * distinct fields, not shared with the ones without the suffix.
     */
    public static final int remoteControllerModalContainerConstaintLayout;

    public static final int remoteControllerModalDisableButton;

    public static final int remoteControllerModalDisableButtonRank;

    public static final int remoteControllerModalDisableTextView;


/**
 * Holds one int per named view, declared in ordinal string order of the names, with uppercase
 * before lowercase and digits compared as characters. Every value given here is larger than the
 * one given before it, so no two shown values are equal. Code should still look up an id by its
 * field name and never derive it from a neighbour's value, because the numbering has holes.
 */

    /**
     * A field without an initializer is not a Java constant variable, so readers fetch it at run
     * time. A field with a constant initializer is inlined into every class that reads it, so a
     * changed value only takes effect where those classes are recompiled.
     */
    public static final int remoteControllerModalDisableTextViewRank;
    public static final int remoteControllerModalDisableView;
    public static final int remoteControllerModalDisableViewRank;
    /**
     * The capital L sorts before the lowercase l of remoteControllerModalGlobalButton, because
     * uppercase letters compare lower in ordinal order. The two names are separate fields and must
     * not be merged.
     */
    public static final int remoteControllerModalGLobalTextView;
    public static final int remoteControllerModalGLobalTextViewRank;
    public static final int remoteControllerModalGlobalButton;
    public static final int remoteControllerModalGlobalButtonRank;
    public static final int remoteControllerModalZoomButton;
    public static final int remoteControllerModalZoomButtonRank;
    public static final int remoteControllerModalZoomTextView;
    public static final int remoteControllerModalZoomTextViewRank;
    public static final int remoteControllerPauseButton;
    /**
     * Values are positive and below Integer.MAX_VALUE (2147483647), so they keep their sign when
     * stored in an int or compared.
     */
    public static final int remoteControllerProgressLinearLayout = 2131298125;
    public static final int remoteControllerRankButton;
    public static final int remoteControllerRankingDisabledView;
    public static final int remoteControllerRankingZoomedView;
    public static final int remoteControllerSettingsButton;
    public static final int remoteControllerSignOutTexView;
    public static final int remoteControllerSlopeButton;
    /**
     * From remoteControllerProgressLinearLayout (2131298125) there are six fields without a value,
     * then this one at 2131298132. That is 125 + 7, so one number was used per field in between.
     */
    public static final int remoteControllerSlopeContainerConstraintLayout = 2131298132;
    public static final int remoteControllerSlopeDisabledView;
    public static final int remoteControllerSlopeZoomedView;
    public static final int remoteControllerSoundDisabledView;
    public static final int remoteControllerStats;
    public static final int remoteControllerTimerSettingsLinearLayout = 2131298137;
    public static final int remoteControllerTopConstraintLayout = 2131298138;
    public static final int remoteDeviceAddButton;
    public static final int remoteDevicesRecyclerView;
    public static final int remoteDisplayAddContainer;
    public static final int remoteDisplayBrowserIconImageView;
    public static final int remoteDisplayCellContainer;
    public static final int remoteDisplayCodeSettingsButton;
    public static final int remoteDisplayDetails2Arrow;
    public static final int remoteDisplayDetails2TextView;
    public static final int remoteDisplayEditNameButton;
    /**
     * remoteDisplayFragment and remoteDisplayFragment2 are adjacent, 2131298148 and 2131298149.
     * The suffix is part of the name and says nothing about the value.
     */
    public static final int remoteDisplayFragment = 2131298148;
    public static final int remoteDisplayFragment2 = 2131298149;
    public static final int remoteDisplayIpAddressTextView;
    public static final int remoteDisplayLinkView;
    public static final int remoteDisplayNameTextView;
    public static final int remoteDisplaySettingsButton;
    public static final int remoteDisplayStateDeviceTextView;
    public static final int remoteDisplayUnlinkButton;
    /**
     * The underscore sorts after every uppercase letter, so these snake_case names follow
     * remoteDisplayUnlinkButton. They come before reportApp... because m sorts before p at the
     * third character.
     */
    public static final int remote_controller_open_modal_include;
    public static final int remote_controller_open_modal_rank_include;
    public static final int reportAppDoneImage;
    public static final int reportAppDoneMessageField;
    public static final int reportAppEmailField;
    public static final int reportAppErrorImage;
    public static final int reportAppErrorMessageField;
    public static final int reportAppHintField;
    public static final int reportAppIcon;
    public static final int reportAppInputEditText;
    public static final int reportAppLoader;
    public static final int reportAppSubjectField;
    public static final int reportAppTitleField;
    public static final int requiredEmailFieldsSwitch;
    public static final int requiredFieldsSwitch;
    public static final int requiredNameFieldsSwitch;
    public static final int resistanceFragmentLayout;
    public static final int resistanceIcon;
    public static final int resistanceIndicator;
    public static final int resistanceIndicatorPermanent;
    public static final int resistanceIndicatorText = 2131298176;
    public static final int resistanceRacerSIcon = 2131298177;
    public static final int resistanceRacerSName = 2131298178;
    public static final int resistanceRacerSValue;
    public static final int resistanceSoundMuteSwitch;
    /**
     * resistanceTextView and resistanceTextview differ only by the case of one letter. They are
     * two distinct ids, and code that matches names without regard to case would pick the wrong
     * one.
     */
    public static final int resistanceTextView;
    public static final int resistanceTextview;
    public static final int resultFollowersDialog;
    public static final int resultFollowersGroup;
    public static final int resultVideoConstraintLayout;
    public static final int resultsListRecyclerView;
    public static final int resumableGroup;
    public static final int resumeMyTrainingPercentTextView;
    public static final int resumeMyTrainingProgressBar;
    public static final int reverseSawtooth = 2131298190;
    public static final int rfc822 = 2131298191;
    public static final int right = 2131298192;
    public static final int right_chevron = 2131298193;
    public static final int right_icon = 2131298194;
    public static final int right_side = 2131298195;
    public static final int rootConstraintLayout;
    public static final int rounded = 2131298197;
    public static final int row_index_key = 2131298198;
    public static final int runningTypeGroup;
    public static final int runningTypeSpinner;
    public static final int runningTypeTextView;
    public static final int sandbox = 2131298202;
    public static final int satellite = 2131298203;
    public static final int saveButton;
    public static final int save_non_transition_alpha = 2131298205;
    public static final int save_overlay_view = 2131298206;
    public static final int sawtooth = 2131298207;
    public static final int sbValues = 2131298208;
    public static final int scale = 2131298209;
    public static final int scannerViewRootLayout;
    public static final int scheduleSessionFragment = 2131298211;
    public static final int scheduleSessionFragment2 = 2131298212;
    public static final int scheduleSessionFragment3 = 2131298213;
    public static final int scheduleSessionFragment4 = 2131298214;
    public static final int scheduledSessionsTitle = 2131298215;
    public static final int screen = 2131298216;
    public static final int screenTrainingBackgroundListRankLinearLayout;
    public static final int screenTrainingBitgymContainerFrameLayout = 2131298218;
    public static final int screenTrainingChartsCadenceTextview;
    public static final int screenTrainingChartsContainerFrameLayout;
    public static final int screenTrainingChartsDistanceSlopeTextview;
    public static final int screenTrainingChartsFullscreenImageButton;
    public static final int screenTrainingChartsHighChartsView;
    public static final int screenTrainingChartsInteractive100To150ProgressBar;
    public static final int screenTrainingChartsInteractive50To100ProgressBar;
    public static final int screenTrainingChartsInteractiveContainer;
    public static final int screenTrainingChartsInteractiveIncreaseResistanceImageButton;
    public static final int screenTrainingChartsInteractivePesistanceTextview;
    public static final int screenTrainingChartsInteractiveProgressBar = 2131298229;
    public static final int screenTrainingChartsInteractiveReduceResistanceImageButton;
    public static final int screenTrainingChartsNoInteractiveContainer;
    public static final int screenTrainingChartsPercentResistanceFreeRide;
    public static final int screenTrainingChartsPercentResistanceNoInteractive;
    public static final int screenTrainingChartsPercentSlopeTextview;
    public static final int screenTrainingChartsRacerSContainer;
    public static final int screenTrainingChartsRacerSIncreaseResistanceImageButton;
    public static final int screenTrainingChartsRacerSReduceResistanceImageButton;
    public static final int screenTrainingDifficultyTypeIconImageView;
    public static final int screenTrainingMapFullscreenImageButton;
    public static final int screenTrainingRankAdapterAvatarImageView;
    public static final int screenTrainingRankAdapterCountryFlagImageView;
    public static final int screenTrainingRankAdapterDistanceTextview;
    public static final int screenTrainingRankAdapterPositionUserTextview;
    public static final int screenTrainingRankAdapterPowerTextview;
    public static final int screenTrainingRankAdapterUsernameTextview;
    public static final int screenTrainingRankArrowImageButton;
    public static final int screenTrainingRankRecyclerList;
    public static final int screenTrainingRankTitleTextView;
    public static final int screenTrainingRankToggleListButton;
    public static final int screenTrainingReloadChartImageView;
    public static final int screenTrainingResistanceNoInteractiveProgressBar;
    public static final int screenTrainingTimerProgressBar;
    public static final int scrollIndicatorDown = 2131298254;
    public static final int scrollIndicatorUp = 2131298255;
    public static final int scrollView = 2131298256;
    public static final int scrollView3 = 2131298257;
    public static final int scrollView5 = 2131298258;
    public static final int scrollable = 2131298259;
    public static final int sdCardSwitch;
    public static final int sdQualityTextView;
    public static final int search;
    public static final int searchButton;
    public static final int searchConfettis;
    public static final int searchEmptyIcon;
    public static final int searchFragment = 2131298266;
    public static final int searchInputText;
    public static final int searchInputTextLocation;
    public static final int searchMapResultsListFragment = 2131298269;
    public static final int searchResultUserContributor;
    public static final int searchResultUserCountryFlag;
    public static final int searchResultUserFollowers;
    public static final int searchResultUserImage;
    public static final int searchResultUserName;
    public static final int searchResultsContainer = 2131298275;
    public static final int searchResultsGroup;
    public static final int searchResultsLoader;
    public static final int searchResultsRecyclerView;
    public static final int searchResultsUserActivities;
    /**
     * searchTopContainer (2131298280) sorts before search_badge (2131298281) because T sorts
     * before the underscore.
     */
    public static final int searchTopContainer = 2131298280;
    public static final int search_badge = 2131298281;
    public static final int search_bar = 2131298282;
    public static final int search_button = 2131298283;
    public static final int search_close_btn = 2131298284;
    public static final int search_edit_frame = 2131298285;
    public static final int search_go_btn = 2131298286;
    public static final int search_mag_icon = 2131298287;
    public static final int search_plate = 2131298288;
    public static final int search_src_text = 2131298289;
    public static final int search_voice_btn = 2131298290;
    public static final int secondaryDisplaySlipStreamAnimationImageView = 2131298291;
    public static final int sectionStat = 2131298292;
    public static final int sectionTabLayout;
    public static final int sectionTop = 2131298294;
    public static final int sectionViewPager;
    public static final int seeAllFollowersTextView;
    public static final int seeAllTextView;
    public static final int seeMoreDisclaimer;
    public static final int seekBarRadius;
    public static final int seekbar = 2131298300;
    public static final int seekbar_value = 2131298301;
    public static final int selectAllFollowersSwitch;
    public static final int select_dialog_listview = 2131298303;
    public static final int selected = 2131298304;
    public static final int selectionDetails = 2131298305;
    public static final int sendCommentButton;
    public static final int separator = 2131298307;
    public static final int separator1;
    public static final int separator10 = 2131298309;
    public static final int separator2 = 2131298310;
    public static final int separator3 = 2131298311;
    public static final int sessionPauseDialogExitButton;
    public static final int sessionPauseDialogResumeButton;
    public static final int sessionStartText;
    public static final int settingsAboutCopyrightTextView;
    public static final int settingsAboutView;
    public static final int settingsAppNameTextView = 2131298317;
    public static final int settingsBetaContainer = 2131298318;
    public static final int settingsBetaView = 2131298319;
    public static final int settingsButton;
    public static final int settingsExtraContainer;
    public static final int settingsExtraTextView;
    public static final int settingsHelpView;
    public static final int settingsManageEquipmentView;
    public static final int settingsManageUserView;
    public static final int settingsNotificationsView;
    public static final int settingsPrivacyTextView;
    public static final int settingsProfileSpeedResistanceSeekBar;
    public static final int settingsProfileSpeedResistanceTextView;
    public static final int settingsRateAppView;
    public static final int settingsRemoteDisplayNavigateurImageView = 2131298331;
    public static final int settingsRemoteDisplayView;
    public static final int settingsReportBugView;
    public static final int settingsSharingView;
    public static final int settingsSharredModeView;
    public static final int settingsSignOutView;
    public static final int settingsTermsTextView;
    public static final int settingsTrainingDisablePreviewVideo;
    public static final int settingsTrainingExternalDisplaySwitch;
    public static final int settingsTrainingResistanceSoundMuteSwitch;
    public static final int settingsTrainingSwitchMainMetric;
    public static final int settingsTrainingView;
    public static final int settingsTrainingsAlternateServerSwitch;
    public static final int settingsTrainingsAlternateVideoPlayerSwitch;
    public static final int settingsTrainingsMateSwitch;
    public static final int settingsTrainingsMuteSoundCoachingSwitch;
    public static final int settingsTrainingsMuteSoundSwitch;
    public static final int settingsTrainingsUsesOSMPlayerSwitch;
    public static final int settingsVersionTextView;
    public static final int settingsWebSupportImageview = 2131298350;
    public static final int settingsWebSupportView;
    public static final int shadow = 2131298352;
    public static final int sharableSpinner;
    public static final int shareButtonView;
    public static final int shareMenu;
    public static final int shortcut = 2131298356;
    public static final int showCustom = 2131298357;
    public static final int showHome = 2131298358;
    public static final int showTitle = 2131298359;
    public static final int signageFragmentLayout;
    public static final int sin = 2131298361;
    /**
     * sin is 2131298361 and slide is 2131298363, with no field between them. The number 2131298362
     * is skipped, so values are not a field index.
     */
    public static final int slide = 2131298363;
    public static final int slideButton;
    public static final int slipstreamEffect;
    public static final int slopeFreeRide;
    public static final int slopeImageView;
    public static final int slopeTextView;
    public static final int slopeUnitField = 2131298369;
    public static final int small = 2131298370;
    public static final int smallLabel = 2131298371;
    public static final int snackbar_action = 2131298372;
    public static final int snackbar_text = 2131298373;
    /**
     * snackbar_text is 2131298373 and solid is 2131298376, with two numbers skipped and no field
     * between.
     */
    public static final int solid = 2131298376;
    public static final int soloCoachingCard;
    public static final int soloFreeRideCard;
    public static final int soloIntervalsCard;
    public static final int soloVideoCard;
    public static final int spacer = 2131298381;
    public static final int special_effects_controller_view_tag = 2131298382;
    public static final int speedDataField;
    public static final int speedDataIcon;
    public static final int speedDataUnit;
    public static final int speedTextView;
    public static final int speedUnitTextView;
    public static final int spherical_gl_surface_view = 2131298388;
    public static final int spinner = 2131298389;
    public static final int spinnerLanguage;
    public static final int spinnerSearchFor;
    public static final int splashScreenImage = 2131298392;
    public static final int splashScreenLayout = 2131298393;
    public static final int splashscreenBikeImageView;
    public static final int splashscreenEllipticalImageView;
    public static final int splashscreenProgressBar;
    public static final int splashscreenRowingImageView;
    public static final int splashscreenTrainerImageView;
    public static final int splashscreenTreadmillImageView;
    public static final int spline = 2131298400;
    public static final int split_action_bar = 2131298401;
    public static final int sponsoredImage;
    public static final int sportFilterTitle = 2131298403;
    public static final int spread = 2131298404;
    public static final int spread_inside = 2131298405;
    public static final int square = 2131298406;
    public static final int src_atop = 2131298407;
    public static final int src_in = 2131298408;
    public static final int src_over = 2131298409;
    public static final int standard = 2131298410;
    public static final int start = 2131298411;
    public static final int startButton;
    public static final int startHorizontal = 2131298413;
    public static final int startVertical = 2131298414;
    public static final int statePlayImageView;
    public static final int staticLayout = 2131298416;
    public static final int staticPostLayout = 2131298417;
    public static final int statistics = 2131298418;
    public static final int statusMenu;
    public static final int status_bar_latest_event_content = 2131298420;
    public static final int stepOneTextView = 2131298421;
    public static final int stop = 2131298422;
    public static final int stretch = 2131298423;
    public static final int strict_sandbox = 2131298424;
    public static final int strideEffortCoefficient;
    public static final int strideEffortCoefficientLabel = 2131298426;
    public static final int strideEffortCoefficientValue;
    public static final int submenuarrow = 2131298428;
    public static final int submit_area = 2131298429;
    public static final int surface_view = 2131298430;
    public static final int swResistance = 2131298431;
    public static final int switchCamera;
    public static final int switchDarkMode;
    public static final int switchMute;
    public static final int switchProdDebug = 2131298435;
    public static final int switchProdDebugLayout;
    public static final int switchProdDebugView = 2131298437;
    public static final int switchReplayData;
    public static final int switchWidget = 2131298439;
    public static final int tabMode = 2131298440;
    public static final int tableLayout = 2131298441;
    public static final int tableLayoutBrowse;
    public static final int tag_accessibility_actions = 2131298443;
    public static final int tag_accessibility_clickable_spans = 2131298444;
    public static final int tag_accessibility_heading = 2131298445;
    public static final int tag_accessibility_pane_title = 2131298446;
    public static final int tag_on_apply_window_listener = 2131298447;
    public static final int tag_on_receive_content_listener = 2131298448;
    public static final int tag_on_receive_content_mime_types = 2131298449;
    public static final int tag_screen_reader_focusable = 2131298450;
    public static final int tag_state_description = 2131298451;
    public static final int tag_transition_group = 2131298452;
    public static final int tag_unhandled_key_event_manager = 2131298453;
    public static final int tag_unhandled_key_listeners = 2131298454;
    public static final int tag_window_insets_animation_callback = 2131298455;
    public static final int tagsListView;
    public static final int tagsNameTextView;
    public static final int terrain = 2131298458;
    public static final int test = 2131298459;
    public static final int testContainer;
    public static final int testSlopeTextView;
    public static final int testSlopeTextViewFreeRide;
    public static final int test_checkbox_android_button_tint = 2131298463;
    public static final int test_checkbox_app_button_tint = 2131298464;
    public static final int text = 2131298465;
    public static final int text1 = 2131298466;
    public static final int text2 = 2131298467;
    public static final int textContent = 2131298468;
    public static final int textSpacerNoButtons = 2131298470;
    public static final int textSpacerNoTitle = 2131298471;
    /**
     * The numbered textView fields are ordered as strings, not by their numeric suffix. For
     * example, textView100 comes before textView11, and textView2 comes after textView19.
     */
    public static final int textView;
    public static final int textView100 = 2131298474;
    public static final int textView101 = 2131298475;
    public static final int textView102 = 2131298476;
    public static final int textView103;
    public static final int textView104 = 2131298478;
    public static final int textView105 = 2131298479;
    public static final int textView106 = 2131298480;
    public static final int textView107 = 2131298481;
    public static final int textView108 = 2131298482;
    public static final int textView109;
    /**
     * textView109 sits between textView108 (2131298482) and textView11 (2131298484), matching one
     * number per field. So textView11 is larger than textView108 even though 11 < 108.
     */
    public static final int textView11 = 2131298484;
    public static final int textView110 = 2131298485;
    public static final int textView111 = 2131298486;
    public static final int textView112 = 2131298487;
    public static final int textView113 = 2131298488;
    public static final int textView114 = 2131298489;
    public static final int textView115 = 2131298490;
    public static final int textView12 = 2131298491;
    public static final int textView120 = 2131298492;
    public static final int textView122 = 2131298493;
    public static final int textView13 = 2131298494;
    public static final int textView14 = 2131298495;
    public static final int textView15 = 2131298496;
    /**
     * textView15 is 2131298496 and textView16 is 2131298498, and this field lies between them.
     */
    public static final int textView150;
    public static final int textView16 = 2131298498;
    public static final int textView18 = 2131298499;
    public static final int textView19 = 2131298500;
    public static final int textView2 = 2131298501;
    public static final int textView20 = 2131298502;
    public static final int textView21 = 2131298503;
    public static final int textView22 = 2131298504;
    public static final int textView23 = 2131298505;
    public static final int textView24;
    public static final int textView25;
    public static final int textView26 = 2131298508;
    public static final int textView27 = 2131298509;
    public static final int textView28 = 2131298510;
    public static final int textView29 = 2131298511;
    public static final int textView3 = 2131298512;
    public static final int textView30 = 2131298513;
    public static final int textView31 = 2131298514;
    public static final int textView32 = 2131298515;
    public static final int textView33 = 2131298516;
    public static final int textView34;
    public static final int textView35 = 2131298518;
    public static final int textView36 = 2131298519;
    public static final int textView37 = 2131298520;
    public static final int textView38 = 2131298521;
    public static final int textView39;
    public static final int textView4 = 2131298523;
    public static final int textView40;
    public static final int textView41 = 2131298525;
    public static final int textView42 = 2131298526;
    public static final int textView43 = 2131298527;
    public static final int textView44 = 2131298528;
    public static final int textView45 = 2131298529;
    public static final int textView46 = 2131298530;
    public static final int textView47 = 2131298531;
    public static final int textView48 = 2131298532;
    public static final int textView49 = 2131298533;
    public static final int textView5 = 2131298534;
    public static final int textView50 = 2131298535;
    public static final int textView51 = 2131298536;
    public static final int textView52 = 2131298537;
    public static final int textView53;
    public static final int textView54 = 2131298539;
    public static final int textView55 = 2131298540;
    public static final int textView56;
    public static final int textView57 = 2131298542;
    public static final int textView58 = 2131298543;
    public static final int textView59;
    public static final int textView60 = 2131298545;
    public static final int textView61 = 2131298546;
    public static final int textView62 = 2131298547;
    public static final int textView63 = 2131298548;
    public static final int textView64 = 2131298549;
    public static final int textView65 = 2131298550;
    public static final int textView66 = 2131298551;
    public static final int textView67;
    public static final int textView68;
    public static final int textView69 = 2131298554;
    public static final int textView7 = 2131298555;
    public static final int textView70 = 2131298556;
    public static final int textView71 = 2131298557;
    public static final int textView72;
    public static final int textView73 = 2131298559;
    public static final int textView74 = 2131298560;
    public static final int textView75;
    public static final int textView76 = 2131298562;
    public static final int textView77;
    public static final int textView78 = 2131298564;
    public static final int textView79 = 2131298565;
    public static final int textView80 = 2131298566;
    public static final int textView81;
    public static final int textView82 = 2131298568;
    public static final int textView83 = 2131298569;
    public static final int textView84 = 2131298570;
    public static final int textView85 = 2131298571;
    public static final int textView86 = 2131298572;
    public static final int textView87 = 2131298573;
    public static final int textView88 = 2131298574;
    public static final int textView89 = 2131298575;
    public static final int textView9 = 2131298576;
    public static final int textView90;
    public static final int textView91;
    public static final int textView92 = 2131298579;
    public static final int textView93 = 2131298580;
    public static final int textView94;
    public static final int textView95 = 2131298582;
    public static final int textView96 = 2131298583;
    public static final int textView97 = 2131298584;
    public static final int textView98 = 2131298585;
    public static final int textView99 = 2131298586;
    /**
     * textViewAge comes after textView99 (2131298586) because A sorts after the digit 9. It takes
     * the next value, 2131298587.
     */
    public static final int textViewAge = 2131298587;
    public static final int textViewBPMZone1 = 2131298588;
    public static final int textViewBPMZone2 = 2131298589;
    public static final int textViewBPMZone3 = 2131298590;
    public static final int textViewBPMZone4 = 2131298591;
    public static final int textViewBPMZone5 = 2131298592;
    public static final int textViewBaseOf;
    /**
     * textViewBaseOf lies between textViewBPMZone5 (2131298592) and this field (2131298594). BPM
     * sorts before Base because uppercase P sorts before lowercase a.
     */
    public static final int textViewBpmHeatRateRest = 2131298594;
    public static final int textViewBpmMax;
    public static final int textViewBpmTitle;


/**
 * Holds one int id per named view or view-related key as public static final fields, so other code
 * can refer to each by name. Every initialized value in this file is distinct, and the values rise
 * in declaration order. Any new entry has to keep both properties, or a lookup by id can land on
 * the wrong view.
 */

    public static final int textViewCamera;
    /**
     * A field with a constant initializer is a compile-time constant, so its number is copied into
     * each class that reads it when that class is compiled. Changing a value here without
     * recompiling those readers leaves them using the old number.
     */
    public static final int textViewDeleteActivity = 2131298598;
    public static final int textViewDistanceUnit;
    public static final int textViewEquipement = 2131298600;
    public static final int textViewErrorMessage;
    public static final int textViewFreeRideDescription = 2131298602;
    public static final int textViewHeartMax = 2131298603;
    public static final int textViewHeartRate = 2131298604;
    public static final int textViewHeartUnitAvg = 2131298605;
    public static final int textViewHeartUnitMax = 2131298606;
    public static final int textViewHearth = 2131298607;
    public static final int textViewHearthAvg = 2131298608;
    public static final int textViewMainMetric;
    public static final int textViewMainMetricPower = 2131298610;
    public static final int textViewMainMetricSpeed = 2131298611;
    public static final int textViewMax = 2131298612;
    public static final int textViewMin = 2131298613;
    public static final int textViewNameUser = 2131298614;
    public static final int textViewNoFavoritesVideosLink;
    public static final int textViewNoRanking;
    public static final int textViewNoVideos;
    public static final int textViewNoVideosLink;
    public static final int textViewNoVideosSuite;
    public static final int textViewNoVideosTitle;
    public static final int textViewPercentTitle;
    /**
     * The five zone percentage ids are consecutive, 2131298622 through 2131298626, so zone n is
     * 2131298621 + n for n from 1 to 5. That arithmetic holds only while the five declarations
     * stay adjacent and in this order.
     */
    public static final int textViewPercentZone1 = 2131298622;
    public static final int textViewPercentZone2 = 2131298623;
    public static final int textViewPercentZone3 = 2131298624;
    public static final int textViewPercentZone4 = 2131298625;
    public static final int textViewPercentZone5 = 2131298626;
    public static final int textViewPrivate;
    public static final int textViewPrivateDescription;
    public static final int textViewPublic;
    public static final int textViewPublicDescription;
    public static final int textViewRadiusTitle;
    public static final int textViewRank = 2131298632;
    public static final int textViewRateRest = 2131298633;
    public static final int textViewReset;
    public static final int textViewSeekBarRadius;
    public static final int textViewSex = 2131298636;
    public static final int textViewSignageLastKm;
    public static final int textViewSignageLastMile;
    public static final int textViewSignageResistance;
    public static final int textViewSlope;
    public static final int textViewSubTitleAllVideo = 2131298641;
    public static final int textViewSubTitleRecommended;
    public static final int textViewTime = 2131298643;
    public static final int textViewTimeUnit = 2131298644;
    /**
     * Same consecutive layout as the percentage ids: zone n is 2131298644 + n, giving 2131298645
     * for zone 1 and 2131298649 for zone 5.
     */
    public static final int textViewTimeZone1 = 2131298645;
    public static final int textViewTimeZone2 = 2131298646;
    public static final int textViewTimeZone3 = 2131298647;
    public static final int textViewTimeZone4 = 2131298648;
    public static final int textViewTimeZone5 = 2131298649;
    public static final int textViewTitleAllVideo;
    public static final int textViewTitleDisplay = 2131298651;
    public static final int textViewTitleFreeRide = 2131298652;
    public static final int textViewTitleHR = 2131298653;
    public static final int textViewTitleHeartRate;
    public static final int textViewTitlePauseFreeRide = 2131298655;
    public static final int textViewTitleRecommended;
    /**
     * Zone titles follow the same pattern: zone n is 2131298656 + n, from 2131298657 to
     * 2131298661.
     */
    public static final int textViewTitleZone1 = 2131298657;
    public static final int textViewTitleZone2 = 2131298658;
    public static final int textViewTitleZone3 = 2131298659;
    public static final int textViewTitleZone4 = 2131298660;
    public static final int textViewTitleZone5 = 2131298661;
    public static final int textViewZone1;
    public static final int textViewZone2;
    public static final int textViewZone3;
    public static final int textViewZone4;
    public static final int textViewZone5;
    /**
     * Names are ordered by character code, not by word. Uppercase letters come before '_', and '_'
     * comes before lowercase letters. That is why textWatcher (W) precedes text_input_end_icon
     * (_), which precedes textinput_counter (i). A new name has to go where this ordering puts it
     * for the values to keep rising down the file.
     */
    public static final int textWatcher = 2131298667;
    public static final int text_input_end_icon = 2131298668;
    public static final int text_input_start_icon = 2131298669;
    public static final int textinput_counter = 2131298670;
    public static final int textinput_error = 2131298671;
    public static final int textinput_helper_text = 2131298672;
    public static final int textinput_placeholder = 2131298673;
    public static final int textinput_prefix_text = 2131298674;
    public static final int textinput_suffix_text = 2131298675;
    public static final int texture_view = 2131298676;
    public static final int tftBikeIcon = 2131298677;
    public static final int tftEllipticalIcon = 2131298678;
    public static final int thing_proto = 2131298679;
    public static final int time = 2131298680;
    public static final int timeIcon;
    public static final int timeOrDistanceLeftTextView;
    public static final int timeSlotEditText;
    public static final int timeSlotTitle = 2131298684;
    public static final int timeUnit;
    public static final int timeValue = 2131298686;
    public static final int timelineProfile;
    public static final int timelineProfileActivitiesLayout;
    public static final int timelineProfileImage;
    public static final int timelineProfileName;
    public static final int timelineProfileStatisticsLayout;
    public static final int timelineProfileTime;
    public static final int timelineUserFollowedContributor;
    public static final int timelineUserFollowedImage;
    public static final int timerFragmentLayout;
    public static final int timerHoursTextView;
    public static final int timerMinutesTextView;
    public static final int timerPieProgress;
    public static final int timerSecondsTextView;
    public static final int timerTextView;
    public static final int title = 2131298701;
    public static final int titleDividerNoCustom = 2131298702;
    public static final int title_template = 2131298703;
    public static final int toggleBitgymSwitch;
    public static final int toggleImmersion;
    public static final int toggleMuteAllSwitch;
    public static final int toolbar;
    public static final int toolbarAddEquipment;
    public static final int toolbarInfo;
    public static final int toolbarManageAccount;
    public static final int toolbarNotifications;
    public static final int toolbarReset;
    public static final int toolbarSave;
    public static final int toolbarSharing;
    public static final int toolbarSignOut;
    public static final int toolbarSubscription;
    public static final int toolbarSwitchAccount;
    public static final int toolbarUserSettings;
    public static final int top = 2131298720;
    public static final int topPanel = 2131298721;
    public static final int topRankFragmentContainer;
    public static final int totalFollowersTextView;
    public static final int totalForCategoryProfile;
    public static final int touch_outside = 2131298725;
    public static final int trainButton;
    public static final int trainingActivity = 2131298727;
    /**
     * trainingActivity (2131298727) and trainingActivity2 (2131298728) are separate ids. The
     * trailing digit does not make one an alias of the other.
     */
    public static final int trainingActivity2 = 2131298728;
    public static final int trainingContainerFragment;
    public static final int trainingDetailsFragment = 2131298730;
    public static final int trainingDetailsFragment2 = 2131298731;
    public static final int trainingDialogSubtitle;
    public static final int trainingDialogTitle;
    public static final int trainingDistance;
    public static final int trainingDistanceUnit;
    public static final int trainingDuration;
    public static final int trainingDurationUnit;
    public static final int trainingImage;
    public static final int trainingInformations;
    public static final int trainingLogFiltersAll;
    public static final int trainingLogFiltersCycling;
    public static final int trainingLogFiltersRowing;
    public static final int trainingLogFiltersRunning;
    public static final int trainingLogFragment = 2131298744;
    public static final int trainingLogRecyclerView;
    public static final int trainingMode = 2131298746;
    public static final int trainingNotAvailableTextView;
    public static final int trainingPrivateIcon;
    public static final int trainingTime;
    public static final int trainingTitle;
    public static final int trainingTypeCycling;
    public static final int trainingTypeRowing;
    public static final int trainingTypeRunning;
    public static final int trainingsConfettis;
    public static final int trainingsEmptyIcon;
    public static final int trainingsEmptyText;
    public static final int trainingsLoader;
    public static final int trainingsModeIcon;
    public static final int trainingsSeeMore;
    public static final int transition_current_scene = 2131298762;
    public static final int transition_layout_save = 2131298763;
    public static final int transition_position = 2131298764;
    public static final int transition_scene_layoutid_cache = 2131298765;
    public static final int transition_transform = 2131298766;
    public static final int triangle = 2131298767;
    public static final int tryFreeRidesButton;
    public static final int tvBrandName = 2131298769;
    public static final int tvCadence;
    public static final int tvDeviceAddress = 2131298771;
    public static final int tvDeviceName = 2131298772;
    public static final int tvDeviceNameWithoutAddress = 2131298773;
    public static final int tvDialogTrainingCompleteMessage;
    public static final int tvDialogTrainingCompleteTitle;
    public static final int tvDialogTrainingPausedMessage;
    public static final int tvDialogTrainingPausedTitle;
    public static final int tvDifficulty;
    public static final int tvDiscoveryDescription = 2131298779;
    public static final int tvDiscoveryTitle = 2131298780;
    public static final int tvDistance;
    public static final int tvHeartRate;
    public static final int tvIncline;
    public static final int tvIntervalModeAdaptive;
    public static final int tvIntervalModeDescription;
    public static final int tvIntervalModeStandard;
    public static final int tvModelMinus = 2131298787;
    public static final int tvModelName = 2131298788;
    public static final int tvModelPlus = 2131298789;
    public static final int tvPower;
    /**
     * Numbered suffixes sort as text, so tvProgressBonus10 (2131298792) sits between bonus 1
     * (2131298791) and bonus 2 (2131298793). Adding an index to the bonus 1 id therefore goes
     * wrong from the second entry on: 2131298791 + 1 is bonus 10, not bonus 2. Each index has to
     * be mapped to its field by name.
     */
    public static final int tvProgressBonus1 = 2131298791;
    public static final int tvProgressBonus10 = 2131298792;
    public static final int tvProgressBonus2 = 2131298793;
    public static final int tvProgressBonus3 = 2131298794;
    public static final int tvProgressBonus4 = 2131298795;
    public static final int tvProgressBonus5 = 2131298796;
    public static final int tvProgressBonus6 = 2131298797;
    public static final int tvProgressBonus7 = 2131298798;
    public static final int tvProgressBonus8 = 2131298799;
    public static final int tvProgressBonus9 = 2131298800;
    public static final int tvProtocolName = 2131298801;
    public static final int tvSpeed = 2131298802;
    /**
     * Step ids alternate with their Text ids, so the numbers go in steps of two. tvStep n is
     * 2131298801 + 2n (2131298803 for step 1, 2131298809 for step 4), and tvStep n Text is one
     * higher.
     */
    public static final int tvStep1 = 2131298803;
    public static final int tvStep1Text = 2131298804;
    public static final int tvStep2 = 2131298805;
    public static final int tvStep2Text = 2131298806;
    public static final int tvStep3 = 2131298807;
    public static final int tvStep3Text = 2131298808;
    public static final int tvStep4 = 2131298809;
    public static final int tvStep4Text = 2131298810;
    public static final int tvSummaryAvgWatts;
    public static final int tvSummaryCalories;
    public static final int tvSummaryCaloriesUnit = 2131298813;
    public static final int tvSummaryDuration;
    public static final int tvTechnoName = 2131298815;
    public static final int tvTrainingTime;
    public static final int tvWorkoutLoad;
    public static final int twoTextView = 2131298818;
    public static final int type;
    public static final int typeSportCountry = 2131298820;
    public static final int unchecked = 2131298821;
    public static final int uniform = 2131298822;
    public static final int uniqueId = 2131298823;
    public static final int unknown = 2131298824;
    public static final int unlabeled = 2131298825;
    public static final int unlockedBadgeLayout;
    public static final int up = 2131298827;
    public static final int upcomingLayout = 2131298828;
    public static final int upcomingSessionsRecyclerView;
    public static final int upcomingSessionsSubtitle = 2131298830;
    public static final int upcomingSessionsTitle = 2131298831;
    public static final int updateButton = 2131298832;
    public static final int updateProfileButton;
    public static final int updateTextView = 2131298834;
    public static final int upper = 2131298835;
    public static final int url = 2131298836;
    public static final int useLogo = 2131298837;
    public static final int userContributor;
    public static final int userContributorRecommended;
    public static final int userCountryRecommended;
    public static final int userFollowedLayout = 2131298841;
    public static final int userFollowedName;
    public static final int userImageLikes;
    public static final int userNameEditText;
    public static final int userNameLikes;
    public static final int userNameRecommended;
    public static final int userPhotoRecommended;
    public static final int userPositionVisualizer = 2131298848;
    public static final int userProfileContainer = 2131298849;
    public static final int userSlope = 2131298850;
    public static final int usersSelectedSwitch;
    public static final int validateButton;
    public static final int valueBPM;
    public static final int valueBPMAVG;
    public static final int valueBPMUnit = 2131298855;
    public static final int valueDistancePeriod;
    public static final int valueDistanceSession;
    public static final int valueDistanceUnitPeriod;
    public static final int valueRPM;
    public static final int valueRPMAVG;
    public static final int valueRPMUnit = 2131298861;
    public static final int valueSlopePeriod;
    public static final int valueSpeed;
    public static final int valueSpeedAVG;
    public static final int valueSpeedUnit;
    public static final int valueTimePeriodHours;
    public static final int valueTimePeriodMinutes;
    public static final int valueTimePeriodSecondes;
    public static final int valueTimeSessionHours;
    public static final int valueTimeSessionMinutes;
    public static final int valueTimeSessionSecondes;
    public static final int valueWatts;
    public static final int valueWattsAVG;
    public static final int valueWattsUnit = 2131298874;
    public static final int vertical = 2131298875;
    public static final int video = 2131298876;
    public static final int videoAuthorAvatar;
    public static final int videoAuthorUsername;
    public static final int videoCoachingDurationContainer = 2131298879;
    public static final int videoCoachingLanguage;
    public static final int videoCoachingLanguageContainer = 2131298881;
    public static final int videoCoachingStatisticsDuration;
    public static final int videoCoachingStatisticsDurationIcon;
    public static final int videoCoachingStatisticsDurationUnit;
    public static final int videoCoachingStatisticsIcon;
    public static final int videoCoachingStatisticsLanguageTitle = 2131298886;
    public static final int videoCountry = 2131298887;
    public static final int videoDetails2ArrowEquipment;
    public static final int videoDetails2ArrowVideo;
    public static final int videoDetails2BrandImageView = 2131298890;
    public static final int videoDetails2BrandTitleTextView = 2131298891;
    public static final int videoDetails2ChallengeContainerCardView;
    public static final int videoDetails2ChallengeDescTextView;
    public static final int videoDetails2ChallengeIcon;
    public static final int videoDetails2ChallengeTitleTextView;
    public static final int videoDetails2DiscoveryContainerCardView;
    public static final int videoDetails2DiscoveryDescTextView;
    public static final int videoDetails2DiscoveryIcon;
    public static final int videoDetails2DiscoveryTitleTextView;
    public static final int videoDetails2EquipmentContainerConstraintLayout = 2131298900;
    public static final int videoDetails2EquipmentIcon;
    public static final int videoDetails2EquipmentInclude;
    public static final int videoDetails2EquipmentState;
    public static final int videoDetails2EquipmentTextView;
    public static final int videoDetails2EquipmentTitle;
    public static final int videoDetails2EquipmentTypeImageView = 2131298906;
    public static final int videoDetails2Fragment = 2131298907;
    /**
     * videoDetails2Fragment (2131298907) and videoDetails2Fragment3 (2131298908) are likewise
     * distinct ids despite the shared prefix.
     */
    public static final int videoDetails2Fragment3 = 2131298908;
    public static final int videoDetails2ModeContainerConstraintLayout;
    public static final int videoDetails2ModelTitleTextView = 2131298910;
    public static final int videoDetails2NoEquipment = 2131298911;
    public static final int videoDetails2OptionalEquipment = 2131298912;
    public static final int videoDetails2ProgressBar;
    public static final int videoDetails2RecyclerView;
    public static final int videoDetails2RemoteDisplayIcon;
    public static final int videoDetails2RemoteDisplayInclude;
    public static final int videoDetails2RemoteDisplayState;
    public static final int videoDetails2RemoteDisplayTitle;
    public static final int videoDetails2StartButton;
    public static final int videoDetails2VideoInclude;
    public static final int videoDetails2VideoTextView;
    public static final int videoDetailsAddFavorisButton;
    public static final int videoDetailsBadgeStateMultiTextView = 2131298923;
    public static final int videoDetailsDescTextView;
    public static final int videoDetailsDifficultImageView;
    public static final int videoDetailsDownloadButton;
    public static final int videoDetailsDownloadContainer;
    public static final int videoDetailsDownloadTitleTextView;
    public static final int videoDetailsFavTitleTextview;
    public static final int videoDetailsFavoritesContainer;
    public static final int videoDetailsFragment = 2131298931;
    public static final int videoDetailsHIChartView;
    public static final int videoDetailsIconUserImageView;
    public static final int videoDetailsIncludeHeader = 2131298934;
    public static final int videoDetailsIncludeHeaderMulti = 2131298935;
    public static final int videoDetailsNameUserTextView;
    public static final int videoDetailsOptionsCellConstraintsLayout;
    public static final int videoDetailsProfilCyclingButton;
    public static final int videoDetailsProfilRowingButton;
    public static final int videoDetailsProfilRunningButton;
    public static final int videoDetailsQualityImageView;
    public static final int videoDetailsScheduleButton;
    public static final int videoDetailsShareButton;
    public static final int videoDetailsShareContainer = 2131298944;
    public static final int videoDetailsShareTitleTextView;
    public static final int videoDetailsStartButton;
    public static final int videoDetailsStaticMapImageView;
    public static final int videoDetailsSwitch;
    public static final int videoDetailsSwitchDistanceText;
    public static final int videoDetailsSwitchTimeText;
    public static final int videoDetailsTitleTextView;
    public static final int videoDetailsTrainingImageView;
    public static final int videoDetailsTrainingInclude = 2131298953;
    public static final int videoDifficulty;
    public static final int videoDownloaded = 2131298955;
    public static final int videoDownloadedDate = 2131298956;
    public static final int videoDownloadedDateTitle = 2131298957;
    public static final int videoDownloadedFileSize = 2131298958;
    public static final int videoDownloadedFileSizeTitle = 2131298959;
    public static final int videoDownloadedRecyclerView;
    public static final int videoDownloads = 2131298961;
    public static final int videoDuration;
    public static final int videoDurationIcon = 2131298963;
    public static final int videoFrame;
    public static final int videoImage;
    public static final int videoImageContainer;
    public static final int videoInclude;
    public static final int videoMiniPrivateIcon;
    public static final int videoMultiBannerImageView = 2131298969;
    public static final int videoMultiCardView;
    public static final int videoMultiComingAvatarImageView = 2131298971;
    public static final int videoMultiComingDateTextView = 2131298972;
    public static final int videoMultiComingNameTextView = 2131298973;
    public static final int videoMultiComingTitleTextView = 2131298974;
    public static final int videoMultiDescTextView = 2131298975;
    public static final int videoMultiTextView = 2131298976;
    public static final int videoProgressBar;
    public static final int videoQuality;
    public static final int videoRatioZoomSwitch;
    public static final int videoSoloCoachingBannerImageView;
    public static final int videoSoloSessionsTrainingBannerImageView;
    public static final int videoSoloVideosBannerImageView;
    public static final int videoSportIcon;
    public static final int videoStartCountry;
    public static final int videoTitle;
    public static final int videoTitleTextView;
    public static final int videoTypeFilterTitle;
    public static final int videoView;
    public static final int video_decoder_gl_surface_view = 2131298989;
    public static final int videosAllSeeMore;
    public static final int videosAllSeeMoreRecommended;
    public static final int videosCoachingFilter;
    public static final int videosCoachingFilterTitle = 2131298993;
    public static final int videosCoachingFilterToolbar = 2131298994;
    public static final int videosConfettis = 2131298995;
    public static final int videosContainer;
    public static final int videosDistance;
    public static final int videosDistanceIcon = 2131298998;
    public static final int videosEmptyIcon = 2131298999;
    public static final int videosEmptyText = 2131299000;
    public static final int videosFav = 2131299001;
    public static final int videosFavIcon = 2131299002;
    public static final int videosFavNumber;
    public static final int videosFavTitle = 2131299004;
    public static final int videosFavoritesContainer;
    public static final int videosFilter;
    public static final int videosIcon = 2131299007;
    public static final int videosLoader;
    public static final int videosNumber;
    public static final int videosNumberTop;
    public static final int videosRecyclerView;
    public static final int videosSeeMore;
    public static final int videosTitle = 2131299013;
    public static final int view = 2131299014;
    /**
     * view10 through view22 come before view3 for the same text ordering, so view n is not view +
     * n. view3 is 2131299028, while view + 3 gives 2131299017, which is view12.
     */
    public static final int view10 = 2131299015;
    public static final int view11 = 2131299016;
    public static final int view12 = 2131299017;
    public static final int view13 = 2131299018;
    public static final int view14 = 2131299019;
    public static final int view15 = 2131299020;
    public static final int view16 = 2131299021;
    public static final int view17 = 2131299022;
    public static final int view18 = 2131299023;
    public static final int view19 = 2131299024;
    public static final int view20 = 2131299025;
    public static final int view21 = 2131299026;
    public static final int view22 = 2131299027;
    public static final int view3 = 2131299028;
    public static final int view4 = 2131299029;
    public static final int view5 = 2131299030;
    public static final int view6 = 2131299031;
    public static final int view7 = 2131299032;
    public static final int view8 = 2131299033;
    public static final int view9 = 2131299034;
    public static final int viewPager;
    public static final int viewPagerBrowse;
    public static final int view_offset_helper = 2131299037;
    public static final int view_tree_lifecycle_owner = 2131299038;
    public static final int view_tree_saved_state_registry_owner = 2131299039;
    public static final int view_tree_view_model_store_owner = 2131299040;
    public static final int visible = 2131299041;
    public static final int visible_removing_fragment_view_tag = 2131299042;
    public static final int volumeImageView;
    public static final int volume_item_container = 2131299044;
    public static final int wattsContainer = 2131299045;
    public static final int wattsContainerFreeRide = 2131299046;
    /**
     * webView and webview differ only in letter case, yet they are separate ids (2131299047 and
     * 2131299052). A lookup has to use the exact spelling.
     */
    public static final int webView = 2131299047;
    public static final int webViewExitButton;
    public static final int webViewFragment = 2131299049;
    public static final int webViewLoader;
    public static final int websiteLoginImageView = 2131299051;
    public static final int webview = 2131299052;
    public static final int wheelCircumferenceLabel;
    public static final int wheelCircumferenceSpinner;
    public static final int when_playing = 2131299055;
    public static final int whoCanJoinSpinner;
    public static final int whoCanJoinTitle = 2131299057;
    public static final int wide = 2131299058;
    public static final int widgetJalriliaLoadingProgressBar;
    public static final int widgetJalriliaLoadingTextView;
    public static final int window = 2131299061;
    public static final int withText = 2131299062;
    public static final int withinBounds = 2131299063;
    public static final int wrap = 2131299064;
    /**
     * wrap and wrap_content are separate ids, 2131299064 and 2131299065. One does not stand for
     * the other.
     */
    public static final int wrap_content = 2131299065;
    public static final int writeCommentEditText;
    public static final int writeCommentsLayout;
    public static final int wvLogin;
    public static final int year_list = 2131299069;
    public static final int year_month_list_divider = 2131299070;
    public static final int zoom = 2131299071;


// Resource identifiers for views, layout groups and navigation actions.

  /**
   * These fields have no initializer and are assigned only in the static block below, so they are
   * not compile-time constants. They cannot be used as case labels in a switch, and callers need
   * an if/else chain instead. Other classes read the value at run time rather than copying it in
   * when they compile.
   */
  /**
   * action_browseVideoFragment_to_browseAllVideosFragment is listed before
   * action_browse_dest_to_browseVideoFragment because 'V' sorts before '_'.
   */
  /**
   * The action_browse_dest_ names follow every action_browseVideoFragment_ name, again because '_'
   * sorts after the uppercase 'V'.
   */
  /**
   * The target of this action is the same name as its source. It still has its own value,
   * 2131296376, distinct from every other action.
   */
  /**
   * The activities names follow all the action_ names because "activ" sorts after "actio".
   */

  static {
    // Each value is larger than the one before it, in the same order as the names. No two fields
    // hold the same value. Inserting a new name out of that order makes a duplicate or a swap
    // harder to spot.
    SlopeUnitFreeRide = 2131296276;
    action_browseAllCoaching_to_playlist = 2131296329;
    action_browseAllCoaching_to_video = 2131296330;
    action_browseAllVideosFragment_to_playlist = 2131296331;
    action_browseAllVideosFragment_to_video = 2131296332;
    action_browseVideoFragment_to_browseAllVideosFragment = 2131296333;
    action_browseVideoFragment_to_playlist = 2131296334;
    // Values are not consecutive. 2131296335 is skipped between
    // action_browseVideoFragment_to_playlist (2131296334) and action_browseVideoFragment_to_video
    // (2131296336), so a gap means nothing by itself.
    action_browseVideoFragment_to_video = 2131296336;
    action_browseVideoFragment_to_videoDownloads = 2131296337;
    action_browse_dest_to_browseVideoFragment = 2131296338;
    action_browse_dest_to_multiplayer_join_fragment = 2131296339;
    action_browse_dest_to_playlist = 2131296340;
    action_browse_dest_to_trainingActivity2 = 2131296341;
    action_browse_dest_to_video = 2131296342;
    action_commentsFragment_to_likesBottomSheetFragment = 2131296345;
    action_comments_fragment_to_profile_fragment = 2131296346;
    action_follows_fragment_to_profile_fragment = 2131296350;
    action_go_to_schedule_session_fragment = 2131296351;
    action_home_dest_to_comments_fragment = 2131296352;
    action_home_dest_to_follows_Fragment = 2131296353;
    action_home_dest_to_playlist_details_fragment = 2131296354;
    action_home_dest_to_trainingDetailsFragment2 = 2131296355;
    action_home_dest_to_user_profile_fragment = 2131296356;
    action_home_dest_to_videoDetailsFragment = 2131296357;
    action_likesBottomSheetFragment_to_profile = 2131296360;
    action_listCoaching_to_browseAllCoaching = 2131296361;
    action_listVideoCoaching_to_playlistDetailsFragment = 2131296362;
    action_listVideoCoaching_to_videoDetailsFragment = 2131296363;
    action_list_video_playlist_fragment_to_video_details_fragment = 2131296364;
    action_map_search_fragment_to_video = 2131296365;
    action_map_search_results_list_fragment_to_video = 2131296366;
    // action_more jumps from 2131296366 to 2131296372. The numbers in between are held by no field
    // here.
    action_more = 2131296372;
    action_myEquipmentDetails_to_manageAdditionalSensorActivity = 2131296373;
    action_myEquipmentFragment_to_myEquipmentDetails = 2131296375;
    action_new_settings_fragment_self = 2131296376;
    action_notifications_to_join_multiplayer = 2131296377;
    action_notifications_to_playlist = 2131296378;
    action_notifications_to_profile = 2131296379;
    action_notifications_to_video = 2131296380;
    action_play_dest_to_intervalTrainingProgramFragment = 2131296381;
    action_play_dest_to_listVideoCoaching = 2131296382;
    action_play_dest_to_list_video_playlist_fragment = 2131296383;
    action_playlistDetailsFragment_to_userProfileFragment = 2131296384;
    action_playlistDetailsFragment_to_video = 2131296385;
    action_playlist_details_fragment_to_commentsFragment = 2131296386;
    action_plus_dest_to_contest_mode_fragment = 2131296387;
    action_plus_dest_to_myEquipmentFragment = 2131296388;
    action_plus_dest_to_remote_display = 2131296390;
    action_profileAllTrainings_to_commentsFragment = 2131296391;
    action_profileListsFragment_to_playlist_details_fragment = 2131296393;
    action_profile_all_badges_to_badge_details = 2131296396;
    action_profile_dest_to_badgeDetails = 2131296397;
    action_profile_dest_to_notifications = 2131296398;
    action_profile_dest_to_onboardingProfileFragment2 = 2131296399;
    action_profile_dest_to_profileFamilyOfferFragment = 2131296401;
    action_profile_dest_to_profileListsFragment = 2131296402;
    action_profile_dest_to_trainingDetailsFragment = 2131296403;
    action_profile_dest_to_training_log = 2131296404;
    action_profile_dest_to_video_details_fragment = 2131296405;
    action_profile_fragment_to_follows_fragment = 2131296406;
    action_profile_to_playlist_details = 2131296407;
    action_searchFragment_to_MapSearchFragment = 2131296408;
    action_searchFragment_to_playlist = 2131296409;
    action_searchFragment_to_profile = 2131296410;
    action_searchFragment_to_video = 2131296411;
    action_trainingDetailsFragment2_to_profile = 2131296413;
    action_trainingDetailsFragment2_to_video = 2131296414;
    action_trainingDetailsFragment_to_commentsFragment = 2131296415;
    action_training_log_to_activities_list = 2131296416;
    action_videoDetails2Fragment_to_myEquipmentFragment4 = 2131296417;
    action_videoDetails2Fragment_to_remoteDisplayFragment2 = 2131296418;
    action_videoDetailsFragment_to_playlistDetailsFragment = 2131296419;
    action_videoDetails_to_scheduleSession = 2131296421;
    action_videoDownloads_to_video = 2131296422;
    action_video_details_2_fragment_to_play_activity = 2131296423;
    action_video_details_fragment_to_commentsFragment = 2131296424;
    action_video_details_fragment_to_profile_fragment = 2131296425;
    action_video_details_to_video_details_2_fragment = 2131296426;
    action_webViewFragment_to_video = 2131296427;
    // activitiesContainer (2131296429) comes after the last action_ value (2131296427), with
    // 2131296428 unused between them.
    activitiesContainer = 2131296429;
    activitiesCountIcon = 2131296430;
    activitiesCountTextView = 2131296431;
    activitiesCountUnit = 2131296433;
    activitiesDistance = 2131296435;
    activitiesDuration = 2131296437;
    activitiesNumber = 2131296439;
    activitiesNumberTop = 2131296440;
    activitiesRecyclerView = 2131296441;
    activityImage = 2131296444;
    activityMainRadioGroup = 2131296445;
    activityStatiscticsGradient = 2131296446;
    activityStatiscticsYellow = 2131296448;
    activityType = 2131296450;
    activityVisibilityImageView = 2131296451;
    activityWebView = 2131296452;
    adButtonClose = 2131296454;
    adButtonLearnMore = 2131296455;
    addSensorsButton = 2131296462;
    additionalBottomGroup = 2131296463;
    additionalHeadGroup = 2131296464;
    allSessionsRecyclerView = 2131296473;
    allTrainingsLoader = 2131296476;
    allTrainingsRecyclerView = 2131296477;
    appbarLogo = 2131296490;
    asCadenceDataUnit = 2131296493;
    asCadenceDatafield = 2131296494;
    asCadenceOtherSensorsTextView = 2131296496;
    asCadenceOtherSensorsTitleTextView = 2131296497;
    asCadenceRemoveAdapterImageView = 2131296498;
    asHRDatafield = 2131296502;
    asHeartRateOtherSensorsTitleTextView = 2131296506;
    asHeartRateRemoveAdapterImageView = 2131296507;
    asHeartRatetOtherSensorsTextView = 2131296509;
    asPowerDatafield = 2131296512;
    asPowerOtherSensorsTextView = 2131296514;
    asPowerOtherSensorsTitleTextView = 2131296515;
    asPowerRemoveAdapterImageView = 2131296516;
    ascendContainer = 2131296519;
    averageInfoContainer = 2131296527;
    averageInfoData = 2131296528;
    averageInfoDataOnYellow = 2131296529;
    averageInfoIcon = 2131296530;
    averageInfoIconOnYellow = 2131296531;
    averageInfoUnit = 2131296532;
    averageInfoUnitOnYellow = 2131296533;
    avgSpeed = 2131296534;
    avgSpeedFreeRide = 2131296535;
    avgSpeedUnit = 2131296537;
    avgSpeedUnitFreeRide = 2131296538;
    backButton = 2131296539;
    badgeDetailsDescription = 2131296543;
    badgeDetailsImage = 2131296544;
    badgeDetailsTitle = 2131296545;
    badgeDetailsType = 2131296546;
    badgeImageView = 2131296549;
    badgeSectionTitle = 2131296550;
    badgeTitle = 2131296551;
    badgeUnlockedLayout = 2131296552;
    badgesLoader = 2131296554;
    badgesNumber = 2131296555;
    badgesRecyclerView = 2131296556;
    badgesSeeMore = 2131296557;
    badgesUnlockedDate = 2131296559;
    banner = 2131296560;
    bannerSubscribeText = 2131296562;
    bikeWeightLabel = 2131296568;
    bikeWeightValue = 2131296569;
    bitgymFragmentFrame = 2131296571;
    bottomNavBarBannerOffline = 2131296576;
    bottomNavigation = 2131296577;
    browse = 2131296581;
    browseProfilesLoader = 2131296584;
    browseUsersCard = 2131296585;
    btStart = 2131296594;
    btTrainingTimeMinus = 2131296595;
    btTrainingTimePlus = 2131296596;
    btnClear = 2131296599;
    btnClearLocation = 2131296600;
    btnClose = 2131296601;
    btnComment = 2131296602;
    btnCommentInterval = 2131296603;
    btnDislike = 2131296604;
    btnFilterVideosCoaching = 2131296608;
    btnFindMore = 2131296609;
    btnFollow = 2131296611;
    btnFollowLoader = 2131296612;
    btnFollowLoaderTablet = 2131296613;
    btnLike = 2131296615;
    btnLikeInterval = 2131296616;
    btnProfileFollow = 2131296617;
    btnProfileFollowTablet = 2131296618;
    btnSearchFilter = 2131296619;
    btnSessionsFinished = 2131296620;
    bulleSlopeTextView = 2131296628;
    button2 = 2131296630;
    button4 = 2131296631;
    button6 = 2131296632;
    buttonApply = 2131296633;
    buttonCancel = 2131296635;
    buttonDeleteActivityNo = 2131296636;
    buttonDeleteActivityYes = 2131296637;
    buttonDistanceGraph = 2131296638;
    buttonFavorites = 2131296639;
    buttonFullScreen = 2131296640;
    buttonHeartRate = 2131296641;
    buttonLessResistance = 2131296642;
    buttonMoreResistance = 2131296643;
    buttonMyDownloads = 2131296644;
    buttonOk = 2131296645;
    buttonPauseOrStart = 2131296647;
    buttonRemove = 2131296648;
    buttonSaveHeartRate = 2131296649;
    buttonSetting = 2131296650;
    buttonShareApply = 2131296651;
    buttonStatusPrivate = 2131296652;
    buttonStatusPublic = 2131296653;
    buttonTrainNow = 2131296654;
    buttonTry = 2131296655;
    // button_autofocus_off comes after buttonTry because 'T' sorts before '_'. The four underscore
    // button names therefore form their own run, 2131296656 to 2131296659.
    button_autofocus_off = 2131296656;
    button_autofocus_on = 2131296657;
    button_flashlight_off = 2131296658;
    button_flashlight_on = 2131296659;
    cadenceDataField = 2131296664;
    cadenceDataUnit = 2131296666;
    cadenceIcon = 2131296667;
    cadenceTextView = 2131296668;
    caloriesTextView = 2131296670;
    // cancel_button follows the caloriesTextView value because "can" sorts after "cal". The
    // underscore inside the name plays no part in that ordering.
    cancel_button = 2131296674;
    cardViewStatutsPrivate = 2131296684;
    cardViewStatutsPublic = 2131296685;
    cellMultiGroup = 2131296696;
    cellSettingsInclude = 2131296698;
    chartFragmentLayout = 2131296708;
    chartsTitle = 2131296710;
    circumference = 2131296720;
    coachingMateInfoLayout = 2131296726;
    coachingTabLayout = 2131296727;
    coachingViewPager = 2131296728;
    collapsableContainer = 2131296729;
    commentText = 2131296741;
    commentsLoader = 2131296744;
    commentsOptionsButton = 2131296746;
    commentsRecyclerView = 2131296747;
    constraintLayout10 = 2131296753;
    constraintLayout12 = 2131296755;
    constraintLayout9 = 2131296764;
    container = 2131296766;
    containerEquipmentButton = 2131296767;
    containerRemoteDisplayButton = 2131296768;
    contentTitle = 2131296772;
    contestModeCustomField2ContainerLinearLayout = 2131296773;
    contestModeCustomFieldContainerLinearLayout = 2131296774;
    contestModeDiscoverySwitch = 2131296775;
    countResultTextView = 2131296779;
    countVideoTextView = 2131296780;
    countdownText = 2131296781;
    countryFlag = 2131296782;
    customField2IsNumericalSwitch = 2131296795;
    customField2PlaceHolderEditText = 2131296796;
    customFieldIsNumericalSwitch = 2131296797;
    customFieldPlaceHolderEditText = 2131296798;
    customFieldText = 2131296799;
    customFieldText2 = 2131296800;
    customWheelCircumText = 2131296802;
    dashboardFragmentLayout = 2131296806;
    deleteButton = 2131296819;
    deleteCommentItem = 2131296820;
    deleteMenu = 2131296821;
    deleteTextView = 2131296822;
    dial = 2131296831;
    dialValues = 2131296832;
    difficulty = 2131296834;
    difficultyImageView = 2131296835;
    disclaimerEditText = 2131296841;
    distance = 2131296846;
    distanceContainer = 2131296847;
    distanceFreeRide = 2131296849;
    distanceIcon = 2131296851;
    distanceOnYellow = 2131296852;
    distanceOnYellowIcon = 2131296853;
    distanceTextView = 2131296855;
    distanceUnit = 2131296856;
    distanceUnitFreeRide = 2131296857;
    distanceUnitOnYellow = 2131296859;
    distanceUnitTextView = 2131296860;
    downloadButton = 2131296864;
    downloadButtonGroup = 2131296865;
    downloadButtonView = 2131296866;
    downloadDateTextView = 2131296868;
    downloadTitleTextView = 2131296871;
    downloadVideoProgressBar = 2131296872;
    duration = 2131296879;
    durationContainer = 2131296880;
    durationFreeRide = 2131296882;
    durationIcon = 2131296884;
    durationIconButton = 2131296885;
    durationOnYellow = 2131296887;
    durationTextView = 2131296888;
    durationUnit = 2131296889;
    durationUnitFreeRide = 2131296890;
    durationUnitOnYellow = 2131296891;
    durationUnitTextView = 2131296892;
    editIconImageView = 2131296896;
    editedSessionMultiButton = 2131296910;
    elevationAscent = 2131296911;
    elevationAscentIcon = 2131296912;
    elevationIcon = 2131296913;
    elevationUnit = 2131296914;
    emailField = 2131296916;
    enableAddNewVideoSwitch = 2131296917;
    enableCommentsMyPlaylistSwitch = 2131296918;
    enableCommentsMyVideoSwitch = 2131296919;
    enableContestModeSwitch = 2131296920;
    enableCustomField2Switch = 2131296921;
    enableCustomFieldSwitch = 2131296922;
    enableFollowingMeSwitch = 2131296923;
    enableJoinMultiSwitch = 2131296924;
    enableLikeVideoSwitch = 2131296925;
    enableNotificationSwitch = 2131296926;
    enableResumeInfo = 2131296927;
    endTrainingDialogContainerLayout = 2131296930;
    endTrainingDialogContainerLayoutFreeRide = 2131296932;
    endTrainingImage = 2131296935;
    endTrainingProgress = 2131296936;
    endTrainingProgressBar = 2131296937;
    entrainementBarreHandicap = 2131296941;
    equipmentCellAdapterConstraintLayout = 2131296942;
    equipmentContainerAdapterView = 2131296943;
    equipmentEmptyCellTextView = 2131296944;
    equipmentIconAdapterImageView = 2131296945;
    equipmentOtherSensorsTextView = 2131296946;
    equipmentOtherSensorsTitleTextView = 2131296947;
    equipmentRecyclerView = 2131296949;
    equipmentRemoveAdapterImageView = 2131296950;
    equipmentSettingAdapterImageView = 2131296951;
    equipmentStateTextView = 2131296953;
    equipmentTitleAdapterTextView = 2131296954;
    externalDisplayContainerFragment = 2131296987;
    familyOfferDescTextView = 2131296989;
    familyOfferHeaderImageView = 2131296990;
    faqImageButton = 2131296991;
    favoriteButtonView = 2131296992;
    featuredSessionsRecyclerView = 2131296994;
    feedLoader = 2131296997;
    feedProfileCard = 2131296998;
    feedRecyclerView = 2131296999;
    feedRefresh = 2131297000;
    femaleRadioButton = 2131297001;
    fhdQualityTextView = 2131297002;
    fileSizeTextView = 2131297003;
    filterAllAge = 2131297009;
    filterAverageSpeed = 2131297010;
    filterAverageWatt = 2131297012;
    filterDialogCoachingButton = 2131297015;
    filterDialogCyclingButton = 2131297016;
    filterDialogElipticalButton = 2131297017;
    filterDialogOutdoorsButton = 2131297018;
    filterDialogRowingButton = 2131297019;
    filterDialogTreadmillButton = 2131297021;
    filterDifficulty = 2131297022;
    filterDistance = 2131297024;
    filterDuration = 2131297026;
    filterHideCompletedVideosSwitch = 2131297030;
    filterPositiveSlope = 2131297035;
    filterRankBySex = 2131297038;
    filterRankOnlyMyEquipment = 2131297039;
    filterRankOnlyMySession = 2131297040;
    filterSeekBarAverageSpeed = 2131297043;
    filterSeekBarAverageWatt = 2131297044;
    filterSeekBarDifficulty = 2131297045;
    filterSeekBarDistance = 2131297046;
    filterSeekBarDuration = 2131297047;
    filterSeekBarPositiveSlope = 2131297048;
    filterSeekBarVideoQuality = 2131297049;
    filterShowResults = 2131297052;
    filterTrainingTypeTitle = 2131297054;
    filterVideoQuality = 2131297055;
    findFriendsButton = 2131297060;
    firstNameField = 2131297061;
    flecheBulleSlopeImageView = 2131297069;
    followedTextView = 2131297072;
    followersCountButton = 2131297073;
    followersNumber = 2131297074;
    followersNumberTop = 2131297075;
    followersRecyclerView = 2131297076;
    followingCountryFlag = 2131297077;
    followingsCountButton = 2131297078;
    followingsNumber = 2131297079;
    followingsNumberTop = 2131297080;
    followingsRecyclerView = 2131297081;
    followsTabLayout = 2131297082;
    followsViewPager = 2131297084;
    fragmentContainer = 2131297088;
    freeRideDifficultyTypeIconImageView = 2131297099;
    freeRideResistanceNoInteractiveProgressBar = 2131297100;
    freeRideTrainingBannerImageView = 2131297101;
    free_ride = 2131297102;
    gradient = 2131297111;
    group = 2131297115;
    guideline = 2131297118;
    // The guideline names sort by characters, not by number. guideline1 (2131297119) comes before
    // guideline19 (2131297129), which comes before guideline2 (2131297130).
    guideline1 = 2131297119;
    guideline19 = 2131297129;
    guideline2 = 2131297130;
    guideline53 = 2131297166;
    guideline60 = 2131297174;
    guideline61 = 2131297175;
    guideline62 = 2131297176;
    guideline63 = 2131297177;
    guideline64 = 2131297178;
    guideline65 = 2131297179;
    // guideline9 (2131297189) comes after guideline65 because '9' sorts after '6'.
    guideline9 = 2131297189;
    // guideline_0 to guideline_2 follow guideline9 because '_' sorts after every digit. They are
    // separate views from guideline1 and guideline2, with different values.
    guideline_0 = 2131297201;
    guideline_1 = 2131297202;
    guideline_2 = 2131297203;
    hcCadence = 2131297206;
    hcCadenceTime = 2131297207;
    hcElevation = 2131297208;
    hcElevationTime = 2131297209;
    hcFreeRideDistance = 2131297210;
    hcFreeRideTime = 2131297211;
    hcHearTrate = 2131297212;
    hcHearTrateTime = 2131297213;
    hcPower = 2131297214;
    hcPowerTime = 2131297215;
    hcProfilPower = 2131297216;
    hcSpeed = 2131297217;
    hcSpeedTime = 2131297218;
    hdQualityTextView = 2131297219;
    headerConstraintLayout = 2131297220;
    headerFilterBtn = 2131297221;
    headerFilterText = 2131297223;
    headerFilterTitle = 2131297224;
    headerTitle = 2131297225;
    headerTitleSubtitleSubtitle = 2131297226;
    headerTitleSubtitleTitle = 2131297227;
    heartRateDataField = 2131297228;
    heartRateDataIcon = 2131297229;
    heartRateDataUnit = 2131297230;
    heartRateFragment = 2131297231;
    heartRateTextView = 2131297232;
    highchartFreeRide = 2131297235;
    home = 2131297238;
    homeTabLayout = 2131297240;
    imageButtonFilter = 2131297255;
    imageButtonVisibilityLocation = 2131297256;
    imageView45 = 2131297295;
    imageView46 = 2131297296;
    imageView47 = 2131297297;
    imageView48 = 2131297298;
    imageView49 = 2131297299;
    imageView5 = 2131297300;
    imageView50 = 2131297301;
    imageView51 = 2131297302;
    imageView8 = 2131297311;
    imageViewBanana = 2131297315;
    imageViewNoVideos = 2131297318;
    imageViewResistance = 2131297322;
    imageViewSignageResistance = 2131297323;
    imageViewSignageTrainingGO = 2131297324;
    imageViewSignageTrainingLastKm = 2131297325;
    imageViewSignageTrainingLastMile = 2131297326;
    imageViewSignageTrainingPause = 2131297327;
    imageViewSlope = 2131297328;
    includeStatisticSchedule = 2131297358;
    infoBufferingGroup = 2131297361;
    infoInLobbyGroup = 2131297362;
    infoMessageGroup = 2131297363;
    interactiveAlternativeGroup = 2131297371;
    interactiveClassicGroup = 2131297372;
    intervalModeImage = 2131297373;
    intervalTrainingAdapterContainerCardView = 2131297374;
    intervalTrainingAdapterImageView = 2131297375;
    intervalTrainingAdapterLockImageView = 2131297376;
    intervalTrainingRecyclerView = 2131297378;
    intervalTrainingTitleTextView = 2131297379;
    iso = 2131297381;
    isoLayout = 2131297382;
    itemVideoContainerLinearLayout = 2131297385;
    kcalContainerFreeRide = 2131297396;
    kcalNumber = 2131297399;
    labelCategoryProfile = 2131297401;
    laboContainerConstraintLayout = 2131297403;
    lastNameField = 2131297407;
    latitudeIcon = 2131297408;
    layerImageButton = 2131297410;
    layoutResistanceIndicator = 2131297414;
    legendCoaching = 2131297417;
    likeButton = 2131297419;
    likeCommentContainerConstraintLayout = 2131297420;
    likesListRecyclerView = 2131297426;
    likesListTitle = 2131297427;
    lineFreeride = 2131297432;
    // The line_ names also sort by characters. line_10 to line_18 (2131297434 to 2131297442) fall
    // between line_1 (2131297433) and line_2 (2131297443).
    line_1 = 2131297433;
    line_10 = 2131297434;
    line_11 = 2131297435;
    line_12 = 2131297436;
    line_13 = 2131297437;
    line_14 = 2131297438;
    line_15 = 2131297439;
    line_16 = 2131297440;
    line_17 = 2131297441;
    line_18 = 2131297442;
    line_2 = 2131297443;
    // line_20 takes 2131297444, directly after line_18's 2131297442. No line_19 field exists here,
    // and line_2 takes the value between them.
    line_20 = 2131297444;
    line_3 = 2131297445;
    line_4 = 2131297446;
    line_5 = 2131297447;
    line_6 = 2131297448;
    line_7 = 2131297449;
    line_8 = 2131297450;
    line_9 = 2131297451;
    listGroup = 2131297462;
    listPlaylistsLoader = 2131297465;
    listPlaylistsRecyclerView = 2131297466;
    listRecommendedRecyclerView = 2131297467;
    listVideoCoachingLoader = 2131297468;
    listVideoCoachingRecyclerView = 2131297469;
    listVideosLoader = 2131297471;
    listVideosRecyclerView = 2131297473;
    llChart = 2131297476;
    llIntervalModeAdaptive = 2131297486;
    llIntervalModeStandard = 2131297487;
    llLoginLoading = 2131297490;
    llLoginPageLoader = 2131297491;
    loading1 = 2131297496;
    loading2 = 2131297497;
    loadingGroup = 2131297498;
    loginGroup = 2131297499;
    loginScrollView = 2131297500;
    loginWebViewLayout = 2131297501;
    machineTypeBike = 2131297503;
    machineTypeTypeElliptical = 2131297505;
    machineTypeTypeHometrainer = 2131297506;
    machineTypeTypeRower = 2131297507;
    machineTypeTypeTreadmill = 2131297508;
    mainContent = 2131297509;
    maleRadioButton = 2131297510;
    manageAcountButton = 2131297511;
    manageEquipmentFragmentContainer = 2131297516;
    manageProfile = 2131297518;
    mapFragmentLayout = 2131297520;
    mapSearchFab = 2131297521;
    mapView = 2131297523;
    map_search_fragment_to_videos_list = 2131297524;
    mapviewOSM = 2131297526;
    mateCoachingCadenceArrowImageView = 2131297530;
    mateCoachingCadenceTextView = 2131297531;
    mateCoachingPowerTextView = 2131297532;
    mateInfoLayout = 2131297533;
    messageNoFavoritesVideos = 2131297556;
    missingFieldsTextView = 2131297560;
    modeIcon = 2131297561;
    modeText = 2131297563;
    moreLikesButton = 2131297573;
    muteSoundButton = 2131297650;
    muteSwitch = 2131297651;
    namesFields = 2131297658;
    nav_host_container = 2131297660;
    navigationVideo = 2131297663;
    nextResistanceArrowIcon = 2131297670;
    notificationDate = 2131297675;
    notificationDescription = 2131297676;
    notificationIconType = 2131297678;
    notificationNewsProgressBar = 2131297679;
    notificationNewsRecyclerView = 2131297680;
    notificationNewsRefresh = 2131297681;
    notificationProgressBar = 2131297682;
    notificationTitle = 2131297683;
    notificationsFragmentTabLayout = 2131297690;
    notificationsFragmentViewPager = 2131297691;
    notificationsRecyclerView = 2131297692;
    notificationsRefresh = 2131297693;
    notificationsSettingsContainer = 2131297694;
    onboardingConfirmLostPasswordEditText = 2131297702;
    onboardingConfirmPasswordHideSwitchPasswordImageButton = 2131297703;
    onboardingCongratsButton = 2131297704;
    onboardingCongratsNameTextView = 2131297705;
    onboardingEquipmentBitgymAllowCameraButton = 2131297706;
    onboardingEquipmentBitgymBackButton = 2131297707;
    onboardingEquipmentBitgymCloseButton = 2131297708;
    onboardingEquipmentBitgymContainerView = 2131297709;
    onboardingEquipmentBitgymContinueButton = 2131297710;
    onboardingEquipmentBitgymLoardingCamera = 2131297711;
    onboardingEquipmentBitgymTypeEquipmentTextView = 2131297712;
    onboardingEquipmentBrandBackButton = 2131297713;
    onboardingEquipmentBrandBitgymImageView = 2131297714;
    onboardingEquipmentBrandCloseButton = 2131297715;
    onboardingEquipmentBrandListRecyclerView = 2131297716;
    onboardingEquipmentBrandTypeEquipmentTextView = 2131297717;
    onboardingEquipmentCrossTrainerImageButton = 2131297718;
    onboardingEquipmentDiscoveryAllowPermissionButton = 2131297719;
    onboardingEquipmentDiscoveryAntPlusTextView = 2131297720;
    onboardingEquipmentDiscoveryArrowsImageView = 2131297721;
    onboardingEquipmentDiscoveryBackButton = 2131297722;
    onboardingEquipmentDiscoveryBrandNameTextView = 2131297723;
    onboardingEquipmentDiscoveryCloseButton = 2131297724;
    onboardingEquipmentDiscoveryHeader = 2131297726;
    onboardingEquipmentDiscoveryImageView = 2131297727;
    onboardingEquipmentDiscoveryListDeviceRecyclerView = 2131297728;
    onboardingEquipmentDiscoveryLogoCardView = 2131297729;
    onboardingEquipmentDiscoveryNoDeviceFoundTextView = 2131297730;
    onboardingEquipmentDiscoveryTypeEquipmentTextView = 2131297731;
    onboardingEquipmentExerciseBikeImageButton = 2131297732;
    onboardingEquipmentHomeTrainerImageButton = 2131297733;
    onboardingEquipmentIgnore2TextView = 2131297734;
    onboardingEquipmentLoadingBrandProgressBar = 2131297735;
    onboardingEquipmentLoadingDiscoveryProgressBar = 2131297736;
    onboardingEquipmentLoadingModelProgressBar = 2131297737;
    onboardingEquipmentLogo = 2131297738;
    onboardingEquipmentModelBackButton = 2131297739;
    onboardingEquipmentModelBrandNameTextView = 2131297740;
    onboardingEquipmentModelCloseButton = 2131297741;
    onboardingEquipmentModelImageView = 2131297742;
    onboardingEquipmentModelLienMarchandTextView = 2131297743;
    onboardingEquipmentModelListInteractiveRecyclerView = 2131297744;
    onboardingEquipmentModelListNoInteractiveRecyclerView = 2131297745;
    onboardingEquipmentModelListSmartRecyclerView = 2131297746;
    onboardingEquipmentModelShowListInteractiveButton = 2131297747;
    onboardingEquipmentModelShowListNoInteractiveButton = 2131297748;
    onboardingEquipmentModelShowListSmartButton = 2131297749;
    onboardingEquipmentModelTypeEquipmentTextView = 2131297750;
    onboardingEquipmentModel_cellModel_NomModelTextView = 2131297751;
    onboardingEquipmentModel_cellModel_iconeEquipmentImageView = 2131297752;
    onboardingEquipmentModel_cellModel_idModelTextView = 2131297753;
    onboardingEquipmentModel_cellModel_technosTextView = 2131297754;
    onboardingEquipmentProfile_frequencyBeginnerTextView = 2131297755;
    onboardingEquipmentProfile_frequencyMediumTextView = 2131297756;
    onboardingEquipmentProfile_frequencyProTextView = 2131297757;
    onboardingEquipmentRowingMachineImageButton = 2131297758;
    onboardingEquipmentSelectBrandInfoTextView = 2131297759;
    onboardingEquipmentStartButton = 2131297760;
    onboardingEquipmentTreadmillImageButton = 2131297761;
    onboardingEquipment_cellBrandTextView = 2131297762;
    onboardingEquipment_cellLogoBrandImageView = 2131297763;
    onboardingEquipment_cell_bitgym = 2131297764;
    onboardingEquipment_cell_bitgym_text_view = 2131297765;
    onboardingEquipment_cell_brand = 2131297766;
    onboardingEquipment_cell_cycling = 2131297767;
    onboardingEquipment_cell_model = 2131297768;
    onboardingEquipment_cell_rowing = 2131297769;
    onboardingEquipment_cell_running = 2131297770;
    onboardingEquipment_cell_summary = 2131297771;
    onboardingEquipment_cell_summary_brandImageView = 2131297772;
    onboardingEquipment_cell_summary_brandTextView = 2131297773;
    onboardingEquipment_cell_summary_equipmentDiscoveryNameTextView = 2131297774;
    onboardingEquipment_cell_summary_equipmentModelTextView = 2131297775;
    onboardingForgottenPasswordInfoTextView = 2131297776;
    onboardingForgottenPasswordResetButton = 2131297777;
    onboardingForgottenPasswordUsernameEditText = 2131297778;
    onboardingGoToRegisterFragmentTextView = 2131297779;
    onboardingLoginButton = 2131297780;
    onboardingLoginFacebookButton = 2131297781;
    onboardingLoginFeatureNameImageView = 2131297782;
    onboardingLoginGoogleButton = 2131297783;
    onboardingLoginHideSwitchPasswordImageButton = 2131297784;
    onboardingLoginLostPasswordTextView = 2131297786;
    onboardingLoginPasswordEditText = 2131297787;
    onboardingLoginStravaButton = 2131297788;
    onboardingLoginTextViewRegistration = 2131297790;
    onboardingLostPasswordEditText = 2131297793;
    onboardingLostPasswordHideSwitchPasswordImageButton = 2131297794;
    onboardingProfilBeginnerButton = 2131297795;
    onboardingProfilBirthdateSpinner = 2131297796;
    onboardingProfilConfirmedButton = 2131297797;
    onboardingProfilCyclingButton = 2131297798;
    onboardingProfilGenderSpinner = 2131297799;
    onboardingProfilHeightSpinner = 2131297800;
    onboardingProfilIgnoreTextView = 2131297801;
    onboardingProfilIntermediateButton = 2131297802;
    onboardingProfilRowingButton = 2131297803;
    onboardingProfilRunningButton = 2131297804;
    onboardingProfilSaveTextView = 2131297805;
    onboardingProfilWeightSpinner = 2131297806;
    onboardingProfileInfoTextView = 2131297809;
    onboardingProfileLogoImageView = 2131297811;
    onboardingProfileMyProfileTitleTextView = 2131297812;
    onboardingProfileToolbar = 2131297813;
    onboardingRegisterCountrySpinner = 2131297814;
    onboardingRegisterCreatAccountButton = 2131297815;
    onboardingRegisterEmailEditText = 2131297816;
    onboardingRegisterFirstnameEditText = 2131297817;
    onboardingRegisterGoToTermsTextView = 2131297818;
    onboardingRegisterHideSwitchPasswordImageButton = 2131297819;
    onboardingRegisterLastNameEditText = 2131297820;
    onboardingRegisterPasswordEditText = 2131297821;
    onboardingRegisterUsernameEditText = 2131297822;
    onboardingResetLostPasswordButton = 2131297823;
    onboardingSaveProfilButton = 2131297824;
    optInSwitch = 2131297827;
    orderByDistance = 2131297836;
    orderByDuration = 2131297837;
    orderByPopularity = 2131297840;
    orderByRecent = 2131297841;
    pause = 2131297855;
    pauseButton = 2131297856;
    pillParent = 2131297864;
    placeDeviceOnEquipmentTextView = 2131297868;
    placeholderInclude = 2131297873;
    placeholderMulti = 2131297874;
    placeholderResultsInclude = 2131297875;
    placeholderSearchGroup = 2131297876;
    playDialogComments = 2131297897;
    playDialogFreerideQuit = 2131297898;
    playDialogFreerideResume = 2131297899;
    playDialogNegativeButton = 2131297900;
    playDialogPositiveButton = 2131297901;
    playDialogSettingsNegativeButton = 2131297902;
    playDialogSettingsPositiveButton = 2131297903;
    playMessage = 2131297904;
    playMessageDesc = 2131297906;
    playMessageImage = 2131297907;
    playMessagePercentage = 2131297908;
    playMessageQuitButton = 2131297909;
    playMessageSettings = 2131297910;
    playMessageText = 2131297911;
    playSettingsSaveButton = 2131297913;
    playerFragmentFrame = 2131297914;
    playlistAllSeeMore = 2131297917;
    playlistAllSeeMoreRecommended = 2131297918;
    playlistAuthorImage = 2131297919;
    playlistAuthorName = 2131297920;
    playlistCard = 2131297921;
    playlistContainer = 2131297923;
    playlistCount = 2131297924;
    playlistCountIcon = 2131297925;
    playlistCover = 2131297926;
    playlistDetailsAddFavoritesButton = 2131297927;
    playlistDetailsDescription = 2131297928;
    playlistDetailsDescriptionContainer = 2131297929;
    playlistDetailsDistanceCount = 2131297930;
    playlistDetailsDurationCount = 2131297931;
    playlistDetailsFavTitleTextview = 2131297935;
    playlistDetailsImage = 2131297938;
    playlistDetailsImageBlured = 2131297939;
    playlistDetailsLinkContainer = 2131297942;
    playlistDetailsLoader = 2131297944;
    playlistDetailsProfileImage = 2131297945;
    playlistDetailsProfileName = 2131297946;
    playlistDetailsProgress = 2131297947;
    playlistDetailsProgressBar = 2131297948;
    playlistDetailsRecyclerView = 2131297949;
    playlistDetailsShareButton = 2131297950;
    playlistDetailsShareContainer = 2131297951;
    playlistDetailsTitle = 2131297953;
    playlistDetailsVideosCount = 2131297955;
    playlistImage = 2131297959;
    playlistImageView = 2131297960;
    playlistNumber = 2131297961;
    playlistPrivateIcon = 2131297962;
    playlistProgress = 2131297963;
    playlistProgressBar = 2131297964;
    playlistTitle = 2131297965;
    playlistTitleView = 2131297966;
    playlistTrainingTypeCycling = 2131297967;
    playlistTrainingTypeRowing = 2131297968;
    playlistTrainingTypeRunning = 2131297969;
    playlistsCoachingLoader = 2131297973;
    playlistsCoachingRecyclerView = 2131297974;
    playlistsContainer = 2131297976;
    playlistsDetailsDistanceUnit = 2131297977;
    playlistsDetailsFavoritesContainer = 2131297978;
    playlistsFavNumber = 2131297983;
    playlistsFavoritesContainer = 2131297985;
    playlistsFilter = 2131297986;
    playlistsLoader = 2131297987;
    playlistsNumber = 2131297988;
    playlistsRecyclerView = 2131297989;
    playlistsSeeMore = 2131297990;
    plus = 2131297992;
    polylineImage = 2131297994;
    powerDataField = 2131297998;
    powerTextView = 2131298001;
    preOnboardingNextTextview = 2131298002;
    preOnboardingStartButton = 2131298003;
    preOnboardingTabLayout = 2131298004;
    preOnboardingViewPager = 2131298005;
    primaryEquipmentManufacturer = 2131298006;
    primaryEquipmentModel = 2131298007;
    primaryEquipmentName = 2131298008;
    profile = 2131298010;
    profileBadgeImage = 2131298012;
    profileBadgeTitle = 2131298013;
    profileCyclingKphRadioButton = 2131298024;
    profileCyclingWattsRadioButton = 2131298025;
    profileDescription = 2131298026;
    profileImperialRadioButton = 2131298028;
    profileListsLoader = 2131298030;
    profileListsRecyclerView = 2131298031;
    profileMetricRadioButton = 2131298032;
    profileName = 2131298033;
    profileNameField = 2131298034;
    profileRefresh = 2131298038;
    profileRunningKphRadioButton = 2131298039;
    profileRunningTimeKmRadioButton = 2131298040;
    profileTrainingToolbar = 2131298042;
    profileTrainingsStatisticsContainer = 2131298044;
    profileVideosStatisticsContainer = 2131298046;
    progressBar6 = 2131298052;
    progressBarDistance = 2131298053;
    progressBarSlope = 2131298060;
    progressBarTime = 2131298061;
    quality = 2131298066;
    qualityImageView = 2131298067;
    qualitySwitchFHDButton = 2131298068;
    qualitySwitchHDButton = 2131298069;
    qualitySwitchLayout = 2131298070;
    qualitySwitchRadioGroup = 2131298071;
    qualitySwitchSDButton = 2131298072;
    radioButtonFrequencyMax = 2131298077;
    radioGroup3 = 2131298080;
    radioGroup5 = 2131298082;
    rankFragmentLayout = 2131298083;
    rankMaterielSpinner = 2131298084;
    rankingIcon = 2131298085;
    recommendedUsersRecyclerView = 2131298088;
    recyclerViewAllPlaylist = 2131298091;
    recyclerViewAllVideos = 2131298092;
    recyclerViewPlaylistRecommended = 2131298093;
    recyclerViewTopRank = 2131298094;
    recyclerViewVideosFilters = 2131298095;
    recyclerViewVideosRecommended = 2131298096;
    remoteControllerInfoDeviceTextview = 2131298102;
    remoteControllerMapButton = 2131298103;
    remoteControllerMapDisabledView = 2131298104;
    remoteControllerMapZoomedView = 2131298105;
    remoteControllerModalCloseTextView = 2131298106;
    remoteControllerModalCloseTextViewRank = 2131298107;
    remoteControllerModalContainerConstaintLayout = 2131298108;
    remoteControllerModalDisableButton = 2131298110;
    remoteControllerModalDisableButtonRank = 2131298111;
    remoteControllerModalDisableTextView = 2131298112;
    remoteControllerModalDisableTextViewRank = 2131298113;
    remoteControllerModalDisableView = 2131298114;
    remoteControllerModalDisableViewRank = 2131298115;
    // remoteControllerModalGLobalTextView, with a capital L, is a separate name from the Global
    // names that follow. It sorts first because 'L' sorts before 'l'. Its values are 2131298116
    // and, for the Rank variant, 2131298117, then GlobalButton takes 2131298118.
    remoteControllerModalGLobalTextView = 2131298116;
    remoteControllerModalGLobalTextViewRank = 2131298117;
    remoteControllerModalGlobalButton = 2131298118;
    remoteControllerModalGlobalButtonRank = 2131298119;
    remoteControllerModalZoomButton = 2131298120;
    remoteControllerModalZoomButtonRank = 2131298121;
    remoteControllerModalZoomTextView = 2131298122;
    remoteControllerModalZoomTextViewRank = 2131298123;
    remoteControllerPauseButton = 2131298124;
    remoteControllerRankButton = 2131298126;
    remoteControllerRankingDisabledView = 2131298127;
    remoteControllerRankingZoomedView = 2131298128;
    remoteControllerSettingsButton = 2131298129;
    remoteControllerSignOutTexView = 2131298130;
    remoteControllerSlopeButton = 2131298131;
    remoteControllerSlopeDisabledView = 2131298133;
    remoteControllerSlopeZoomedView = 2131298134;
    remoteControllerSoundDisabledView = 2131298135;
    remoteControllerStats = 2131298136;
    remoteDeviceAddButton = 2131298139;
    remoteDevicesRecyclerView = 2131298140;
    remoteDisplayAddContainer = 2131298141;
    remoteDisplayBrowserIconImageView = 2131298142;
    remoteDisplayCellContainer = 2131298143;
    remoteDisplayCodeSettingsButton = 2131298144;
    remoteDisplayDetails2Arrow = 2131298145;
    remoteDisplayDetails2TextView = 2131298146;
    remoteDisplayEditNameButton = 2131298147;
    remoteDisplayIpAddressTextView = 2131298150;
    remoteDisplayLinkView = 2131298151;
    remoteDisplayNameTextView = 2131298152;
    remoteDisplaySettingsButton = 2131298153;
    remoteDisplayStateDeviceTextView = 2131298154;
    remoteDisplayUnlinkButton = 2131298155;
    remote_controller_open_modal_include = 2131298156;
    remote_controller_open_modal_rank_include = 2131298157;
    reportAppDoneImage = 2131298158;
    reportAppDoneMessageField = 2131298159;
    reportAppEmailField = 2131298160;
    reportAppErrorImage = 2131298161;
    reportAppErrorMessageField = 2131298162;
    reportAppHintField = 2131298163;
    reportAppIcon = 2131298164;
    reportAppInputEditText = 2131298165;
    reportAppLoader = 2131298166;
    reportAppSubjectField = 2131298167;
    reportAppTitleField = 2131298168;
    requiredEmailFieldsSwitch = 2131298169;
    requiredFieldsSwitch = 2131298170;
    requiredNameFieldsSwitch = 2131298171;
    resistanceFragmentLayout = 2131298172;
    resistanceIcon = 2131298173;
    resistanceIndicator = 2131298174;
    resistanceIndicatorPermanent = 2131298175;
    resistanceRacerSValue = 2131298179;
    resistanceSoundMuteSwitch = 2131298180;
    // resistanceTextView and resistanceTextview differ only in the case of one letter, yet they
    // hold different values, 2131298181 and 2131298182. Picking the wrong spelling refers to a
    // different view, not the same one.
    resistanceTextView = 2131298181;
    resistanceTextview = 2131298182;
    resultFollowersDialog = 2131298183;
    resultFollowersGroup = 2131298184;
    resultVideoConstraintLayout = 2131298185;
    resultsListRecyclerView = 2131298186;
    resumableGroup = 2131298187;
    resumeMyTrainingPercentTextView = 2131298188;
    resumeMyTrainingProgressBar = 2131298189;
    rootConstraintLayout = 2131298196;
    runningTypeGroup = 2131298199;
    runningTypeSpinner = 2131298200;
    runningTypeTextView = 2131298201;
    saveButton = 2131298204;
    scannerViewRootLayout = 2131298210;
    screenTrainingBackgroundListRankLinearLayout = 2131298217;
    screenTrainingChartsCadenceTextview = 2131298219;
    screenTrainingChartsContainerFrameLayout = 2131298220;
    screenTrainingChartsDistanceSlopeTextview = 2131298221;
    screenTrainingChartsFullscreenImageButton = 2131298222;
    screenTrainingChartsHighChartsView = 2131298223;
    screenTrainingChartsInteractive100To150ProgressBar = 2131298224;
    screenTrainingChartsInteractive50To100ProgressBar = 2131298225;
    screenTrainingChartsInteractiveContainer = 2131298226;
    screenTrainingChartsInteractiveIncreaseResistanceImageButton = 2131298227;
    screenTrainingChartsInteractivePesistanceTextview = 2131298228;
    screenTrainingChartsInteractiveReduceResistanceImageButton = 2131298230;
    screenTrainingChartsNoInteractiveContainer = 2131298231;
    screenTrainingChartsPercentResistanceFreeRide = 2131298232;
    screenTrainingChartsPercentResistanceNoInteractive = 2131298233;
    screenTrainingChartsPercentSlopeTextview = 2131298234;
    screenTrainingChartsRacerSContainer = 2131298235;
    screenTrainingChartsRacerSIncreaseResistanceImageButton = 2131298236;
    screenTrainingChartsRacerSReduceResistanceImageButton = 2131298237;
    screenTrainingDifficultyTypeIconImageView = 2131298238;
    screenTrainingMapFullscreenImageButton = 2131298239;
    screenTrainingRankAdapterAvatarImageView = 2131298240;
    screenTrainingRankAdapterCountryFlagImageView = 2131298241;
    screenTrainingRankAdapterDistanceTextview = 2131298242;
    screenTrainingRankAdapterPositionUserTextview = 2131298243;
    screenTrainingRankAdapterPowerTextview = 2131298244;
    screenTrainingRankAdapterUsernameTextview = 2131298245;
    screenTrainingRankArrowImageButton = 2131298246;
    screenTrainingRankRecyclerList = 2131298247;
    screenTrainingRankTitleTextView = 2131298248;
    screenTrainingRankToggleListButton = 2131298249;
    screenTrainingReloadChartImageView = 2131298250;
    screenTrainingResistanceNoInteractiveProgressBar = 2131298251;
    screenTrainingTimerProgressBar = 2131298252;
    sdCardSwitch = 2131298260;
    sdQualityTextView = 2131298261;
    search = 2131298262;
    searchButton = 2131298263;
    searchConfettis = 2131298264;
    searchEmptyIcon = 2131298265;
    searchInputText = 2131298267;
    searchInputTextLocation = 2131298268;
    searchResultUserContributor = 2131298270;
    searchResultUserCountryFlag = 2131298271;
    searchResultUserFollowers = 2131298272;
    searchResultUserImage = 2131298273;
    searchResultUserName = 2131298274;
    searchResultsGroup = 2131298276;
    searchResultsLoader = 2131298277;
    searchResultsRecyclerView = 2131298278;
    searchResultsUserActivities = 2131298279;
    sectionTabLayout = 2131298293;
    sectionViewPager = 2131298295;
    seeAllFollowersTextView = 2131298296;
    seeAllTextView = 2131298297;
    seeMoreDisclaimer = 2131298298;
    seekBarRadius = 2131298299;
    selectAllFollowersSwitch = 2131298302;
    sendCommentButton = 2131298306;
    separator1 = 2131298308;
    sessionPauseDialogExitButton = 2131298312;
    sessionPauseDialogResumeButton = 2131298313;
    sessionStartText = 2131298314;
    settingsAboutCopyrightTextView = 2131298315;
    settingsAboutView = 2131298316;
    settingsButton = 2131298320;
    settingsExtraContainer = 2131298321;
    settingsExtraTextView = 2131298322;
    settingsHelpView = 2131298323;
    settingsManageEquipmentView = 2131298324;
    settingsManageUserView = 2131298325;
    settingsNotificationsView = 2131298326;
    settingsPrivacyTextView = 2131298327;
    settingsProfileSpeedResistanceSeekBar = 2131298328;
    settingsProfileSpeedResistanceTextView = 2131298329;
    settingsRateAppView = 2131298330;
    settingsRemoteDisplayView = 2131298332;
    settingsReportBugView = 2131298333;
    settingsSharingView = 2131298334;
    settingsSharredModeView = 2131298335;
    settingsSignOutView = 2131298336;
    settingsTermsTextView = 2131298337;
    settingsTrainingDisablePreviewVideo = 2131298338;
    settingsTrainingExternalDisplaySwitch = 2131298339;
    settingsTrainingResistanceSoundMuteSwitch = 2131298340;
    settingsTrainingSwitchMainMetric = 2131298341;
    settingsTrainingView = 2131298342;
    settingsTrainingsAlternateServerSwitch = 2131298343;
    settingsTrainingsAlternateVideoPlayerSwitch = 2131298344;
    settingsTrainingsMateSwitch = 2131298345;
    settingsTrainingsMuteSoundCoachingSwitch = 2131298346;
    settingsTrainingsMuteSoundSwitch = 2131298347;
    settingsTrainingsUsesOSMPlayerSwitch = 2131298348;
    settingsVersionTextView = 2131298349;
    settingsWebSupportView = 2131298351;
    sharableSpinner = 2131298353;
    shareButtonView = 2131298354;
    shareMenu = 2131298355;
    signageFragmentLayout = 2131298360;
    slideButton = 2131298364;
    slipstreamEffect = 2131298365;
    slopeFreeRide = 2131298366;
    slopeImageView = 2131298367;
    slopeTextView = 2131298368;
    soloCoachingCard = 2131298377;
    soloFreeRideCard = 2131298378;
    soloIntervalsCard = 2131298379;
    soloVideoCard = 2131298380;
    speedDataField = 2131298383;
    speedDataIcon = 2131298384;
    speedDataUnit = 2131298385;
    speedTextView = 2131298386;
    speedUnitTextView = 2131298387;
    spinnerLanguage = 2131298390;
    spinnerSearchFor = 2131298391;
    splashscreenBikeImageView = 2131298394;
    splashscreenEllipticalImageView = 2131298395;
    splashscreenProgressBar = 2131298396;
    splashscreenRowingImageView = 2131298397;
    splashscreenTrainerImageView = 2131298398;
    splashscreenTreadmillImageView = 2131298399;
    sponsoredImage = 2131298402;
    startButton = 2131298412;
    statePlayImageView = 2131298415;
    statusMenu = 2131298419;
    strideEffortCoefficient = 2131298425;
    strideEffortCoefficientValue = 2131298427;
    switchCamera = 2131298432;
    switchDarkMode = 2131298433;
    switchMute = 2131298434;
    switchProdDebugLayout = 2131298436;
    switchReplayData = 2131298438;
    tableLayoutBrowse = 2131298442;
    tagsListView = 2131298456;
    tagsNameTextView = 2131298457;
    testContainer = 2131298460;
    testSlopeTextView = 2131298461;
    testSlopeTextViewFreeRide = 2131298462;
    // The textView names sort by characters. textView103 (2131298477) and textView150 (2131298497)
    // come before textView24 (2131298506), and textView94 (2131298581) is the last numbered one.
    textView = 2131298473;
    textView103 = 2131298477;
    textView109 = 2131298483;
    textView150 = 2131298497;
    textView24 = 2131298506;
    textView25 = 2131298507;
    textView34 = 2131298517;
    textView39 = 2131298522;
    textView40 = 2131298524;
    textView53 = 2131298538;
    textView56 = 2131298541;
    textView59 = 2131298544;
    textView67 = 2131298552;
    textView68 = 2131298553;
    textView72 = 2131298558;
    textView75 = 2131298561;
    textView77 = 2131298563;
    textView81 = 2131298567;
    textView90 = 2131298577;
    textView91 = 2131298578;
    textView94 = 2131298581;
    // textViewBaseOf and the other textView-plus-word names follow all the numbered ones because
    // uppercase letters sort after digits.
    textViewBaseOf = 2131298593;
    textViewBpmMax = 2131298595;
    textViewBpmTitle = 2131298596;
    textViewCamera = 2131298597;
    textViewDistanceUnit = 2131298599;
    textViewErrorMessage = 2131298601;
    textViewMainMetric = 2131298609;
    textViewNoFavoritesVideosLink = 2131298615;
    textViewNoRanking = 2131298616;
    textViewNoVideos = 2131298617;
    textViewNoVideosLink = 2131298618;
    textViewNoVideosSuite = 2131298619;
    textViewNoVideosTitle = 2131298620;
    textViewPercentTitle = 2131298621;
    textViewPrivate = 2131298627;
    textViewPrivateDescription = 2131298628;
    textViewPublic = 2131298629;
    textViewPublicDescription = 2131298630;
    textViewRadiusTitle = 2131298631;
    textViewReset = 2131298634;
    textViewSeekBarRadius = 2131298635;
    textViewSignageLastKm = 2131298637;
    textViewSignageLastMile = 2131298638;
    textViewSignageResistance = 2131298639;
    textViewSlope = 2131298640;
    textViewSubTitleRecommended = 2131298642;
    textViewTitleAllVideo = 2131298650;
    textViewTitleHeartRate = 2131298654;
    textViewTitleRecommended = 2131298656;
    textViewZone1 = 2131298662;
    textViewZone2 = 2131298663;
    textViewZone3 = 2131298664;
    textViewZone4 = 2131298665;
    textViewZone5 = 2131298666;
    timeIcon = 2131298681;
    timeOrDistanceLeftTextView = 2131298682;
    timeSlotEditText = 2131298683;
    timeUnit = 2131298685;
    timelineProfile = 2131298687;
    timelineProfileActivitiesLayout = 2131298688;
    timelineProfileImage = 2131298689;
    timelineProfileName = 2131298690;
    timelineProfileStatisticsLayout = 2131298691;
    timelineProfileTime = 2131298692;
    timelineUserFollowedContributor = 2131298693;
    timelineUserFollowedImage = 2131298694;
    timerFragmentLayout = 2131298695;
    timerHoursTextView = 2131298696;
    timerMinutesTextView = 2131298697;
    timerPieProgress = 2131298698;
    timerSecondsTextView = 2131298699;
    timerTextView = 2131298700;
    toggleBitgymSwitch = 2131298705;
    toggleImmersion = 2131298706;
    toggleMuteAllSwitch = 2131298707;
    toolbar = 2131298708;
    toolbarAddEquipment = 2131298709;
    toolbarInfo = 2131298710;
    toolbarManageAccount = 2131298711;
    toolbarNotifications = 2131298712;
    toolbarReset = 2131298713;
    toolbarSave = 2131298714;
    toolbarSharing = 2131298715;
    toolbarSignOut = 2131298716;
    toolbarSubscription = 2131298717;
    toolbarSwitchAccount = 2131298718;
    toolbarUserSettings = 2131298719;
    topRankFragmentContainer = 2131298722;
    totalFollowersTextView = 2131298723;
    totalForCategoryProfile = 2131298724;
    trainButton = 2131298726;
    trainingContainerFragment = 2131298729;
    trainingDialogSubtitle = 2131298732;
    trainingDialogTitle = 2131298733;
    trainingDistance = 2131298734;
    trainingDistanceUnit = 2131298735;
    trainingDuration = 2131298736;
    trainingDurationUnit = 2131298737;
    trainingImage = 2131298738;
    trainingInformations = 2131298739;
    trainingLogFiltersAll = 2131298740;
    trainingLogFiltersCycling = 2131298741;
    trainingLogFiltersRowing = 2131298742;
    trainingLogFiltersRunning = 2131298743;
    trainingLogRecyclerView = 2131298745;
    trainingNotAvailableTextView = 2131298747;
    trainingPrivateIcon = 2131298748;
    trainingTime = 2131298749;
    trainingTitle = 2131298750;
    trainingTypeCycling = 2131298751;
    trainingTypeRowing = 2131298752;
    trainingTypeRunning = 2131298753;
    trainingsConfettis = 2131298754;
    trainingsEmptyIcon = 2131298755;
    trainingsEmptyText = 2131298756;
    trainingsLoader = 2131298757;
    trainingsModeIcon = 2131298758;
    trainingsSeeMore = 2131298759;
    tryFreeRidesButton = 2131298768;
    // The tv names follow the try names, as "tv" sorts after "tr". The tv group's values start at
    // 2131298770.
    tvCadence = 2131298770;
    tvDialogTrainingCompleteMessage = 2131298774;
    tvDialogTrainingCompleteTitle = 2131298775;
    tvDialogTrainingPausedMessage = 2131298776;
    tvDialogTrainingPausedTitle = 2131298777;
    tvDifficulty = 2131298778;
    tvDistance = 2131298781;
    tvHeartRate = 2131298782;
    tvIncline = 2131298783;
    tvIntervalModeAdaptive = 2131298784;
    tvIntervalModeDescription = 2131298785;
    tvIntervalModeStandard = 2131298786;
    tvPower = 2131298790;
    tvSummaryAvgWatts = 2131298811;
    tvSummaryCalories = 2131298812;
    tvSummaryDuration = 2131298814;
    tvTrainingTime = 2131298816;
    tvWorkoutLoad = 2131298817;
    type = 2131298819;
    unlockedBadgeLayout = 2131298826;
    upcomingSessionsRecyclerView = 2131298829;
    updateProfileButton = 2131298833;
    userContributor = 2131298838;
    userContributorRecommended = 2131298839;
    userCountryRecommended = 2131298840;
    userFollowedName = 2131298842;
    userImageLikes = 2131298843;
    userNameEditText = 2131298844;
    userNameLikes = 2131298845;
    userNameRecommended = 2131298846;
    userPhotoRecommended = 2131298847;
    usersSelectedSwitch = 2131298851;
    validateButton = 2131298852;
    valueBPM = 2131298853;
    valueBPMAVG = 2131298854;
    valueDistancePeriod = 2131298856;
    valueDistanceSession = 2131298857;
    valueDistanceUnitPeriod = 2131298858;
    valueRPM = 2131298859;
    valueRPMAVG = 2131298860;
    valueSlopePeriod = 2131298862;
    valueSpeed = 2131298863;
    valueSpeedAVG = 2131298864;
    valueSpeedUnit = 2131298865;
    valueTimePeriodHours = 2131298866;
    // The Secondes and Minutes fields for the period and the session are separate views with
    // separate values. For example, valueTimePeriodSecondes is 2131298868 and
    // valueTimeSessionSecondes is 2131298871.
    valueTimePeriodMinutes = 2131298867;
    valueTimePeriodSecondes = 2131298868;
    valueTimeSessionHours = 2131298869;
    valueTimeSessionMinutes = 2131298870;
    valueTimeSessionSecondes = 2131298871;
    valueWatts = 2131298872;
    valueWattsAVG = 2131298873;
    videoAuthorAvatar = 2131298877;
    videoAuthorUsername = 2131298878;
    videoCoachingLanguage = 2131298880;
    videoCoachingStatisticsDuration = 2131298882;
    videoCoachingStatisticsDurationIcon = 2131298883;
    videoCoachingStatisticsDurationUnit = 2131298884;
    videoCoachingStatisticsIcon = 2131298885;
    videoDetails2ArrowEquipment = 2131298888;
    videoDetails2ArrowVideo = 2131298889;
    videoDetails2ChallengeContainerCardView = 2131298892;
    videoDetails2ChallengeDescTextView = 2131298893;
    videoDetails2ChallengeIcon = 2131298894;
    videoDetails2ChallengeTitleTextView = 2131298895;
    videoDetails2DiscoveryContainerCardView = 2131298896;
    videoDetails2DiscoveryDescTextView = 2131298897;
    videoDetails2DiscoveryIcon = 2131298898;
    videoDetails2DiscoveryTitleTextView = 2131298899;
    videoDetails2EquipmentIcon = 2131298901;
    videoDetails2EquipmentInclude = 2131298902;
    videoDetails2EquipmentState = 2131298903;
    videoDetails2EquipmentTextView = 2131298904;
    videoDetails2EquipmentTitle = 2131298905;
    videoDetails2ModeContainerConstraintLayout = 2131298909;
    videoDetails2ProgressBar = 2131298913;
    videoDetails2RecyclerView = 2131298914;
    videoDetails2RemoteDisplayIcon = 2131298915;
    videoDetails2RemoteDisplayInclude = 2131298916;
    videoDetails2RemoteDisplayState = 2131298917;
    videoDetails2RemoteDisplayTitle = 2131298918;
    videoDetails2StartButton = 2131298919;
    videoDetails2VideoInclude = 2131298920;
    videoDetails2VideoTextView = 2131298921;
    videoDetailsAddFavorisButton = 2131298922;
    videoDetailsDescTextView = 2131298924;
    videoDetailsDifficultImageView = 2131298925;
    videoDetailsDownloadButton = 2131298926;
    videoDetailsDownloadContainer = 2131298927;
    videoDetailsDownloadTitleTextView = 2131298928;
    videoDetailsFavTitleTextview = 2131298929;
    videoDetailsFavoritesContainer = 2131298930;
    videoDetailsHIChartView = 2131298932;
    videoDetailsIconUserImageView = 2131298933;
    videoDetailsNameUserTextView = 2131298936;
    videoDetailsOptionsCellConstraintsLayout = 2131298937;
    videoDetailsProfilCyclingButton = 2131298938;
    videoDetailsProfilRowingButton = 2131298939;
    videoDetailsProfilRunningButton = 2131298940;
    videoDetailsQualityImageView = 2131298941;
    videoDetailsScheduleButton = 2131298942;
    videoDetailsShareButton = 2131298943;
    videoDetailsShareTitleTextView = 2131298945;
    videoDetailsStartButton = 2131298946;
    videoDetailsStaticMapImageView = 2131298947;
    videoDetailsSwitch = 2131298948;
    videoDetailsSwitchDistanceText = 2131298949;
    videoDetailsSwitchTimeText = 2131298950;
    videoDetailsTitleTextView = 2131298951;
    videoDetailsTrainingImageView = 2131298952;
    videoDifficulty = 2131298954;
    videoDownloadedRecyclerView = 2131298960;
    videoDuration = 2131298962;
    videoFrame = 2131298964;
    videoImage = 2131298965;
    videoImageContainer = 2131298966;
    videoInclude = 2131298967;
    videoMiniPrivateIcon = 2131298968;
    videoMultiCardView = 2131298970;
    videoProgressBar = 2131298977;
    videoQuality = 2131298978;
    videoRatioZoomSwitch = 2131298979;
    videoSoloCoachingBannerImageView = 2131298980;
    videoSoloSessionsTrainingBannerImageView = 2131298981;
    videoSoloVideosBannerImageView = 2131298982;
    videoSportIcon = 2131298983;
    videoStartCountry = 2131298984;
    videoTitle = 2131298985;
    videoTitleTextView = 2131298986;
    videoTypeFilterTitle = 2131298987;
    videoView = 2131298988;
    videosAllSeeMore = 2131298990;
    videosAllSeeMoreRecommended = 2131298991;
    videosCoachingFilter = 2131298992;
    videosContainer = 2131298996;
    videosDistance = 2131298997;
    videosFavNumber = 2131299003;
    videosFavoritesContainer = 2131299005;
    videosFilter = 2131299006;
    videosLoader = 2131299008;
    videosNumber = 2131299009;
    videosNumberTop = 2131299010;
    videosRecyclerView = 2131299011;
    videosSeeMore = 2131299012;
    viewPager = 2131299035;
    viewPagerBrowse = 2131299036;
    volumeImageView = 2131299043;
    webViewExitButton = 2131299048;
    webViewLoader = 2131299050;
    wheelCircumferenceLabel = 2131299053;
    wheelCircumferenceSpinner = 2131299054;
    whoCanJoinSpinner = 2131299056;
    widgetJalriliaLoadingProgressBar = 2131299059;
    widgetJalriliaLoadingTextView = 2131299060;
    writeCommentEditText = 2131299066;
    writeCommentsLayout = 2131299067;
    // wvLogin holds the largest value in the class. A name that sorts after it would take a higher
    // value to keep the order ascending.
    wvLogin = 2131299068;
  }
}
