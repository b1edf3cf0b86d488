package DorlaDor;

/**
 * An object under access control.
 */
interface SecuredObject
{
}
