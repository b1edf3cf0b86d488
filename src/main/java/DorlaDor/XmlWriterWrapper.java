/*
 * Wraps an XML output engine behind a string transform call and relays the engine's progress
 * reports to an optional listener. The wrapper passes itself to the engine as the progress handler
 * and, when no factory is given, as the factory too.
 */
package DorlaDor;

// Returns the transformed contents of an XML string, using its own engine instance.

public class XmlWriterWrapper
  implements ProgressHandler
{
  private XmlOutEngine serializer = null;
  private ProgressListener listener = null;

  public XmlWriterWrapper()
  {
    this(null);
  }

  public XmlWriterWrapper(ProgressListener newListener)
  {
    this(newListener, null);
  }

  public XmlWriterWrapper(ProgressListener newListener, Object factory)
  {
    listener = newListener;

    // Reset all settings of the engine

    try
    {
      // Every connection and certificate setting is reset to empty or zero with rawMode on, and
      // rawMode is turned off once the reset is done.
      serializer = new XmlOutEngine(this, factory == null ? this : factory);
      serializer.rawMode = true;
      serializer.setValidate(false);
      serializer.setUser("");
      serializer.setPassword("");
      serializer.setUrl("");
      serializer.setProxyServer("");
      serializer.setProxyUser("");
      serializer.setProxyPassword("");
      serializer.setAuthorization("");
      serializer.setAuthScheme(0);
      serializer.setOther("");
      serializer.setTimeout(0);
      serializer.setCertificate(new byte[0]);
      serializer.setCertificatePassword("");
      serializer.setCertificateSubject("");
      serializer.setCertificateType(0);
    }
    catch(CryptoException e) {}

    serializer.rawMode = false;

  }

  public String transform(String content)
  {
    try
    {
      return serializer.transform(content);
    }
    catch(CryptoException e)
    {
      // A CryptoException from the engine is rethrown inside an unchecked WrappedException, so
      // callers need no throws clause.
      throw new WrappedException(e);
    }
  }

  @Override
  public void reportProgress(int value, String name)
  {
    if(this.listener != null) this.listener.onProgress(value, name);
  }
}
