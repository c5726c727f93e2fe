/*
 * Array helpers: exchange sorts, element-by-element copies between arrays and from strings, fills,
 * and conversions to text that are either returned or printed through Log. Char arrays are treated
 * as strings ending in '\0': copyStrToArray and toCharArray append one, and arrayToString(char[])
 * stops at the first one. The copy and fill methods write into arrays the caller passes and do no
 * range checks of their own, so a bad position or length ends in an index out-of-bounds exception.
 */
package com.lorvanex.util;

import com.lorvanex.j2se.Log;

public class Arrays {
  /**
   * Each pass i swaps any later element smaller than the current holder into slot i, so after pass
   * i the slot holds the minimum of array[i..]. For example, {c,a,b} becomes {a,c,b} after pass 0
   * and {a,b,c} after pass 1. Order follows String.compareTo, and a null element throws
   * NullPointerException.
   */
  public static void sort(String[] array) {
   if (array.length <= 1) return;
   for (int i = 0; i < array.length; i++) {
     String lastItem = array[i];
     Log.printDebugMsg("k should start from i+1, this is just  TODO reminder");
     for (int k = i; k < array.length; k++) {
      if (array[k].compareTo(lastItem) < 0) {
        array[i] = array[k]; array[k] = lastItem; lastItem = array[i]; 
      }
     }
   }
  }

  /**
   * Uses the same exchange scheme as the String version, with a quadratic number of comparisons. A
   * NaN element never moves, because every < comparison involving NaN is false.
   */
  public static void sort(float[] array) {
   if (array.length <= 1) return;
   final int length = array.length;
   for (int i = 0; i < length; i++) {     
     float lastItem = array[i];
     for (int k = i+1; k < length; k++) {
      if (array[k] < lastItem) {
        array[i] = array[k]; array[k] = lastItem; lastItem = array[i]; 
      }
     }
   }
  }

  /**
   * Joins the elements with commas, no spaces, inside braces. For example, {"a", null} gives
   * {a,null}, and an empty array gives {}.
   */
  public static String arrayToString(String array[]) {
    boolean isFirst = true;
    final StringBuffer s = new StringBuffer();
    s.append("{");
    for (int i = 0; i < array.length; i++) {
      if (isFirst) isFirst = false;
      else s.append(',');
      s.append(array[i]);
    }
    s.append("}");
    return s.toString();
  }

  /**
   * A 3-character string needs an array of at least 4. Array slots after the terminator keep their
   * old contents.
   */
  public static void copyStrToArray(String str, char[] array) throws Exception {
     // room is needed for the characters plus the terminator
     if (str.length() >= array.length) throw new Exception("String length="+str.length()
      +" too big for array length="+array.length);
     int i = 0;
     for (; i < str.length(); i++) {
        array[i] = str.charAt(i);
      }
      array[i] = '\0'; // Also put a null terminator byte
  }

  /**
   * The result is one char longer than str and ends in '\0', the form arrayToString(char[])
   * expects.
   */
  public static char[] toCharArray(String str) {
	  return (str + '\0').toCharArray();
  }

   /**
    * Stops at the first '\0', so {'a','b','\0','c'} gives "ab"; an array with no terminator is
    * taken whole.
    */
   public static String arrayToString(char[] array) {
    final StringBuffer str = new StringBuffer();
     for (int i = 0; i < array.length; i++) {
	  if(array[i] == '\0' ) break;
	  str.append(array[i]);
	}
	return str.toString();
   }

    /**
     * Copies forward one element at a time. If src and dest are the same array and the ranges
     * overlap with destPos after srcPos, values already written are read again: copying {1,2,3}
     * from 0 to 1 with length 2 gives {1,1,1}.
     */
    public static void arraycopy(double[] src, int srcPos, double [] dest, int destPos, int length) {
      int destIndex = destPos;
      int i = 0;
      for (int srcIndex = srcPos; i < length; i++) {
        dest[destIndex] = src[srcIndex];
        destIndex++; srcIndex++;
      }
    }

