package app.dispatch2;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

/**
 * Adds no members. It only binds the element type of LockFreeTaskQueue to Task.
 */
public final class TaskQueue extends LockFreeTaskQueue<Task> {
}
