package com.tonyodev.fetch2;

/** Stand-in for Fetch2's request priority (not served here); the stand-in runs one queue. */
public enum Priority {
    LOW, NORMAL, HIGH
}
