package app.base;

/** Group of nodes whose bounds a bounds calculation covers. */
public interface NodeGroup
{
}
