package com.lorvanex.j2se.util;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2seandroid.AndroidUtilities;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Turns comma-separated numeric text from an asset into direct native-order buffers or plain
 * arrays. Each value goes through the wrapper type's own parser, so the text must hold only
 * characters that parser accepts.
 */
public class ByteBufferUtility {

	/**
	 * split drops trailing empty strings, so a trailing comma is tolerated. An empty asset still
	 * yields one empty value, which fails to parse.
	 */
	public static ShortBuffer loadShortCSVFileForDebuging1(String csvFileName) throws Exception {
		String fileString = AndroidUtilities.getStringForAsset(csvFileName);

		String[] values = fileString.split(",");
		int numShorts = values.length;
		short[] shorts = new short[numShorts];

		// Two bytes per short: 300 values need a 600-byte direct buffer.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(shorts.length * 2); // (# of values * 2 bytes per short)
		// The order has to be set before asShortBuffer(), because the view takes the byte order
		// the buffer has at that moment. Set afterwards, the view would stay big-endian.
		byteBuffer.order(ByteOrder.nativeOrder());
		ShortBuffer shortBuffer = byteBuffer.asShortBuffer();

		for (int i = 0; i < numShorts; i++) {
			shorts[i] = Short.parseShort(values[i]);
		}

		shortBuffer.put(shorts);
		// The relative put left the position at the end, and rewinding lets readers start at the
		// first value.
		shortBuffer.position(0);

		return shortBuffer;
	}

	/**
	 * Walks the string with indexOf instead of split, and the count must be exact. With fewer
	 * values the end is reached early and this throws. With more, a comma follows the last
	 * expected value, so foundLastValue stays false. A count of zero always throws.
	 */
	public static ShortBuffer loadShortCSVFileForDebuging2(String csvFileName, int knownNumShorts) throws Exception {
		String fileString = AndroidUtilities.getStringForAsset(csvFileName);

		int curIndex = 0;
		int prevIndex = 0;

		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(knownNumShorts * 2); // (# of values * 2 bytes per short)
		byteBuffer.order(ByteOrder.nativeOrder());
		ShortBuffer shortBuffer = byteBuffer.asShortBuffer();

		boolean foundLastValue = false;
		int valueToUse = 0;
		for (int i = 0; i < knownNumShorts; i++) {
			curIndex = fileString.indexOf(',', prevIndex);
			String floatValueStr;

			if (curIndex == -1) {
				// This is the last value.
				if (i == knownNumShorts - 1) {
					floatValueStr = fileString.substring(prevIndex);
					foundLastValue = true;
				} else {
					throw new Exception("This should be the last value.");
				}
			} else {
				floatValueStr = fileString.substring(prevIndex, curIndex);
				prevIndex = curIndex + 1;
			}

			// Here is where we store the newly found value.
			valueToUse = i;
			// The put is absolute, so the position stays at zero.
			shortBuffer.put(valueToUse, Short.parseShort(floatValueStr));
		}

		if (!foundLastValue) {
			throw new Exception("Last value was not found.");
		}

		shortBuffer.position(0);

		return shortBuffer;
	}

