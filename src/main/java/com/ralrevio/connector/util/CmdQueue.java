/*
 * Runs queued commands one at a time on a single worker thread, with two priority lists where the
 * first list is always searched before the second. Callers add, clear or query commands under the
 * ML lock, and the worker picks the next command, calls its sendReq, and for a sent command waits
 * until onCmdRsp, called from another thread, records a result or the timeout passes. A client
 * whose command fails is blacklisted so other clients' commands go first, and a failed command is
 * retried until it reaches maxAttempts. start must be called once to launch the worker. stop sets
 * a flag, empties both queues and wakes the worker so its loop ends.
 */
package com.ralrevio.connector.util;

import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.StringHelpers;

public final class CmdQueue {
    /**
     * Log tag built in the constructor as "CmdQueue-" followed by the caller's tag.
     */
    public final String TAG;

    /**
     * A queued request. Subclasses implement sendReq, may override onCmdRspOk to handle a
     * successful response, and may override onCmdFail, which the worker calls only when a response
     * fails or times out on the last attempt.
     */
    public static abstract class Cmd {

        public final Object clientId;

        /**
         * Together with clientId, this is what onCmdRsp and isQueued match against.
         */
        public final Object cmdId;

        /**
         * Groups commands for clearTag and containsTag; a command with a null tag never matches
         * either.
         */
        public final Object tag; // Optional

        /**
         * When non-null, add replaces a queued command with the same clientId, cmdId and uniqueId
         * in place instead of appending.
         */
        public final Object uniqueId;

        /**
         * The worker checks this in sleeps of up to one second, so a timeout can be noticed up to
         * about a second late.
         */
        public final int rspTimeoutMs;

        /**
         * Once attempts reaches this value, a failed send or response drops the command; with 3,
         * the third failure removes it.
         */
        public final int maxAttempts;

        // Updated by onCmdRsp
        public Boolean rspOk;

        /**
         * Passed to onCmdRspOk when the response is good.
         */
        public Object rspObject;

        /**
         * Counts sendReq calls; the worker increments it after every send, whatever the result.
         */
        public int attempts;

        public Cmd(Object clientId, Object cmdId, Object uniqueId,
                Object tag, int rspTimeoutMs, int maxAttempts) {
            this.clientId = clientId;
            this.cmdId = cmdId;
            this.uniqueId = uniqueId;
            this.tag = tag;
            this.rspTimeoutMs = rspTimeoutMs;
            this.maxAttempts = maxAttempts;
        }

        public abstract CmdSendResult sendReq();

        public synchronized int incAttempts() {
            attempts = attempts + 1;
            return attempts;
        }

        public void onCmdRspOk(Object rspObject) {
        }

        public void onCmdFail() {
        }

        /**
         * Identity equality keeps the queue lists' remove(cmd) calls removing this exact instance,
         * even if subclasses have equal fields.
         */
        @Override
        public final boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        @Override
        public String toString() {
            return clientId.toString() + ":" + cmdId.toString();
        }

        /**
         * True for the same instance, or for equal clientId and cmdId with equal uniqueIds, where
         * two null uniqueIds count as equal; add uses this to find a command to replace.
         */
        public boolean matches(Cmd other2) {
            if (other2 == null) {
                return false;
            }

            if (this.equals(other2)) {
                return true;
            }

            if (!this.clientId.equals(other2.clientId)) {
                return false;
            }

            if (!this.cmdId.equals(other2.cmdId)) {
                return false;
            }

            if (this.uniqueId != null) {
                if (!this.uniqueId.equals(other2.uniqueId)) {
                    return false;
                }
            } else if (other2.uniqueId != null) {
                return false;
            }

            return true;
        }

        /**
         * Ignores uniqueId and tag, so any command of that client and id matches.
         */
        public boolean matches(Object clientId, Object cmdId) {
            return this.clientId.equals(clientId) && this.cmdId.equals(cmdId);
        }

        /**
         * Clearing rspOk back to null makes the next wait loop wait for a fresh response instead
         * of reusing the old one.
         */
        private synchronized void resetRspInfo() {
            this.rspOk = null;
            this.rspObject = null;
        }

        private synchronized void setRspInfo(boolean rspOk, Object rspObject) {
            this.rspOk = rspOk;
            this.rspObject = rspObject;
        }

        /**
         * Synchronized on the command so the worker sees the value written by the thread that
         * called onCmdRsp.
         */
        private synchronized Boolean isRspOk() {
            return rspOk;
        }
    }

