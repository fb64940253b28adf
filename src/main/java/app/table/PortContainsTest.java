package app.table;

/**
 * Tells whether a point lies in a port.
 */
public interface PortContainsTest
{
   boolean contains (NodePort port, double x, double y);
}
