/*
 * Registry of named edge configurations, each bundling strategy objects that are looked up by
 * interface class. register builds an EdgeConfiguration from a class-to-instance map and stores it
 * under its name. lookup returns one strategy from a named configuration, and bindConfig attaches
 * a configuration to a ConfigurableEdge and notifies it. A separate DEFAULT configuration, kept
 * outside the map, carries only the default bend handler and path calculator.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TypeRegistry {
    
    
    /**
     * Kept outside configurations, so getNames, lookup and bindConfig do not reach it through its
     * name.
     */
    private final EdgeConfiguration defaultConfiguration;
    
    Map configurations;
    
    /**
     * Unmodifiable view over configurations.keySet(): it reflects later register and remove calls
     * but cannot itself be modified.
     */
    Set names;

    TypeRegistry(){
        defaultConfiguration = new EdgeConfiguration("DEFAULT");
        defaultConfiguration.bendHandler = new DefaultBendHandler();
        defaultConfiguration.pathCalculator = new DefaultPathCalculator();
        configurations = new HashMap();
        names = Collections.unmodifiableSet(configurations.keySet());
    }

    /**
     * Each call returns a new mutable map holding exactly the two strategies that register
     * requires, so it passes register's checks as it stands.
     */
    public Map createDefaultTypeMap(){
        final Map config = new HashMap();
        config.put(BendHandler.class, new DefaultBendHandler());
        config.put(PathCalculator.class, new DefaultPathCalculator());
    
        
        return config;
    }

    /**
     * A class key with no entry leaves that field null, and registering an existing name replaces
     * the stored configuration.
     */
    public void register(String name, Map classMap){
        final EdgeConfiguration config = new EdgeConfiguration(name);

        config.painter = (EdgePainter)classMap.get(EdgePainter.class);
        config.selectionChangeHandler = (SelectionChangeHandler)classMap.get(SelectionChangeHandler.class);
        config.arrowPainter = (ArrowPainter)classMap.get(ArrowPainter.class);
        config.labelPlacer = (LabelPlacer)classMap.get(LabelPlacer.class);
        config.bendPainter = (BendPainter)classMap.get(BendPainter.class);
        config.pathCalculator = (PathCalculator)classMap.get(PathCalculator.class);
        config.highlightPainter = (HighlightPainter)classMap.get(HighlightPainter.class);
        config.sizeCalculator = (SizeCalculator)classMap.get(SizeCalculator.class);
        config.containsTest = (ContainsTest)classMap.get(ContainsTest.class);
        config.boundsCalculator = (BoundsCalculator)classMap.get(BoundsCalculator.class);
        config.bendHandler = (BendHandler)classMap.get(BendHandler.class);
        config.copier = (EdgeCopier)classMap.get(EdgeCopier.class);
        config.portPainter = (PortPainter)classMap.get(PortPainter.class);
        config.configurationListener = (ConfigurationListener)classMap.get(ConfigurationListener.class);
        config.intersectionTest = (IntersectionTest)classMap.get(IntersectionTest.class);
        config.userDataHandler = (UserDataHandler)classMap.get(UserDataHandler.class);
        
        
        
        // Both checks run before put, so a rejected map leaves configurations unchanged.
        if(config.pathCalculator == null){
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        
        if(config.bendHandler == null){
            throw new IllegalArgumentException("Need BendHandler instance!");
        }

        configurations.put(name, config);
    }

    /**
     * Returns null for an unknown name, an unlisted type or an unset strategy. Matching uses exact
     * class identity, so passing an implementation class or a subinterface never matches.
     */
    public Object lookup(String configName, Class type){
        EdgeConfiguration config = (EdgeConfiguration)configurations.get(configName);
        
        if (config == null) return null;
                
        if(type == EdgePainter.class) return config.painter;
        if(type == SelectionChangeHandler.class) return config.selectionChangeHandler;
        if(type == ArrowPainter.class) return config.arrowPainter;
        if(type == LabelPlacer.class) return config.labelPlacer;
        if(type == BendPainter.class) return config.bendPainter;
        if(type == PathCalculator.class) return config.pathCalculator;
        if(type == HighlightPainter.class) return config.highlightPainter;
        if(type == SizeCalculator.class) return config.sizeCalculator;
        if(type == ContainsTest.class) return config.containsTest;
        if(type == BoundsCalculator.class) return config.boundsCalculator;
        if(type == BendHandler.class) return config.bendHandler;
        if(type == EdgeCopier.class) return config.copier;
        if(type == PortPainter.class) return config.portPainter;
        if(type == ConfigurationListener.class) return config.configurationListener;
        if(type == IntersectionTest.class) return config.intersectionTest;
        if(type == UserDataHandler.class) return config.userDataHandler;

        return null;
    }

    
    EdgeConfiguration getDefaultConfig() {
        return defaultConfiguration;
    }

    
    /**
     * Throws IllegalArgumentException for an unknown name. Rebinding the same configuration object
     * does nothing; otherwise the new configuration's configurationBound runs before the edge's
     * configurationChanged.
     */
    public void bindConfig(ConfigurableEdge edgeRealizer, String configName) {
        EdgeConfiguration config = (EdgeConfiguration)configurations.get(configName);
        
        if (config == null) {
            throw new IllegalArgumentException();
        }
    
        if(ConfigurableEdge.getConfiguration(edgeRealizer)!=config){
            ConfigurableEdge.setConfiguration(edgeRealizer, config);
            
            if(ConfigurableEdge.getConfiguration(edgeRealizer).configurationListener!=null){
                ConfigurableEdge.getConfiguration(edgeRealizer).configurationListener.configurationBound(edgeRealizer);
            }
            edgeRealizer.configurationChanged();
        }
    }
    
    
    public Set getNames() {
        return names;
    }

    /**
     * Removing an unknown name does nothing, and edges already bound are not touched here.
     */
    public void remove(String name) {
        configurations.remove(name);
    }
}
