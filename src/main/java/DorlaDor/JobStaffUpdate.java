/*
 * Builds an XML body that adds or removes one staff member, manager or partner on a job and sends
 * it as a PUT to the assign endpoint. `run` calls `initialize` first so that `baseUrl`, `inputs`
 * and `connection` are ready. `execute` then receives this object as the response handler, so
 * `finish` runs on the reply and sets Success to true.
 */
package DorlaDor;

public class JobStaffUpdate extends ApiOperation implements ApiStep, ResponseHandler {

	@Override
	public void run(StepInput step) throws ApiException {
		initialize(step);

		ApiRequest api = new ApiRequest();
		api.setMethod("put");
		api.setUrl(baseUrl + "/job.api/assign");
		
		String input="<Job><ID>"+escapeXml(inputs.get("JobID"))+"</ID>";
		
		// Exactly one of Add and Remove is given per request.
		if(StringUtil.isEmpty(inputs.get("Add")) == StringUtil.isEmpty(inputs.get("Remove"))) {
			throw ApiErrors.create("500", "Please specify a Staff ID to remove or add.");
		}
		// An Operation other than the three names below adds no element, so the body carries only
		// the job ID; each match ignores case.
		String mode = inputs.get("Operation");
		if(mode.equalsIgnoreCase("ChangeStaff")) {
			if(!StringUtil.isEmpty(inputs.get("Add")))
				input += "<add uuid=\""+escapeXml(inputs.get("Add"))+"\"/>";
			else
				input += "<remove uuid=\""+escapeXml(inputs.get("Remove"))+"\"/>";
		}
		if(mode.equalsIgnoreCase("ChangeManager")) {
			if(!StringUtil.isEmpty(inputs.get("Add")))
				input += "<add-manager uuid=\""+escapeXml(inputs.get("Add"))+"\"/>";
			else
				input += "<remove-manager uuid=\""+escapeXml(inputs.get("Remove"))+"\"/>";
		}
		if(mode.equalsIgnoreCase("ChangePartner")) {
			if(!StringUtil.isEmpty(inputs.get("Add")))
				input += "<add-partner uuid=\""+escapeXml(inputs.get("Add"))+"\"/>";
			else
				input += "<remove-partner uuid=\""+escapeXml(inputs.get("Remove"))+"\"/>";
		}
		
		input += "</Job>";
		

		api.setBody(input);
		execute(connection, inputs, this, api);
		
	}

	// Escapes a value for XML text and attribute content; null stays null
	private static String escapeXml(String value) {
		if(value == null) return null;
		// The ampersand is replaced first so that the ampersands brought in by the later
		// replacements are not escaped again: "<" becomes "&lt;", not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public void finish(ApiResponse res) throws ApiException {
		
		output.setAttribute("Success","true");
		output.flush();

	}

	@Override
	public String describe() {
		return null;
	}

}
