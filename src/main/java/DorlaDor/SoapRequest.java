/*
 * Turns a method name, namespace and parameter list into a SOAP envelope, sends it through the
 * HTTP base class and reads the reply back into the same parameter list. runStage lets one
 * operation run at a time by guarding state with stateLock. Stage 1 builds, sends and, when
 * parseResponse is set, parses. Stage 3 only builds, stage 4 only sends and stage 5 only parses.
 * Stage 2 clears post data, document and parameters, then hands operation 4 to the base.
 * buildEnvelope fills post data from the fields, and parseParams refills paramList from the parsed
 * response; events go to an optional listener.
 */
package DorlaDor;

import java.util.Vector;

/**
 * Builds a SOAP envelope for a method call, sends it over HTTP and reads the
 * parameters of the method element in the response.
 */
public class SoapRequest extends HttpRequest {
	
	/**
	 * Nonzero while runStage is inside an operation; a second call in that window fails with code
	 * 168 instead of running alongside it.
	 */
	private int state = 0; //Running operation, 0 when idle
	private int escapeMode = 1; //1 escapes parameter attributes and writes values as they are, 0 escapes values
	private String encodingStyleUri = "http://schemas.xmlsoap.org/soap/encoding/"; 
	private String headerXml = ""; //Content of the SOAP header
	private String methodName = "";
	private String methodNamespace = "";
	private String soapActionValue = "";
	private int soapVersion = 0;
	/**
	 * Holds SoapParam entries or null placeholders left by setSize in setParamCount; buildEnvelope
	 * skips the null slots.
	 */
	private Vector paramList = new Vector(); //Params of the method element
	private String methodPrefix = "m"; //Default prefix
	private String encodingStylePrefix = "encodingStyle"; //Name of the encoding style attribute
	private String methodAttributes = ""; //Attributes for method
	private XmlDocument document = null; //Parser for the response
	private HttpEventListener listener = null; //Event Listener container instance
	protected boolean parseResponse = true; //Controls if response should be parsed after http request

	
	//Event and response receiver
	public SoapRequest(Object listener_, Object encoding) {
		
		super(listener_, encoding);
		
		// Only a listener of this interface receives the forwarded events; any other object goes
		// only to the base constructor, and listener stays null.
		if (listener_ instanceof HttpEventListener)
		{
			this.listener = (HttpEventListener) listener_;
		}

		setTimeout(0L);

		this.document = new XmlDocument(null, encoding);
		
		//apply parser settings
		try {
			
			this.document.setPreserveWhitespace(true);
			this.document.setCacheContent(true);
			
			this.setParamCount(0);
			
		} catch (CryptoException ex) {
		}

		setKeepAlive(true);
	}

	/**
     * Releases the XML document, then the connection.
     */
	@Override
	public void dispose(boolean force) {
		if (this.document != null) {
			this.document.close();
		}
		super.dispose(force);
	}

	public String getRequestXml() {
		
		return KeyDerivation.bytesToString(getRequestData());
		
	}

    /**
     * Reads or sets a configuration option.
     * <p>
     * The parser options IgnoreBadAttributePrefixes, IgnoreBadElementPrefixes, CacheContent
     * and PreserveWhitespace are passed to the XML document. MethodNamespacePrefix,
     * EncodingStyleNamespacePrefix, MethodAttributes and ParseResponse can be read and set,
     * XSubTree and RequestPacket can only be read. Other options go to the HTTP base.
     * @param option Specifies data to be set or read.
     */
	@Override
	protected String getConfigValue(ConfigOption option) throws CryptoException{
		
		if (option.is("IgnoreBadAttributePrefixes") || option.is("IgnoreBadElementPrefixes") || option.is("CacheContent") || option.is("PreserveWhitespace")) {
			
			return this.document.getConfigValue(option);
			
		} else if (option.is("MethodNamespacePrefix")) {
			
			// A query returns the current prefix; a set stores the value and falls through to
			// return an empty string, so setting ns1 returns "" and a later query returns ns1.
			if (option.isQuery()) {
				return this.methodPrefix;
			}
			
			this.methodPrefix = option.getValue();
			
		} else if (option.is("EncodingStyleNamespacePrefix")) {
			
			if (option.isQuery()) {
				return this.encodingStylePrefix;
			}
			
			this.encodingStylePrefix = option.getValue();
			
		} else if (option.is("XSubTree") && option.isQuery()) {
			
			return this.getDocumentXml();
			
		} else if (option.is("RequestPacket") && option.isQuery()) {
			
			return this.getRequestXml();
			
		} else if (option.is("MethodAttributes")) {
			
			if (option.isQuery()) {
				return this.methodAttributes;
			}
			
			this.methodAttributes = option.getValue();
			
		} else if (option.is("ParseResponse")) {
			
			if (option.isQuery()) {
				return "" + this.parseResponse;
			}
			
			this.parseResponse = option.getBoolean();
			
		} else {
			
			// Also reached when a caller tries to set XSubTree or RequestPacket, because those
			// branches match queries only.
			return super.getConfigValue(option);
		}
		
		return "";
	}


