package app.screen

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen

/** A screen opened by an intent that [intentFactory] builds. */
class IntentProvider(val intentFactory: app.navigation3.IntentProvider) : ActivityScreen {
    override fun createIntent(context: Context): Intent = intentFactory.createIntent(context)
}
