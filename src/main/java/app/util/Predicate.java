package app.util;

/** Test on objects. */
public interface Predicate
{
   boolean accepts (Object o);
}
