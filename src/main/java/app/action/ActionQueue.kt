package app.action

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

/** Holds the job of one running piece of work, so a later start or stop can cancel it. */
class ActionQueue : AtomicReference<Job?>(null)
