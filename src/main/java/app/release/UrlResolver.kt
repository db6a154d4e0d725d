package app.release

/**
 * The image widths the app asks the server for, by kind of image: the value of the
 * X-Avatar-Image-Sizes / X-Release-Cover-Sizes / X-Banner-Image-Sizes headers.
 */
class UrlResolver {
    fun resolve(kind: ReleaseKind): String = when (kind) {
        ReleaseKind.AVATAR -> AVATAR_SIZES
        ReleaseKind.BANNER -> BANNER_SIZES
        ReleaseKind.RELEASE, ReleaseKind.ACTOR, ReleaseKind.SERIES -> ReleaseService.COVER_SIZES
    }

    companion object {
        const val AVATAR_SIZES = "96,192"
        const val BANNER_SIZES = "300,600"
    }
}
