package reader2

/**
 * Receives the link of an annotation the reader tapped (the reader screen opens it in a web view
 * dialog). Set on a reader view through ReaderView.setAnnotationClickListener.
 */
fun interface LinkHandler {
    fun handleLink(link: String)
}
