package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Drawable that paints a rectangle and reports its bounds through its owner.
 */
class RectanglePainter implements Drawable {

    private final Rectangle2D rect;
    private final RectangleOverlay owner;

    RectanglePainter(RectangleOverlay owner, Rectangle2D rect) {
        this.owner = owner;
        this.rect = rect;
    }

    /**
     * Painting and bounds both go to the owner with the same rect, so they stay consistent.
     */
    @Override
    public void paint(Graphics2D graphics) {
        owner.paintRectangle(graphics, rect);
    }

    @Override
    public Rectangle getBounds() {
        return owner.getRectangleBounds(rect);
    }
}
