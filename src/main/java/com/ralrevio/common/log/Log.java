/*
 * Routes application logging to android.util.Log through static methods named by level. Each
 * method first checks sSysLogLevel and the deny-listed tags, and only then builds a message
 * prefixed with the calling thread's id. Conditional helpers choose either a normal level or error
 * from a boolean. Assertions go through assert_, which always logs, then either throws when
 * sDebugBuild is set or passes a caught AssertionError to the registered listener. The level, the
 * debug flag, the listener and the deny list are public static state shared by every caller.
 */
package com.ralrevio.common.log;

import com.ralrevio.crux.utility.CruxLogger;

import java.text.DecimalFormat;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wrapper for logging debugging information.
 */
public class Log {
	
	/**
	 * Tag for this class's own messages about its settings.
	 */
	public static final String TAG = "Log";
	
	/**
	 * Receives the AssertionError that assert_ builds and catches when sDebugBuild is false.
	 */
	public static interface LogHandledCrashListener {
		
		public void onHandledCrash(Throwable ex);
	}
	
	/**
	 * Two fixed decimals, so 3.14159 prints as 3.14 and 2.0 as 2.00. DecimalFormat is not
	 * thread-safe, which is why buildMsg formats under its lock.
	 */
	public static final DecimalFormat DF2 = new DecimalFormat("0.00");
	
	/**
	 * These use the same numbers as Android's priorities, which ascend from VERBOSE to ERROR, so
	 * each check below passes when sSysLogLevel is at or below the call's own level.
	 */
	public static final int VERBOSE = android.util.Log.VERBOSE;
	public static final int DEBUG = android.util.Log.DEBUG;
	public static final int INFO = android.util.Log.INFO;
	public static final int WARN = android.util.Log.WARN;
	public static final int ERROR = android.util.Log.ERROR;

	public static boolean sDebugBuild = false;	// Will throw on assert in debug build
	
	/**
	 * With the default WARN, only w, e and assert_ produce output; d, i and v calls return without
	 * formatting anything.
	 */
	public static int sSysLogLevel = WARN;	// This will be the actual android logging level - all calls below this level will be ignored.
	
	public static LogHandledCrashListener sLogHandledCrashListener = null; // Notified of assertions that are handled instead of thrown
	
	/**
	 * Copy-on-write lets every log call read the list without locking while denyTag and
	 * allowAllTags change it. Adding a tag twice stores it twice, and contains still matches.
	 */
	public static CopyOnWriteArrayList<String> sDenyTags = new CopyOnWriteArrayList<String>();	// Logging with these tags is suppressed.
	
	public static void allowAllTags() {
		// The message is logged before clearing, so if TAG itself is denied, this message is
		// dropped.
		w(TAG, "allowAllTags");
		sDenyTags.clear();
	}
	
	public static void assertTrue(boolean predicate, Object... objects) {
		// The arguments are only formatted when the predicate fails.
		if (predicate) return;
		Log.assert_(objects);
	}
	
	public static void assert_(Object... objects) {
		String error = buildMsg(objects);
		// This goes straight to android.util.Log, so assertions appear whatever sSysLogLevel and
		// the deny list say.
		android.util.Log.e("ASSERT", error);
		
		if (sDebugBuild) throw new AssertionError(error);
		
		// Throwing and catching here gives the error a stack trace recorded at this call, which is
		// printed and passed to the listener. An exception thrown by the listener escapes to the
		// caller.
		try {
			throw new AssertionError("HANDLED " + error);
		} catch (Throwable e) {
			e.printStackTrace();
			if (sLogHandledCrashListener != null) sLogHandledCrashListener.onHandledCrash(e);
		}
	}
	
	
	/**
	 * Unlike fixMsg, this takes any number of objects, formats Double and Float with DF2 and trims
	 * the result. On thread 12, buildMsg("x", 1.5, null) gives "[12] x 1.50 null". With no objects
	 * it gives "[12]", and trailing spaces inside the last object's text are also stripped.
	 */
	public static String buildMsg(Object... objects) {
		StringBuilder sb = new StringBuilder();
		
		sb.append('[');
		sb.append(Thread.currentThread().getId());
		sb.append("] ");
		
		for (Object o : objects) {
			if (o instanceof Double || o instanceof Float) {
				synchronized (DF2) {
					sb.append(DF2.format(o));
					sb.append(" ");
				}
			}
			else {
				sb.append(o);
				sb.append(" ");
			}
		}
		
		String msg = sb.toString().trim();
		return msg;
	}
	
