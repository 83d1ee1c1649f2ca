/*
 * Plays one video handed over in the "URL" intent extra and lets the user download it. onCreate
 * binds the player and then resolvePlaybackUrl picks a route: play the stored url at once, fetch
 * and parse a remote info response, or read the stored url on a background task. The successful
 * routes end in applyVideoUrl. It writes the url back into userBean, and the download button later
 * reads that url. One shared loading dialog is shown before the slower routes and dismissed from
 * their completion paths.
 */
package com.valvavia.hot.video.view.activity

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.LinearLayout
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.InsUserModel.UsersBean.UserBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.PVideoModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.a.a_2
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PlayerActivity : BaseActivity() {
	var player: NormalGSYVideoPlayer? = null

	var userBean: UserBean? = null
	var orientationUtils: a_2? = null
	fun getDialog(): Dialog? {
		return dialog
	}

	fun setDialog(dialog: Dialog?) {
		this.dialog = dialog
	}

	/**
	 * Holds the dialog created by the latest showLoading call. Each call replaces it, and
	 * dismissLoading closes whichever dialog is current.
	 */
	private var dialog: Dialog? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_player)
		initPlayer()
		resolvePlaybackUrl()

		try {
			val sensorsTracker: SensorsTracker = SensorsTracker.instance
			sensorsTracker.track("video_play")
		} catch (e: Exception) {
			e.printStackTrace()
		}

		val rxPermissions = RxPermissions(this)
		findViewById<LinearLayout>(R.id.download).setOnClickListener {
			// The permission request runs on every tap. A download starts only when both storage
			// permissions are granted and the intent supplied a UserBean.
			rxPermissions.request(
				"android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE"
			)
				.subscribe { granted ->
					if (granted) {
						if (userBean != null) {
							downloadVideo(userBean!!)
						} else {
							ToastUtils.Logger.show(
								"video url is empty to download or refresh activity!"
							)
						}
					} else {
						ToastUtils.Logger.show("NO PERMISSION NOW!")
					}
				}
		}
	}

	override fun onStop() {
		super.onStop()
		if (player != null) {
			player!!.onVideoPause()
		}
	}

	private fun resolvePlaybackUrl() {
		// The extra under key "URL" holds a serialized UserBean, not a string.
		if (intent != null && intent.getSerializableExtra("URL") != null) {
			userBean = intent.getSerializableExtra("URL") as UserBean
		}
		if (userBean != null) {
			orientationUtils = a_2()
			// A verified bean with a url plays directly. An unverified bean of type "ytb" goes
			// through fetchVideoInfo2. Any other bean goes to startPlayback.
			if (userBean?.isIs_verified!! && userBean!!.url != null) {
				Log.d("youtubeplayurl:", userBean?.url)
				ToastUtils.Logger.show("youtubeplayurl")
				applyVideoUrl(userBean?.url!!)
			} else {
				if ("ytb" == userBean!!.type) {
					ToastUtils.Logger.show("youtubeplayurl2")
					fetchVideoInfo2(userBean!!)
				} else {
					ToastUtils.Logger.show("youtubeplayurl3")
					startPlayback()
				}
			}
		}
	}

	private fun initPlayer() {
		player = findViewById(R.id.player)
	}

	private fun startPlayback() {
		showLoading()

		// The url is read off the UI thread, and applyVideoUrl moves back through runOnUi. A null
		// url only dismisses the loading dialog, so it does not stay on screen.
		DelayUtils.runInBackground {
			val url = userBean?.url
			if (url != null) {
				applyVideoUrl(url)
			} else {
				dismissLoading()
			}
		}
	}

	private fun showLoading() {
		DelayUtils.runOnUi {
			dialog = AdUiHelper.showLoadingDialog(this@PlayerActivity, "", true)
			dialog?.show()
		}
	}

	fun dismissLoading() {
		DelayUtils.runOnUi {
			if (dialog != null) {
				dialog!!.dismiss()
			}
		}
	}

	private fun fetchVideoInfo2(bean: UserBean) {
		showLoading()

		// The request url is built from bean.id. Both the success and error callbacks dismiss the
		// loading dialog before doing anything else.
		ApiClient.api.fetchVideoInfo("https://www.youtube.com/get_video_info?video_id=" + bean.id)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ it ->

				dismissLoading()
				if (it != null) {
					parseVideoResponse(it.string())
				}
			}, {
				dismissLoading()
				ToastUtils.Logger.show("PlayFailed,Please Be Patient And Wait For a Moment!")
			})

	}

	fun parseVideoResponse(tempResponse: String) {
		// Keeps the text from the first "{" up to 11 characters past the start of the last marker,
		// then parses that text as PVideoModel. For example, "{" at index 5 and the marker at 100
		// give substring(5, 111). On success the bean is marked verified, and the second media
		// definition (index 1) is played.
		val start: Int = tempResponse.indexOf("{")
		val end: Int = tempResponse.lastIndexOf("uage\":\"")
		Log.d(TAG, "run: start" + start + ",end" + end)
		val response: String = tempResponse.substring(start, end + 11)
		Log.d(TAG, "parseVideo: $response")
		val gson: Gson = AdConfigManager.getInstance().getGson()!!
		val model: PVideoModel? = gson.fromJson(response, PVideoModel::class.java)
		if (model != null) {
			if (userBean != null) {
				userBean!!.setIs_verified(true)

			}
			applyVideoUrl(model.mediaDefinitions.get(1).videoUrl)
		}
	}

	fun applyVideoUrl(fullUrl: String) {
		if (userBean != null) {
			userBean!!.setUrl(fullUrl)
		}
		DelayUtils.runOnUi {
			// An empty url skips setUp, but the loading dialog is still dismissed.
			if (!TextUtils.isEmpty(fullUrl)) {
				player?.setUp(fullUrl, true, userBean?.title)
				player?.startPlayLogic()
			}
			dismissLoading()
		}
	}

	fun downloadVideo(bean: UserBean) {
		val entity: ListDataBean.ItemListBean = ListDataBean.ItemListBean().apply {
			// The id is the current time in whole seconds. For example, 12345678 ms becomes 12345.
			// Two downloads started within the same second get the same id.
			id = (System.currentTimeMillis() / 1000.toDouble()).toInt()

			playUrl = bean.url
			type = "other"
			description = bean.title
			cover = bean.cover
		}


		ToastUtils.Logger.show("Start Downloading...")
		// The completion callback closes any loading dialog that is still open.
		DownloadUtil.DownloadManager.getInstance().startDownload(DownloadBean(entity)) {
			dismissLoading()
		}
	}

	companion object {
		var TAG: String = "PlayerActivity"
	}
}
