/*
 * Shows a two-column product grid, a short reward-history list with a row of buttons, and a
 * welcome dialog the first time. Creating the view requests the history (SIZE orders from offset
 * start) and, if no products are held, a page of PAGE_SIZE products from startNumber. Both
 * requests run on an IO thread and deliver on the main thread to consumer objects built around
 * this fragment. The products live in data, which is saved to the instance state and restored in
 * onActivityCreated. The inflated root view is cached, so a recreated view is the same view.
 */
package com.valvavia.hot.video.view.fragment

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.model.ProductModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.adapter.ProductAdapter
import com.valvavia.hot.video.view.adapter.RewardHistoryAdapter
import com.valvavia.video.download.R
import com.valvavia.hot.video.R as AppR
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * A simple [Fragment] subclass.
 * Use the [ProductListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ProductListFragment : BaseJavisFragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var rootView: View? = null
    var start = 0
    var startNumber = 0
    /**
     * The cached root view keeps its RecyclerView when the view is recreated, so adding the
     * decoration a second time would add a second set of offsets and double the gaps.
     */
    var noAddItemDecoration = true

    var SIZE = 5

    /**
     * Backs the grid adapter, is saved under "product" on save, and while empty it causes loadList
     * to run.
     */
    var data =  ArrayList<ProductModel>()

    /**
     * Replaces data with the list saved under "product", if there is one; without that key the
     * current list stays.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            (savedInstanceState.getSerializable("product") as ArrayList<ProductModel>?)?.let {
                this.data = it
            }
        }
        Log.d("sssave","onActivityCreated")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("product",data)
        Log.d("sssave","sssave")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Inflates only on the first call; later calls return the cached view together with its
     * current widget state.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_list, container, false)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view, a recreated one too, loads history and sets up the grid with 2 columns and
        // 10dp spacing.
        loadHistory()

        val rec = requireView().findViewById<RecyclerView>(AppR.id.list)
        // Each pass sets a new adapter over the same data list.
        rec.adapter = ProductAdapter(data)
        rec.layoutManager = GridLayoutManager(rec.context,2,RecyclerView.VERTICAL, false)
        if (noAddItemDecoration) {
            rec.addItemDecoration(GridSpacingItemDecoration(AutoSizeUtils.dp2px(App.instance, 10f), 2))
            noAddItemDecoration = false
        }

            // A fragment that already holds products shows them without a new request.
            if(data.size ==0) {
                loadList()
            }

        requireView().findViewById<ImageView>(AppR.id.back).setOnClickListener(ProductListBackClickListener(this));
        requireView().findViewById<TextView>(AppR.id.view_more_history).setOnClickListener(OrderButtonClickListener(this));
        requireView().findViewById<ImageView>(AppR.id.banner).setOnClickListener(BannerClickListener(this));
        checkShowFreshDialog();
    }

    /**
     * Shows the welcome dialog once: the modeTag flag defaults to true and is set to false before
     * the dialog is built, so later views skip it. context!! throws if the fragment is not
     * attached.
     */
    private fun checkShowFreshDialog(){
        if (SpUtils.getInstances().getBoolean(AppPrefs.getInstance().modeTag, true)) {
            SpUtils.getInstances().putBoolean2(AppPrefs.getInstance().modeTag, false)
            val dlg = AdUiHelper.instance.createTitledTextDialog(context!!,
                    "In LuckyBet shop, you can use your free coins  to win prizes. \n\nTry to win a favorite prize now!\n", "Welcome to LuckyBet", true)
            dlg.show()
        }
    }

    private fun darkWindow() {
        if (activity == null) {
            return
        }

        val lp = activity!!.window.attributes
        lp.alpha = 0.3f
        activity!!.window.attributes = lp
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Built on the first call to initHowToEarnPopu and reused on every later call.
     */
    internal var fresherPopu: PopupWindow? = null
    internal fun initHowToEarnPopu() {
        if (fresherPopu == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.popu_how_to_earn, null)
            // The last argument makes the popup focusable, and ColorDrawable(0) gives it a fully
            // transparent background.
            fresherPopu = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            view.findViewById<View>(R.id.ok).setOnClickListener(ProductListEarnClickListener(this))
            fresherPopu!!.isOutsideTouchable = false
            fresherPopu!!.setOnDismissListener(NoOpDismissListener2)
            fresherPopu!!.setBackgroundDrawable(ColorDrawable(0))
        }

        fresherPopu!!.showAtLocation(requireView().findViewById<RecyclerView>(AppR.id.list), Gravity.CENTER, 0, 0)
    }

    /**
     * bindToLifecycle ends the request with the fragment's lifecycle, so no result reaches a
     * finished fragment.
     */
    private fun loadList() {
        ApiClient.getApi().getProductList(PAGE_SIZE, startNumber)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ProductListDataConsumer(this)
                        , LambdaConsumer<Throwable>(
                        ThrowablePrintStackTraceReference))
    }


    private fun loadHistory() {
        ApiClient.getApi().getMyOrderList(start, SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ProductListConsumer(this)
                        , ErrorPrintConsumer)
    }

    /**
     * A non-empty list replaces the history adapter and layout manager and shows the buttons; an
     * empty list only hides the buttons and leaves any earlier history adapter in place.
     */
    internal fun updateUI(list: ArrayList<AwardOrderListBean>) {
        if (list.size > 0) {
            requireView().findViewById<RecyclerView>(AppR.id.history_list).adapter = RewardHistoryAdapter(list,2)
            requireView().findViewById<RecyclerView>(AppR.id.history_list)?.layoutManager = LinearLayoutManager(context)
            requireView().findViewById<LinearLayout>(AppR.id.buttons).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(AppR.id.buttons).visibility = View.GONE
        }
    }

    /**
     * showEmpty and showData toggle the empty text and the grid so that only one of them is
     * visible.
     */
    internal fun showEmpty() {
        requireView().findViewById<TextView>(AppR.id.empty).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(AppR.id.list).visibility = View.GONE
    }

    internal fun showData() {
        requireView().findViewById<TextView>(AppR.id.empty).visibility = View.GONE
        requireView().findViewById<RecyclerView>(AppR.id.list).visibility = View.VISIBLE
    }


    /**
     * Appends to the adapter set in onViewCreated; with no adapter nothing happens, and an adapter
     * of another type fails the cast.
     */
    internal fun updateUi(list: ArrayList<ProductModel>) {
        requireView().findViewById<RecyclerView>(AppR.id.list).adapter?.let {
            val adapter =   it as ProductAdapter
            adapter.addProducts(list)
        }

    }

    //行间距
    class GridSpacingItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

        /**
         * With spacing 10 and spanCount 2, spacingPerItem is 3*10/2 = 15. Column 0 gets left 10
         * and right 5, and column 1 gets left 5 and right 10, so both outer edges are 10, the
         * middle gap is 5+5 = 10 and each item gives up 15 of width. Integer division rounds down,
         * so spacing 11 gives 33/2 = 16.
         */
        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            //设item宽度为1
            //spanCount为3，设置item为grid 3列，宽度皆为1/3
            //spacing为5，边距为1/5
            //要保证spanCount个item占满parent，则可算出真正分得的item宽度，与设置宽度比较，差值则为额外的间距
            //经计算，2条等式，可得到item 左间距，右间距，除去边距则是中间间距：spacingPerItem
            val spacingPerItem = (spanCount + 1) * spacing / spanCount
            val column = position % spanCount // item column
            outRect.left = spacing * (column + 1) - spacingPerItem * column
            outRect.right = spacingPerItem * (column + 1) - spacing * (column + 1)
            // Positions 0 to spanCount-1 form the first row and get no top gap; every later row is
            // pushed down by spacing.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }

    private fun resetWindow() {
        if (activity == null) {
            return
        }
        val lp = activity!!.window.attributes
        lp.alpha = 1f
        activity!!.window.attributes = lp
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    companion object {
        private var PAGE_SIZE = 15
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ProductListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) = createInstance(param1, param2)

        /**
         * newInstance delegates here; the two strings go into the arguments bundle and are read
         * back in onCreate.
         */
        fun createInstance(param1: String, param2: String):ProductListFragment {
            val fragment = ProductListFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
