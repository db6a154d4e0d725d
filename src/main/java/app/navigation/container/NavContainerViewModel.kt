/*
 * Holds the router, state dispatcher and My Books view factory read by NavContainerFragment;
 * nothing else beyond BaseViewModel2.
 */
package app.navigation.container

import app.action.EventTracker
import app.base.BaseViewModel2
import app.function.ScreenNavigator
import app.mybooks.MyBooksViewFactory

class NavContainerViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val navContainerStateDispatcher: NavContainerStateDispatcher,
    val navigationHelper: MyBooksViewFactory
) : BaseViewModel2(eventTracker)
