package start

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import beatstub.BeatStubServer
import beatstub.VendorStubServer
import java.io.File
import java.time.Duration
import java.util.Properties
import no.rensavo.data.playback.PlaybackService
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import signin.mainFrameRequest
import signin.reportValidatedConnection

/** A finger put down on the middle of [v], moved slowly [dx] pixels sideways over a second and lifted. */
fun drag(v: View, dx: Float) {
    val down = SystemClock.uptimeMillis()
    for (i in 0..11) {
        val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100L, action, v.width / 2f + dx * i.coerceAtMost(10) / 10, v.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/**
 * The start command (tools/start.sh; not a test: its name does not end in Test). Robolectric plays
 * Android: it creates BeatApplication (onCreate runs the startup tasks), then this starts the
 * launcher activity from the launcher intent, or from a VIEW intent with --uri, prints the screen
 * (visible texts and the view tree), saves a PNG and follows the steps, printing after each.
 * Arguments come from START_ARGS (one a line): [--uri URI] [--out DIR] then steps
 * tap:<id-name or text>, type:<id-name>=<text>, back, wait:<ms>, menu:<title> (a toolbar menu item),
 * web:<field>=<value>&... (fills and sends the form of the page the web view shows; Robolectric's WebView loads no page itself),
 * js:<interface>.<method>=<arguments> (calls what the app's web view offers the page's script), enter:<id-name> (the keyboard's
 * action key), stars:<id-name>=<n> (a touch on the n-th star of a rating bar), drag:<id-name>=<dx> (a slow sideways drag),
 * sms:<id-name>=<number> (types the code the server stand-in last sent to the number), notify:<action title> (presses an
 * action of a posted notification, as in the shade). Steps act on the activity in front; a tap on, or typing into, a
 * disabled view does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's screen (Robolectric's default 320x470 dp lays out only a list's first rows). media3's clock reads
// System.nanoTime, which Robolectric puts on its clock in instrumented code only: so the player's position follows the
// audio played on the start's clock.
@Config(qualifiers = "w411dp-h891dp", shadows = [EndingRenderNodeAnimator::class, ClockedAudioTrack::class], instrumentedPackages = ["androidx.media3.common.util"])
class AppStart {
    private val out = StringBuilder()

    @Test
    fun start() {
        val args = (System.getenv("START_ARGS") ?: System.getProperty("start.args") ?: "")
            .split('\n').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
        var uri: String? = null
        var dir = File(System.getProperty("start.out") ?: "target/start")
        while (args.isNotEmpty() && args[0].startsWith("--")) {
            val opt = args.removeAt(0)
            val value = args.removeAt(0)
            if (opt == "--uri") uri = value else if (opt == "--out") dir = File(value)
        }
        dir.mkdirs()
        server = startServer()
        try {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            say("application: ${app.javaClass.name} (onCreate done)")
            // A connected phone reports its network validated (Robolectric's never is); it stays mobile data, metered.
            app.reportValidatedConnection()
            val intent = if (uri != null) {
                Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
            } else {
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            }
            val info = app.packageManager.queryIntentActivities(intent, 0).firstOrNull()
                ?: error("no activity answers $intent")
            intent.setClassName(app.packageName, info.activityInfo.name)
            say("intent: $intent")
            @Suppress("UNCHECKED_CAST")
            val cls = try {
                Class.forName(info.activityInfo.name) as Class<Activity>
            } catch (e: ClassNotFoundException) {
                error("the launcher activity ${info.activityInfo.name} is not in the build (build-excludes.txt)")
            }
            // Android installs the manifest's content providers (androidx.startup's among them) as the app starts;
            // Robolectric installs one only when it is asked for.
            app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers.orEmpty()
                .forEach { @Suppress("UNCHECKED_CAST") Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it) }
            // Robolectric creates no service for bindService: create PlaybackService as Android does and hand its own binder.
            val bind = Intent(app, PlaybackService::class.java)
            service = Robolectric.buildService(PlaybackService::class.java, bind).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), service!!.onBind(bind))
            stack += Robolectric.buildActivity(cls, intent).setup()
            settle(1000)
            var screen = 0
            show(front(), dir, screen++)
            for (step in args) {
                say("\n>>> step: $step")
                doStep(front(), step)
                settle(500)
                show(front(), dir, screen++)
            }
        } finally {
            server?.stop()
            vendor?.stop()
            File(dir, "screen.txt").writeText(out.toString())
        }
    }

    private var vendor: VendorStubServer? = null
    private var server: BeatStubServer? = null
    private var service: PlaybackService? = null
    private val stack = mutableListOf<ActivityController<Activity>>()
    private val stopped = mutableSetOf<ActivityController<Activity>>()

    /** The server stand-in on stub.port from config.properties, when the build holds it. */
    private fun startServer(): BeatStubServer? {
        val props = Properties()
        javaClass.classLoader!!.getResourceAsStream("config/config.properties")?.use { props.load(it) }
            ?: File("src/main/assets/config/config.properties").takeIf { it.exists() }?.inputStream()?.use { props.load(it) }
        // The vendors' stand-in (consent gate, tracking SDK, Amplitude) on vendor.port, as README says.
        vendor = props.getProperty("vendor.port")?.toIntOrNull()?.let {
            runCatching { VendorStubServer(it, 365L * 24 * 3600).start() }.onFailure { e -> say("vendors' stand-in not started: $e") }.getOrNull()
        }
        val port = props.getProperty("stub.port")?.toIntOrNull() ?: return null
        return try {
            BeatStubServer(port, BeatStubServer.defaultDataDir()).start().also { say("server stand-in: ${it.baseUrl()}") }
        } catch (e: Exception) {
            say("server stand-in not started: $e"); null
        }
    }

    /**
     * The activity in front, as Android keeps its task: one the app started comes on top (the one under it
     * pauses, and stops unless the new one is translucent); one that finished is destroyed and the one under resumes.
     */
    private fun front(): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        for (next in generateSequence { shadowOf(app).nextStartedActivity }) {
            @Suppress("UNCHECKED_CAST")
            val cls = next.component?.className?.let { runCatching { Class.forName(it) as Class<Activity> }.getOrNull() }
            if (cls == null) { say("started outside the app: $next"); continue }
            say("started activity: ${cls.name}")
            val under = stack.last().pause()
            stack += Robolectric.buildActivity(cls, next).setup()
            val translucent = stack.last().get().theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
            if (!translucent.getBoolean(0, false)) stopped += under.stop()
            translucent.recycle()
            settle(500)
        }
        while (stack.size > 1 && stack.last().get().isFinishing) {
            say("finished activity: ${stack.last().get().javaClass.name}")
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            val under = stack.last()
            if (stopped.remove(under)) under.restart()
            under.resume()
            settle(500)
        }
        return stack.last().get()
    }

    /** Lets main-thread work and the app's background coroutines run for about [ms]. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The dialog in front, if one shows (a separate window the activity's view tree does not hold). */
    private fun dialog(): android.app.Dialog? =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun doStep(activity: Activity, step: String) {
        val root = dialog()?.window?.decorView ?: activity.window.decorView
        when {
            step == "back" && dialog() != null -> dialog()!!.onBackPressed()
            // The system's back key: Activity.onBackPressed, which a ComponentActivity hands to its dispatcher.
            step == "back" -> activity.onBackPressed()
            step.startsWith("wait:") -> {
                val ms = step.substringAfter(':').toLong()
                // The clock moves on to its end in steps of at most 10 ms (a frame drawn moves it too), each looper doing
                // its work due at each: the player's thread writes the audio that plays meanwhile, as on a phone.
                val end = SystemClock.uptimeMillis() + ms
                while (SystemClock.uptimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(10, end - SystemClock.uptimeMillis())))
                    ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
                }
                settle(ms.coerceAtMost(2000))
            }
            step.startsWith("tap:") -> {
                val v = find(root, step.substringAfter(':')) ?: error("nothing to tap: $step")
                var target: View? = v
                while (target != null && !target.isClickable) target = target.parent as? View
                // A disabled view takes the touch and does nothing, as on a phone.
                if ((target ?: v).isEnabled) (target ?: v).performClick() else say("tap: ${step.substringAfter(':')} is disabled: nothing happens")
            }
            step.startsWith("type:") -> {
                val (id, text) = step.substringAfter(':').split('=', limit = 2)
                val v = find(root, id) as? EditText ?: error("no text field: $id")
                if (v.isEnabled) { v.requestFocus(); v.setText(text) } else say("type: $id is disabled: nothing is typed")
            }
            step.startsWith("web:") -> webForm(root, step.substringAfter(':'))
            step.startsWith("js:") -> javascript(root, step.substringAfter(':'))
            // The keyboard's action key (Search, Done, ...) on a text field: what the input method asks of it.
            step.startsWith("enter:") -> {
                val v = find(root, step.substringAfter(':')) as? TextView ?: error("no text field: $step")
                v.onEditorAction((v.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != 0 } ?: EditorInfo.IME_ACTION_DONE)
            }
            // A touch on the middle of the n-th star, as a finger puts it down and lifts it there.
            step.startsWith("stars:") -> {
                val (id, n) = step.substringAfter(':').split('=', limit = 2)
                val bar = find(root, id) as? RatingBar ?: error("no rating bar: $id")
                val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * (n.toFloat() - 0.5f) / bar.numStars
                val time = SystemClock.uptimeMillis()
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                    bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, bar.height / 2f, 0))
                say("stars: ${bar.rating}")
            }
            // A finger put down on the middle of a view, moved slowly dx pixels sideways and lifted: a drag.
            step.startsWith("drag:") -> {
                val (id, dx) = step.substringAfter(':').split('=', limit = 2)
                drag(find(root, id) ?: error("nothing to drag: $step"), dx.toFloat())
            }
            // The user types the code from the SMS the server stand-in last sent to the number.
            step.startsWith("sms:") -> {
                val (id, number) = step.substringAfter(':').split('=', limit = 2)
                val code = server?.run { lastCode(number) ?: lastCode(number.removePrefix("+")) } ?: error("no SMS code was sent to $number")
                val v = find(root, id) as? EditText ?: error("no text field: $id")
                v.requestFocus(); v.setText(code)
                say("sms: $number got $code")
            }
            // An action of a posted notification pressed in the shade, by its title: the system sends its intent.
            step.startsWith("notify:") -> {
                val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
                val action = posted.flatMap { it.actions.orEmpty().asList() }.firstOrNull { it.title.toString() == step.substringAfter(':') }
                    ?: error("no notification action: $step")
                action.actionIntent.send()
                say("notify: pressed ${action.title}")
            }
            // WorkManager starts no worker under Robolectric: run the work enqueued now, made by its worker factory.
            step == "work" -> for (info in WorkManager.getInstance(activity).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(info.tags.first { it.contains('.') }) as Class<ListenableWorker>
                val run = TestListenableWorkerBuilder.from(activity, cls).setId(info.id)
                    .setWorkerFactory(WorkManagerImpl.getInstance(activity).configuration.workerFactory).build().startWork()
                while (!run.isDone) settle(100)
                say("work: ${cls.simpleName}: ${run.get()}")
            }
            // A toolbar menu item by its title (overflow items show in a popup no view tree holds).
            step.startsWith("menu:") -> toolbars(root).firstNotNullOfOrNull { bar ->
                (0 until bar.menu.size()).map(bar.menu::getItem).firstOrNull { it.isVisible && it.title.toString() == step.substringAfter(':') }
                    ?.let { bar.menu.performIdentifierAction(it.itemId, 0) } } ?: error("no menu item: $step")
            else -> error("unknown step: $step (tap:, type:, back, wait:, menu:, web:, work, js:, enter:, stars:, drag:, sms:, notify:)")
        }
    }

    /**
     * Sends the form of the page the web view loaded last with its hidden fields and [fields], as the
     * user would, then hands the page's redirect to the web view's client, as WebView does.
     */
    private fun webForm(root: View, fields: String) {
        val web = findWebView(root) ?: error("no web view on the screen")
        val page = shadowOf(web).lastLoadedUrl ?: error("the web view loaded no page")
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val html = http.newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
        val action = Regex("<form[^>]*action=\"([^\"]*)\"").find(html)?.groupValues?.get(1) ?: error("no form on $page")
        val form = FormBody.Builder()
        Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(html)
            .forEach { form.add(it.groupValues[1], it.groupValues[2]) }
        fields.split('&').map { it.split('=', limit = 2) }.forEach { form.add(it[0], it.getOrElse(1) { "" }) }
        val location = http.newCall(Request.Builder().url(page.toHttpUrl().resolve(action)!!).post(form.build()).build())
            .execute().use { it.header("Location") } ?: error("the form gave no redirect")
        say("web: ${page.substringBefore('?')} -> $location")
        val request = mainFrameRequest(location, redirect = true)
        if (shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, request) != true) web.loadUrl(location)
    }

    /**
     * Calls a method of a JavaScript interface the app added to the web view (Robolectric keeps them and runs
     * no script), with the arguments, comma-separated, as the page's script would.
     */
    private fun javascript(root: View, call: String) {
        val web = findWebView(root) ?: error("no web view on the screen")
        val name = call.substringBefore('=').substringBeforeLast('.')
        val bridge = shadowOf(web).getJavascriptInterface(name) ?: error("the web view offers no interface $name")
        val method = bridge.javaClass.methods.firstOrNull {
            it.name == call.substringBefore('=').substringAfterLast('.') && it.isAnnotationPresent(JavascriptInterface::class.java)
        } ?: error("$name offers no method for $call")
        val args = call.substringAfter('=', "").split(',', limit = method.parameterCount.coerceAtLeast(1)).take(method.parameterCount)
        val values = method.parameterTypes.zip(args).map<Pair<Class<*>, String>, Any> { (type, a) ->
            when (type) {
                Int::class.java -> a.toInt()
                Long::class.java -> a.toLong()
                Boolean::class.java -> a.toBoolean()
                Double::class.java -> a.toDouble()
                else -> a
            }
        }
        say("js: $name.${method.name}(${args.joinToString { "\"$it\"" }}) -> ${method.invoke(bridge, *values.toTypedArray())}")
    }

    private fun toolbars(v: View): List<androidx.appcompat.widget.Toolbar> =
        listOfNotNull((v as? androidx.appcompat.widget.Toolbar)?.takeIf { it.isShown }) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { toolbars(g.getChildAt(it)) } } ?: emptyList())

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(view: View, key: String): View? {
        if (view.isShown && (idName(view) == key || (view as? TextView)?.text?.toString() == key)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), key)?.let { return it }
        return null
    }

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "#" + v.id }

    private fun show(activity: Activity, dir: File, n: Int) {
        val root = dialog()?.window?.decorView ?: activity.window.decorView
        say("== screen $n: ${activity.javaClass.name}" + (dialog()?.let { " (dialog in front: ${it.javaClass.simpleName})" } ?: ""))
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        say("visible texts: " + texts.joinToString(" | ") { "\"$it\"" })
        say("view tree:")
        tree(root, 1)
        // What the app keeps beside the screen: its notifications and the consent the privacy gate stored.
        val app = activity.application
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val foreground = service?.let { shadowOf(it) }?.takeIf { !it.isForegroundStopped && it.lastForegroundNotificationId != 0 }
            ?.let { notifications.getNotification(it.lastForegroundNotificationId) }
        for (n in notifications.allNotifications) {
            say("notification: \"${n.extras.getCharSequence(Notification.EXTRA_TITLE)}\" / \"${n.extras.getCharSequence(Notification.EXTRA_TEXT)}\"" +
                " actions: ${n.actions.orEmpty().joinToString { it.title }}" + if (n === foreground) " (foreground service)" else "")
        }
        val consent = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).all.filterKeys {
            it == "dpg-pg-sdk-has-valid-consent" || it == "IABTCF_TCString" || it == "dpg-pg-backend-dpg-consent-string"
        }
        say("consent stored: " + (consent.takeIf { it.isNotEmpty() }?.toSortedMap()?.entries?.joinToString() ?: "none"))
        val w = root.width.coerceAtLeast(1)
        val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(dir, "screen-$n.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        say("screenshot: ${png.absolutePath} (${w}x$h)")
    }

    private fun collectTexts(v: View, texts: MutableList<String>) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) collectTexts(v.getChildAt(i), texts)
    }

    private fun tree(v: View, depth: Int) {
        if (v.visibility == View.GONE) return
        val sb = StringBuilder("  ".repeat(depth)).append(v.javaClass.simpleName)
        idName(v)?.let { sb.append(" id/").append(it) }
        if (v is TextView && v.text.isNotEmpty()) sb.append(" \"").append(v.text).append('"')
        if (v.visibility != View.VISIBLE) sb.append(" (invisible)")
        if (v.isClickable) sb.append(" [clickable]")
        if (!v.isEnabled) sb.append(" [disabled]")
        (v as? androidx.appcompat.widget.Toolbar)?.menu?.let { m -> (0 until m.size()).map(m::getItem).filter { it.isVisible }.forEach { sb.append(" menu:").append(it.title) } }
        say(sb.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) tree(v.getChildAt(i), depth + 1)
    }

    private fun say(line: String) {
        println(line)
        out.append(line).append('\n')
    }
}
