/*
 * A Glide BitmapTransformation first circle-crops the image to the requested size, then strokes a
 * coloured ring onto that crop. equals, hashCode and the disk cache key all depend on colour and
 * width, so each colour and width pair is cached as its own result.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops an avatar to a circle and rings it with a border of the given colour and width (px). */
class CircleBorderTransformation(private val color: Int, private val borderWidth: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.strokeWidth = borderWidth
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside the bitmap: a 100 px crop with a 4 px border gives radius 48, and the
        // ring spans 46 to 50.
        val radius = (minOf(circle.width, circle.height) - borderWidth) / 2f
        // The ring is drawn onto the cropped bitmap itself, and that same bitmap is returned.
        Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, radius, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("CircleBorderTransformation$color/$borderWidth".toByteArray())
    }

    override fun equals(other: Any?) =
        other is CircleBorderTransformation && other.color == color && other.borderWidth == borderWidth

    override fun hashCode() = 31 * color + borderWidth.hashCode()
}
