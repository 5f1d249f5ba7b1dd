/*
 * Keeps a static registry of named loggers that write GZIP-compressed CSV files into one shared
 * output folder. register adds a logger under a unique name. startAllLoggers opens a file for
 * every registered logger and remembers the folder, so later registrations open theirs at once.
 * stopAllLoggers closes every file and forgets the folder. register, startAllLoggers,
 * stopAllLoggers and unregister synchronize on sML when they change the registry or the folder,
 * and each logger's writer is only touched while holding its own ML. While a logger has no open
 * writer, its write calls are dropped.
 */
package com.ralrevio.common.log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class DataLogger {
	
	public static final Logger sL = new Logger("DataLogger");
	
	public static class StaticMustLock {
		public final Map<String, DataLogger> loggerMap = new HashMap<String, DataLogger>();
		
		public File outputFolder = null;
		
		private StaticMustLock() {
		}
	}
	
	/**
	 * Holds the open writer; write, startLogging and stopLogging all synchronize on this object
	 * before touching it.
	 */
	public static class MustLock {
		public Writer writer = null;
		
		private MustLock() {
		}
	}
	
	public static final StaticMustLock sML = new StaticMustLock();
	
	public final MustLock ML = new MustLock();
	
	public final String mName;
	public final String[] mColumns;
	
	public final Logger L;
	
	public DataLogger(String name, String[] columns) {
		mName = name;
		mColumns = columns;
		
		L = new Logger("DataLogger-" + mName);
	}

	public static DataLogger register(String name, String... columns) {
		
		// When a name is taken, "-i" is appended to the name tried so far, so with "a" and "a-1"
		// both taken the result is "a-1-2".
		int i = 1;
		DataLogger dataLogger = sML.loggerMap.get(name);
		
		while (dataLogger != null) {
			name = name + "-" + i;
			dataLogger = sML.loggerMap.get(name);
			i++;
		}
		
		dataLogger = new DataLogger(name, columns);
		
		sL.i("register", name, "as", dataLogger);
		
		synchronized (sML) {
			sML.loggerMap.put(name, dataLogger);
			
			// A non-null folder means logging is running, so a late registration starts its own
			// file right away.
			if (sML.outputFolder != null) {
				dataLogger.startLogging(sML.outputFolder);
			}
		}
		
		return dataLogger;
	}
	
	/**
	 * Only the first call after start-up or after stopAllLoggers takes effect; a later call with
	 * another folder is reported and ignored.
	 */
	public static void startAllLoggers(File outputFolder) {
		synchronized (sML) {
			if (sML.outputFolder == null) {
				sL.i("startAllLoggers", outputFolder);
				sML.outputFolder = outputFolder;
				
				for (DataLogger dataLogger : sML.loggerMap.values()) {
					dataLogger.startLogging(outputFolder);
				}
			}
			else if (!outputFolder.equals(sML.outputFolder)) {
				sL.e("startAllLoggers already started at a different folder", sML.outputFolder);
			}
			else {
				sL.i("startAllLoggers already started at", outputFolder);
			}
		}
	}

	private void startLogging(File outputFolder) {
		synchronized (ML) {
			if (ML.writer != null) {
				L.i("startLogging already started");
				return;
			}
			
			L.i("startLogging");

			// FileOutputStream truncates, so restarting into the same folder overwrites an earlier
			// file with the same name.
			File file = new File(outputFolder, mName + ".csv.gz");
			
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				GZIPOutputStream os = new GZIPOutputStream(new BufferedOutputStream(fileOutputStream));
				
				ML.writer = new OutputStreamWriter(os);
				
				// The header row is written first; write re-enters the ML monitor already held
				// here.
				write(mColumns);
			} catch (FileNotFoundException e) {
				L.e("startLogging FileNotFoundException", e);
				e.printStackTrace();
			} catch (IOException e) {
				L.e("startLogging IOException", e);
				e.printStackTrace();
			}
		}
	}
	
	public static void stopAllLoggers() {
		sL.i("stopAllLoggers");
		
		synchronized (sML) {
			for (DataLogger dataLogger : sML.loggerMap.values()) {
				dataLogger.stopLogging();
			}
			
			// Clearing the folder lets the next startAllLoggers pick any folder; the loggers stay
			// registered.
			sML.outputFolder = null;
		}
	}

	private void stopLogging() {
		synchronized (ML) {
			if (ML.writer == null) {
				L.i("stopLogging already stopped");
				return;
			}

			L.i("stopLogging");
			
			// Flush and close are tried separately so a failed flush does not skip the close.
			// Nulling the writer afterwards turns later writes into no-ops and lets startLogging
			// reopen.
			try {
				ML.writer.flush();
			} catch (IOException e1) {
				L.e("stopLogging IOException (flush)", e1);
				e1.printStackTrace();
			}

			try {
				ML.writer.close();
			} catch (IOException e) {
				L.e("stopLogging IOException (close)", e);
				e.printStackTrace();
			}	
		
			ML.writer = null;
		}
	}
	
	public static void unregister(DataLogger dataLogger) {
		sL.i("unregister", dataLogger);
		
		// The file is closed before removal, so rows written afterwards through this instance are
		// dropped.
		dataLogger.stopLogging();
		
		synchronized (sML) {
			DataLogger removed = sML.loggerMap.remove(dataLogger.mName);
			if (removed == null) {
				sL.e("unregister", dataLogger, "not found");
			}
		}
	}
	
	@Override
	public String toString() {
		return "DataLogger [" + mName + ", cols=" + Arrays.toString(mColumns)+ "]";
	}
	
	public void write(Object[] values) {
		synchronized (ML) {
			if (values.length == 0) {
				L.e("write invalid empty values");
				return;
			}
			
			if (ML.writer == null) {
				return;
			}
			
			StringBuilder sb = new StringBuilder();
			
			// Values are joined with commas and no trailing comma, so [1, 2.5, "x"] becomes
			// "1,2.5,x\n". Null elements print as "null".
			for (int i = 0; i < values.length - 1; i++) {
				sb.append(values[i]);
				sb.append(',');
			}
			
			sb.append(values[values.length-1]);
			sb.append("\n");
			
			try {
				ML.writer.write(sb.toString());
			} catch (IOException e) {
				L.e("write IOException", e);
				e.printStackTrace();
			}
		}
	}
}
