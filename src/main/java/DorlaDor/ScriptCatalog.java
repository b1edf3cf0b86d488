/*
 * Holds a fixed set of script definitions, written as XML text in the rsb script namespace, and
 * returns them by name. A static initializer builds one inner Hashtable of script texts and
 * registers it in the static catalogs table under an upper-cased product key. Its keys are
 * upper-case names ending in .RSD for table scripts and .RSB for operation scripts. forProduct and
 * getDefault wrap that inner table in a new ScriptCatalog, so every instance for the same product
 * reads one shared table. getScript, hasScript and getScriptNames only read it, and they
 * upper-case lookup names so callers may use any letter case.
 */
package DorlaDor;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The constructor is private, so instances come only from forProduct or getDefault. Each instance
 * is a thin view over one product's script table. No method shown here adds, replaces or removes a
 * script after the static block has run.
 */
public class ScriptCatalog
{
	/**
	 * Maps an upper-cased product key to that product's script table. It must be declared and
	 * initialized above the static block, because static initializers run in text order. If it
	 * were moved below, the block's first put would find the field still null and fail. Keys are
	 * stored upper-cased, and hasCatalog and forProduct upper-case their argument, so the match
	 * does not depend on letter case.
	 */
	private static Hashtable<String, Hashtable<String, String>> catalogs = new Hashtable<String, Hashtable<String, String>>();
	/**
	 * Starts as a fresh empty table, so a catalog made for an unknown product returns null from
	 * every lookup and reports no names. For a known product, forProduct points this field at the
	 * shared table from catalogs. Any write through it would then be seen by all instances for
	 * that product, but the methods shown only read it.
	 */
	private Hashtable<String, String> scripts = new Hashtable<String, String>();
	
	/**
	 * Runs once, when the class is first initialized, and builds the whole catalog. It creates the
	 * product's table, registers it, then stores the script texts one after another. Short scripts
	 * go in as single string literals. Long ones are assembled in a reused StringBuilder from
	 * several literals and copied out with toString. The block reads no outside input, so it
	 * produces the same table on every run.
	 */
	static
	{

    // catalog for XeroWorkflowMax
		Hashtable<String, String> theCatalog = new Hashtable<String, String>();
		// The table is registered before it is filled. This works because catalogs holds a
		// reference to the same Hashtable, so every later put in this block is visible through
		// catalogs. The key is upper-cased here so that forProduct("xeroworkflowmax") and
		// getDefault() both find it.
		catalogs.put("XeroWorkflowMax".toUpperCase(), theCatalog);
		// Categories is a read-only table. Its info block declares UUID as the key column plus
		// Name, and its one method block maps GET to the select op. With no POST, MERGE or DELETE
		// block, the script gives no way to write.
		theCatalog.put("CATEGORIES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"Categories\" description=\"Return a list of all categories\" >" + 
				"    <attr name=\"UUID\"           xs:type=\"string\"         key=\"true\"  desc=\"The Id of the category\" />" + 
				"    <attr name=\"Name\"           xs:type=\"string\"                     desc=\"The name of the category\"/>" + 
				"  </rsb:info>" + 
				"  <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");

		// The builder is reused for every multi-part script below, and each use follows the same
		// steps: append the parts, put buffer.toString(), then call setLength(0). toString copies
		// the current content into a new String, so clearing afterwards leaves the stored script
		// unchanged. Skipping the clear would join the next script onto the end of the previous
		// one inside one stored value.
		StringBuilder buffer = null;
		buffer = new StringBuilder(); 
    // First part of ClientContacts, a table marked other:isinternal. Each column pairs a
    // requestXPath under /Contact with an internalname such as contacts_contact_name. ClientUUID
    // is required and carries references="Clients.UUID", which names the table titled Clients that
    // is stored later under CLIENTSINTERNAL.RSD. The literal ends inside the Position description,
    // so the next append must continue that same attribute value.
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"ClientContacts\" other:isinternal=\"true\" description=\"Return a list of all contacts of clients.\">" + 
    		"    <attr name=\"ClientUUID\"               xs:type=\"string\"      required=true     readonly=false     other:requestXPath=\"/Contact/Client/UUID\"       other:internalname=\"uuid\"         references=\"Clients.UUID\"            desc=\"The ID of the client\" />" + 
    		"        <attr name=\"UUID\"      key=\"true\"   xs:type=\"string\"      required=false    readonly=true       other:requestXPath=\"/Contact/UUID\"             other:internalname=\"contacts_contact_uuid\"  other:filterable=\"true\"  desc=\"The id of the contact which belongs to the client\"/>" + 
    		"    <attr name=\"Name\"                   xs:type=\"string\"   required=true     readonly=false      other:requestXPath=\"/Contact/Name\"           other:internalname=\"contacts_contact_name\"                         desc=\"The name of the contact\"/>" + 
    		"    <attr name=\"Mobile\"                 xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Mobile\"         other:internalname=\"contacts_contact_mobile\"                       desc=\"Mobile number of the contact\"/>" + 
    		"    <attr name=\"Email\"                  xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Email\"          other:internalname=\"contacts_contact_email\"                        desc=\"Email of the contact\"/>" + 
    		"    <attr name=\"Phone\"                  xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Phone\"          other:internalname=\"contacts_contact_phone\"                        desc=\"Phone number of the contact\"/>" + 
    		"    <attr name=\"Position\"               xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Position\"       other:internalname=\"contacts_contact_position\"                     desc=\"The position of the contact");
    // Opens with the closing quote of the Position description, then adds Salutation, Addressee
    // and IsPrimary and four method blocks. GET, POST, MERGE and DELETE map to the select, insert,
    // update and delete ops. The two parts join with nothing in between, so any space added at
    // either end of the split would land inside the Position description.
    buffer.append("\"/>" + 
    		"    <attr name=\"Salutation\"             xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Salutation\"     other:internalname=\"contacts_contact_salutation\"                   desc=\"Salutation is used following 'Dear...\"/>" + 
    		"    <attr name=\"Addressee\"              xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Addressee\"      other:internalname=\"contacts_contact_addressee\"                    desc=\"The addresse of the contact\"/>" + 
    		"    <attr name=\"IsPrimary\"              xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/IsPrimary\"      other:internalname=\"contacts_contact_isprimary\"                    desc=\"Determines if this contact is the main contact used by client Yes | No\"/>" + 
    		"  </rsb:info>" + 
    		"  <rsb:script method=\"GET\">" + 
    		"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
    		"  </rsb:script>" + 
    		"  <rsb:script method=\"POST\">" + 
    		"    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
    		"  </rsb:script>" + 
    		"  <rsb:script method=\"MERGE\">" + 
    		"    <rsb:push op=\"xeroworkflowmaxv3adoUpdate\" />" + 
    		"  </rsb:script>" + 
    		"  <rsb:script method=\"DELETE\">" + 
    		"    <rsb:push op=\"xeroworkflowmaxv3adoDelete\" />" + 
    		"  </rsb:script>" + 
    		"</rsb:script>");
		// The key is CLIENTCONTACTSINTERNAL.RSD even though the title inside is ClientContacts,
		// and lookups use the key only. For example, getScript("ClientContactsInternal.rsd")
		// upper-cases to this key and returns the script, while getScript("ClientContacts.rsd")
		// returns null.
		theCatalog.put("CLIENTCONTACTSINTERNAL.RSD", buffer.toString());
		// Empties the builder for the next script. The ClientContacts text was already copied into
		// the table by toString.
		buffer.setLength(0);

    // ClientDocuments is read-only, with a GET block only. ClientUUID is the key and carries
    // other:mirror and other:filterable. The other columns have only a type and a description,
    // with no requestXPath, which matches having no write block.
    theCatalog.put("CLIENTDOCUMENTS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"ClientDocuments\" description=\"Return a list of all documents of the clients.\" >" + 
    		"    <attr name=\"ClientUUID\"   key=true    xs:type=\"string\"  other:mirror=true  other:filterable=true    desc=\"The ID of the client which has the document.\" />" + 
    		"    <attr name=\"Title\"                  xs:type=\"string\"                                           desc=\"The title of the document.\" />" + 
    		"    <attr name=\"Text\"                   xs:type=\"string\"                                           desc=\"The note relating to the document.\" />" + 
    		"    <attr name=\"Folder\"                 xs:type=\"string\"                                           desc=\"The folder where the document is.\" />" + 
    		"    <attr name=\"Date\"                   xs:type=\"datetime\"                                         desc=\"The date on which the document was created.\" />" + 
    		"    <attr name=\"CreatedBy\"              xs:type=\"string\"                                           desc=\"The name of the staff who created the document.\" />" + 
    		"    <attr name=\"URL\"                    xs:type=\"string\"                                           desc=\"The URL used to direct download the document.\" />" + 
    		"  </rsb:info>" + 
    		"    <rsb:script method=\"GET\">" + 
    		"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
    		"  </rsb:script>" + 
    		"</rsb:script>");
		
		// ClientGroups has GET, POST and DELETE blocks but no MERGE block. Groups can therefore be
		// listed, created and removed, but this script gives no way to update one. UUID is the
		// readonly, filterable key and Name is required. ClientUUID has no xs:type, and its
		// description says at least one client must be given when a group is created.
		theCatalog.put("CLIENTGROUPS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"ClientGroups\" description=\"Return a list of all client groups\" >" + 
				"    <attr name=\"UUID\"  key=\"true\"  xs:type=\"string\"  required=false     readonly=true   other:requestXPath=\"/Group/UUID\"    other:filterable=\"true\"  desc=\"The Id of the client group\" />" + 
				"    <attr name=\"Name\"              xs:type=\"string\"  required=true      readonly=false  other:requestXPath=\"/Group/Name\"                             desc=\"The name of the client group\"/>" + 
				"    <attr name=\"Taxable\"           xs:type=\"string\"  required=false     readonly=false  other:requestXPath=\"/Group/Taxable\"                          desc=\"Optional taxable group setting for Practice Manager users\"/>" + 
				"    <attr name=\"ClientUUID\"               other:requestXPath=\"/Group/ClientUUID\"                                                                     desc=\"Used for creating a ClientGroup as it is required to put at least one client denoted by their Client ID.\" />" + 
				"  </rsb:info>" + 
				"  <rsb:script method=\"GET\">" + 
				"  <rsb:push op=\"xeroworkflowmaxv3adoSelect\" /></rsb:script><rsb:script method=\"POST\">" + 
				"  <rsb:push op=\"xeroworkflowmaxv3adoInsert\" /></rsb:script><rsb:script method=\"DELETE\">" + 
				"  <rsb:push op=\"xeroworkflowmaxv3adoDelete\" /></rsb:script>" + 
				"</rsb:script>");	
		
	

    // ClientNotes is read-only. Its ClientUUID key uses internalname uuid and references
    // Clients.UUID, the same pattern as ClientContacts. The note columns use internal names of the
    // form notes_note_ followed by the field, such as notes_note_title.
    theCatalog.put("CLIENTNOTES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"ClientNotes\" description=\"Return all notes of clients\" >" + 
    		"    <attr name=\"ClientUUID\"   key=true   xs:type=\"string\"        other:filterable=true  other:internalname=\"uuid\" references=\"Clients.UUID\"   desc=\"The ID of the Client which has the notes.\" />" + 
    		"    <attr name=\"Title\"                 xs:type=\"string\"                            other:internalname=\"notes_note_title\"             desc=\"The title of the note.\" />" + 
    		"            <attr name=\"Text\"                  xs:type=\"string\"                            other:internalname=\"notes_note_Text\"              desc=\"The text on the note.\" />" + 
    		"            <attr name=\"Folder\"                xs:type=\"string\"                            other:internalname=\"notes_note_Folder\"            desc=\"The folder where the note is.\" />" + 
    		"            <attr name=\"Date\"                  xs:type=\"date\"                              other:internalname=\"notes_note_date\"              desc=\"The date on which the note was created.\" />" + 
    		"            <attr name=\"CreatedBy\"             xs:type=\"string\"                            other:internalname=\"notes_note_CreatedBy\"         desc=\"The name of the staff who created the document.\" />" + 
    		"  </rsb:info>" + 
    		"  <rsb:script method=\"GET\">" + 
    		"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
    		"  </rsb:script>" + 
    		"</rsb:script>");	

