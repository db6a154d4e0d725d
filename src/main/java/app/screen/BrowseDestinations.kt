package app.screen

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.navigation3.FragmentCallback

/** A web page (a banner's URL link), shown in the app's web view screen. */
fun DestinationFactory.webDestination(url: String): RouteDestination =
    RouteDestination(
        tag = "app.viewmodel2.WebViewFragment($url)",
        screen = FragmentCallback<Fragment> { factory ->
            factory.instantiate(Fragment::class.java.classLoader!!, "app.viewmodel2.WebViewFragment")
                .apply { arguments = bundleOf("url" to url) }
        },
    )

/** A release group's own screen (its name, description and sortable list), by the group's id. */
fun DestinationFactory.releaseGroupDestination(releaseGroupId: String): RouteDestination =
    RouteDestination(
        tag = "app.dialog.ReleaseGroupFragment($releaseGroupId)",
        screen = FragmentCallback<Fragment> { factory ->
            factory.instantiate(Fragment::class.java.classLoader!!, "app.dialog.ReleaseGroupFragment")
                .apply { arguments = bundleOf("release_group_id" to releaseGroupId) }
        },
    )
