package app.table;

import java.awt.Graphics2D;

/**
 * Paints a {@link GenericNode}; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerPainter
{
   void paint (GenericNode node, Graphics2D g);
}
