package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named edge configurations, each bundling strategy objects keyed by their interface
 * class.
 */
public final class TypeRegistry {
    
    
    private final EdgeConfiguration defDist;
    
    Map dists;
    
    Set names;

    TypeRegistry(){
        // The default configuration is kept outside the map, so lookup, bindConfig and getNames
        // never see it.
        defDist = new EdgeConfiguration("DEFAULT");
        defDist.bendHandler = new DefaultBendHandler();
        defDist.pathCalculator = new DefaultPathCalculator();
        dists = new HashMap();
        // Read-only live view of the map's keys; it reflects later register and remove calls.
        names = Collections.unmodifiableSet(dists.keySet());
    }

    /**
     * Returns a new mutable map on each call, holding the two strategies register requires.
     */
    public Map createDefaultTypeMap(){
        final Map config = new HashMap();
        config.put(BendHandler.class, new DefaultBendHandler());
        config.put(PathCalculator.class, new DefaultPathCalculator());
    
        
        return config;
    }

    public void register(String name, Map classMap){
        final EdgeConfiguration dist = new EdgeConfiguration(name);

        // Missing entries stay null, and a value of the wrong type fails here with a
        // ClassCastException.
        dist.painter = (EdgePainter)classMap.get(EdgePainter.class);
        dist.selectionChangeHandler = (SelectionChangeHandler)classMap.get(SelectionChangeHandler.class);
        dist.arrowPainter = (ArrowPainter)classMap.get(ArrowPainter.class);
        dist.labelPlacer = (LabelPlacer)classMap.get(LabelPlacer.class);
        dist.bendPainter = (BendPainter)classMap.get(BendPainter.class);
        dist.pathCalculator = (PathCalculator)classMap.get(PathCalculator.class);
        dist.highlightPainter = (HighlightPainter)classMap.get(HighlightPainter.class);
        dist.sizeCalculator = (SizeCalculator)classMap.get(SizeCalculator.class);
        dist.containsTest = (ContainsTest)classMap.get(ContainsTest.class);
        dist.boundsCalculator = (BoundsCalculator)classMap.get(BoundsCalculator.class);
        dist.bendHandler = (BendHandler)classMap.get(BendHandler.class);
        dist.copier = (EdgeCopier)classMap.get(EdgeCopier.class);
        dist.portPainter = (PortPainter)classMap.get(PortPainter.class);
        dist.configurationListener = (ConfigurationListener)classMap.get(ConfigurationListener.class);
        dist.intersectionTest = (IntersectionTest)classMap.get(IntersectionTest.class);
        dist.userDataHandler = (UserDataHandler)classMap.get(UserDataHandler.class);
        
        
        
        // Checked before the put, so a rejected map leaves the registry unchanged. Registering an
        // existing name replaces its configuration.
        if(dist.pathCalculator == null){
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        
        if(dist.bendHandler == null){
            throw new IllegalArgumentException("Need BendHandler instance!");
        }

        dists.put(name, dist);
    }

    /**
     * Returns null for an unknown name, an unrecognized type or a strategy that was not supplied.
     * Types are compared by identity, so a subtype's class never matches.
     */
    public Object lookup(String configName, Class type){
        EdgeConfiguration dist = (EdgeConfiguration)dists.get(configName);
        
        if (dist == null) return null;
                
        if(type == EdgePainter.class) return dist.painter;
        if(type == SelectionChangeHandler.class) return dist.selectionChangeHandler;
        if(type == ArrowPainter.class) return dist.arrowPainter;
        if(type == LabelPlacer.class) return dist.labelPlacer;
        if(type == BendPainter.class) return dist.bendPainter;
        if(type == PathCalculator.class) return dist.pathCalculator;
        if(type == HighlightPainter.class) return dist.highlightPainter;
        if(type == SizeCalculator.class) return dist.sizeCalculator;
        if(type == ContainsTest.class) return dist.containsTest;
        if(type == BoundsCalculator.class) return dist.boundsCalculator;
        if(type == BendHandler.class) return dist.bendHandler;
        if(type == EdgeCopier.class) return dist.copier;
        if(type == PortPainter.class) return dist.portPainter;
        if(type == ConfigurationListener.class) return dist.configurationListener;
        if(type == IntersectionTest.class) return dist.intersectionTest;
        if(type == UserDataHandler.class) return dist.userDataHandler;

        return null;
    }

    
    EdgeConfiguration getDefaultConfig() {
        return defDist;
    }

    
    /**
     * An unknown name throws. Binding the configuration the edge already has does nothing and
     * fires no notifications.
     */
    public void bindConfig(ConfigurableEdge edgeRealizer, String configName) {
        EdgeConfiguration dist = (EdgeConfiguration)dists.get(configName);
        
        if (dist == null) {
            throw new IllegalArgumentException();
        }
    
        if(ConfigurableEdge.getConfiguration(edgeRealizer)!=dist){
            ConfigurableEdge.setConfiguration(edgeRealizer, dist);
            
            // The configuration listener is notified before the edge's own configurationChanged.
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
     * Removing an unknown name has no effect.
     */
    public void remove(String name) {
        dists.remove(name);
    }
}
