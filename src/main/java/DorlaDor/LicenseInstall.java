package DorlaDor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * coreInstallLicense (SYS_ACTIVATELICENSE, SYS_INSTALLTRIALLICENSE): asks the licence server
 * given by the connection setting LicenseServerURL to activate the ProductKey, or to grant a
 * trial to Name and Email, and stores the licence it answers at FileLocation. A refusal of the
 * server is the procedure's error.
 */
public class LicenseInstall extends ApiOperation implements ApiStep, ResponseHandler
{
	@Override
	public void run(StepInput step) throws ApiException
	{
		prepare(step);
		String server = requiredSetting(step, "LicenseServerURL");
		boolean activate = inputs.get("ProductKey") != null;
		XmlPathBuilder body = new XmlPathBuilder();
		for (String name : activate ? new String[] { "ProductKey" } : new String[] { "Name", "Email" })
			body.set("/License/" + name, inputs.get(name));
		ApiRequest api = new ApiRequest();
		api.setMethod("post");
		api.setUrl(server + (activate ? "/activate" : "/trial"));
		api.setBody(body.toString());
		execute(connection, inputs, this, api);
	}

	@Override
	public void finish(ApiResponse answer) throws ApiException
	{
		try
		{
			Files.write(Paths.get(inputs.get("FileLocation")), answer.body.getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw ApiErrors.create("500", "The license could not be stored at {0}: {1}", inputs.get("FileLocation"), e.getMessage());
		}
	}

	@Override
	public String describe()
	{
		return null;
	}
}
