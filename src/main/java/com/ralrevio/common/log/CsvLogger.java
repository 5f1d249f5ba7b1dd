/*
 * Writes comma-separated rows to a file, optionally GZIP-compressed. Builder gathers the column
 * headers, opens the stream and writes the header row. The logger then holds one pending cell per
 * column: setCell fills cells, newLine emits the row and blanks the cells, and close releases the
 * file.
 */
package com.ralrevio.common.log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class CsvLogger {
	
	/**
	 * Each value, the last one included, is followed by a comma, so headers [a, b] become
	 * "a,b,\n". Values must be non-null because each goes through toString.
	 */
	public static void writeCsvLine(Writer writer, List<Object> values) throws IOException {
		for (Object value : values) {
			writer.write(value.toString());
			writer.write(",");
		}
		writer.write("\n");
	}
	
	public final Writer writer;
	
	public final List<Object> columnHeaders;
	
	public final List<Object> cellValues = new ArrayList<Object>();
	
	private CsvLogger(Writer writer,  List<Object> columnHeaders) {
		this.writer = writer;
		this.columnHeaders = columnHeaders;
		
		for (int i = 0,  size = columnHeaders.size(); i < size; i++) {
			cellValues.add("");
		}
	}
	private void resetValues() {
		for (int i = 0, size = cellValues.size(); i < size; i++) {
			cellValues.set(i, "");
		}
	}
	
	public void close() {
		try {
			writer.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cells left unset come out empty: with headers [time, x], setCell("x", 3) then newLine writes
	 * ",3,\n". The row is cleared even if the write fails.
	 */
	public void newLine() {
		try {
			writeCsvLine(writer, cellValues);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		resetValues();
	}
	
	/**
	 * Matching uses equals, so with duplicate headers only the first one is set. A null value
	 * becomes an empty string.
	 */
	public void setCell(Object columnHeader, Object cellValue) {
		int index = columnHeaders.indexOf(columnHeader);
		if (index == -1) {
			throw new IllegalArgumentException("Column not found " + columnHeader);
		}
		
		String cellValueStr = (cellValue != null) ? cellValue.toString() : "";
		cellValues.set(index, cellValueStr);
	}

	public static class Builder {
		
		public final File file;
		public final boolean zip;
		
		public final List<Object> columnHeaders = new ArrayList<Object>();
		
		public Builder(File file, boolean zip) {
			this.file = file;
			this.zip = zip;
		}
		
		public Builder addColumn(Object columnHeader) {
			
			columnHeaders.add(columnHeader);
			return this;
		}
		
		public CsvLogger build() throws IOException {
			OutputStream os;
			
			if (zip) {
				// The compressed output is written next to the requested file with a ".zip" suffix
				File zipFile = new File(file.getAbsolutePath() + ".zip");
				FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
				os = new GZIPOutputStream(new BufferedOutputStream(fileOutputStream));
			}
			else {
				os = new FileOutputStream(file);
			}
			
			Writer writer = new OutputStreamWriter(os);
			
			// Nothing is flushed here or later, so rows reach the file as buffers fill or on
			// close, and a GZIP file is only complete after close.
			writeCsvLine(writer, columnHeaders);
			return new CsvLogger(writer, columnHeaders);
		}
	}
}
