/*
 * Shared RxJava consumer that writes each response's msg to the debug log under the "token" tag,
 * showing a null msg as "null".
 */
package com.valvavia.hot.video.utils

import android.util.Log
import com.valvavia.hot.video.model.CommonResponse
import io.reactivex.functions.Consumer

internal class TokenLogConsumer<T> : Consumer<CommonResponse> {

    override fun accept(commonResponse: CommonResponse) {
        Log.d("token", "" + commonResponse.msg)
    }

    companion object {
        val instance: TokenLogConsumer<*> = TokenLogConsumer<Any>()
    }
}
