/*
 * Orders EntryList.Entry objects by ascending sortKey, using Long.compare so large keys cannot
 * overflow as a subtraction could.
 */
package unnamed;

import java.util.Comparator;

public class StepComparator implements Comparator {
    public StepComparator(EntryList list) {
    }

    @Override
    public int compare(Object first, Object second) {
        return Long.compare(((EntryList.Entry) first).sortKey, ((EntryList.Entry) second).sortKey);
    }
}
