package DorlaDor;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Uploads a document to a job.
 */
public class DocumentUploadStep extends ApiOperation implements ApiStep, ResponseHandler {

    /**
     * The body's fields of the current call to run, which empties it first.
     */
    private Hashtable<String, QueryFilter> queryParams = new Hashtable<String, QueryFilter>();

    /** The path the document goes to, and the input and element that name its owner (a job, or a client). */
    private final String path, ownerInput, ownerPath;

    public DocumentUploadStep() {
        this("/job.api/document", "JobID", "/Document/Job");
    }

    public DocumentUploadStep(String path, String ownerInput, String ownerPath) {
        this.path = path;
        this.ownerInput = ownerInput;
        this.ownerPath = ownerPath;
    }

    /**
     * Execute the step.
     */
    @Override
    public void run(StepInput step)
        throws ApiException
    {
        // This is called first because the steps below read inputs, output and baseUrl.
        initialize(step);
        queryParams.clear();

        ApiRequest options = new ApiRequest();
        // The same options object is stored, so the settings applied below are visible through
        // "OpSettings".
        output.setObject("OpSettings", options);

        options.setMethod("post");
        options.setUrl(baseUrl + path);
        InputStream inputStream = (InputStream)step.getObject("stream:Content");


        // Only inputs with a non-empty value become part of the request body.
        addFilter(ownerInput, ownerPath);
        addFilter("Title", "/Document/Title");
        addFilter("Text", "/Document/Text");
        addFilter("Folder", "/Document/Folder");
        addFilter("FileName", "/Document/FileName");
        addFilter("Public", "/Document/Public");

        String localFile = step.getString("LocalFile");
        // Either a file or a stream is required, and the stream wins when both are given.
        if (StringUtil.isEmpty(localFile) && inputStream == null) {
            throw ApiErrors.create("500", "Column {0} is required",
                "LocalFile OR Content");
        }

        if (inputStream != null ) {
            inputs.put("Content", StreamUtil.readStream(inputStream, null));
        }
        else {
            // read the file content and encode it
            features.check("diskio", output.getAttribute("operationName"));
            inputs.put("Content",
                StringUtil.encode(StreamUtil.readFile(step, localFile, 2)));
        }
        // Content is added only after inputs holds it, so it passes the non-empty check.
        addFilter("Content", "/Document/Content");

        options.setBody(buildBody(queryParams, "XML"));

        execute(connection, inputs, this, options);
    }

    private void addFilter(String paramName, String workflowField)
        throws ApiException
    {
        if (!StringUtil.isEmpty(inputs.get(paramName))) {
            queryParams.put(paramName,
                new QueryFilter(paramName, inputs.get(paramName), FilterOperator.EQUAL, null,
                    workflowField));
        }
    }

    /**
     * Return a string describing the step.
     */
    @Override
    public String describe() {
        return null;
    }


    /**
     * Process the answer and mark the operation as successful.
     */
    @Override
    public void finish(ApiResponse answer)
        throws ApiException
    {
        // Success is recorded without inspecting the answer.
        output.setAttribute("Success", "true");
        output.flush();
    }

}