	/**
	 * This method does not require that we parse and load the entire file into memory.
	 */
	public static ShortBuffer loadShortCSVFile(String csvFileName, int numShortsToParse) throws Exception {
		InputStream inputStream = AndroidUtilities.getInputStreamForAsset(csvFileName);

		int numValuesFound = 0;

		try {
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8000);
			StringBuilder theText = new StringBuilder();

			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(numShortsToParse * 2); // (# of values * 2 bytes per short)
			byteBuffer.order(ByteOrder.nativeOrder());
			ShortBuffer shortBuffer = byteBuffer.asShortBuffer();

			int curByte;
			for (;;) {
				// read() returns chars decoded with the platform default charset, not raw bytes.
				curByte = inputReader.read();

				// End of input always ends a value, so the text after the last comma is stored
				// here. A trailing comma or an empty asset leaves empty text, and Short.parseShort
				// rejects it.
				if (curByte == -1) {
					shortBuffer.put(numValuesFound, Short.parseShort(theText.toString()));
					numValuesFound++;

					if (numValuesFound != numShortsToParse) {
						throw new Exception("Invalid number of values found.");
					}
					break;
				} else {
					// This is checked before the character is looked at. Once commas have brought
					// the count to numShortsToParse, any further character throws, even a line
					// break.
					if (numValuesFound >= numShortsToParse) {
						throw new Exception("Run out of space.");
					}

					if (numValuesFound == 419) {
						Log.printMsg("Hello There");
					}

					if ((char) curByte == ',') {
						shortBuffer.put(numValuesFound, Short.parseShort(theText.toString()));
						numValuesFound++;
						theText = new StringBuilder();
					} else {
						// Every character that is not a comma is kept, spaces and line breaks
						// included, and Short.parseShort accepts neither. The asset must be one
						// unbroken run of values.
						theText.append((char) curByte);
					}
				}
			}

			shortBuffer.position(0);

			return shortBuffer;
		} finally {
			Log.printMsg("numValuesFound=" + numValuesFound);
			inputStream.close();
		}
	}

	/**
	 * Method to return an array of the int's found in the file.
	 * @param csvFileName
	 * @param numIntsToParse
	 * @throws Exception
	 * @return An array containing all of the ints parsed from the file.
	 */
	public static int[] loadIntCSVFileIntoArray(String csvFileName, int numIntsToParse) throws Exception {

		InputStream inputStream = AndroidUtilities.getInputStreamForAsset(csvFileName);

		int numValuesFound = 0;

		// Parse and load all of the values.
		int[] returnArray = new int[numIntsToParse];

		// The array always has exactly numIntsToParse slots, and the count checks below keep
		// writes inside it.
		try {
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8000);
			StringBuilder theText = new StringBuilder();

			int curByte;
			for (;;) {
				curByte = inputReader.read();

				if (curByte == -1) {
					returnArray[numValuesFound] = Integer.parseInt(theText.toString());
					numValuesFound++;

					if (numValuesFound != numIntsToParse) {
						throw new Exception("Invalid number of values found.");
					}
					break;
				} else {
					if (numValuesFound >= numIntsToParse) {
						throw new Exception("Run out of space.");
					}

					if (numValuesFound == 419) {
						Log.printMsg("Hello There");
					}

					if ((char) curByte == ',') {
						returnArray[numValuesFound] = Integer.parseInt(theText.toString());
						numValuesFound++;
						theText = new StringBuilder();
					} else {
						theText.append((char) curByte);
					}
				}
			}
		} finally {
			Log.printMsg("numValuesFound=" + numValuesFound);
			inputStream.close();
		}

		return returnArray;
	}

	/**
	 * Method to return an array of the floats found in the file. <br>
	 * Parses it manually, and stores the floats into an array of the given size.
	 */
	public static float[] loadFloatCSVFileIntoArray(String csvFileName, int numFloatsToParse) throws Exception {

		InputStream inputStream = AndroidUtilities.getInputStreamForAsset(csvFileName);

		int numValuesFound = 0;

		// Parse and load all of the values.
		float[] returnArray = new float[numFloatsToParse];

		try {
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8000);
			StringBuilder theText = new StringBuilder();

			int curByte;
			for (;;) {
				curByte = inputReader.read();

				if (curByte == -1) {
					// The value is parsed as a double and narrowed to float. Double.parseDouble
					// ignores surrounding whitespace, so unlike the integer loaders this one
					// accepts a line break after the last value.
					returnArray[numValuesFound] = (float) Double.parseDouble(theText.toString());
					numValuesFound++;

					if (numValuesFound != numFloatsToParse) {
						throw new Exception("Invalid number of values found.");
					}
					break;
				} else {
					if (numValuesFound >= numFloatsToParse) {
						throw new Exception("Run out of space.");
					}

					if (numValuesFound == 419) {
						Log.printMsg("Hello There");
					}

					if ((char) curByte == ',') {
						returnArray[numValuesFound] = (float) Double.parseDouble(theText.toString());
						numValuesFound++;
						theText = new StringBuilder();
					} else {
						theText.append((char) curByte);
					}
				}
			}
		} finally {
			Log.printMsg("numValuesFound=" + numValuesFound);
			inputStream.close();
		}

		return returnArray;
	}

	/**
	 * Float.parseFloat trims surrounding whitespace, so line breaks beside the commas are
	 * accepted.
	 */
	public static FloatBuffer loadFloatCSVFileForDebuging1(String csvFileName) throws Exception {
		String fileString = AndroidUtilities.getStringForAsset(csvFileName);

		String[] values = fileString.split(",");
		int numFloats = values.length;
		float[] floats = new float[numFloats];

		// Four bytes per float: 10 values take 40 bytes.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(floats.length * 4); // (# of values * 4 bytes per float)
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

		for (int i = 0; i < numFloats; i++) {
			floats[i] = Float.parseFloat(values[i]);
		}

		floatBuffer.put(floats);
		floatBuffer.position(0);

		return floatBuffer;
	}

	/**
	 * This method does not require that we preallocate a float array for the float values parsed from the file.
	 */
	public static FloatBuffer loadFloatCSVFileForDebuging2(String csvFileName, int numFloatsToParse) throws Exception {
		String fileString = AndroidUtilities.getStringForAsset(csvFileName);

		int curIndex = 0;
		int prevIndex = 0;

		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(numFloatsToParse * 4); // (# of values * 4 bytes per float)
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

		boolean foundLastValue = false;
		int valueToUse = 0;
		for (int i = 0; i < numFloatsToParse; i++) {
			curIndex = fileString.indexOf(',', prevIndex);
			String floatValueStr;

			if (curIndex == -1) {
				// This is the last float.
				if (i == numFloatsToParse - 1) {
					floatValueStr = fileString.substring(prevIndex);
					foundLastValue = true;
				} else {
					throw new Exception("This should be the last value.");
				}
			} else {
				floatValueStr = fileString.substring(prevIndex, curIndex);
				prevIndex = curIndex + 1;
			}

			// Here is where we store the newly found float.
			valueToUse = i;
			floatBuffer.put(valueToUse, Float.parseFloat(floatValueStr));
		}

		if (!foundLastValue) {
			throw new Exception("Last value was not found.");
		}

		floatBuffer.position(0);

		return floatBuffer;
	}

	/**
	 * This method does not require that we parse and load the entire file into memory <br>
	 * This method also does not require that we preeallocate a float array for the float values parsed from the file.
	 * @param csvFileName
	 * @param numFloatsToParse
	 * @throws Exception
	 * @return A FloatBuffer containing all of the floats parsed from the csv file.
	 */
	public static FloatBuffer loadFloatCSVFile(String csvFileName, int numFloatsToParse) throws Exception {
		InputStream inputStream = AndroidUtilities.getInputStreamForAsset(csvFileName);

		int numValuesFound = 0;

		try {
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8000);
			StringBuffer theText = new StringBuffer();

			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(numFloatsToParse * 4); // (# of values * 4 bytes per float)
			byteBuffer.order(ByteOrder.nativeOrder());
			FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

			int curByte;
			for (;;) {
				curByte = inputReader.read();

				if (curByte == -1) {
					floatBuffer.put(numValuesFound, Float.parseFloat(theText.toString()));
					numValuesFound++;

					if (numValuesFound != numFloatsToParse) {
						throw new Exception("Invalid number of values found.");
					}
					break;
				} else {
					if (numValuesFound >= numFloatsToParse) {
						throw new Exception("Run out of space.");
					}

					if (numValuesFound == 419) {
						Log.printMsg("Hello There");
					}

					if ((char) curByte == ',') {
						floatBuffer.put(numValuesFound, (float) Double.parseDouble(theText.toString()));
						numValuesFound++;
						theText = new StringBuffer();
					} else {
						theText.append((char) curByte);
					}
				}
			}

			floatBuffer.position(0);

			return floatBuffer;
		} finally {
			Log.printMsg("numValuesFound2=" + numValuesFound);
			inputStream.close();
		}
	}

	/**
	 * One byte per value, so numBytesToParse is also the buffer size. Byte.parseByte accepts only
	 * -128 to 127, and a value such as 200 throws.
	 */
	public static ByteBuffer loadByteCSVFile(String csvFileName, int numBytesToParse) throws Exception {

		InputStream inputStream = AndroidUtilities.getInputStreamForAsset(csvFileName);

		int numValuesFound = 0;

		try {
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream), 8000);
			StringBuffer theText = new StringBuffer();

			ByteBuffer bbuffer = ByteBuffer.allocateDirect(numBytesToParse); // (# of values * 1 byte per value)
			bbuffer.order(ByteOrder.nativeOrder());

			int curByte;
			for (;;) {
				curByte = inputReader.read();

				if (curByte == -1) {
					bbuffer.put(numValuesFound, Byte.parseByte(theText.toString()));
					numValuesFound++;

					if (numValuesFound != numBytesToParse) {
						throw new Exception("Invalid number of values found.");
					}
					break;
				} else {
					if (numValuesFound >= numBytesToParse) {
						throw new Exception("Run out of space.");
					}

					if (numValuesFound == 419) {
						Log.printMsg("Hello There");
					}

					if ((char) curByte == ',') {
						bbuffer.put(numValuesFound, Byte.parseByte(theText.toString()));
						numValuesFound++;
						theText = new StringBuffer();
					} else {
						theText.append((char) curByte);
					}
				}
			}

			bbuffer.position(0);

			return bbuffer;
		} finally {
			Log.printMsg("numValuesFound2=" + numValuesFound);
			inputStream.close();
		}
	}
}
