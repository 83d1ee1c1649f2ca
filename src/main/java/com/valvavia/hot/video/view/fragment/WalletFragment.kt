/*
 * Drives the wallet screen from two server calls, settings for coins and currency and check-in
 * progress, together with locally stored times that decide which tasks are still open.
 * onViewCreated fills the task lists, attaches adapters whose listeners lead back to action(),
 * posts the refresh and ad runnables, then starts both calls. Observers in other classes write
 * back through public members such as data, check_in_day, initBaseData, refreshCheckIn and
 * updateTask. A Timer runs the countdown and is cancelled when the view is destroyed. The loading
 * dialog, the tone generator and each popup are created lazily and kept for reuse, and showPopu
 * dims the activity window, which resetWindow restores.
 */
package com.valvavia.hot.video.view.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.ads.NativeAdLayout
import com.hwangjr.rxbus.RxBus
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.model.WalletTaskModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.activity.SearchActivity
import com.valvavia.hot.video.view.adapter.TaskListAdapter
import com.valvavia.video.download.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Timer

/**
 * Wallet page (HomeActivity's drawer, MainActivity's third tab): coins and the payout currency
 * from the settings call, the daily check-in and its day count, the daily tasks and surprise
 * missions, the "Ready in" countdown while rewards are paused, and the feedback, withdraw,
 * no-money and shop popups. Each popup is built once and shown again later.
 */
class WalletFragment : BaseJavisFragment() {

