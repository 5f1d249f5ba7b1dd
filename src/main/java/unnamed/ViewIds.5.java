package unnamed;

/**
 * Holds one int per named view, declared in ordinal string order of the names, with uppercase
 * before lowercase and digits compared as characters. Every value given here is larger than the
 * one given before it, so no two shown values are equal. Code should still look up an id by its
 * field name and never derive it from a neighbour's value, because the numbering has holes.
 */
public final class ViewIds {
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
}
