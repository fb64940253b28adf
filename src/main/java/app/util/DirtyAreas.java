package app.util;

/** Areas of a view that need repainting. */
public interface DirtyAreas
{
}
