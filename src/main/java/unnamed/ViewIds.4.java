package unnamed;

/**
 * View ID constants for notification, onboarding, playlist, player and remote controller views.
 */
public final class ViewIds {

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

}
