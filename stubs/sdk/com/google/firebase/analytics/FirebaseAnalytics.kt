package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tagmanager.TagManager

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, a closed Google SDK no
 * registry here serves): only the members the app calls. Each logged event is written to the
 * device log under the tag "FA" as `name {key=value, ...}` and handed to Tag Manager, which runs
 * the app's container on it (its stand-in); Firebase itself sends nothing anywhere.
 */
class FirebaseAnalytics private constructor(private val context: Context) {

    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" }.orEmpty()
        Log.i(TAG, "$name {$values}")
        TagManager.getInstance(context).dispatchEvent(name, params)
    }

    companion object {
        const val TAG = "FA"
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics(context.applicationContext).also { instance = it }
    }
}

/** The Kotlin extension of the real SDK: builds the event's parameters, then logs it. */
inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    val builder = ParametersBuilder()
    builder.block()
    logEvent(name, builder.bundle)
}

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
}