    public enum CmdSendResult {
        /**
         * The worker waits for a response, then removes the command on success or retries on
         * failure or timeout.
         */
        SENT_OK,
        /**
         * The client is blacklisted; the command stays queued until attempts reaches maxAttempts.
         */
        SEND_FAIL,
        /**
         * The worker waits as for SENT_OK, then ignores the outcome and keeps the command queued,
         * whatever the attempt count.
         */
        SEND_OK_BUT_REPEAT,
        /**
         * The command is removed at once and its client blacklisted.
         */
        SEND_FAIL_DONE,
        /**
         * The command is removed at once without waiting for a response.
         */
        SENT_OK_DONE
    }

    /**
     * All state shared between callers and the worker; every read or write holds the monitor of
     * ML.
     */
    public static class MustLock {

        public final List<Cmd> queueP1 = new ArrayList<>();

        public final List<Cmd> queueP2 = new ArrayList<>();

        /**
         * Clients skipped by getNextCmd after a failure; it is emptied when every queued command
         * belongs to one of them.
         */
        public final Set<Object> blacklistedClients = new HashSet<>();

        /**
         * The command the worker last picked; onCmdRsp accepts only responses that match it, and
         * it is set to null only when both queues are empty.
         */
        public Cmd cmd;

        public boolean stopRequested = false;

        private MustLock() {
        }
    }

    public final MustLock ML = new MustLock();

    public CmdQueue(String logTag) {
        this.TAG = StringHelpers.concatTwoStrings("CmdQueue-", logTag);
    }

    /**
     * Returns the first command whose client is not blacklisted, searching queueP1 then queueP2,
     * and records it in ML.cmd. The command stays in its list while it is handled; the worker
     * removes it only when it is finished. With client X blacklisted, P1 holding a command for X
     * and P2 holding one for Y, Y's command is picked.
     */
    private Cmd getNextCmd() {
        synchronized (ML) {
            if (ML.queueP1.isEmpty() && ML.queueP2.isEmpty()) {
                ML.cmd = null;
                return null;
            }
            for (Cmd req1 : ML.queueP1) {
                if (!ML.blacklistedClients.contains(req1.clientId)) {
                    ML.cmd = req1;
                    return ML.cmd;
                }
            }
            for (Cmd req2 : ML.queueP2) {
                if (!ML.blacklistedClients.contains(req2.clientId)) {
                    ML.cmd = req2;
                    return ML.cmd;
                }
            }
            // Every queued command belongs to a blacklisted client: reset the blacklist and retry
            ML.blacklistedClients.clear();
            // The queues are not empty and the blacklist is now clear, so this recursion returns
            // the first queued command without recursing again.
            ML.cmd = getNextCmd();
            return ML.cmd;
        }
    }

    private boolean stopRequested() {
        synchronized (ML) {
            return ML.stopRequested;
        }
    }

    /**
     * A command with a uniqueId that matches one in the chosen list takes that command's place and
     * keeps its position; otherwise it goes to the end. Matching only searches the list for the
     * given priority.
     */
    public void add(@SuppressWarnings("SameParameterValue") boolean priorityOne, Cmd cmd) {
        synchronized (ML) {
            List<Cmd> queue = priorityOne ? ML.queueP1 : ML.queueP2;
            int replaceIndex = -1;

            if (cmd.uniqueId != null) {
                int size = queue.size();
                for (int index = 0; index < size; ++index) {
                    Cmd other = queue.get(index);
                    if (other.matches(cmd)) {
                        replaceIndex = index;
                        break;
                    }
                }
            }

            if (replaceIndex >= 0) {
                queue.remove(replaceIndex);
                // Removing and inserting at the same index keeps the replaced command's position
                // in the order.
                queue.add(replaceIndex, cmd);
                Log.v(TAG, "add", cmd, queue.size(), "replace", replaceIndex);
            } else {
                queue.add(cmd);
                Log.v(TAG, "add", cmd, queue.size());
            }
        }
        // Wakes the worker from an idle sleep so the new command is picked up without waiting out
        // the second.
        mThread.interrupt();
    }

    /**
     * Removes every queued command of the client from both lists and returns how many were
     * removed. A command the worker is already handling leaves the list, but the worker still
     * holds its own reference to it.
     */
    public int clearClient(Object clientId) {
        synchronized (ML) {
            int total = 0;

            Iterator<Cmd> iter1 = ML.queueP1.iterator();
            while (iter1.hasNext()) {
                Cmd request = iter1.next();
                if (request.clientId.equals(clientId)) {
                    iter1.remove();
                    total++;
                }
            }
            Iterator<Cmd> iter2 = ML.queueP2.iterator();
            while (iter2.hasNext()) {
                Cmd request = iter2.next();
                if (request.clientId.equals(clientId)) {
                    iter2.remove();
                    total++;
                }
            }
            return total;
        }
    }

