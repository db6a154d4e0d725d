/*
 * Continuation for JsonTreeReader.readObject. It holds a DeepRecursiveScope, the Kotlin type that
 * runs deep recursion on the heap instead of the thread stack, and slots for a reader, a
 * LinkedHashMap of content and the current key, besides the resumed value and the step in label.
 */
package json2;

import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.DeepRecursiveScope;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

@DebugMetadata(c = "kotlinx.serialization.json.internal.JsonTreeReader", f = "JsonTreeReader.kt", l = 24, m = "readObject")
public final class JsonTreeReadObjectContinuation extends ContinuationImpl {
    public final JsonTreeReader outer;
    public DeepRecursiveScope builder;
    public JsonTreeReader reader;
    public LinkedHashMap content;
    public String key;
    public Object result;
    public int label;

    public JsonTreeReadObjectContinuation(JsonTreeReader jsonTreeReader, BaseContinuationImpl completion) {
        super(completion);
        this.outer = jsonTreeReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the resumption flag before readObject is called again with this object.
        this.label |= Integer.MIN_VALUE;
        return JsonTreeReader.readObject(this.outer, null, this);
    }
}
