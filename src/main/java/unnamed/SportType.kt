package unnamed

/**
 * The sports the training log filters by, with the value the API takes.
 */
enum class SportType(val apiValue: String) {
    ALL("all"),
    CYCLING("cycling"),
    RUNNING("running"),
    ROWING("rowing")
}
