package DorlaDor;

/**
 * An event sent to a TableProvider.
 */
public class ProviderEvent
{
}
