package unnamed

/**
 * URL scheme parsing utility for deep links.
 *
 * ## Supported Schemes:
 * - playlist
 * - section
 * - user
 * - coaching
 * - join_multi
 */
object UrlSchemeParser {

    /**
     * Parses a URL string and extracts scheme components.
     *
     * The first scheme whose value occurs in the URL is used; its data is the value
     * of the parameter named like the scheme, if any.
     *
     * @param url URL string to parse
     * @return UrlSchemeObject with parsed components, or null if no match
     */
    fun parse(url: String): UrlSchemeObject? {
        // Matching uses a plain substring in enum order, so the first listed scheme found anywhere
        // in the URL wins. A URL containing both "playlist" and "user=5" yields PLAYLIST.
        UrlScheme.values().forEach { scheme ->
            if (url.contains(scheme.value)) {
                var id: String? = null
                // Splitting on "//", "?", "&" and "=" leaves key=value pairs. Only even positions
                // are compared with the scheme, so "playlist=12" gives "12".
                url.split("//").forEach {
                    it.split("?").forEach { part ->
                        part.split("&").forEach { pair ->
                            pair.split("=").let {
                                var i = 0
                                while (i < it.size) {
                                    if (it[i] == scheme.value && it.size > i + 1) {
                                        id = it[i + 1]
                                        // break leaves only the while loop, so a later matching
                                        // pair overwrites id: "playlist=1&playlist=2" gives "2".
                                        break
                                    }
                                    i += 2
                                }
                            }
                        }
                    }
                }
                // data is null when the scheme word appears without a value. COMMENT is chosen
                // when "type=comment" occurs anywhere.
                return UrlSchemeObject(
                    urlScheme = scheme,
                    urlSchemeType = if (url.contains("type=comment")) UrlSchemeType.COMMENT else UrlSchemeType.NONE,
                    data = id
                )
            }
        }
        return null
    }

    /**
     * Supported URL scheme types.
     */
    enum class UrlScheme(val value: String) {
        PLAYLIST("playlist"),
        VIDEO_SECTION("section"),
        USER("user"),
        VIDEO_COACHING("coaching"),
        JOIN_MULTI("join_multi")
    }

    /**
     * Additional URL scheme type modifiers.
     */
    enum class UrlSchemeType(val value: String) {
        COMMENT("comment"),
        NONE("")
    }

    /**
     * Parsed URL scheme data object.
     *
     * @property urlScheme Detected scheme type
     * @property urlSchemeType Additional type modifier
     * @property data Extracted parameter value
     */
    data class UrlSchemeObject(var urlScheme: UrlScheme, var urlSchemeType: UrlSchemeType, var data: String?)
}
