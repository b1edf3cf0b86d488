package DorlaDor;

/**
 * Abstract holder of named value stores and keyed entries, where subclasses supply lookup and
 * storage. The four setters serialize on a private per-instance lock, look up their target, and
 * return silently when the name or key is not found.
 */
public abstract class KeyedStore
{
  /**
   * Guards only the four setters below; the abstract lookup and put methods take no lock here.
   */
  private final Object lock = new Object();

  public abstract void putStore(ValueStore item);

  public abstract String[] listStoreNames();

  public abstract ValueStore getStore(String name);

  public abstract String[] listKeys() throws Exception;

  public abstract void putEntry(StoreEntry item);

  public abstract StoreEntry getEntry(String key);

  public void setIntValue(String storeName, String key, int val) throws Exception
  {
    synchronized(this.lock)
    {
      ValueStore store = getStore(storeName);
      if(null == store) return;

      store.setInt(key, val);
    }
  }

  public void setValue(String storeName, String key, StoredValue val) throws Exception
  {
    synchronized(this.lock)
    {
      ValueStore store = getStore(storeName);
      if(null == store) return;

      store.setValue(key, val);
    }
  }

  public void setIntAt(String key, int val) throws Exception
  {
    synchronized(this.lock)
    {
      StoreEntry entry = getEntry(key);
      if(null == entry) return;

      entry.setInt(val);
    }
  }

  public void setValueAt(String key, StoredValue val)
  {
    synchronized(this.lock)
    {
      StoreEntry entry = getEntry(key);
      if(null == entry) return;

      entry.setValue(val);
    }
  }

}
