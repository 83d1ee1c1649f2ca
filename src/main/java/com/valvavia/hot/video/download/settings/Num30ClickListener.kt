/*
 * Sets the fragment's count to 30 and gives the 30 button the selected style, while the 10 and 20
 * buttons return to the bordered one. currentNum then goes to selectCategory as its page argument.
 */
package com.valvavia.hot.video.download.settings

import android.graphics.Color
import android.view.View
import com.valvavia.video.download.R

internal class Num30ClickListener(private val fragment: DownloadSettingFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.currentNum = 30
        fragment.text30?.setBackgroundResource(R.drawable.yellow_corner_2)
        fragment.text30?.setTextColor(Color.BLACK)
        fragment.text20?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
        fragment.text20?.setTextColor(Color.WHITE)
        fragment.text10?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
        fragment.text10?.setTextColor(Color.WHITE)
    }
}
