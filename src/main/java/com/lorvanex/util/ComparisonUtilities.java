/*
 * Equality helpers that each set their own null and tolerance rules: some treat two nulls as
 * equal, others throw on null. The numeric and date checks treat two values as equal when their
 * absolute difference is at most an inclusive tolerance. doubleFieldsEqual builds on the boxed
 * areDoubleEqual, and the float compareArrays builds on the primitive one.
 */
package com.lorvanex.util;

import java.util.Date;

public class ComparisonUtilities {
	/**
	 * Absolute tolerance of 1e-7 that doubleFieldsEqual passes to areDoubleEqual.
	 */
	public static final Double UTILIZATION_TOLERANCE = new Double(.0000001);
	
	public static boolean compareBooleanNullValid(Boolean obj1, Boolean obj2) {
		return compareObjectsNullValid(obj1, obj2);
	}
	
	/**
	 * Two nulls are equal and a single null is unequal; otherwise the result is what
	 * obj1.equals(obj2) returns.
	 */
	public static boolean compareObjectsNullValid(Object obj1, Object obj2) {
		boolean result				= false;
		
		if ((obj1 == null) && (obj2 == null)) result = true;
		else {
			if ((obj1 != null && obj2 == null) || 
				(obj1 == null && obj2 != null)) result = false;
			else {
				if (obj1 instanceof String) {
					String valueObjectString = (String)obj1;
					result = valueObjectString.equals(obj2);
				} else {
					result = obj1.equals(obj2);
				}
			}
		}
		return result;
	}
	
	public static boolean compareBytes(byte[] byteArray1, byte[] byteArray2) {
		// A null array throws NullPointerException; two empty arrays compare equal.
		if (byteArray1.length == byteArray2.length) {
			for (int i = 0; i < byteArray1.length; i++) {
				if (byteArray1[i] != byteArray2[i]) return false;
			}
		} else {
			return false;
		}
		return true;
	}
	
	public static boolean compareBinary(boolean[] array1, boolean[] array2) {
		if (array1.length == array2.length) {
			for (int i = 0; i < array1.length; i++) {
				if (array1[i] != array2[i]) return false;
			}
		} else {
			return false;
		}
		return true;
	}
	
	public static boolean areDatesEqualNullInvalid(Date date1, Date date2, long milliSecondsTolerance) throws Exception {
		if (date1 == null) throw new Exception("Trying to do a comparison of dates with a null date.");
		if (date2 == null) throw new Exception("Trying to do a comparison of dates with a null date.");
		if (milliSecondsTolerance < 0L) throw new Exception("Trying to do a comparison of dates with a negative tolerance");
		
		boolean equal = false;
		
		long date1Milliseconds = date1.getTime();
		long date2Milliseconds = date2.getTime();
		
		// The tolerance is inclusive: times of 1000 and 1250 ms match with a tolerance of 250 but
		// not with 249.
		long difference = (date1Milliseconds - date2Milliseconds);
		if (difference < 0) difference = -difference;
		
		if (difference <= milliSecondsTolerance) equal = true;
		
		return equal;
	}
	
	public static boolean areDoubleEqual(Double double1, Double double2, Double tolerance) throws Exception {
		if (double1 == null) throw new Exception("double1 is null");
		if (double2 == null) throw new Exception("double2 is null");
		if (tolerance == null) throw new Exception("double3 is null");
		if (tolerance < 0) throw new Exception("tolerance cannot be less than zero");
		
		boolean equal = false;
	
		// If either value is NaN, every comparison is false, so even two NaNs are reported
		// unequal.
		double difference = double1-double2;
		if (difference < 0) difference = -difference;
		
		if (difference <= tolerance) equal = true;
		
		return equal;
	}
	
	public static boolean areDoubleEqual(double double1, double double2, double tolerance) throws Exception {
		if (tolerance < 0) throw new Exception("tolerance cannot be less than zero");
		
		boolean equal = false;
	
		double difference = double1-double2;
		if (difference < 0) difference = -difference;
		
		if (difference <= tolerance) equal = true;
		
		return equal;
	}
	public static boolean doubleFieldsEqual(Object field1, Object field2) throws Exception {
		boolean result = false;
		if ((field1 != null) && (field2 != null)) {
			// Non-null arguments must be Double or the cast throws ClassCastException; 1.0 and
			// 1.00000005 differ by 5e-8 and count as equal.
			if (ComparisonUtilities.areDoubleEqual((Double)field1, (Double)field2, ComparisonUtilities.UTILIZATION_TOLERANCE)) result = true;
		} else if ((field1 == null) && (field2 == null)) result = true;
		
		return result;
	}
	
	//********************************** compareArrays **********************************
	public static boolean compareArrays(int[] objFieldArray, int[] card_objFieldArray) throws Exception {
		// Null arrays throw an Exception here, and a length mismatch returns false without
		// comparing elements.
		if ((objFieldArray == null) || (card_objFieldArray == null)) throw new Exception("Cannot be null.");
		
		boolean returnValue = false; 
		if (objFieldArray.length == card_objFieldArray.length) {
			int size = objFieldArray.length;
			for (int i=0; i<size; i++) {
				if (objFieldArray[i] != card_objFieldArray[i]) return false;
			}
			returnValue = true;
		}
		return returnValue;
	}
	
	public static boolean compareArrays(float[] objFieldArray, float[] card_objFieldArray, double tolerance) throws Exception {
		if ((objFieldArray == null) || (card_objFieldArray == null)) throw new Exception("Cannot be null.");
		
		boolean returnValue = false; 
		if (objFieldArray.length == card_objFieldArray.length) {
			int size = objFieldArray.length;
			for (int i=0; i<size; i++) {
				// Each float is widened to double before the comparison; a negative tolerance
				// throws on the first element, so empty arrays return true without that check.
				if (!areDoubleEqual(objFieldArray[i], card_objFieldArray[i], tolerance)) {
					return false;
				}
			}
			returnValue = true;
		}
		return returnValue;
	}
}
