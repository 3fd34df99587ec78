/*
 * Adds small view helpers: showing or collapsing a view, loading images from a URL with Glide, and
 * loading drawables looked up by resource name. The name-based lookup can also hide a separate
 * view when no drawable of that name exists.
 */
package norlenex.net.regiolibrary.extensions

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import at.allaboutapps.a3utilities.A3Device
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget

fun View.visible(show: Boolean = true) {
    // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (show) View.VISIBLE else View.GONE
}

fun ImageView.loadUrl(uri: String) {
    Glide.with(context).load(uri).into(this)
}

fun ImageView.loadResourceOrHideView(resName: String, viewToHide: View) {

    // getIdentifier returns 0 when no drawable has this name, which is the signal for hiding
    // viewToHide.
    val id = context.resources.getIdentifier(resName, "drawable", context.packageName)
    if(id == 0) {
        viewToHide.visible(false)
    } else  {
        viewToHide.visible(true)
        this.setImageResource(id)

    }
}

fun ImageView.loadResource(resName: String) {
    this.setImageResource (context.resources.getIdentifier(resName, "drawable", context.packageName))
}

fun ImageView.loadUrlWithRoundedCorners(uri: String) {
    // centerCrop runs before setResource, so the corners are rounded on the cropped bitmap.
    Glide.with(context).asBitmap().load(uri).centerCrop().into(object : BitmapImageViewTarget(this) {
        override fun setResource(resource: Bitmap?) {
            val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
            // The 6 dp radius is converted to pixels for the current screen density.
            roundedBitmapDrawable.cornerRadius = A3Device.getPixelForDp(context, 6).toFloat()
            setImageDrawable(roundedBitmapDrawable)
        }
    })
}