	/**
	 * Prints debugging information only. By default not shown to
	 * system but only for troubleshooting.
	 */
	public static void d(final String tag, final Object message) {
		// The level and tag checks come first so that a suppressed call builds no string; every d,
		// e, i, v and w overload follows this pattern.
		if (sSysLogLevel <= DEBUG && !sDenyTags.contains(tag)) {
			android.util.Log.d(tag, fixMsg(message));
		}
	}
	
	public static void d(final String tag, final Object message, final Object a1) {
		if (sSysLogLevel <= DEBUG && !sDenyTags.contains(tag)) {
			android.util.Log.d(tag, fixMsg(message, a1));
		}
	}
	
	public static void d(final String tag, final Object message, final Object a1, final Object a2) {
		if (sSysLogLevel <= DEBUG && !sDenyTags.contains(tag)) {
			android.util.Log.d(tag, fixMsg(message, a1, a2));
		}
	}
	
	public static void d(final String tag, final Object message, final Object a1, final Object a2, final Object a3) {
		if (sSysLogLevel <= DEBUG && !sDenyTags.contains(tag)) {
			android.util.Log.d(tag, fixMsg(message, a1, a2, a3));
		}
	}
	
	/**
	 * Logs at debug level if {@code debug} is true, otherwise at error level.
	 */
	public static void de(String tag, boolean debug, Object msg) {
		// d has no form with a fourth extra argument, so de stops at three. Because e passes at
		// every level up to ERROR, with the default WARN de(tag, true, m) prints nothing while
		// de(tag, false, m) prints as an error.
		if (debug) {
			d(tag, msg);
		} else {
			e(tag, msg);
		}
	}
	
	public static void de(String tag, boolean debug, Object msg, Object a1) {
		if (debug) {
			d(tag, msg, a1);
		} else {
			e(tag, msg, a1);
		}
	}
	
	public static void de(String tag, boolean debug, Object msg, Object a1, Object a2) {
		if (debug) {
			d(tag, msg, a1, a2);
		} else {
			e(tag, msg, a1, a2);
		}
	}
	
	public static void de(String tag, boolean debug, Object msg, Object a1, Object a2, Object a3) {
		if (debug) {
			d(tag, msg, a1, a2, a3);
		} else {
			e(tag, msg, a1, a2, a3);
		}
	}
	
	/**
	 * Prevents the specified tag from logging anything.
	 * 
	 * Logging can still occur if {@code android.util.Log.v()} is directly called.
	 */
	public static void denyTag(String tag) {
		// The message is written before the tag is added, so denyTag(TAG) still shows its own
		// message.
		w(TAG, "denyTag", tag);
		sDenyTags.add(tag);
	}
	
	/**
	 * Log a message that affects proper functioning of the application.
	 * Unless the message contains a stack trace, this should not be used
	 * to show exceptions.
	 */
	public static void e(String tag, Object message) {
		if (sSysLogLevel <= ERROR && !sDenyTags.contains(tag)) {
			android.util.Log.e(tag, fixMsg(message));
		}
	}
	
	public static void e(String tag, Object message, Object a1) {
		if (sSysLogLevel <= ERROR && !sDenyTags.contains(tag)) {
			android.util.Log.e(tag, fixMsg(message, a1));
		}
	}
	
	public static void e(String tag, Object message, Object a1, Object a2) {
		if (sSysLogLevel <= ERROR && !sDenyTags.contains(tag)) {
			android.util.Log.e(tag, fixMsg(message, a1, a2));
		}
	}
	
	public static void e(String tag, Object message, Object a1, Object a2, Object a3) {
		if (sSysLogLevel <= ERROR && !sDenyTags.contains(tag)) {
			android.util.Log.e(tag, fixMsg(message, a1, a2, a3));
		}
	}
	
	public static void e(String tag, Object message, Object a1, Object a2, Object a3, Object a4) {
		if (sSysLogLevel <= ERROR && !sDenyTags.contains(tag)) {
			android.util.Log.e(tag, fixMsg(message, a1, a2, a3, a4));
		}
	}
	
	public static String fixMsg(Object message) {
		// Each fixMsg overload prefixes the thread id and joins its arguments with single spaces,
		// without number formatting or trimming. On thread 12, fixMsg("start", 3, 1.5) gives "[12]
		// start 3 1.5", and a null argument prints as "null".
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		sb.append(Thread.currentThread().getId());
		sb.append("] ");
		sb.append(message);
		return sb.toString();
	}
	
