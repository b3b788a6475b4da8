/*
 * Keeps up to capacity elements in a list sorted by descending mass. When an add overflows, it
 * evicts the lightest element and notifies it through removed(). Insert positions come from a
 * binary search over the sorted list.
 */
package com.talvetec.ai.molecule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.map.LinkedMap;

public class Container<KeyType, ElementType extends Container.Element<KeyType>> {
    private LinkedMap map = new LinkedMap();
    private List<ElementType> list = new ArrayList<ElementType>();
    private int capacity;

    public Container(int capacity) {
        this.capacity = capacity;
    }

    public void add(ElementType element) {
        int index = getIndex(element.getMass());
        list.add(index, element);

        // Eviction runs after insertion, so when the container is full, a new element lighter than
        // all others is itself the one dropped.
        if (list.size() > capacity) {
            list.remove(list.size() - 1).removed();
        }
    }

    protected void requeue() {
    }

    // Binary search for the insert position; the list is kept in descending order of mass.
    private int getIndex(double mass) {
        int low = 0;
        int high = list.size() - 1;

        while (low <= high) {
            int mid = (low + high) >>> 1;
            ElementType midVal = list.get(mid);
            int cmp = Double.compare(mass, midVal.getMass());

            // The comparison is reversed for descending order, so a lighter mass moves right. With
            // masses [5, 3, 1], adding 2 ends with low at 2, giving [5, 3, 2, 1]. An equal mass
            // returns its match's index, which places the new element first.
            if (cmp < 0)
                low = mid + 1;
            else if (cmp > 0)
                high = mid - 1;
            else
                return mid;
        }
        return low;
    }

    public int size() {
        return list.size();
    }

    public static interface Element<KeyType> {
        public KeyType getKey();

        public double getMass();

        public void removed();
    }
}
