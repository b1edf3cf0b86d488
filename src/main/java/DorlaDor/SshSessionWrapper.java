/*
 * Wraps one SshClient, configures it with fixed defaults at construction and relays every event
 * method to an optional listener. The wrapper passes itself to the client as the event sink, with
 * either the caller's object or itself as the second argument. Commands go through runCommand,
 * which turns the client's checked crypto errors into unchecked ones. Each event method forwards
 * its arguments unchanged and in order, or does nothing when no listener was given.
 */
package DorlaDor;

public class SshSessionWrapper implements SshEventSink {
    /**
     * Created once in the constructor; every command goes to this client.
     */
    private SshClient session = null;
    /**
     * Set only by the constructor and never replaced, so a null here silences every event for the
     * wrapper's whole lifetime.
     */
    private SshEventListener listener = null;

    public SshSessionWrapper() {
        this(null);
    }

    public SshSessionWrapper(SshEventListener listener) {
        this(listener, null);
    }

    /**
     * A null obj is replaced by this wrapper, so the client always receives a non-null second
     * argument.
     */
    public SshSessionWrapper(SshEventListener listener, Object obj) {
        this.listener = listener;
        try {
            this.session = new SshClient(this, obj == null ? this : obj);
            // Defaults are applied while the session is flagged as configuring
            this.session.configuring = true;
            // The setters run in this order. If one throws, the catch swallows the exception and
            // the defaults after it are never applied.
            this.session.setAutoDetect(false);
            this.session.setSshAuthModes("password,publickey");
            this.session.setTimeout(60);
            this.session.setSshHost("");
            // Port 22 is the standard SSH port.
            this.session.setSshPort(22);

            this.session.setSshUser("");
            this.session.setCompressionAlgorithms("none,zlib");
            // Cipher names are passed as one comma-separated string, like the auth and compression
            // lists above.
            this.session.setEncryptionAlgorithms("aes256-ctr,aes192-ctr,aes128-ctr,aes256-cbc,aes192-cbc,aes128-cbc,3des-ctr,3des-cbc,blowfish-cbc,arcfour256,arcfour128,arcfour,cast128-cbc,aes256-gcm@openssh.com,aes128-gcm@openssh.com,chacha20-poly1305@openssh.com");
        } catch (CryptoException e) {}
        // Cleared after the try, so the configuring flag is reset even when a setter threw.
        this.session.configuring = false;
    }

    /**
     * Returns whatever session.config gives for the command. A checked CryptoException is handed
     * to UncheckedCryptoException's constructor, so callers need not declare it.
     */
    public String runCommand(String command) {
        try {
            return this.session.config(command);
        } catch (CryptoException e) {
            throw new UncheckedCryptoException(e);
        }
    }

    /**
     * Arrays are passed by reference, so the listener sees the same instances it was given here,
     * and anything it writes into them is visible to the code that called this method.
     */
    @Override
    public void onKeyboardInteractive(String whereId, int databoxId, String text, int[] passwordRequest, String[] choices, String[] name, String[] labels) {
        if(this.listener != null) {
            this.listener.onKeyboardInteractive(whereId, databoxId, text, passwordRequest, choices, name, labels);
        }
    }

    /**
     * flags goes through as the same array, so the listener can read it or change it in place.
     */
    @Override
    public void onBooleanStates(String whereId, int databoxId, boolean[] flags) {
        if(this.listener != null) {
            this.listener.onBooleanStates(whereId, databoxId, flags);
        }
    }

    /**
     * All sixteen arguments are forwarded in declared order; nothing is checked or converted.
     */
    @Override
    public void onFileAttributes(String whereId, String paint, String path, int height, long depth, String ctxId, String name, int size, long flags, long atime, long mtime, int x, int y, String startDate, boolean advisory, int[] userLevel) {
        if(this.listener != null) {
            this.listener.onFileAttributes(whereId, paint, path, height, depth, ctxId, name, size, flags, atime, mtime, x, y, startDate, advisory, userLevel);
        }
    }

    @Override
    public void onFlagReport(String whereId, String paint, String path, boolean advisory, int[] userLevel) {
        if(this.listener != null) {
            this.listener.onFlagReport(whereId, paint, path, advisory, userLevel);
        }
    }

    /**
     * Same shape as onFlagReport but with digestMetric in the first slot. It goes to the
     * listener's matching method and is not merged with onFlagReport.
     */
    @Override
    public void onFlagReportAlt(String digestMetric, String paint, String path, boolean advisory, int[] userLevel) {
        if(this.listener != null) {
            this.listener.onFlagReportAlt(digestMetric, paint, path, advisory, userLevel);
        }
    }

    @Override
    public void onStringEntry(String whereId, int databoxId, String content) {
        if(this.listener != null) {
            this.listener.onStringEntry(whereId, databoxId, content);
        }
    }

