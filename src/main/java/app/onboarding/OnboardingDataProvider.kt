package app.onboarding

/** The onboarding pages' source; this flavour has none (OnboardingAdapter refuses to start). */
class OnboardingDataProvider @javax.inject.Inject constructor()
