/*
 * Turns comma-separated text into numeric arrays or into direct, native-order NIO buffers of
 * shorts, floats or bytes. The text is either fetched by name through
 * AndroidUtilities.getStringForAsset or passed in directly. Each loader splits the text on commas,
 * may check the token count against an expected count, and parses each token. For buffer results,
 * the parsed array is copied into a newly allocated direct buffer whose position is set back to
 * zero. Every method is static, and each call allocates its own arrays and buffers.
 */
package com.lorvanex.util;

import com.lorvanex.j2seandroid.AndroidUtilities;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ByteBufferUtility {
	boolean printDebugValues = false;
	
	/**
	 * Requires exactly numValuesInFile tokens; any other count throws before a buffer is built.
	 */
	public static ShortBuffer loadShortCSVFile(String csvFileName, int numValuesInFile) throws Exception {
		return loadShortCSVFile(csvFileName, numValuesInFile, null, true);
	}
	
	/**
	 * Accepts any token count and reports it through valuesRecovered[0], so the array needs at
	 * least one element.
	 */
	public static ShortBuffer loadShortCSVFile(String csvFileName, int[] valuesRecovered) throws Exception {
		return loadShortCSVFile(csvFileName, 0, valuesRecovered, false);
	}
	
	public static ShortBuffer loadShortCSVFile(String csvFileName, int numValuesInFile, int[] valuesRecovered, boolean enforceSize) throws Exception {
		  String csvFileString = AndroidUtilities.getStringForAsset(csvFileName);
		  // String.split drops trailing empty tokens, so "1,2,3," gives 3 values, but an empty
		  // string still gives one empty token, which Integer.parseInt rejects.
		  String[] csvFileStringSplit = csvFileString.split(",");
		  int size = csvFileStringSplit.length;
		  // The count is stored before the size check, so a caller still sees it when the check
		  // throws.
		  if (valuesRecovered != null) { valuesRecovered[0] = size; }
		  
		  if (size != numValuesInFile && enforceSize) {
			  throw new Exception("1:Expected number of values not found. expected=" + numValuesInFile + ", found=" + size + ", csvFileName=" + csvFileName);
		  }
		  short[]  array = new short[size];
		  
		  // Two bytes per short, so 3 values allocate 6 bytes; native order matches the platform's
		  // byte order for later multi-byte reads.
		  ByteBuffer   byteBuf = ByteBuffer.allocateDirect(array.length * 2);	  
	      byteBuf.order(ByteOrder.nativeOrder());
	      ShortBuffer shortBuf  = byteBuf.asShortBuffer();
	      for (int i=0; i<size; i++) {
			  // Integer.parseInt rejects surrounding spaces or line breaks, and the cast keeps
			  // only the low 16 bits: 70000 becomes 70000 - 65536 = 4464.
			  array[i] = (short)Integer.parseInt(csvFileStringSplit[i]);
		  }
		  
	      // put leaves the position at the end of the data; setting it back to 0 lets readers
	      // start at the first value.
	      shortBuf.put(array);
		  ((Buffer) shortBuf).position(0);
		
		  return shortBuf;
	}
	
	public static FloatBuffer loadFloatCSVFile(String csvFileName, int[] valuesRecovered) throws Exception {
		return loadFloatCSVFile(csvFileName, 0, valuesRecovered, false, null);
	}
	
	public static FloatBuffer loadFloatCSVFile(String csvFileName, int numValuesInFile) throws Exception {
		return loadFloatCSVFile(csvFileName, numValuesInFile, null, true, null);
	}
	
	public static FloatBuffer loadFloatCSVFile(String csvFileName, int numValuesInFile, float[] valuesArray) throws Exception {
		return loadFloatCSVFile(csvFileName, numValuesInFile, null, true, valuesArray);
	}
	
	/**
	 * When valuesArray is given, it receives the parsed values and is the array copied into the
	 * buffer, so its length must equal numValuesInFile.
	 */
	public static FloatBuffer loadFloatCSVFile(String csvFileName, int numValuesInFile, int[] valuesRecovered, boolean enforceSize, float[] valuesArray) throws Exception {
		  String csvFileString = AndroidUtilities.getStringForAsset(csvFileName);
		  String[] csvFileStringSplit = csvFileString.split(",");
		  int size = csvFileStringSplit.length;
		  if (valuesRecovered != null) { valuesRecovered[0] = size; }
		  
  	  // When enforceSize is false, numValuesInFile is used only to check the length of
  	  // valuesArray.
  	  if (size != numValuesInFile && enforceSize) {
			  throw new Exception("2:Expected number of values not found.");
		  }
		  float[]  array;
		  //If valuesArray is passed in, make sure the numValuesInFile is equal to the size it was sized with.
		  if (valuesArray == null) { 
			  array = new float[size];
		  } else {
			  array = valuesArray;
			  if (array.length != numValuesInFile) {
				  throw new Exception("Invalid");
			  }
		  }
		  // Four bytes per float, sized from array.length: 5 values allocate 20 bytes.
		  ByteBuffer   byteBuf = ByteBuffer.allocateDirect(array.length * 4);
	      byteBuf.order(ByteOrder.nativeOrder());
	      FloatBuffer  fb      = byteBuf.asFloatBuffer();
	      for (int i=0; i<size; i++) {
	    	  // Parsing as double and then casting rounds to the nearest float; Double.parseDouble
	    	  // trims surrounding whitespace, unlike Integer.parseInt.
	    	  float valueToLoad = (float)Double.parseDouble(csvFileStringSplit[i]);
			  array[i] = valueToLoad;
		  }
		  fb.put(array);
		  ((Buffer) fb).position(0);
		
		  return fb;
	}
	
	//Loads the values into a plain array; no byte buffer is created.
	public static float[]  loadFloatCSVFileIntoArray(String csvFileName_, int numValuesInFile) throws Exception {
		String csvFileString = AndroidUtilities.getStringForAsset(csvFileName_);
		  String[] csvFileStringSplit = csvFileString.split(",");
		  int size = csvFileStringSplit.length;
		  // The count must match exactly; on a mismatch the message carries both counts.
		  if (size != numValuesInFile)
		  {
			  throw new Exception("3:Expected number of values not found." +
				   " size="	+ size + 
				   ", numValuesInFile=" + numValuesInFile) ;
			  
		  }
		  float[]  array = new float[size];
		  
		  for (int i=0; i<size; i++) {
    	  float valueToLoad = (float)Double.parseDouble(csvFileStringSplit[i]);
			  array[i] = valueToLoad;
		  }
		return array;
	}
	
	//Loads the values into a plain array; no byte buffer is created.
	public static String[]  loadStringCSVFileIntoArray(String csvFileName_, int numValuesInFile) throws Exception {
		String csvFileString = AndroidUtilities.getStringForAsset(csvFileName_);
		  // Tokens come back unparsed, with any whitespace around them kept.
		  String[] csvFileStringSplit = csvFileString.split(",");
		  int size = csvFileStringSplit.length;
		  if (size != numValuesInFile)
		  {
			  throw new Exception("3:Expected number of values not found." +
				   " size="	+ size + 
				   ", numValuesInFile=" + numValuesInFile) ;
			  
		  }
		return csvFileStringSplit;
	}
	
	//Loads the values into a plain array; no byte buffer is created.
	public static String[]  loadStringCSVFileIntoArray(String csvFileName_) throws Exception {
		String csvFileString = AndroidUtilities.getStringForAsset(csvFileName_);
		  // No count check here, so empty text comes back as one empty token.
		  String[] csvFileStringSplit = csvFileString.split(",");
		return csvFileStringSplit;
	}
	
	//Loads the values into a plain array; no byte buffer is created.
	public static double[] loadDoubleCSVFileIntoArray(String csvFileName_, int numValuesInFile) throws Exception {
		String csvFileString = AndroidUtilities.getStringForAsset(csvFileName_);
		  String[] csvFileStringSplit = csvFileString.split(",");
		  int size = csvFileStringSplit.length;
		  if (size != numValuesInFile)
		  {
			  throw new Exception("3:Expected number of values not found." +
				   " size="	+ size + 
				   ", numValuesInFile=" + numValuesInFile) ;
			  
		  }
		  double[]  array = new double[size];
		  
		  for (int i=0; i<size; i++) {
    	  		double valueToLoad = Double.parseDouble(csvFileStringSplit[i]);
			  array[i] = valueToLoad;
		  }
		return array;
	}
	
	//Parses the values into a plain array; no byte buffer is created.
	public static float[]  loadFloatCSVFileIntoArray(String cvsFileString) throws Exception {
		float[] floatsToReturn = null;
		
		// The argument is the CSV text itself, not a name to fetch; empty text returns null rather
		// than an empty array, and a null argument throws NullPointerException.
		if (cvsFileString.length() != 0) {
			String[] floatArrayString = cvsFileString.split(",");
			int size = floatArrayString.length;
			floatsToReturn = new float[size];
			for (int i=0; i<size; i++) {
				float valueToLoad = (float)Double.parseDouble(floatArrayString[i]);
				floatsToReturn[i] = valueToLoad;
			}
		}
		return floatsToReturn;
		 
	}
	
  public static double[]  loadDoubleCSVFileIntoArray(String cvsFileString) throws Exception {
    double[] doublesToReturn = null;
		
    // Keeps full double precision, unlike the float parser; empty text also returns null.
    if (cvsFileString.length() != 0) {
      String[] floatArrayString = cvsFileString.split(",");
      int size = floatArrayString.length;
      doublesToReturn = new double[size];
      for (int i=0; i<size; i++) {
        double valueToLoad = (double)Double.parseDouble(floatArrayString[i]);
        doublesToReturn[i] = valueToLoad;
      }
    }
    return doublesToReturn;	 
  }
	
	//Loads the values into a plain array; no byte buffer is created.
	public static int[] loadIntCSVFileIntoArray(String csvFileName_, int numValuesInFile) throws Exception { 
		  String csvFileString = AndroidUtilities.getStringForAsset(csvFileName_);
		  String[] csvFileStringSplit = csvFileString.split(",");
			int size = csvFileStringSplit.length;
			// Unlike the short loader, all 32 bits are kept; a token outside the int range makes
			// parseInt throw.
			if (size != numValuesInFile) {
		  	throw new Exception("4:Expected number of values not found.");
			} 
		  int[]  array = new int[size];
		  
	    for (int i=0; i<size; i++) {
    	  	int valueToLoad = Integer.parseInt(csvFileStringSplit[i]);
			  array[i] = valueToLoad;
		  }
	    return array;
	}
		
	public static ByteBuffer loadByteCSVFile(String csvFileName, int numValuesInFile) throws Exception {
	 
		  String csvFileString = AndroidUtilities.getStringForAsset(csvFileName);
		  String[] csvFileStringSplit = csvFileString.split(",");
		  int size = csvFileStringSplit.length;
		  
		  if (size != numValuesInFile) throw new Exception("5:Expected number of values not found.");
		  byte[]  array = new byte[size];
		  
		  // One byte per value; the byte order affects only later multi-byte reads or views, not
		  // single bytes.
		  ByteBuffer   byteBuf = ByteBuffer.allocateDirect(array.length);
	     byteBuf.order(ByteOrder.nativeOrder());
	    for (int i=0; i<size; i++) {
    	  	int valueToLoad = Integer.parseInt(csvFileStringSplit[i]);
			  // The cast keeps only the low 8 bits: 200 becomes -56 and 256 becomes 0.
			  array[i] = (byte)valueToLoad;
		  }
	    byteBuf.put(array);
      ((Buffer) byteBuf).position(0);
      return byteBuf;
	}
	
	/**
	 * put copies the values into the new direct buffer, so later changes to the array do not show
	 * in it; the returned buffer starts at position 0.
	 */
	public static FloatBuffer createFloatBuffer(float[] array) throws Exception {

		ByteBuffer   byteBuf = ByteBuffer.allocateDirect(array.length * 4);	  
	   byteBuf.order(ByteOrder.nativeOrder());
	   FloatBuffer  floatBuf  = byteBuf.asFloatBuffer();
	   floatBuf.put(array);
	   ((Buffer) floatBuf).position(0);
	
	   return floatBuf;
	}
	
	/**
	 * Short counterpart of createFloatBuffer, allocating two bytes per element.
	 */
	public static ShortBuffer createShortBuffer(short[] array) throws Exception {

		ByteBuffer   byteBuf = ByteBuffer.allocateDirect(array.length * 2);	  
	   byteBuf.order(ByteOrder.nativeOrder());
	   ShortBuffer  shortBuf  = byteBuf.asShortBuffer();
	   shortBuf.put(array);
	   ((Buffer) shortBuf).position(0);
	
	   return shortBuf;
	}
	
}
