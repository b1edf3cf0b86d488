package DorlaDor;

import java.util.ArrayList;

/**
 * The arguments of a function call.
 */
public class ArgumentList extends ArrayList<Expression> {
}
