package app.table;

class ScaledPoint implements b.b.bs
{
    private final b.b.bs source;
    private final ao owner;
    
    ScaledPoint(ao owner, b.b.bs delegate)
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
