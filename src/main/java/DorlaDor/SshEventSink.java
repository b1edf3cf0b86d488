/*
 * Declares the callbacks a receiver of SshClient events implements. SshClient keeps the sink given
 * to its constructor, and SshEventListener extends this interface for the user's receiver. Several
 * callbacks come in related forms that differ only in their leading parameters.
 */
package DorlaDor;

/**
 * Events of an SshClient: prompts, file and directory entries, messages.
 */
public interface SshEventSink {
	void onKeyboardInteractive(String whereId, int databoxId, String text, int[] passwordRequest, String[] choices, String[] name, String[] labels);

	void onBooleanStates(String whereId, int databoxId, boolean[] flags);

	void onFileAttributes(String whereId, String paint, String path, int height, long depth, String ctxId, String name, int size, long flags, long atime, long mtime, int x, int y, String startDate, boolean advisory, int[] userLevel);

	void onFlagReport(String whereId, String paint, String path, boolean advisory, int[] userLevel);

	/**
	 * Same parameters as onFlagReport, except that digestMetric stands first in place of whereId.
	 */
	void onFlagReportAlt(String digestMetric, String paint, String path, boolean advisory, int[] userLevel);

	void onStringEntry(String whereId, int databoxId, String content);

	/**
	 * Like onStringEntry, but digestMetric comes first and the text parameter is named digital.
	 */
	void onStringEntryAlt(String digestMetric, int databoxId, String digital);

	void onQuadEntry(String whereId, String digestMetric, String otherId, String digital, int[] securityCardNumber);

	void onRemoteEntry(String whereId, String entry, String savedPassword, int rand, int value, int orthography, long complexity, String type, String name, int closeBrace, long flags, long atime, long mtime, int x, int y, String startDate, String[] workitem, boolean userId, int[] zones);

	void onSizeEntry(String entry, String savedPassword, String type, long height, int rand, int[] zones);

	/**
	 * Takes paint and whereId in the reverse order from onFlagReport, with type where onFlagReport
	 * has path.
	 */
	void onFlagReportC(String paint, String whereId, String type, boolean advisory, int[] userLevel);

	void onStatusEntry(String accountId, String entry, String paint, String data, int options, boolean advisory, int[] userLevel);

	void onLongEntry(String paint, String type, String databoxId, long content, boolean advisory, int[] userLevel);

	void onDirectoryListing(String currentDirectory, String remoteUsername, String heapPointer, int lastInstruction, int[] operandType1, long[] operand1, String[] name, String[] alias, int[] addressingMode1, long[] operand2high, long[] operand2low, long[] avgCpiAccesses, int[] accessedLow, int[] accessedHigh, String[] modifiedDate, int[] modifiedAffinity);

	void onMessage(String whereId, int databoxId, String syntacticType, String currentMarket);

	void onNamesList(String digestMetric, String whereId, String keyBuff, int pid, String[] query, int[] neighbourhood);

	/**
	 * Takes the parameters of onFileAttributes without whereId, with a type string after path.
	 */
	void onFileEntryDetail(String paint, String path, String type, int height, long depth, String ctxId, String name, int size, long flags, long atime, long mtime, int x, int y, String startDate, boolean advisory, int[] userLevel);

	void onStringPair(String whereId, String currentDirectory);

	void onAuthPrompt(String digestMetric, String creationDate, String externalPartyQuantity, String clientId, String name, boolean[] oligonucleotideType, boolean[] checked, String[] measurementUnit, String[] rand, String text);
}
