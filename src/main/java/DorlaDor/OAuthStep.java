package DorlaDor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The OAuth procedures: GetOAuthAuthorizationURL builds the sign-in service's authorization URL
 * from its inputs; GetOAuthAccessToken (the verifier) and RefreshOAuthAccessToken (the refresh
 * token) ask its token endpoint for a token, and GetOAuthAccessToken its connections for the
 * tenant. The connection setting SignInURL gives the service.
 */
public class OAuthStep extends ApiOperation implements ApiStep, ResponseHandler
{
	@Override
	public void run(StepInput step) throws ApiException
	{
		prepare(step);
		String service = requiredSetting(step, "SignInURL");
		String name = output.getAttribute("operationName");
		if (name.equalsIgnoreCase("GetOAuthAuthorizationURL"))
		{
			output.setAttribute("URL", service + "/authorize?response_type=code" + param("redirect_uri", "CallbackUrl")
				+ param("scope", "Scope") + param("state", "State"));
			output.flush();
			return;
		}
		boolean refresh = name.equalsIgnoreCase("RefreshOAuthAccessToken");
		ApiRequest token = new ApiRequest();
		token.setMethod("post");
		token.setUrl(service + "/token");
		token.headers.put("Content-Type", "application/x-www-form-urlencoded");
		token.setBody(refresh ? "grant_type=refresh_token" + param("refresh_token", "OAuthRefreshToken")
			: "grant_type=authorization_code" + param("code", "Verifier") + param("redirect_uri", "CallbackUrl"));
		String answer = token.send().body;
		output.setAttribute("OAuthAccessToken", json(answer, "access_token"));
		output.setAttribute("OAuthRefreshToken", json(answer, "refresh_token"));
		output.setAttribute("ExpiresIn", json(answer, "expires_in"));
		if (!refresh)
		{
			ApiRequest tenants = new ApiRequest();
			tenants.setUrl(service + "/connections");
			tenants.headers.put("Authorization", "Bearer " + json(answer, "access_token"));
			execute(connection, inputs, this, tenants);
			return;
		}
		output.flush();
	}

	/** "&name=value" for a non-empty input, URL-encoded; else "". */
	private String param(String name, String input)
	{
		String value = inputs.get(input);
		return StringUtil.isEmpty(value) ? "" : "&" + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/** The first value of that name in a JSON text, or null. */
	private static String json(String text, String name)
	{
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\]\\s]+))").matcher(text);
		return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
	}

	/** The connections' answer: the first tenant is the TenantId. */
	@Override
	public void finish(ApiResponse answer) throws ApiException
	{
		output.setAttribute("TenantId", json(answer.body, "tenantId"));
		output.flush();
	}

	@Override
	public String describe()
	{
		return null;
	}
}
