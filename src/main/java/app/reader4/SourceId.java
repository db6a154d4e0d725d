/*
 * Identifies a source by an int, tagged as either a data source or a resource provider. Each of
 * the two final subclasses compares and hashes by its value alone, and only against its own
 * subclass. Because the kind is part of identity, ids of different kinds with the same number stay
 * distinct in sets and maps.
 */
package app.reader4;

public abstract class SourceId {

    public static final class DataSourceId extends SourceId {
        public final int value;

        public DataSourceId(int value) {
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The instanceof check rejects null and the other subclass, so
            // DataSourceId(5).equals(ResourceProviderId(5)) is false.
            if (!(obj instanceof DataSourceId)) {
                return false;
            }
            return this.value == ((DataSourceId) obj).value;
        }

        @Override
        public final int hashCode() {
            // Integer.hashCode returns the value itself, so DataSourceId(7) hashes to 7. Equal ids
            // therefore get equal hashes, as HashMap keys require.
            return Integer.hashCode(this.value);
        }

        @Override
        public final String toString() {
            return "DataSourceId(value=" + this.value + ')';
        }
    }

    public static final class ResourceProviderId extends SourceId {
        public final int value;

        public ResourceProviderId(int value) {
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ResourceProviderId)) {
                return false;
            }
            return this.value == ((ResourceProviderId) obj).value;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.value);
        }

        @Override
        public final String toString() {
            return "ResourceProviderId(value=" + this.value + ')';
        }
    }
}
