/*
 * Click handler that opens the start dialog and first asks for write-storage permission if it is
 * not yet granted. Nothing happens until a category is chosen.
 */
package com.valvavia.hot.video.download.settings

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.tbruyelle.rxpermissions2.RxPermissions

internal class StorageClickListener(val fragment: DownloadSettingFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.currentCategory == null) {
            return
        }
        val checkSelfPermission = ContextCompat.checkSelfPermission(
            fragment.context!!,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            // The result goes to StoragePermissionConsumer, which opens the dialog only if the
            // permission was granted.
            RxPermissions(fragment).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                StoragePermissionConsumer<Any>(this))
            return
        }
        fragment.presenter.showStartDialog()
    }
}
