/*
 * Treats an int array as a fixed-capacity set of values, with -9999999 as the empty marker that
 * fillEmpty writes and add looks for. Lookups are linear and return the first match; removal
 * writes the marker back so the slot can be reused.
 */
package unnamed;

public class IntArrayUtil {
    // -9999999 marks an empty slot
    public static void fillEmpty(int[] arr) {
        for (int i = 0; i < arr.length; i++) {
            arr[i] = -9999999;
        }
    }

    public static int indexOf(int[] arr, int value) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public static boolean contains(int[] arr, int value) {
        return indexOf(arr, value) != -1;
    }

    public static void addUnique(int[] arr, int value) {
        if (!contains(arr, value)) {
            add(arr, value);
        }
    }

    /**
     * If no slot holds the marker, the value is dropped without any signal.
     */
    public static void add(int[] arr, int value) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == -9999999) {
                arr[i] = value;
                return;
            }
        }
    }

    /**
     * Returns how many slots matched, e.g. 2 when the value appeared twice.
     */
    public static int removeAll(int[] arr, int value) {
        int eliminated = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == value) {
                arr[i] = -9999999;
                eliminated++;
            }
        }
        return eliminated;
    }
}