    public void clearP1() {
        synchronized (ML) {
            Log.i(TAG, "clearP1", ML.queueP1.size());
            ML.queueP1.clear();
        }
    }

    public void clearP2() {
        synchronized (ML) {
            Log.i(TAG, "clearP2", ML.queueP2.size());
            ML.queueP2.clear();
        }
    }

    /**
     * Like clearClient, but only commands whose non-null tag equals the given tag are removed.
     */
    public int clearTag(Object clientId, Object tag) {
        synchronized (ML) {
            int total = 0;

            Iterator<Cmd> iter1 = ML.queueP1.iterator();
            while (iter1.hasNext()) {
                Cmd request = iter1.next();
                if (request.tag != null && request.clientId.equals(clientId) && request.tag
                        .equals(tag)) {
                    iter1.remove();
                    total++;
                }
            }
            Iterator<Cmd> iter2 = ML.queueP2.iterator();
            while (iter2.hasNext()) {
                Cmd request = iter2.next();
                if (request.tag != null && request.clientId.equals(clientId) && request.tag
                        .equals(tag)) {
                    iter2.remove();
                    total++;
                }
            }
            return total;
        }
    }

    public boolean containsTag(Object clientId, Object tag) {
        synchronized (ML) {
            for (Cmd request : ML.queueP1) {
                if (request.tag != null && request.clientId.equals(clientId) && request.tag
                        .equals(tag)) {
                    return true;
                }
            }
            for (Cmd request : ML.queueP2) {
                if (request.tag != null && request.clientId.equals(clientId) && request.tag
                        .equals(tag)) {
                    return true;
                }
            }
            return false;
        }
    }

    public Cmd getCmd() {
        synchronized (ML) {
            return ML.cmd;
        }
    }

    /**
     * Same as the four-argument form, with no response object.
     */
    public Cmd onCmdRsp(Object clientId, Object cmdId, boolean rspOk) {
        return onCmdRsp(clientId, cmdId, rspOk, null);
    }