    /**
     * Like onStringEntry but with digestMetric first, and kept as a separate listener call.
     */
    @Override
    public void onStringEntryAlt(String digestMetric, int databoxId, String digital) {
        if(this.listener != null) {
            this.listener.onStringEntryAlt(digestMetric, databoxId, digital);
        }
    }

    @Override
    public void onQuadEntry(String whereId, String digestMetric, String otherId, String digital, int[] securityCardNumber) {
        if(this.listener != null) {
            this.listener.onQuadEntry(whereId, digestMetric, otherId, digital, securityCardNumber);
        }
    }

    @Override
    public void onRemoteEntry(String whereId, String entry, String savedPassword, int rand, int value, int orthography, long complexity, String type, String name, int closeBrace, long flags, long atime, long mtime, int x, int y, String startDate, String[] workitem, boolean userId, int[] zones) {
        if(this.listener != null) {
            this.listener.onRemoteEntry(whereId, entry, savedPassword, rand, value, orthography, complexity, type, name, closeBrace, flags, atime, mtime, x, y, startDate, workitem, userId, zones);
        }
    }

    @Override
    public void onSizeEntry(String entry, String savedPassword, String type, long height, int rand, int[] zones) {
        if(this.listener != null) {
            this.listener.onSizeEntry(entry, savedPassword, type, height, rand, zones);
        }
    }

    /**
     * The argument order differs from onFlagReport, with paint before whereId, and is passed
     * through as is, so the listener must expect this order.
     */
    @Override
    public void onFlagReportC(String paint, String whereId, String type, boolean advisory, int[] userLevel) {
        if(this.listener != null) {
            this.listener.onFlagReportC(paint, whereId, type, advisory, userLevel);
        }
    }

    @Override
    public void onStatusEntry(String accountId, String entry, String paint, String data, int options, boolean advisory, int[] userLevel) {
        if(this.listener != null) {
            this.listener.onStatusEntry(accountId, entry, paint, data, options, advisory, userLevel);
        }
    }

    /**
     * databoxId is a String here, unlike the int in onStringEntry, and is passed through without
     * conversion.
     */
    @Override
    public void onLongEntry(String paint, String type, String databoxId, long content, boolean advisory, int[] userLevel) {
        if(this.listener != null) {
            this.listener.onLongEntry(paint, type, databoxId, content, advisory, userLevel);
        }
    }

    /**
     * Sixteen arguments, mostly arrays, are forwarded as the same references in the same order,
     * with no length checks across them.
     */
    @Override
    public void onDirectoryListing(String currentDirectory, String remoteUsername, String heapPointer,
                                   int lastInstruction, int[] operandType1, long[] operand1, String[] name, String[] alias, int[] addressingMode1,
                                   long[] operand2high, long[] operand2low, long[] avgCpiAccesses, int[] accessedLow, int[] accessedHigh,
                                   String[] modifiedDate, int[] modifiedAffinity) {
        if(this.listener != null) {
            this.listener.onDirectoryListing(currentDirectory, remoteUsername, heapPointer, lastInstruction, operandType1, operand1,
                    name, alias, addressingMode1, operand2high, operand2low, avgCpiAccesses, accessedLow, accessedHigh,
                    modifiedDate, modifiedAffinity);
        }
    }

    @Override
    public void onMessage(String whereId, int databoxId, String syntacticType, String currentMarket) {
        if(this.listener != null) {
            this.listener.onMessage(whereId, databoxId, syntacticType, currentMarket);
        }
    }

    @Override
    public void onNamesList(String digestMetric, String whereId, String keyBuff, int pid, String[] query, int[] neighbourhood) {
        if(this.listener != null) {
            this.listener.onNamesList(digestMetric, whereId, keyBuff, pid, query, neighbourhood);
        }
    }

    /**
     * Same fields as onFileAttributes without the leading whereId, forwarded to a separate
     * listener method.
     */
    @Override
    public void onFileEntryDetail(String paint, String path, String type, int height, long depth, String ctxId, String name, int size, long flags, long atime, long mtime, int x, int y, String startDate, boolean advisory, int[] userLevel) {
        if(this.listener != null) {
            this.listener.onFileEntryDetail(paint, path, type, height, depth, ctxId, name, size, flags, atime, mtime, x, y, startDate, advisory, userLevel);
        }
    }

    @Override
    public void onStringPair(String whereId, String currentDirectory) {
        if(this.listener != null) {
            this.listener.onStringPair(whereId, currentDirectory);
        }
    }

    /**
     * Both boolean arrays and both String arrays go through by reference, so anything the listener
     * writes into them reaches the caller.
     */
    @Override
    public void onAuthPrompt(String digestMetric, String creationDate, String externalPartyQuantity, String clientId, String name, boolean[] oligonucleotideType, boolean[] checked, String[] measurementUnit, String[] rand, String text) {
        if(this.listener != null) {
            this.listener.onAuthPrompt(digestMetric, creationDate, externalPartyQuantity, clientId, name, oligonucleotideType, checked,
                    measurementUnit, rand, text);
        }
    }
}
