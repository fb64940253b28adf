package app.base;

/** Ordered collection of items. */
public interface Sequence
{
}
