package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Provides means to store and manage collections of GenericNode Realizer property
 * sets.
 */
public final class RealizerConfigurations
{

    private final RealizerConfiguration defaultConfiguration;
    Map configurations;
    Set configurationNames;

    RealizerConfigurations()
    {
        // The default configuration is kept outside the map. Name lookups, the name set and
        // removal never see it.
        defaultConfiguration = new RealizerConfiguration( "DEFAULT" );
        configurations = new HashMap();
        // This is a live read-only view of the map's keys, so later registrations and removals
        // show up in it without rebuilding it.
        configurationNames = Collections.unmodifiableSet( configurations.keySet() );
    }

    /**
     * Returns a new Map for realizer properties to be passed to  
     * {@link #registerConfiguration(String,Map)}.
     * @return a new Map
     */
    public Map createMap()
    {
        return new HashMap();
    }
    /**
     * Registers a new configuration.
     * @param configurationName the unique name of the configuration
     * @param configuration a map containing properties created with 
     *   {@link #createMap()}.
     */
    public void registerConfiguration(
        final String configurationName,
        final Map configuration)
    {
        final RealizerConfiguration config =
            createConfiguration(configurationName, configuration);
        // A name that is already registered gets replaced. Nodes that already use the old
        // configuration keep that object until the name is applied to them again.
        configurations.put(configurationName, config);
    }


    /**
     * Queries the named configuration for an instance of the given class.
     * @return the desired instance of <code>type</code> or <code>null</code>
     *         if the class is not a known property type or the given configuration name
     *         does not exist.
     */
    public Object getValueForType(final String configurationName, final Class type)
    {
        final RealizerConfiguration config =
            (RealizerConfiguration)configurations.get( configurationName );
        if (config == null)
        {
            return null;
        }
        // Types are matched with == on the class, so only the exact property interface matches and
        // subtypes return null. A null result can mean an unknown type, a missing name, or a
        // property that was never set.
        if (type == RealizerPainter.class)
        {
            return config.painter;
        }
        else if (type == RealizerContainsTest.class)
        {
            return config.containsTest;
        }
        else if (type == RealizerIntersectionTest.class)
        {
            return config.intersectionTest;
        }
        else if (type == RealizerHotSpotPainter.class)
        {
            return config.hotSpotPainter;
        }
        else if (type == RealizerHotSpotHitTest.class)
        {
            return config.hotSpotHitTest;
        }
        else if (type == RealizerBoundsCalculator.class)
        {
            return config.boundsCalculator;
        }
        else if (type == RealizerLayerHandler.class)
        {
            return config.layerHandler;
        }
        else if (type == RealizerPortHandler.class)
        {
            return config.portHandler;
        }
        else if (type == EventHandler.class)
        {
            return config.eventHandler;
        }
        else if (type == RealizerMouseHandler.class)
        {
            return config.mouseHandler;
        }
        else if (type == RealizerSizeHandler.class)
        {
            return config.sizeHandler;
        }
        else if (type == app.table.config.RealizerDecoration.class)
        {
            return config.decoration;
        }
        else if (type == RealizerSelectionHandler.class)
        {
            return config.selectionHandler;
        }
        else if (type == RealizerCallback.class)
        {
            return config.callback;
        }
        else if (type == RealizerLabelHandler.class)
        {
            return config.labelHandler;
        }
        else if (type == RealizerCopyHandler.class)
        {
            return config.copyHandler;
        }
        else if (type == RealizerUpdateHandler.class)
        {
            return config.updateHandler;
        }
        return null;
    }

    RealizerConfiguration getDefaultConfiguration()
    {
        return defaultConfiguration;
    }

    RealizerConfiguration getConfiguration(final String configurationName)
    {
        final RealizerConfiguration config = 
            (RealizerConfiguration)configurations.get(configurationName);
        if (config == null)
        {
            throw new IllegalArgumentException(
                "Given configuration for GenericNodeRealizer does not exist: " + 
                "\"" + configurationName +"\"");
        }
        return config;
    }

