package app.table;

/**
 * Bend handler of the default edge configuration.
 */
public class DefaultBendHandler implements BendHandler
{
}
