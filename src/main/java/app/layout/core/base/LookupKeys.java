package app.layout.core.base;

/**
 * Key of the graph's lookup provider, which answers for objects that the graph itself has no data
 * on.
 */
public class LookupKeys {
   public static final Object LOOKUP_KEY = "app.layout.core.base.LookupKeys.LOOKUP_KEY";
}
