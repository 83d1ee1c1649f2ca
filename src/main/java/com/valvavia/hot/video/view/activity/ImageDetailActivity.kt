/*
 * Full-screen image viewer. onCreate sets the layout, then loadImage reads a URL from the intent
 * extra keyed by imageUrlExtra. Glide loads that URL into a zoomable PhotoView with a cross-fade.
 * Callers must store the URL under that same key.
 */
package com.valvavia.hot.video.view.activity

import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.BaseActivity
import com.facebook.stetho.R
import com.github.chrisbanes.photoview.PhotoView

class ImageDetailActivity : BaseActivity() {

    companion object {
        private const val TAG = "ImageDetailActivity"
        /**
         * This value is only the intent extra key that sender and viewer share.
         */
        var imageUrlExtra = "FWFFF"
    }

    private fun loadImage() {
        val imageUrl = intent.getStringExtra(imageUrlExtra)
        val photoView = findViewById<PhotoView>(R.id.image)
        // frame(500000) requests the frame at 500000 microseconds, which matters only when the URL
        // points to a video. centerInside scales the image down to fit without cropping it.
        val requestOptions = RequestOptions()
            .frame(500000)
            .centerInside()
        Glide.with(photoView)
            .setDefaultRequestOptions(requestOptions)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(photoView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.valvavia.video.download.R.layout.activity_img_detail)
        // loadImage must run after setContentView, because it looks up the PhotoView by id.
        loadImage()
    }
}
