/*
 * Runs the main screen: a bottom navigation bar with five tabs, each backed by its own
 * NavHostFragment, plus a toolbar menu, an offline banner, a notifications socket and Play Billing
 * subscriptions. setupBottomNavigation creates or finds one nav host per tab and attaches only the
 * selected one. It then hands a tag map and shared holder objects to listener classes and
 * publishes the selected tab's NavController through navControllerLiveData, which toolbar actions
 * use to navigate. onCreate builds navigation only for a fresh start; onRestoreInstanceState does
 * it when there is saved state. onResume and onPause pair the connectivity receiver and the socket
 * connection. Billing runs from connectBilling, which must assign billingClient before
 * launchSubscriptionPurchase uses it, through onPurchasesUpdated into handlePurchase.
 */
package com.jalrilia.trainingapps.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.api.helper.db.JalriliaDatabase
import com.jalrilia.trainingapps.helper.fragment.SectionTabsFragment
import com.jalrilia.trainingapps.helper.fragment.VideoDetailsFragment
import com.jalrilia.trainingapps.helper.fragment.WebViewFragment
import com.jalrilia.trainingapps.helper.fragment.settings.UserSettingsFragment
import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import unnamed.ActivitiesRepository
import unnamed.AppServices
import unnamed.ApplicationParams
import unnamed.BooleanValue
import unnamed.BottomNavigationItemListener
import unnamed.AppUtils
import unnamed.ActionKeyType
import unnamed.ExternalLinkRequest
import unnamed.FeatureGateCallback
import unnamed.ExternalLinkResponseHandler
import unnamed.ExternalLinkResultHandler
import unnamed.ExternalLinkServiceProvider
import unnamed.ExternalLinkTask
import unnamed.UserNameDialogListener
import unnamed.NavHostHelper
import unnamed.NavReselectListener
import unnamed.NoOpDialogListener
import unnamed.PermissionRequester
import unnamed.PopupItemSelectedListener
import unnamed.ProfileManager
import unnamed.RatingPromptRunnable
import unnamed.SessionSyncExceptionHandler
import unnamed.SessionUploader
import unnamed.SocketAction
import unnamed.SocketClient
import unnamed.SubscriptionCheckListener
import unnamed.SubscriptionCheckThread
import unnamed.SubscriptionManager
import unnamed.SubscriptionViewModel
import unnamed.TabSelectionListener
import unnamed.UnitConverter
import unnamed.UserSession
import unnamed.ValueHolder2

class BottomNavigationActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Stored by onCreateOptionsMenu and null until the options menu is first created, so
     * updateToolbarItems does nothing before then.
     */
    var menu: Menu? = null

    /**
     * Each of these getters calls findViewById on every access instead of caching the view.
     */
    val bottomNavBarBannerOffline: View? get() = findViewById(R.id.bottomNavBarBannerOffline)
    val navigationVideo: FloatingActionButton get() = findViewById(R.id.navigationVideo)
    val appbarLogo: ImageView get() = findViewById(R.id.appbarLogo)
    val bottomNavigation: BottomNavigationView get() = findViewById(R.id.bottomNavigation)

    /**
     * Wraps onPurchasesUpdated in a separate listener object; connectBilling registers this object
     * with every new BillingClient it builds.
     */
    val purchaseUpdatesListener = PurchasesUpdatedListener { billingResult, list ->
        this.onPurchasesUpdated(billingResult, list)
    }
    /**
     * Assigned only by connectBilling, so any caller such as launchSubscriptionPurchase needs
     * connectBilling to have run first or the lateinit access throws.
     */
    lateinit var billingClient: BillingClient

    /**
     * Product ids queried as subscriptions by launchSubscriptionPurchase; with this single id, at
     * most one billing flow is launched per call.
     */
    val subscriptionSkus = listOf("com.tunturi.routes.subscription.monthly")

    /**
     * Play Billing calls this after a purchase flow or a purchase change. Only an OK response with
     * a non-null list is processed, and each purchase gets its own coroutine on activityScope.
     * Canceled or failed results are dropped without any message to the user.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && list != null
        ) {
            for (purchase in list) {
                Log.d("ROBINBILLING", "purchase :" + purchase.originalJson)
                launchPurchase(purchase)
            }
        }
    }

    /**
     * The coroutine starts on the main thread; handlePurchase moves the acknowledgement to
     * Dispatchers.IO itself, and the log line runs only after handlePurchase returns.
     */
    private fun launchPurchase(purchase: Purchase) {
        activityScope.launch {
            handlePurchase(purchase)
            Log.d("ROBINBILLING", "purchase after validation  :" + purchase.originalJson)
        }
    }

    /**
     * When the client is ready, it queries details for subscriptionSkus asynchronously and
     * launches one billing flow for each returned SkuDetails. When the client is not ready, it
     * only prints a message and does not retry, so the user sees nothing happen.
     */
    fun launchSubscriptionPurchase() {
        if (billingClient.isReady) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(subscriptionSkus)
                .setType(BillingClient.SkuType.SUBS)
                .build()
            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                Log.d("ROBINBILLING", billingResult.toString())

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList!!.isNotEmpty()) {
                        for (skuDetails in skuDetailsList) {
                            val flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build()
                            // The outcome of the flow does not come back here; it arrives later
                            // through purchaseUpdatesListener into onPurchasesUpdated.
                            billingClient.launchBillingFlow(this@BottomNavigationActivity, flowParams)
                        }
                    }
                }
            }
        } else {
            println("Billing Client not ready")
        }
    }

    /**
     * Parent job of activityScope; cancelling it cancels every coroutine launched on that scope.
     */
    val job = Job()

    // Coroutines of this activity run on the main thread and rethrow any failure
    val activityScope = CoroutineScope(
        Dispatchers.Main + job + CoroutineErrorHandler(CoroutineExceptionHandler)
    )

    /**
     * Shared ProfileManager singleton; setActivitiesToManager initialises it with this activity,
     * connects it and starts it.
     */
    val lifecycleHelper: ProfileManager = ProfileManager.getInstance()

    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged are handled. Pending and
     * already acknowledged purchases are left untouched, so the subscription flags below are set
     * once per new purchase.
     */
    suspend fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Log.d("ROBINBILLING", "purchase before validation  :" + purchase.originalJson)

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                // The flags are posted with postValue because this block runs on an IO thread,
                // where LiveData.setValue is not allowed. UserSession is marked active after
                // acknowledgePurchase returns.
                val ackPurchaseResult = withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                    viewModelSubscription.hasSubscription.postValue(true)
                    viewModelSubscription.purchaseCompleted.postValue(true)
                    UserSession.getInstance().subscriptionActive = true
                }
            }
        }
    }

    /**
     * Both banner animations started by connectivityReceiver share this listener. On start, the
     * banner is made visible only when going offline. On end, the banner is hidden when back
     * online, or kept visible and shifted to offlineBannerOffset when still offline. mIsOnline is
     * read when the callback fires, so a newer broadcast decides which branch runs.
     */
    val bannerAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            if (!mIsOnline) {
                this@BottomNavigationActivity.bottomNavBarBannerOffline!!.visibility = View.VISIBLE
                this@BottomNavigationActivity.bottomNavBarBannerOffline!!.translationY = 0F
            }
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            if (mIsOnline) {
                this@BottomNavigationActivity.bottomNavBarBannerOffline!!.visibility = View.GONE
                this@BottomNavigationActivity.bottomNavBarBannerOffline!!.translationX = 0F
            } else {
                this@BottomNavigationActivity.bottomNavBarBannerOffline!!.visibility = View.VISIBLE
                this@BottomNavigationActivity.bottomNavBarBannerOffline!!.translationX = offlineBannerOffset
            }
        }
    }

    /**
     * Updated by connectivityReceiver; it starts as true, so no offline banner is shown until a
     * broadcast reports no active network.
     */
    var mIsOnline: Boolean = true

    /**
     * X translation applied to the banner when an offline animation ends; the code here only reads
     * it, so it stays at 0.
     */
    var offlineBannerOffset: Float = 0F

    /**
     * Any non-null activeNetworkInfo counts as online. Each broadcast starts a 300 ms vertical
     * slide of the banner and replaces any animation already running on it.
     */
    val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo

            mIsOnline = networkInfo != null
            val animation: TranslateAnimation
            if (mIsOnline) {
                // The arguments are fromX, toX, fromY, toY. Going online slides the banner down by
                // its own height, for example Y from 0 to 40 for a 40 px banner. Going offline
                // slides it back from 40 to 0.
                animation = TranslateAnimation(0F, 0F, 0F, this@BottomNavigationActivity.bottomNavBarBannerOffline!!.height.toFloat())
            } else {
                animation = TranslateAnimation(0F, 0F, this@BottomNavigationActivity.bottomNavBarBannerOffline!!.height.toFloat(), 0F)
            }
            animation.setAnimationListener(bannerAnimationListener)
            animation.duration = 300
            this@BottomNavigationActivity.bottomNavBarBannerOffline!!.startAnimation(animation)
        }
    }

    /**
     * logout sets this flag before returning to the splash screen; because it sits in the
     * companion object, it outlives this activity instance.
     */
    companion object {
        var isRestarting: Boolean = false
    }

    lateinit var progressDialog: ProgressDialog
    /**
     * Assigned at the end of setupBottomNavigation and null before that. It is the same LiveData
     * given to the tab listeners, and its value stays null if no tab graph matched the selected
     * item.
     */
    var navControllerLiveData: LiveData<NavController>? = null
    /**
     * profileItem and badge are assigned by setupBottomNavigation; updateBadge needs both and adds
     * or removes badge inside profileItem.
     */
    lateinit var profileItem: BottomNavigationItemView
    /**
     * Points into the notifications action view of the current toolbar menu; it is null until
     * onCreateOptionsMenu finds it, which is why updateBadge uses safe calls.
     */
    var badgeImageView: ImageView? = null
    lateinit var badge: View
    /**
     * Created by initNotifications. The isInitialized checks in onCreate and onResume decide
     * between creating a new client and reconnecting this one, and onPause disconnects its socket.
     */
    internal lateinit var notificationsServiceSocket: SocketClient
    lateinit var viewModelSubscription: SubscriptionViewModel

    /**
     * When true, the next onResume starts a subscription check and then resets the flag to false.
     */
    var reconnectNotifications: Boolean = false

    /**
     * Builds one NavHostFragment per tab, in the order of navGraphIds. Only the fragment whose
     * graph id equals the bottom bar's selected item id is attached, and it becomes the primary
     * navigation fragment only when it is the first tab. Every other tab is detached. Matching
     * works only if each graph id equals its tab's menu item id. isRestored true skips forcing the
     * FEED tab, so a restored selection is kept. The method returns at once if there is no intent.
     */
    fun setupBottomNavigation(isRestored: Boolean) {
        if (intent == null) return

        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val navGraphIds = listOf(
            TABS.BROWSE.navGraphId,
            TABS.SEARCH.navGraphId,
            TABS.FEED.navGraphId,
            TABS.PROFILE.navGraphId,
            TABS.PLUS.navGraphId
        )
        val containerId = R.id.nav_host_container

        // Tints the floating video button as selected only while FEED is the selected tab, and as
        // black for every other tab.
        val listener = object : TabSelectionListener {
            override fun onTabSelected(selectedTab: TABS) {
                setVideoButtonSelected(selectedTab == TABS.FEED)
            }
        }

        // Maps each graph id to its fragment tag; the item, reselect and back-stack listeners all
        // get this map to find a tab's fragment.
        val tagsById = SparseArray<String>()

        val firstNavController = MutableLiveData<NavController>()
        // Held in an IntRef so that the back-stack listener shares the same value; it ends up as
        // the graph id of index 0, the BROWSE tab.
        val firstTabId = Ref.IntRef()
        firstTabId.element = 0
        navGraphIds.forEachIndexed { index, navGraphId ->

            val tabTag = NavHostHelper.getFragmentTag(index)
            val navHostFragment = NavHostHelper.obtainNavHostFragment(
                supportFragmentManager,
                tabTag,
                navGraphId,
                containerId
            )
            // From here on, tabs are keyed by graph id, not by list index.
            val id = navHostFragment.navController.graph.id

            if (index == 0) firstTabId.element = id
            tagsById.put(id, tabTag)
            // The graph whose id matches the selected menu item supplies the first value of
            // firstNavController.
            if (bottomNavigationView.selectedItemId == id) {
                firstNavController.value = navHostFragment.navController
                val isPrimaryNavFragment = index == 0
                val transaction = supportFragmentManager.beginTransaction()
                transaction.attach(navHostFragment)
                if (isPrimaryNavFragment) {
                    transaction.setPrimaryNavigationFragment(navHostFragment)
                }
                // commitNow applies the attach right away instead of on a later frame, so the
                // fragment state is settled before the next tab is processed.
                transaction.commitNow()
            } else {
                // Unselected tabs stay in the fragment manager in a detached state and keep their
                // navigation state for when they are selected again.
                val transaction = supportFragmentManager.beginTransaction()
                transaction.detach(navHostFragment)
                transaction.commitNow()
            }
        }

        // Now connect selecting the bottom nav items to show the selected fragment
        // Keep track of the selected tab position in the adapter
        val selectedTabTag = ValueHolder2<String>()
        selectedTabTag.value = tagsById.get(bottomNavigationView.selectedItemId)
        val firstFragmentTag = tagsById.get(firstTabId.element)
        val fragmentIsAttached = BooleanValue()
        // True only when the selected tab is the first graph. The item listener and the back-stack
        // listener receive this same holder, and the same firstNavController and tags, so they
        // must stay the same instances.
        fragmentIsAttached.value = selectedTabTag.value == firstFragmentTag
        // Set the listener
        bottomNavigationView.setOnNavigationItemSelectedListener(
            BottomNavigationItemListener(
                supportFragmentManager,
                tagsById,
                selectedTabTag,
                firstFragmentTag,
                fragmentIsAttached,
                firstNavController,
                listener
            )
        )
        // Reselecting the tab that is already selected is handled by NavReselectListener, using
        // the same tag map.
        bottomNavigationView.setOnNavigationItemReselectedListener(
            NavReselectListener(
                tagsById,
                supportFragmentManager
            )
        )

        // Second pass over every tab. Each nav controller that accepts the intent's deep link
        // switches the bottom bar to its tab. If several tabs match, the last match wins, because
        // each one sets selectedItemId in turn.
        navGraphIds.forEachIndexed { index, navGraphId ->

            val navHostFragment = NavHostHelper.obtainNavHostFragment(
                supportFragmentManager,
                NavHostHelper.getFragmentTag(index),
                navGraphId,
                containerId
            )

            // Handle deep link
            if (navHostFragment.navController.handleDeepLink(intent)) {
                // Set the selected item of bottom nav to match the deeplink
                if (bottomNavigationView.selectedItemId != navHostFragment.navController.graph.id) {
                    // Setting selectedItemId runs the item-selected listener installed above, just
                    // as a user tap would.
                    bottomNavigationView.selectedItemId = navHostFragment.navController.graph.id
                }
            }
        }

        // Back-stack changes go to PopupItemSelectedListener, which receives the same holders and
        // first-tab values as the item listener.
        supportFragmentManager.addOnBackStackChangedListener(
            PopupItemSelectedListener(
                bottomNavigationView,
                fragmentIsAttached,
                supportFragmentManager,
                firstFragmentTag,
                firstTabId,
                firstNavController
            )
        )

        // Setup the bottom nav video button
        navigationVideo.setOnClickListener(HomeTabClickListener(bottomNavigationView))

        // Whenever the selected controller changes, setup the action bar.
        firstNavController.observe(this, Observer { navController ->
            NavigationUI.setupActionBarWithNavController(this, navController, AppBarConfiguration.Builder(navController.graph).build())
        })

        // Exposes the shared LiveData so that toolbar actions navigate with the selected tab's
        // controller.
        this.navControllerLiveData = firstNavController

        // Select the feed tab unless the state was restored
        if (!isRestored) {
            // Selecting by buttonId runs the item listener; R.id.home is FEED's button and is also
            // the item that HomeTabClickListener clicks.
            bottomNavigationView.selectedItemId = TABS.FEED.buttonId
        }

        val menuView = bottomNavigationView.findViewById<View>(TABS.PROFILE.buttonId)
        profileItem = menuView as BottomNavigationItemView
        val inflater = LayoutInflater.from(this)
        // attachToRoot is false, so the badge gets profileItem's layout params but is added to it
        // only by updateBadge.
        badge = inflater.inflate(R.layout.profile_icon_layout, profileItem, false)
        badge.findViewById<ImageView>(R.id.badgeImageView)
    }

    /**
     * API 23 and later use the theme-aware getColorStateList overload; older versions fall back to
     * the single-argument one.
     */
    private fun setVideoButtonSelected(selected: Boolean) {
        val color = if (selected) R.color.bottomNavigationSelectedButtonColor else R.color.black
        navigationVideo.backgroundTintList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColorStateList(color, null)
        } else {
            resources.getColorStateList(color)
        }
    }

    /**
     * Hides or shows the bottom bar together with the floating video button; GONE also gives the
     * bar's space back to the layout.
     */
    fun setBottomBarHidden(hidden: Boolean) {
        val bottomNavigationView = this.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        if (hidden) {
            navigationVideo.hide()
            bottomNavigationView.visibility = View.GONE
        } else {
            navigationVideo.show()
            bottomNavigationView.visibility = View.VISIBLE
        }
    }

    /**
     * Order: set isRestarting, ask the remote display to disconnect, clear the stored user, then
     * open the splash screen and finish this activity so that Back does not return here.
     */
    fun logout() {
        isRestarting = true
        RemoteDisplayManager.sendDisconnect(this@BottomNavigationActivity)
        UserSession.getInstance().clearUser()
        val intent = Intent(
            this@BottomNavigationActivity,
            SplashScreenActivity::class.java
        )
        this@BottomNavigationActivity.startActivity(intent)
        this@BottomNavigationActivity.finish()
    }

    /**
     * Opens a socket for the current user id and feature name. Callbacks may arrive off the main
     * thread, so each path ends on the UI thread. The client is stored only after connect() has
     * been called.
     */
    fun initNotifications() {
        val userId = UserSession.getInstance().userId
        val featureName: String = ApplicationParams.getInstance().jalriliaFeatureName
        val debug: Boolean = AppUtils.isDebugMode(this)

        val client = SocketClient(userId, featureName, debug,

            object : SocketClient.NotificationsServiceListener {

                // A subscription change restarts the whole app, but not when the activity is
                // already finishing or has no base context.
                override fun onSubscriptionChanged() {
                    if (baseContext == null || isFinishing) return

                    runOnUiThread {
                        Log.d("ROBINDEBUG", "new subscription me is null Bottom activity")
                        AppUtils.restartApp(baseContext)
                    }
                }

                // A new notification shows the profile badge; updateBadge does its own hop to the
                // UI thread.
                override fun onNewNotification() {
                    Log.d("MILONOTIF", "on notif received")
                    this@BottomNavigationActivity.updateBadge(true)
                }
            }
        )
        client.connect()
        notificationsServiceSocket = client
    }

    /**
     * Runs on the UI thread because socket callbacks call it. Showing adds badge to profileItem
     * only if badge has no parent yet, since addView throws for a view that already has one.
     * Hiding removes it. It needs setupBottomNavigation to have assigned badge and profileItem
     * first.
     */
    fun updateBadge(display: Boolean) {
        Log.d("MILONOTIF", "SHOW BADGE $display")

        if (isFinishing) return
        runOnUiThread {
            if (display) {
                if (badge.parent == null) {
                    profileItem.addView(badge)
                }
                badgeImageView?.visibility = View.VISIBLE
            } else {
                profileItem.removeView(badge)
                badgeImageView?.visibility = View.GONE
            }
        }
    }

    /**
     * If the feature name or app name is missing, the app restart is requested, but the rest of
     * onCreate still runs. The view model must exist before the observer and before navigation
     * setup, and setActivitiesToManager runs last.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ApplicationParams.getInstance().jalriliaFeatureName == null || ApplicationParams.getInstance().appName == null) {
            Log.d("ROBINDEBUG", "reboot app name is null Bottom activity")
            AppUtils.restartApp(baseContext)
        }

        setContentView(R.layout.activity_bottom_navigation)

        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        viewModelSubscription = ViewModelProvider(this).get(SubscriptionViewModel::class.java)

        progressDialog = ProgressDialog(this)

        // Set the toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val supportActionBar = this.supportActionBar
        supportActionBar?.setDisplayShowTitleEnabled(false)

        viewModelSubscription.familyOfferLiveData.observe(this, FeatureGateCallback<Boolean>(this))

        // Phones are locked to portrait; tablets keep the orientation the device chooses.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Perform all initial data population and setup
        if (null == savedInstanceState) {
            // When there is saved state, onRestoreInstanceState calls setupBottomNavigation(true)
            // after onStart instead, so the restored tab selection is kept.
            setupBottomNavigation(false)
        }
        // In onCreate of a new instance the lateinit is always uninitialised, so a client is
        // created here; onResume later reuses it.
        if (!::notificationsServiceSocket.isInitialized) {
            this.initNotifications()
        }

        appbarLogo.setImageResource(R.drawable.ic_logo_text)

        // RatingPromptRunnable runs one second after creation on the main thread's looper.
        Handler().postDelayed(RatingPromptRunnable(this), 1000)

        // Set all of the default preferences
        val prefs = PreferenceManager.getDefaultSharedPreferences(baseContext)
        // Units default to "kph" when no preference is stored; the running units use the same
        // default.
        UnitConverter.getInstance().setCyclingUnits(prefs.getString("cycling_units", "kph"))

        UnitConverter.getInstance().setRunningUnits(prefs.getString("running_units", "kph"))

        setActivitiesToManager()
    }

    /**
     * Starts the long-lived services: the profile manager, app services, the connectivity
     * receiver, uploads of unsent sessions, interval activity sends, the remote display receiver
     * and the crash-report user id. The database queries here run synchronously on the calling
     * thread.
     */
    fun setActivitiesToManager() {
        lifecycleHelper.initialize(this@BottomNavigationActivity).connect().startAll()

        AppServices.getInstance().init(applicationContext)
        AppServices.getInstance().sessionUploader = SessionUploader(applicationContext)

        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectivityReceiver, intentFilter)

        val activitiesRepository = ActivitiesRepository()

        val jalriliaDatabase = JalriliaDatabase.getInstance(this)

        // Upload the sessions that were not synchronized yet
        val sessionV3Dao = jalriliaDatabase.getSessionDao()
        // Each unsent session that has data is uploaded in its own GlobalScope coroutine on IO, so
        // uploads are not cancelled with this activity. SessionSyncExceptionHandler receives any
        // failure together with the repository, the activity and the session. Sessions with empty
        // data are skipped.
        if (sessionV3Dao.getUnsentSessions().isNotEmpty() && !this@BottomNavigationActivity.isFinishing) {
            for (session in jalriliaDatabase.getSessionDao().getUnsentSessions()) {
                if (!activitiesRepository.isSessionDataEmpty(jalriliaDatabase, session)) {
                    GlobalScope.launch(
                        Dispatchers.IO + SessionSyncExceptionHandler(
                            CoroutineExceptionHandler,
                            activitiesRepository,
                            this@BottomNavigationActivity,
                            session
                        )
                    ) {
                        activitiesRepository.uploadSession(this@BottomNavigationActivity, session)
                    }
                }
            }
        }

        // Every interval activity's V1 sessions are sent one call per session, directly from this
        // method; an activity with no sessions sends nothing.
        val list = jalriliaDatabase.getActivityV1Dao().getIntervalActivities()
        for (jalriliaActivity in list) {
            val jalriliaSessionV1List = jalriliaDatabase.getSessionV1Dao().getSessionsByActivityId(jalriliaActivity.id)
            for (jalriliaSessionV1 in jalriliaSessionV1List) {
                activitiesRepository.sendIntervalActivity(this@BottomNavigationActivity, jalriliaActivity, jalriliaSessionV1)
            }
        }

        // Complete the startup of the remote display manager
        val remoteDisplayFilter = IntentFilter()
        // RemoteDisplayManager.receiver gets each of the listed socket actions through
        // LocalBroadcastManager, so only broadcasts from inside this process reach it.
        remoteDisplayFilter.addAction(SocketAction.DISSOCIATE.action)
        remoteDisplayFilter.addAction(SocketAction.DISCONNECT.action)
        remoteDisplayFilter.addAction(SocketAction.CHECK_PAIR.action)
        remoteDisplayFilter.addAction(SocketAction.HANDSHAKE.action)
        remoteDisplayFilter.addAction(SocketAction.VIDEO_LOADED.action)
        remoteDisplayFilter.addAction(SocketAction.VIDEO_LOAD.action)
        remoteDisplayFilter.addAction(SocketAction.VIDEO_PLAY.action)
        remoteDisplayFilter.addAction(SocketAction.VIDEO_PAUSE.action)
        remoteDisplayFilter.addAction(SocketAction.VIDEO_STOP.action)
        remoteDisplayFilter.addAction(SocketAction.VIDEO_RESUME.action)
        remoteDisplayFilter.addAction(SocketAction.VIDEO_END.action)
        remoteDisplayFilter.addAction(SocketAction.VIDEO_SPEED.action)
        remoteDisplayFilter.addAction(SocketAction.VIDEO_TIME.action)
        remoteDisplayFilter.addAction(SocketAction.BROADCASTER_DATA.action)
        remoteDisplayFilter.addAction(SocketAction.WEB_DISCONNECT.action)
        remoteDisplayFilter.addAction(SocketAction.INTERNAL_DISCONNECT.action)
        remoteDisplayFilter.addAction(SocketAction.SEND_COMMAND.action)
        LocalBroadcastManager.getInstance(this).registerReceiver(RemoteDisplayManager.receiver, remoteDisplayFilter)

        // Identify the user in crash reports of release builds
        if (!AppUtils.isDebugMode(this@BottomNavigationActivity)) {
            val userId = UserSession.getInstance().userId.toString()
            FirebaseCrashlytics.getInstance().setUserId(userId)
        }
    }

    /**
     * Toolbar items are hidden and the settings state is cleared before the default Back handling
     * runs.
     */
    override fun onBackPressed() {
        hideToolbarItems()
        UserSettingsFragment.clearState()
        super.onBackPressed()
    }

    fun hideToolbarItems() {
        updateToolbarItems(false)
    }

    /**
     * Only toolbarInfo follows the argument; the other four items named here are always hidden.
     * Nothing happens before onCreateOptionsMenu has stored the menu.
     */
    fun updateToolbarItems(action: Boolean) {
        menu?.let { m ->
            m.findItem(R.id.toolbarInfo).isVisible = action

            m.findItem(R.id.action_more).isVisible = false
            m.findItem(R.id.toolbarNotifications).isVisible = false
            m.findItem(R.id.toolbarAddEquipment).isVisible = false
            m.findItem(R.id.toolbarSave).isVisible = false
        }
    }

    /**
     * The notifications item uses a custom action view, and clicks on such a view do not reach
     * onOptionsItemSelected by themselves, so the click is forwarded by hand.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_toolbar, menu)

        val itemNotifications = menu?.findItem(R.id.toolbarNotifications)
        if (itemNotifications != null && itemNotifications.actionView != null) {
            itemNotifications.actionView!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onOptionsItemSelected(itemNotifications)
                    }
                })
        }
        // Reset and looked up again each time the menu is recreated, so it never points into the
        // action view of an older menu.
        badgeImageView = null
        if (itemNotifications != null && itemNotifications.actionView != null) {
            badgeImageView = itemNotifications.actionView!!.findViewById(R.id.badgeImageView)
        }

        this.menu = menu

        return true
    }

    /**
     * Every branch falls through to the superclass call, so the return value comes from the
     * default handling, not from whether a branch here ran.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handle presses on the action bar items
        Log.d("MILONOTIF", "option item selected")
        when (item?.itemId) {
            // Info opens the video screen only when the current fragment is a WebViewFragment with
            // a context and a video id. A missing id shows a long toast with error code 110
            // instead.
            R.id.toolbarInfo -> {
                val currentFragment = this.currentFragment
                if (this.currentFragment != null && currentFragment is WebViewFragment) {
                    val context = currentFragment.context
                    if (context != null) {
                        val videoId = currentFragment.webVideoId
                        if (videoId != null) {
                            val args = Bundle()
                            args.putInt("videoId", videoId.toInt())
                            args.putString("videoType", currentFragment.webVideoType)
                            NavHostFragment.findNavController(currentFragment).navigate(
                                R.id.action_webViewFragment_to_video,
                                args
                            )
                        } else {
                            val errorFormat = context.getString(R.string.an_error_occured_error_code)
                            val errorMessage = String.format(errorFormat, 110)
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            // Save behaves like Back, which also hides the toolbar items.
            R.id.toolbarSave -> onBackPressed()

            R.id.toolbarSignOut -> this@BottomNavigationActivity.logout()
            R.id.toolbarSharing -> this@BottomNavigationActivity
                .showExternalLinkDialog(ActionKeyType.KEY_SHARING, null)
            R.id.toolbarAddEquipment -> startManageEquipment()
            R.id.toolbarManageAccount -> showExternalLinkDialog(ActionKeyType.KEY_SUBSCRIBE, null)
            // Needs navigation to be set up with a selected controller. It opens the notifications
            // screen and then hides the badge.
            R.id.toolbarNotifications -> {
                val navController = navControllerLiveData!!.value

                navController!!.navigate(R.id.action_profile_dest_to_notifications, null)
                Log.d("MILONOTIF", "MENU ITEM SELECTED")
                updateBadge(false)
            }
            // The safe calls mean nothing happens when no controller is selected.
            R.id.toolbarSwitchAccount -> {
                navControllerLiveData?.value?.navigate(R.id.action_profile_dest_to_profileFamilyOfferFragment, null)
            }
            R.id.toolbarUserSettings -> {
                hideToolbarItems()
                navControllerLiveData?.value?.navigate(R.id.action_profile_dest_to_onboardingProfileFragment2, null)
            }

            // Uses billingClient, so connectBilling must have run, which happens only when billing
            // is enabled.
            R.id.toolbarSubscription -> launchSubscriptionPurchase()
            android.R.id.home -> this@BottomNavigationActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun startManageEquipment() {
        val intent = Intent(baseContext, ManageEquipmentActivity::class.java)
        startActivity(intent)
    }

    /**
     * Asks for confirmation first; only OK starts the request. A progress dialog is shown and
     * passed through an ObjectRef to ExternalLinkResultHandler together with key and url. The task
     * is given its endpoint, response handler and a lazily created service before execute() is
     * called. Cancel, a tap outside or Back closes the dialog without sending a request.
     */
    fun showExternalLinkDialog(key: ActionKeyType, url: String?) {
        val dialog = MaterialDialog(this)
        dialog.title(R.string.settings_external_link_title)
        dialog.message(R.string.settings_external_link_message)

        dialog.positiveButton(R.string.general_ok, null, object : (MaterialDialog) -> Unit {
            override fun invoke(confirmDialog: MaterialDialog) {
                val loadingDialogRef = Ref.ObjectRef<ProgressDialog>()
                val loadingDialog = ProgressDialog(this@BottomNavigationActivity)
                loadingDialogRef.element = loadingDialog
                loadingDialog.show()
                val request = ExternalLinkRequest()
                val resultHandler = ExternalLinkResultHandler(this@BottomNavigationActivity, key, url, loadingDialogRef, request)
                val task = ExternalLinkTask(resultHandler)
                task.endpoint = request.settings.endpoint
                task.responseHandler = ExternalLinkResponseHandler(task)
                task.service = lazy(ExternalLinkServiceProvider(task))
                task.execute()
            }
        })
        dialog.cancelable(true)
        dialog.cancelOnTouchOutside(true)
        dialog.negativeButton(R.string.general_cancel)
        dialog.show()
    }

    /**
     * Simulates a tap on the tab's button, so the same item-selected listener runs as for a real
     * click.
     */
    fun selectTab(tab: TABS) {
        bottomNavigation.findViewById<View>(tab.buttonId).performClick()
    }

    /**
     * index is only a constructor parameter and is not stored. buttonId is the bottom bar item id
     * and navGraphId is the navigation graph resource; FEED uses the R.id.home button.
     */
    enum class TABS(index: Int, val buttonId: Int, val navGraphId: Int) {
        BROWSE(0, R.id.browse, R.xml.browse),
        SEARCH(1, R.id.search, R.xml.search),
        FEED(2, R.id.home, R.xml.home),
        PROFILE(3, R.id.profile, R.xml.profile),
        PLUS(4, R.id.plus, R.xml.plus);
    }

    /**
     * The connectivity receiver is registered before super.onResume and matches the unregister in
     * onPause; connectBilling builds a new BillingClient on every call.
     */
    public override fun onResume() {
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        if (ApplicationParams.getInstance().isBillingEnabled())
            connectBilling()

        super.onResume()

        // One-time subscription re-check. It fills the SubscriptionManager singleton with a
        // context, the API instance, cached info, a product id and a token, then starts
        // SubscriptionCheckThread with this activity as listener. The flag is cleared even when
        // the check is skipped because the activity is finishing.
        if (reconnectNotifications) {
            if ((baseContext != null) && (!isFinishing)) {
                val requester = SubscriptionManager.getInstance()
                val context = baseContext
                if (requester.context == null) {
                    requester.context = context.applicationContext
                }
                requester.api = JalriliaApi.getInstance()

                Log.d("NOORSUB", "Init...")

                if (requester.subscriptionInfo == null) {

                    val prefs = PreferenceManager.getDefaultSharedPreferences(requester.context)

                    // Cached subscription info is loaded from preferences only when nothing is
                    // loaded yet. If the JSON cannot be parsed, the error is logged and the info
                    // stays unset.
                    if (prefs.contains("com.jalrilia.api.helper.Constants.subscriptionInfo")) {
                        val savedData = prefs.getString("com.jalrilia.api.helper.Constants.subscriptionInfo", null)
                        if (savedData != null) {
                            try {
                                requester.subscriptionInfo = JSONObject(savedData)
                                requester.parseEndDate()
                            } catch (e: JSONException) {
                                Log.e("NOORSUB", e.message)
                            }
                        }
                    }
                }
                requester.productId = UserSession.getInstance().userAccessToken
                Log.d("ROBINLOGIN", requester.productId)

                val featureName = ApplicationParams.getInstance().jalriliaFeatureName
                if (featureName != null) {
                    requester.token = featureName
                }
                requester.listener = SubscriptionCheckListener(this)
                SubscriptionCheckThread(requester).start()
            }

            reconnectNotifications = false
        }

        // Reloads the subscription state in the view model on every resume.
        viewModelSubscription.loadSubscription()

        if (ApplicationParams.getInstance().isBillingEnabled()) connectBilling()

        // The feedback dialog is shown at most once: it needs must_show_feedback to be true and
        // has_shown_feedback to be false. has_shown_feedback is written as soon as the dialog is
        // shown, before the user answers. The negative button goes to UserNameDialogListener, and
        // the positive button only closes the dialog.
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val hasShown = pref.getBoolean("has_shown_feedback", false)
        val mustShow = pref.getBoolean("must_show_feedback", false)

        if (!hasShown && mustShow) {
            // we have not shown the feedback screen before so we must do it now
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.dialog_rate_app_title))
            builder.setMessage(getString(R.string.dialog_app_feedback_message))
            builder.setNegativeButton(getString(R.string.dialog_app_feedback_negative), UserNameDialogListener(this))
            builder.setPositiveButton(getString(R.string.dialog_app_feedback_positive), NoOpDialogListener.INSTANCE)
            builder.show()

            // When we show the dialog we set the flag so that we do not show it again
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("has_shown_feedback", true)
                .apply()
        }

        // Reuses the client created earlier and connects it again after onPause disconnected its
        // socket.
        if (::notificationsServiceSocket.isInitialized) {
            notificationsServiceSocket.connect()
        } else {
            initNotifications()
        }
    }

    /**
     * Counterpart of onResume: it unregisters the connectivity receiver and disconnects the socket
     * if one exists, then sets the client's connected flag to false by hand.
     */
    override fun onPause() {
        unregisterReceiver(connectivityReceiver)

        if (::notificationsServiceSocket.isInitialized) {
            val client = notificationsServiceSocket
            Log.e("MILOSOCK", "DISCONNECT")
            val ioSocket = client.ioSocket
            if (ioSocket != null) {
                ioSocket.disconnect()
            }
            client.connected = false
        }

        super.onPause()
    }

    /**
     * Each call builds and connects a new BillingClient and replaces the field. After a successful
     * setup, it queries the cached subscription purchases. hasSubscription is posted true only for
     * a non-empty list, and UserSession is then marked active; this method never sets the flag
     * back to false. A disconnection is ignored and not retried.
     */
    fun connectBilling() {
        // Initialize a new instance of BillingClient class
        this.billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this.purchaseUpdatesListener)
            .build()
        this.billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {

                // If setup successful, query purchases
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("ROBINBILLING", "billing connectecd")

                    val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    Log.d("ROBINBILLING", purchasesResult.purchasesList.toString())
                    val purchases = purchasesResult.purchasesList
                    viewModelSubscription.hasSubscription.postValue(purchases != null && purchases.isNotEmpty())
                    // If the user has any active subscription -> enable premium features
                    if (purchases != null && purchases.isNotEmpty()) {
                        UserSession.getInstance().subscriptionActive = true
                        Log.d("ROBINBILLING", "billing user sub: " + UserSession.getInstance().getSubscriptionActive())
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Called after onStart only when there is saved state; it is the counterpart of the null check
     * in onCreate.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigation(true)
    }

    /**
     * Only request code 0 is handled, and within it only the storage permission. A grant starts
     * the download when a VideoDetailsFragment is showing. A denial shows a dialog whose Allow
     * button calls checkStoragePermission to ask again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 0) {
            for (i in permissions.indices) {
                if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (this.currentFragment is VideoDetailsFragment) {
                            (this.currentFragment as VideoDetailsFragment).startDownload()
                        }
                    } else {
                        val b = AlertDialog.Builder(this)
                        b.setTitle(R.string.onboardingEquipment_popUpPermissionTitle)
                        b.setMessage(R.string.permission_needed_storage_message)
                        b.setPositiveButton(R.string.general_allow, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                this@BottomNavigationActivity.checkStoragePermission()
                            }
                        })
                        b.setNegativeButton(R.string.general_cancel, null)
                        b.create()
                        b.show()
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Only the request/result pair 665/666 is forwarded, and only when the primary navigation
     * fragment of the current nav host is a SectionTabsFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (665 == requestCode && 666 == resultCode) {
            val navFragment = supportFragmentManager.findFragmentById(R.id.nav_host_container)
            if (navFragment != null) {
                val homeFragment = navFragment.childFragmentManager.primaryNavigationFragment
                if (homeFragment != null && homeFragment is SectionTabsFragment) {
                    homeFragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Returns the first fragment in the child manager of the NavHostFragment that sits in
     * nav_host_container; the cast needs a NavHostFragment to be there.
     */
    val currentFragment: Fragment?
        get() {
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
            val childFragmentManager = navHostFragment.childFragmentManager
            return childFragmentManager.fragments[0]
        }

    /**
     * Without the permission, it requests only WRITE_EXTERNAL_STORAGE, and the answer arrives in
     * onRequestPermissionsResult. With it, the download starts at once, or a short toast shows
     * error code 107 if the current fragment is not VideoDetailsFragment.
     */
    fun checkStoragePermission() {
        val permissionRequester = PermissionRequester(this)

        if (!permissionRequester.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionRequester.permissions?.clear()
            permissionRequester.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionRequester.requestPermissions()
        } else {
            if (this.currentFragment is VideoDetailsFragment) {
                (this.currentFragment as VideoDetailsFragment).startDownload()
            } else {
                val error = this.getString(R.string.an_error_occured_error_code)
                val formattedError = String.format(error, 107)
                Toast.makeText(this, formattedError, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
