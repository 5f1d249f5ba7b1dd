package unnamed

/** Ghosts (the mates' past sessions) can be switched off for the sessions that follow. */
object GhostSettings {
    @JvmField
    var ghostsDisabled = false
}
