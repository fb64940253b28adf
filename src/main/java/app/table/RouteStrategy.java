package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class RouteStrategy implements PathCalculator {
    
    /**
     * The same ratio goes to both the smoothed and the scaled builders.
     */
    private static final double defaultRatio = 0.75;
    private boolean enabled;

    public RouteStrategy() {
        this(true);
    }
    
    /**
     * Creates a strategy.
     * 
     * @param enabled
     *            Whether this strategy is enabled.
     */
    public RouteStrategy(boolean enabled) {
        this.enabled = enabled;
    }


    public boolean isEnabled() {
        return this.enabled;
    }

 
    /**
     * Sets whether this strategy is enabled.
     * 
     * @param enabled
     *            Whether this strategy is enabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Without bends a plain path is built whatever enabled says. Otherwise enabled chooses
     * smoothing over scaling. The builder's result is returned unchanged.
     */
    public byte route(EdgeView edge, BendList bends, GeneralPath result, Point2D source,
            Point2D target) {
        if (bends.isEmpty()) {
            return PathBuilder.createPath(edge, result, source, target);
        } 
        if (isEnabled()) {
            return PathBuilder.createSmoothedPath(edge, result, source, target, defaultRatio);
        } 
        return PathBuilder.createScaledPath(edge, result, source, target, defaultRatio);
    }
}
