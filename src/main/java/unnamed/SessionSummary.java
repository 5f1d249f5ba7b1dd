/*
 * Holds a protobuf-lite-style message with a repeated list of entries, a label, and start and end
 * times, whose presence is tracked in bitField0. Static helpers change a given message in place,
 * and the nested builder routes its edits through them after its copy-on-write check. The entry
 * list begins as a shared empty list and is copied the first time it is written to. dispatchMethod
 * picks behaviour through MethodToIndexMap. The static initializer creates and registers the
 * shared default instance.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SessionSummary extends GeneratedMessageLite<SessionSummary, SessionSummary.SessionSummaryBuilder> implements StateSource {
   public static final SessionSummary DEFAULT_INSTANCE;
   /**
    * Bit 1 is set by setLabel, bit 2 by setStartTime (read by hasStartTime) and bit 4 by
    * setEndTime.
    */
   public int bitField0;
   public ExtensibleList<SessionEntry> entries;
   public String label;
   public long startTime;
   public long endTime;
   public int reserved;
   public static volatile MessageParser<SessionSummary> PARSER;

   public SessionSummary() {
      // Starts on the shared empty list; ensureEntriesMutable swaps in a private copy before the
      // first write.
      this.entries = (ExtensibleList<SessionEntry>) (ExtensibleList) ProtoArrayList.EMPTY_LIST;
      this.label = "";
   }

   public final void ensureEntriesMutable() {
      ExtensibleList<SessionEntry> current = this.entries;
      // Copies only when the list reports itself unmodifiable, so repeated edits reuse one copy.
      if (!current.isModifiable()) {
         this.entries = GeneratedMessageLite.mutableCopy(current);
      }
   }

   public final List<SessionEntry> getEntries() {
      // Returns the field's list itself, unlike the builder's getEntriesList, which wraps it
      // read-only.
      return this.entries;
   }

   public static void addEntry(SessionSummary summary, SessionEntry entry) {
      SessionEntry added = entry;
      if (summary == null) {
         // Throwing null raises a NullPointerException for a null summary.
         throw null;
      } else {
         // Calling getClass() is a null check: a null entry throws NullPointerException before the
         // list is touched.
         added.getClass();
         summary.ensureEntriesMutable();
         ExtensibleList<SessionEntry> list = summary.entries;
         list.add(added);
      }
   }

   public static void setEntry(SessionSummary summary, int index, SessionEntry entry) {
      SessionEntry replacement = entry;
      if (summary == null) {
         throw null;
      } else {
         replacement.getClass();
         summary.ensureEntriesMutable();
         summary.entries.set(index, replacement);
      }
   }

   public static void removeEntry(SessionSummary summary, int index) {
      summary.ensureEntriesMutable();
      summary.entries.remove(index);
   }

   public static void clearEntries(SessionSummary summary) {
      if (summary == null) {
         throw null;
      } else {
         // Clearing swaps back to the shared empty list rather than emptying the current one, so
         // the next add makes a fresh copy.
         summary.entries = (ExtensibleList<SessionEntry>) (ExtensibleList) ProtoArrayList.EMPTY_LIST;
      }
   }

   public static void addAllEntries(SessionSummary summary, Iterable values) {
      summary.ensureEntriesMutable();
      // The list is made writable before ProtoLists.addAll appends the values.
      ProtoLists.addAll(values, summary.entries);
   }

   public final String getLabel() {
      return this.label;
   }

   public static void setLabel(SessionSummary summary, String value) {
      String newLabel = value;
      if (summary == null) {
         throw null;
      } else {
         newLabel.getClass();
         // The presence bit is set even when the new label equals the old one.
         summary.bitField0 |= 1;
         summary.label = newLabel;
      }
   }

   public final long getStartTime() {
      return this.startTime;
   }

   public final boolean hasStartTime() {
      // Presence comes from bit 2, not the value. A start time explicitly set to 0 gives true,
      // while the untouched default 0 gives false.
      return (this.bitField0 & 2) != 0;
   }

   @Override
   public final Object dispatchMethod(int method, Object arg0, Object arg1) {
      MessageParser<SessionSummary> parser;
      parserCase: {
         // Method codes are 1-based and mapped through methodIndexes; any index outside cases 1 to
         // 7 throws UnsupportedOperationException.
         switch(MethodToIndexMap.methodIndexes[method - 1]) {
         case 1:
            return new SessionSummary();
         case 2:
            return new SessionSummary.SessionSummaryBuilder();
         case 3:
            Object[] objects = new Object[]{"", "", SessionEntry.class, "", "", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // The unlocked read of the volatile PARSER is repeated under the class lock, so only
            // one parser is ever created and stored.
            parser = PARSER;
            if (parser == null) {
               synchronized(SessionSummary.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBuilder<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }
            // The labeled break leaves the switch with parser assigned, reaching the return below.
            break parserCase;
         case 6:
            return (byte)1;
         case 7:
            return null;
         default:
            throw new UnsupportedOperationException();
         }
      }

      return parser;
   }

   static {
      // Runs once when the class loads, storing the default instance and registering it in
      // defaultInstanceMap under SessionSummary.class.
      SessionSummary instance = new SessionSummary();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.defaultInstanceMap.put(SessionSummary.class, instance);
   }

   public static SessionSummary.SessionSummaryBuilder newBuilder() {
      return (SessionSummary.SessionSummaryBuilder)((GeneratedMessageLite.ProtoMessageBuilder)DEFAULT_INSTANCE.createBuilder());
   }

   public static final class SessionSummaryBuilder extends GeneratedMessageLite.ProtoMessageBuilder<SessionSummary, SessionSummary.SessionSummaryBuilder> implements StateSource {
      public SessionSummaryBuilder() {
         // A new builder starts from the shared default instance.
         super(SessionSummary.DEFAULT_INSTANCE);
      }

      public final String getLabel() {
         return ((SessionSummary)this.instance).getLabel();
      }

      public final long getStartTime() {
         return ((SessionSummary)this.instance).getStartTime();
      }

      public final long getEndTime() {
         return ((SessionSummary)this.instance).endTime;
      }

      public final SessionEntry getEntry(int index) {
         return (SessionEntry) ((SessionSummary)this.instance).entries.get(index);
      }

      public final List<SessionEntry> getEntriesList() {
         // The read-only wrapper stops callers from changing the builder's entries through the
         // returned list.
         return Collections.unmodifiableList(((SessionSummary)this.instance).entries);
      }

      public final int getEntriesCount() {
         return ((SessionSummary)this.instance).entries.size();
      }

      public final SessionSummary.SessionSummaryBuilder setLabel(String value) {
         // Each mutator first runs copyOnWrite and clears isBuilt when isBuilt is set. Then it
         // writes to instance, and later mutators skip the copy until isBuilt is set again.
         if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
         }

         SessionSummary.setLabel((SessionSummary)this.instance, value);
         return this;
      }

      public final SessionSummary.SessionSummaryBuilder setStartTime(long value) {
         if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
         }

         SessionSummary summary = (SessionSummary)this.instance;
         // Mirrors setLabel's flagging with bit 2, which hasStartTime reads back.
         summary.bitField0 |= 2;
         summary.startTime = value;
         return this;
      }

      public final SessionSummary.SessionSummaryBuilder setEndTime(long value) {
         if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
         }

         SessionSummary summary = (SessionSummary)this.instance;
         // Sets bit 4 to record that an end time was given, then stores the value.
         summary.bitField0 |= 4;
         summary.endTime = value;
         return this;
      }

      public final SessionSummary.SessionSummaryBuilder addEntry(SessionEntry.SessionEntryBuilder entryBuilder) {
         if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
         }

         // The entry builder is built at this point, and the result goes through the static
         // addEntry with its null check and copy on first write.
         SessionSummary.addEntry((SessionSummary)this.instance, (SessionEntry)((GeneratedMessageLite)entryBuilder.build()));
         return this;
      }

      public final SessionSummary.SessionSummaryBuilder setEntry(int index, SessionEntry entry) {
         if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
         }

         SessionSummary.setEntry((SessionSummary)this.instance, index, (SessionEntry)entry);
         return this;
      }

      public final SessionSummary.SessionSummaryBuilder removeEntry(int index) {
         if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
         }

         SessionSummary.removeEntry((SessionSummary)this.instance, index);
         return this;
      }

      /**
       * Ignores the MethodToIndexMap argument and delegates to the no-argument constructor.
       */
      public SessionSummaryBuilder(MethodToIndexMap ignored) {
         this();
      }
   }
}
