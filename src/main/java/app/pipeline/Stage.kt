package app.pipeline

/** A processing stage handed to LogHelper.process. */
interface Stage
