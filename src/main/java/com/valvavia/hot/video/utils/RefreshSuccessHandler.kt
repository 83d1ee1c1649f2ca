/*
 * Shared RxJava consumer that writes a response's msg to the debug log under the "token" tag.
 */
package com.valvavia.hot.video.utils

import android.util.Log
import com.valvavia.hot.video.model.CommonResponse
import io.reactivex.functions.Consumer

internal class RefreshSuccessHandler<T> : Consumer<CommonResponse> {

    override fun accept(commonResponse: CommonResponse) {
        // String concatenation renders any msg value as text, a null one as "null".
        Log.d("token", "" + commonResponse.msg)
    }

    companion object {
        val instance: RefreshSuccessHandler<*> = RefreshSuccessHandler<Any>()
    }
}
