package app.table;

/**
 * Told when a {@link GenericNode} gets a configuration, before the node is refreshed; a property
 * of a {@link RealizerConfiguration}.
 */
public interface RealizerCallback
{
   void configurationChanged (GenericNode node);
}
