package app.viewmodel2

/** The web page's view model (WebViewFragment) is the article view model the activity's factory creates. */
typealias WebViewViewModel = ArticleViewModel