	@Override
	public void fetchSync() throws CryptoException {
		// Stage 0 starts no operation and takes no lock; runStage only lets the base class process
		// pending events.
		this.runOperation(0);
	}

	@Override
	public void sendAsync() throws CryptoException {
		this.runOperation(2);
	}

	public void setSoapAction(String value) throws CryptoException {
		this.soapActionValue = value;
		
		// setMethodName and setMethodNamespace overwrite this value, so a custom action has to be
		// set after them.
		if (this.soapActionValue == null) {
			this.soapActionValue = "";
		}
		
	}

	public void setMethodName(String value) throws CryptoException {
		
		this.methodName = value;

		if (this.methodName == null) {
			this.methodName = "";
		}

		// Whenever either part is non-empty, the action is rebuilt as namespace#name, so namespace
		// urn:calc with name Add gives urn:calc#Add.
		if ((this.methodNamespace.length() > 0) || (this.methodName.length() > 0)) {
			this.soapActionValue = this.methodNamespace + "#" + this.methodName;
		}
		
	}

	public void setMethodNamespace(String value) throws CryptoException {
		
		this.methodNamespace = value;

		if (this.methodNamespace == null) {
			this.methodNamespace = "";
		}

		if ((this.methodNamespace.length() > 0) || (this.methodName.length() > 0)) {
			this.soapActionValue = this.methodNamespace + "#" + this.methodName;
		}
		
	}

	public int getSoapVersion() {
		return this.soapVersion;
	}

	public String getDocumentXml() {
		return this.document.getXml();
	}

	public Vector getNamespaces() {
		return this.document.getNamespaces();
	}

	// insert placeholder elements
	private void setParamCount(int count) throws CryptoException {
		
		// Zero empties the list, and a larger count pads it with null entries.
		if (count < 0) {
			throw new CryptoException(202, "SOAPParamCount must be greater than or equal to 0.");
		}
		
		this.paramList.setSize(count);
	}

	public void setEncodingStyle(String value) throws CryptoException {
		
		this.encodingStyleUri = value;

		if (this.encodingStyleUri == null) {
			this.encodingStyleUri = "";
		}
		
	}

	public String getRequestBody() {
		byte[] stream = getResponseData();

		// With no response bytes the request bytes are decoded instead, so loadResponse then
		// parses the outgoing data.
		if (stream.length == 0) {
			stream = this.getRequestData();
		}

		return KeyDerivation.bytesToString(stream);
	}

	public void setXPath(String path) throws CryptoException {
		this.document.setXPath(path);
	}

	public String getEnvelopeNamespace() {
		switch (this.getSoapVersion()) {
		case 1:
			return "http://www.w3.org/2003/05/soap-envelope";
		default:
			return "http://schemas.xmlsoap.org/soap/envelope/";
		}
	}

	public String getContentType() {
		switch (this.getSoapVersion()) {
		case 1:
			// Version 1 carries the action inside the content type, while version 0 sends it as a
			// separate SOAPAction header from appendHeaders.
			return "application/soap+xml; action=\"" + this.soapActionValue + "\";charset=UTF-8";
		case 0:
		default:
			return "text/xml;charset=UTF-8";
		}
	}

	@Override
	public void runOperation(int value) throws CryptoException {
		this.runStage(value);
	}

