/*
 * Aliases only: every call typed with these names gets a MyOrderListModel.
 */
package com.valvavia.hot.video.model

/** A draw's orders and a product's past draws come as the same page of orders as the user's own. */
typealias PeriodOrderListModel = MyOrderListModel
typealias ProductHistoryAwardModel = MyOrderListModel
