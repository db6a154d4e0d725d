/*
 * Pairs a Java Type with its canonical form, raw class and cached hash so that tokens compare by
 * type. Both constructors canonicalise first and derive the raw class and hash from the canonical
 * type. equals compares stored types with TypeUtils.typesEqual, and hashCode returns the cached
 * value.
 */
package util.reflect;

import types.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeToken<T> {

    public final int hash;

    public final Type type;

    public final Class<? super T> rawType;

    /**
     * Takes the first actual type argument of TypeToken's generic superclass. When that superclass
     * is a plain Class with no arguments, it throws Missing type parameter.
     */
    public TypeToken() {
        Type genericSuperclass = TypeToken.class.getGenericSuperclass();
        if (!(genericSuperclass instanceof Class)) {
            Type canonical = TypeUtils.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
            this.type = canonical;
            this.rawType = (Class<? super T>) TypeUtils.getRawType(canonical);
            this.hash = canonical.hashCode();
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    /**
     * A null type fails here with NullPointerException before any field is set.
     */
    public TypeToken(Type type) {
        // null check
        type.getClass();
        this.type = TypeUtils.canonicalize(type);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        // type is final, so its hash is computed once and reused by every hashCode call.
        this.hash = this.type.hashCode();
    }

    /**
     * Tokens built from different Type objects count as equal when TypeUtils.typesEqual says the
     * types match. Null or any other class gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TypeToken)) {
            return false;
        }
        if (TypeUtils.typesEqual(this.type, ((TypeToken) obj).type)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
