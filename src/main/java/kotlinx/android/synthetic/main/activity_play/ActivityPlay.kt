// Stands in for the Kotlin Android Extensions synthetic accessors of layout activity_play:
// one property per view that PlayActivity reaches by id.
package kotlinx.android.synthetic.main.activity_play

import android.app.Activity
import android.widget.FrameLayout
import com.valvavia.video.download.R

/**
 * Calls findViewById on every read, so the layout holding container must already be set.
 */
val Activity.container: FrameLayout
    get() = findViewById(R.id.container)
