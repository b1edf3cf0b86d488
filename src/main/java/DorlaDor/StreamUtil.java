package DorlaDor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads streams and files whole.
 */
public class StreamUtil
{
	/**
	 * The text of the stream, read to its end, in the charset (UTF-8 when null).
	 */
	public static String readStream(InputStream in, String charset) throws ApiException
	{
		try
		{
			return new String(in.readAllBytes(), charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
		}
		catch (IOException e)
		{
			throw ApiErrors.create("500", "Failed to read the stream: {0}", e.getMessage());
		}
	}

	/**
	 * The bytes of the file at path, as given.
	 * @param context the step that asks (not needed to read the file)
	 * @param mode 2, binary: the bytes as they are, the only mode the driver uses
	 */
	public static byte[] readFile(Object context, String path, int mode) throws ApiException
	{
		try
		{
			return Files.readAllBytes(Paths.get(path));
		}
		catch (IOException e)
		{
			throw ApiErrors.create("500", "Failed to read the file {0}: {1}", path, e.getMessage());
		}
	}
}
