package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

/**
 * Paints and hit-tests every port through one shared config realizer, wrapped anew for each call.
 */
public class PortConfigurationAdapter implements M, kk, bx
{
  /** used as a temporary configuration key. */
  private static final String TEMPORARY_KEY =
      "y.view.PortConfigurationAdapter.TEMPORARY";
  /** the key to access a port in an ha. */
  private static final String PORT_KEY =
      "y.view.PortConfigurationAdapter.PORT";
  /** the base realizer the configured realizer is copied from. */
  private static final ha DEFAULT_REALIZER;
  /** the current configured realizer. */
  private final ha config;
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
    hasContainsTest = isInstanceIn(b.h.e8.class, stylesMap);
    hasIntersectionTest = isInstanceIn(b.h.iQ.class, stylesMap);
    hasPainter = isInstanceIn(b.h.lf.class, stylesMap);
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
   * Same as {@link ha#g(double, double)}.
   */
  public boolean a(e_ port, double x, double y)
  {
    if (hasContainsTest)
    {
      return realizerFor(port).g(x, y);
    }
    throw new IllegalStateException("No ContainsTest implementation");
  }

  /**
   * Same as {@link ha#e(java.awt.Graphics2D)}.
   */
  public void a(e_ port, Graphics2D gfx)
  {
    if (hasPainter)
    {
      ha render = realizerFor(port);
      // Overrides the highlight set from port.f() with a check that also depends on gfx.
      render.e(isHighlighted() && e_.a(port, gfx));
      render.e(gfx);
    }
    else
    {
      throw new IllegalStateException("No Painter implementation.");
    }
  }

  /**
   * Same as {@link ha#a(double, double, double, double, java.awt.geom.Point2D)}.
   */
  public boolean a(e_ port, double x1, double y1, double x2, double y2, Point2D iPt)
  {
    if (hasIntersectionTest)
    {
      return realizerFor(port).a(x1, y1, x2, y2, iPt);
    }
    throw new IllegalStateException("No IntersectionTest implementation.");
  }

  /**
   * Same as {@link ha#e_3()}.
   */
  public Color getFillColor()
  {
    // The color and model accessors act on the shared config, so changes reach every port rendered
    // afterwards.
    return this.config.e_3();
  }

  /**
   * Same as {@link ha#c(java.awt.Color)}.
   */
  public void setFillColor(Color color)
  {
    this.config.c(color);
  }

  /**
   * Same as {@link ha#c_5()}.
   */
  public Color getLineColor()
  {
    return this.config.c_5();
  }

  /**
   * Same as {@link ha#e(java.awt.Color)}.
   */
  public void setLineColor(Color color)
  {
    this.config.e(color);
  }

  /**
   * Same as {@link ha#j()}.
   */
  public Color getTextColor()
  {
    return this.config.j();
  }

  /**
   * Same as {@link ha#b(java.awt.Color)}.
   */
  public void setTextColor(Color color)
  {
    this.config.b(color);
  }

  /**
   * Same as {@link ha#s()}.
   */
  public aJ getModel()
  {
    return this.config.s();
  }

  /**
   * Same as {@link ha#a(aJ)}.
   */
  public void setModel(aJ model)
  {
    this.config.a(model);
  }

  /**
   * Creates the realizer that renders the given port.
   */
  protected ha createRealizerFor(ha delegate, e_ port)
  {
    // A new wrapper is made per call, with the port stored under PORT_KEY.
    hR render = new hR(delegate);
    render.a(PORT_KEY, port);
    render.e(e_.a(port));
    render.e(isHighlighted() && port.f());
    return render;
  }

  /**
   * pseudo-accessor for the delegate-realizer of the given port.
   */
  private ha realizerFor(e_ port)
  {
    return createRealizerFor(this.config, port);
  }

  /**
   * realizer provider.
   */
  private static ha createDefaultRealizer()
  {
    hR r = new hR();
    r.b(0.0, 0.0);
    r.c((Color) null);
    r.e((Color) null);
    r.b((Color) null);
    // remove all default elements.
    for (; r.m() > 0;)
    {
      r.d(r.e(0));
    }
    return r;
  }

  /**
   * realizer provider.
   */
  private static ha createConfig(Map stylesMap)
  {
    if (!isInstanceIn(iA.class, stylesMap))
    {
      // back-up value for not installed styles.
      stylesMap.put(b.h.iA.class, new eF());
    }
    // create a copy of the default realizer and configure it.
    ha configRealizer = new hR(DEFAULT_REALIZER);
    ee.a(configRealizer, TEMPORARY_KEY, stylesMap);
    return configRealizer;
  }

  private static boolean isInstanceIn(Class clazz, Map map)
  {
    // Returns false when the key is absent, because isInstance(null) is false.
    return clazz.isInstance(map.get(clazz));
  }
}