    /**
     * Sets a registered configuration for the given node.
     * @param node the node to configure
     * @param configurationName the name of the configuration to set
     * @throws IllegalArgumentException if no configuration with the given name
     *   is registered
     */
    public void applyConfiguration(
        final GenericNode node, final String configurationName)
    {
        final RealizerConfiguration config =
            getConfiguration(configurationName);
        // The check compares object identity, not names. Re-registering a name creates a new
        // object, so applying that name again refreshes nodes that still hold the old one.
        if (node.configuration != config)
        {
            node.configuration = config;
            refreshNode(node);
        }
    }
    /**
     * Returns an unmodifiable set of all registered configurations.
     * The set contains the names of the registered configurations as 
     * instances of {@link java.lang.String}.
     * @return an unmodifiable set of all registered configurations
     */
    public Set getConfigurationNames()
    {
        return configurationNames;
    }
    /**
     * Removes the given configuration.
     * @param configurationName name of the configuration to remove
     */
    public void removeConfiguration(final String configurationName)
    {
        // Nodes that use the removed configuration keep their reference to it. Only later lookups
        // by this name fail.
        configurations.remove(configurationName);
    }

    static void refreshNode(final GenericNode node)
    {
        // The callback comes from the node's current configuration, so callers must assign the new
        // one before calling this. The callback runs before the node is refreshed and repainted.
        final RealizerCallback callback =
            node.configuration.callback;
        if (callback != null)
        {
            callback.configurationChanged(node);
        }
        node.refresh();
        node.repaint();
    }

    static void assignConfiguration(
        final GenericNode node,
        final String name,
        final Map configuration)
    {
        // The configuration built here is never put in the map, so it does not appear in the
        // configuration names. Because it is a new object on every call, the node is always
        // refreshed.
        node.configuration = createConfiguration(name, configuration);
        refreshNode(node);
    }

    private static RealizerConfiguration createConfiguration(
        final String name,
        final Map m)
    {
        final RealizerConfiguration config = new RealizerConfiguration(name);
        // Properties are looked up by their exact interface Class object as the key, and a missing
        // key leaves that field null. A value of the wrong type fails here with a
        // ClassCastException.
        config.painter = (RealizerPainter)m.get(RealizerPainter.class);
        config.containsTest = (RealizerContainsTest)m.get(RealizerContainsTest.class);
        config.intersectionTest = (RealizerIntersectionTest)m.get(RealizerIntersectionTest.class);
        config.hotSpotPainter = (RealizerHotSpotPainter)m.get(RealizerHotSpotPainter.class);
        config.hotSpotHitTest = (RealizerHotSpotHitTest)m.get(RealizerHotSpotHitTest.class);
        config.boundsCalculator = (RealizerBoundsCalculator)m.get(RealizerBoundsCalculator.class);
        config.layerHandler = (RealizerLayerHandler)m.get(RealizerLayerHandler.class);
        config.portHandler = (RealizerPortHandler)m.get(RealizerPortHandler.class);
        config.eventHandler = (EventHandler)m.get(EventHandler.class);
        config.mouseHandler = (RealizerMouseHandler)m.get(RealizerMouseHandler.class);
        config.sizeHandler = (RealizerSizeHandler)m.get(RealizerSizeHandler.class);
        config.decoration = (app.table.config.RealizerDecoration)m.get(app.table.config.RealizerDecoration.class);
        config.selectionHandler = (RealizerSelectionHandler)m.get(RealizerSelectionHandler.class);
        config.callback = (RealizerCallback)m.get(RealizerCallback.class);
        config.labelHandler = (RealizerLabelHandler)m.get(RealizerLabelHandler.class);
        config.copyHandler = (RealizerCopyHandler)m.get(RealizerCopyHandler.class);
        config.updateHandler = (RealizerUpdateHandler)m.get(RealizerUpdateHandler.class);
        return config;
    }

}

// kate: indent-width 4; replace-tabs on;
