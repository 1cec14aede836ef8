/*
 * Both public loads build a Glide request with the given options and placeholder and hand it to
 * load. load shows the shimmer view, attaches a listener that hides it on success or failure, and
 * starts the load into the image view. The two loads differ only in what shows on error: the
 * placeholder resource again, or a given drawable.
 */
package app.image

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/** Loads a picture into an image view with Glide; the shimmer over it shows until the load ends. */
object ImageLoadHelper {

    fun loadImage(shimmerLayout: View, requestManager: RequestManager, image: ImageView, url: String, placeholderRes: Int, options: RequestOptions) {
        load(shimmerLayout, requestManager.load(url).apply(options).placeholder(placeholderRes).error(placeholderRes), image)
    }

    /** As [loadImage], with [fallback] shown when the picture can't be loaded. */
    fun loadImageWithFallback(
        shimmerLayout: View,
        requestManager: RequestManager,
        image: ImageView,
        url: String,
        placeholderRes: Int,
        options: RequestOptions,
        fallback: Drawable,
    ) {
        load(shimmerLayout, requestManager.load(url).apply(options).placeholder(placeholderRes).error(fallback), image)
    }

    private fun load(shimmerLayout: View, request: RequestBuilder<Drawable>, image: ImageView) {
        // Shown before the request starts, so it covers the view while the placeholder and the
        // load are pending.
        shimmerLayout.visibility = View.VISIBLE
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                shimmerLayout.visibility = View.GONE
                // Returning false lets Glide still put the error drawable into the target;
                // returning true would stop it.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                shimmerLayout.visibility = View.GONE
                return false
            }
        }).into(image)
    }
}
