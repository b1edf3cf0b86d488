/*
 * Declares the callbacks an engine reports through; Engine.flush calls onValue for each entry,
 * passing key, type and text value, and then calls onNotify once with the engine name.
 */
package DorlaDor;

/**
 * Events of an ObjectStore engine.
 */
public interface EngineListener {
	void onValue(String fname, int num, String key);

	void onFlags(String fname, int num, boolean[] buffer);

	void onData(String fname, byte[] buffer, boolean encrypt);

	void onStatus(String fname, int num, String key);

	void onMessage(String fname, int num, String value);

	void onNotify(String fname);

	void onRecord(String fname, byte[] buffer, String manu, String model, String version, boolean[] flags);

	void onTable(String json, String nonce, String key, int[] counts, String[] names, String[] values, String[] messages);

	void onProperty(String fname, String value);
}
