/*
 * Shows one product draw period: it loads the period's detail from the API, then renders the
 * title, image, sales progress, prize outcome, past draws and the user's own orders, and lets the
 * user place a bet through a popup. onViewCreated reads the cached coin balance, starts loadDetail
 * and schedules PeriodOrderLoader 500 ms later; ProductLoadConsumer receives this fragment and the
 * period id. updateUi stores the model and wires the bet and view-more buttons, and showBetPopu
 * relies on that stored model and on coins. Both popups are inflated on first use and then reused,
 * and showing either one first dims the activity window through darkWindow.
 */
package com.valvavia.hot.video.view.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.R as AppR
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.model.ProductModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.adapter.AwardOrderAdapter
import com.valvavia.hot.video.view.adapter.MyOrderAdapter
import com.valvavia.hot.video.view.adapter.NumberListAdapter
import com.valvavia.video.download.R
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlin.math.min
import me.jessyan.autosize.utils.AutoSizeUtils

class ProductDetailFragment : BaseJavisFragment() {

    /**
     * Balance read from SpUtils under the current AppPrefs user tag in onViewCreated, defaulting
     * to 0; showBetPopu compares it with coinsPerTime and divides it to cap the bet count.
     */
    var coins = 0
    /**
     * Last product passed to updateUi; showBetPopu dereferences its limit, bet, price and
     * remaining counts with !!, so it must be set before a bet popup is opened.
     */
    var model: ProductModel? = null
    var productId: String? = null

