/*
 * Shows the user's coin balance and controls two popups: one when the reward feature is off, and a
 * withdraw popup prefilled with a stored PayPal account. The balance is read from SpUtils under
 * the user tag at creation. Later RxBus events tagged "wer23" overwrite it through refreshCoins.
 * Settings are fetched on every resume and on each coins tap that passes the reward check, and the
 * response is passed to UserSettingObserver. Each popup is built once, reused, and dims the window
 * while it is shown.
 */
package com.valvavia.hot.video.view.activity

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.PopupWindow.OnDismissListener
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.model.SettingModel.DataBean.UserBean.CurrencyBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.video.download.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProductActivity : BaseActivity() {
	var paypalPopup: PopupWindow? = null
	var noMoneyPopup: PopupWindow? = null
	private var loadingDialog: Dialog? = null

	var coins = 0

	var currency: CurrencyBean? = null
	/**
	 * RxBus delivers on the main thread, so the TextView is written directly. The string payload
	 * becomes the balance text as is.
	 */
	@Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("wer23")])
	fun refreshCoins(ignore: String) {
		(findViewById<View>(R.id.coin_num) as TextView).text = ignore
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This snapshot is the only balance the withdraw check below uses. A later refreshCoins
		// update changes the label but does not show or hide the withdraw entry.
		var coinCount = SpUtils.getInstances().getInt(AppPrefs.instance.userTag, 0)
		setContentView(R.layout.activity_product_list)


		(findViewById<View>(R.id.coin_num) as TextView).text = "" + coinCount
		(findViewById<View>(R.id.coins_layout) as Button).setOnClickListener {
			// When rewards are inactive, the tap only shows the popup and skips both the fetch and
			// the tracking.
			val isRewardActiv = AdConfigManager.getInstance().getIsRewardActiv()
			if (!isRewardActiv) {
				showNoMoneyPopup()
				return@setOnClickListener
			}

			fetchSettings()

			try {
				val sensorsTracker: SensorsTracker = SensorsTracker.instance
				sensorsTracker.track("bet_home")

			} catch (e: Exception) {
				e.printStackTrace()
			}
		}


		// Shows the withdraw entry once an account is stored and enough coins are collected
		window.decorView.post {
			// This block runs after onCreate returns. With a stored account and 50000 coins the
			// entry is shown; with 49999 coins it is gone. Tapping it opens the withdraw popup
			// only while isMpayment is false.
			val s: String? = SpUtils.getInstances().getString(AppPrefs.ConfigKeys.instance.paypalKey())
			if (!TextUtils.isEmpty(s) && (coinCount >= 50000)) {
				findViewById<View>(R.id.saoyisao_layout).visibility = View.VISIBLE
				findViewById<View>(R.id.saoyisao_layout).setOnClickListener {
					if (!AdConfigManager.getInstance().getAdDatasBean()!!.isMpayment) {
						showPaypalPopup()
					} else {
						ToastUtils.Logger.show("you have withdrawalled!")
					}
				}
			} else {
				findViewById<View>(R.id.saoyisao_layout).visibility = View.GONE
			}
		}

		(findViewById<View>(R.id.go_back) as ImageView).setOnClickListener { finish() }



		// "bet_home" is tracked once per creation, and again on each coins tap that passes the
		// reward check.
		SensorsTracker.instance.track("bet_home")

	}

	/**
	 * The popup is built once and reused; dimWindow runs before each show and undimWindow
	 * restores the window on dismiss.
	 */
	fun showNoMoneyPopup() {
		if (noMoneyPopup == null) {
			val view: View = LayoutInflater.from(this).inflate(R.layout.popu_nomoney, null)
			noMoneyPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

			// The ok tap and the dismiss listener both track "nomoney", so closing through ok
			// records the event twice: once on the click and once on the dismiss.
			view.findViewById<View>(R.id.ok)!!.setOnClickListener(View.OnClickListener {
				val sensorsTracker: SensorsTracker = SensorsTracker.instance
				sensorsTracker.track("nomoney")
				if (noMoneyPopup!!.isShowing()) {
					noMoneyPopup!!.dismiss()
				}
			})
			noMoneyPopup!!.setOutsideTouchable(false)
			noMoneyPopup!!.setOnDismissListener(object : OnDismissListener {
				public override fun onDismiss() {
					val sensorsTracker: SensorsTracker = SensorsTracker.instance
					sensorsTracker.track("nomoney")
					undimWindow()
				}
			})
			// A fully transparent color is set as the popup background.
			noMoneyPopup!!.setBackgroundDrawable(ColorDrawable(0x00000000))
		}
		dimWindow()
		if (noMoneyPopup != null) {
			noMoneyPopup!!.showAtLocation(findViewById<RecyclerView>(R.id.list), Gravity.CENTER, 0, 0)
		}
	}

	fun showPaypalPopup() {
		if (paypalPopup == null) {
			val view: View? = LayoutInflater.from(this).inflate(R.layout.popu_add_paypal, null)
			paypalPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

			// Both views are looked up only when the popup is first built, and later shows reuse
			// them.
			amountInput = view!!.findViewById(R.id.enough_money)
			withdrawTip = view.findViewById(R.id.withdraw_tip)
			view.findViewById<View>(R.id.ok)!!.setOnClickListener(WithdrawClickListener(this))

			paypalPopup!!.setOutsideTouchable(false)
			paypalPopup!!.setOnDismissListener(object : OnDismissListener {
				public override fun onDismiss() {
					undimWindow()
				}
			})

			paypalPopup!!.setBackgroundDrawable(ColorDrawable(0x00000000))
		}


		dimWindow()

		val cache: String? = SpUtils.getInstances().getString(AppPrefs.ConfigKeys.instance.paypalKey())
		// The field is filled only when an account is stored. Otherwise it keeps whatever text it
		// held from the last show.
		if (!TextUtils.isEmpty(cache)) {
			// The account field is prefilled with the stored PayPal account.
			amountInput!!.setText(cache)
		}
		if (withdrawTip != null) {
			// For example, a currency with miniMount 10 and symbol "$" gives "50000 coins = 10$".
			// When currency is null, both parts print as "null".
			withdrawTip!!.setText("50000 coins = " + (if (currency != null) currency!!.miniMount else null) + (if (currency != null) currency!!.symbol else null))
		}

		paypalPopup!!.showAtLocation(findViewById<TextView>(R.id.coin_num), Gravity.CENTER, 0, 0)
	}

	fun fetchSettings() {
		// bindToLifecycle ties the subscription to this activity's lifecycle. onSubscribe shows
		// the loading dialog, and onError or onComplete hides it.
		ApiClient.api.fetchSetting(Api.ApiConfig.getBaseUrl() + Api.ApiConfig.getSettingPath())
			.compose(this.bindToLifecycle())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object : Observer<SettingModel> {
				public override fun onSubscribe(d: Disposable) {
					showLoading()
				}

				public override fun onError(e: Throwable) {
					e.printStackTrace()
					hideLoading()
				}

				public override fun onComplete() {
					hideLoading()
				}

				public override fun onNext(t: SettingModel) {
					if (t.getData() != null && t.getData().getUser() != null) {
						// The response is forwarded only when it carries both data and a user.
						// currency is checked after that call to decide whether to show the
						// warning toast.
						UserSettingObserver(this@ProductActivity).onNext(t)
						if ((currency == null)) {
							ToastUtils.Logger.show("setting data is null!")
						}
					}
				}
			})
	}

	fun showLoading() {
		// The dialog is created once. hideLoading uses hide() rather than dismiss(), so the same
		// dialog can be shown again on the next fetch.
		if (loadingDialog == null) {
			loadingDialog = AdUiHelper.showLoadingDialog(this, "", false)
		}
		if (loadingDialog != null) {
			loadingDialog!!.show()
		}
	}

	fun hideLoading() {
		if (loadingDialog != null && loadingDialog!!.isShowing()) {
			loadingDialog!!.hide()
		}
	}

	override fun onResume() {
		super.onResume()

		// Fetching on every resume refreshes settings after the user returns from another screen.
		fetchSettings()
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	/**
	 * Filled by showPaypalPopup on its first call, and null until then.
	 */
	var amountInput: EditText? = null
	private var withdrawTip: TextView? = null


	companion object {
		private val TAG: String = ProductActivity::class.java.getSimpleName()
	}
}