	private static String escapeXml(String text, boolean escapeQuotes) {
		// Ampersand and angle brackets are always replaced, and double quotes only when
		// escapeQuotes is true, so a<b & "c" with false becomes a&lt;b &amp; "c"; apostrophes and
		// other characters are copied unchanged.
		StringBuffer unicode = new StringBuffer();
		
		for (int i = 0; i < text.length(); i++) {
			
			char ch = text.charAt(i);
			
			switch (ch) {
			case '"': {
				if (escapeQuotes) {
					unicode.append("&quot;");
				} else {
					unicode.append(ch);
				}
				
				break;
			}
			case '&':
				unicode.append("&amp;");
				break;
			case '<':
				unicode.append("&lt;");
				break;
			case '>':
				unicode.append("&gt;");
				break;
			default:
				unicode.append(ch);
			}
		}
		return unicode.toString();
	}

	private void runStage(int stage) throws CryptoException {
		
		if (stage == 0) {
			processEvents();
		} else {
			
			// The busy check and the state change happen under one lock, so two threads cannot
			// both see state 0 and start an operation.
			synchronized (stateLock) {
				if (this.state == 0) {
					this.beginOperation();
					this.state = stage;
				} else {
					throw new CryptoException(168, "Busy performing current operation.");
				}
			}
			try {
				try {
					switch (stage) {
					case 1: //Build header and body...
						
						//Build envelop
						this.buildEnvelope();

						try {
							super.runOperation(2); //the operation
						} catch (CryptoException ex) {

							//Parse an XML error response before rethrowing
							if (((ex.getCode() == 151) || (ex.getCode() == 163)) && (this.getResponseContentType().indexOf("xml") >= 0)) {
								// If this body holds a SOAP Fault, parseParams throws code 173,
								// and that exception propagates in place of the original one.
								setPostData(this.getResponseData());
								this.parseParams();
							}
							
							throw ex;
						}
						
						//Parse response
						if (this.parseResponse) {
							this.parseParams();
						}

						break;
					case 2:
						
						setPostData(emptyData);
						document.reset();
						
						//Set params
						this.setParamCount(0);
						super.runOperation(4);
						break;
					case 3:
						this.buildEnvelope();
						break;
					case 4:
						
						try {
							super.runOperation(2); //the operation
						} catch (CryptoException ex) {
							
							//Parse an XML error response before rethrowing
							if (((ex.getCode() == 151) || (ex.getCode() == 163)) && (this.getResponseContentType().indexOf("xml") >= 0)) {
								setPostData(this.getResponseData());
								this.parseParams();
							}
							
							throw ex;
						}

						setPostData(emptyData);
						break;
					case 5:
						this.parseParams();
					}

				} catch (CryptoException ex) {
					// Errors from every stage are recorded through reportError rather than thrown
					// here; the finally block then raises them.
					setPostData(emptyData);
					reportError(ex);
				}
				
			} finally {
				synchronized (stateLock) {
					// State returns to 0 before the error is raised, so the object is idle again
					// when the caller catches it; code 201 also interrupts the base first.
					this.state = 0;
					if (this.lastError != null) {
						if (this.lastError.getCode() == 201) {
							this.interrupt();
						}
						
						this.raiseError();
					}
				}
			}

		}
	}

	/*
	 * SOAPAction header, sent for SOAP 1.1 requests.
	 */
	@Override
	protected void appendHeaders(StringBuffer headers) {
		
		//If it is a standard SOAP Client then append these lines of HTTP
		if (this.getSoapVersion() == 0) {
			// Written without quotes around the value and ended with CRLF; for version 1 no header
			// is added.
			headers.append("SOAPAction: " + this.soapActionValue + "\r\n");
		}
		
	}

	// Finds the prefix declared for the envelope namespace, SOAP-ENV if there is none
	private String getEnvelopePrefix() {
		String envelopeNs = this.getEnvelopeNamespace();
		
		// Prefixes come from the namespaces of the parsed document, so a response that declares
		// the envelope under another prefix changes the prefix of the next envelope built.
		for (int i = 0; i < this.getNamespaces().size(); i++) {
			XmlNamespace attr = (XmlNamespace) this.getNamespaces().get(i);
			if (envelopeNs.equalsIgnoreCase(attr.getUri())) {
				return attr.getPrefix();
			}
		}
		
		return "SOAP-ENV";
	}

