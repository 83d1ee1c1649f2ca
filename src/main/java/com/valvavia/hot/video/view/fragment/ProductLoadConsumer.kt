/*
 * RxJava Consumer for a loaded ProductModel; the detail fragment first renders it, then keeps the
 * product's id as a string in periodId.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.ProductModel
import io.reactivex.functions.Consumer

internal class ProductLoadConsumer(private val fragment: ProductDetailFragment, private val tag: String) : Consumer<ProductModel> {

    override fun accept(productModel: ProductModel) {
        fragment.updateUi(productModel)
        fragment.periodId = productModel.id.toString()
    }

}
