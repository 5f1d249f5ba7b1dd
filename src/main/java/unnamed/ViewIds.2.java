package unnamed;

// View identifier constants for charts, comments, equipment, filters, guidelines and other screens.
// Constants declared without a value here are assigned elsewhere in the class.
public final class ViewIds {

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
}