	public static String fixMsg(Object message, Object a1) {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		sb.append(Thread.currentThread().getId());
		sb.append("] ");
		sb.append(message);
		sb.append(" ");
		sb.append(a1);
		return sb.toString();
	}
	
	public static String fixMsg(Object message, Object a1, Object a2) {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		sb.append(Thread.currentThread().getId());
		sb.append("] ");
		sb.append(message);
		sb.append(" ");
		sb.append(a1);
		sb.append(" ");
		sb.append(a2);
		return sb.toString();
	}
	
	public static String fixMsg(Object message, Object a1, Object a2, Object a3) {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		sb.append(Thread.currentThread().getId());
		sb.append("] ");
		sb.append(message);
		sb.append(" ");
		sb.append(a1);
		sb.append(" ");
		sb.append(a2);
		sb.append(" ");
		sb.append(a3);
		return sb.toString();
	}
	
	public static String fixMsg(Object message, Object a1, Object a2, Object a3, Object a4) {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		sb.append(Thread.currentThread().getId());
		sb.append("] ");
		sb.append(message);
		sb.append(" ");
		sb.append(a1);
		sb.append(" ");
		sb.append(a2);
		sb.append(" ");
		sb.append(a3);
		sb.append(" ");
		sb.append(a4);
		return sb.toString();
	}
	
	public static int getLogLevel() {
		return sSysLogLevel;
	}
	
	/**
	 * Logs important messages.
	 */
	public static void i(String tag, Object message) {
		if (sSysLogLevel <= INFO && !sDenyTags.contains(tag)) {
			android.util.Log.i(tag, fixMsg(message));
		}
	}
	
	public static void i(String tag, Object message, Object a1) {
		if (sSysLogLevel <= INFO && !sDenyTags.contains(tag)) {
			android.util.Log.i(tag, fixMsg(message, a1));
		}
	}
	
	public static void i(String tag, Object message, Object a1, Object a2) {
		if (sSysLogLevel <= INFO && !sDenyTags.contains(tag)) {
			android.util.Log.i(tag, fixMsg(message, a1, a2));
		}
	}
	
	public static void i(String tag, Object message, Object a1, Object a2, Object a3) {
		if (sSysLogLevel <= INFO && !sDenyTags.contains(tag)) {
			android.util.Log.i(tag, fixMsg(message, a1, a2, a3));
		}
	}
	
	public static void i(String tag, Object message, Object a1, Object a2, Object a3, Object a4) {
		if (sSysLogLevel <= INFO && !sDenyTags.contains(tag)) {
			android.util.Log.i(tag, fixMsg(message, a1, a2, a3, a4));
		}
	}
	
	/**
	 * Logs at info level if {@code info} is true, otherwise at error level.
	 */
	public static void ie(String tag, boolean info, Object msg) {
		// ie and ve reach four extra arguments because i, v and e all have that form; w does not,
		// so warnings stop at three.
		if (info) {
			i(tag, msg);
		} else {
			e(tag, msg);
		}
	}
	
	public static void ie(String tag, boolean info, Object msg, Object a1) {
		if (info) {
			i(tag, msg, a1);
		} else {
			e(tag, msg, a1);
		}
	}
	
	public static void ie(String tag, boolean info, Object msg, Object a1, Object a2) {
		if (info) {
			i(tag, msg, a1, a2);
		} else {
			e(tag, msg, a1, a2);
		}
	}
	
	public static void ie(String tag, boolean info, Object msg, Object a1, Object a2, Object a3) {
		if (info) {
			i(tag, msg, a1, a2, a3);
		} else {
			e(tag, msg, a1, a2, a3);
		}
	}
	
	public static void ie(String tag, boolean info, Object msg, Object a1, Object a2, Object a3, Object a4) {
		if (info) {
			i(tag, msg, a1, a2, a3, a4);
		} else {
			e(tag, msg, a1, a2, a3, a4);
		}
	}
	
	public static boolean isThrowOnAssert() {
		// This is the same flag that makes assert_ throw instead of notifying the listener.
		return sDebugBuild;
	}
	
	
	public static boolean isv() {
		// Lets callers skip building costly arguments when verbose output would be dropped; the
		// deny list is not consulted.
		return sSysLogLevel <= VERBOSE;
	}

	/**
	 * Prints transient information that is more specific than debugging information.
	 * Useful when identifying minute circumstances surrounding an important/error event.
	 * By default not shown to system.
	 */
	public static void v(String tag, Object message) {
		if (sSysLogLevel <= VERBOSE && !sDenyTags.contains(tag)) {
			android.util.Log.v(tag, fixMsg(message));
		}
	}
	
