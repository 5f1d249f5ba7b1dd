package unnamed;

/**
 * Holds one int id per named view or view-related key as public static final fields, so other code
 * can refer to each by name. Every initialized value in this file is distinct, and the values rise
 * in declaration order. Any new entry has to keep both properties, or a lookup by id can land on
 * the wrong view.
 */
public final class ViewIds {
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
}