    /**
     * Checks the current command first, so this stays true while the command is sent and awaiting
     * its response.
     */
    public boolean isQueued(Object clientId, Object cmdId) {
        synchronized (ML) {
            if (ML.cmd != null) {
                if (ML.cmd.matches(clientId, cmdId)) {
                    return true;
                }
            }
            for (Cmd cmd : ML.queueP1) {
                if (cmd.matches(clientId, cmdId)) {
                    return true;
                }
            }
            for (Cmd cmd : ML.queueP2) {
                if (cmd.matches(clientId, cmdId)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void start() {
        Log.i(TAG, "start");
        // Thread.start throws IllegalThreadStateException if called a second time, so this must
        // run only once.
        mThread.start();
    }

    public void stop() {
        Log.i(TAG, "stop");
        synchronized (ML) {
            ML.stopRequested = true;
            ML.queueP1.clear();
            ML.queueP2.clear();
        }
        // Cuts the idle sleep short so the loop sees the stop flag; a command already being
        // handled still finishes its wait first.
        mThread.interrupt();
    }

    /**
     * The result is recorded only when clientId and cmdId match the current command; otherwise an
     * error is logged and null is returned. The interrupt lets the wait loop check the result
     * right away instead of finishing its one-second sleep.
     */
    public Cmd onCmdRsp(Object clientId, Object cmdId, boolean rspOk,
            Object rspObject) {
        Cmd result = null;

        synchronized (ML) {
            Cmd cmd = ML.cmd;
            if (cmd != null && cmd.clientId.equals(clientId) && cmd.cmdId.equals(cmdId)) {
                cmd.setRspInfo(rspOk, rspObject);
                result = cmd;
            } else {
                Log.e(TAG, "confirmCmd unexpected " + clientId, cmdId, "expecting", cmd);
            }
        }

        mThread.interrupt();
        return result;
    }

    public final Thread mThread = new Thread() {

        // Sleeps up to one second and returns early when interrupted, so add, onCmdRsp and stop
        // can all cut the wait short.
        private void safeSleep(String message) {
            try {
                // Because the flag is read and cleared here, an interrupt sent while the worker
                // was busy still shortens the next wait instead of being lost.
                if (Thread.interrupted()) {
                    // a pending interrupt is consumed here instead of sleeping
                    return;
                }
                Thread.sleep(1000);
            } catch (InterruptedException interrupt) {
            }
        }

        @Override
        public void run() {
            while (!stopRequested()) {
                Cmd cmd = getNextCmd();

                if (cmd == null) {
                    safeSleep("nothing to do");
                    continue;
                }

                // The timestamp is taken before sendReq, so the time spent sending counts toward
                // rspTimeoutMs.
                long uptimeToWaitForRspMs = TimePeriod.upTimeMs();
                CmdSendResult result = cmd.sendReq();
                int attempts = cmd.incAttempts();
                // With maxAttempts 3, the third send makes attempts 3 and this true, so a failure
                // on that send drops the command.
                boolean noMoreAttempts = (attempts >= cmd.maxAttempts);
                boolean send2rsp = false;

                switch (result) {
                    case SEND_FAIL:
                        Log.w(TAG, ">> SEND_FAIL", cmd,
                                noMoreAttempts ? "NO_MORE_ATTEMPTS" : "TRY_AGAIN");
                        synchronized (ML) {
                            // Blacklisting lets other clients' commands run before this client's
                            // command is tried again. onCmdFail is not called on this path.
                            ML.blacklistedClients.add(cmd.clientId);
                            if (noMoreAttempts) {
                                ML.queueP1.remove(cmd);
                                ML.queueP2.remove(cmd);
                            }
                        }
                        break;
                    case SENT_OK:
                    case SEND_OK_BUT_REPEAT:
                        // SEND_OK_BUT_REPEAT shares the wait below, but send2rsp stays false, so
                        // its outcome is not acted on.
                        send2rsp = (result == CmdSendResult.SENT_OK);
                        Log.v(TAG, ">>", cmd, attempts);

                        // Wait for either a response or a timeout
                        while (cmd.isRspOk() == null) {
                            if (TimePeriod.upTimeHasElapsed(uptimeToWaitForRspMs,
                                    cmd.rspTimeoutMs)) {
                                break;
                            } else {
                                safeSleep("WAIT_RSP");
                            }
                        }

                        String elapsed = TimePeriod.upTimeElapsedMs(uptimeToWaitForRspMs) + "ms";
                        Boolean rspOk = cmd.isRspOk();

                        if (send2rsp) {
                            if (rspOk != null && rspOk) {
                                Log.v(TAG, "<<", cmd, elapsed);
                                // Called outside the ML lock, so the callback can call back into
                                // the queue.
                                cmd.onCmdRspOk(cmd.rspObject);
                                synchronized (ML) {
                                    ML.queueP1.remove(cmd);
                                    ML.queueP2.remove(cmd);
                                }
                            } else {
                                if (rspOk != null) {
                                    Log.w(TAG, "<< RSP_FAIL", cmd, elapsed,
                                            noMoreAttempts ? "NO_MORE_ATTEMPTS" : "TRY_AGAIN");
                                } else {
                                    Log.w(TAG, "<< TIMEOUT", cmd, elapsed,
                                            noMoreAttempts ? "NO_MORE_ATTEMPTS" : "TRY_AGAIN");
                                }
                                synchronized (ML) {
                                    ML.blacklistedClients.add(cmd.clientId);
                                    if (noMoreAttempts) {
                                        cmd.onCmdFail();
                                        ML.queueP1.remove(cmd);
                                        ML.queueP2.remove(cmd);
                                    } else {
                                        // The command stays queued for another attempt once its
                                        // client is no longer skipped.
                                        cmd.resetRspInfo();
                                    }
                                }
                            }
                        } else {
                            Log.w(TAG, "<< SEND_OK_BUT_REPEAT", cmd, elapsed, "TRY_AGAIN");
                            cmd.resetRspInfo();
                        }
                        break;
                    case SENT_OK_DONE:
                        Log.v(TAG, ">>", cmd, attempts, "done");
                        synchronized (ML) {
                            ML.queueP1.remove(cmd);
                            ML.queueP2.remove(cmd);
                        }
                        break;
                    case SEND_FAIL_DONE:
                        Log.w(TAG, ">> SEND_FAIL_DONE", cmd);
                        synchronized (ML) {
                            ML.blacklistedClients.add(cmd.clientId);
                            ML.queueP1.remove(cmd);
                            ML.queueP2.remove(cmd);
                        }
                        break;
                }
            }
        }
    };
}
