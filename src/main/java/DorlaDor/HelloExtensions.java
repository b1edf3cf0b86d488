/*
 * Parses a hello message body and answers which protocol versions it offers. parse reads fields in
 * wire order through a ByteReader and advances the caller's one-element offset array by the bytes
 * consumed, so later parsing continues after the message. supportedVersions prefers the extension
 * of type 43 and otherwise derives the list from the version field.
 */
package DorlaDor;

import java.util.Vector;

class HelloExtensions {
   public int version = 0;
   public byte[] random = CryptoConfig.emptyBytes;
   public byte[] sessionId = CryptoConfig.emptyBytes;
   public int[] cipherSuites = new int[0];
   public byte[] compressionMethods = new byte[0];
   public Vector extensions = new Vector();

   public void parse(byte[] data, int[] offset) {
      ByteReader reader = new ByteReader(data, offset[0], data.length - offset[0]);
      this.version = reader.readUInt16();
      this.random = reader.readBytes(32);
      this.sessionId = reader.readBytes(reader.readUInt8());
      // The length prefix counts bytes and each suite takes two, so a prefix of 6 gives three
      // suites.
      this.cipherSuites = new int[reader.readUInt16() / 2];

      int count;
      for(int i = 0; i < this.cipherSuites.length; ++i) {
         this.cipherSuites[i] = reader.readUInt16();
      }

      this.compressionMethods = new byte[reader.readUInt8()];

      for(int i = 0; i < this.compressionMethods.length; ++i) {
         this.compressionMethods[i] = (byte)reader.readUInt8();
      }

      // The extension block is optional; with fewer than two bytes left the extension list stays
      // empty.
      if (reader.remaining() >= 2) {
         count = reader.readUInt16();

         // Each extension takes a 2-byte type, a 2-byte length and its data
         TlsExtension extension;
         for(; count > 0; count -= 2 + 2 + extension.data.length) {
            extension = new TlsExtension();
            extension.type = reader.readUInt16();
            extension.data = reader.readBytes(reader.readUInt16());
            this.extensions.add(extension);
         }
      }

      offset[0] += reader.consumed();
   }

   public static TlsExtension findExtension(Vector list, int type) {
      for(int i = 0; i < list.size(); ++i) {
         TlsExtension extension = (TlsExtension)list.get(i);
         if (extension.type == type) {
            return extension;
         }
      }

      return null;
   }

   public int[] supportedVersions() {
      TlsExtension extension = findExtension(this.extensions, 43);
      if (extension != null) {
         return extension.getVersions();
      } else if (this.version >= 771) {
         return new int[]{771, 770, 769, 768};
      } else if (this.version == 770) {
         return new int[]{770, 769, 768};
      } else if (this.version == 769) {
         return new int[]{769, 768};
      } else {
         return this.version == 768 ? new int[]{768} : new int[0];
      }
   }
}
