package app.text

/** Joins ids into the comma-separated lists the API takes (see app.util.join). */
class ListSeparator
