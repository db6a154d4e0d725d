package sdk.progresssync.dispatcher.schedule

/** The dispatcher component's module: it holds no state; the component builds from it. */
class DispatchModule
