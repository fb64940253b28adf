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
    
    /**
     * Dividing by 1.0 returns the delegate's values unchanged.
     */
    public double c()
    {
        return this.source.c() / 1.0;
    }
    
    public double b_4()
    {
        return this.source.b_4() / 1.0;
    }
}
