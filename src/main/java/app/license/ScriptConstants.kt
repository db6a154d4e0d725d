package app.license

/** Scripts the reading system view runs in its WebView, and the BuildConfig field naming the licence server. */
object ScriptConstants {
    /** The app's BuildConfig String field that may hold the licence server URL. */
    const val licenseFieldName: String = "READER_LICENSE_URL"

    /** Hides the content and says why while the licence check blocks reading. */
    const val blockScript: String =
        "(function(){var b=document.getElementById('license-block');" +
            "if(!b){b=document.createElement('div');b.id='license-block';" +
            "b.textContent='This book cannot be shown: the reading licence was refused.';" +
            "b.style.cssText='position:fixed;inset:0;background:#fff;color:#000;padding:2em;z-index:2147483647';" +
            "document.body.appendChild(b);}})();"

    /** Removes what blockScript added. */
    const val unblockScript: String =
        "(function(){var b=document.getElementById('license-block');if(b){b.remove();}})();"

    /** Tells the page that the native side of the bridge is ready. */
    const val readyScript: String = "window.dispatchEvent(new Event('nativebridgeready'));"
}
