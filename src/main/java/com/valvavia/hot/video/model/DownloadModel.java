/*
 * Ties together what DownloadUtil follows for one running download. bean and task are fixed at
 * construction; callback can be replaced with setCallback while the task keeps running, or set to
 * null so nobody is told of progress.
 */
package com.valvavia.hot.video.model;

import com.liulishuo.okdownload.DownloadTask;
import com.valvavia.hot.video.utils.DownloadUtil;

/**
 * A running download: the stored record, its okdownload task and the callback that follows its
 * progress (null when nobody listens).
 */
public class DownloadModel {
    private final DownloadBean bean;
    private final DownloadTask task;
    private DownloadUtil.DownloadCallback callback;

    public DownloadModel(DownloadBean bean, DownloadTask task, DownloadUtil.DownloadCallback callback) {
        this.bean = bean;
        this.task = task;
        this.callback = callback;
    }

    public DownloadBean getBean() {
        return bean;
    }

    public DownloadTask getTask() {
        return task;
    }

    public void setCallback(DownloadUtil.DownloadCallback callback) {
        this.callback = callback;
    }
}
