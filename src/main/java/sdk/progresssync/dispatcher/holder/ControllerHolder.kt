/*
 * Holds the dispatch controller that ProgressSyncDispatcher keeps in controllerHolder.
 */
package sdk.progresssync.dispatcher.holder

import app.progress.dispatch.DispatchController

internal class ControllerHolder(val value: DispatchController)
