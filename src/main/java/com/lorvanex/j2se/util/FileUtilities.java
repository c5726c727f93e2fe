package com.lorvanex.j2se.util;

import android.content.Context;
import android.os.Environment;

import com.lorvanex.android.IActivity;
import com.lorvanex.j2se.File;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtilities {

	private static final boolean createFileFlag = true;

	/**
	 * Creates an empty marker file in the app's private files directory once per process.
	 * MODE_PRIVATE creates or truncates the file, and nothing is written to it. The flag is set
	 * only after the open succeeds, so a failed open is tried again on the next call.
	 */
	public static void createLocalStorage() throws Exception {
		if (!LOCAL_STORAGE_CREATED) {
			FileOutputStream outputStream = null;
			try {
				outputStream = IActivity.getContext().openFileOutput("LOCAL_STORAGE_CREATED.txt", Context.MODE_PRIVATE);
				LOCAL_STORAGE_CREATED = true;
			} finally {
				outputStream.close();
			}
		}
	}

	public static boolean fileExists(String filePathAndName) {
		File file = new File(filePathAndName);
		return file.exists();
	}

	public static Vector getFileLines(String pathAndFileName) throws Exception {
		throw new Exception("FileUtilities.getFileLines()");
	}

	public static File createFile(String filePathAndName, String fileBody) throws Exception {
		FileWriter file;
		boolean success;
		File oFile;

		createLocalStorage();

		oFile = new File(filePathAndName);

		// Create the file.
		if (createFileFlag) {
			// Never overwrites. An existing file makes createNewFile return false, and the method
			// throws instead of writing.
			success = oFile.createNewFile();
		} else {
			success = false;
		}

		if (success) {
			file = new FileWriter(oFile);
			try {
				file.write(fileBody);
			} finally {
				file.close();
			}
			Log.printDebugMsg("File created at: " + filePathAndName);
		} else {
			throw new Exception("Could not create file=" + filePathAndName + ", it already exists or the path was incorrect.");
		}

		return oFile;
	}

	/**
	 * Create a folder with the specified name.
	 */
	public static File createFolder(String folderPath) throws Exception {
		File file;

		createLocalStorage();

		file = new File(folderPath);

		// An existing path is returned without calling mkdir.
		if (!file.exists()) {
			if (!file.mkdir()) {
				throw new Exception("Folder=" + folderPath + " could not be created.");
			}
		}
		return file;
	}

	public static File createFolderAndParentFolders(String folderPath) throws Exception {
		File file;

		createLocalStorage();

		file = new File(folderPath);

		if (!file.exists()) {
			if (!file.mkdirs()) {
				throw new Exception("Folder could not be created.");
			}
		}
		return file;
	}

	@SuppressWarnings("resource")
	public static File createOrReplaceFile(String filePathAndName, byte[] fileBody) throws Exception {
		FileOutputStream file;
		boolean success;
		File oFile;

		createLocalStorage();

		// Create the file.
		oFile = new File(filePathAndName);
		// A false result is taken to mean an old file is in the way, and the branch below deletes
		// it.
		success = oFile.createNewFile();

		if (success) {
			file = new FileOutputStream(oFile);
			try {
				file.write(fileBody);
			} finally {
				file.close();
			}
			Log.printDebugMsg("File created at: " + filePathAndName);
		} else {
			// The file probably already exists. Delete the old file,
			// and then create a new file.
			if (oFile.delete()) {
				// Delete and recreate are separate steps. If this createNewFile fails, the old
				// file is already gone and nothing replaces it.
				success = oFile.createNewFile();

				if (success) {
					file = new FileOutputStream(oFile);
					try {
						file.write(fileBody);
					} finally {
						file.close();
					}
					Log.printDebugMsg("File created at: " + filePathAndName);
				} else {
					throw new Exception("Could not create or replace file=" + filePathAndName + ", it already exists or the path was incorrect.");
				}
			} else {
				throw new Exception("Could not create or replace file=" + filePathAndName + ", it already exists or the path was incorrect.");
			}
		}

		return oFile;
	}

	@SuppressWarnings("resource")
	public static File createOrReplaceFile(String filePathAndName, String fileBody) throws Exception {
		FileWriter file;
		boolean success;
		File oFile;

		createLocalStorage();

		Log.printDebugMsg("About to created file: " + filePathAndName);

		// Create the file.
		oFile = new File(filePathAndName);
		success = oFile.createNewFile();

		if (success) {
			file = new FileWriter(oFile);
			try {
				file.write(fileBody);
			} finally {
				file.close();
			}
			Log.printDebugMsg("File created at: " + filePathAndName);
		} else {
			// The file probably already exists. Delete the old file,
			// and then create a new file.
			if (oFile.delete()) {
				success = oFile.createNewFile();

				if (success) {
					file = new FileWriter(oFile);
					try {
						file.write(fileBody);
					} finally {
						file.close();
					}
					Log.printDebugMsg("File created at: " + filePathAndName);
				} else {
					throw new Exception("Could not create or replace file=" + filePathAndName + ", it already exists or the path was incorrect.");
				}
			} else {
				throw new Exception("Could not create or replace file=" + filePathAndName + ", it already exists or the path was incorrect.");
			}
		}

		return oFile;
	}

	/**
	 * Method to return the text found in one file.
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static String getFileString(String filePath) throws Exception {
		File file = new File(filePath);
		return getFileString(file);
	}

	/**
	 * Method to return the text found in one file.
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static String getFileString(File file) throws Exception {
		int bufferSize = 8000;

		// Reads character by character using the platform default charset. The 8000 sizes only the
		// buffers, not the file.
		StringBuffer buffer = new StringBuffer(bufferSize);
		FileInputStream fis = new FileInputStream(file);
		BufferedReader inputReader = new BufferedReader(new InputStreamReader(fis), bufferSize);
		int c;
		int i = 0;
		try {
			// Read the file one character at a time.
			for (;;) {
				c = inputReader.read();
				if (c == -1) {
					break;
				} else {
					buffer.append((char) c);
					i++;
				}
			}
		} finally {
			inputReader.close();
		}
		return buffer.toString();
	}

	public static Vector getAllFileStrings(Vector folderPaths, String extension) throws Exception {
		Vector files = getAllFiles(folderPaths);
		Vector stringFiles = new Vector();

		// The extension is passed without the dot, so "txt" becomes ".txt". The match is case
		// sensitive and tests only the name.
		String fileExtension = "" + '.' + extension;
		File file;
		String fileString;
		for (int i = 0; i < files.size(); i++) {
			file = (File) files.get(i);

			// Only add this file to the Vector if it has the correct extension, specified by the method parameters.
			if (file.getName().endsWith(fileExtension)) {
				fileString = getFileString(file);
				stringFiles.add(fileString);
			} else {
				Log.printMsg("File=" + file.getPath() + " skipped because it is not a " + extension + " file.");
			}
		}
		return stringFiles;
	}

	public static Vector getAllFileStrings(String folderPath, String fileExtension) throws Exception {
		Vector folder = new Vector();
		folder.add(folderPath);
		return getAllFileStrings(folder, fileExtension);
	}

	/**
	 * No extension filter is applied, so every file in the tree is read into memory.
	 */
	public static Vector getAllFileStrings(String folderPath) throws Exception {
		Vector files = new Vector();
		getAllFiles(files, folderPath);

		Vector stringFiles = new Vector();

		File file;
		String fileString;

		for (int i = 0; i < files.size(); i++) {
			if (i == 24) {
				Log.printMsg("In here friend.");
			}

			file = (File) files.get(i);
			fileString = getFileString(file);
			stringFiles.add(fileString);
		}
		return stringFiles;
	}

	public static Vector getAllFiles(Vector folderPaths) throws Exception {
		Vector files = new Vector();
		for (int i = 0; i < folderPaths.size(); i++) {
			getAllFiles(files, (String) folderPaths.get(i));
		}
		return files;
	}

	/**
	 * Returns a Vector with all of the File objects found in the folder passed in to this method.
	 */
	public static Vector getAllFiles(String folderPath) throws Exception {
		Vector files = new Vector();
		getAllFiles(files, folderPath);
		return files;
	}

	/**
	 * Util method used to scan every file in the folder passed in, and all its subfolders. All of the files will be stored in Vector passed in as a reference.
	 */
	public static void getAllFiles(Vector files, String folderPath) throws Exception {
		int j;
		java.io.File subFileA;
		java.io.File[] filesArray;
		File file;
		File subFile;

		// For each file in the folder passed into this method:
		// 1) If it is a normal file, we add it to the Vector passed in by reference.
		// 2) If it is a folder, we recursively call this method using the folder.
		file = new File(folderPath);

		if (file.exists()) {
			// Get all of the files in the folder.
			filesArray = file.listFiles();

			// A missing root throws, but a root whose listing is null adds nothing and returns
			// quietly.
			if (filesArray != null) {
				for (j = 0; j < filesArray.length; j++) {
					subFileA = filesArray[j];
					subFile = new File(subFileA.getPath());

					// Entries that are not plain files go to the File overload, which throws
					// unless they are directories.
					if (subFile.isFile()) {
						// It is a normal file, so add it to the vector.
						files.add(subFile);
					} else {
						// It is a folder, so scan it for the files it contains.
						getAllFiles(files, subFile);
					}
				}
			}
		} else {
			throw new Exception("File=" + file.getPath() + " does not exist.");
		}
	}

	/**
	 * Util method used to scan every file in the folder passed in, and all its subfolders. All of the Normal files will be stored in Vector passed in as a reference.
	 * @throws Exception
	 */
	public static void getAllFiles(Vector files, File folderFile) throws Exception {
		java.io.File[] filesArray;

		// This check runs at every level of recursion. A listing entry that is neither a file nor
		// a directory, such as a broken symbolic link, fails the whole scan.
		if (!folderFile.isDirectory()) {
			throw new Exception("File should have been a folder.");
		}

		// Get all of the files in the folder.
		filesArray = folderFile.listFiles();

		if (filesArray != null) {
			for (int i = 0; i < filesArray.length; i++) {
				if (filesArray[i].isFile()) {
					files.add(new File(filesArray[i].getPath()));
				} else if (filesArray[i].isDirectory()) {
					getAllFiles(files, new File(filesArray[i].getPath()));
				} else {
					throw new Exception("Should not have reached this line of code.");
				}
			}
		}
	}

	/**
	 * Method to return the a byte array of all of the bytes found in the file.
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static byte[] getFileBytes(File file) throws Exception {

		int bufferSize = 8000;
		FileInputStream fis;
		BufferedInputStream inputReader;
		// The array starts at 16000 bytes and grows by 16000 whenever it fills. A 20000-byte file
		// grows once to 32000 and is then trimmed to 20000.
		byte[] data = new byte[2 * bufferSize];
		byte[] holder;
		int c;
		int byteCounter = 0;

		fis = new FileInputStream(file);
		inputReader = new BufferedInputStream(fis, bufferSize);

		try {
			// Read the file one byte at a time.
			for (;;) {
				c = inputReader.read();
				if (c == -1) {
					// No more bytes were found, so close the streams.
					inputReader.close();
					fis.close();
					break;
				} else {
					if (c > 255 || c < 0) {
						throw new Exception("Invalid byte range.");
					}

					// The byte array is not large enough.
					if (byteCounter >= data.length) {
						// Create an array 16000 bytes larger than data.
						holder = new byte[data.length + 2 * 8000];
						// Copy everything from the smaller array to the larger array.
						for (int i = 0; i < data.length; i++) {
							holder[i] = data[i];
						}
						// Reset the reference to point to the larger array.
						data = holder;
					}

					data[byteCounter] = (byte) c;

					byteCounter++;
				}
			}
		} finally {
			inputReader.close();
		}

		// Since the byte array could be much larger than the number of bytes found for
		// the file we copy the bytes found into an array of the exact size, which is
		// returned below.
		byte[] backup = new byte[byteCounter];

		// Copy the bytes found for the file into the backup array.
		for (int i = 0; i < byteCounter; i++) {
			backup[i] = data[i];
		}

		// Reset the reference to point to this array.
		data = backup;

		// The returned array has the exact file size, so an empty file yields a zero-length array.
		return data;
	}

	/**
	 * Deletes the file passed in. If the file no longer exists after calling this method, true is returned.
	 */
	public static boolean deleteFile(String filePathAndName) throws Exception {
		boolean success;
		File file = new File(filePathAndName);

		// Directories are refused even when empty; deleteDir removes them.
		if (file.isDirectory()) {
			throw new Exception("This is a directory. Must call deleteDir()");
		} else {
			// A missing file counts as success, so true means the file is absent afterwards.
			if (!file.exists()) {
				// The file does not exist.
				success = true;
			} else {
				success = file.delete();
			}
		}

		return success;
	}

	/**
	 * Method used to write the bytes passed in to a file. Uses a FileOutputStream, so if the file does not exist, it will automatically get created. Otherwise, the file will be overwritten.
	 */
	public static void saveBytesToFile(String fileName, byte[] theBytes) throws IOException {

		// FileOutputStream creates the file or truncates an existing one, and saveBytesToStream
		// closes it.
		@SuppressWarnings("resource")
		FileOutputStream localFileOutput = new FileOutputStream(fileName);

		saveBytesToStream(localFileOutput, theBytes);
	}

	/**
	 * Writes an array of bytes into a sequential output stream, then flushes and closes it. Used by saveBytesToFile.
	 */
	public static void saveBytesToStream(OutputStream oSeqOut, byte[] theBytes) throws IOException {

		// This method owns the stream: it is flushed and closed here even when the write throws,
		// so callers must not reuse it.
		try {
			// Save the bytes to the stream.
			oSeqOut.write(theBytes);
		} finally {
			oSeqOut.flush();
			oSeqOut.close();
		}
	}

	public static String getApplicationDocumentDirectory() {
		String applicationDocumentDirectory;

		// This is the directory openFileOutput writes to, so the marker from createLocalStorage is
		// here.
		java.io.File path = IActivity.getContext().getFilesDir();

		applicationDocumentDirectory = path.getAbsolutePath();

		return applicationDocumentDirectory;
	}

	/**
	 * Public and process-wide. It starts false on every run, so the marker is reopened once per
	 * process.
	 */
	public static boolean LOCAL_STORAGE_CREATED = false;

	public static String getExternalStoryDirectory() throws Exception {
		String direct = Environment.getExternalStorageDirectory().getAbsolutePath();
		Log.printDebugMsg("Environment.getExternalStorageDirectory().getAbsolutePath()=" + direct);

		return direct;
	}

	/**
	 * Deletes depth-first, removing files and subfolders before the folder itself. The first
	 * failed delete returns false at once, leaving the tree partly removed.
	 */
	public static boolean deleteDir(String dirPath) throws Exception {

		File dir = new File(dirPath);

		if (dir.isDirectory()) {
			String[] children;

			children = dir.list();
			boolean success;

			File child;

			for (int i = 0; i < children.length; i++) {
				child = new File(dirPath + "/" + children[i]);

				if (child.isDirectory()) {
					success = deleteDir(dirPath + "/" + children[i]);

					if (!success) {
						return false;
					}
				} else {
					success = child.delete();

					if (!success) {
						return false;
					}
				}
			}
		} else {
			throw new Exception("Not directory");
		}

		// The directory is now empty so delete it
		return dir.delete();
	}
}
