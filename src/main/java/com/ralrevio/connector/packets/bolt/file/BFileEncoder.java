/*
 * Streams a byte range of a file as blob packets on a background task. The constructor opens the
 * file read-only and seeks to the start position. start() launches MyAsyncTask once; it reads up
 * to 4096 bytes at a time, optionally gzips each chunk, splits it with BlobUtils and hands each
 * packet to the subclass's onPacket, then reports a result code through onComplete. ML guards
 * bytesRemaining and started, which the worker updates while progress getters read them from other
 * threads.
 */
package com.ralrevio.connector.packets.bolt.file;

import android.annotation.SuppressLint;

import com.ralrevio.common.android.AsyncTask;
import com.ralrevio.common.codecs.GZipHelper;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.ToString;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.packets.bolt.blob.BlobUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public abstract class BFileEncoder {
	
	public final String mTag;
	
	/**
	 * Holds state shared between the worker and callers; its fields are only read or written while
	 * synchronized on the ML instance.
	 */
	public static class MustLock {
		public long bytesRemaining;
		public boolean started;

		private MustLock() {}
	}

	public final MustLock ML = new MustLock();
	
	public final int mRequestId;
	public final File mFile;
	public final long mTotalBytesToEncode;
	public final int mMaxPacketSize;
	public final boolean mZip;
	
	public final long mStartTimeMs;
	public final RandomAccessFile mRaf;
	public final MyAsyncTask mAsyncTask;
	
	public BFileEncoder(String tag, 
			            int fileRequestId, 
			            File file, 
			            long startPosition, 
			            long bytesToEncode, 
			            int maxPacketSize,
			            boolean zip) throws IOException {
		mRequestId = fileRequestId;
		mFile = file;
		ML.bytesRemaining = bytesToEncode;
		mTotalBytesToEncode = bytesToEncode;
		mMaxPacketSize = maxPacketSize;
		mZip = zip;
		mRaf = new RandomAccessFile(file, "r");
		// If the seek fails, the handle is closed before rethrowing because the constructor will
		// not finish and no task exists yet.
		try {
			mRaf.seek(startPosition);
		} catch (IOException e) {
			mRaf.close();
			throw e;
		}
		mStartTimeMs = TimePeriod.upTimeMs();
		mAsyncTask = new MyAsyncTask(tag);
		mTag = tag;
	}
	
	/**
	 * @return the running average of the transfer speed in bytes per second
	 */
	public int getAvgBps() {
		// Divides the bytes done by the seconds since construction, e.g. 2,000,000 bytes after 4 s
		// gives 500000; the clock starts at construction, not at start().
		final double elapsedSecs = TimePeriod.upTimeElapsedMs(mStartTimeMs) / 1000d;
		return (int) (getProgressBytes() / elapsedSecs);
	}
	
	/**
	 * @return estimated number of seconds to complete the transfer
	 */
	public int getEstTimeRemainSec() {
		synchronized (ML) {
			// Divides the remaining bytes by the average rate, e.g. 1,000,000 left at 500000 B/s
			// gives 2.
			return (int) (ML.bytesRemaining / (double) getAvgBps());
		}
	}
	
	public long getProgressBytes() {
		synchronized (ML) {
			return mTotalBytesToEncode - ML.bytesRemaining;
		}
	}
	
	public int getProgressPercent() {
		if (mTotalBytesToEncode == 0) {
			return 0;
		} 
		
		// Multiplying before dividing keeps integer precision: 250 of 1000 bytes gives 25.
		return (int) ((getProgressBytes() * 100) / mTotalBytesToEncode);
	}
	
	public int getRequestId() {
		return mRequestId;
	}

	public void start() {
		synchronized (ML) {
			if (ML.started) {
				Log.i(mTag, "start already started");
			} else {
				Log.i(mTag, "start");
				mAsyncTask.start();
				ML.started = true;
			}
		}
	}
	
	public void stop() {
		Log.i(mTag, "stop");
		// This only requests cancellation; the worker checks isCancelled before each chunk and
		// each packet.
		mAsyncTask.cancel(true);
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("BFileEncoder [").append(mRequestId).append(" ").append(mFile).append(']');
		return sb.toString();
	}
	
	@SuppressLint("StaticFieldLeak")
	public class MyAsyncTask extends AsyncTask<Void, Void, Integer> {

		public MyAsyncTask(String tag) {
			super(tag, "BFileEncoder");
		}

		/**
		 * @return 0 when all data was sent, 1 when cancelled, 2 on read error
		 */
		@Override
		public Integer onBackground(Void[] params) {
			Log.v(mTag, "onBackground sending", mFile, "using maxPacketSize", mMaxPacketSize);
			
			int rawLen;
			int zipLen;
			int zipPercent;
			int partsCount;
			int sequence = 0;
			
			try {
				while (!isCancelled()) {
					
					byte[] raw;
					int readLen;
					long remain;
					int maxReadLen;
					
					// The read and the decrement share one lock so progress getters never see
					// bytesRemaining out of step with what was read.
					synchronized (ML) {
						maxReadLen = (int) Math.min(4096, ML.bytesRemaining);
						
						if (maxReadLen <= 0) {
							Log.v(mTag, "onBackground no more data needed, COMPLETE");
							return 0;
						}
						
						raw = new byte[maxReadLen];
						
						readLen = mRaf.read(raw);
						
						ML.bytesRemaining -= readLen;
						
						remain = ML.bytesRemaining;
					}
						
					// A file shorter than requested ends the stream early and reports 0, the same
					// code as full completion.
					if (readLen <= 0) {
						Log.e(mTag, "onBackground more data expected, but not available, send COMPLETE");
						return 0;
					}
					
					if (readLen != maxReadLen) {
						raw = Arrays.copyOf(raw, readLen); // Resize raw
					}
					
					rawLen = raw.length;
					
					// Each chunk is compressed on its own and becomes its own blob; zipPercent is
					// only logged, e.g. 4096 raw bytes zipped to 1024 gives 25.
					final byte[] data = mZip ? GZipHelper.compress(raw, raw) : raw;
					zipLen = data.length;
					zipPercent = (zipLen * 100) / rawLen;

					final Array<byte[]> parts = 
						BlobUtils.encodeBlobToPackets(data, mRequestId, 0, 10, 11, mMaxPacketSize);

					partsCount = parts.size();

					Log.v(mTag, "onBackground", rawLen + ">" + zipLen, partsCount + " packets", zipPercent + "%", ToString.getSizeString(remain, "?") + " remain");
					
					// sequence keeps counting across chunks while p restarts at 0 for each chunk,
					// so packetSequence is unique over the whole transfer.
					for (int p = 0; p < partsCount && !isCancelled(); p++) {
						onPacket(parts.get(p), p, sequence++);
					}
					
				}
			} catch (IOException e) {
				Log.e(mTag, "onBackground IOException", e);
				e.printStackTrace();
				return 2;
			} finally {
				try {
					mRaf.close();
				} catch (IOException e) {
					Log.e(mTag, "onBackground close IOException", e);
				}
			}
			
			
			// Reached only when the loop exits because isCancelled became true.
			return 1;
		}
		
		@Override
		public void onComplete(Integer result, boolean cancelled) {
			// A null result is treated as 1, the cancelled code.
			final int fixedResult = (result == null) ? 1 : result;
			
			BFileEncoder.this.onComplete(fixedResult);
		}
	}
	
	/**
	 * Called from the background task for each packet in order.
	 */
	public abstract void onPacket(byte[] data, int partIndex, int packetSequence);

	/**
	 * Receives 0, 1 or 2 with the meanings documented on onBackground.
	 */
	public abstract void onComplete(int result);
}
