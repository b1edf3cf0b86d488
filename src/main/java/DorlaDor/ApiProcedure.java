package DorlaDor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stored procedures that send one request to the API and differ only in method, path and
 * body: the row of the operation's name gives them. {Input} is the input's value; a part in
 * [...] is left out when its input is empty.
 */
public class ApiProcedure extends ApiOperation implements ApiStep, ResponseHandler
{
	/** Name, method, path and XML body (null: none) of each procedure. */
	static final String[][] TABLE = {
		{ "ApplyJobTemplate", "post", "/job.api/applytemplate",
			"<Job><ID>{JobID}</ID><TemplateUUID>{TemplateUUID}</TemplateUUID>[<TaskMode>{TaskMode}</TaskMode>]</Job>" },
		{ "ChangeJobStatus", "put", "/job.api/state", "<Job><ID>{JobID}</ID><State>{State}</State></Job>" },
		{ "ChangeTaskStatus", "put", "/job.api/task/{TaskUUID}/{State}", null },
		{ "CreateJobEstimate", "put", "/job.api/createestimate/{JobID}", null },
		{ "CreateJobQuote", "put", "/job.api/createquote/{JobID}", null },
		{ "DeleteAllCosts", "post", "/cost.api/deleteall", null },
		{ "ManageClientGroupMembers", "put", "/clientgroup.api/members",
			"<Group><UUID>{ClientGroupUUID}</UUID>[<add uuid=\"{Add}\"/>][<remove uuid=\"{Remove}\"/>]</Group>" },
		{ "ManageStaffLogin", "post", "/staff.api/{Status}", "<Staff><UUID>{StaffUUID}</UUID></Staff>" },
		{ "ManageTaskStaff", "put", "/job.api/task/{TaskUUID}/assign",
			"<Task><Job>{JobID}</Job>[<add uuid=\"{Add}\"/>][<remove uuid=\"{Remove}\"/>]</Task>" },
	};

	private static final Pattern OPTIONAL = Pattern.compile("\\[([^\\]]*)\\]");
	private static final Pattern INPUT = Pattern.compile("\\{(\\w+)\\}");

	private final String[] row;

	ApiProcedure(String[] row)
	{
		this.row = row;
	}

	@Override
	public void run(StepInput step) throws ApiException
	{
		initialize(step);
		ApiRequest api = new ApiRequest();
		api.setMethod(row[1]);
		api.setUrl(baseUrl + fill(row[2], true));
		if (row[3] != null)
		{
			Matcher m = OPTIONAL.matcher(row[3]);
			StringBuffer body = new StringBuffer();
			while (m.find())
			{
				Matcher in = INPUT.matcher(m.group(1));
				m.appendReplacement(body, in.find() && StringUtil.isEmpty(inputs.get(in.group(1))) ? "" : Matcher.quoteReplacement(m.group(1)));
			}
			m.appendTail(body);
			api.setBody(fill(body.toString(), false));
		}
		execute(connection, inputs, this, api);
	}

	/** The template with each {Input} replaced by its value, URL-encoded in a path, else XML-escaped. */
	private String fill(String template, boolean path)
	{
		Matcher m = INPUT.matcher(template);
		StringBuffer out = new StringBuffer();
		while (m.find())
		{
			String value = inputs.get(m.group(1)) == null ? "" : inputs.get(m.group(1));
			value = path ? URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20")
				: value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
			m.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		m.appendTail(out);
		return out.toString();
	}

	@Override
	public void finish(ApiResponse answer) throws ApiException
	{
		output.setAttribute("Success", "true");
		output.flush();
	}

	@Override
	public String describe()
	{
		return row[0];
	}
}
