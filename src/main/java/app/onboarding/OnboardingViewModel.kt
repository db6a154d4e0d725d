/*
 * Exposes the navigator the fragment uses to leave onboarding; the event tracker goes to the base
 * class.
 */
package app.onboarding

import app.action.EventTracker
import app.function.ScreenNavigator
import app.base.BaseViewModel2
import javax.inject.Inject

internal class OnboardingViewModel @Inject constructor(
    eventTracker: EventTracker,
    val router: ScreenNavigator
) : BaseViewModel2(eventTracker)
