/*
 * Handles the result of an ad-task request as an RxJava Observer. A response code of 0 shows the
 * returned data in a toast and records a time through FeatureSwitch. An HTTP error whose status
 * equals AppPrefs.tooManyRequestsCode is read as a cooldown: the "message" field of its JSON body
 * is posted on two RxBus tags, then added to the current millisecond clock and stored under
 * AppPrefs.limitTag.
 */
package com.valvavia.hot.video.view.activity

import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.SpUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class AdTaskObserver : Observer<AdTaskModel> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(adTaskModel: AdTaskModel) {
        if (adTaskModel.code == 0) {
            var data = adTaskModel.data
            ToastUtils.info(data)
            FeatureSwitch.recordTime("23fsf")
        }
    }

    override fun onError(throwable: Throwable) {
        if (throwable is HttpException) {
            try {
                // Any other HTTP status, and any error that is not an HttpException, is ignored.
                if (throwable.code() == AppPrefs.tooManyRequestsCode) {
                    // Reading the body can throw IOException, and a body that is not JSON or has
                    // no "message" throws JSONException; both are caught below.
                    val string = throwable.response()!!.errorBody()!!.string()
                    val jsonObject = JSONObject(string)
                    val message = jsonObject.getString("message")
                    if (message != null && !message.isEmpty()) {
                        val l = System.currentTimeMillis()
                        // A non-numeric message throws NumberFormatException, which the last catch
                        // block handles.
                        val time = message.toLong()
                        // For example, a message of "60000" read at clock 1000000 stores a
                        // deadline of 1060000.
                        val delay = l + time
                        RxBus.get().post("fwvs", "2")
                        RxBus.get().post("cwffsfs", message)
                        SpUtils.instances.putLong2(AppPrefs.limitTag, delay, true)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
    }

    override fun onComplete() {

    }
}