    companion object {
        const val TAG = "WalletFragment"

        /** Coins of the next check-in, by the number of days already checked in (mod 7). */
        private val CHECK_IN_COINS = intArrayOf(100, 150, 200, 250, 300, 400, 500)

        /**
         * The values go into the arguments bundle, so they survive when the fragment is recreated.
         */
        fun newInstance(param1: String, param2: String): WalletFragment {
            val fragment = WalletFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each popup stays null until its first showing and is then reused.
     */
    var feedbackPopu: PopupWindow? = null
    var nomoneyPopu: PopupWindow? = null
    var nomoneyPopu2: PopupWindow? = null
    var questionPopu: PopupWindow? = null
    var withDrawPopu: PopupWindow? = null
    /**
     * Seeded from preferences in onViewCreated; refreshCheckIn turns it into the reward and the
     * day label.
     */
    var check_in_day = 0
    /**
     * Holds the day-0 reward until refreshCheckIn recomputes it. initTask copies the value at
     * build time, so rows built earlier show this starting amount.
     */
    var check_in_reward = CHECK_IN_COINS[0]
    /**
     * Only one countdown exists at a time, because restoreConfig cancels the old one before
     * creating another.
     */
    var timer: Timer? = null
    var dailyRemain: TextView? = null
    var surpriseRemain: TextView? = null
    var vibrator: Vibrator? = null
    var nativeAdLayout: NativeAdLayout? = null
    var surpriseMission: RecyclerView? = null
    /**
     * initBaseData reads this, so it must be assigned before that call or Kotlin throws.
     */
    lateinit var data: SettingModel.DataBean
    var animation: LottieAnimationView? = null
    var paypal: EditText? = null
    var currency: SettingModel.DataBean.UserBean.CurrencyBean? = null
    /**
     * Copied from the user on each initBaseData and quoted in the withdraw and no-money texts.
     */
    var coins = 0
    private var dailyMission: RecyclerView? = null
    /**
     * These lists are cleared and refilled in place, never replaced, and the adapters are notified
     * after each change.
     */
    private val dailyTasks = ArrayList<WalletTaskModel?>()
    private val surpriseTasks = ArrayList<WalletTaskModel?>()
    private var loadingDialog: Dialog? = null
    private var tone: ToneGenerator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is nullable, so vibrator stays null when no vibrator service is returned.
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dailyRemain = view.findViewById(R.id.daily_remain)
        surpriseRemain = view.findViewById(R.id.surprise_remain)
        nativeAdLayout = view.findViewById(R.id.native_ad_container)
        dailyMission = view.findViewById(R.id.daily_mission)
        surpriseMission = view.findViewById(R.id.surprise_mission)
        // initTask runs before any adapter is set, so the lists are full first and its notify
        // calls find no adapter and do nothing.
        initTask()
        val dailyAdapter = TaskListAdapter(dailyTasks, requireActivity())
        dailyAdapter.listener = WalletActionListener(this)
        dailyMission!!.layoutManager = LinearLayoutManager(context)
        dailyMission!!.adapter = dailyAdapter
        val surpriseAdapter = TaskListAdapter(surpriseTasks, requireActivity())
        // The daily and surprise lists use different listener classes.
        surpriseAdapter.listener = WalletActionCallback(this)
        surpriseMission!!.layoutManager = LinearLayoutManager(context)
        surpriseMission!!.adapter = surpriseAdapter
        view.findViewById<View>(R.id.check_in).setOnClickListener(WalletCheckInClickListener(this))
        view.findViewById<View>(R.id.question).setOnClickListener(WalletQuestionClickListener(this))
        view.findViewById<View>(R.id.free_cash).setOnClickListener(WalletProductClickListener2(this))
        view.findViewById<View>(R.id.close).setOnClickListener(NativeAdCloseListener(this))
        // The last stored day count shows until the progress call answers.
        check_in_day = SpUtils.getInstances().getInt(AppPrefs.getInstance().menuTag, 0)
        view.post(WalletRefreshRunnable(this))
        // The ad is filled one second later, after the first layout.
        view.postDelayed(LoadAdRunnable(this), 1000)
        // Both calls start at once, and either may answer first.
        loadData()
        loadProgress()
    }

    override fun onResume() {
        super.onResume()
        view?.post(WalletRestoreRunnable(this))
    }

    override fun onDestroyView() {
        // The timer is cancelled here so its task stops ticking once the views are gone.
        timer?.cancel()
        timer = null
        // Dismissed and nulled with the view, so the next showLoading builds a new dialog.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The tone generator lives as long as the fragment, not the view; playWav creates a new
        // one if needed.
        tone?.release()
        tone = null
        super.onDestroy()
    }

    /** MainActivity's "fsfsgsd" event. */
    fun loadWalletData() {
        loadData()
    }

    /** Reloads coins, check-in and tasks, and starts the countdown if rewards are paused. */
    fun refresh() {
        loadData()
        loadProgress()
        initTask()
        // Only an end time later than now is written back; restoreConfig then reads limitTag to
        // decide whether to count down.
        val limit = SpUtils.getInstances().getLong(AppPrefs.getLimitTag(), 0)
        if (limit > System.currentTimeMillis()) {
            SpUtils.getInstances().putLong2(AppPrefs.limitTag, limit, true)
        }
        // Called last, after the stored end time has been written.
        restoreConfig()
    }

    fun loadData() {
        showLoading()
        // The URL is built from the base URL plus the settings path. The loading dialog opened
        // just before stays up until hideLoading runs.
        ApiClient.getApi().fetchSetting(Api.getBaseUrl() + Api.getSettingPath())
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WalletSettingObserver(this))
    }

