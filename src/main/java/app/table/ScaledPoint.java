/*
 * Wraps another point source and reports its coordinates divided by 1.0, which leaves the
 * delegate's values unchanged.
 */
package app.table;

class ScaledPoint implements PointSource
{
    private final PointSource source;
    private final Object owner;
    
    ScaledPoint(Object owner, PointSource delegate)
    {
        this.owner = owner;
        this.source = delegate;
    }
    
    public double getX()
    {
        return this.source.getX() / 1.0;
    }
    
    public double getY()
    {
        return this.source.getY() / 1.0;
    }
}
