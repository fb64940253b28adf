package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

/**
 * Paints and hit-tests every port through one shared config realizer, wrapped anew for each call.
 */
public class PortConfigurationAdapter implements PortPainter, PortContainsTest, PortIntersectionTest
{
  /** used as a temporary configuration key. */
  private static final String TEMPORARY_KEY =
      "y.view.PortConfigurationAdapter.TEMPORARY";
  /** the key to access a port in a GenericNode. */
  private static final String PORT_KEY =
      "y.view.PortConfigurationAdapter.PORT";
  /** the base realizer the configured realizer is copied from. */
  private static final GenericNode DEFAULT_REALIZER;
  /** the current configured realizer. */
  private final GenericNode config;
  /** capability flag. */
  private final boolean hasContainsTest;
  /** capability flag. */
  private final boolean hasIntersectionTest;
  /** capability flag. */
  private final boolean hasPainter;
  /** highlighted state. */
  private boolean highlighted;

  /**
   * Runs before any constructor, so createConfig can use DEFAULT_REALIZER.
   */
  static 
  {
    DEFAULT_REALIZER = createDefaultRealizer();
  }

  /** creates a new instance of <code>PortConfigurationAdapter</code>.
   * @param stylesMap maps configuration classes to their implementations.
   */
  public PortConfigurationAdapter(Map stylesMap)
  {
    // createConfig may add an entry to the caller's map.
    config = createConfig(stylesMap);
    // determine capabilities.
    hasContainsTest = isInstanceIn(RealizerContainsTest.class, stylesMap);
    hasIntersectionTest = isInstanceIn(RealizerIntersectionTest.class, stylesMap);
    hasPainter = isInstanceIn(RealizerPainter.class, stylesMap);
  }

  /**
   * Indicates whether the port is highlighted or not.
   */
  public boolean isHighlighted()
  {
    return highlighted;
  }

  /**
   * Specifies whether the port is highlighted or not.
   */
  public void setHighlighted(boolean highlighted)
  {
    this.highlighted = highlighted;
  }

  /**
   * Same as {@link GenericNode#contains(double, double)}.
   */
  public boolean contains(NodePort port, double x, double y)
  {
    if (hasContainsTest)
    {
      return realizerFor(port).contains(x, y);
    }
    throw new IllegalStateException("No ContainsTest implementation");
  }

  /**
   * Same as {@link GenericNode#paint(java.awt.Graphics2D)}.
   */
  public void paint(NodePort port, Graphics2D gfx)
  {
    if (hasPainter)
    {
      GenericNode render = realizerFor(port);
      // Overrides the highlight set from port.isSelected() with a check that also depends on gfx.
      render.setSelected(isHighlighted() && NodePort.showsSelected(port, gfx));
      render.paint(gfx);
    }
    else
    {
      throw new IllegalStateException("No Painter implementation.");
    }
  }

  /**
   * Same as {@link GenericNode#findIntersection(double, double, double, double, java.awt.geom.Point2D)}.
   */
  public boolean findIntersection(NodePort port, double x1, double y1, double x2, double y2, Point2D iPt)
  {
    if (hasIntersectionTest)
    {
      return realizerFor(port).findIntersection(x1, y1, x2, y2, iPt);
    }
    throw new IllegalStateException("No IntersectionTest implementation.");
  }

  /**
   * Same as {@link GenericNode#getFillColor()}.
   */
  public Color getFillColor()
  {
    // The color and model accessors act on the shared config, so changes reach every port rendered
    // afterwards.
    return this.config.getFillColor();
  }

  /**
   * Same as {@link GenericNode#setFillColor(java.awt.Color)}.
   */
  public void setFillColor(Color color)
  {
    this.config.setFillColor(color);
  }

  /**
   * Same as {@link GenericNode#getLineColor()}.
   */
  public Color getLineColor()
  {
    return this.config.getLineColor();
  }

  /**
   * Same as {@link GenericNode#setLineColor(java.awt.Color)}.
   */
  public void setLineColor(Color color)
  {
    this.config.setLineColor(color);
  }

  /**
   * Same as {@link GenericNode#getTextColor()}.
   */
  public Color getTextColor()
  {
    return this.config.getTextColor();
  }

  /**
   * Same as {@link GenericNode#setTextColor(java.awt.Color)}.
   */
  public void setTextColor(Color color)
  {
    this.config.setTextColor(color);
  }

  /**
   * Same as {@link GenericNode#getModel()}.
   */
  public Object getModel()
  {
    return this.config.getModel();
  }

  /**
   * Same as {@link GenericNode#setModel(Object)}.
   */
  public void setModel(Object model)
  {
    this.config.setModel(model);
  }

  /**
   * Creates the realizer that renders the given port.
   */
  protected GenericNode createRealizerFor(GenericNode delegate, NodePort port)
  {
    // A new wrapper is made per call, with the port stored under PORT_KEY.
    GenericNode render = new GenericNode(delegate);
    render.setProperty(PORT_KEY, port);
    render.setFrame(NodePort.getBounds(port));
    render.setSelected(isHighlighted() && port.isSelected());
    return render;
  }

  /**
   * pseudo-accessor for the delegate-realizer of the given port.
   */
  private GenericNode realizerFor(NodePort port)
  {
    return createRealizerFor(this.config, port);
  }

  /**
   * realizer provider.
   */
  private static GenericNode createDefaultRealizer()
  {
    GenericNode r = new GenericNode();
    r.setSize(0.0, 0.0);
    r.setFillColor(null);
    r.setLineColor(null);
    r.setTextColor(null);
    // remove all default elements.
    for (; r.labelCount() > 0;)
    {
      r.removeLabel(r.getLabel(0));
    }
    return r;
  }

  /**
   * realizer provider.
   */
  private static GenericNode createConfig(Map stylesMap)
  {
    if (!isInstanceIn(RealizerHotSpotPainter.class, stylesMap))
    {
      // back-up value for not installed styles.
      stylesMap.put(RealizerHotSpotPainter.class, new NoHotSpotPainter());
    }
    // create a copy of the default realizer and configure it.
    GenericNode configRealizer = new GenericNode(DEFAULT_REALIZER);
    RealizerConfigurations.assignConfiguration(configRealizer, TEMPORARY_KEY, stylesMap);
    return configRealizer;
  }

  private static boolean isInstanceIn(Class clazz, Map map)
  {
    // Returns false when the key is absent, because isInstance(null) is false.
    return clazz.isInstance(map.get(clazz));
  }
}
