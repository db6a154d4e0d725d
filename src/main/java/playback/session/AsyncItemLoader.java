/*
 * Contract for loading an item in suspending style, taking a continuation.
 */
package playback.session;

public interface AsyncItemLoader {
    Object loadItem(kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

}
