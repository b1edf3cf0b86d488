package DorlaDor;

import java.util.ArrayList;

/**
 * A list of statement parts: select items, tables.
 */
public class gkb<T> extends ArrayList<T> {
}