    public static void arraycopy(char[] src, int srcPos, char [] dest, int destPos, int length) {
      int destIndex = destPos;
      int i = 0;
      for (int srcIndex = srcPos; i < length; i++) {
        dest[destIndex] = src[srcIndex];
        destIndex++; srcIndex++;
      }
    }

    /**
     * Reads through charAt, so a range past the end of the string throws
     * StringIndexOutOfBoundsException. No terminator is written after the copied characters.
     */
    public static void arraycopy(String src, int srcPos, char [] dest, int destPos, int length) {
      int destIndex = destPos;
      int i = 0;
      for (int srcIndex = srcPos; i < length; i++) {
        dest[destIndex] = src.charAt(srcIndex);
        destIndex++; srcIndex++;
      }
    }

    /**
     * Works as the double version does, including the forward-order behaviour on overlapping
     * ranges; the other primitive overloads below follow the same pattern.
     */
    public static void arraycopy(byte[] src, int srcPos, byte [] dest, int destPos, int length) {
      int destIndex = destPos;
      int i = 0;
      for (int srcIndex = srcPos; i < length; i++) {
        dest[destIndex] = src[srcIndex];
        destIndex++; srcIndex++;
      }
    }


    public static void arraycopy(int[] src, int srcPos, int [] dest, int destPos, int length) {
      int destIndex = destPos;
      int i = 0;
      for (int srcIndex = srcPos; i < length; i++) {
        dest[destIndex] = src[srcIndex];
        destIndex++; srcIndex++;
      }
    }

    /**
     * Widening each float to double is exact but keeps the float's rounding: 0.1f becomes
     * 0.10000000149011612, not 0.1.
     */
    public static double[] getDoubleArray(float[] srcArray) {
        final double[] array = new double[srcArray.length];
        final int length = srcArray.length;
        for (int i = 0; i < length; i++) {
          array[i] = srcArray[i] ;
        }
        return array;
    }

    /**
     * Java bytes are signed, so widening keeps the sign: a byte of -1 becomes int -1, not 255.
     */
    public static int[] getIntArray(byte[] srcArray) {
       final int[] array = new int[srcArray.length];
       final int length = srcArray.length;
       for (int i = 0; i < length; i++) {
         array[i] = srcArray[i] ;
       }
        return array;
    }

    public static void arraycopy(float[] src, int srcPos, float [] dest, int destPos, int length) {
      int destIndex = destPos;
      int i = 0;
      for (int srcIndex = srcPos; i < length; i++) {
        dest[destIndex] = src[srcIndex];
        destIndex++; srcIndex++;
      }
    }

   public static void arraycopy(long[] src, int srcPos, long [] dest, int destPos, int length) {
      int destIndex = destPos;
      int i = 0;
      for (int srcIndex = srcPos; i < length; i++) {
        dest[destIndex] = src[srcIndex];
        destIndex++; srcIndex++;
      }
    }


   public static void arraycopy(boolean[] src, int srcPos, boolean [] dest, int destPos, int length) {
      int destIndex = destPos;
      int i = 0;
      for (int srcIndex = srcPos; i < length; i++) {
        dest[destIndex] = src[srcIndex];
        destIndex++; srcIndex++;
      }
    }

   
    public static void arraycopy(short[] src, int srcPos, short [] dest, int destPos, int length) {
      int destIndex = destPos;
      int i = 0;
      for (int srcIndex = srcPos; i < length; i++) {
        dest[destIndex] = src[srcIndex];
        destIndex++; srcIndex++;
      }
    }

    /**
     * Logs one line per element, pairing each value with its index.
     */
    public static void printArray(byte[] array) throws Exception {
      final int length = array.length;
      for (int i = 0; i < length; i++) {
        Log.printMsg("index="+i+", byte="+array[i]);
      }
    }

    public static void printArray(float[] array) throws Exception {
      final int length = array.length;
      for (int i = 0; i < length; i++) {
        Log.printMsg("index="+i+", float="+array[i]);
      }
    }