    var periodId: String? = null
    /**
     * Views inside the two popups; they stay null until showBetPopu or showBetNumberPopu inflates
     * its layout, and until then the safe calls skip their updates.
     */
    var coinsNum: TextView?=null
    var remain_coins: TextView?=null
    var yourNum: TextView?=null
    var tip2: TextView?=null
    var betList:RecyclerView?=null
    var betTimes: TextView?=null
    var periodHistoryList : ArrayList<AwardOrderListBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onViewCreated reads both keys again and overwrites both fields, so the values it assigns
        // are the ones loadDetail uses.
        arguments?.let {
            periodId = it.getString(ARG_PRODUCT_ID)
            productId = it.getString(ARG_PERIOD_ID)
        }
    }

    var contentView: View? = null
    /**
     * Assigned on the first showBetPopu call and checked with ::betPopu.isInitialized; any other
     * access before that throws UninitializedPropertyAccessException.
     */
    lateinit var betPopu: PopupWindow
    var editText: EditText? = null
    var tip: TextView? = null
    var isChange = false
    /**
     * A mutable box rather than a plain Int, so the listeners created once in showBetPopu hold the
     * same object and see each new cap written to element.
     */
    private val maxBetNum = Ref.IntRef()

    companion object {
        // The keys are private but exposed through the getters below, so other code can read the
        // same argument names.
        private var ARG_PRODUCT_ID = "productId"
        private var ARG_PERIOD_ID = "periodId"

        fun getProductIdArg(): String {
            return ARG_PRODUCT_ID
        }

        fun getPeriodIdArg(): String {
            return ARG_PERIOD_ID
        }

        @JvmStatic
        fun newInstance(param1: String, param2: String): ProductDetailFragment {
            return ProductDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PRODUCT_ID, param1)
                    putString(ARG_PERIOD_ID, param2)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_product_detail,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsTracker.instance.trackPageShow("bet_detail")
        (requireView().findViewById(AppR.id.back) as ImageView).setOnClickListener(NavigateBackClickListener(this@ProductDetailFragment))
        // Read only here, not when the popup opens, so the balance stays at this value unless
        // other code assigns coins.
        coins =  SpUtils.getInstances().getInt(AppPrefs.instance.userTag,0)
        // Broadcasts the balance as a string on RxBus under that tag, for any subscriber.
        RxBus.get().post("wer23",coins.toString())
        productId = arguments?.getString(ARG_PRODUCT_ID)
        periodId = arguments?.getString(ARG_PERIOD_ID)
        // A missing period id is sent as "0"; the request still needs a non-null productId.
        loadDetail(periodId?:"0")
        // Runs half a second after the detail request is started; PeriodOrderLoader is given this
        // fragment.
        DelayUtils.delay(PeriodOrderLoader(this),500)
    }

    /**
     * Every lookup goes through requireView(), so this must run while the view exists. An unknown
     * showType or myPrizeStatus value leaves the image and award views unchanged.
     */
    fun updateUi(model: ProductModel) {
        this.model = model
        (requireView().findViewById(AppR.id.title) as AppCompatTextView).setText(model.productName)
        when(model.showType){
            "coin"-> (requireView().findViewById(AppR.id.thumb) as ImageView).setImageResource(R.drawable.aaabanner)
            "iphone"-> (requireView().findViewById(AppR.id.thumb) as ImageView).setImageResource(R.drawable.iphone)
            "dollar"-> (requireView().findViewById(AppR.id.thumb) as ImageView).setImageResource(R.drawable.product_coins)
        }
        (requireView().findViewById(AppR.id.desc) as AppCompatTextView).setText(model.productDesc)
        (requireView().findViewById(AppR.id.desc2) as AppCompatTextView).text = "${this.model?.coinsPerTime}coins/time, max bet betTimes:${model.limitTimes}"
        val price = requireView().findViewById(AppR.id.price) as AppCompatTextView?
        price?.text="Draw No. "+model.index
        val progress = requireView().findViewById(AppR.id.progress) as ProgressBar
        // Percentage already taken, using integer division: total 200 and remain 50 give 150 * 100
        // / 200 = 75.
        progress.progress=((model.totalTimes-model.remainTimes) * 100) / (model.totalTimes)

        model.myPrizeStatus?.let {
            // LOSE shows the award block without the image and with the lose-style status;
            // PROCESSING hides the award block and shows the total and remaining counts; AWARDED
            // and WIN show the image with the normal status.
            when(it){
                "LOSE"->{
                    (requireView().findViewById(AppR.id.award_layout) as ConstraintLayout).visibility=View.VISIBLE
                    (requireView().findViewById(AppR.id.award_img) as ImageView).visibility=View.GONE
                    (requireView().findViewById(AppR.id.progress_group) as Group).visibility=View.GONE
                    (requireView().findViewById(AppR.id.award_status) as TextView).setText(model.myPrizeStatus)
                    (requireView().findViewById(AppR.id.award_status) as TextView).visibility=View.GONE
                    (requireView().findViewById(AppR.id.award_status_lose) as TextView).setText(model.myPrizeStatus)
                    (requireView().findViewById(AppR.id.award_status_lose) as TextView).visibility=View.VISIBLE
                    (requireView().findViewById(AppR.id.award_num) as TextView).setText("Lucky No. ${model.awardNumber}")
                }
                "PROCESSING"->{
                    (requireView().findViewById(AppR.id.award_status_lose) as TextView).visibility=View.GONE
                    (requireView().findViewById(AppR.id.award_img) as ImageView).visibility=View.GONE
                    (requireView().findViewById(AppR.id.award_layout) as ConstraintLayout).visibility=View.GONE
                    (requireView().findViewById(AppR.id.progress_group) as Group).visibility=View.VISIBLE
                    (requireView().findViewById(AppR.id.total_required) as TextView).setText("Total required:${model.totalTimes}")
                    (requireView().findViewById(AppR.id.left) as TextView).setText("Remain:${model.remainTimes}")
                }
                "AWARDED","WIN"->{
                    (requireView().findViewById(AppR.id.award_layout) as ConstraintLayout).visibility=View.VISIBLE
                    (requireView().findViewById(AppR.id.award_img) as ImageView).visibility=View.VISIBLE
                    (requireView().findViewById(AppR.id.progress_group) as Group).visibility=View.GONE
                    (requireView().findViewById(AppR.id.award_status) as TextView).visibility=View.VISIBLE
                    (requireView().findViewById(AppR.id.award_status) as TextView).setText(model.myPrizeStatus)
                    (requireView().findViewById(AppR.id.award_status_lose) as TextView).visibility=View.GONE
                    (requireView().findViewById(AppR.id.award_num) as TextView).setText("Lucky No. ${model.awardNumber}")
                }
            }
        }

        //历史开奖
        if(model.awardOrderList.size>0){
            (requireView().findViewById(AppR.id.history_id_group) as Group).visibility=View.VISIBLE
            model.awardOrderList?.let {
                updateHistoryUi(it)
            }
        }else{
            (requireView().findViewById(AppR.id.history_id_group) as Group).visibility=View.GONE
        }
        //我的投注
        if(model.myOrderList.size>0){
            (requireView().findViewById(AppR.id.order_group) as Group).visibility=View.VISIBLE
            (requireView().findViewById(AppR.id.order_list) as RecyclerView).visibility=View.VISIBLE
            (requireView().findViewById(AppR.id.times) as AppCompatTextView).visibility=View.VISIBLE
            (requireView().findViewById(AppR.id.date) as AppCompatTextView).visibility=View.VISIBLE
            (requireView().findViewById(AppR.id.not_involved_in) as AppCompatTextView).visibility=View.GONE

            // order_group stays visible in both branches; with no orders, only the not-involved
            // text replaces the list and its column headers.
            model.myOrderList?.let {
                updateOrderList(it)
            }
        }else{
            (requireView().findViewById(AppR.id.order_list) as RecyclerView).visibility=View.GONE
            (requireView().findViewById(AppR.id.times) as AppCompatTextView).visibility=View.GONE
            (requireView().findViewById(AppR.id.date) as AppCompatTextView).visibility=View.GONE
            (requireView().findViewById(AppR.id.not_involved_in) as AppCompatTextView).visibility=View.VISIBLE
            (requireView().findViewById(AppR.id.order_group) as Group).visibility=View.VISIBLE
        }



        // Both listeners are set again on every updateUi, each replacing the previous one, so a
        // refresh keeps a single handler per button.
        val buy = requireView().findViewById(AppR.id.bet_button) as TextView
        buy.setOnClickListener(BetNowClickListener(this@ProductDetailFragment))
        val viewMore = requireView().findViewById(AppR.id.view_more_history) as TextView
        viewMore.setOnClickListener(ProductDetailOrderClickListener(this@ProductDetailFragment))
    }

    /**
     * Builds a fresh layout manager and MyOrderAdapter on every call instead of updating the
     * existing adapter; row selections go to BetNumberSelectListener holding this fragment.
     */
    private fun updateOrderList(myOrderList:ArrayList<AwardOrderListBean>){
        val orderList = requireView().findViewById(AppR.id.order_list) as RecyclerView
        orderList.layoutManager = LinearLayoutManager(context)
        val adapter = MyOrderAdapter(myOrderList)
        adapter.setOrderSelectListener(BetNumberSelectListener(this@ProductDetailFragment))
        val list = requireView().findViewById(AppR.id.order_list) as RecyclerView
        list.adapter = adapter
    }

    /**
     * The list is copied into a new ArrayList for the adapter, so later changes to the model's
     * list do not reach it; an empty list hides the history group.
     */
    private fun updateHistoryUi(list: List<AwardOrderListBean>) {
        if(!list.isEmpty()){
            val group = requireView().findViewById(AppR.id.history_id_group) as Group
            group.visibility=View.VISIBLE
            val orderList = requireView().findViewById(AppR.id.history_list) as RecyclerView
            orderList.layoutManager = LinearLayoutManager(context)
            val adapter = AwardOrderAdapter(ArrayList<AwardOrderListBean>(list),1)
            // This local list shadows the parameter and refers to the RecyclerView from here on.
            val list = requireView().findViewById(AppR.id.history_list) as RecyclerView
            list.adapter = adapter
        }else{
            val group = requireView().findViewById(AppR.id.history_id_group) as Group
            group.visibility=View.GONE
        }


    }

    /**
     * Does nothing when productId is null. The request is bound to the fragment lifecycle, runs on
     * the io scheduler and delivers on the main thread, so the consumer can update views; errors
     * only print a stack trace.
     */
    fun loadDetail(periodId: String) {
        productId?.let {
            ApiClient.api.getProductDetailWithPeriod(periodId, it)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProductLoadConsumer(this@ProductDetailFragment,periodId),ErrorConsumer(PrintStackTraceFunction))
        }
    }

    fun refreshCoins() {
        // The settings URL is the base URL followed by the setting path; ProductSettingObserver
        // gets the result on the main thread, and the lifecycle binding ends the subscription.
        val url = Api.getBaseUrl() + Api.getSettingPath()
        ApiClient.api.fetchSetting(url)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProductSettingObserver(this@ProductDetailFragment))

    }

    var betNumberPopu: PopupWindow?=null
    /**
     * Inflates and configures the popup only on the first call. Later calls reuse it and just swap
     * in a new NumberListAdapter with this order's numbers, then set its participation count.
     */
    fun showBetNumberPopu(periodOrderListBean: AwardOrderListBean) {
        if (betNumberPopu == null) {
            val contentView =
                LayoutInflater.from(App.getInstance()).inflate(R.layout.popu_bet_bumbers, null)
            betList = contentView.findViewById(R.id.enough_money_layout) as RecyclerView
            betTimes = contentView.findViewById(R.id.times) as TextView
            if (betList != null) {
                // Three-column vertical grid for the bet numbers.
                val layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
                betList!!.setLayoutManager(layoutManager)
            }

            val submitBet = contentView.findViewById<View>(R.id.ok)
            submitBet.setOnClickListener(
                BetNumberOkListener(
                    this@ProductDetailFragment
                )
            )


            // A focusable popup takes input focus, and outside touches are delivered to it because
            // outside-touchable is set.
            betNumberPopu = PopupWindow(
                contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true
            )
            betNumberPopu!!.setOutsideTouchable(true)

            betNumberPopu!!.setOnDismissListener(ProductDetailDismissListener(this@ProductDetailFragment))
            // ColorDrawable(0) is fully transparent, so only the layout's own drawing is visible.
            betNumberPopu!!.setBackgroundDrawable(ColorDrawable(0))
        }
        if (betList != null) {
            betList!!.setAdapter(NumberListAdapter(periodOrderListBean.getNumbers()))
        }
        if (betTimes != null) {
            betTimes!!.setText("" + periodOrderListBean.getParticipateTimes())
        }
        // The window is dimmed before the popup appears centred on screen; the title view only
        // provides the window for showAtLocation.
        darkWindow()
        betNumberPopu?.showAtLocation(
            requireView().findViewById(AppR.id.title) as AppCompatTextView,
            Gravity.CENTER,
            0,
            0
        )
    }

    /**
     * Shows a dialog and stops when the user has already reached limitTimes or cannot pay for a
     * single bet; this happens before anything is built or shown.
     */
    fun showBetPopu() {
        if (model?.limitTimes!! <= model?.betTimes!!) {
            AdUiHelper.createTextDialog(
                context!!,
                "exceed max betTimes:${model?.limitTimes}",
                true
            ).show()
            return;
        }
        if (coins < model?.coinsPerTime!!) {
            AdUiHelper.createTextDialog(
                context!!,
                "Not enough coins",
                true
            ).show()
            return;
        }
        // The cap is the smallest of bets still allowed, bets affordable and tickets remaining:
        // limit 10, bet 3, coins 250, price 50 and remain 8 give min(7, min(5, 8)) = 5.
        maxBetNum.element = min(
                model?.limitTimes!! - model?.betTimes!!,
                min(coins / model?.coinsPerTime!!, model?.remainTimes!!)
            )

        // The popup and its listeners are built once and kept for the fragment's lifetime. They
        // share the fragment's maxBetNum, so each popup checks against the cap computed above.
        if (!::betPopu.isInitialized) {
            // contentView is the fragment field, so it keeps a reference to the bet popup layout.
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.popu_buy_product, null)
            editText = contentView?.findViewById(R.id.buy_number_et) as EditText?;
            editText?.addTextChangedListener(BetTextWatcher(this@ProductDetailFragment,maxBetNum))
            tip = contentView?.findViewById(R.id.tip) as TextView?
            tip2 = contentView?.findViewById(R.id.tip2) as TextView?
            coinsNum = contentView?.findViewById(R.id.cost_num) as TextView?
            yourNum = contentView?.findViewById(R.id.all_coins) as TextView?
            remain_coins=contentView?.findViewById(R.id.remain_coins) as TextView?

            contentView?.findViewById<View>(R.id.ok)?.setOnClickListener(BetSubmitClickListener(this@ProductDetailFragment,maxBetNum))
            // Width is fixed at 375 dp, converted to pixels by AutoSizeUtils. The popup is
            // focusable so the edit field can take input, and outside-touchable is turned off.
            betPopu =
                PopupWindow(contentView, AutoSizeUtils.dp2px(context, 375F),WindowManager.LayoutParams.WRAP_CONTENT, true)
            betPopu.setOnDismissListener(ResetWindowDismissListener(this@ProductDetailFragment))
            betPopu.setOutsideTouchable(false)
            betPopu.setBackgroundDrawable(ColorDrawable(0))
        }
        if (model != null) {
            tip2?.text = "max bet betTimes: ${maxBetNum.element}"
            tip?.setText("${model?.coinsPerTime} coins/time")
            // Cost for the default count, which is the cap: 5 bets at 50 coins each shows 250.
            coinsNum?.setText("${maxBetNum.element * model?.coinsPerTime!!}")

            yourNum?.setText("$coins")
            remain_coins?.setText("${model?.remainTimes}")
            // setText notifies the attached BetTextWatcher, so the watcher sees the cap as a text
            // change.
            editText?.setText("" + maxBetNum.element)
            darkWindow()
            betPopu.showAtLocation(
                requireView().findViewById(AppR.id.thumb) as ImageView,
                Gravity.CENTER,
                0,
                0
            );
            // post queues ShowKeyboardRunnable on the popup content view's message queue, so it
            // runs after showAtLocation returns rather than immediately.
            betPopu.contentView.post(ShowKeyboardRunnable(this@ProductDetailFragment,maxBetNum))
        }
    }

    /**
     * Sets the activity window's alpha to 0.3 and assigns the attributes back, which is what
     * applies the change; with no activity attached, nothing happens.
     */
    private fun darkWindow() {
        val lp: WindowManager.LayoutParams? = activity?.window?.attributes
        lp?.alpha = 0.3f
        activity?.window?.attributes = lp;
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Restores full opacity through the same attribute reassignment used by darkWindow.
     */
    fun resetWindow() {
        val lp: WindowManager.LayoutParams? = activity?.window?.attributes
        lp?.alpha = 1f
        activity?.window?.attributes = lp;
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

}
