package app.base;

/** Holder of stored items. */
public interface Store
{
}
