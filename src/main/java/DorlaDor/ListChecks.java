/*
 * True only for a non-null list with at least one element.
 */
package DorlaDor;

import java.util.List;

/**
 * List tests.
 */
final class ListChecks {
	private ListChecks() {
	}

	static boolean hasElements(List list) {
		return list != null && !list.isEmpty();
	}
}
