package DorlaDor;

/**
 * Another name of TextUtil.
 */
public class StringUtil extends TextUtil {
}