    // A new builder replaces the old one. The previous builder had already been emptied, so either
    // way the Clients script starts from an empty buffer.
    buffer = new StringBuilder(); 		
    // First part of the Clients table, stored as CLIENTSINTERNAL.RSD. UUID is the readonly,
    // filterable key. Name is required and filterable, and other:supportedoperators lists only
    // CONTAINS for it. Each column maps to a path under /Client. The literal stops after the
    // letter r inside the readonly attribute of Country, and the next append supplies the rest.
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"Clients\" other:isinternal=\"true\" description=\"Return a list of all clients.\">" + 
    		"    <attr name=\"UUID\"                      xs:type=\"string\"   required=false     readonly=true      other:requestXPath=\"/Client/UUID\"    key=\"true\"     other:filterable=\"true\"                           desc=\"The Id of the client.\" />" + 
    		"        <attr name=\"Name\"                      xs:type=\"string\"   required=true      readonly=false     other:requestXPath=\"/Client/Name\"       other:supportedoperators=\"CONTAINS\"  other:filterable=true  desc=\"The name of the client.\"/>" + 
    		"    <attr name=\"Email\"                     xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/Email\"                                                                  desc=\"The email of the client.\"/>" + 
    		"    <attr name=\"Address\"                   xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/Address\"                                                                desc=\"The address of the client.\"/>" + 
    		"    <attr name=\"City\"                      xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/City\"                                                                   desc=\"The city where the client is located.\"/>" + 
    		"    <attr name=\"Region\"                    xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/Region\"                                                                 desc=\"The region where the client is located.\"/>" + 
    		"    <attr name=\"PostCode\"                  xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/PostCode\"                                                               desc=\"The postal code of where the client is located.\"/>" + 
    		"    <attr name=\"Country\"                   xs:type=\"string\"   required=false     r");
    // Begins with eadonly, which completes the attribute split at the end of the previous part:
    // "r" + "eadonly=false" gives readonly=false on Country. The same kind of split recurs through
    // the long scripts below. An edit on either side must keep the two fragments directly adjacent
    // with no space, or the attribute name breaks.
    buffer.append("eadonly=false     other:requestXPath=\"/Client/Country\"                                                                desc=\"The country where the client is located.\"/>" + 
				"    <attr name=\"PostalAddress\"             xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/PostalAddress\"                                                          desc=\"The address of the postal office.\"/>" + 
				"    <attr name=\"PostalCity\"                xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/PostalCity\"                                                             desc=\"The city where the postal office is located.\"/>" + 
				"    <attr name=\"PostalRegion\"              xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/PostalRegion\"                                                           desc=\"The region where the postal office is located.\"/>" + 
				"    <attr name=\"PostalPostCode\"            xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/PostalPostCode\"                                                         desc=\"The postal code of the postal office.\"/>" + 
				"    <attr name=\"PostalCountry\"             xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/PostalCountry\"                                                          desc=\"The country where the postal office is located.\"/>" + 
				"    <attr name=\"Phone\"                     xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/Phone\"                                                                  desc=\"The phone number of the client.\"/>" + 
				"    <attr name=\"Fax\"                       xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/Fax\"                                                                    desc=\"The fax number of the client.\"/>" + 
				"    <attr name=\"Website\"                 ");
    // Starts in the middle of an element: the Website attr name ended the previous part, and this
    // part begins with its xs:type. Nested values such as the account manager's name are read from
    // /Client/AccountManager/Name and marked readonly. AccountManagerUUID reads the flat
    // /Client/AccountManagerUUID path and stays writable, with internal name AccountManager_UUID.
    buffer.append("  xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/Website\"                                                                desc=\"The website associated with the client.\"/>" + 
				"    <attr name=\"ReferralSource\"            xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/ReferralSource\"                                                         desc=\"Source the client was referred by.\"/>" + 
				"    <attr name=\"ExportCode\"                xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/ExportCode\"                                                             desc=\"The export code (such as an account code / tax code) associated with the client.\"/>" + 
				"    <attr name=\"IsProspect\"                xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/IsProspect\"                                                             desc=\"Determines if the client is a potential customer\"/>" + 
				"        <attr name=\"AccountManagerUUID\"        xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/AccountManagerUUID\"    other:internalname=\"AccountManager_UUID\"           desc=\"Optional - ID of staff member.\"/>" + 
				"    <attr name=\"AccountManagerName\"        xs:type=\"string\"   required=false     readonly=true      other:requestXPath=\"/Client/AccountManager/Name\"   other:internalname=\"AccountManager_Name\"         desc=\"Name of staff member.\"/>" + 
				"    <attr name=\"TypeName\"                  xs:type=\"string\"   required=false     readonly=true      other:requestXPath=\"/Client/Type/Name\"             other:internalname=\"Type_Name\"                   desc=\"The type of client\"/>" + 
				"    <attr name=\"TypeCostMarkup\"            xs:type=\"string\"   required=false     readonly=true      other:requestXPath=\"/Client/Type/CostMarkup\"       other:internalname=\"Type_CostMarkup\"             desc=\"The markup % of the type of");
    // Closes the TypeCostMarkup description, which was split as "of" + " client". Then come the
    // client type columns, all readonly, and the optional columns for individuals: FirstName,
    // LastName, OtherName and DateOfBirth, the last typed datetime. BillingClientUUID is writable
    // and uses internal name BillingClient_UUID.
    buffer.append(" client\"/>" + 
    		"    <attr name=\"TypePaymentTerm\"           xs:type=\"string\"   required=false     readonly=true      other:requestXPath=\"/Client/Type/PaymentTerm\"      other:internalname=\"Type_PaymentTerm\"            desc=\"The payment terms of the type of client\"/>" + 
    		"    <attr name=\"TypePaymentDay\"            xs:type=\"string\"   required=false     readonly=true      other:requestXPath=\"/Client/Type/PaymentDay\"       other:internalname=\"Type_PaymentDay\"             desc=\"The payment day / number of days of the type of client\"/>" + 
    		"    <attr name=\"FirstName\"                 xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/FirstName\"                                                              desc=\"Optional for individuals, firstname of the individual\" />" + 
    		"    <attr name=\"LastName\"                  xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/LastName\"                                                               desc=\"Optional for individuals, LastName of the individual\" />" + 
    		"    <attr name=\"OtherName\"                 xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/OtherName\"                                                              desc=\"Optional for individuals, OtherName of the individual\" />" + 
    		"    <attr name=\"DateOfBirth\"               xs:type=\"datetime\" required=false     readonly=false     other:requestXPath=\"/Client/DateOfBirth\"                                                            desc=\"Optional for individuals, date of birth of the individual\" />" + 
    		"            <attr name=\"BillingClientUUID\"         xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/BillingClientUUID\"     other:internalname=\"BillingClient_UUID\"          desc=\"Used in cases where the client is different than the billing client.\" />" + 
    		"    <attr name=\"BillingClientName\"         xs:type=\"string\"   required=");
    // Completes the BillingClientName attribute split as "required=" + "false". The XML comment
    // inside this literal is part of the stored script text, not a Java comment, so it is kept in
    // the string handed to callers.
    buffer.append("false     readonly=false     other:requestXPath=\"/Client/BillingClientName\"     other:internalname=\"BillingClient_Name\"          desc=\"Billing client name.\" />" + 
				"    <!-- optional - ID of staff member -->" + 
				"             <attr name=\"JobManagerUUID\"            xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/JobManagerUUID\"        other:internalname=\"JobManager_UUID\"             desc=\"optional - ID of staff member\"/>" + 
				"    <attr name=\"JobManagerName\"            xs:type=\"string\"   required=false     readonly=true      other:requestXPath=\"/Client/JobManager/Name\"       other:internalname=\"JobManager_Name\"             desc=\"Name of staff member.\"/>" + 
				"    <attr name=\"TaxNumber\"                 xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/TaxNumber\"                                                              desc=\"Identifying number used for tax purposes\" />" + 
				"    <attr name=\"CompanyNumber\"             xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/CompanyNumber\"                                                          desc=\"The company registration number.\" />" + 
        "    <attr name=\"BusinessNumber\"            xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/BusinessNumber\"                                                         desc=\"Name of Business Structure (as per Admin)\" />" + 
        "    <attr name=\"BalanceMonth\"              xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/BalanceMonth\"                                                           desc=\"e.g. Jan, 1, Feb, 2, Mar, 3 etc\" />" + 
        "    <attr name=\"PrepareGST\"                xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/PrepareGST\"                                                             desc=\"Yes or No\" />" + 
        "    <attr name=\"GSTRegistered\"             xs:type=");
    // Completes the GSTRegistered xs:type value split across the two parts. Several descriptions
    // list allowed values as plain text, such as Invoice, Payment, Hybrid for GSTBasis or 1, 2, 6
    // for GSTPeriod. Nothing in this class checks values against those lists.
    buffer.append("\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/GSTRegistered\"                                                          desc=\"Yes or No\" />" + 
        "    <attr name=\"GSTPeriod\"                 xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/GSTPeriod\"                                                              desc=\" 1, 2, 6\" />" + 
        "    <attr name=\"GSTBasis\"                  xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/GSTBasis\"                                                               desc=\"Invoice, Payment, Hybrid\" />" + 
        "    <attr name=\"ProvisionalTaxBasis\"       xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/ProvisionalTaxBasis\"                                                    desc=\"Standard Option, Estimate Option, Ratio Option\" />" + 
        "    <attr name=\"ProvisionalTaxRatio\"       xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/ProvisionalTaxRatio\"                                                    desc=\"Tax ratio for the client when the Ratio option is selected for ProvisionalTaxBasis.\" />" + 
				"            <!-- The following fields apply to NZ clients only -->" +  
        "    <attr name=\"SignedTaxAuthority\"        xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/SignedTaxAuthority\"                                                     desc=\"Yes or No (NZ clients only)\" />" + 
        "    <attr name=\"TaxAgent\"                  xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/TaxAgent\"                                                               desc=\"Name of Tax Agent (as per Admin) (NZ clients only)\" />" + 
        "    <attr name=\"AgencyStatus\"              xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/AgencyStatus\"                                                           desc=\"W");
    // Completes the AgencyStatus description. Next come region-specific columns, and two input
    // elements, ModifiedSince and Archive, declared as filterable inputs rather than attrs. The
    // four method blocks map GET, POST, MERGE and DELETE to the select, insert, update and delete
    // ops. PrepareActivityStatement and PrepareTaxReturn have no readonly setting.
    buffer.append("ith EOT, Without EOT, Unlinked (NZ clients only)\" />" + 
        "    <attr name=\"ReturnType\"                xs:type=\"string\"   required=false     readonly=false     other:requestXPath=\"/Client/ReturnType\"                                                             desc=\"IR3, IR3NR, IR4, IR6, IR7, IR9, PTS (NZ clients only)\" />" + 
				"            <!-- The following fields apply to AU clients only -->" +  
        "    <attr name=\"PrepareActivityStatement\"  xs:type=\"string\"   required=false                        other:requestXPath=\"/Client/PrepareActivityStatement\"                                                             desc=\"Yes or No (AU clients only)\" />" + 
        "    <attr name=\"PrepareTaxReturn\"          xs:type=\"string\"   required=false                        other:requestXPath=\"/Client/PrepareTaxReturn\"                                                       desc=\"Yes or No (AU clients only)\" />" + 
				"    <input name=\"ModifiedSince\"            xs:type=\"string\"                                         other:requestXPath=\"/Client/ModifiedSince\"     other:filterable=true                                desc=\"Used for filtering clients from their last time modified.\" />" + 
				"    <input name=\"Archive\"                  xs:type=\"boolean\"                                        other:requestXPath=\"/Client/Archive\"           other:filterable=true                                desc=\"Used for archiving a Client not deleting it completely\" />" + 
        "  </rsb:info>" + 
        "    <rsb:script method=\"GET\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
        "  </rsb:script>" + 
        "  <rsb:script method=\"POST\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
        "  </rsb:script>" + 
        "  <rsb:script method=\"MERGE\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoUpdate\" />" + 
        "  </rsb:script>" + 
        "  <rsb:script method=\"DELETE\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoDelete\" />" + 
        "  </rsb:script>" + 
        "</rsb:script>");
		// Stored under CLIENTSINTERNAL.RSD. The title inside stays Clients, the name other scripts
		// use in references such as Clients.UUID.
		theCatalog.put("CLIENTSINTERNAL.RSD", buffer.toString());
		// Clears the builder so the Costs script starts empty.
		buffer.setLength(0);
        
    // Costs is the one table here whose GET block pushes xeroworkflowmaxv3adoSelectLimitOffset
    // instead of the plain select op, and its info element carries other:hasPaging=true. UUID is
    // the readonly, filterable key. Description, UnitCost and UnitPrice are required, and the two
    // unit values are typed float. This literal ends partway through the closing tag, at
    // "</rsb:scr".
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"Costs\" description=\"Return a list of all costs\" other:hasPaging=true >" + 
    		"    <attr name=\"UUID\"                xs:type=\"string\"      required=false  readonly=true     other:requestXPath=\"/Cost/UUID\"    key=\"true\"     other:filterable=\"true\"          desc=\"The Id of the Cost.\" />" + 
    		"        <attr name=\"Description\"         xs:type=\"string\"   required=true   readonly=false      other:requestXPath=\"/Cost/Description\"                                         desc=\"The description related to the cost.\"/>" + 
    		"    <attr name=\"Code\"                xs:type=\"string\"   required=false  readonly=false      other:requestXPath=\"/Cost/Code\"                                                desc=\"The code of the unit.\"/>" + 
    		"    <attr name=\"Note\"                xs:type=\"string\"   required=false  readonly=false      other:requestXPath=\"/Cost/Note\"                                                desc=\"The note related to the cost.\"/>" + 
    		"    <attr name=\"UnitCost\"            xs:type=\"float\"    required=true   readonly=false      other:requestXPath=\"/Cost/UnitCost\"                                            desc=\"Cost per unit.\"/>" + 
    		"    <attr name=\"UnitPrice\"           xs:type=\"float\"    required=true   readonly=false      other:requestXPath=\"/Cost/UnitPrice\"                                           desc=\"Price per unit.\"/>" + 
    		"    <attr name=\"SupplierUUID\"        xs:type=\"string\"   required=false  readonly=false      other:requestXPath=\"/Cost/SupplierUUID\"    other:internalname=\"Supplier_UUID\"      desc=\"Determines the supplier identifier.\"/>" + 
    		"        <attr name=\"SupplierName\"        xs:type=\"string\"   required=false  readonly=true       other:requestXPath=\"/Cost/SupplierName\"    other:internalname=\"Supplier_Name\"  desc=\"Determines the supplier name.\"/>" + 
    		"  </rsb:info>" + 
    		"    <rsb:script method=\"GET\">" + 
    		"    <rsb:push op=\"xeroworkflowmaxv3adoSelectLimitOffset\" />" + 
    		"  </rsb:scr");
    // Finishes the closing tag split as "</rsb:scr" + "ipt>", then adds POST, MERGE and DELETE
    // blocks, so costs can be listed, inserted, updated and deleted.
    buffer.append("ipt>" + 
				"  <rsb:script method=\"POST\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"MERGE\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoUpdate\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"DELETE\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoDelete\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
				// Stored as COSTS.RSD, the upper-cased title plus the table suffix. So
				// getScript("Costs.rsd") and getScript("COSTS.RSD") both return this text.
				theCatalog.put("COSTS.RSD", buffer.toString());
		// Clears the builder before InvoiceDrafts is assembled.
		buffer.setLength(0);

			
    // InvoiceDrafts is read-only, with UUID as key. CreatedDate has internalname date and lists
    // the operators <=, <, =, > and >= in other:supportedoperators. JobID uses internal name
    // JobText. The client and contact columns use internal names such as Client_UUID and
    // Contact_Name.
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"InvoiceDrafts\" description=\"Return a list of draft invoices\" >" + 
    		"        <attr name=\"UUID\"                 xs:type=\"string\"    key=true                                                                                   desc=\"The name of the category\"/>" + 
    		"    <attr name=\"Type\"                 xs:type=\"string\"                                                                                               desc=\"Determines the type of the invoice.\"/>" + 
    		"    <attr name=\"Status\"               xs:type=\"string\"                                                                                               desc=\"Status of the invoice Approved, Paid, Draft, Cancelled\"/>" + 
    		"    <attr name=\"JobID\"                xs:type=\"string\"   other:internalname=\"JobText\"                                                                desc=\"Id of the job associated with this Invoice.\"/>" + 
    		"    <attr name=\"CreatedDate\"          xs:type=\"date\"     other:internalname=\"date\"  other:supportedoperators=\"<=,<,=,>,>=\"                           desc=\"Determines the date when the invoice was created.\"/>" + 
    		"    <attr name=\"DueDate\"              xs:type=\"date\"                                                                                                 desc=\"Determines the due date for the invoice.\"/>" + 
    		"    <attr name=\"Amount\"               xs:type=\"float\"                                                                                                desc=\"The amount to pay.\"/>" + 
    		"    <attr name=\"AmountTax\"            xs:type=\"float\"                                                                                                desc=\"The tax amount to pay.\"/>" + 
    		"    <attr name=\"AmountIncludingTax\"   xs:type=\"float\"                                                                                                desc=\"The total amount to pay including tax.\"/>" + 
    		"    <attr name=\"AmountPaid\"           xs:");
    // Completes the AmountPaid type attribute, split as "xs:" + "type". Then it adds
    // AmountOutstanding and the client and contact columns, and closes the info with a single GET
    // block.
    buffer.append("type=\"float\"                                                                                                desc=\"Determine the amount which has already been paid.\"/>" + 
				"    <attr name=\"AmountOutstanding\"    xs:type=\"float\"                                                                                                desc=\"Determines the amount thats left to pay.\"/>" + 
				"    <attr name=\"ClientUUID\"           xs:type=\"string\"   other:internalname=\"Client_UUID\"                                                            desc=\"Client identifier related to the invoice.\"/>" + 
				"    <attr name=\"ClientName\"           xs:type=\"string\"   other:internalname=\"Client_Name\"                                                            desc=\"Client name related to teh invoice.\"/>" + 
				"    <attr name=\"ContactUUID\"          xs:type=\"string\"   other:internalname=\"Contact_UUID\"                                                           desc=\"Contact identifier of the client related to the invoice.\"/>" + 
				"    <attr name=\"ContactName\"          xs:type=\"string\"   other:internalname=\"Contact_Name\"                                                           desc=\"Contact name of the client related to the invoice.\"/>" + 
        "        </rsb:info>" + 
        "    <rsb:script method=\"GET\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
        "  </rsb:script>" + 
        "</rsb:script>");
		// Stored as INVOICEDRAFTS.RSD. The draft and issued invoice scripts are separate strings,
		// so an edit to one does not reach the other.
		theCatalog.put("INVOICEDRAFTS.RSD", buffer.toString());
		// Clears the builder. The next entry is a single literal, so the buffer stays empty until
		// the Invoices script appends into it.
		buffer.setLength(0);
		
    // InvoicePayments is one literal and does not use the buffer. InvoiceID is the key, marked
    // mirror and filterable. Date, Amount and Reference describe each payment, and only GET is
    // mapped.
    theCatalog.put("INVOICEPAYMENTS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"InvoicePayments\" description=\"Return a list of invoice payments\" >" + 
    		"        <attr name=\"InvoiceID\"            xs:type=\"string\"    key=true      other:mirror=\"true\"        other:filterable=true     desc=\"The identifier of the invoice\"/>" + 
    		"    <attr name=\"Date\"                 xs:type=\"date\"                                                                         desc=\"The date of the payment\"/>" + 
    		"    <attr name=\"Amount\"               xs:type=\"float\"                                                                        desc=\"The amount that has been payed.\"/>" + 
    		"    <attr name=\"Reference\"            xs:type=\"string\"                                                                       desc=\"The reference of the payment\"/>" + 
    		"        </rsb:info>" + 
    		"    <rsb:script method=\"GET\">" + 
    		"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
    		"  </rsb:script>" + 
    		"</rsb:script>");
		
    // Invoices has the same columns as InvoiceDrafts, but with ID instead of UUID as the key. ID,
    // JobID and CreatedDate are marked filterable here, which the drafts script does not do. The
    // split falls inside the AmountPaid type, as "floa" + "t".
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"Invoices\" description=\"Return a list of invoices\" >" + 
    		"        <attr name=\"ID\"                   xs:type=\"string\"    key=true                                                            other:filterable=true  desc=\"The name of the category\"/>" + 
    		"    <attr name=\"Type\"                 xs:type=\"string\"                                                                                               desc=\"Determines the type of the invoice.\"/>" + 
    		"    <attr name=\"Status\"               xs:type=\"string\"                                                                                               desc=\"Status of the invoice Approved, Paid, Draft, Cancelled\"/>" + 
    		"    <attr name=\"JobID\"                xs:type=\"string\"   other:internalname=\"JobText\"                                         other:filterable=true  desc=\"Id of the job associated with this Invoice.\"/>" + 
    		"    <attr name=\"CreatedDate\"          xs:type=\"date\"     other:internalname=\"date\"  other:supportedoperators=\"<=,<,=,>,>=\"    other:filterable=true  desc=\"Determines the date when the invoice was created.\"/>" + 
    		"    <attr name=\"DueDate\"              xs:type=\"date\"                                                                                                 desc=\"Determines the due date for the invoice.\"/>" + 
    		"    <attr name=\"Amount\"               xs:type=\"float\"                                                                                                desc=\"The amount to pay.\"/>" + 
    		"    <attr name=\"AmountTax\"            xs:type=\"float\"                                                                                                desc=\"The tax amount to pay.\"/>" + 
    		"    <attr name=\"AmountIncludingTax\"   xs:type=\"float\"                                                                                                desc=\"The total amount to pay including tax.\"/>" + 
    		"    <attr name=\"AmountPaid\"           xs:type=\"floa");
    // Remainder of Invoices: outstanding amount, client and contact columns, and a GET-only block.
    // InvoicesJobTask refers to this table by its title, Invoices.
    buffer.append("t\"                                                                                                desc=\"Determine the amount which has already been paid.\"/>" + 
				"    <attr name=\"AmountOutstanding\"    xs:type=\"float\"                                                                                                desc=\"Determines the amount thats left to pay.\"/>" + 
				"    <attr name=\"ClientUUID\"           xs:type=\"string\"   other:internalname=\"Client_UUID\"                                                            desc=\"Client identifier related to the invoice.\"/>" + 
				"    <attr name=\"ClientName\"           xs:type=\"string\"   other:internalname=\"Client_Name\"                                                            desc=\"Client name related to teh invoice.\"/>" + 
				"    <attr name=\"ContactUUID\"          xs:type=\"string\"   other:internalname=\"Contact_UUID\"                                                           desc=\"Contact identifier of the client related to the invoice.\"/>" + 
				"    <attr name=\"ContactName\"          xs:type=\"string\"   other:internalname=\"Contact_Name\"                                                           desc=\"Contact name of the client related to the invoice.\"/>" + 
        "        </rsb:info>" +
        "    <rsb:script method=\"GET\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
        "  </rsb:script>" + 
        "</rsb:script>");
		// Stored as INVOICES.RSD.
		theCatalog.put("INVOICES.RSD", buffer.toString());
		// Clears the builder before InvoicesJobTask.
		buffer.setLength(0);
				
    // InvoicesJobTask lists the task lines of each invoice. InvoiceID is the key, marked mirror
    // and filterable, and references the Invoices table. Minutes is typed int and the money
    // columns double, where Invoices types its amounts as float. The split falls inside the last
    // type, as "dou" + "ble".
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"InvoicesJobTask\" description=\"Return a list of invoices related to Tasks.\" >" + 
    		"    <attr name=\"InvoiceID\"                   xs:type=\"string\"    key=true      other:mirror=\"true\"        other:filterable=true     references=\"Invoices.Id\"     desc=\"The identifier of the invoice\"/>" + 
    		"    <attr name=\"Name\"                        xs:type=\"string\"                                                                                                    desc=\"The Name of the task related to the invoice.\"/>" + 
    		"    <attr name=\"Description\"                 xs:type=\"string\"                                                                                                    desc=\"The Description of the task related to the invoice.\"/>" + 
    		"    <attr name=\"Minutes\"                     xs:type=\"int\"                                                                                                       desc=\"The Minutes of the task related to the invoice.\"/>" + 
    		"    <attr name=\"BillableRate\"                xs:type=\"double\"                                                                                                    desc=\"The BillableRate of the task related to the invoice.\"/>" + 
    		"    <attr name=\"Billable\"                    xs:type=\"string\"                                                                                                    desc=\"The Billable of the task related to the invoice.\"/>" + 
    		"    <attr name=\"Amount\"                      xs:type=\"double\"                                                                                                    desc=\"The Amount of the task related to the invoice.\"/>" + 
    		"    <attr name=\"AmountTax\"                   xs:type=\"double\"                                                                                                    desc=\"The AmountTax of the task related to the invoice.\"/>" + 
    		"    <attr name=\"AmountIncludingTax\"          xs:type=\"dou");
    // Closes AmountIncludingTax and the info block and adds the single GET block, so
    // InvoicesJobTask is read-only.
    buffer.append("ble\"                                                                                                    desc=\"The AmountIncludingTax of the task related to the invoice.\"/>" + 
		"        </rsb:info>" + 
    		"    <rsb:script method=\"GET\">" + 
    		"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
    		"  </rsb:script>" + 
    		"</rsb:script>");
		// Stored as INVOICESJOBTASK.RSD.
		theCatalog.put("INVOICESJOBTASK.RSD", buffer.toString());
		// Clears the builder before JobCosts.
		buffer.setLength(0);

		// JobCosts is marked isinternal. JobID is required, mirror and filterable, reads
		// /Cost/Job, and references Jobs.ID, the key of the Jobs table stored as JOBSINTERNAL.RSD.
		// Date, Description, Code, Note, Quantity, UnitCost and UnitPrice are also required. UUID
		// is the readonly key, and the split falls in the padding after the UnitPrice name.
		buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"JobCosts\" other:isinternal=\"true\" description=\"Return a list of all costs of jobs.\">" + 
				"    <attr name=\"JobID\"            xs:type=\"string\"   required=true  readonly=false other:mirror=true other:filterable=true    other:requestXPath=\"/Cost/Job\"  references=\"Jobs.ID\"  desc=\"Job Identifier related to the cost.\" />" + 
				"        <attr name=\"UUID\"  key=\"true\" xs:type=\"string\"      required=false    readonly=true      other:requestXPath=\"/Cost/UUID\"   other:filterable=true                                desc=\"Cost identifier.\"/>" + 
				"        <attr name=\"Date\"             xs:type=\"datetime\" required=true    readonly=false      other:requestXPath=\"/Cost/Date\"                                                           desc=\"The date when the cost was created.\"/>" + 
				"    <attr name=\"Description\"      xs:type=\"string\"   required=true    readonly=false      other:requestXPath=\"/Cost/Description\"                                                    desc=\"The description related to the cost.\"/>" + 
				"    <attr name=\"Code\"             xs:type=\"string\"   required=true    readonly=false      other:requestXPath=\"/Cost/Code\"                                                           desc=\"The code of the unit.\"/>" + 
				"    <attr name=\"Note\"             xs:type=\"string\"   required=true    readonly=false      other:requestXPath=\"/Cost/Note\"                                                           desc=\"The note related to the cost.\"/>" + 
				"    <attr name=\"Quantity\"         xs:type=\"double\"    required=true    readonly=false      other:requestXPath=\"/Cost/Quantity\"                                                       desc=\"Product quantity.\"/>" + 
				"    <attr name=\"UnitCost\"         xs:type=\"float\"    required=true    readonly=false      other:requestXPath=\"/Cost/UnitCost\"                                                       desc=\"Cost per unit.\"/>" + 
				"    <attr name=\"UnitPrice\"       ");
		// SupplierName and Billable are readonly, and Billable's description gives true as its
		// default. The method blocks are GET, MERGE and POST, in that order, with no DELETE block,
		// so job costs can be read, updated and added but not removed through this script.
		buffer.append(" xs:type=\"float\"    required=true    readonly=false      other:requestXPath=\"/Cost/UnitPrice\"                                                      desc=\"Price per unit.\"/>" + 
				"    <attr name=\"SupplierUUID\"     xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Cost/SupplierUUID\"    other:internalname=\"Supplier_UUID\"             desc=\"Determines the supplier identifier.\"/>" + 
				"    <attr name=\"SupplierName\"     xs:type=\"string\"   required=false   readonly=true       other:requestXPath=\"/Cost/SupplierName\"    other:internalname=\"Supplier_Name\"             desc=\"Determines the supplier name.\"/>" + 
				"    <attr name=\"Billable\"         xs:type=\"string\"   required=false   readonly=true       other:requestXPath=\"/Cost/Billable\"                                                       desc=\"Determines if the cost is billable or not true(default) | false.\"/>" + 
				"  </rsb:info>" + 
				"    <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"    <rsb:script method=\"MERGE\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoUpdate\" />" + 
				"  </rsb:script>" + 
        "  <rsb:script method=\"POST\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
		// Stored as JOBCOSTSINTERNAL.RSD, not under its title JobCosts.
		theCatalog.put("JOBCOSTSINTERNAL.RSD", buffer.toString());
		// Clears the builder. The two following entries are single literals.
		buffer.setLength(0);
		
		// JobDocuments is read-only. JobID is the key and is marked required, mirror and
		// filterable, with references to Jobs.ID. The document columns Title, Text, Folder, Date,
		// CreatedBy and URL carry only a type and a description.
		theCatalog.put("JOBDOCUMENTS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
				"  <rsb:info title=\"JobDocuments\" description=\"Return a list of all documents of a job\" >" +
				"    <attr name=\"JobID\"  key=true   xs:type=\"string\"       required=true  readonly=false other:mirror=true other:filterable=true    other:requestXPath=\"/Cost/Job\" references=\"Jobs.ID\"     desc=\"The ID of the job which has the document.\" />" +
				"            <attr name=\"Title\"             xs:type=\"string\"        desc=\"The title of the document.\"/>" + 
				"    <attr name=\"Text\"              xs:type=\"string\"        desc=\"The note relating to the document.\"/>" + 
				"    <attr name=\"Folder\"            xs:type=\"string\"        desc=\"The folder where the document is.\"/>" + 
				"    <attr name=\"Date\"              xs:type=\"datetime\"      desc=\"The date on which the document was created.\"/>" + 
				"    <attr name=\"CreatedBy\"         xs:type=\"string\"        desc=\"The name of the staff who created the document.\"/>" + 
				"    <attr name=\"URL\"               xs:type=\"string\"        desc=\"The URL used to direct download the document.\"/>" + 
				"  </rsb:info>" +
				"  <rsb:script method=\"GET\">" +
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" +
				"  </rsb:script>" +
				"</rsb:script>");
		
		// JobMilestones is read-only. JobID is the key, with internalname id and a reference to
		// Jobs.ID. The milestone columns use internal names of the form milestones_milestone_
		// followed by the field, and Completed is typed boolean.
		theCatalog.put("JOBMILESTONES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
				"  <rsb:info title=\"JobMilestones\" description=\"Return all milestones of jobs\" >" +
				"        <attr name=\"JobID\"         xs:type=\"string\"      other:filterable=true  other:internalname=\"id\"     key=true    references=\"Jobs.ID\" desc=\"The ID of the job related to the milestone.\" />" +
				"        <attr name=\"Date\"          xs:type=\"date\"                               other:internalname=\"milestones_milestone_date\"               desc=\"The date which the mileston refers.\"/>" +
				"            <attr name=\"Description\"   xs:type=\"string\"                             other:internalname=\"milestones_milestone_description\"        desc=\"The description related to the milestone.\"/>" +
				"            <attr name=\"Completed\"     xs:type=\"boolean\"                            other:internalname=\"milestones_milestone_completed\"          desc=\"Determines if the milestone has been completed or not.\"/>" +
				"              </rsb:info>" +
    		"  <rsb:script method=\"GET\">" +
    		"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" +
    		"  </rsb:script>" +
    		"</rsb:script>");

		// JobNotes is built in a single append. The Comments aggregate name is split into "notes_"
		// + "note" + "_Comments", which joins to notes_note_Comments, and its childtable is
		// NOTEXPOSED. Title and Text are required. UUID, Date, CreatedBy and Comments are
		// readonly. With only GET and POST blocks, notes can be listed and added but not updated
		// or removed.
		buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
				"  <rsb:info title=\"JobNotes\" description=\"Return a list of all notes of a job\" >" +
				"    <attr name=\"JobID\"                 xs:type=\"string\"   other:internalname=\"id\" other:mirror=true  other:filterable=true      required=true   other:requestXPath=\"/Note/Job\"       readonly=false   desc=\"The ID of the job which has the note.\" references=\"Jobs.ID\"/>" +
    		"        " +
    		"    <attr name=\"UUID\"   key=true       xs:type=\"string\"   other:internalname=\"notes_note_uuid\"                                  required=false  other:requestXPath=\"/Note/UUID\"        readonly=true    desc=\"The note identifier.\"/>" +
    		"    <attr name=\"Title\"                 xs:type=\"string\"   other:internalname=\"notes_note_title\"                                 required=true   other:requestXPath=\"/Note/Title\"     readonly=false   desc=\"The title of the note.\"/>" +
    		"    <attr name=\"Text\"                  xs:type=\"string\"   other:internalname=\"notes_note_Text\"                                  required=true   other:requestXPath=\"/Note/Text\"      readonly=false   desc=\"The text of the note.\"/>" +
    		"    <attr name=\"Folder\"                xs:type=\"string\"   other:internalname=\"notes_note_Folder\"                                required=false  other:requestXPath=\"/Note/Folder\"    readonly=false   desc=\"The folder where the note is.\"/>" +
    		"    <attr name=\"Date\"                  xs:type=\"datetime\" other:internalname=\"notes_note_Date\"                                  required=false  other:requestXPath=\"/Note/Date\"      readonly=true    desc=\"The date on which the note was created.\"/>" +
    		"    <attr name=\"CreatedBy\"             xs:type=\"string\"   other:internalname=\"notes_note_CreatedBy\"                             required=false  other:requestXPath=\"/Note/CreatedBy\" readonly=true    desc=\"The name of the staff who created the note.\"/>" +

    		"        <attr name=\"Comments\"              xs:type=\"string\"   other:aggregate=\"notes_" + 
				"note" + 
				"_Comments\" other:childtable=\"NOTEXPOSED\"   required=false  other:requestXPath=\"/Note/Comments\"  readonly=true    desc=\"All comments in a note in xml format.\"/>" +
    		"    <attr name=\"Public\"                xs:type=\"string\"   other:requestXPath=\"/Note/Public\"                                     required=false                                       readonly=false   desc=\"Determines if the note is public to staff members. True | False\"/>" +
    		"  </rsb:info>" +
    		"  " +  
    		"  <rsb:script method=\"GET\">" +
    		"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" +
    		"  </rsb:script>    " +   
    		"  <rsb:script method=\"POST\">" +
    		"    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" +
    		"  </rsb:script>" +
    		"</rsb:script>");
		// Stored as JOBNOTES.RSD.
		theCatalog.put("JOBNOTES.RSD", buffer.toString());
		// Clears the builder before Jobs.
		buffer.setLength(0);
		
    // Jobs, stored as JOBSINTERNAL.RSD and marked isinternal. ID is the filterable key, and other
    // scripts point to it through Jobs.ID. Name, StartDate and DueDate are required.
    // ClientOrderNumber reads /Job/ClientNumber, a path whose last step differs from the column
    // name. The literal ends inside CompletedDate's required attribute, as "req" + "uired".
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"Jobs\" other:isinternal=\"true\" description=\"Return a list of all jobs.\">" + 
    		"    <attr name=\"ID\"                   xs:type=\"string\"     required=false    readonly=false      other:requestXPath=\"/Job/ID\"    key=\"true\"     other:filterable=\"true\"                                       desc=\"Job identifier.\" />" + 
    		"        <attr name=\"Name\"                 xs:type=\"string\"     required=true     readonly=false      other:requestXPath=\"/Job/Name\"                                                                               desc=\"The name of the job.\"/>" + 
    		"    <attr name=\"Description\"          xs:type=\"string\"     required=false    readonly=false      other:requestXPath=\"/Job/Description\"                                                                        desc=\"The description related to the job.\"/>" + 
    		"    <attr name=\"State\"                xs:type=\"string\"     required=false    readonly=true       other:requestXPath=\"/Job/State\"                                                                              desc=\"The state of the job.\"/>" + 
    		"    <attr name=\"ClientOrderNumber\"    xs:type=\"string\"     required=false    readonly=false      other:requestXPath=\"/Job/ClientNumber\"                                                                       desc=\"Order number assoicated with this job.\"/>" + 
    		"    <attr name=\"StartDate\"            xs:type=\"datetime\"   required=true     readonly=false      other:requestXPath=\"/Job/StartDate\"                                                                          desc=\"The date when the job has started.\"/>" + 
    		"    <attr name=\"DueDate\"              xs:type=\"datetime\"   required=true     readonly=false      other:requestXPath=\"/Job/DueDate\"                                                                            desc=\"The date when the job should be completed.\"/>" + 
    		"    <attr name=\"CompletedDate\"        xs:type=\"datetime\"   req");
    
    // ClientUUID and ContactUUID are required and filterable, each with a readonly=false name
    // column read from a nested path such as /Job/Client/Name. Manager and partner use paths under
    // /Job/Manager and /Job/Partner. The split falls inside the desc attribute of PartnerUUID, as
    // "de" + "sc".
    buffer.append("uired=false    readonly=false      other:requestXPath=\"/Job/CompletedDate\"                                                                      desc=\"The date when the job has been completed.\"/>" + 
				"    <attr name=\"ClientUUID\"           xs:type=\"string\"     required=true     readonly=false      other:requestXPath=\"/Job/ClientUUID\"         other:internalname=\"client_uuid\"    other:filterable=true       desc=\"The client identifier related to the job.\"/>" + 
				"    <attr name=\"ClientName\"           xs:type=\"string\"     required=false    readonly=false      other:requestXPath=\"/Job/Client/Name\"        other:internalname=\"client_name\"                                desc=\"The client name related to the job.\"/>" + 
				"    <attr name=\"ContactUUID\"           xs:type=\"string\"     required=true     readonly=false      other:requestXPath=\"/Job/ContactUUID\"         other:internalname=\"Contact_uuid\"    other:filterable=true       desc=\"The client identifier related to the job.\"/>" + 
				"    <attr name=\"ContactName\"           xs:type=\"string\"     required=false    readonly=false      other:requestXPath=\"/Job/Contact/Name\"        other:internalname=\"Contact_name\"                                desc=\"The client name related to the job.\"/>" + 
				"    <attr name=\"ManagerUUID\"          xs:type=\"string\"     required=false    readonly=false      other:requestXPath=\"/Job/Manager/UUID\"       other:internalname=\"manager_uuid\"                               desc=\"The manager identifier related to the job.\"/>" + 
				"    <attr name=\"ManagerName\"          xs:type=\"string\"     required=false    readonly=false      other:requestXPath=\"/Job/Manager/Name\"       other:internalname=\"manager_name\"                               desc=\"The manager name related to the job.\"/>" + 
				"    <attr name=\"PartnerUUID\"          xs:type=\"string\"     required=false    readonly=false      other:requestXPath=\"/Job/Partner/UUID\"       other:internalname=\"partner_uuid\"                               de");
    // AssignedStaff is readonly and aggregates /Assigned, with childtable NOTEXPOSED. TemplateUUID
    // and CategoryUUID are inputs that their descriptions tie to inserts. AssignedStaffUUID and
    // CreatedDate are filter inputs, and CreatedDate allows the five comparison operators. The
    // literal ends in the middle of the MERGE push element.
    buffer.append("sc=\"The partner identifier related to the job.\"/>" + 
				"    <attr name=\"PartnerName\"          xs:type=\"string\"     required=false    readonly=false      other:requestXPath=\"/Job/Partner/Name\"       other:internalname=\"partner_name\"                               desc=\"The partner name related to the job.\"/>" + 
				"        <attr name=\"AssignedStaff\"        xs:type=\"string\"     required=false    readonly=true       other:requestXPath=\"/Job/Assigned/Staff\"     other:aggregate=\"/Assigned\"  other:childtable=\"NOTEXPOSED\"      desc=\"List of staff members assigned to the job in xml format.\"/>" + 
				"        <input name=\"TemplateUUID\"          xs:type=\"string\"     required=false                        other:requestXPath=\"/Job/TemplateUUID\"                                                                         desc=\"Used while inserting a job to determine its initial template.\" />" + 
				"    <input name=\"CategoryUUID\"          xs:type=\"string\"     required=false                        other:requestXPath=\"/Job/CategoryUUID\"                                                                         desc=\"Used while inserting a job to determine its initial category.\" />" + 
				"        <input name=\"AssignedStaffUUID\"     xs:type=\"string\"      other:filterable=true                                                                                                                                    desc=\"Used to filter jobs based on the staff member assigned.\" />" + 
				"        <input name=\"CreatedDate\"         xs:type=\"date\"    other:filterable=true  other:supportedoperators=\"<=,<,=,>,>=\"                                                                                         desc=\"Used to filter jobs from their date of creation.\" />" + 
        "      </rsb:info>" + 
        "    <rsb:script method=\"GET\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
        "  </rsb:script>" + 
        "  <rsb:script method=\"POST\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
        "  </rsb:script>" + 
        "  <rsb:script method=\"MERGE\">" + 
        "    <rsb:push ");
    // Completes the MERGE push split as "<rsb:push " + "op=", keeping the space inside the first
    // fragment, then adds the DELETE block. Jobs therefore supports all four methods.
    buffer.append("op=\"xeroworkflowmaxv3adoUpdate\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"DELETE\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoDelete\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
		// Stored as JOBSINTERNAL.RSD.
		theCatalog.put("JOBSINTERNAL.RSD", buffer.toString());
		// Clears the builder before JobTasks.
		buffer.setLength(0);
		
    // JobTasks is marked isinternal. JobID is required and readonly, with internalname id and a
    // reference to Jobs.ID. TaskUUID is required and references Tasks.UUID, the key of the table
    // stored as TASKS.RSD. UUID is the filterable key. EstimatedMinutes is a required int. The
    // split falls inside the desc attribute of ActualMinutes, as "d" + "esc".
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"JobTasks\" other:isinternal=\"true\" description=\"Return a list of all tasks of jobs.\">" + 
    		"    <attr name=\"JobID\"               xs:type=\"string\"      required=true     readonly=true      other:requestXPath=\"/Task/Job\"              other:internalname=\"id\"    references=\"Jobs.ID\"                          desc=\"The job identifier related to the task.\" />  " + 
    		"    <attr name=\"UUID\"  key=\"true\"    xs:type=\"string\"      required=false    readonly=true      other:requestXPath=\"/Task/UUID\"             other:internalname=\"tasks_task_uuid\"      other:filterable=true            desc=\"The task identifier.\"/>" + 
    		"    <attr name=\"TaskUUID\"            xs:type=\"string\"      required=true     readonly=true      other:requestXPath=\"/Task/TaskUUID\"         other:internalname=\"tasks_task_taskuuid\"    references=\"Tasks.UUID\"          desc=\"The task identifier references Tasks.ID.\"/>" + 
    		"    <attr name=\"Name\"                xs:type=\"string\"      required=false    readonly=true      other:requestXPath=\"/Task/Name\"             other:internalname=\"tasks_task_name\"                                     desc=\"The name of the task.\"/>" + 
    		"    <attr name=\"Description\"         xs:type=\"string\"      required=false    readonly=true      other:requestXPath=\"/Task/Description\"      other:internalname=\"tasks_task_description\"                              desc=\"The description related to the task.\"/>" + 
    		"    <attr name=\"EstimatedMinutes\"    xs:type=\"int\"         required=true     readonly=true      other:requestXPath=\"/Task/EstimatedMinutes\" other:internalname=\"tasks_task_EstimatedMinutes\"                         desc=\"The estimated time for completing the task.\"/>" + 
    		"    <attr name=\"ActualMinutes\"       xs:type=\"int\"         required=false    readonly=true      other:requestXPath=\"/Task/ActualMinutes\"    other:internalname=\"tasks_task_ActualMinutes\"                            d");
    // Completed, CreatedDate and DueDate are filterable. CreatedDate reads /Task/StartDate and
    // uses internal name tasks_task_StartDate. AssignedStaffUUID aggregates /Tasks/Task/Assigned
    // with childtable NOTEXPOSED. Label has no type and is described as set on insert. Only GET
    // and POST are mapped.
    buffer.append("esc=\"Actual time passed.\"/>" + 
				"    <attr name=\"Completed\"           xs:type=\"boolean\"     required=false    readonly=true      other:requestXPath=\"/Task/Completed\"        other:internalname=\"tasks_task_Completed\"  other:filterable=true         desc=\"Determine if the task is completed or not.\"/>" + 
				"    <attr name=\"Billable\"            xs:type=\"boolean\"     required=false    readonly=true      other:requestXPath=\"/Task/Billable\"         other:internalname=\"tasks_task_Billable\"                                 desc=\"Determines if the task is billable or not true(default) | false.\"/>" + 
				"    " + 
				"    <attr name=\"CreatedDate\"         xs:type=\"date\"        required=false    readonly=true      other:requestXPath=\"/Task/StartDate\"        other:internalname=\"tasks_task_StartDate\"      other:filterable=true     desc=\"Determines the datetime when the task has started.\"/>" + 
				"    <attr name=\"DueDate\"             xs:type=\"date\"        required=false    readonly=true      other:requestXPath=\"/Task/DueDate\"          other:internalname=\"tasks_task_DueDate\"      other:filterable=true       desc=\"Determines the datetime when the task should be finished.\"/>" + 
				"    " + 
				"    <attr name=\"AssignedStaffUUID\"     xs:type=\"string\"      required=false    readonly=true      other:requestXPath=\"/Task/Assigned/Staff\"  other:aggregate=\"/Tasks/Task/Assigned\"   other:childtable=\"NOTEXPOSED\"    desc=\"List of staff members assigned to the job in xml format\"/>" + 
				"    " + 
				"    <attr name=\"Label\"                  other:filterable=true    other:requestXPath=\"/Task/Label\"                                                                                                                    desc=\"Used while inserting to determine a label to the task.\" />" + 
       "  </rsb:info>" + 
       "  " + 
       "  <rsb:script method=\"GET\">" + 
       "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
       "  </rsb:script>" + 
       "  <rsb:script method=\"POST\">" + 
       "    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
       "  </rsb:script>" + 
       "</rsb:script>");
		
		// Stored as JOBTASKSINTERNAL.RSD.
		theCatalog.put("JOBTASKSINTERNAL.RSD", buffer.toString());
		// Clears the builder. LeadCategories comes next as a single literal, so the Leads script
		// later appends into an empty buffer.
		buffer.setLength(0);
				

		
		// LeadCategories is read-only, with UUID as key and Name as its only other column.
		theCatalog.put("LEADCATEGORIES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"LeadCategories\" description=\"Return a list of lead categories\" >" + 
				"        <attr name=\"UUID\"      xs:type=\"string\"    key=true      desc=\"The UUID of the category\"/>" + 
				"    <attr name=\"Name\"      xs:type=\"string\"                  desc=\"The name of the category\"/>" + 
				"        </rsb:info>" + 
				"    <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
		
    // Leads is marked isinternal. UUID is the filterable key. Each attr that sets readonly sets it
    // to true, and Name and Description are required. CreatedDate reads /Lead/Date, uses internal
    // name date, and allows the five comparison operators. EstimatedValue is typed int, and its
    // description is split across the parts.
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"Leads\" other:isinternal=\"true\" description=\"Return a list of all leads.\">" + 
    		"        <attr name=\"UUID\"  key=\"true\"     xs:type=\"string\"       required=false    readonly=true      other:requestXPath=\"/Lead/UUID\"          other:filterable=true                      desc=\"Lead identifier.\"/>" + 
    		"        <attr name=\"Name\"                 xs:type=\"string\"       required=true     readonly=true      other:requestXPath=\"/Lead/Name\"                                                   desc=\"The name of the lead.\"/>" + 
    		"    <attr name=\"Description\"          xs:type=\"string\"       required=true     readonly=true      other:requestXPath=\"/Lead/Description\"                                            desc=\"The description of the lead.\"/>" + 
    		"    <attr name=\"State\"                xs:type=\"string\"       required=false    readonly=true      other:requestXPath=\"/Lead/State\"                                                  desc=\"The state of the lead.\"/>" + 
    		"    <attr name=\"CreatedDate\"          xs:type=\"datetime\"     required=false    readonly=true      other:requestXPath=\"/Lead/Date\"             other:internalname=\"date\"             desc=\"The date when the lead was created.\" other:supportedoperators=\"<=,<,=,>,>=\"      other:filterable=true/>" + 
    		"    <attr name=\"DateWonLost\"          xs:type=\"string\"       required=false    readonly=true      other:requestXPath=\"/Lead/DateWonLost\"                                            desc=\"Date this lead was either won or lost.\"/>" + 
    		"    <attr name=\"Category\"             xs:type=\"string\"       required=false    readonly=true      other:requestXPath=\"/Lead/Category\"                                               desc=\"The category of the lead.\"/>" + 
    		"    <attr name=\"EstimatedValue\"       xs:type=\"int\"          required=false    readonly=true      other:requestXPath=\"/Lead/EstimatedValue\"                                         desc=\"");
    // ClientUUID, ContactUUID and OwnerUUID are required. Each is paired with a name column read
    // from a nested path such as /Lead/Owner/Name. CategoryUUID and TemplateUUID have no type and
    // are described as set on insert. The TemplateUUID description is left open for the next part.
    buffer.append("Estimated value of the lead.\"/>" + 
				"        <attr name=\"ClientUUID\"           xs:type=\"string\"       required=true     readonly=true      other:requestXPath=\"/Lead/ClientUUID\"       other:internalname=\"client_uuid\"      desc=\"The client identifier related to the lead.\"/>" + 
				"    <attr name=\"ClientName\"           xs:type=\"string\"       required=false    readonly=true      other:requestXPath=\"/Lead/Client/Name\"      other:internalname=\"client_name\"      desc=\"The client name related to the lead.\"/>" + 
				"        <attr name=\"ContactUUID\"          xs:type=\"string\"       required=true     readonly=true      other:requestXPath=\"/Lead/ContactUUID\"      other:internalname=\"contact_uuid\"     desc=\"The contact ID of the client related to the lead.\"/>" + 
				"    <attr name=\"ContactName\"          xs:type=\"string\"       required=false    readonly=true      other:requestXPath=\"/Lead/Contact/Name\"     other:internalname=\"contact_name\"     desc=\"The contact name of the client related to the lead.\"/>" + 
				"        <attr name=\"OwnerUUID\"            xs:type=\"string\"       required=true     readonly=true      other:requestXPath=\"/Lead/OwnerUUID\"        other:internalname=\"owner_uuid\"       desc=\"The owner ID related to the lead.\"/>" + 
				"    <attr name=\"OwnerName\"            xs:type=\"string\"       required=false    readonly=true      other:requestXPath=\"/Lead/Owner/Name\"       other:internalname=\"owner_name\"       desc=\"The owner name related to the lead.\"/>" + 
				"        <attr name=\"CategoryUUID\"                      other:requestXPath=\"/Lead/CategoryUUID\"                                                                                              desc=\"Used while inserting to determine a category for the lead.\" />" + 
				"    <attr name=\"TemplateUUID\"                      other:requestXPath=\"/Lead/TemplateUUID\"                                                                                              desc=\"Used while inserting to determine a template for the lead.");
    // Closes the TemplateUUID description and the info element, then maps GET and POST, so leads
    // can be listed and added.
    buffer.append("\" />" +
        "  </rsb:info>" + 
        "    <rsb:script method=\"GET\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
        "  </rsb:script>" + 
        "  <rsb:script method=\"POST\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
        "  </rsb:script>" + 
        "</rsb:script>");
		// Stored as LEADSINTERNAL.RSD.
		theCatalog.put("LEADSINTERNAL.RSD", buffer.toString());
		// Clears the builder before PurchaseOrderCosts.
		buffer.setLength(0);
    		
    
    
    
		// PurchaseOrderCosts holds cost lines. Its key is PurchaseOrderID, with internalname id
		// and a reference to PurchaseOrders.ID, because, as its description says, costs have no
		// identifier of their own. Description, Code, Quantity, UnitCost and Note use relative
		// requestXPath values with no leading slash. The purchase order scripts declare
		// childTableRootXPath /PurchaseOrder/Items/Item for their cost column. The amount columns
		// have no requestXPath.
		buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"PurchaseOrderCosts\" description=\"Return all purchase order costs\" >" + 
				"        <attr name=\"PurchaseOrderID\"      xs:type=\"string\"        key=true                           other:internalname=\"id\"   references=\"PurchaseOrders.ID\"    desc=\"Since costs don't have an identifier this is the Purchase order identifier which references PurchaseOrders.ID\"/>" + 
				"        <attr name=\"Description\"          xs:type=\"string\"      other:requestXPath=\"Description\"    other:internalname=\"costs_cost_description\"                 desc=\"The description related to teh cost\"/>" + 
				"                      <attr name=\"Code\"                 xs:type=\"string\"      other:requestXPath=\"Code\"           other:internalname=\"costs_cost_code\"                        desc=\"The code of the unit.\"/>" + 
				"                      <attr name=\"Quantity\"             xs:type=\"int\"         other:requestXPath=\"Quantity\"        other:internalname=\"costs_cost_quantity\"                    desc=\"Product quantity.\"/>" + 
				"                      <attr name=\"UnitCost\"             xs:type=\"float\"       other:requestXPath=\"UnitCost\"        other:internalname=\"costs_cost_unitcost\"                    desc=\"Cost per unit.\"/>" + 
				"                      <attr name=\"Amount\"               xs:type=\"float\"                                            other:internalname=\"costs_cost_Amount\"                      desc=\"The amount to pay.\"/>" + 
				"                      <attr name=\"AmountTax\"            xs:type=\"float\"                                            other:internalname=\"costs_cost_AmountTax\"                   desc=\"The tax amount to pay.\"/>" + 
				"                      <attr name=\"AmountIncludingTax\"   xs:type=\"float\"                                            other:internalname=\"costs_cost_AmountIncludingTax\"          desc=\"The total amount to pay including tax.\"/>" + 
				"                      <attr name=\"Note\"                ");
		// Completes the Note attribute and closes the info element with a GET-only block.
		buffer.append(" xs:type=\"string\"       other:requestXPath=\"Note\"           other:internalname=\"costs_cost_note\"                        desc=\"The note related to the cost.\"/>" +
        "                    </rsb:info>" + 
        "    <rsb:script method=\"GET\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
        "  </rsb:script>" + 
        "</rsb:script>");
		// Stored as PURCHASEORDERCOSTS.RSD. Its title matches the childtable name
		// PurchaseOrderCosts that both purchase order scripts give for their cost column.
		theCatalog.put("PURCHASEORDERCOSTS.RSD", buffer.toString());
		// Clears the builder before PurchaseOrderDrafts.
		buffer.setLength(0);

    
    
    
    
    // PurchaseOrderDrafts uses ID as a filterable key and requires Description. CreatedDate is
    // readonly, reads /PurchaseOrder/Date with internal name date, and allows the five comparison
    // operators. The amount columns are readonly floats. The split falls inside the type of
    // AmountIncludingTax, as "flo" + "at".
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"PurchaseOrderDrafts\" description=\"Return a list of all draft purchase orders\"  >" + 
    		"        <attr name=\"ID\"  key=\"true\"     xs:type=\"string\"      required=false    readonly=false    other:requestXPath=\"/PurchaseOrder/ID\"          other:filterable=true                              desc=\"The purchase order identifier.\"/>" + 
    		"        <attr name=\"Description\"        xs:type=\"string\"      required=true     readonly=false    other:requestXPath=\"/PurchaseOrder/Description\"                                                    desc=\"The description related to the purchase order.\"/>" + 
    		"    <attr name=\"State\"              xs:type=\"string\"      required=false    readonly=false    other:requestXPath=\"/PurchaseOrder/State\"                                                          desc=\"The state of the purchase order.\"/>" + 
    		"    <attr name=\"CreatedDate\"        xs:type=\"datetime\"    required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/Date\"           other:internalname=\"date\"                       desc=\"The date when the purchase order was created.\" other:supportedoperators=\"<=,<,=,>,>=\"      other:filterable=true/>" + 
    		"    <attr name=\"DeliveryAddress\"    xs:type=\"string\"      required=false    readonly=false    other:requestXPath=\"/PurchaseOrder/DeliveryAddress\"                                                desc=\"Delivery address for the purchase order.\"/>" + 
    		"    <attr name=\"Amount\"             xs:type=\"float\"       required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/Amount\"                                                         desc=\"The amount to pay.\"/>" + 
    		"    <attr name=\"AmountTax\"          xs:type=\"float\"       required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/AmountTax\"                                                      desc=\"The tax amount to pay.\"/>" + 
    		"    <attr name=\"AmountIncludingTax\" xs:type=\"flo");
    // SupplierUUID is writable and SupplierName readonly. JobID is required, reads
    // /PurchaseOrder/JobNumber, is filterable and references Jobs.ID. PurchaseOrderCosts is a
    // required column holding the cost lines as XML, with aggregate /Costs, childtable
    // PurchaseOrderCosts, write path /PurchaseOrder/Items and childTableRootXPath
    // /PurchaseOrder/Items/Item. GET and POST are mapped.
    buffer.append("at\"       required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/AmountIncludingTax\"                                             desc=\"The total amount to pay including tax.\"/>" + 
				"    <attr name=\"SupplierUUID\"       xs:type=\"string\"      required=false    readonly=false    other:requestXPath=\"/PurchaseOrder/SupplierUUID\"   other:internalname=\"Supplier_UUID\"              desc=\"The supplier identifier related to the purchase order.\"/>" + 
				"    <attr name=\"SupplierName\"       xs:type=\"string\"      required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/SupplierName\"   other:internalname=\"Supplier_Name\"              desc=\"The supplier name related to the purchase order.\"/>" + 
				"    <attr name=\"JobID\"              xs:type=\"string\"      required=true     readonly=false    other:requestXPath=\"/PurchaseOrder/JobNumber\"      other:internalname=\"Job_ID\"                     desc=\"The job identifier related to the purchase order.\" other:filterable=true references=\"Jobs.ID\"/>" + 
				"    <attr name=\"JobName\"            xs:type=\"string\"      required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/JobName\"        other:internalname=\"Job_Name\"                   desc=\"The job name related to the purchase order.\"/>" + 
				"    <attr name=\"PurchaseOrderCosts\" xs:type=\"string\"      required=true     readonly=false    other:requestXPath=\"/PurchaseOrder/Items\" other:childTableRootXPath=\"/PurchaseOrder/Items/Item\"    desc=\"Lists all purchase orders costs, xml format.\"  other:aggregate=\"/Costs\"     other:childtable=\"PurchaseOrderCosts\"/>" + 
				"        </rsb:info>" + 
				"    <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"POST\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");

		// Stored as PURCHASEORDERDRAFTS.RSD.
		theCatalog.put("PURCHASEORDERDRAFTS.RSD", buffer.toString());
		// Clears the builder before PurchaseOrders.
		buffer.setLength(0);

    // PurchaseOrders repeats the PurchaseOrderDrafts column list under a different title and
    // description. The two are separate strings, so a column change must be made in both to keep
    // them alike. Here the split falls after the type of AmountIncludingTax rather than inside it.
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"PurchaseOrders\" description=\"Return a list of all purchase orders\"  >" + 
    		"        <attr name=\"ID\"  key=\"true\"     xs:type=\"string\"      required=false    readonly=false    other:requestXPath=\"/PurchaseOrder/ID\"          other:filterable=true                              desc=\"The purchase order identifier.\"/>" + 
    		"        <attr name=\"Description\"        xs:type=\"string\"      required=true     readonly=false    other:requestXPath=\"/PurchaseOrder/Description\"                                                    desc=\"The description related to the purchase order.\"/>" + 
    		"    <attr name=\"State\"              xs:type=\"string\"      required=false    readonly=false    other:requestXPath=\"/PurchaseOrder/State\"                                                          desc=\"The state of the purchase order.\"/>" + 
    		"    <attr name=\"CreatedDate\"        xs:type=\"datetime\"    required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/Date\"           other:internalname=\"date\"                       desc=\"The date when the purchase order was created.\" other:supportedoperators=\"<=,<,=,>,>=\"      other:filterable=true/>" + 
    		"    <attr name=\"DeliveryAddress\"    xs:type=\"string\"      required=false    readonly=false    other:requestXPath=\"/PurchaseOrder/DeliveryAddress\"                                                desc=\"Delivery address for the purchase order.\"/>" + 
    		"    <attr name=\"Amount\"             xs:type=\"float\"       required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/Amount\"                                                         desc=\"The amount to pay.\"/>" + 
    		"    <attr name=\"AmountTax\"          xs:type=\"float\"       required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/AmountTax\"                                                      desc=\"The tax amount to pay.\"/>" + 
    		"    <attr name=\"AmountIncludingTax\" xs:type=\"float\"       ");
    // Same cost column and reference rules as the drafts script. GET and POST are mapped.
    buffer.append("required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/AmountIncludingTax\"                                             desc=\"The total amount to pay including tax.\"/>" + 
				"    <attr name=\"SupplierUUID\"       xs:type=\"string\"      required=false    readonly=false    other:requestXPath=\"/PurchaseOrder/SupplierUUID\"   other:internalname=\"Supplier_UUID\"              desc=\"The supplier identifier related to the purchase order.\"/>" + 
				"    <attr name=\"SupplierName\"       xs:type=\"string\"      required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/SupplierName\"   other:internalname=\"Supplier_Name\"              desc=\"The supplier name related to the purchase order.\"/>" + 
				"    <attr name=\"JobID\"              xs:type=\"string\"      required=true     readonly=false    other:requestXPath=\"/PurchaseOrder/JobNumber\"      other:internalname=\"Job_ID\"                     desc=\"The job identifier related to the purchase order.\" other:filterable=true references=\"Jobs.ID\"/>" + 
				"    <attr name=\"JobName\"            xs:type=\"string\"      required=false    readonly=true     other:requestXPath=\"/PurchaseOrder/JobName\"        other:internalname=\"Job_Name\"                   desc=\"The job name related to the purchase order.\"/>" + 
				"    <attr name=\"PurchaseOrderCosts\" xs:type=\"string\"      required=true     readonly=false    other:requestXPath=\"/PurchaseOrder/Items\" other:childTableRootXPath=\"/PurchaseOrder/Items/Item\"    desc=\"Lists all purchase orders costs, xml format.\"  other:aggregate=\"/Costs\"     other:childtable=\"PurchaseOrderCosts\"/>" + 
				"        </rsb:info>" + 
				"    <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"POST\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
		// Stored as PURCHASEORDERS.RSD.
		theCatalog.put("PURCHASEORDERS.RSD", buffer.toString());
		// Clears the builder before QuoteDrafts.
		buffer.setLength(0);

    // QuoteDrafts is read-only. ID is the filterable key and carries a requestXPath, though no
    // write block uses one. CreatedDate uses internal name date and allows the five comparison
    // operators. The estimate and amount columns are floats. The split falls inside the
    // AmountIncludingTax description, as "p" + "ay".
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"QuoteDrafts\" description=\"Return a list of all draft quotes\" >" + 
    		"        <attr name=\"ID\"  key=\"true\"              xs:type=\"string\"  other:requestXPath=\"/Quote/ID\"       desc=\"The quote identifier.\" required=false    readonly=false     other:filterable=true />" +
    		"        <attr name=\"Type\"                        xs:type=\"string\"                                       desc=\"The type of the quote.\"/>" + 
    		"    <attr name=\"State\"                       xs:type=\"string\"                                       desc=\"The state of the quote.\"/>" + 
    		"    <attr name=\"CreatedDate\"                 xs:type=\"datetime\"  other:internalname=\"date\"          desc=\"The date when the quote was created.\"  other:supportedoperators=\"<=,<,=,>,>=\"      other:filterable=true />" + 
    		"    <attr name=\"ValidDate\"                   xs:type=\"datetime\"                                     desc=\"The date till the quote is valid.\"/>" + 
    		"    <attr name=\"Budget\"                      xs:type=\"string\"                                       desc=\"The budget for the quote.\"/>" + 
    		"    <attr name=\"OptionExplanation\"           xs:type=\"string\"                                       desc=\"A description to explain the options related to the quote.\"/>" + 
    		"    <attr name=\"EstimatedCost\"               xs:type=\"float\"                                        desc=\"Estimated cost amount.\"/>" + 
    		"    <attr name=\"EstimatedCostTax\"            xs:type=\"float\"                                        desc=\"Estimated tax cost amount.\"/>" + 
    		"    <attr name=\"EstimatedCostIncludingTax\"   xs:type=\"float\"                                        desc=\"Estimated total amount including tax.\"/>" + 
    		"    <attr name=\"AmountTax\"                   xs:type=\"float\"                                        desc=\"Amount to pay.\"/>" + 
    		"    <attr name=\"AmountIncludingTax\"          xs:type=\"float\"                                        desc=\"Tax amount to p");
    // Adds Amount and the client and contact columns, with lower-case internal names such as
    // client_uuid, and closes with a single GET block.
    buffer.append("ay.\"/>" + 
				"    <attr name=\"Amount\"                      xs:type=\"float\"                                        desc=\"Total amount to pay including tax.\"/>" + 
				"        <attr name=\"ClientUUID\"                  xs:type=\"string\"      other:internalname=\"client_uuid\"    desc=\"The Client identifier which is related to the quote.\"/>" + 
				"    <attr name=\"ClientName\"                  xs:type=\"string\"   other:internalname=\"client_name\"    desc=\"The Client name which is related to the quote.\"/>" + 
				"        <attr name=\"ContactUUID\"                 xs:type=\"string\"      other:internalname=\"contact_uuid\"   desc=\"The contact ID of the client which is related to the quote.\"/>" + 
				"    <attr name=\"ContactName\"                 xs:type=\"string\"   other:internalname=\"contact_name\"   desc=\"The contact name of the client which is related to the quote.\"/>" + 
        "    </rsb:info>" + 
        "  <rsb:script method=\"GET\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
        "  </rsb:script>" + 
        "</rsb:script>");
		
		// Stored as QUOTEDRAFTS.RSD.
		theCatalog.put("QUOTEDRAFTS.RSD", buffer.toString());
		// Clears the builder before Quotes.
		buffer.setLength(0);
		
		
    // Quotes has the same columns as QuoteDrafts, as a separate string. It is the table that
    // QuotesCost, QuotesOption and QuotesTask reference through their QuoteID columns. This part
    // ends with padding only, and the next part begins at the Amount attr.
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"Quotes\" description=\"Return a list of all quotes\" >" + 
    		"        <attr name=\"ID\"  key=\"true\"              xs:type=\"string\"  other:requestXPath=\"/Quote/ID\"       desc=\"The quote identifier.\" required=false    readonly=false     other:filterable=true />" +
    		"        <attr name=\"Type\"                        xs:type=\"string\"                                       desc=\"The type of the quote.\"/>" + 
    		"    <attr name=\"State\"                       xs:type=\"string\"                                       desc=\"The state of the quote.\"/>" + 
    		"    <attr name=\"CreatedDate\"                 xs:type=\"datetime\"  other:internalname=\"date\"          desc=\"The date when the quote was created.\"  other:supportedoperators=\"<=,<,=,>,>=\"      other:filterable=true />" + 
    		"    <attr name=\"ValidDate\"                   xs:type=\"datetime\"                                     desc=\"The date till the quote is valid.\"/>" + 
    		"    <attr name=\"Budget\"                      xs:type=\"string\"                                       desc=\"The budget for the quote.\"/>" + 
    		"    <attr name=\"OptionExplanation\"           xs:type=\"string\"                                       desc=\"A description to explain the options related to the quote.\"/>" + 
    		"    <attr name=\"EstimatedCost\"               xs:type=\"float\"                                        desc=\"Estimated cost amount.\"/>" + 
    		"    <attr name=\"EstimatedCostTax\"            xs:type=\"float\"                                        desc=\"Estimated tax cost amount.\"/>" + 
    		"    <attr name=\"EstimatedCostIncludingTax\"   xs:type=\"float\"                                        desc=\"Estimated total amount including tax.\"/>" + 
    		"    <attr name=\"AmountTax\"                   xs:type=\"float\"                                        desc=\"Amount to pay.\"/>" + 
    		"    <attr name=\"AmountIncludingTax\"          xs:type=\"float\"                                        desc=\"Tax amount to pay.\"/>" + 
    		"    ");
    // Completes Quotes with Amount and the client and contact columns and a GET-only block, so
    // quotes are read-only here.
    buffer.append("<attr name=\"Amount\"                      xs:type=\"float\"                                        desc=\"Total amount to pay including tax.\"/>" + 
				"        <attr name=\"ClientUUID\"                  xs:type=\"string\"      other:internalname=\"client_uuid\"    desc=\"The Client identifier which is related to the quote.\"/>" + 
				"    <attr name=\"ClientName\"                  xs:type=\"string\"   other:internalname=\"client_name\"    desc=\"The Client name which is related to the quote.\"/>" + 
				"        <attr name=\"ContactUUID\"                 xs:type=\"string\"      other:internalname=\"contact_uuid\"   desc=\"The contact ID of the client which is related to the quote.\"/>" + 
				"    <attr name=\"ContactName\"                 xs:type=\"string\"   other:internalname=\"contact_name\"   desc=\"The contact name of the client which is related to the quote.\"/>" + 
        "    </rsb:info>" + 
        "  <rsb:script method=\"GET\">" + 
        "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
        "  </rsb:script>" + 
        "</rsb:script>");
		
		// Stored as QUOTES.RSD.
		theCatalog.put("QUOTES.RSD", buffer.toString());
		// Clears the builder before QuotesCost.
		buffer.setLength(0);
		
		// QuotesCost lists cost lines per quote. QuoteID is the key, marked mirror and filterable,
		// and references the Quotes table. Quantity is typed int and the money columns double. The
		// \t escape at the start of the Quantity line puts a tab into the text, where it counts
		// only as whitespace between elements.
		buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"QuotesCost\" description=\"Return a list of quotes related to costs.\" >" + 
				"    <attr name=\"QuoteID\"                     xs:type=\"string\"    key=true      other:mirror=\"true\"        other:filterable=true     references=\"Quotes.Id\"       desc=\"The identifier of the Quote.\"/>" + 
				"    <attr name=\"Description\"                 xs:type=\"string\"                                                                                                    desc=\"The Description of the task related to the costs.\"/>" + 
				"    <attr name=\"Note\"                        xs:type=\"string\"                                                                                                    desc=\"The Note of the task related to the costs.\"/>" + 
				"    <attr name=\"Code\"                        xs:type=\"string\"                                                                                                    desc=\"The Code of the task related to the costs.\"/>" + 
				"    <attr name=\"Billable\"                    xs:type=\"string\"                                                                                                    desc=\"The Billable of the task related to the costs.\"/>" +
				"\t<attr name=\"Quantity\"                    xs:type=\"int\"                                                                                                       desc=\"The Quantity of the task related to the costs.\"/>" + 
				"    <attr name=\"UnitCost\"                    xs:type=\"double\"                                                                                                    desc=\"The UnitCost of the task related to the costs.\"/>" +
				"    <attr name=\"UnitPrice\"                   xs:type=\"double\"                                                                                                    desc=\"The UnitPrice of the task related to the costs.\"/>" +  
				"    <attr name=\"Amount\"                      xs:type=\"double\"                         ");
				// Continues the Amount attr, which the split left after its type, then adds the
				// tax columns and a GET block. The long run of spaces at the start is padding
				// inside the tag.
				buffer.append("                                                                           desc=\"The Amount of the task related to the costs.\"/>" + 
				"    <attr name=\"AmountTax\"                   xs:type=\"double\"                                                                                                    desc=\"The AmountTax of the task related to the costs.\"/>" + 
				"    <attr name=\"AmountIncludingTax\"          xs:type=\"double\"                                                                                                    desc=\"The AmountIncludingTax of the task related to the costs.\"/>" + 
				"        </rsb:info>" + 
				"    <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
		// Stored as QUOTESCOST.RSD.
		theCatalog.put("QUOTESCOST.RSD", buffer.toString());
		// Clears the builder before QuotesOption.
		buffer.setLength(0);
		
  	// QuotesOption has the same layout as QuotesCost minus the Billable column, and lists option
  	// lines per quote. It is read-only and keyed by a mirrored, filterable QuoteID. The split
  	// falls after the AmountTax type.
  	buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"QuotesOption\" description=\"Return a list of quotes related to options.\" >" + 
				"    <attr name=\"QuoteID\"                     xs:type=\"string\"    key=true      other:mirror=\"true\"        other:filterable=true     references=\"Quotes.Id\"       desc=\"The identifier of the Quote.\"/>" + 
				"    <attr name=\"Description\"                 xs:type=\"string\"                                                                                                    desc=\"The Description of the task related to the options.\"/>" + 
				"    <attr name=\"Note\"                        xs:type=\"string\"                                                                                                    desc=\"The Note of the task related to the options.\"/>" + 
				"    <attr name=\"Code\"                        xs:type=\"string\"                                                                                                    desc=\"The Code of the task related to the options.\"/>" +
				"\t<attr name=\"Quantity\"                    xs:type=\"int\"                                                                                                       desc=\"The Quantity of the task related to the options.\"/>" + 
				"    <attr name=\"UnitCost\"                    xs:type=\"double\"                                                                                                    desc=\"The UnitCost of the task related to the options.\"/>" +
				"    <attr name=\"UnitPrice\"                   xs:type=\"double\"                                                                                                    desc=\"The UnitPrice of the task related to the options.\"/>" +  
				"    <attr name=\"Amount\"                      xs:type=\"double\"                                                                                                    desc=\"The Amount of the task related to the options.\"/>" + 
				"    <attr name=\"AmountTax\"                   xs:type=\"double\"         ");
  	// Finishes AmountTax and adds AmountIncludingTax and the GET block.
  	buffer.append("                                                                                           desc=\"The AmountTax of the task related to the options.\"/>" + 
				"    <attr name=\"AmountIncludingTax\"          xs:type=\"double\"                                                                                                    desc=\"The AmountIncludingTax of the task related to the options.\"/>" + 
				"        </rsb:info>" + 
				"    <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
		// Stored as QUOTESOPTION.RSD.
		theCatalog.put("QUOTESOPTION.RSD", buffer.toString());
		// Clears the builder before QuotesTask.
		buffer.setLength(0);
  	
  	// QuotesTask lists task lines per quote. It is keyed by the same mirrored QuoteID, and has
  	// Name, Description, EstimatedMinutes typed int, BillableRate and double amounts. It is
  	// read-only. The split falls after the AmountIncludingTax type.
  	buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
  			"  <rsb:info title=\"QuotesTask\" description=\"Return a list of quotes related to Tasks.\" >" + 
  			"    <attr name=\"QuoteID\"                     xs:type=\"string\"    key=true      other:mirror=\"true\"        other:filterable=true     references=\"Quotes.Id\"       desc=\"The identifier of the Quote.\"/>" + 
  			"    <attr name=\"Name\"                        xs:type=\"string\"                                                                                                    desc=\"The Name of the task related to the Quote.\"/>" + 
  			"    <attr name=\"Description\"                 xs:type=\"string\"                                                                                                    desc=\"The Description of the task related to the Quote.\"/>" + 
  			"    <attr name=\"EstimatedMinutes\"            xs:type=\"int\"                                                                                                       desc=\"The Minutes of the task related to the Quote.\"/>" + 
  			"    <attr name=\"BillableRate\"                xs:type=\"double\"                                                                                                    desc=\"The BillableRate of the task related to the Quote.\"/>" + 
  			"    <attr name=\"Billable\"                    xs:type=\"string\"                                                                                                    desc=\"The Billable of the task related to the Quote.\"/>" + 
  			"    <attr name=\"Amount\"                      xs:type=\"double\"                                                                                                    desc=\"The Amount of the task related to the Quote.\"/>" + 
  			"    <attr name=\"AmountTax\"                   xs:type=\"double\"                                                                                                    desc=\"The AmountTax of the task related to the Quote.\"/>" + 
  			"    <attr name=\"AmountIncludingTax\"          xs:type=\"double\"                 ");
  	// Finishes AmountIncludingTax and closes the script with a GET block.
  	buffer.append("                                                                                   desc=\"The AmountIncludingTax of the task related to the Quote.\"/>" + 
  			"        </rsb:info>" + 
  			"    <rsb:script method=\"GET\">" + 
  			"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
  			"  </rsb:script>" + 
  			"</rsb:script>");
  	// Stored as QUOTESTASK.RSD.
  	theCatalog.put("QUOTESTASK.RSD", buffer.toString());
  	// Clears the builder. StaffList follows as a single literal, so SupplierContacts later appends
  	// into an empty buffer.
  	buffer.setLength(0);
  			
  			
  	// StaffList supports all four methods. UUID is the readonly, filterable key, Name is required,
  	// and the remaining contact and payroll columns are optional and writable under /Staff.
  	theCatalog.put("STAFFLIST.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
	  		"  <rsb:info title=\"StaffList\" description=\"Return a list of all staff members\" >" + 
	      "    <attr name=\"UUID\"          xs:type=\"string\"   required=false   readonly=true       other:requestXPath=\"/Staff/UUID\"            desc=\"The staff member identifier.\"  key=\"true\"     other:filterable=\"true\" />" + 
	      "        <attr name=\"Name\"          xs:type=\"string\"   required=true    readonly=false      other:requestXPath=\"/Staff/Name\"          desc=\"The staff member name.\"/>" + 
	      "    <attr name=\"Email\"         xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Staff/Email\"         desc=\"The staff member email.\"/>" + 
	      "    <attr name=\"Phone\"         xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Staff/Phone\"         desc=\"The staff member phone number.\"/>" + 
	      "    <attr name=\"Mobile\"        xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Staff/Mobile\"        desc=\"The staff member mobile number.\"/>" + 
	      "    <attr name=\"Address\"       xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Staff/Address\"       desc=\"The staff member address.\"/>" + 
	      "    <attr name=\"PayrollCode\"   xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Staff/PayrollCode\"   desc=\"Payroll code for the staff member.\"/>" + 
	      "  </rsb:info>" + 
	      "    <rsb:script method=\"GET\">" + 
	      "    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
	      "  </rsb:script>" + 
	      "  <rsb:script method=\"POST\">" + 
	      "    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
	      "  </rsb:script>" + 
	      "  <rsb:script method=\"MERGE\">" + 
	      "    <rsb:push op=\"xeroworkflowmaxv3adoUpdate\" />" + 
	      "  </rsb:script>" + 
	      "  <rsb:script method=\"DELETE\">" + 
	      "    <rsb:push op=\"xeroworkflowmaxv3adoDelete\" />" + 
	      "  </rsb:script>" + 
	      "</rsb:script>");
    
    
    // SupplierContacts is marked isinternal. SupplierUUID is required, with internalname uuid and
    // a reference to Supplier.UUID. UUID is the readonly, filterable key, and the contact columns
    // use internal names of the form contacts_contact_ followed by the field. Unlike most splits,
    // this part ends cleanly at the closing info tag.
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"SupplierContacts\" other:isinternal=\"true\" description=\"Return a list of all suppliers.\">" + 
				"    <attr name=\"SupplierUUID\"        xs:type=\"string\"   required=true     readonly=false      other:requestXPath=\"/Contact/Supplier/UUID\"  other:internalname=\"uuid\"             references=\"Supplier.UUID\"         desc=\"The ID of the supplier.\" />" + 
				"        <attr name=\"UUID\"    key=\"true\"  xs:type=\"string\"   required=false    readonly=true       other:requestXPath=\"/Contact/UUID\"         other:internalname=\"contacts_contact_uuid\"  other:filterable=\"true\"    desc=\"The id of the contact which belongs to the supplier.\"/>" + 
				"    <attr name=\"Name\"                xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Name\"         other:internalname=\"contacts_contact_name\"                           desc=\"The name of the contact.\"/>" + 
				"    <attr name=\"Mobile\"              xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Mobile\"       other:internalname=\"contacts_contact_mobile\"                         desc=\"The mobile number of the contact.\"/>" + 
				"    <attr name=\"Email\"               xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Email\"        other:internalname=\"contacts_contact_email\"                          desc=\"The email of the contact.\"/>" + 
				"    <attr name=\"Phone\"               xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Phone\"        other:internalname=\"contacts_contact_phone\"                          desc=\"The phone number of the contact.\"/>" + 
				"    <attr name=\"Position\"            xs:type=\"string\"   required=false    readonly=false      other:requestXPath=\"/Contact/Position\"     other:internalname=\"contacts_contact_position\"                       desc=\"The position of the contact.\"/>" + 
				"  </rsb:info>");
    // Maps GET, POST and MERGE with no DELETE block, so supplier contacts can be read, added and
    // updated but not deleted through this script.
    buffer.append("  <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"POST\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"MERGE\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoUpdate\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
				// Stored as SUPPLIERCONTACTSINTERNAL.RSD.
				theCatalog.put("SUPPLIERCONTACTSINTERNAL.RSD", buffer.toString());
		// Clears the builder before Suppliers.
		buffer.setLength(0);

		// Suppliers is marked isinternal and carries other:hasPaging=true. UUID is the readonly,
		// filterable key and Name is required. Address and postal columns map to /Supplier paths.
		// The split falls inside the PostalRegion name, as "PostalR" + "egion".
		buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"Suppliers\" other:isinternal=\"true\" other:hasPaging=true description=\"Return a list of all suppliers.\">" + 
				"    <attr name=\"UUID\"               xs:type=\"string\"      required=false   readonly=true       other:requestXPath=\"/Supplier/UUID\"    key=\"true\"    desc=\"The Id of the supplier.\"   other:filterable=\"true\" />" + 
				"        <attr name=\"Name\"             xs:type=\"string\"   required=true    readonly=false      other:requestXPath=\"/Supplier/Name\"                desc=\"The name of the supplier.\"/>" + 
				"    <attr name=\"Address\"          xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/Address\"             desc=\"The address of the supplier.\"/>" + 
				"    <attr name=\"City\"             xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/City\"                desc=\"The city where the supplier is located.\"/>" + 
				"    <attr name=\"Region\"           xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/Region\"              desc=\"The region where the client is located.\"/>" + 
				"    <attr name=\"PostCode\"         xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/PostCode\"            desc=\"The postal code of where the supplier is located.\"/>" + 
				"    <attr name=\"Country\"          xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/Country\"             desc=\"The country where the supplier is located.\"/>" + 
				"    <attr name=\"PostalAddress\"    xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/PostalAddress\"       desc=\"The address of the postal office.\"/>" + 
				"    <attr name=\"PostalCity\"       xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/PostalCity\"          desc=\"The city where the postal office is located.\"/>" + 
				"    <attr name=\"PostalR");
    // Adds phone, fax and website, plus an Archive input with no type that is filterable, then all
    // four method blocks.
    buffer.append("egion\"     xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/PostalRegion\"        desc=\"The region where the postal office is located.\"/>" + 
				"    <attr name=\"PostalPostCode\"   xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/PostalPostCode\"      desc=\"The postal code of the postal office.\"/>" + 
				"    <attr name=\"PostalCountry\"    xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/PostalCountry\"       desc=\"The country where the postal office is located.\"/>" + 
				"    <attr name=\"Phone\"            xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/Phone\"               desc=\"The phone number of the supplier.\"/>" + 
				"    <attr name=\"Fax\"              xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/Fax\"                 desc=\"The fax number of the supplier.\"/>" + 
				"    <attr name=\"Website\"          xs:type=\"string\"   required=false   readonly=false      other:requestXPath=\"/Supplier/Website\"             desc=\"The website of the supplier.\"/>" + 
				"    <input name=\"Archive\"             other:requestXPath=\"/Supplier/Archive\"          other:filterable=true                                    desc=\"Used for archiving a supplier not deleting it completely\" />" + 
				"  </rsb:info>" +
				"    <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"POST\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"MERGE\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoUpdate\" />" + 
				"  </rsb:script>" + 
        "  <rsb:script method=\"DELETE\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoDelete\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
		// Stored as SUPPLIERSINTERNAL.RSD.
		theCatalog.put("SUPPLIERSINTERNAL.RSD", buffer.toString());
		// Last clear before the system tables. Those are single literals, so the buffer waits
		// empty for Times.
		buffer.setLength(0);
    
    

		// Sys_Connect declares no columns and no method block. Its one push of the test-connection
		// op sits directly in the script body.
		theCatalog.put("SYS_CONNECT.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"<rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\">" + 
				"</rsb:info>" + 
				"<rsb:push op=\"xeroworkflowmaxv3adoTestConnection\" />" + 
				"</rsb:script>");

		// Sys_Data takes a wildcard input named * and a required Table input. Each of its four
		// method blocks passes input="_input" to its op, unlike the table scripts above, which
		// push with no input attribute.
		theCatalog.put("SYS_DATA.RSD",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"<rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from the specified XeroWorkflowMax List. Normally you do not use this table directly. It is used when you access data from custom lists.\">" + 
				"<input name=\"*\" desc=\"Input varies depending on the table.\" />" + 
				"<input name=\"Table\" desc=\"The name of the table.\" required=\"true\" />" + 
				"</rsb:info>" + 
				"<rsb:script method=\"GET\"><rsb:push op=\"xeroworkflowmaxv3adoSelect\" input=\"_input\"/></rsb:script>" + 
				"<rsb:script method=\"POST\"><rsb:push op=\"xeroworkflowmaxv3adoInsert\" input=\"_input\"/></rsb:script>" + 
				"<rsb:script method=\"DELETE\"><rsb:push op=\"xeroworkflowmaxv3adoDelete\" input=\"_input\"/></rsb:script>" + 
				"<rsb:script method=\"MERGE\"><rsb:push op=\"xeroworkflowmaxv3adoUpdate\" input=\"_input\"/></rsb:script>"+ 
				"</rsb:script>");

		// Sys_Indexes pushes coreListIndexes rather than an op carrying the product prefix. It
		// declares index, column, catalog, schema and table names, boolean IsUnique and IsPrimary,
		// and a TableName input for choosing the table.
		theCatalog.put("SYS_INDEXES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\">" + 
				"    <attr name=\"IndexName\"                    desc=\"The name of the index.\" />" + 
				"    <attr name=\"ColumnName\"                   desc=\"The name of the column.\" />" + 
				"    <attr name=\"CatalogName\"                  desc=\"The name of the catalog.\" />" + 
				"    <attr name=\"SchemaName\"                   desc=\"The name of the schema.\" />" + 
				"    <attr name=\"TableName\"                    desc=\"The name of the table.\" />" + 
				"    <attr name=\"IsUnique\"   xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\"/>" + 
				"    <attr name=\"IsPrimary\"  xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\"  />" + 
				"    <attr name=\"Type\"                         desc=\"The type of the column.\" />" + 
				"    <attr name=\"SortOrder\"                    desc=\"The order used in the collation of the index.\" />" + 
				"        <input name=\"TableName\" desc=\"The name of the table to list indexes for.\" />" + 
				"  </rsb:info>" + 
				"  <rsb:push op=\"coreListIndexes\" />" +
				"</rsb:script>");

		// sys_tablecolumns pushes the SysTableColumns op. It declares ColumnName, boolean IsKey
		// and IsReadOnly, SystemDataType and Description, with a TableName input.
		theCatalog.put("SYS_TABLECOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"<rsb:info title=\"sys_tablecolumns\" description=\"This is a system table that lists the metadata of the table columns.\">" + 
				"<attr name=\"ColumnName\" desc=\"The name of the column.\" />" + 
				"<attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\" />" + 
				"<attr name=\"SystemDataType\" desc=\"The data type of the column.\" />" + 
				"<attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\" />" + 
				"<attr name=\"Description\" desc=\"The description of the column.\" />" + 
				"<input name=\"TableName\" desc=\"The name of the table to describe.\" />" + 
				"</rsb:info>" + 
				"<rsb:push op=\"xeroworkflowmaxv3adoSysTableColumns\" />" + 
				"</rsb:script>");
		// sys_tables pushes the SysTables op. It declares Id, SchemaName, CatalogName, TableType#
		// and TableName, and only TableName has a description.
		theCatalog.put("SYS_TABLES.RSD",   "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"sys_tables\" description=\"This lists the available tables.\">" + 
				"    <attr   name=\"Id\"                                            />  " + 
				"   <attr   name=\"SchemaName\"                                    />  " + 
				"   <attr   name=\"CatalogName\"                                   />  " + 
				"   <attr   name=\"TableType#\"                                    />  " + 
				"   <attr   name=\"TableName\"     desc=\"The name of the table.\"   />" + 
				"   </rsb:info>" + 
				"  <rsb:push op=\"xeroworkflowmaxv3adoSysTables\" />" + 
				"</rsb:script>");
		// Tasks is read-only, with UUID as its filterable key. JobTasks points to this key through
		// Tasks.UUID.
		theCatalog.put("TASKS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"Tasks\" description=\"Return a list of all tasks\" >" + 
				"    <attr name=\"UUID\"               xs:type=\"string\"  key=true  other:filterable=true desc=\"Task identifier.\" />" + 
				"    <attr name=\"Name\"               xs:type=\"string\"          desc=\"The task name\" />" + 
				"    <attr name=\"Description\"        xs:type=\"string\"          desc=\"The task description.\" />" + 
				"          </rsb:info>" + 
				"    <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
		
		// Templates is read-only and lists UUID and Name. Jobs and Leads take a TemplateUUID
		// input, and ApplyJobTemplate requires one.
		theCatalog.put("TEMPLATES.RSD", 
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"Templates\" description=\"Return a list of all templates\" >" + 
				"    <attr name=\"UUID\"    xs:type=\"string\"  key=true   desc=\"The template identifier.\" />" + 
				"    <attr name=\"Name\"    xs:type=\"string\"             desc=\"The templates name.\" />" + 
				"  </rsb:info>" + 
				"  " + 
				"  <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
		
    // Times is stored as TIMESINTERNAL.RSD and marked isinternal. UUID is the filterable key.
    // JobID, TaskUUID, StaffUUID, CreatedDate and Minutes are required. JobID is filterable and
    // references Jobs.ID, and StaffUUID is filterable with = as its only operator. The split falls
    // inside requestXPath, as "other:r" + "equestXPath".
    buffer.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		"  <rsb:info title=\"Times\" other:isinternal=\"true\" description=\"Return a list of all time sheets.\">" + 
    		"    <attr name=\"UUID\"           xs:type=\"string\"       required=false  readonly=false   other:requestXPath=\"/Timesheet/UUID\"    key=\"true\"     other:filterable=\"true\"   desc=\"The Id of the timesheet entry.\" />" + 
    		"    <attr name=\"JobID\"        xs:type=\"string\"    required=true   readonly=false   other:requestXPath=\"/Timesheet/Job\"        other:internalname=\"job_id\"         desc=\"The Id of the job related to the timesheet entry.\" other:filterable=true  references=\"Jobs.ID\" />" + 
    		"    <attr name=\"JobName\"      xs:type=\"string\"    required=false  readonly=true    other:requestXPath=\"/Timesheet/JobName\"    other:internalname=\"job_name\"       desc=\"The name of the job related to the timesheet entry.\" />" + 
    		"      <attr name=\"TaskUUID\"       xs:type=\"string\"    required=true   readonly=false   other:requestXPath=\"/Timesheet/TaskUUID\"       other:internalname=\"Task_uuid\"        desc=\"The Id of the task related to the timesheet entry.\" />" + 
    		"    <attr name=\"TaskName\"     xs:type=\"string\"    required=false  readonly=true    other:requestXPath=\"/Timesheet/TaskName\"   other:internalname=\"Task_name\"      desc=\"The name of the task related to the timesheet entry.\" />" + 
    		"    <attr name=\"StaffUUID\"      xs:type=\"string\"    required=true   readonly=false   other:requestXPath=\"/Timesheet/StaffUUID\"      other:internalname=\"Staff_uuid\"       desc=\"The Id of the staff related to the timesheet entry.\" other:filterable=\"true\" other:supportedoperators=\"=\"/>" + 
    		"    <attr name=\"StaffName\"    xs:type=\"string\"    required=false  readonly=true    other:requestXPath=\"/Timesheet/StaffName\"  other:internalname=\"Staff_name\"     desc=\"The name of the staff related to the timesheet entry.\" />" + 
    		"    <attr name=\"CreatedDate\"  xs:type=\"datetime\"  required=true   readonly=false   other:r");
    // CreatedDate reads /Timesheet/Date, uses internal name date, and allows the five comparison
    // operators. Start and End are typed time and Billable boolean. All four method blocks are
    // mapped.
    buffer.append("equestXPath=\"/Timesheet/Date\"       other:internalname=\"date\"           desc=\"The date of the timesheet entry .\" other:supportedoperators=\"<=,<,=,>,>=\" other:filterable=true />" + 
				"    <attr name=\"Minutes\"      xs:type=\"int\"       required=true   readonly=false   other:requestXPath=\"/Timesheet/Minutes\"                                        desc=\"The minutes of how much the timesheet entry will last.\" />" + 
				"    <attr name=\"Note\"         xs:type=\"string\"    required=false  readonly=false   other:requestXPath=\"/Timesheet/Note\"                                           desc=\"The note related to the timesheet entry.\" />" + 
				"    <attr name=\"Billable\"     xs:type=\"boolean\"   required=false  readonly=false   other:requestXPath=\"/Timesheet/Billable\"                                       desc=\"Boolean indicating if this time is billable or not.\" />" + 
				"    <attr name=\"Start\"        xs:type=\"time\"      required=false  readonly=false   other:requestXPath=\"/Timesheet/Start\"                                          desc=\"The start time of the timesheet entry.\" />" + 
				"    <attr name=\"End\"          xs:type=\"time\"      required=false  readonly=false   other:requestXPath=\"/Timesheet/End\"                                            desc=\"The time when the timesheet entry ended.\" />" + 
				"  </rsb:info>" +
				"    <rsb:script method=\"GET\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoSelect\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"POST\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoInsert\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"MERGE\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoUpdate\" />" + 
				"  </rsb:script>" + 
				"  <rsb:script method=\"DELETE\">" + 
				"    <rsb:push op=\"xeroworkflowmaxv3adoDelete\" />" + 
				"  </rsb:script>" + 
				"</rsb:script>");
				// Stored as TIMESINTERNAL.RSD.
				theCatalog.put("TIMESINTERNAL.RSD", buffer.toString());
		// Final clear of the builder. Every later entry, starting with ApplyJobTemplate, is a
		// single literal. Those operation scripts declare inputs and outputs, set operationName to
		// a fixed name, and hand off to the execute op. Most wrap that op in rsb:call with
		// out="toout" and push each returned item. ApplyJobTemplate requires JobID and
		// TemplateUUID and accepts an optional TaskMode.
		buffer.setLength(0);

		// store the catalog of stored procedures
		theCatalog.put("APPLYJOBTEMPLATE.RSB", 
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"ApplyJobTemplate\" description=\"Apply an additional template to a job\">" + 
				"        <input  name=\"JobID\"            desc=\"The ID of the Job\"                 required=\"true\" />" + 
				"    <input  name=\"TemplateUUID\"     desc=\"The UUID of the template to apply\" required=\"true\" />" + 
				"    <input  name=\"TaskMode\"         desc=\"TaskMode describes how tasks are added to the job. AddNew: tasks are always added to the job (default). AppendExisting: where the same task already exists on the job, the template task will be appended to the details of the existing task, otherwise the task will be added to the job\" />" + 
				"        <output name=\"Success\"          desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"      </rsb:info>" + 
				"  <rsb:set attr=\"operationName\" value=\"ApplyJobTemplate\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"    " +  
				"</rsb:script>");
		
		// ChangeJobStatus requires JobID and State. The State description ties its value to the
		// interface code defined for each job state, and operationName repeats the title,
		// ChangeJobStatus.
		theCatalog.put("CHANGEJOBSTATUS.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"ChangeJobStatus\" description=\"Used to change job status\">" + 
				"    <input  name=\"JobID\"           desc=\"The ID of the Job\" required=\"true\" />" + 
				"  <input  name=\"State\"           desc=\"The value of the state element is that in the Interface Code field for each Job State as defined in Admin\" required=\"true\" />" + 
				"        <output name=\"Success\"       desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"  </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"ChangeJobStatus\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");

		// ChangeTaskStatus requires TaskUUID and a State that its description limits to complete
		// or reopen, and returns a Success output.
		theCatalog.put("CHANGETASKSTATUS.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"ChangeTaskStatus\" description=\"Used to change task status completed or opened\">" + 
				"    <input  name=\"TaskUUID\"        desc=\"The UUID of the Task\" required=\"true\" />" + 
				"  <input  name=\"State\"           desc=\"Set this to complete/reopen to mark a Task as completed or not.\" required=\"true\" />" + 
				"        <output name=\"Success\"       desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"ChangeTaskStatus\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");
		
		// CreateJobEstimate needs only a JobID and returns Success. It uses the same call-and-push
		// layout as the other job operations.
		theCatalog.put("CREATEJOBESTIMATE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"CreateJobEstimate\" description=\"Used to create a job estimate\">" + 
				"      <input  name=\"JobID\"         desc=\"The ID of the Job\" required=\"true\" />" + 
				"    <output name=\"Success\"       desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"CreateJobEstimate\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");
		
		// CreateJobQuote has the same shape as CreateJobEstimate, differing only in title,
		// description and operationName.
		theCatalog.put("CREATEJOBQUOTE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"CreateJobQuote\" description=\"Used to create a job quote.\">" + 
				"      <input  name=\"JobID\"         desc=\"The ID of the Job\" required=\"true\" />" + 
				"    <output name=\"Success\"       desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"CreateJobQuote\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");
		
		// DeleteAllCosts declares no inputs at all, only the Success output.
		theCatalog.put("DELETEALLCOSTS.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"DeleteAllCosts\" description=\"Used to delete all costs.\">" + 
				"          <output name=\"Success\"       desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"DeleteAllCosts\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");
		
		// GetOAuthAccessToken pushes the execute op directly instead of going through rsb:call.
		// AuthMode allows APP or WEB and defaults to APP. Most parameters use a description
		// attribute where other scripts use desc. The &service; and &rpOAuthAccessToken;
		// references stay in the text as written, since nothing here expands them. The ExpiresIn
		// description says -1 means the token does not expire.
		theCatalog.put("GETOAUTHACCESSTOKEN.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"<rsb:info title=\"GetOAuthAccessToken\" description=\"Gets an authentication token from &service;.\">" + 
				"<input  name=\"AuthMode\"           description=\"The type of authentication mode to use. Select App for getting authentication tokens via a desktop app. Select Web for getting authentication tokens via a Web app.\"       values=\"APP,WEB\"       default=\"APP\"/>" + 
				"<input  name=\"Scope\"              description=\"A comma-separated list of permissions to request from the user. Please check the &service; API for a list of available permissions.\"   />" + 
				"<input  name=\"CallbackUrl\"        description=\"The URL the user will be redirected to after authorizing your application. This value must match the Redirect URL you have specified in the &service; app settings. Only needed when the Authmode parameter is Web.\"/>" + 
				"<input  name=\"Verifier\"           description=\"The verifier returned from &service; after the user has authorized your app to have access to their data. This value will be returned as a parameter to the callback URL.\"/>" + 
				"<input  name=\"State\"              description=\"Indicates any state which may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the &service; authorization server and back. Uses include redirecting the user to the correct resource in your site, nonces, and cross-site-request-forgery mitigations.\" />" + 
				"<output name=\"OAuthAccessToken\"   description=\"The access token used for communication with &service;.\"/>" + 
				"<output name=\"OAuthRefreshToken\"  desc=\"The OAuth refresh token. This is the same as the access token in the case of &service;.\" />" + 
				"<output name=\"ExpiresIn\"          description='The remaining lifetime on the access token. A -1 denotes that it will not expire.'/>" +
				"<output name=\"TenantId\"          description='The ID associated with a &service; tenant, which is needed, alongside an &rpOAuthAccessToken;, to authenticate an OAuth app to &service;.'/>" +
				"</rsb:info>" + 
				"<rsb:set attr=\"operationName\"           value=\"GetOAuthAccessToken\" />" + 
				"<rsb:push op=\"xeroworkflowmaxv3adoExecuteOperation\" />" + 
				"</rsb:script>");

		// GetOAuthAuthorizationURL uses the same direct push as the token operation. It accepts
		// CallbackUrl, Scope and State and returns URL. The \t\t escapes inside the Scope tag add
		// tab characters, which count only as whitespace between attributes.
		theCatalog.put("GETOAUTHAUTHORIZATIONURL.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"<rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Gets the authorization URL that must be opened separately by the user to grant access to your application. Only needed when developing Web apps. You will request the OAuthAccessToken from this URL.\">" + 
				"<input  name=\"CallbackUrl\"   description=\"The URL the user will be redirected to after authorizing your application. This value must match the Redirect URL in the &service; app settings.\"/>" + 
				"<input  name=\"Scope\" \t\t  description=\"A comma-separated list of scopes to request from the user. Please check the &service; API documentation for a list of available permissions.\" />" + 
				"<input  name=\"State\"         description=\"Indicates any state which may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the &service; authorization server and back. Uses include redirecting the user to the correct resource in your site, nonces, and cross-site-request-forgery mitigations.\" />" + 
				"<output name=\"URL\"           description=\"The authorization URL, entered into a Web browser to obtain the verifier token and authorize your app.\"/>" + 
				"</rsb:info>" + 
				"<rsb:set attr=\"operationName\"           value=\"GetOAuthAuthorizationURL\" />" + 
				"<rsb:push op=\"xeroworkflowmaxv3adoExecuteOperation\" />" + 
				"</rsb:script>");
		

		// ManageClientGroupMembers requires ClientGroupUUID and takes optional Add and Remove
		// client IDs, which its descriptions give as the clients to add to or remove from the
		// group.
		theCatalog.put("MANAGECLIENTGROUPMEMBERS.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"ManageClientGroupMembers\" description=\"Manage the members of a client group\">" + 
				"        <input  name=\"ClientGroupUUID\"   desc=\"ID of Group to add client to\" required=\"true\" />" + 
				"    <input  name=\"Add\"               desc=\"ID of client to add to group\" />" + 
				"    <input  name=\"Remove\"            desc=\"ID of client to remove from group\" />" + 
				"        <output name=\"Success\"           desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"ManageClientGroupMembers\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");
		
		// ManageJobMembers requires JobID and Operation. The Operation description names
		// ChangeStaff, ChangeManager and ChangePartner as its choices, and Add and Remove carry
		// staff UUIDs.
		theCatalog.put("MANAGEJOBMEMBERS.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"ManageJobMembers\" description=\"Manage the members of a job.\">" + 
				"        <input  name=\"JobID\"          desc=\"ID of Job to add/remove staff members\" required=\"true\" />" + 
				"    <input  name=\"Add\"            desc=\"UUID of Staff member to add\" />" + 
				"    <input  name=\"Remove\"         desc=\"UUID of Staff member to remove\" />" + 
				"        <input  name=\"Operation\"      desc=\"Specify an operation from the following :  -ChangeStaff to add/remove staff members from job  -ChangeManager to add/remove manager from job  -ChangePartner to add/remove partner from job  \" required=\"true\" />" + 
				"        <output name=\"Success\"        desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"ManageJobMembers\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");
		
		// ManageStaffLogin requires StaffUUID and a Status, described as disable or enable.
		theCatalog.put("MANAGESTAFFLOGIN.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"ManageStaffLogin\" description=\"Enable or disable staff members login.\">" + 
				"        <input  name=\"StaffUUID\"       desc=\"The UUID of the Staff member\" required=\"true\" />" + 
				"      <input  name=\"Status\"        desc=\"disable/enable\" required=\"true\" />" + 
				"      <output name=\"Success\"       desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"ManageStaffLogin\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");
		
		// ManageTaskStaff requires both JobID and TaskUUID, plus optional Add and Remove staff
		// UUIDs.
		theCatalog.put("MANAGETASKSTAFF.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"ManageTaskStaff\" description=\"Manage the staff members of a task\">" + 
				"        <input  name=\"JobID\"          desc=\"ID of Job related to the task.\" required=\"true\" />" + 
				"    <input  name=\"TaskUUID\"       desc=\"UUID of Task to add/remove staff members\" required=\"true\" />" + 
				"    <input  name=\"Add\"            desc=\"UUID of Staff to add to Task\" />" + 
				"    <input  name=\"Remove\"         desc=\"UUID of Staff to remove from Task\" />" + 
				"        <output name=\"Success\"        desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"ManageTaskStaff\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");
		
		// RefreshOAuthAccessToken requires OAuthRefreshToken and returns a new access token, a
		// refresh token and ExpiresIn through the rsb:call form. Its closing tag is preceded by a
		// \t escape, which adds only whitespace.
		theCatalog.put("REFRESHOAUTHACCESSTOKEN.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"RefreshOAuthAccessToken\" description=\"Refreshes the OAuth access token used for authentication with various Basecamp services.\">" + 
				"    <input name=\"OAuthRefreshToken\"  desc=\"The refresh token returned with the previous access token.\" required=\"true\" />" + 
				"    <output name=\"OAuthAccessToken\"  desc='The authentication token returned from Basecamp. This can be used in subsequent calls to other operations for this particular service.'/>" + 
				"    <output name=\"OAuthRefreshToken\" desc='A token that may be used to obtain a new access token.'/>" + 
				"    <output name=\"ExpiresIn\"         desc='The remaining lifetime on the access token.'/>" +    
				"      </rsb:info>" + 
				"  <rsb:set attr=\"operationName\"           value=\"RefreshOAuthAccessToken\" />" + 
				"    <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\" />" + 
				"  </rsb:call>" + 
				"\t</rsb:script>");
		
		// UploadClientDocument requires ClientUUID, Title and FileName. The file comes from
		// LocalFile or from Content. Content is marked streaminput="true", and its description
		// says it is used when LocalFile is not given.
		theCatalog.put("UPLOADCLIENTDOCUMENT.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"UploadClientDocument\" description=\"Upload a document to a Client\">" + 
				"        <input  name=\"ClientUUID\"  desc=\"The ID of the client where the document will be uploaded.\" required=true />" + 
				"    <input  name=\"Title\"       desc=\"Title of the document\" required=true/>" + 
				"    <input  name=\"Text\"        desc=\"The note relating to the document\" />" + 
				"    <input  name=\"Folder\"      desc=\"The folder where the document is going to be uploaded\" />" + 
				"    <input  name=\"FileName\"    desc=\"Filename of the file\" required=true/>" + 
				"    <input  name=\"LocalFile\"   desc=\"Full file path to the file which is going to be uploaded\" required=false/>" + 
	      "    <input  name=\"Content\"     desc=\"The content as InputStream to be uploading when LocalFile is not specified.\" required=\"false\"  streaminput=\"true\" />" + 
				"        <output name=\"Success\"     desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"UploadClientDocument\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");
		
		// UploadJobDocument mirrors the client upload with JobID in place of ClientUUID and adds a
		// Public input for the document's visibility.
		theCatalog.put("UPLOADJOBDOCUMENT.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"UploadJobDocument\" description=\"Upload a document to a Job\">" + 
				"        <input  name=\"JobID\"       desc=\"The ID of the job where the document will be uploaded.\" required=true />" + 
				"    <input  name=\"Title\"       desc=\"Title of the document\" required=true/>" + 
				"    <input  name=\"Text\"        desc=\"The note relating to the document\" />" + 
				"    <input  name=\"Folder\"      desc=\"The folder where the document is going to be uploaded\" />" + 
				"    <input  name=\"Public\"      desc=\"Determines if document is open to the public\" />" + 
				"    <input  name=\"FileName\"    desc=\"Filename of the file\" required=true/>" + 
				"    <input  name=\"LocalFile\"   desc=\"Full file path to the file which is going to be uploaded\" required=false/>" + 
	      "    <input  name=\"Content\"     desc=\"The content as InputStream to be uploading when LocalFile is not specified.\" required=\"false\"  streaminput=\"true\" />" + 
				"        <output name=\"Success\"     desc=\"This value shows a boolean indication of whether the operation was successful or not.\" />" + 
				"    </rsb:info>" + 
				"  " + 
				"  <rsb:set attr=\"operationName\" value=\"UploadJobDocument\" />" + 
				"  <rsb:call op=\"xeroworkflowmaxv3adoExecuteOperation\" out=\"toout\">" + 
				"    <rsb:push item=\"toout\"/>" + 
				"  </rsb:call>" + 
				"  </rsb:script>");

		// SYS_ACTIVATELICENSE is marked other:ishidden, has an empty description and no output,
		// and pushes coreInstallLicense with a required ProductKey and FileLocation.
		theCatalog.put("SYS_ACTIVATELICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">" + 
				"    <input name=\"ProductKey\"   required =\"true\"     desc=\"The product key to be activated.\"/>" + 
				"    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>" + 
				"  </rsb:info>" + 
				"  <rsb:push op=\"coreInstallLicense\"/>" + 
				"</rsb:script>");

		// SYS_CLEARMETADATACACHE is hidden too. CacheType lists All, Tables, Views, TableColumns,
		// Procedures and ProcedureParameters as its values, Name picks a table or procedure, and
		// the script pushes coreClearMetadataCache.
		theCatalog.put("SYS_CLEARMETADATACACHE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">" + 
				"    <input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />" + 
				"    <input name=\"Name\" desc=\"The table or procedure name.\"/>" + 
				"  </rsb:info>" + 
				"  <rsb:push op=\"coreClearMetadataCache\"/>" + 
				"</rsb:script>");

		
		// SYS_INSTALLTRIALLICENSE pushes the same coreInstallLicense op as activation, but with
		// required Name, Email and FileLocation inputs in place of ProductKey.
		theCatalog.put("SYS_INSTALLTRIALLICENSE.RSB", 
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
				"  <rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">" + 
				"    <input name=\"Name\"         required =\"true\"     desc=\"The user name.\"/>" + 
				"    <input name=\"Email\"        required =\"true\"     desc=\"The user email address.\"/>" + 
				"    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>" + 
				"  </rsb:info>" + 
				"  <rsb:push op=\"coreInstallLicense\"/>" + 
				"</rsb:script>");
		
		// Despite its .RSD suffix, this entry has only an info block, marked isinternal, with one
		// column, NextPageToken. That column has columnsize 255 and other:extension api_call.
		// There is no push and no method block.
		theCatalog.put("SYS_EXTENSIONCOLUMNS.RSD", 
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
				"  <rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">" +
				"    <attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />" +
				"  </rsb:info>" + 
        "</rsb:script>"
        );
	}
	
	/**
	 * Takes no arguments and does nothing, so scripts keeps its empty default until forProduct
	 * replaces it.
	 */
	private ScriptCatalog()
	{
  }
	
	/**
	 * Returns the stored script text for a name, or null. The name is upper-cased and must include
	 * the suffix. For example, getScript("costs.rsd") looks up COSTS.RSD and returns the Costs
	 * script, while getScript("Costs") returns null because no key lacks a suffix.
	 */
	public String getScript(String name)
	{ 
		String script = null;
		// A null or empty name returns null without touching the table. The check also keeps
		// toUpperCase from being called on null, which would throw NullPointerException.
		if (name != null && name.length() > 0) {
			// Stored keys are plain upper-case ASCII, so a name in any mix of cases matches once
			// it is upper-cased. toUpperCase here follows the default locale.
			String key = name.toUpperCase();
			// A missing key leaves script null, which hasScript turns into false.
			if (scripts.containsKey(key)) script = scripts.get(key);
		}
		
		return script;
	}
	
	/**
	 * Applies the same rules as getScript. hasScript("jobs") is false because keys carry a suffix,
	 * and hasScript("JobsInternal.rsd") is true.
	 */
	public boolean hasScript(String name) { return getScript(name) != null; }
	
	/**
	 * Returns every key of the current table, each upper-case with its suffix, such as COSTS.RSD
	 * or APPLYJOBTEMPLATE.RSB, in Hashtable enumeration order. That order follows neither
	 * insertion nor the alphabet, so callers that need sorted names must sort the array. An
	 * unknown product gives an empty array.
	 */
	public String[] getScriptNames() {
		Enumeration keys = scripts.keys();
		// The array is sized from size() before the loop. The loop then fills exactly that many
		// slots, since nothing shown changes the table once the static block has finished.
		String[] names = new String[scripts.size()];
		int i = 0;
		while (keys.hasMoreElements()) {
			// The cast is sound because every key put into these tables is a String. The raw
			// Enumeration type just means the compiler cannot check that.
			names[i++] = (String) keys.nextElement();
		}
		return names;
	}
	
	/**
	 * Builds a new wrapper on each call, but each wrapper reads the same shared table, found
	 * through the upper-cased product key. The throws clause comes from forProduct's declaration.
	 */
	public static ScriptCatalog getDefault() throws ApiException { return forProduct("XeroWorkflowMax"); }
	
	/**
	 * Reports whether a product key is registered, ignoring case: hasCatalog("xeroworkflowmax") is
	 * true. A null name throws NullPointerException from toUpperCase, so callers must pass a
	 * non-null string.
	 */
	public static boolean hasCatalog(String name) {
		String upperName = name.toUpperCase();
		return catalogs.containsKey(upperName);
	}
	
	/**
	 * Never returns null. For an unknown key it returns a catalog with its own empty table, so
	 * getScript returns null and getScriptNames an empty array. Callers that must tell the two
	 * cases apart should ask hasCatalog first. As in hasCatalog, a null name throws
	 * NullPointerException.
	 */
	public static ScriptCatalog forProduct(String name) throws ApiException
	{
		String upperName = name.toUpperCase();
		// The new instance starts with its own empty scripts table, which is what an unmatched
		// name leaves it holding.
		ScriptCatalog result = new ScriptCatalog();
		// Assigns the shared table itself, not a copy. Every catalog returned for this product
		// sees the same entries, and no per-instance state exists beyond that reference.
		if (catalogs.containsKey(upperName)) result.scripts = catalogs.get(upperName);
				
		return result;
	}
}
