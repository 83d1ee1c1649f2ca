package com.valvavia.hot.video

/** 基本视图接口 */
interface BaseView<T> {
    /** 设置展示者 */
    var presenter: T
}