	public static void v(String tag, Object message, Object a1) {
		if (sSysLogLevel <= VERBOSE && !sDenyTags.contains(tag)) {
			android.util.Log.v(tag, fixMsg(message, a1));
		}
	}
	
	public static void v(String tag, Object message, Object a1, Object a2) {
		if (sSysLogLevel <= VERBOSE && !sDenyTags.contains(tag)) {
			android.util.Log.v(tag, fixMsg(message, a1, a2));
		}
	}
	
	public static void v(String tag, Object message, Object a1, Object a2, Object a3) {
		if (sSysLogLevel <= VERBOSE && !sDenyTags.contains(tag)) {
			android.util.Log.v(tag, fixMsg(message, a1, a2, a3));
		}
	}
	
	public static void v(String tag, Object message, Object a1, Object a2, Object a3, Object a4) {
		if (sSysLogLevel <= VERBOSE && !sDenyTags.contains(tag)) {
			android.util.Log.v(tag, fixMsg(message, a1, a2, a3, a4));
		}
	}
	
	/**
	 * Logs at verbose level if {@code verbose} is true, otherwise at error level.
	 */
	public static void ve(String tag, boolean verbose, Object msg) {
		if (verbose) {
			v(tag, msg);
		} else {
			e(tag, msg);
		}
	}
	
	public static void ve(String tag, boolean verbose, Object msg, Object a1) {
		if (verbose) {
			v(tag, msg, a1);
		} else {
			e(tag, msg, a1);
		}
	}
	
	public static void ve(String tag, boolean verbose, Object msg, Object a1, Object a2) {
		if (verbose) {
			v(tag, msg, a1, a2);
		} else {
			e(tag, msg, a1, a2);
		}
	}
	
	public static void ve(String tag, boolean verbose, Object msg, Object a1, Object a2, Object a3) {
		if (verbose) {
			v(tag, msg, a1, a2, a3);
		} else {
			e(tag, msg, a1, a2, a3);
		}
	}
	
	public static void ve(String tag, boolean verbose, Object msg, Object a1, Object a2, Object a3, Object a4) {
		if (verbose) {
			v(tag, msg, a1, a2, a3, a4);
		} else {
			e(tag, msg, a1, a2, a3, a4);
		}
	}
	
	/**
	 * Logs a message that may point to an issue with the application.
	 */
	public static void w(String tag, Object message) {
		if (sSysLogLevel <= WARN && !sDenyTags.contains(tag)) {
			android.util.Log.w(tag, fixMsg(message));
		}
	}
	
	public static void w(String tag, Object message, Object a1) {
		if (sSysLogLevel <= WARN && !sDenyTags.contains(tag)) {
			android.util.Log.w(tag, fixMsg(message, a1));
		}
	}
	
	public static void w(String tag, Object message, Object a1, Object a2) {
		if (sSysLogLevel <= WARN && !sDenyTags.contains(tag)) {
			android.util.Log.w(tag, fixMsg(message, a1, a2));
		}
	}
	
	public static void w(String tag, Object message, Object a1, Object a2, Object a3) {
		if (sSysLogLevel <= WARN && !sDenyTags.contains(tag)) {
			android.util.Log.w(tag, fixMsg(message, a1, a2, a3));
		}
	}
	
	public static void setDebugBuild(boolean isDebugBuild) {
		// This is written through android.util.Log directly, so the change is recorded even though
		// Log.i would be filtered at the default WARN level.
		android.util.Log.i(TAG, "setDebugBuild " + isDebugBuild);
		Log.sDebugBuild = isDebugBuild;
	}
	
	public static void setHandledCrashListener(LogHandledCrashListener listener) {
		Log.sLogHandledCrashListener = listener;
	}
	
	/**
	 * This sets the lowest log level that the android system will see.
	 * You can still create logs lower than this, but android.util.Log will ignore it.
	 */
	public static void setLogLevel(int logLevel) {
		// This is logged directly for the same reason. A level above ERROR silences every level
		// method here, leaving only direct calls such as the one in assert_.
		android.util.Log.i(TAG, "setLogLevel " + logLevel);
		Log.sSysLogLevel = logLevel;
		CruxLogger.setLogLevel(logLevel);
	}
	
	public static void stackTrace() {
		try {
			// Throwing and catching prints the current call stack to standard error, outside the
			// level and tag filters.
			throw new Exception("Log Stack Trace");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
