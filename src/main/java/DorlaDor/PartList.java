package DorlaDor;

import java.util.ArrayList;

/**
 * A list of statement parts: select items, tables.
 */
public class PartList<T> extends ArrayList<T> {
}
