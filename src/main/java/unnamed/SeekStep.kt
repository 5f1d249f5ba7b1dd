package unnamed

/**
 * The points of a video its preview jumps between, as a percentage of its length.
 */
enum class SeekStep(val percent: Int) {
    ONE(25),
    TWO(50),
    THREE(75)
}
