package app.table;

import java.util.ArrayList;

/**
 * The bends of an edge view, in path order from source to target.
 */
public class BendList extends ArrayList
{
}