	protected void buildEnvelope() throws CryptoException {
		if (this.methodName.length() == 0) {
			throw new CryptoException(171, "No method name. Please specify a valid MethodName.");
		}
		
		if (this.methodNamespace.length() == 0) {
			throw new CryptoException(172, "No method URI. Please specify a valid MethodURI.");
		}
		
		// A content type already set by the caller is kept; only an empty one is filled from
		// getContentType.
		if (KeyDerivation.isEmpty(this.getContentTypeHeader())) {
			this.setContentTypeHeader(this.getContentType());
		}

		String prefix = this.getEnvelopePrefix();
		String envelopeNs = this.getEnvelopeNamespace();
		ByteStringBuilder stream = new ByteStringBuilder();
		stream.setEncoding("UTF8");
		stream.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		stream.append("<" + prefix + ":Envelope xmlns:" + prefix + "=\"" + envelopeNs + "\"");

		if (this.encodingStyleUri.length() > 0) {
			stream.append(" " + prefix + ":" + this.encodingStylePrefix + "=\"" + this.encodingStyleUri + "\"");
		}

		// The envelope namespace is skipped because it is already declared on the Envelope element
		// just written.
		for (int index = 0; index < this.document.getNamespaceCount(); index++) {
			
			XmlNamespace ns = this.document.getNamespace(index);
			
			if (!ns.matchesUri(envelopeNs)) {
				stream.append(" xmlns:" + ns.getPrefix() + "=\"" + ns.getUri() + "\"");
			}
		}

		stream.append(">");

		if (this.headerXml.length() > 0) {
			stream.append("<" + prefix + ":Header>" + this.headerXml + "</" + prefix + ":Header>");
		}

		stream.append("<" + prefix + ":Body>" + "<");

		// With prefix m, name Add and namespace urn:calc, the body opens as <m:Add
		// xmlns:m="urn:calc">; with an empty prefix the namespace becomes the default xmlns.
		if (this.methodPrefix.length() > 0) {
			stream.append(this.methodPrefix + ":");
		}

		stream.append(this.methodName);

		if (this.methodNamespace.length() > 0) {
			
			stream.append(" xmlns");
			
			if (this.methodPrefix.length() > 0) {
				stream.append(":" + this.methodPrefix);
			}

			stream.append("=\"" + this.methodNamespace + "\"");
		}

		if ((this.methodAttributes != null) && (this.methodAttributes.length() > 0)) {
			
			// A space is added only when the caller's text lacks one, so "a=1" and " a=1" give the
			// same markup.
			if (!this.methodAttributes.startsWith(" ")) {
				stream.append(" ");
			}
			
			stream.append(this.methodAttributes);
		}

		stream.append(">");

		for (int count = 0; count < this.paramList.size(); count++) {
			
			SoapParam par = (SoapParam) this.paramList.elementAt(count);
			
			if (par != null) {
				
				String name = par.getName();
				
				if (name == null) {
					name = "";
				}

				String argu = par.getAttributes();
				
				if (argu == null) {
					argu = "";
				} else if (argu.length() > 0) {
					
					// In mode 1, attributes are escaped, keeping the quotes that delimit their
					// values, and values are written raw. Mode 0 escapes values without quotes.
					if (this.escapeMode == 1) {
						argu = escapeXml(argu, false);
					}
					
					argu = " " + argu;
				}

				stream.append("<" + name + argu + ">");

				int length = par.getLength();

				if (length == 0) {
					stream.append("");
				} else if (this.escapeMode == 0) {
					stream.append(escapeXml(par.getValue(), false));
				} else {
					
					int offset = 0;
					
					while (length > 0) {
						
						// Values are copied in pieces of at most 65536 characters, so a length of
						// 150000 is read as 65536, 65536 and 18928.
						int chunk = length > (64 * 1024) ? (64 * 1024) : length;

						stream.append(par.getValuePart(offset, chunk));

						length -= chunk;
						offset += chunk;
					}
				}

				stream.append("</" + name + ">");
			}
		}

		if (this.methodPrefix.length() > 0) {
			stream.append("</" + this.methodPrefix + ":");
		} else {
			stream.append("</");
		}

		stream.append(this.methodName + ">" + "</" + prefix + ":Body>");

		stream.append("</" + prefix + ":Envelope>");

		this.setPostData(stream.toByteArray());
	}

