package DorlaDor;

/**
 * The catalog and schema the driver's tables are listed under.
 */
public class ProviderSettings
{
	public static String getSchemaName()
	{
		return "XeroWorkflowMax";
	}

	public static String getCatalogName()
	{
		return "XeroWorkflowMax";
	}
}
