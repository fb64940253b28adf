package app.layout2;

/**
 * Base of the tests whether two objects count as equal in some respect.
 */
abstract class EqualityBase {
   public abstract boolean matches (Object o0, Object o1);
}
