// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_new_landing:
// one property per view that NewLandingActivity reaches by id.
package kotlinx.android.synthetic.main.activity_new_landing

import android.app.Activity
import android.widget.FrameLayout
import com.valvavia.video.download.R

/**
 * Looks the view up again on every read and caches nothing, so a layout holding
 * google_ad_container must already be set.
 */
val Activity.google_ad_container: FrameLayout
    get() = findViewById(R.id.google_ad_container)
