package app.browse

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One onboarding page: its title, and optionally a description and a picture. */
data class OnboardingItem(
    @StringRes val title: Int,
    @StringRes val description: Int?,
    @DrawableRes val image: Int?,
)
