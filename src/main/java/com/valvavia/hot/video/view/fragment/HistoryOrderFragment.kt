/*
 * Lists orders in a RecyclerView in one of three modes chosen by the ARG_TYPE argument: paged
 * order history, the orders of one period, or a product's award history. onViewCreated runs
 * initData first, which sets awardType and starts the matching load. Only then does it pick the
 * adapter from awardType, so the mode is fixed before the adapter exists. Loads run on the io
 * scheduler, are bound to the lifecycle and deliver on the main thread to updateUI. Scrolling to
 * the end pages further history through start and hasLoadHistory.
 */
package com.valvavia.hot.video.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.R
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.adapter.AwardOrderAdapter
import com.valvavia.hot.video.view.adapter.RewardHistoryAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class HistoryOrderFragment : BaseJavisFragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Filled from ARG_DATA in the history mode; this class never reads it afterwards.
     */
    var firstProductId: String? = null
    private lateinit var type: String
    var productId: String = ""
    /**
     * Page size sent with start to getMyOrderList.
     */
    val SIZE = 50
    /**
     * Offset of the next history page. It is reset to 0 on a fresh load and replaced by the
     * response's startPosition after each successful page.
     */
    var start = 0
    /**
     * In-flight guard for history requests. It is set before subscribing and cleared in doFinally,
     * so the scroll listener cannot start a second request while one runs.
     */
    var hasLoadHistory = false
    /**
     * 1 selects AwardOrderAdapter and disables paging; 2 selects RewardHistoryAdapter, enables
     * paging and shows the empty-state button.
     */
    var awardType = 1//type 1 有开奖 2 没有开奖
    /**
     * Handed to the adapter when it is created. The load callbacks later point this field at each
     * response's list, and updateUI's empty check reads it.
     */
    var data = ArrayList<AwardOrderListBean>()
    /**
     * Period id from ARG_DATA, sent to getPeriodOrderList in the bet mode.
     */
    private var periodId:String?=null
    companion object {
        /**
         * Bundle key whose string is the first product id, the period id or the product id,
         * depending on the mode.
         */
        val ARG_DATA = "prarms_data"
        val ARG_TYPE_HISTORY="params_type_history"
        /**
         * Bundle key whose value initData compares against the three type constants to choose the
         * mode.
         */
        val ARG_TYPE = "params_type"
        val ARG_TYPE_PRODUCT_HISTORY="arg_type_product_history"
        private val ARG_TYPE_BET="arg_type_bet"

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            HistoryOrderFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_history_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading only when there is no saved state or nothing is held yet keeps a restore from
        // appending the same page twice; on restore the list starts from whatever data still holds.
        if (savedInstanceState == null || data.isEmpty()) {
            data.clear()
            start = 0
            initData()
        }
        view.findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        // This runs after initData, so awardType already reflects the mode and updateUI's cast
        // matches the adapter installed here.
        if (awardType == 1) {
            view.findViewById<RecyclerView>(R.id.list).adapter = AwardOrderAdapter(data,awardType)
        } else {
            view.findViewById<RecyclerView>(R.id.list).adapter =
                RewardHistoryAdapter(data, awardType)
        }
        view.findViewById<RecyclerView>(R.id.list)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (awardType == 1) return
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition =
                        linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    // dy <0 表示向上滑动
                    if (dy > 0) {

                        // Example: with 50 rows at positions 0 to 49, scrolling down until row 49
                        // is fully visible, with no request running, calls loadHistoryData. The >
                        // 0 check keeps a one-row list from paging.
                        if (lastCompletelyVisibleItemPosition == recyclerView.adapter!!.itemCount - 1 && !hasLoadHistory && lastCompletelyVisibleItemPosition>0) {
                            //加载更多
                            loadHistoryData()
                        }
                    }
                }
            })

    }

    private fun initData() {
        // An absent ARG_TYPE, as from newInstance, is treated like any other unknown type.
        type = arguments?.getString(ARG_TYPE) ?: ""
        // An unknown or empty type matches no branch, so awardType stays 1 and nothing loads.
        if (type == ARG_TYPE_HISTORY) {
            //我的订单
            awardType = 2
            view!!.findViewById<TextView>(R.id.title).text = "My orders"
            loadHistoryData()
            // ARG_DATA is only stored here, after the history request has already started.
            arguments?.getString(ARG_DATA)?.let {
                firstProductId = it
            }
        } else if (type == ARG_TYPE_BET){
            awardType = 2
            view!!.findViewById<TextView>(R.id.title).text = "My orders"
            // In the bet mode the period request starts only when ARG_DATA is present.
            arguments?.getString(ARG_DATA)?.let {
                periodId = it
                loadHistoryPeriod()
            }
        } else if (type == ARG_TYPE_PRODUCT_HISTORY){
            awardType = 1
            view!!.findViewById<TextView>(R.id.title).text = "History Award"
            arguments?.getString(ARG_DATA)?.let {
                productId = it
                loadProductHistoryData(it)
            }
        }
    }

    private fun loadHistoryPeriod() {
        ApiClient.api.getPeriodOrderList(periodId)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // Only a respCode equal to this literal uses the data; any other code calls
                    // showMsg on the response, and stream errors are only logged.
                    if (it.respCode == "000000") {
                        data.clear()
                        data = it.data
                        updateUI(data)
                    } else {
                        it.showMsg()
                    }
                },Consumer {
                    Log.e("HistoryOrderFg", "loadHistoryPeriod: ",it )
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadHistoryData() {
        // Set before subscribing so that scroll events during the request are ignored; doFinally
        // clears it on success, error or disposal.
        hasLoadHistory = true
        ApiClient.api.getMyOrderList(start,SIZE)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hasLoadHistory = false }
            .subscribe(
                Consumer {
                    if (it.respCode == "000000") {
                        data = it.data
                        updateUI(data)
                        // The next page starts at the offset the server returns, not at start +
                        // SIZE.
                        it.startPosition.let { position -> start = position }
                    } else {
                        it.showMsg()
                    }
                }, Consumer {
                    Log.e("HistoryOrderFg", "loadHistoryData: ", it)
                }
            )
    }

    fun loadProductHistoryData(productId: String) {
        // Schedules a HistoryLoadTask for this fragment and product id through DelayUtils after
        // 1000 ms.
        DelayUtils.postDelayed(
            HistoryLoadTask(this,productId),
            1000
        )
    }


    /**
     * Casts the installed adapter by awardType and appends the list, so awardType must not change
     * after onViewCreated has set the adapter.
     */
    fun updateUI(list: ArrayList<AwardOrderListBean>) {
        val adapter = view!!.findViewById<RecyclerView>(R.id.list).adapter
        if (adapter != null) {
            if (awardType == 1) {
                (adapter as AwardOrderAdapter).appendData(list)

            } else {
                (adapter as RewardHistoryAdapter).addItems(list)
            }
        }
        // The check reads data, which each loader has just pointed at the response list, so it
        // reflects the latest response rather than the adapter's total.
        if (data.size == 0 && awardType == 2) {
            view!!.findViewById<RecyclerView>(R.id.list).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.bet_button).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.bet_button)
                .setOnClickListener {
                    dispatchClick("my order null")
                    //I want bet
                    parentFragment?.parentFragment?.run {
                        if (this is NewOrderFragment) {
                            //回到第一个tab
                            this.vp.currentItem = 0
                        } else {
                            activity?.onBackPressed()
                        }
                    }
                }
        }
    }

    /**
     * Reports a tap on this page's buttons under [name], on the page the shop graph labels
     * "bet_order"; a failure while building the event is only printed.
     */
    private fun dispatchClick(name: String) {
        try {
            val data = JSONObject()
            data.put(LogKeys.EventKeys.clickNameKey, name)
            data.put(LogKeys.EventKeys.clickActionKey, "REDIRECT")
            data.put(LogKeys.EventKeys.clickElementKey, "BUTTON")
            data.put("page_url", "bet_order")
            SensorsTracker.EventTracker.getInstance().trackClick(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
