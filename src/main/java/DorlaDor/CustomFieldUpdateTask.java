/*
 * Updates one record, addressed by UUID, in two steps. First, sendFields PUTs every parameter that
 * carries a custom field ID to the table's custom field path. Then, when an update path is
 * configured, execute sets the URL and a body that overlays the remaining parameters on the record
 * fetched by GET. The hasFields flag set in sendFields decides whether a result is counted when
 * there is no update path. sendFields must run before buildXml, because it removes the
 * custom-field parameters from the shared parameter table.
 */
package DorlaDor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CustomFieldUpdateTask extends WorkflowMaxTask {
    WorkflowMaxTables.UpdateRequest fieldDef;
    private String uuid;
    private boolean hasFields = false;

    @Override
    public void execute() throws ApiException {
        init();

        request.validate();
        fieldDef = WorkflowMaxTables.getUpdateConfig(table);
        uuid = ((SearchRequestBuilder) request).getIdValue();

        resultPath = fieldDef.responsePath;
        httpMethod = "put";

        sendFields(request.getParameters());

        // With no update path, only the custom field request is made: one result is counted if
        // that request was sent, and url is cleared.
        if (TextUtil.isEmpty(fieldDef.updatePath)) {
            if (hasFields) {
                ResultCounter.add(results, 1);
            }
            url = null;
        } else {
            url = baseUrl + fieldDef.updatePath;

            if (url.contains("{UUID}")) {
                url = TextUtil.replace(url, "{UUID}", uuid);
            }

            payload.setBody(buildXml(request.getParameters()));
        }
    }

    private String buildXml(Hashtable<String, RequestParameter> hashtable) throws ApiException {
        Vector v = new Vector();
        // The current record is fetched and flattened first, and the supplied values are then
        // merged into it, so the body starts from the record as stored.
        Vector vec = new XmlFlattener().flatten(resultPath, "xml", fetchRecordResult(), false);

        if (table.equalsIgnoreCase("times")) {
            applyTimeMappings(vec);
        }


        Enumeration e = hashtable.keys();
        while (e.hasMoreElements()) {
            RequestParameter param = hashtable.get(e.nextElement());
            if (TextUtil.isEmpty(param.getAttributes().get("other:customFieldID"))) {
                // The leading slash is dropped before splitting, so a path /Job/Name adds the
                // nodes Job then Name.
                XmlTree.addPath(v, TextUtil.split(param.getPath().substring(1), "/"), "", param.getValue(), false, false, false);
            }
        }

        XmlTree.merge(vec, v, 1);

        applyValueMappings(vec);

        return XmlTree.toXml(vec);
    }

    private void sendFields(Hashtable<String, RequestParameter> hashtable) throws ApiException {
        XmlPathBuilder pxp = new XmlPathBuilder();
        int fieldIndex = 0;
        String path;

        Enumeration e = hashtable.keys();
        while (e.hasMoreElements()) {
            RequestParameter param = hashtable.get(e.nextElement());
            if (!TextUtil.isEmpty(param.getAttributes().get("other:customFieldID"))) {
                hasFields = true;

                // The UUID and the value share one index, and the post-increment on the second set
                // moves to the next element; for example, the first field fills
                // CustomField[0]/UUID and CustomField[0]/Date.
                pxp.set("/CustomFields/CustomField[" + fieldIndex + "]/UUID", param.getAttributes().get("other:customFieldID"));

                if (TextUtil.sameText(param.getAttributes().get("other:cfType"), "Date")) {
                    param.setValue(formatDate(param.getValue()));
                }

                pxp.set("/CustomFields/CustomField[" + fieldIndex++ + "]/" + param.getAttributes().get("other:cfType"), param.getValue());

                // Table keys are expected to be the lowercased parameter names.
                hashtable.remove(param.getName().toLowerCase());
            }
        }

        if (hasFields) {
            path = TextUtil.replace(baseUrl + fieldDef.customFieldPath, "{UUID}", uuid);

            ApiRequest req = createRequest(httpMethod, null, path, pxp.toString());
            send(recordHandler, connection, req);
        }
    }

    private void applyTimeMappings(Vector v) {
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            XmlNode content = (XmlNode)e.nextElement();
            // Nodes with an empty value are treated as containers and recursed into, so only
            // leaves with a value have their paths renamed, for example Time/Staff/UUID becomes
            // Timesheet/StaffUUID.
            if (TextUtil.isEmpty(content.value)) {
                applyTimeMappings(content.children);
            } else {
                content.path = TextUtil.replace(content.path, "Time", "Timesheet");
                content.path = TextUtil.replace(content.path, "Job/ID", "Job");
                content.path = TextUtil.replace(content.path, "Task/UUID", "TaskUUID");
                content.path = TextUtil.replace(content.path, "Staff/UUID", "StaffUUID");
                content.path = TextUtil.replace(content.path, "Job/Name", "");
                content.path = TextUtil.replace(content.path, "Task/Name", "");
                content.path = TextUtil.replace(content.path, "Staff/Name", "");
            }
        }
    }

    private void applyValueMappings(Vector v) {
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            XmlNode content = (XmlNode)e.nextElement();
            if (TextUtil.isEmpty(content.value)) {
                applyValueMappings(content.children);
            } else if (dateFields.contains(content.path)) {
                content.value = formatDate(content.value);
            }
        }
    }

    // Execute a Workflow Max Get request
    private String fetchRecordResult() throws ApiException {
        ApiRequest req = createRequest("get", null, TextUtil.replace(baseUrl + fieldDef.getPath, "{UUID}", uuid), null);

        // The whole /Response element is mapped to a single result column, which buildXml then
        // flattens.
        req.mapResult("result", "/Response");

        RecordCollector rns = new RecordCollector();
        DataRecord[] records = send(rns, connection, req);

        // An empty result stops the update with a 500 error.
        if (records.length == 0) {
            throw ApiErrors.create("500", "No records found.", new Object[0]);
        }

        return records[0].getValue("result");
    }

    @Override
    public void addRecord(DataRecord doc) throws ApiException {
        collectedRecords.add(doc);
    }
}
