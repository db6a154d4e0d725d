package app.dispatch2;

import Ra.o_2;

/**
 * Adds no members. It only binds the element type of o_2 to Task.
 */
public final class TaskQueue extends o_2<Task> {
}
