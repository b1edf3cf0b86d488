/*
 * Declares the event callbacks a StringCipher is constructed with. StringCipher passes the
 * listener on to CipherCore. The interface holds no state and sets no call order; each method only
 * names the values it carries.
 */
package DorlaDor;

/**
 * Output events of a StringCipher.
 */
public interface StringCipherListener {
	void writeEntry(String title, String message, int msgtype, String def);

	void writeRecord(String title, String message, String def);

	void flush();

	void addEntry(String title, String message, int msgtype, String def);

	void setStatus(int state, String status);

	void addField(String message, String title);

	void addRow(String message, String title, String messageType, String def);

	void addValue(String message, String title, String def);

	void addLine(String line, String title, String def);

	void addText(String message);

	void addPair(String name, String value, String len, String type);

	void addDetail(int recno, String name, int col, String value, String len, String type, String value2, int len2);
}
