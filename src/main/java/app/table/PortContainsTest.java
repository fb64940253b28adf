package app.table;

/**
 * Tells whether a point lies in a port.
 */
public interface PortContainsTest
{
   boolean a (e_ port, double x, double y);
}
