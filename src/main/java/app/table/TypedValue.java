/*
 * Holds a value together with a byte kind tag in two final fields.
 */
package app.table;

final class TypedValue{
    final Object value;
    final byte kind;

    TypedValue(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}
