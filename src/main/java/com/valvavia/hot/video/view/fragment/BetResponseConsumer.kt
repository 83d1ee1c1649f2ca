/*
 * Handles the server reply to a bet order on the main thread. Code 0 shows a success dialog,
 * deducts the coins, posts the new balance on the "wer23" RxBus tag and refreshes the detail; code
 * -1 shows the server message.
 */
package com.valvavia.hot.video.view.fragment

import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.utils.AdUiHelper
import com.hwangjr.rxbus.RxBus
import io.reactivex.functions.Consumer

internal class BetResponseConsumer<T>(private val betTimes: Int, private val listener: BetSubmitClickListener) : Consumer<CommonResponse> {

    /**
     * Any code other than 0 or -1 is ignored.
     */
    override fun accept(commonResponse: CommonResponse) {
        if (commonResponse.code == 0) {
            AdUiHelper
                .createTitledTextDialog(listener.fragment.context!!, "", "Bet Success", true)
                .show()
            // Deducts betTimes times coinsPerTime, e.g. 3 bets at 20 coins each take 60 off; a
            // null model throws here, after the dialog is already shown.
            listener.fragment.coins = listener.fragment.coins - betTimes * (listener.fragment.model?.coinsPerTime ?: throw NullPointerException())
            RxBus.get().post("wer23", listener.fragment.coins.toString())
            listener.fragment.refreshCoins()
            // Reloads the current period, or "0" when periodId is null.
            listener.fragment.loadDetail(listener.fragment.periodId ?: "0")
            listener.fragment.editText?.setText("")
            listener.fragment.betPopu.dismiss()
        } else if (commonResponse.code == -1) {
            AdUiHelper
                .createTextDialog(listener.fragment.context!!, commonResponse.msg.toString() + "", true)
                .show()
        }
    }

}
