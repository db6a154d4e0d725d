/*
 * Contract for a storage backend: a name and several string-list accessors, plus operations that
 * expand key references, check or collect entries for a Scope and Lookup, clear a Scope and
 * transform a Lookup.
 */
package storage;

import events.Scope;
import java.util.List;
import java.util.Map;
import keys.KeyRef;

public interface StorageBackend {
    List<String> getSources();

    List<String> getNames();

    List<String> getFlags();

    List<String> getAliases();

    List<String> getKeys();

    List<String> getTags();

    String getName();

    List<KeyRef> expand(KeyRef keyRef);

    Boolean matches(Scope scope, Lookup lookup);

    List collectItems(Scope scope, Lookup lookup);

    Map collectMap(Scope scope, Lookup lookup);

    void clear(Scope scope);

    Lookup transform(KeyRef keyRef, Lookup value);
}
