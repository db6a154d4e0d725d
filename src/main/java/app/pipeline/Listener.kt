package app.pipeline

/** Listener of a processing stage handed to LogHelper.process. */
interface Listener
