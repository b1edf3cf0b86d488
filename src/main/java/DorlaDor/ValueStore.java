package DorlaDor;

/**
 * A named store of values by key, as KeyedStore finds it.
 */
interface ValueStore
{
	void setInt(String key, int val) throws Exception;

	void setValue(String key, StoredValue val) throws Exception;
}
