package app.table;

final class NodeCenterProvider implements PointSource
{
  private final Drawable realizer;

  /**
   * The bounds are read on every call, so the point follows the realizer.
   */
  NodeCenterProvider(Drawable realizer)
  {
    this.realizer = realizer;
  }

  public double getX()
  {
    // return the center of the drawable's bounds.
    return this.realizer.getBounds().getCenterX();
  }

  public double getY()
  {
    // return the center of the drawable's bounds.
    return this.realizer.getBounds().getCenterY();
  }
}
