package unnamed

import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

/**
 * The speed a rider of the given mass (kg, rider and bike) reaches on a slope for a power, from the
 * rolling and air drag coefficients; the height (cm) scales the frontal area.
 */
class BikePhysics(
    val mass: Float,
    val rollingCoefficient: Float,
    val dragCoefficient: Float,
    val height: Float
) {
    /** km/h for watts on a slope in percent, found by bisection on the power balance. */
    fun speedFor(power: Int, slopePercent: Float): Float {
        if (power <= 0) return 0f
        val angle = atan(slopePercent / 100.0)
        val area = 0.5 * (height / 180.0)
        var low = 0.0
        var high = 30.0
        repeat(40) {
            val v = (low + high) / 2
            val force = mass * 9.81 * (sin(angle) + rollingCoefficient * cos(angle)) +
                0.5 * 1.225 * dragCoefficient * area * v * abs(v)
            if (force * v > power) high = v else low = v
        }
        return (low * 3.6).toFloat()
    }
}