    fun loadProgress() {
        ApiClient.getApi().checkInProgress()
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckInProgressObserver(this))
    }

    /** type 11 is a check-in from the task list, which CheckInObserver reports as a click. */
    fun requetDailyCheck(type: Int) {
        showLoading()
        ApiClient.getApi().dailyCheck(Api.getBaseUrl() + Api.getDailyCheckPath())
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckInObserver(this, type))
    }

    /** Claims the reward of the task taskKey; WalletAdTaskObserver marks it done. */
    fun requestWatchReward(taskKey: String) {
        // taskKey is not part of the request; it only travels on to the observer.
        ApiClient.signedAdTask()
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WalletAdTaskObserver(this, taskKey))
    }

    fun initBaseData() {
        // Without a user nothing changes, and coins and currency keep their earlier values.
        val user = data.user ?: return
        coins = user.coins
        currency = user.currency
        // The shop reads the balance stored here (ProductActivity, ProductDetailFragment).
        SpUtils.getInstances().putInt2(AppPrefs.instance.userTag, coins, true)
        view?.findViewById<TextView>(R.id.coin_num)?.text = coins.toString()
        // With no currency the label is empty.
        view?.findViewById<TextView>(R.id.currency)?.text =
            currency?.let { "Withdraw from ${it.coins} coins" } ?: ""
    }

    /** A task is open again a day after it was last done (FeatureSwitch.recordTime). */
    private fun initTask() {
        // A rebuild reads every row's open state afresh from FeatureSwitch, so a row that
        // updateTask closed without a recorded time opens again.
        dailyTasks.clear()
        dailyTasks.add(task("Daily check-in", check_in_reward, 2, "Check in", WalletTaskModel.CHECK))
        dailyTasks.add(task("Watch videos in For you", 50, 2, "Go", WalletTaskModel.FORYOU))
        dailyTasks.add(task("Follow an author", 50, 2, "Go", WalletTaskModel.FOLLOW))
        dailyTasks.add(task("Download a video", 50, 2, "Go", WalletTaskModel.DOWNLOAD))
        dailyTasks.add(task("Search for videos", 50, 2, "Go", WalletTaskModel.SEARCH))
        surpriseTasks.clear()
        surpriseTasks.add(task("Send us feedback", 50, 1, "Go", WalletTaskModel.FEEDBACK))
        surpriseTasks.add(task("Visit the Follow page", 50, 1, "Go", WalletTaskModel.FOLLOW_PAGE))
        surpriseTasks.add(task("Rate us", 0, 1, "Rate", WalletTaskModel.RATE_US))
        dailyMission?.adapter?.notifyDataSetChanged()
        surpriseMission?.adapter?.notifyDataSetChanged()
    }

    private fun task(title: String, number: Int, type: Int, button: String, action: String) =
        WalletTaskModel(title, number, type, button, action, FeatureSwitch.isOlderThanDay(action))

    /** Marks the rows of task key as finished. */
    fun updateTask(key: String) {
        // The + builds a new list, but it holds the same task objects, so the adapters see the
        // change. Every row with a matching key is marked, and both adapters are notified because
        // the key may sit in either list.
        for (task in dailyTasks + surpriseTasks) {
            if (task != null && task.actionType == key) {
                task.isNotFinished = false
            }
        }
        dailyMission?.adapter?.notifyDataSetChanged()
        surpriseMission?.adapter?.notifyDataSetChanged()
    }

    /** A task row's button. */
    fun action(type: String) {
        when (type) {
            WalletTaskModel.CHECK -> requetDailyCheck(11)
            WalletTaskModel.FEEDBACK -> initFeedbackPopu()
            // HomeFragment's actions: "23" For you, "2" follow an author, "3" download.
            WalletTaskModel.FORYOU -> RxBus.get().post("SHOW_ACTION", "23")
            WalletTaskModel.FOLLOW -> RxBus.get().post("SHOW_ACTION", "2")
            WalletTaskModel.DOWNLOAD -> RxBus.get().post("SHOW_ACTION", "3")
            // FOLLOW_PAGE posts its own key on the "svww" event.
            WalletTaskModel.FOLLOW_PAGE -> RxBus.get().post("svww", type)
            WalletTaskModel.SEARCH -> startActivity(Intent(context, SearchActivity::class.java))
            WalletTaskModel.RATE_US -> {
                // The time is recorded and the row closed only after startActivity returns. If no
                // app handles the market link, the exception is caught and the row stays open.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
                    FeatureSwitch.recordTime(type)
                    updateTask(type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun refreshCheckIn() {
        // check_in_day must not be negative, because % keeps the sign. Example: day 10 gives 10 %
        // 7 = 3, so 250.
        check_in_reward = CHECK_IN_COINS[check_in_day % CHECK_IN_COINS.size]
        view?.findViewById<TextView>(R.id.check_in_days)?.text = "Days checked in: $check_in_day"
        view?.findViewById<Button>(R.id.check_in)?.text =
            if (FeatureSwitch.isOlderThanDay(WalletTaskModel.CHECK)) "Check in +$check_in_reward" else "Checked in"
        // Posted on the task list, so it runs after the current work; nothing is posted while
        // dailyMission is null.
        dailyMission?.post(SaveCheckInRunnable(this))
    }

    /** Shows reward as the coins of the check-in row. */
    fun saveCheckInData(reward: Int) {
        // Only the coin amount changes; the row's open state is left alone.
        for (task in dailyTasks) {
            if (task != null && task.actionType == WalletTaskModel.CHECK) {
                task.number = reward
            }
        }
        dailyMission?.adapter?.notifyDataSetChanged()
    }

    /** Runs the "Ready in" countdown up to the end time stored under the countdown key. */
    fun restoreConfig() {
        // Any earlier countdown is stopped first, so two timers never tick at once.
        timer?.cancel()
        timer = null
        // Before onViewCreated these views are null and no timer starts.
        if (dailyRemain == null || surpriseRemain == null) {
            return
        }
        // Whole seconds left, truncated. Example: an end 90,500 ms away gives 90. A missing key
        // reads 0, which gives a negative number and hides both labels.
        val remain = (SpUtils.getInstances().getLong(AppPrefs.limitTag, 0) - System.currentTimeMillis()) / 1000
        if (remain <= 0) {
            dailyRemain!!.visibility = View.GONE
            surpriseRemain!!.visibility = View.GONE
            return
        }
        dailyRemain!!.visibility = View.VISIBLE
        surpriseRemain!!.visibility = View.VISIBLE
        timer = Timer()
        // remain is wrapped in a one-slot array so the task can count it down in place. Timer runs
        // the task on its own background thread, once right away and then every second.
        timer!!.schedule(CountdownTimerTask(this, longArrayOf(remain)), 0, 1000)
    }

    /** Shows the "follow" native ad under the tasks. */
    fun loadAd() {
        val layout = nativeAdLayout ?: return
        val ad = AdConfigManager.getInstance().getNativeAd("follow")
        // With no cached ad, or one already invalidated, the container stays as it was.
        if (ad == null || ad.isAdInvalidated) {
            return
        }
        // Any earlier binding is released before the views are bound again.
        ad.unregisterView()
        layout.findViewById<TextView>(R.id.native_ad_title).text = ad.advertiserName
        layout.findViewById<TextView>(R.id.native_ad_body).text = ad.adBodyText
        val callToAction = layout.findViewById<Button>(R.id.native_ad_call_to_action)
        callToAction.text = ad.adCallToAction
        // Only the call-to-action button is registered as clickable.
        ad.registerViewForInteraction(layout, layout.findViewById(R.id.native_ad_media), listOf<View>(callToAction))
        layout.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.close)?.visibility = View.VISIBLE
    }

    /** MainActivity's "sgws" event: shakes the first surprise mission. */
    fun shakeGo() {
        // The shake starts half a second later.
        surpriseMission?.postDelayed(ShakeTaskRunnable(this), 500)
    }

    fun shakeAnimation(count: Int): Animation {
        // Moves 5 px along x and back. CycleInterpolator(count) repeats that swing count times
        // within the 1000 ms, so count 3 gives three swings in one second.
        val translateAnimation = TranslateAnimation(0.0f, 5.0f, 0.0f, 0.0f)
        translateAnimation.interpolator = CycleInterpolator(count.toFloat())
        translateAnimation.duration = 1000
        return translateAnimation
    }

    /** The check-in sound. */
    fun playWav() {
        if (tone == null) {
            // Created once, on the music stream at volume 80 of ToneGenerator's 0 to 100 range.
            tone = ToneGenerator(AudioManager.STREAM_MUSIC, 80)
        }
        tone!!.startTone(ToneGenerator.TONE_PROP_ACK, 300)
    }

    fun showLoading() {
        // Detached from its context, the fragment shows no dialog.
        val context = context ?: return
        if (loadingDialog == null) {
            loadingDialog = AdUiHelper.showLoadingDialog(context, "", true)
        }
        loadingDialog!!.show()
    }

    fun hideLoading() {
        // hide, not dismiss, keeps the dialog for the next showLoading; onDestroyView dismisses
        // it.
        loadingDialog?.hide()
    }

    private fun initFeedbackPopu() {
        if (feedbackPopu == null) {
            feedbackPopu = createPopu(R.layout.popu_feedback, WalletDismissListener(this))
            val content = feedbackPopu!!.contentView
            // The submit listener receives the input field once, when the popup is built.
            content.findViewById<View>(R.id.ok)
                .setOnClickListener(FeedbackSubmitClickListener2(this, content.findViewById(R.id.buy_number_et)))
        }
        showPopu(feedbackPopu!!)
    }

    fun initQuestionPopu() {
        if (questionPopu == null) {
            questionPopu = createPopu(R.layout.popu_wallet_question, WalletPopupDismissListener(this))
            val content = questionPopu!!.contentView
            content.findViewById<View>(R.id.withdraw).setOnClickListener(WithdrawQuestionClickListener(this))
            content.findViewById<View>(R.id.shop).setOnClickListener(WalletProductClickListener(this))
        }
        showPopu(questionPopu!!)
    }

    fun initWithDrawPopu() {
        if (withDrawPopu == null) {
            withDrawPopu = createPopu(R.layout.popu_wallet_withdraw, WalletResetDismissListener(this))
            val content = withDrawPopu!!.contentView
            paypal = content.findViewById(R.id.paypal)
            // The account of the last withdraw (WithdrawClickListener) is offered again.
            paypal!!.setText(SpUtils.instances.getString(AppPrefs.ConfigKeys.instance.paypalKey()))
            content.findViewById<View>(R.id.ok).setOnClickListener(WithdrawClickListener(this))
        }
        // The popup is built once, but this tip is rewritten on every showing because coins and
        // currency may have changed.
        withDrawPopu!!.contentView.findViewById<TextView>(R.id.withdraw_tip).text =
            currency?.let { "You have $coins coins. Each withdrawal takes ${it.coins} coins." } ?: ""
        showPopu(withDrawPopu!!)
    }

    /** Not enough coins to withdraw. */
    fun initNoMoney() {
        if (nomoneyPopu2 == null) {
            nomoneyPopu2 = createPopu(R.layout.popu_wallet_nomoney, WalletDismissListener2(this))
            nomoneyPopu2!!.contentView.findViewById<View>(R.id.close).setOnClickListener(NoMoneyPopupCloseListener(this))
        }
        nomoneyPopu2!!.contentView.findViewById<TextView>(R.id.text).text =
            "You need ${currency?.coins ?: 0} coins to withdraw. You have $coins."
        showPopu(nomoneyPopu2!!)
    }

    /** The invitation to the shop shown after a check-in. */
    fun initNoMoneyPopu() {
        if (nomoneyPopu == null) {
            nomoneyPopu = createPopu(R.layout.popu_wallet_bet, WalletWindowDismissListener(this))
            val content = nomoneyPopu!!.contentView
            animation = content.findViewById(R.id.animation)
            content.findViewById<View>(R.id.ok).setOnClickListener(WalletPopupClickListener(this))
            content.findViewById<View>(R.id.text).setOnClickListener(NoMoneyProductClickListener(this))
        }
        showPopu(nomoneyPopu!!)
        // The animation plays again on every showing.
        animation?.playAnimation()
    }

    private fun createPopu(layout: Int, dismissListener: PopupWindow.OnDismissListener): PopupWindow {
        // Inflated without a parent; the PopupWindow sizes the view.
        val view = LayoutInflater.from(context).inflate(layout, null)
        // -2 is WRAP_CONTENT; focusable so that an EditText inside can take input.
        val popup = PopupWindow(view, -2, -2, true)
        // Touches outside the popup do not close it.
        popup.isOutsideTouchable = false
        popup.setOnDismissListener(dismissListener)
        // A transparent background, so only the inflated layout is visible.
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return popup
    }

    private fun showPopu(popup: PopupWindow) {
        val lp = activity?.window?.attributes
        // The whole activity window is dimmed to 30% opacity, and the attributes must be set back
        // for the change to apply. With no activity the popup still shows, just without dimming.
        lp?.alpha = 0.3f
        activity?.window?.attributes = lp
        // requireView throws if the fragment has no view.
        popup.showAtLocation(requireView(), Gravity.CENTER, 0, 0)
    }

    fun resetWindow() {
        val lp = activity?.window?.attributes
        // Undoes the dimming applied by showPopu.
        lp?.alpha = 1f
        activity?.window?.attributes = lp
    }
}
