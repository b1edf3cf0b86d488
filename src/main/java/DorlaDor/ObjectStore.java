/*
 * Wraps an `Engine`, setting its defaults at construction and exposing getters and setters that
 * forward to it. Setters rethrow the checked `CryptoException` as `WrappedException`, so callers
 * need no throws clause. The store registers itself as the engine's listener and hands each event
 * to the optional `StoreListener`; events are dropped when none is set. Entry accessors look up
 * the engine's entries map by key.
 */
package DorlaDor;

/**
 * Wraps an engine instance and forwards its events to an optional listener.
 */
public class ObjectStore implements EngineListener {
	private Engine engine=null;
	private StoreListener	listener = null;
	
	/**
	 * Both shorter constructors chain to the three-argument one with null for the missing
	 * arguments.
	 */
	public ObjectStore() {
		this(null);
	}
	
	
	public ObjectStore(StoreListener l) {
		this(l,null);
	}
	
	public ObjectStore(StoreListener l,Object owner) {
		listener = l;
		
		try {
			// A null owner makes the store itself the owner passed to the engine.
			engine = new Engine(this, owner == null ? this : owner);
			// `configuring` is true only while the defaults below are applied and is cleared once
			// the try block ends.
			engine.configuring = true;
			engine.setEnabled(false);
			engine.setPayload(new byte[0]);

			engine.setOffset(0);
			engine.setBufferSize(2048);
			engine.setCheckEnabled(false);
			engine.setLimit(0);
			engine.setStrict(false);

			engine.setAutoReset(true);

			engine.setTrackLevel(0);

			engine.setAutoCommit(false);

			engine.setLevel(0);
			engine.setMode(3);
		}catch(CryptoException e) {}
		engine.configuring = false;
		
	}
	
    public Object[] getKeys() {
        // Returns the keys as a new array, so later changes to the entries map do not show in it.
        return engine.getEntries().keySet().toArray();
    }
    public boolean hasKey(String k) {
    	return engine.getEntries().containsKey(k);
    }
    public int getInt(Object key) {
    	// Each entry accessor casts the map value to `EntryValue`, so entries must hold that type
    	// for the given key.
    	return ((EntryValue)engine.getEntries().get(key)).getInt();
    }
    
    public boolean isSet(Object key) {
        return ((EntryValue)engine.getEntries().get(key)).isSet();
    }

    public void setBytes(Object key,byte[] data,int start,int length) {
    	try {
			((EntryValue)engine.getEntries().get(key)).setBytes(KeyDerivation.slice(data, start, length));
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
    }
    
    public boolean isFlagged(Object key) {
        return ((EntryValue)engine.getEntries().get(key)).isFlagged();
    }

    public String getString(Object key) {
    	return ((EntryValue)engine.getEntries().get(key)).getString();
    }
    
    public int getCount(Object key) {
    	return (((EntryValue)engine.getEntries().get(key)).getCount());
    }
    
    public int getSize() {
    	return engine.getSize();
    	
    }
    
    public void setBufferSize(int size) {
    	try {
			engine.setBufferSize(size);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
    }
    
    public void setCheckEnabled(boolean flag) {
    	try {
			engine.setCheckEnabled(flag);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
    	
    }
    
    public void setStrict(boolean flag) {
    	try {
			engine.setStrict(flag);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
    	
    }
    
    public boolean isReady() {
    	return engine.isReady();
    }
    
    public void setTracked(boolean flag) {
    	try {
			engine.setTracked(flag);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
    }
    
  	public String getName() {
  		return engine.getName();
  	  }
  	  public void setName(String name) {
  	  	try {
			engine.setName(name);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
  	  }
  	  
  	  public int getIndex() {
  	  	return engine.getIndex();
  	  }

     
     public void setTrackLevel(int level) {
     	try {
			engine.setTrackLevel(level);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
     }
     
     public void setAutoCommit(boolean auto) {
     	try {
			engine.setAutoCommit(auto);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
     }

     public void addEntry(int type,String key,String value,String premark) {
         try {
				engine.addEntry(new EntryData(type,key,value,premark));
			} catch (CryptoException e) {
				throw new WrappedException(e);
			}
     }
     
     public void addBinaryEntry(int type,byte[] key,String value,String premark) {
    	 try {
			// The key array is cloned, so a caller who changes it later does not alter the stored
			// entry; a null key passes through as null.
			engine.addEntry(new EntryData(type,key == null ? null : key.clone(),value,premark));
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
     }
     
     public void setMode(int mode) {
     	try {
			engine.setMode(mode);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
     }
     
     public String getTag(String which)  {
     	try {
			return engine.getTag(which);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
     }
     
     public void setModeName(String name) {
     	try {
			engine.setModeName(name);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
     }
     
     public void clear() {
     	try {
			engine.clear();
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
     }
     
     public void setString(String key,String value) {
     	try {
			engine.setString(key, value);
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
     }
     
     public void flush() {
     	try {
			engine.flush();
		} catch (CryptoException e) {
			throw new WrappedException(e);
		}
     }
	/**
	 * Each engine event below goes to the listener with its arguments unchanged, and is ignored
	 * when no listener was given.
	 */
	@Override
	public void onValue(String fname,int num,String key) {
		if(listener != null) listener.onValue(fname, num, key);
	}
	@Override
	public void onFlags(String fname,int num,boolean[] buffer) {
		if(listener != null) listener.onFlags(fname, num, buffer);
	}
	@Override
	public void onData(String fname, byte[] buffer,boolean encrypt) {
		if(listener != null) listener.onData(fname, buffer,encrypt);
	}
	@Override
	public void onStatus(String fname, int num,String key) {
		if(listener != null) listener.onStatus(fname, num,key);
		
	}
	@Override
	public void onMessage(String fname,int num,String value) {
		if(listener != null) listener.onMessage(fname, num,value);
	}
	@Override
	public void onNotify(String fname) {
		if(listener != null) listener.onNotify(fname);
	}
	@Override
	public void onRecord(String fname, byte[] buffer, String manu, String model,
			String version, boolean[] flags) {
		if(listener != null) listener.onRecord(fname, buffer, manu, model,version,flags);
		
	}
	@Override
	public void onTable(String json, String nonce, String key, int[] counts,
			String[] names, String[] values, String[] messages) {
		if(listener != null) listener.onTable(json, nonce, key, counts, names, values, messages);
	}
	@Override
	public void onProperty(String fname, String value) {
		if(listener != null) listener.onProperty(fname, value);
	}
}
