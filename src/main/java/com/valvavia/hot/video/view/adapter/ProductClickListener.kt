/*
 * Opens ProductDetailFragment for the tapped product card and then logs a REDIRECT click event for
 * the product. Navigation runs before the analytics block, so an exception while logging cannot
 * stop it.
 */
package com.valvavia.hot.video.view.adapter

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.ProductModel
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.fragment.ProductDetailFragment
import com.valvavia.video.download.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject

internal class ProductClickListener(private val model: ProductModel,
                                    private val holder: RecyclerView.ViewHolder) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val args = Bundle()
        // Id is passed as a string and period as "0" (no period); ProductDetailFragment reads these keys.
        args.putString(ProductDetailFragment.getProductIdArg(), model.productId.toString())
        args.putString(ProductDetailFragment.getPeriodIdArg(), "0")
        // holder.itemView must sit inside a NavHost, or findNavController throws
        // IllegalStateException.
        Navigation.findNavController(holder.itemView).navigate(R.id.productDetailFragment, args)

        val jsonObject = JSONObject()
        try {
            // The click name is the product's name rather than a fixed label.
            jsonObject.put(LogKeys.clickNameKey, model.productName)
            jsonObject.put(LogKeys.clickActionKey, "REDIRECT")
            jsonObject.put(LogKeys.clickElementKey, "ICON")
            jsonObject.put("page_url", "bet_home")

            SensorsTracker.getInstance().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