	protected void loadResponse() throws CryptoException {
		this.document.parse(this.getRequestBody(), false);
	}

	protected void parseParams() throws CryptoException {
		
		StringBuffer buf = null;

		XmlAttribute attribute = null;

		int count = 0;
		int i = 0;

		boolean first = false;
		this.loadResponse();

		// Parsing stops at a Fault: the XPath is left on the Fault element so its details can be
		// read, and code 173 is thrown before the old parameters are cleared.
		if (this.document.hasPath("/Envelope/Body/Fault")) {
			
			this.document.setXPath("/Envelope/Body/Fault");
			throw new CryptoException(173, "SOAP Fault. See the FaultCode or FaultString property for details.");
		}

		this.setParamCount(0);

		//No method element in the body
		if (!this.document.selectPath("/Envelope/Body/[1]")) {
			// An empty Body leaves the parameter list empty after the clear above.
			return;
		}

		// Counts the children of the element just selected, which is the first child of Body,
		// giving the number of parameters to read.
		count = this.document.getChildren().size();

		for (i = 1; i <= count; i++) {
			
			//If not found then Exit...
			if (!this.document.selectPath("/Envelope/Body/[1]/[" + i + "]")) {
				break;
			}

			first = true;
			buf = new StringBuffer();
			
			for (int m = 0; m < this.document.attributes.size(); m++) {
				
				attribute = (XmlAttribute) this.document.attributes.elementAt(m);

				if (!first) {
					buf.append(' ');
				}

				// Attributes are joined as name="value" pairs separated by single spaces, for
				// example a="1" b="2".
				buf.append(attribute.getName()).append("=\"").append(attribute.getValue()).append("\"");
				first = false;
			}

			this.paramList.add(new SoapParam(this.document.getElementName(), this.document.getElementText(), buf.toString()));
		}
	}


	// proxy listeners
	@Override
	public void fireConnected(int code, String description) {
		if (this.listener != null) {
			this.listener.connected(code, description);
		}
	}

	@Override
	public void fireStatus(String version, int code, String description, String extra) {
		if (this.listener != null) {
			this.listener.status(version, code, description);
		}
	}

	@Override
	public void fireRedirect(String location, boolean[] accept) {
		if (this.listener != null) {
			this.listener.redirect(location, accept);
		}
	}

	@Override
	public void fireDisconnected(int code, String description) {
		super.fireDisconnected(code, description);
		if (this.listener != null) {
			this.listener.disconnected(code, description);
		}
	}

	@Override
	public void fireHeader(String field, String value) {
		if (this.listener != null) {
			this.listener.header(field, value);
		}
	}

	@Override
	public void fireSetCookie(String name, String value, String expires, String domain, String path, boolean secure) {
		if (this.listener != null) {
			this.listener.setCookie(name, value, expires, domain, path, secure);
		}
	}

	@Override
	public void fireStartTransfer(int direction) {
		// Only transfers in direction 1 reach the listener; events for any other direction are
		// dropped here.
		if ((direction == 1) && (this.listener != null)) {
			this.listener.startTransfer(direction);
		}
	}

	@Override
	public void fireTransfer(int direction, long bytes, byte[] data) {
		if ((direction == 1) && (this.listener != null)) {
			// The data argument is not forwarded; the listener gets bytes read from the transfer
			// buffer for this direction instead.
			this.listener.transfer(direction, bytes, this.transferBuffers[direction].read(bytes));
		}
	}

	@Override
	public void fireEndTransfer(int direction) {
		if ((direction == 1) && (this.listener != null)) {
			this.listener.endTransfer(direction);
		}
	}

	@Override
	public void fireError(int code, String description) {
		if (this.listener != null) {
			this.listener.error(code, description);
		}
	}

	@Override
	public void fireLog(int level, String message, String type) {
		if (this.listener != null) {
			this.listener.log(level, message, type);
		}
	}
}
