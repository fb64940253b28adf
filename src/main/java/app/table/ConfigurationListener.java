package app.table;

/**
 * Told when its {@link EdgeConfiguration} is bound to an edge; a strategy of the configuration.
 */
public interface ConfigurationListener
{
   void configurationBound (ConfigurableEdge edge);
}
