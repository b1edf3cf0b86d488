package stubs;

/*
 * A stand-in for the WorkflowMax API, used by the tests and the example; it is NOT the real service.
 * It listens on 127.0.0.1, keeps in memory what it is sent and answers from that, in the XML shapes the
 * driver reads: <Response><Status>OK</Status>...</Response>, or on a fault
 * <Response><Status>ERROR</Status><ErrorDescription>...</ErrorDescription></Response>.
 * Run it with: java stubs/WorkflowMaxStandIn.java PORT   (it serves until killed)
 * In a test:   WorkflowMaxStandIn server = WorkflowMaxStandIn.start(0); ... server.port(); ... server.stop();
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class WorkflowMaxStandIn
{
	/**
	 * The kinds of record: name, record element, list element, key element ("" = none), parent element
	 * (a child record names its parent's key there), date element (filtered by from/to), the child lists
	 * shown inside a record (List/Element=kind) and the links kept as nested elements (Sent=Element).
	 * Besides these links, every sent XxxUUID is also kept as <Xxx><UUID/><Name/></Xxx>.
	 */
	private static final String[][] KINDS = {
		{ "client", "Client", "Clients", "UUID", "", "", "Contacts/Contact=contact,Documents/Document=clientdoc", "" },
		{ "contact", "Contact", "Contacts", "UUID", "Client", "", "", "" },
		{ "clientdoc", "Document", "Documents", "", "Client", "", "", "" },
		{ "supplier", "Supplier", "Suppliers", "UUID", "", "", "Contacts/Contact=scontact", "" },
		{ "scontact", "Contact", "Contacts", "UUID", "Supplier", "", "", "" },
		{ "job", "Job", "Jobs", "ID", "", "StartDate", "Tasks/Task=task,Notes/Note=note,Documents/Document=jobdoc", "" },
		{ "task", "Task", "Tasks", "UUID", "Job", "", "", "" },
		{ "note", "Note", "Notes", "UUID", "Job", "", "", "" },
		{ "jobcost", "Cost", "Costs", "UUID", "Job", "", "", "" },
		{ "jobdoc", "Document", "Documents", "", "Job", "", "", "" },
		{ "cost", "Cost", "Costs", "UUID", "", "", "", "" },
		{ "time", "Time", "Times", "UUID", "", "Date", "", "Job=Job" },
		{ "staff", "Staff", "StaffList", "UUID", "", "", "", "" },
		{ "group", "Group", "Groups", "UUID", "", "", "", "" },
		{ "lead", "Lead", "Leads", "UUID", "", "Date", "", "" },
		{ "leadcategory", "Category", "Categories", "UUID", "", "", "", "" },
		{ "po", "PurchaseOrder", "PurchaseOrders", "ID", "", "Date", "", "JobNumber=Job" },
		{ "podraft", "PurchaseOrder", "PurchaseOrders", "ID", "", "Date", "", "JobNumber=Job" },
		{ "invoice", "Invoice", "Invoices", "ID", "", "Date", "", "" },
		{ "invoicedraft", "Invoice", "Invoices", "ID", "", "Date", "", "" },
		{ "payment", "Payment", "Payments", "", "Invoice", "Date", "", "" },
		{ "quote", "Quote", "Quotes", "ID", "", "Date", "", "" },
		{ "quotedraft", "Quote", "Quotes", "ID", "", "Date", "", "" },
		{ "category", "Category", "Categories", "UUID", "", "", "", "" },
		{ "tasktype", "Task", "TaskList", "UUID", "", "", "", "" },
		{ "template", "Template", "Templates", "UUID", "", "", "", "" },
		{ "cfdef", "CustomFieldDefinition", "CustomFieldDefinitions", "UUID", "", "", "", "" },
	};

	/**
	 * "METHOD api/action[/last] kind operation [extra]". A path segment after the action is the record id (get,
	 * update, delete, set, assign, derive) or the value a list is narrowed to (its parent, or a value the
	 * record holds); a route with /last serves api/action/{id}/last. The extra of set is the Element=value it
	 * stores, of assign the list and the kind of its members (List=kind), of derive the kind made and an
	 * Element=value it gets. GET .../{id}/customfield and PUT .../{id}/customfield are served for any api and action.
	 */
	private static final String ROUTES =
		"GET client/list client list,GET client/search client list,GET client/get client get," +
		"GET client/contact contact get,GET client/documents clientdoc list,POST client/add client add," +
		"POST client/delete client delete,PUT client/update client update,PUT client/archive client archive," +
		"POST client/contact contact add,PUT client/contact contact update,DELETE client/contact contact delete," +
		"POST client/document clientdoc add," +
		"GET supplier/list supplier list,GET supplier/get supplier get,GET supplier/contact scontact get," +
		"POST supplier/add supplier add,POST supplier/delete supplier delete,PUT supplier/update supplier update," +
		"PUT supplier/archive supplier archive,POST supplier/contact scontact add,PUT supplier/contact scontact update," +
		"GET job/current job list,GET job/list job list,GET job/get job get,GET job/staff job list," +
		"GET job/client job list,GET job/tasks job list,GET job/costs jobcost list,GET job/documents jobdoc list," +
		"POST job/add job add,POST job/delete job delete,PUT job/update job update,PUT job/assign job assign Assigned=staff," +
		"POST job/cost jobcost add,POST job/note note add,POST job/task task add,POST job/document jobdoc add," +
		"GET cost/list cost list,GET cost/get cost get,POST cost/add cost add,POST cost/delete cost delete," +
		"PUT cost/update cost update," +
		"GET time/list time list,GET time/job time list,GET time/staff time list,GET time/get time get," +
		"POST time/add time add,PUT time/update time update,DELETE time/delete time delete," +
		"GET staff/list staff list,GET staff/get staff get,POST staff/add staff add,POST staff/delete staff delete," +
		"PUT staff/update staff update," +
		"GET clientgroup/list group list,GET clientgroup/get group get,POST clientgroup/add group add," +
		"POST clientgroup/delete group delete," +
		"GET lead/current lead list,GET lead/list lead list,GET lead/get lead get," +
		"GET lead/categories leadcategory list,POST lead/add lead add," +
		"GET purchaseorder/current po list,GET purchaseorder/list po list,GET purchaseorder/get po get," +
		"GET purchaseorder/job po list,GET purchaseorder/draft podraft list,POST purchaseorder/add po add," +
		"POST purchaseorder/adddraft podraft add," +
		"GET invoice/current invoice list,GET invoice/list invoice list,GET invoice/get invoice get," +
		"GET invoice/job invoice list,GET invoice/draft invoicedraft list,GET invoice/payments payment list," +
		"GET quote/current quote list,GET quote/list quote list,GET quote/get quote get," +
		"GET quote/draft quotedraft list," +
		"GET category/list category list,GET task/list tasktype list,GET task/get tasktype get," +
		"GET template/list template list," +
		"GET customfield/definition cfdef list,POST customfield/definition cfdef add," +
		"PUT job/state job update,POST job/applytemplate job update,PUT job/task/complete task set Completed=true," +
		"PUT job/task/reopen task set Completed=false,PUT job/task/assign task assign Assigned=staff," +
		"PUT job/createquote job derive quotedraft Type=Quote,PUT job/createestimate job derive quotedraft Type=Estimate," +
		"POST cost/deleteall cost clear,PUT clientgroup/members group assign Clients=client," +
		"POST staff/enable staff set Login=enabled,POST staff/disable staff set Login=disabled";

	private static final Hashtable<String, String[]> kinds = new Hashtable<String, String[]>();
	private static final Hashtable<String, String[]> routes = new Hashtable<String, String[]>();

	static
	{
		for (String[] k : KINDS)
			kinds.put(k[0], k);
		for (String r : ROUTES.split(","))
		{
			String[] p = r.split(" ");
			routes.put(p[0] + " " + p[1], java.util.Arrays.copyOfRange(p, 2, 6));
		}
	}

	/** The records of each kind, in the order they were added; a record maps element name to inner XML. */
	private final Hashtable<String, List<Map<String, String>>> store = new Hashtable<String, List<Map<String, String>>>();
	/** Custom-field values: owner id -> custom field UUID -> the CustomField's elements. */
	private final Hashtable<String, Map<String, Map<String, String>>> customFields = new Hashtable<String, Map<String, Map<String, String>>>();
	/** The day each record was last written (the modifiedsince of a list), by record. */
	private final Map<Map<String, String>, String> modified = new IdentityHashMap<Map<String, String>, String>();
	private int lastId = 0;
	private HttpServer server;

	/** A fault of the call, answered with Status ERROR. */
	private static class Fault extends RuntimeException
	{
		final int code;

		Fault(int code, String message)
		{
			super(message);
			this.code = code;
		}
	}

	public static WorkflowMaxStandIn start(int port) throws IOException
	{
		WorkflowMaxStandIn standIn = new WorkflowMaxStandIn();
		standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		standIn.server.createContext("/", standIn::handle);
		standIn.server.start();
		return standIn;
	}

	public int port()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		WorkflowMaxStandIn standIn = start(Integer.parseInt(args[0]));
		System.out.println("WorkflowMax stand-in listening on http://127.0.0.1:" + standIn.port());
	}

	private synchronized void handle(HttpExchange exchange) throws IOException
	{
		int code = 200;
		String answer;
		try
		{
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			answer = "<Status>OK</Status>" + answer(exchange.getRequestMethod().toUpperCase(), exchange.getRequestURI(), body);
		}
		catch (RuntimeException e)
		{
			code = e instanceof Fault ? ((Fault) e).code : 200;
			answer = "<Status>ERROR</Status><ErrorDescription>" + esc(String.valueOf(e.getMessage())) + "</ErrorDescription>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><Response>" + answer + "</Response>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** Routes one call: {prefix}/{api}.api/{action}[/{arg}[/customfield]]. */
	private String answer(String method, URI uri, String body)
	{
		String path = uri.getPath();
		int at = path.indexOf(".api/");
		if (at < 0)
			throw new Fault(404, "Unknown endpoint " + method + " " + path);
		String api = path.substring(path.lastIndexOf('/', at) + 1, at);
		String[] parts = path.substring(at + 5).split("/");
		String arg = parts.length > 1 ? parts[1] : null;
		Map<String, String> query = query(uri.getRawQuery());
		if (parts.length == 3 && parts[2].equals("customfield") && method.equals("GET"))
			return customFieldsOf(arg);
		if (parts.length == 3 && parts[2].equals("customfield") && method.equals("PUT"))
			return putCustomFields(arg, body);
		String[] route = routes.get(method + " " + api + "/" + parts[0] + (parts.length == 3 ? "/" + parts[2] : ""));
		if (route == null || parts.length > 3)
			throw new Fault(404, "Unknown endpoint " + method + " " + path);
		String[] kind = kinds.get(route[0]);
		switch (route[1])
		{
			case "list": return list(kind, arg, query, parts[0].equals("tasks") || "true".equals(query.get("detailed")));
			case "get": return render(kind, find(kind, arg), true, query);
			case "add": return add(kind, body);
			case "update": return update(kind, arg, body);
			case "delete": return delete(kind, arg, body);
			case "archive": return archive(kind, body);
			case "set": return set(kind, arg, body, route[2]);
			case "clear": table(kind).clear(); return "";
			case "derive": return derive(kind, arg, kinds.get(route[2]), route[3]);
			default: return assign(kind, arg, body, route[2]);
		}
	}

	private List<Map<String, String>> table(String[] kind)
	{
		return store.computeIfAbsent(kind[0], k -> new ArrayList<Map<String, String>>());
	}

	/**
	 * Lists the kind's records, narrowed by the path value, query (name), from/to (yyyyMMdd), modifiedsince and paged by
	 * page/pageSize.
	 */
	private String list(String[] kind, String arg, Map<String, String> query, boolean detailed)
	{
		String from = day(query, "from"), to = day(query, "to"), name = query.get("query"), since = day(query, "modifiedsince");
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : table(kind))
		{
			if ("true".equalsIgnoreCase(text(r.get("Archive"))))
				continue;
			if (arg != null && !(kind[4].isEmpty() ? holds(r, arg) : arg.equals(ref(r, kind[4]))))
				continue;
			if (name != null && !String.valueOf(text(r.get("Name"))).toLowerCase().contains(name.toLowerCase()))
				continue;
			if (since != null && day(modified.get(r)).compareTo(since) < 0)
				continue;
			String day = day(r.get(kind[5]));
			if (!kind[5].isEmpty() && (from != null || to != null)
				&& (day == null || (from != null && day.compareTo(from) < 0) || (to != null && day.compareTo(to) > 0)))
				continue;
			found.add(r);
		}
		int page = number(query.get("page"), 1);
		int size = number(query.get("pagesize"), query.containsKey("page") ? 1000 : Math.max(found.size(), 1));
		found = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
		StringBuilder out = new StringBuilder("<Records>" + found.size() + "</Records><" + kind[2] + ">");
		for (Map<String, String> r : found)
			out.append(render(kind, r, detailed, query));
		return out.append("</").append(kind[2]).append(">").toString();
	}

	/** Writes one record, with its child lists when asked (the complete query value narrows a job's tasks). */
	private String render(String[] kind, Map<String, String> record, boolean children, Map<String, String> query)
	{
		return element(kind[1], record, children ? childLists(kind, record, query) : "");
	}

	private String childLists(String[] kind, Map<String, String> record, Map<String, String> query)
	{
		StringBuilder out = new StringBuilder();
		String id = text(record.get(kind[3]));
		for (String child : kind[6].split(","))
		{
			if (child.isEmpty())
				continue;
			String[] c = child.split("[/=]");
			String[] childKind = kinds.get(c[2]);
			out.append("<").append(c[0]).append(">");
			for (Map<String, String> r : table(childKind))
				if (id.equals(ref(r, childKind[4])) && (!c[2].equals("task") || !query.containsKey("complete")
					|| query.get("complete").equalsIgnoreCase(String.valueOf(text(r.get("Completed"))))))
					out.append(render(childKind, r, false, query));
			out.append("</").append(c[0]).append(">");
		}
		return out.toString();
	}

	private static String element(String name, Map<String, String> record, String more)
	{
		StringBuilder out = new StringBuilder("<" + name + ">");
		for (Map.Entry<String, String> e : record.entrySet())
			out.append("<").append(e.getKey()).append(">").append(e.getValue()).append("</").append(e.getKey()).append(">");
		return out.append(more).append("</").append(name).append(">").toString();
	}

	/** Stores a new record with a generated key (UUID, or the element's capitals and a number for ID). */
	private String add(String[] kind, String body)
	{
		Map<String, String> sent = fields(parse(body), kind);
		Map<String, String> record = create(kind);
		if (!kind[4].isEmpty())
		{
			String parent = ref(sent, kind[4]);
			if (parent == null || parent.isEmpty())
				throw new Fault(200, kind[4] + " is required");
			if (findAny(parent) == null)
				throw new Fault(200, kind[4] + " " + parent + " was not found");
		}
		for (Map.Entry<String, String> e : sent.entrySet())
			if (!e.getKey().equals(kind[3]))
				record.put(e.getKey(), e.getValue());
		if (!kind[5].isEmpty() && record.get(kind[5]) == null)
			record.put(kind[5], LocalDate.now() + "T00:00:00");
		link(kind, record);
		table(kind).add(record);
		return element(kind[0].equals("time") ? "Timesheet" : kind[1], record, "");
	}

	/** A new record with a generated key (UUID, or the element's capitals and a number for ID). */
	private Map<String, String> create(String[] kind)
	{
		Map<String, String> record = new LinkedHashMap<String, String>();
		if (!kind[3].isEmpty())
			record.put(kind[3], esc(kind[3].equals("ID") ? kind[1].replaceAll("[^A-Z]", "") + String.format("%06d", ++lastId) : UUID.randomUUID().toString()));
		modified.put(record, LocalDate.now().toString());
		return record;
	}

	/** Stores Element=value in the record named by the path value or the body's key (state changes). */
	private String set(String[] kind, String arg, String body, String extra)
	{
		Map<String, String> record = find(kind, arg != null ? arg : text(fields(parse(body), kind).get(kind[3])));
		record.put(extra.substring(0, extra.indexOf('=')), esc(extra.substring(extra.indexOf('=') + 1)));
		modified.put(record, LocalDate.now().toString());
		return render(kind, record, true, query(null));
	}

	/** Makes a record of another kind from the record named by the path value: its fields, a link back, and Element=value. */
	private String derive(String[] kind, String arg, String[] made, String extra)
	{
		Map<String, String> source = find(kind, arg);
		Map<String, String> record = create(made);
		for (Map.Entry<String, String> e : source.entrySet())
			if (!e.getKey().equals(kind[3]) && !e.getKey().equals(made[3]))
				record.put(e.getKey(), e.getValue());
		record.put(kind[1], "<" + kind[3] + ">" + esc(arg) + "</" + kind[3] + ">");
		record.put(extra.substring(0, extra.indexOf('=')), esc(extra.substring(extra.indexOf('=') + 1)));
		table(made).add(record);
		return element(made[1], record, "");
	}

	/** Overwrites the sent elements of the record named by the path value or the body's key; the key stays. */
	private String update(String[] kind, String arg, String body)
	{
		Map<String, String> sent = fields(parse(body), kind);
		Map<String, String> record = find(kind, arg != null ? arg : text(sent.get(kind[3])));
		for (Map.Entry<String, String> e : sent.entrySet())
			if (!e.getKey().equals(kind[3]))
				record.put(e.getKey(), e.getValue());
		link(kind, record);
		modified.put(record, LocalDate.now().toString());
		return render(kind, record, true, query(null));
	}

	/** Deletes the record named by the path value or the body's key, with its child records and custom-field values. */
	private String delete(String[] kind, String arg, String body)
	{
		String id = arg != null ? arg : text(fields(parse(body), kind).get(kind[3]));
		table(kind).remove(find(kind, id));
		customFields.remove(id);
		for (String child : kind[6].split(","))
			if (!child.isEmpty())
			{
				String[] childKind = kinds.get(child.substring(child.indexOf('=') + 1));
				table(childKind).removeIf(r -> id.equals(ref(r, childKind[4])));
			}
		return "";
	}

	/** Archives a record: it stays readable by its id, with Archive=true, and leaves the lists. */
	private String archive(String[] kind, String body)
	{
		Map<String, String> record = find(kind, text(fields(parse(body), kind).get(kind[3])));
		record.put("Archive", "true");
		return render(kind, record, true, query(null));
	}

	/**
	 * ManageJobMembers, ManageTaskStaff, ManageClientGroupMembers: <Job|Task|Group>... <add|remove[-manager|-partner]
	 * uuid=""/></...> changes the list of members (List=kind: Assigned staff, a group's Clients), or Manager or Partner.
	 */
	private String assign(String[] kind, String arg, String body, String extra)
	{
		Element root = parse(body);
		Map<String, String> record = find(kind, arg != null ? arg : text(fields(root, kind).get(kind[3])));
		String list = extra.substring(0, extra.indexOf('='));
		String[] memberKind = kinds.get(extra.substring(extra.indexOf('=') + 1));
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element) || !((Element) n).hasAttribute("uuid"))
				continue;
			String tag = ((Element) n).getTagName(), uuid = ((Element) n).getAttribute("uuid");
			boolean add = tag.startsWith("add");
			if (!add && !tag.startsWith("remove"))
				throw new Fault(200, "Unknown assign element " + tag);
			Map<String, String> member = add ? find(memberKind, uuid) : null;
			String item = "<UUID>" + esc(uuid) + "</UUID>" + (member == null ? "" : "<Name>" + member.get("Name") + "</Name>");
			if (tag.indexOf('-') > 0)
			{
				String role = Character.toUpperCase(tag.charAt(tag.indexOf('-') + 1)) + tag.substring(tag.indexOf('-') + 2);
				if (add)
					record.put(role, item);
				else if (uuid.equals(ref(record, role)))
					record.remove(role);
			}
			else
			{
				String e = memberKind[1], members = record.getOrDefault(list, "").replaceAll("<" + e + "><UUID>" + Pattern.quote(esc(uuid)) + "</UUID>.*?</" + e + ">", "");
				record.put(list, add ? members + "<" + e + ">" + item + "</" + e + ">" : members);
			}
		}
		modified.put(record, LocalDate.now().toString());
		return render(kind, record, true, query(null));
	}

	/** The custom-field values of a record, each with its definition's Name. */
	private String customFieldsOf(String owner)
	{
		if (findAny(owner) == null)
			throw new Fault(200, "Record " + owner + " was not found");
		StringBuilder out = new StringBuilder("<CustomFields>");
		for (Map.Entry<String, Map<String, String>> e : customFields.getOrDefault(owner, new LinkedHashMap<String, Map<String, String>>()).entrySet())
		{
			Map<String, String> field = new LinkedHashMap<String, String>();
			field.put("UUID", esc(e.getKey()));
			field.put("Name", find(kinds.get("cfdef"), e.getKey()).get("Name"));
			field.putAll(e.getValue());
			out.append(element("CustomField", field, ""));
		}
		return out.append("</CustomFields>").toString();
	}

	/** Stores <CustomFields><CustomField><UUID>definition</UUID><Text|Date|...>value</...></CustomField>...</CustomFields>. */
	private String putCustomFields(String owner, String body)
	{
		Element root = parse(body);
		if (findAny(owner) == null)
			throw new Fault(200, "Record " + owner + " was not found");
		Map<String, Map<String, String>> values = customFields.computeIfAbsent(owner, k -> new LinkedHashMap<String, Map<String, String>>());
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element))
				continue;
			Map<String, String> field = fields((Element) n, null);
			String id = text(field.remove("UUID"));
			find(kinds.get("cfdef"), id);
			field.remove("Name");
			values.put(id, field);
		}
		return customFieldsOf(owner);
	}

	/** Keeps each sent XxxUUID (and each link of the kind) also as a nested element with the referred record's Name. */
	private void link(String[] kind, Map<String, String> record)
	{
		for (String name : new ArrayList<String>(record.keySet()))
		{
			String value = record.get(name), target = null;
			if (name.endsWith("UUID") && name.length() > 4)
				target = name.substring(0, name.length() - 4);
			for (String l : kind[7].split(","))
				if (l.startsWith(name + "="))
					target = l.substring(name.length() + 1);
			if (target == null || value.contains("<") || (record.containsKey(target) && !record.get(target).contains("<") && !target.equals(name)))
				continue;
			Map<String, String> referred = findAny(text(value));
			record.put(target, (name.endsWith("UUID") ? "<UUID>" : "<ID>") + value + (name.endsWith("UUID") ? "</UUID>" : "</ID>")
				+ (referred != null && referred.get("Name") != null ? "<Name>" + referred.get("Name") + "</Name>" : ""));
		}
	}

	private Map<String, String> find(String[] kind, String id)
	{
		for (Map<String, String> r : table(kind))
			if (id != null && id.equals(text(r.get(kind[3]))))
				return r;
		throw new Fault(200, kind[1] + " " + id + " was not found");
	}

	/** The record of any kind whose key is the id, or null. */
	private Map<String, String> findAny(String id)
	{
		for (String[] kind : KINDS)
			for (Map<String, String> r : table(kind))
				if (!kind[3].isEmpty() && id != null && id.equals(text(r.get(kind[3]))))
					return r;
		return null;
	}

	/** The id a record names under the element (or the element + UUID): its text, or its nested UUID or ID. */
	private static String ref(Map<String, String> record, String name)
	{
		String value = record.get(name) != null ? record.get(name) : record.get(name + "UUID");
		if (value == null || !value.contains("<"))
			return text(value);
		java.util.regex.Matcher m = Pattern.compile("<(UUID|ID)>([^<]*)</\\1>").matcher(value);
		return m.find() ? text(m.group(2)) : null;
	}

	/** True when one of the record's values (at any depth) is the text. */
	private static boolean holds(Map<String, String> record, String text)
	{
		for (String v : record.values())
			if (v.equals(esc(text)) || v.contains(">" + esc(text) + "<"))
				return true;
		return false;
	}

	private static String day(String value)
	{
		String digits = value == null ? "" : value.replaceAll("[^0-9]", "");
		return digits.length() < 8 ? null : digits.substring(0, 8);
	}

	/** A sent date (in an element named ...Date..., not empty) as the stand-in answers its own dates. */
	private static String date(String name, String value)
	{
		return !name.contains("Date") || value.isEmpty() ? value : read(name, value) + "T00:00:00";
	}

	/** The day (yyyyMMdd) of a list's date parameter, or null when it is not given. */
	private static String day(Map<String, String> query, String name)
	{
		return query.get(name) == null ? null : read(name, query.get(name)).toString().replace("-", "");
	}

	/** A date the stand-in reads (yyyyMMdd, or yyyy-MM-dd with or without a time); another value is the call's fault. */
	private static LocalDate read(String name, String value)
	{
		try
		{
			if (value.matches("\\d{8}|\\d{4}-\\d{2}-\\d{2}([T ].*)?"))
				return LocalDate.parse(day(value), DateTimeFormatter.BASIC_ISO_DATE);
		}
		catch (DateTimeParseException e)
		{
		}
		throw new Fault(200, "The date " + value + " of " + name + " is not valid");
	}

	private static int number(String value, int otherwise)
	{
		return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
	}

	private static Map<String, String> query(String raw)
	{
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&"))
				if (!pair.isEmpty())
				{
					int eq = pair.indexOf('=');
					query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
		return query;
	}

	private static Element parse(String body)
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(body))).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new Fault(200, "The request is not valid XML: " + e.getMessage());
		}
	}

	/** The child elements of the root as name -> inner XML (a date as date() gives it); the kind's child lists are not kept in the record. */
	private static Map<String, String> fields(Element root, String[] kind)
	{
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (kind == null || !("," + kind[6]).contains("," + ((Element) n).getTagName() + "/")))
				fields.put(((Element) n).getTagName(), date(((Element) n).getTagName(), inner(n)));
		return fields;
	}

	private static String inner(Node node)
	{
		StringBuilder out = new StringBuilder();
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element)
			{
				out.append("<").append(((Element) n).getTagName());
				NamedNodeMap attributes = n.getAttributes();
				for (int i = 0; i < attributes.getLength(); i++)
					out.append(" ").append(attributes.item(i).getNodeName()).append("=\"").append(esc(attributes.item(i).getNodeValue())).append("\"");
				out.append(">").append(inner(n)).append("</").append(((Element) n).getTagName()).append(">");
			}
			else if ((n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) && !n.getNodeValue().isBlank())
				out.append(esc(n.getNodeValue()));
		}
		return out.toString();
	}

	private static String text(String inner)
	{
		return inner == null ? null : inner.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}

	private static String esc(String s)
	{
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
