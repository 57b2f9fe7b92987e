package unnamed;

import java.util.Comparator;

/**
 * Sorts entries by ascending sortKey. The EntryList argument is not kept.
 */
public class StepComparator implements Comparator {
    public StepComparator(EntryList list) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return Long.compare(((EntryList.Entry) obj).sortKey, ((EntryList.Entry) obj2).sortKey);
    }
}
