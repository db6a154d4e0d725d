/*
 * Converts Room column text to and from time, date, entity-type and download-state values, and
 * every method maps null to null.
 */
package app.coroutines.internal;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Locale;

import app.catalog.DownloadStatus2;
import app.catalog.EntityType;

/**
 * Room type converters of BeatDatabase: times and dates as ISO-8601 text, entity types as
 * lower-case names (see LowercaseEntityTypesMigration), download states as their names.
 */
public final class Converters {

    /**
     * Parses the text in the form fromOffsetDateTime writes it; malformed text throws
     * DateTimeParseException.
     */
    public static OffsetDateTime toOffsetDateTime(String value) {
        return value == null ? null : OffsetDateTime.parse(value);
    }

    public static String fromOffsetDateTime(OffsetDateTime value) {
        return value == null ? null : value.toString();
    }

    /**
     * Writes the same text as fromOffsetDateTime, under a second converter name.
     */
    public static String fromTimestamp(OffsetDateTime value) {
        return fromOffsetDateTime(value);
    }

    public static LocalDate toLocalDate(String value) {
        return value == null ? null : LocalDate.parse(value);
    }

    public static String fromEntityType(EntityType value) {
        return value == null ? null : value.name().toLowerCase(Locale.ROOT);
    }

    public static EntityType toEntityType(String value) {
        // Reverses fromEntityType; text that names no constant makes valueOf throw
        // IllegalArgumentException.
        return value == null ? null : EntityType.valueOf(value.toUpperCase(Locale.ROOT));
    }

    public static String fromDownloadStatus(DownloadStatus2 value) {
        return value == null ? null : value.name();
    }

    public static String statusToString(DownloadStatus2 value) {
        return fromDownloadStatus(value);
    }

    public static DownloadStatus2 toDownloadStatus(String value) {
        // Names must match a constant exactly, as fromDownloadStatus writes them; any other text,
        // a lowercase name included, throws IllegalArgumentException.
        return value == null ? null : DownloadStatus2.valueOf(value);
    }
}
