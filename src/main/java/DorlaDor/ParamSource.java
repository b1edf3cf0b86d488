package DorlaDor;

/**
 * A list of parameter values.
 */
public interface ParamSource {

	Object getValue(int index);
}
