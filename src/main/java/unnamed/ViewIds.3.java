package unnamed;

// Resource identifiers of layout views.
public final class ViewIds {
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
}
