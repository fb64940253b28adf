package app.util;

/** Policy for the items of a dirty area, passed on to the selection handlers. */
public interface ItemPolicy
{
}
