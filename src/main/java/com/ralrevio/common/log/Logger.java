package com.ralrevio.common.log;

import java.text.DecimalFormat;

@Deprecated
public class Logger {

    public static final DecimalFormat DF2 = new DecimalFormat("0.00");

    public interface Provider {

        public abstract String getLogPrefix();
    }

    public final String mTag;

    /**
     * -1 is below every level from 2 to 6, so by default this instance never filters.
     */
    public int mLocalLogLevel = -1;

    public Provider mPrefix;

    @Deprecated
    public Logger(String tag) {
        // Spaces become dashes: "My Tag" becomes "My-Tag".
        mTag = tag.replaceAll(" ", "-");
    }

    public synchronized Logger setPrefix(String prefix) {
        // ProviderInstance is an inner class, so each instance keeps a reference to this Logger.
        mPrefix = new ProviderInstance(prefix);
        return this;
    }

    public synchronized Logger setPrefix(Provider prefix) {
        mPrefix = prefix;
        return this;
    }

    /****************************************************************************
     *
     * STATIC METHODS
     * 
     ****************************************************************************/

    public static String buildMsg(Provider prefix, Object... args) {
        // Builds "[threadId] [prefix] arg arg ...". For thread 12, prefix "hr" and args ("rate",
        // 71.456) the result is "[12] [hr] rate 71.46". trim() removes the final space, and a null
        // arg prints as "null".
        StringBuilder sb = new StringBuilder();
        
        sb.append("[");
        sb.append(Thread.currentThread().getId());
        sb.append("] ");

        // With a null provider the prefix brackets are left out entirely.
        if (prefix != null) {
            sb.append("[");
            sb.append(prefix.getLogPrefix());
            sb.append("] ");
        }

        for (Object arg : args) {
            if (arg instanceof Double || arg instanceof Float) {
                // DecimalFormat is not thread-safe, so the shared static instance is locked while
                // it formats.
                synchronized (DF2) {
                    // "0.00" always shows two decimals: 3.0 becomes "3.00".
                    sb.append(DF2.format(arg));
                    sb.append(" ");
                }
            } else {
                sb.append(arg);
                sb.append(" ");
            }
        }

        return sb.toString().trim();
    }

    /****************************************************************************
     *
     * SETTINGS
     * 
     ****************************************************************************/

    public synchronized static boolean isThrowOnAssert() {
        return Log.isThrowOnAssert();
    }

    public synchronized static void setThrowOnAssert(boolean throwOnAssert) {
        Log.setDebugBuild(throwOnAssert);
    }

    public synchronized static int getLogLevel() {
        return Log.getLogLevel();
    }

    public synchronized static void setLogLevel(int logLevel) {
        Log.setLogLevel(logLevel);
    }

    /****************************************************************************
     *
     * API
     * 
     ****************************************************************************/

    public synchronized String getTag() {
        return mTag;
    }

    /**
     * @return true if the verbose flag is enabled
     */
    public synchronized boolean isv() {
        // Levels use the Android numbering from 2 (verbose) to 6 (error), matching
        // ToString.logLevel(). A message passes only if both the global and the local level allow
        // it.
        return ((Log.getLogLevel() <= Log.VERBOSE) && (mLocalLogLevel <= Log.VERBOSE));
    }

    /**
     * Log debug if both the global and local log levels allow it
     */
    public synchronized void d(Object... args) {
        if ((Log.getLogLevel() <= Log.DEBUG) && (mLocalLogLevel <= Log.DEBUG)) {
            String msg = buildMsg(mPrefix, args);
            Log.d(mTag, msg);
        }
    }

    /**
     * Log error if the global log level allows errors and the local log level allows debug
     */
    public synchronized void e(Object... args) {
        if ((Log.getLogLevel() <= Log.ERROR) && (mLocalLogLevel <= Log.DEBUG)) {
            String msg = buildMsg(mPrefix, args);
            Log.e(mTag, msg);
        }
    }

    /**
     * Log error, then print the current stack trace
     */
    public synchronized void es(Object... args) {
        // args is passed on as the same array, not wrapped as a single element.
        e(args);
        try {
            // The exception only serves to print the caller's stack to stderr. It prints even when
            // e() logged nothing.
            throw new Exception("Logger Stack Trace");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Log info if both the global and local log levels allow it
     */
    public synchronized void i(Object... args) {
        if ((Log.getLogLevel() <= Log.INFO) && (mLocalLogLevel <= Log.INFO)) {
            String msg = buildMsg(mPrefix, args);
            Log.i(mTag, msg);
        }
    }

    /**
     * Log warn if both the global and local log levels allow it
     */
    public synchronized void w(Object... args) {
        if ((Log.getLogLevel() <= Log.WARN) && (mLocalLogLevel <= Log.WARN)) {
            String msg = buildMsg(mPrefix, args);
            Log.w(mTag, msg);
        }
    }

    /**
     * Log verbose if verbose logging is enabled
     * 
     * @param args the things to log
     */
    public synchronized void v(Object... args) {
        if (isv()) {
            String msg = buildMsg(mPrefix, args);
            Log.v(mTag, msg);
        }
    }

    /**
     * Log verbose if true, error if false
     * @param isVerbose log verbose if true or error if false
     */
    public synchronized void ve(boolean isVerbose, Object... args) {
        if (isVerbose) {
            v(args);
        } else {
            e(args);
        }
    }

    /**
     * Log debug if true, error if false
     * @param isDebug log debug if true or error if false
     */
    public synchronized void de(boolean isDebug, Object... args) {
        if (isDebug) {
            d(args);
        } else {
            e(args);
        }
    }

    /**
     * Log info if true, error if false
     * @param isInfo log info if true or error if false
     */
    public synchronized void ie(boolean isInfo, Object... args) {
        if (isInfo) {
            i(args);
        } else {
            e(args);
        }
    }

    /**
     * Log info if true, warn if false
     * @param isInfo log info if true or warn if false
     */
    public synchronized void iw(boolean isInfo, Object... args) {
        if (isInfo) {
            i(args);
        } else {
            w(args);
        }
    }

    /**
     * Log warn if true, error if false
     * @param isWarn log warn if true or error if false
     */
    public synchronized void we(boolean isWarn, Object... args) {
        if (isWarn) {
            w(args);
        } else {
            e(args);
        }
    }

    public synchronized static void assertTrue(boolean predicate, Object... args) {
        Log.assertTrue(predicate, args);
    }

    public synchronized static void assert_(Object... args) {
        Log.assert_(args);
    }

    public class ProviderInstance implements Provider {

        public final String prefix;

        public ProviderInstance(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public String getLogPrefix() {
            return prefix;
        }
    }

}
