/*
 * Runs the main screen: a navigation drawer and one content frame that swaps between the home,
 * wallet, liked, follow and video-list pages. Drawer item clicks and RxBus events tagged with
 * strings both lead into the show helpers. Those helpers reuse fragments kept in fragmentCache
 * under the tab ids, and they skip the swap when the frame already holds that fragment type.
 * onCreate wires the drawer, adds the first home fragment, builds a HomePresenter with this
 * activity as its HomePresenter2, and calls loadData. A rate popup is built only when a preference
 * flag is false, and leaving from the home page takes two back presses.
 */
package com.valvavia.hot.video.home

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.injection.ServiceProvider
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.FragmentUtils
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.SystemUtil
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.fragment.FollowTabFragment
import com.valvavia.hot.video.view.fragment.LikedVideoFragment
import com.valvavia.hot.video.view.fragment.VideoListFragment
import com.valvavia.hot.video.view.fragment.WalletFragment
import com.valvavia.video.download.R
import com.google.android.material.navigation.NavigationView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, HomePresenter2 {
    /**
     * Set on the first back press while the home page is shown, so that the next press exits;
     * setExitPending is the public way to change it.
     */
    private var exitPending = false
    /**
     * Stays null unless createRatePopup ran, which happens only when maybeShowRatePopup finds the
     * preference flag false.
     */
    private var ratePopup: PopupWindow? = null
    var rateDone = false
    /**
     * Armed together with rateCounter in maybeShowRatePopup; onRateTrigger counts calls only while
     * this is true.
     */
    var ratePending = false
    private var rateCounter = 0
    private val TAG = HomeActivity::class.java.simpleName
    /**
     * Keyed by the four tab ids below: each show helper stores a fragment on first use and reuses
     * it afterwards. Fragments built in handleAction and showVideoList are never stored here.
     */
    private val fragmentCache = SparseArray<Fragment>()
    private val homeTabId = 1
    private val walletTabId = 2
    private val likedTabId = 3
    private val followTabId = 4
    /**
     * True from onSaveInstanceState until the next onResume.
     */
    private var stateSaved = false
    private var drawerLayout: DrawerLayout? = null
    private var navigationView: NavigationView? = null

    fun getRatePopup(): PopupWindow? = ratePopup

    fun getNavigationView(): NavigationView? = navigationView

    var feedbackPopup: PopupWindow? = null
        private set
    override lateinit var presenter: HomeView

    /**
     * Does nothing when the popup was never built; otherwise it dims the window, reports the show,
     * and centres the full-screen popup over the decor view.
     */
    fun showRatePopup() {
        if (ratePopup != null) {
            dimWindow()
            LogUtils.reportShowRate()
            ratePopup!!.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        }
    }


    /**
     * The type check on the current frame means a repeated tap on the same drawer item replaces
     * nothing; the first tap creates and caches the fragment, and later taps reuse that instance.
     */
    private fun showFollowFragment() {
        if (supportFragmentManager.findFragmentById(R.id.contentFrame) !is FollowTabFragment) {
            var followFragment = fragmentCache.get(followTabId)
            if (followFragment == null) {
                followFragment = FollowTabFragment()
                fragmentCache.put(followTabId, followFragment)
            }
            FragmentUtils.replaceFragment(this, followFragment, R.id.contentFrame)
        }
    }

    private fun showHomeFragment() {
        if (supportFragmentManager.findFragmentById(R.id.contentFrame) !is HomeFragment) {
            var hotFragment = fragmentCache.get(homeTabId)
            if (hotFragment == null) {
                hotFragment = HomeFragment.newInstance()
                fragmentCache.put(homeTabId, hotFragment)
            }
            FragmentUtils.replaceFragment(this, hotFragment, R.id.contentFrame)
        }
    }

    private fun showLikedFragment() {
        if (supportFragmentManager.findFragmentById(R.id.contentFrame) !is LikedVideoFragment) {
            var likedFragment = fragmentCache.get(likedTabId)
            if (likedFragment == null) {
                likedFragment = LikedVideoFragment.newInstance()
                fragmentCache.put(likedTabId, likedFragment)
            }
            FragmentUtils.replaceFragment(this, likedFragment, R.id.contentFrame)
        }
    }

    fun showWalletFragment() {
        if (supportFragmentManager.findFragmentById(R.id.contentFrame) !is WalletFragment) {
            var walletFragment = fragmentCache.get(walletTabId)
            if (walletFragment == null) {
                walletFragment = WalletFragment.newInstance("s", "s")
                fragmentCache.put(walletTabId, walletFragment)
            }
            FragmentUtils.replaceFragment(this, walletFragment, R.id.contentFrame)
        }

    }

    /**
     * Builds a full-screen, focusable popup. ratedStar is one shared counter passed to all five
     * star listeners and to the rate button listener, so the button acts on whichever star was
     * last tapped. isRate starts true and goes only to the rate button listener.
     */
    private fun createRatePopup() {
        val view = LayoutInflater.from(this).inflate(R.layout.popu_rate, null)

        ratePopup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

        val ratedStar = AtomicInteger()

        val isRate = AtomicBoolean(true)

        val rateTitle = view.findViewById<TextView>(R.id.rate_title)

        val rateDesc = view.findViewById<TextView>(R.id.rate_desc)

        val feedbackEt = view.findViewById<EditText>(R.id.feed_et)
        feedbackEt.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        val rateImg = view.findViewById<ImageView>(R.id.rate_img)

        val rateStars = view.findViewById<LinearLayout>(R.id.rate_star)

        val star1 = view.findViewById<ImageView>(R.id.star1)

        val star2 = view.findViewById<ImageView>(R.id.star2)

        val star3 = view.findViewById<ImageView>(R.id.star3)

        val star4 = view.findViewById<ImageView>(R.id.star4)

        val star5 = view.findViewById<ImageView>(R.id.star5)

        val rateBtn = view.findViewById<Button>(R.id.rate_btn)

        val next = view.findViewById<TextView>(R.id.next)

        star1.setOnClickListener(RateOneStarListener(star1, star2, star3, star4, star5, rateBtn, ratedStar))
        star2.setOnClickListener(RateTwoStarListener(star1, star2, star3, star4, star5, rateBtn, ratedStar))
        star3.setOnClickListener(RateThreeStarListener(star1, star2, star3, star4, star5, rateBtn, ratedStar))
        star4.setOnClickListener(RateFourStarListener(star1, star2, star3, star4, star5, rateBtn, ratedStar))
        star5.setOnClickListener(RateFiveStarListener(star1, star2, star3, star4, star5, rateBtn, ratedStar))
        rateBtn.setOnClickListener(RateDialogClickListener(this, isRate, ratedStar, rateBtn, next, rateTitle, rateDesc, rateImg, rateStars, feedbackEt))

        next.setOnClickListener(DismissPopupClickListener(this))

        // A click listener on the container consumes taps on the card itself.
        view.findViewById<View>(R.id.container).setOnClickListener(NoOpClickListener)


        // Outside touches are not treated as dismiss requests, so the popup closes through its own
        // controls or the dismiss listener path.
        ratePopup!!.isOutsideTouchable = false

        ratePopup!!.setOnDismissListener(RatePopupDismissListener(this))

        // Colour 0 is fully transparent, so only the inflated layout's own visuals show.
        ratePopup!!.setBackgroundDrawable(ColorDrawable(0))

    }

    private fun logLocaleInfo() {
        LogUtils.reportEvent("Language", Locale.getDefault().language, "Country", Locale.getDefault().country, this, "language_country")
        LogUtils.reportCommonEvent()
    }

    /**
     * When home is already showing, the action string is handed to it through ActionRunnable after
     * 500 ms. Otherwise a new HomeFragment carrying the action replaces the frame. That instance
     * is not cached, so a later showHomeFragment does nothing while it is shown, but after the
     * user leaves it the cached instance returns instead.
     */
    @Subscribe(tags = [Tag("SHOW_ACTION")], thread = EventThread.MAIN_THREAD)
    fun handleAction(i: String) {

        val f = supportFragmentManager.findFragmentById(R.id.contentFrame)
        if (f is HomeFragment) {
            DelayUtils.postDelayed(ActionRunnable(f, i), 500)
        } else {
            FragmentUtils.replaceFragment(this, HomeFragment.newInstance(i), R.id.contentFrame)
        }
    }

    /**
     * Order matters: an open drawer is closed first, then the home page runs the double-press
     * exit, and any other page goes back to home. For example, on Liked the first back shows home,
     * the second shows the toast, and the third exits while exitPending is still true.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }

        val f = supportFragmentManager.findFragmentById(R.id.contentFrame)
        if (f is HomeFragment) {
            if (exitPending) {
                super.onBackPressed()
            } else {
                exitPending = true
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

                // The no-argument Handler binds to the calling thread's looper, which is the main
                // thread here; the runnable receives this activity after 2000 ms.
                Handler().postDelayed(ActivityRefreshRunnable(this), 2000)

            }
        } else {
            showHomeFragment()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_home)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        drawerLayout = findViewById(R.id.drawer_layout)

        navigationView = findViewById(R.id.nav_view)

        // The toggle is created without a toolbar, so it only tracks drawer state; syncState runs
        // after the listeners are added.
        val toggle = ActionBarDrawerToggle(
                this, drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close)

        drawerLayout?.addDrawerListener(toggle)

        drawerLayout?.addDrawerListener(NavDrawerListener())

        toggle.syncState()

        navigationView?.setNavigationItemSelectedListener(this)

        // Clearing the tint list lets the menu icons keep their own colours.
        navigationView?.itemIconTintList = null

        // Posting queues ViewBindRunnable on the UI thread after the current work, once the
        // navigation view is attached.
        navigationView?.post(ViewBindRunnable(this))

        val fragment = supportFragmentManager.findFragmentById(R.id.contentFrame)
        // After recreation the fragment manager may already hold a restored fragment, and in that case
        // none is added. The cache is then left empty for homeTabId, so the first showHomeFragment
        // call would create a new instance.
        if (fragment == null) {

            val homeFragment = HomeFragment.newInstance()

            fragmentCache.put(homeTabId, homeFragment)

            FragmentUtils.addFragment(this, homeFragment, R.id.contentFrame)
        }

        // presenter is lateinit, so reading it before this line, for example through a
        // nav_feedback click, throws UninitializedPropertyAccessException.
        presenter = HomePresenter(ServiceProvider.provideHomeConfig(applicationContext), this)


        // The shortcut is created only once; the flag is written after createShortcut returns.
        if (!SpUtils.getInstances().getBoolean("hasShortCut", false)) {
            SystemUtil.createShortcut(this)
            SpUtils.getInstances().putBoolean2("hasShortCut", true)
        }

        logLocaleInfo()
        // This only arms the counter and builds the popup; showing it happens in showRatePopup.
        maybeShowRatePopup()
        presenter.loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.home, menu)
        return true
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        val handled = if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)
        // The menu click is tracked whatever the result, and then that result is returned.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return handled
    }


    override fun onResume() {
        super.onResume()
        stateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    /**
     * The feedback popup is built once and reused on later calls. drawerLayout!! relies on
     * onCreate having already assigned it.
     */
    override fun onResume2() {


        if (feedbackPopup == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.popu_feedback, null)

            feedbackPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

            val feedBack = view.findViewById<EditText>(R.id.buy_number_et)

            view.findViewById<View>(R.id.ok).setOnClickListener(FeedbackClickListener(this, feedBack))

            feedbackPopup!!.isOutsideTouchable = false

            feedbackPopup!!.setOnDismissListener(DismissListener(this))

            feedbackPopup!!.setBackgroundDrawable(ColorDrawable(0))
        }

        dimWindow()

        feedbackPopup!!.showAtLocation(drawerLayout!!, Gravity.CENTER, 0, 0)
    }

    /**
     * The only visible effect is the success toast.
     */
    override fun onDestroy2() {
        ToastUtils.showToast("Sign in success")

    }

    fun closeDrawer() {
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    @Subscribe(tags = [Tag("SHOW_DRAW_LAYOUT")], thread = EventThread.MAIN_THREAD)
    fun showDrawLayout(s: String) {
        drawerLayout?.openDrawer(GravityCompat.START)
    }

    /**
     * Hides the check_in view in the navigation drawer; nothing happens when the view or the
     * drawer is absent.
     */
    override fun loadSettings() {
        val headLayout = navigationView?.findViewById<TextView>(R.id.check_in)
        if (headLayout != null) {
            headLayout.visibility = View.GONE
        }
    }


    /**
     * Shows the user's coin count. A missing data or user gives null text, which the TextView
     * shows as empty.
     */
    override fun applySettings(t: SettingModel) {
        val coinFrame = navigationView?.findViewById<TextView>(R.id.coin_num)
        if (coinFrame != null) {
            coinFrame.text = if (t.data != null && t.data!!.user != null) t.data!!.user!!.coins.toString() else null
        }
    }

    @Subscribe(tags = [Tag("svww")], thread = EventThread.MAIN_THREAD)
    fun showFollowPage(i: String) {
        showFollowFragment()
    }

    // Explore on the Follow and Liked pages: HomeFragment takes "wfdcs" itself, but it is
    // destroyed while another page replaces it.
    @Subscribe(tags = [Tag("wfdcs")], thread = EventThread.MAIN_THREAD)
    fun showForYouPage(i: String) {
        showHomeFragment()
    }

    /**
     * Each call builds a new, uncached VideoListFragment from the bundle. A bundle that arrives
     * while a list is already shown is ignored.
     */
    @Subscribe(tags = [Tag("SHOW_VIDEO_LIST")], thread = EventThread.MAIN_THREAD)
    fun showVideoList(i: Bundle) {
        val f = supportFragmentManager.findFragmentById(R.id.contentFrame)
        if (f !is VideoListFragment) {
            FragmentUtils.replaceFragment(this, VideoListFragment.newInstance(i), R.id.contentFrame)
        }

    }

    // While a rate popup is pending, the second call posts a delayed task and clears the pending flag.
    fun onRateTrigger(code: Int?) {
        if (ratePending) {
            // Example: maybeShowRatePopup sets the counter to 0; the first call makes it 1 and
            // does nothing; the second makes it 2, posts RefreshRunnable for 2000 ms and disarms;
            // later calls are ignored until the popup is armed again.
            rateCounter++
            if (rateCounter == 2) {
                DelayUtils.postDelayed(RefreshRunnable(this), 2000)
                ratePending = false
            }
        }
    }

    fun setExitPending(exitPending: Boolean) {

        this.exitPending = exitPending

    }

    /**
     * Routes the tapped item to its page or popup, sends a sidebar click event, closes the drawer,
     * and returns true so the item is shown as selected.
     */
    @SensorsDataInstrumented
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_send -> {

                showRatePopup()
            }
            R.id.nav_slideshow -> showHomeFragment()

            R.id.nav_tools -> showLikedFragment()
            R.id.nav_feedback -> {
                presenter.showError()
            }
            R.id.nav_share -> {
                showFollowFragment()
            }
            R.id.nav_wallet -> {
                showWalletFragment()
            }
        }
        val json = JSONObject()
        // A failure from JSON building or tracking is printed and swallowed, so the drawer still
        // closes and the method still returns true.
        try {
            json.put(LogKeys.EventKeys.getClickNameKey(), item.title)
            json.put(LogKeys.EventKeys.getClickElementKey(), "BUTTON")
            json.put(LogKeys.EventKeys.getClickActionKey(), "REDIRECT")
            json.put("page_url", "sidebar")
            SensorsTracker.getTracker().track(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    /**
     * A false or missing value for the configured preference key arms the rate counter and builds
     * the popup; a true value leaves ratePopup null.
     */
    private fun maybeShowRatePopup() {
        if (!AppPrefs.getInstance().getBoolean(AppPrefs.ConfigKeys.instance.key, false)) {
            ratePending = true
            rateCounter = 0
            createRatePopup()
        }
    }
}
