package DorlaDor;

/**
 * One keyed value slot, as KeyedStore finds it.
 */
interface StoreEntry
{
	void setInt(int val) throws Exception;

	void setValue(StoredValue val);
}
