package app.table;

/**
 * Copies and stores the user data of an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface UserDataHandler
{
}
