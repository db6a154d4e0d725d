/*
 * Wraps any object, including null, in a final value field.
 */
package settings;

public final class SettingValueHolder {
    public final Object value;

    public SettingValueHolder(Object obj) {
        this.value = obj;
    }
}
