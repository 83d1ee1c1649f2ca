/*
 * Logs the msg of each CountBean it receives at debug level, and any stream error at error level,
 * under VideoListAdapter2's tag. DetailObserver subscribes it to the error-report request.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import com.valvavia.hot.video.model.CountBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CountErrorObserver internal constructor() : Observer<CountBean> {
  override fun onSubscribe(d: Disposable) {}
  override fun onNext(failedBean: CountBean) {
    Log.d(VideoListAdapter2.getTag(), "error onNext: " + failedBean.msg)
  }

  override fun onError(e: Throwable) {
    Log.e(VideoListAdapter2.getTag(), "error onError: ", e)
  }

  override fun onComplete() {}
}
