package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Represents an object that can be painted directly into a {@link Graphics2D} context.
 */
public interface Drawable {
    /**
     * Paints this object using the provided {@link Graphics2D}.
     */
    void paint(Graphics2D graphics);

    /**
     * Returns a bounding box that encloses the painted output.
     */
    Rectangle getBounds();
}