    /**
     * Unlike the int and double overloads, this one does no null check, so a null array throws
     * NullPointerException.
     */
    public static void initializeArray(float[] array, final float value) {
      final int length = array.length;
      for (int i = 0; i < length; i++) {
        array[i] = value;
      }
    }

    public static void initializeArray(int[] array, final int value) throws Exception {
      if (array == null)  throw new Exception("array cannot be null.");;
      final int length = array.length;
      for (int i = 0; i < length; i++) {
        array[i] = value;
      }
    }

    public static void initializeArray(double[] array, final double value) throws Exception {
      if (array == null)  throw new Exception("array cannot be null.");;
      final int length = array.length;
      for (int i = 0; i < length; i++) {
        array[i] = value;
      }
    }

    // Sets array with value from index position to length
    public static void initializeArray(double[] array, int position, int length, final int value) throws Exception {
      // The int value widens to double. The filled range runs from position to position+length-1,
      // so position 2 with length 3 fills indices 2, 3 and 4.
      if (array == null)  throw new Exception("array cannot be null.");
      for (int i = position; i < position + length; i++) {
        array[i] = value;
      }
    }

    // Sets array from index position to end
    public static void initializeArray(double[] array, int position, final double value) throws Exception {
      // A position at or past the end fills nothing; a negative position throws on the first
      // write.
      if (array == null)  throw new Exception("array cannot be null.");;
      final int length = array.length;
      for (int i = position; i < length; i++) {
        array[i] = value;
      }
    }


    public static void initializeArray(int[] array, int position, final int value) throws Exception {
      if (array == null)  throw new Exception("array cannot be null.");;
      final int length = array.length;
      for (int i = position; i < length; i++) {
        array[i] = value;
      }
    }

    /**
     * Separates rows with newlines and cells with ", ", with no brackets, and logs it all as one
     * message. For example, {{1,2},{3}} logs "1, 2", a newline, then "3".
     */
    public static void printArray(int[][] array) {
      final StringBuffer arrayStr = new StringBuffer();
      boolean isFirstLine = true;
      for (int r = 0; r < array.length; r++) {
        if (isFirstLine) isFirstLine = false;
        else arrayStr.append('\n');
        boolean isFirst = true;
        for (int c = 0; c < array[r].length; c++) {
          if (isFirst) isFirst = false;
          else arrayStr.append(", ");
          arrayStr.append(array[r][c]);
        }
      }
      Log.printMsg(arrayStr.toString());
    }
    
    /**
     * Formats the same data as nested braces, with each row on its own line. For example,
     * {{1,2},{3}} logs "{", "{1, 2},", "{3}" and "}" on separate lines.
     */
    public static void printArray2(int[][] array) {
      final StringBuffer arrayStr = new StringBuffer();
      boolean isFirstLine = true;
      arrayStr.append('{'); arrayStr.append('\n');
      for (int r = 0; r < array.length; r++) {
        if (isFirstLine) isFirstLine = false;
        else arrayStr.append(",\n");
        boolean isFirst = true;
        arrayStr.append('{');
        for (int c = 0; c < array[r].length; c++) {
          if (isFirst) isFirst = false;
          else arrayStr.append(", ");
          arrayStr.append(array[r][c]);
        }
        arrayStr.append('}');
      }
      arrayStr.append('\n'); arrayStr.append('}');
      Log.printMsg(arrayStr.toString());
    }

    /**
     * Delegates to the StringBuffer overload, which lets other callers append into a buffer they
     * already hold.
     */
    public static String arrayToString(Object[] objects) {
      final StringBuffer buffer = new StringBuffer();
      arrayToString(buffer, objects);
      return buffer.toString();
    }

    /**
     * Items are separated by a newline followed by ", ", and null items print as null. For
     * example, two items a and b give "[Array a", then a newline, then ", b]".
     */
    public static void arrayToString(StringBuffer str, Object[] objects) {
     final int length = objects.length;
     str.append("[Array ");
     boolean isFirstItem = true;
     for (int i = 0; i < length; i++) {
        if (isFirstItem) isFirstItem = false;
        else str.append("\n, ");
        str.append(objects[i]);
     }
     str.append("]");
   }
}
