package app.network

/** The app's HTTP client (OkHttp), as image loading names it. */
typealias ApiClient = okhttp3.OkHttpClient
