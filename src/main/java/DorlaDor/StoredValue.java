package DorlaDor;

/**
 * A value kept in a ValueStore or StoreEntry.
 */
interface StoredValue
{
}
