/*
 * A linked-list node tied to a JobImpl that can take itself out of the job's state, which holds
 * either this single node or a list of nodes. Subclasses decide isCancellable and how
 * onCancellation reacts. job must be assigned before dispose or toString runs, since both read it.
 */
package app.playback.coroutines

import app.coroutines.internal.LockFreeLinkedListNode
import app.coroutines.internal.Removed

@Suppress("LeakingThis")
abstract class JobChildNode : LockFreeLinkedListNode(), ChildHandle, Repository {

  lateinit var job: JobImpl

  override val childHandle: NodeList? get() = null

  override val isActive get() = true

  open val parent: Job get() = job

  // Clears the job state if this node is the state itself, otherwise unlinks this node from the state's list
  override fun dispose() {

    val owner = job

    while (true) {

      val currentState = JobImpl.stateUpdater.get(owner)

      if (currentState !is JobChildNode) {

        if (currentState is Repository && currentState.childHandle != null) {

          while (true) {

            val next = LockFreeLinkedListNode.nextUpdater.get(this)

            // Either case means there is no live successor left to unlink, so removal stops here.
            if (next is Removed) return
            if (next === this) return

            next as LockFreeLinkedListNode

            // Reuses the cached Removed wrapper for next, or creates and caches one; the swap
            // below then marks this node as removed.
            var removed = LockFreeLinkedListNode.removedRefUpdater.get(next) as Removed?
            if (removed == null) {
              removed = Removed(next)
              LockFreeLinkedListNode.removedRefUpdater.set(next, removed)
            }

            do {
              if (LockFreeLinkedListNode.nextUpdater.compareAndSet(this, next, removed)) {
                next.correctPrev()
                return
              }
            } while (LockFreeLinkedListNode.nextUpdater.get(this) === next)
          }
        }

        return
      }

      // Another single node owns the state, so there is nothing to clear here.
      if (currentState !== this) break

      // Retries while the state still equals this node; if another thread changed it, the outer
      // loop reads the state again.
      do {
        if (JobImpl.stateUpdater.compareAndSet(owner, currentState, EMPTY_ACTIVE)) return
      } while (JobImpl.stateUpdater.get(owner) === currentState)
    }
  }

  abstract val isCancellable: Boolean

  abstract fun onCancellation(cause: Throwable?)

  override fun toString(): String {

    return javaClass.simpleName+ '@' +AnnotationParser.identityHex(this)+ "[job@" +AnnotationParser.identityHex(job)+ "]"
  }
}
