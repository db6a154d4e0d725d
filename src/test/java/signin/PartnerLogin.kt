package signin

import android.os.Looper
import app.auth3.OAuthCredential
import app.di.BaseApplication
import app.network.RetrofitFactory
import auth.AuthenticateOpenIdHandleCoroutine
import auth.OAuthCredentialMapper
import auth.PartnerContextCoroutine
import auth.PartnerLoginContextMapper
import beatstub.BeatStubServer
import common.result.Result
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf

/**
 * The partner (OpenID) login the tests share, through the app's own auth repository: fetch the
 * login context, sign in as [username] with [password] on the stand-in's login page, then trade the
 * handle for a credential: the app's answer to that grant.
 */
fun BeatStubServer.partnerLoginResult(factory: RetrofitFactory, password: String, username: String = "anna"): Result<*> = runBlocking {
    val repo = factory.authRepository
    val context = (factory.apiCaller.execute({ PartnerLoginContextMapper(it as no.rensavo.sdk.android.apiclient.data.model.dto.SinglePartnerLoginContextResultDto) }) {
        PartnerContextCoroutine(repo)()
    } as Result.Success).data as app.auth3.PartnerLoginContext
    val form = FormBody.Builder().add("handle", context.handle).add("username", username).add("password", password).build()
    OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(baseUrl() + "partner/login").post(form).build()).execute().close()
    factory.apiCaller.execute({ OAuthCredentialMapper(it as no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto) }) {
        AuthenticateOpenIdHandleCoroutine(repo, context.handle)()
    }
}

/** anna's credential (or [username]'s) from [partnerLoginResult]. */
fun BeatStubServer.partnerLogin(factory: RetrofitFactory, username: String = "anna", password: String = "anna123"): OAuthCredential =
    (partnerLoginResult(factory, password, username) as Result.Success).data as OAuthCredential

/** Signs anna (or [username]) in through [partnerLogin] and keeps the credential where the app reads it. */
fun BeatStubServer.logIn(factory: RetrofitFactory, username: String = "anna", password: String = "anna123") =
    factory.credentialsStore.saveCredentials(partnerLogin(factory, username, password))

/** Calls [path] of the stand-in through the app's signed client: a POST of [json], or a GET without it; the reply's body. */
fun BeatStubServer.call(factory: RetrofitFactory, path: String, json: String? = null): String =
    factory.client.newCall(Request.Builder().url(baseUrl() + path)
        .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build())
        .execute().use { it.body!!.string() }

/** The server stand-in on the port the app's config names: the app's network stack is made at start, on that host. */
fun BaseApplication.startStubServer(): BeatStubServer = BeatStubServer(
    component.configLoaderProvider.get().properties.value.getProperty("stub.port").toInt(), BeatStubServer.defaultDataDir()
).start()

/**
 * The active network as a connected phone reports it once it reaches the internet: validated, and still mobile
 * data (metered), as Robolectric's default network is. The app's connection state is then "up".
 */
fun android.content.Context.reportValidatedConnection() {
    val connectivity = getSystemService(android.net.ConnectivityManager::class.java)
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
    shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
}

/** Runs the main looper until [done] holds or ten seconds pass (the app works on background threads). */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    } while (!done() && System.currentTimeMillis() < end)
}

/**
 * The partner login through the Login screen of [activity]: tap its button, send the stand-in's
 * sign-in form as anna (Robolectric's WebView loads nothing), then hand the redirect to the page's client.
 */
fun loginOnScreen(activity: androidx.fragment.app.FragmentActivity) {
    var web: android.webkit.WebView? = null
    awaitMain { activity.findViewById<android.view.View>(no.rensavo.R.id.button) != null }
    activity.findViewById<android.view.View>(no.rensavo.R.id.button).performClick()
    awaitMain {
        web = activity.findViewById<android.webkit.WebView>(no.rensavo.R.id.web_view)?.takeIf { shadowOf(it).lastLoadedUrl != null }
        web != null
    }
    val page = shadowOf(web!!).lastLoadedUrl
    val form = FormBody.Builder().add("handle", android.net.Uri.parse(page).getQueryParameter("handle")!!)
        .add("username", "anna").add("password", "anna123").build()
    val redirect = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(page.substringBefore('?')).post(form).build()).execute().use { it.header("Location") }!!
    shadowOf(web!!).webViewClient.shouldOverrideUrlLoading(web, mainFrameRequest(redirect, redirect = true))
}

/** A main-frame GET as the WebView hands it to its client (a redirect, or a page the user opened). */
fun mainFrameRequest(url: String, redirect: Boolean, gesture: Boolean = false) = object : android.webkit.WebResourceRequest {
    override fun getUrl(): android.net.Uri = android.net.Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = redirect
    override fun hasGesture() = gesture
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
