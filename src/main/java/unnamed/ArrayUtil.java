/*
 * Sets every element of an array to null in place; a null array is left alone.
 */
package unnamed;

/**
 * Helper class for array related routines.
 */
public class ArrayUtil
{
    
    static final void clearArray(Object[] objectArray)
    {
        if (objectArray == null)
        {
            return;
        }

        for (int i = 0; i < objectArray.length; ++i)
        {
            objectArray[i] = null;
        }
    }
}
