package com.valvavia.hot.video.download.saved

import com.valvavia.hot.video.injection.ItemsContract
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.DelayUtils

class TaskLoadCallback(private val presenter: DownloadPresenter2) : ItemsContract.Callback {

    override fun onLoaded(tasks: ArrayList<DownloadBean>) {
        // Passes the list on unchanged; an empty result arrives through onEmpty instead.
        presenter.getView().showTasks(tasks)
    }

    override fun onEmpty() {
        // Only called when no task is cached or stored, on the io executor: the views are
        // touched on the main thread, as showTasks is.
        DelayUtils.post(Runnable { presenter.getView().showNoTask() })
    }

}
