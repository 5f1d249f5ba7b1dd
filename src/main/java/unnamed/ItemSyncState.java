/*
 * Tracks progress for one client session, keyed by an int item id: liked and completed bits, the
 * furthest position per item and a list of timestamps per item. applyEvent folds one ProgressEvent
 * into these containers. toProto reads them back into a ProgressEnvelope, sorting each timestamp
 * list in place along the way. A fresh state starts active and empty. A restored state is built
 * from decoded parts, starts inactive and carries a profile message that toProto merges into the
 * envelope.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ItemSyncState {
    public final ClientSession        owner;
    public       String               contentId;
    public       boolean              active;
    /**
     * Bit i of likedFlags and completedFlags belongs to the item whose event id is i.
     */
    public       BitSet              likedFlags;
    public       BitSet              completedFlags;
    /**
     * Values in positions and timestamps are stored already divided by 1000 in applyEvent.
     */
    public       Map<Integer, Long>  positions;
    public       Map<Integer, List<Long>> timestamps;
    /**
     * Stays null for fresh states, and toProto merges it only when it is non-null.
     */
    public       SyncStateMessage     profile;

    public ItemSyncState(ClientSession owner, String contentId, SyncOptions options) {
        this.owner = owner;
        this.contentId = contentId;
        // A fresh state is active. The restoring constructor below sets active to false instead.
        this.active = true;
        this.likedFlags = new BitSet();
        this.completedFlags = new BitSet();
        this.positions = new CompactMap<>();
        this.timestamps = new CompactMap<>();
    }

    public ItemSyncState(ClientSession owner, String contentId, SyncStateMessage profile,
                         BitSet likedFlags, BitSet completedFlags,
                         Map positions, Map rawTimestamps, SyncOptions options) {
        this.owner = owner;
        this.contentId = contentId;
        this.likedFlags = likedFlags;
        this.completedFlags = completedFlags;
        // The map is stored by reference, so later applyEvent writes land in the caller's map.
        this.positions = positions;
        this.timestamps = new CompactMap<>();

        // wraps single timestamp into list format
        for (Integer key : (Set<Integer>) rawTimestamps.keySet()) {
            // Each raw value is cast to Long and becomes a one-element list, so {3: 42} turns into
            // {3: [42]}.
            List<Long> singleEntry = new ArrayList<>();
            singleEntry.add((Long) rawTimestamps.get(key));
            this.timestamps.put(key, singleEntry);
        }

        this.active = false;
        this.profile = profile;
    }

    /**
     * The int contentId parameter is written into the envelope. It is separate from the String
     * field of the same name, which is only used for feature-flag lookups.
     */
    public final ProgressEnvelope toProto(int contentId) {
        // envelope with identity fields
        LiteMessage.Builder envelope = (ProgressEnvelope.Builder) ProgressEnvelope.DEFAULT_INSTANCE.toBuilder();
        // The same guard comes before every write through a builder's instance: when the builder
        // has already been built, copyOnWrite runs and isBuilt is cleared. Keep this guard ahead
        // of any new write.
        if (envelope.isBuilt) {
            envelope.copyOnWrite();
            envelope.isBuilt = false;
        }
        ProgressEnvelope idTarget = (ProgressEnvelope) envelope.instance;
        // Presence bit 1 marks contentId as set. Bit 8, set below, marks active.
        idTarget.presenceBits |= 1;
        idTarget.contentId = contentId;
        boolean isActive = active;
        if (envelope.isBuilt) {
            envelope.copyOnWrite();
            envelope.isBuilt = false;
        }
        ProgressEnvelope activeTarget = (ProgressEnvelope) envelope.instance;
        activeTarget.presenceBits |= 8;
        activeTarget.active = isActive;

        // attach the given profile if available
        SyncStateMessage currentProfile = this.profile;
        // The profile is merged before the sync state is attached, which happens last.
        if (currentProfile != null) {
            if (envelope.isBuilt) {
                envelope.copyOnWrite();
                envelope.isBuilt = false;
            }
            ProgressEnvelope.mergeSyncState((ProgressEnvelope) envelope.instance, currentProfile);
        }

        SyncStateMessage.Builder state = (SyncStateMessage.Builder) SyncStateMessage.DEFAULT_INSTANCE.toBuilder();
        // Both bit sets are encoded through BitSetCodec into the state message.
        state.setLikedFlags(BitSetCodec.encode(likedFlags));
        state.setCompletedFlags(BitSetCodec.encode(completedFlags));

        // convert positions: contentId -> timestamp
        ArrayList posEntries;
        // When positions is null, posEntries is null when it reaches the addAll call below.
        if (this.positions == null) {
            posEntries = null;
        } else {
            // One TimestampEntry is built per key, with presence bit 1 for key and bit 2 for
            // value. Entries follow the map's key iteration order.
            posEntries = new ArrayList<>(this.positions.size());
            for (Integer key : this.positions.keySet()) {
                int intKey = key;
                LiteMessage.Builder entry = (TimestampEntry.Builder) TimestampEntry.DEFAULT_INSTANCE.toBuilder();
                if (entry.isBuilt) {
                    entry.copyOnWrite();
                    entry.isBuilt = false;
                }
                TimestampEntry keyTarget = (TimestampEntry) entry.instance;
                keyTarget.presenceBits |= 1;
                keyTarget.key = intKey;
                long value = this.positions.get(intKey).longValue();
                if (entry.isBuilt) {
                    entry.copyOnWrite();
                    entry.isBuilt = false;
                }
                TimestampEntry valueTarget = (TimestampEntry) entry.instance;
                valueTarget.presenceBits |= 2;
                valueTarget.value = value;
                posEntries.add((TimestampEntry) (LiteMessage) entry.build());
            }
        }
        if (state.isBuilt) {
            state.copyOnWrite();
            state.isBuilt = false;
        }
        SyncStateMessage positionsTarget = state.instance;
        ProtoList<TimestampEntry> positionList = positionsTarget.positions;
        // If the list held by the state is not modifiable, it is replaced with a mutable copy
        // before entries are added.
        if (!positionList.isModifiable()) {
            positionsTarget.positions = LiteMessage.mutableCopy(positionList);
        }
        MessageSupport.addAll(posEntries, positionsTarget.positions);

        // convert timestamps: contentId -> [timestamps]
        List tsEntries;
        // When timestamps is null, an empty list is used, so no LongListMessage entries are
        // produced.
        if (timestamps == null) {
            tsEntries = Collections.emptyList();
        } else {
            ArrayList tsList = new ArrayList<>(timestamps.size());
            tsEntries = tsList;
            for (Integer key : timestamps.keySet()) {
                LiteMessage.Builder entry = (LongListMessage.Builder) LongListMessage.DEFAULT_INSTANCE.toBuilder();
                int intKey = key;
                if (entry.isBuilt) {
                    entry.copyOnWrite();
                    entry.isBuilt = false;
                }
                LongListMessage keyTarget = (LongListMessage) entry.instance;
                keyTarget.presenceBits |= 1;
                keyTarget.key = intKey;
                List values = timestamps.get(key);
                // When a key maps to null, the entry is still emitted, carrying only its key.
                if (values != null) {
                    // This sort changes the stored list itself, so after toProto every list in
                    // timestamps is ascending: [9, 4, 7] becomes [4, 7, 9].
                    Collections.sort(values);
                    if (entry.isBuilt) {
                        entry.copyOnWrite();
                        entry.isBuilt = false;
                    }
                    LongListMessage valuesTarget = (LongListMessage) entry.instance;
                    LongProtoList valueList = valuesTarget.values;
                    if (!valueList.isModifiable()) {
                        valuesTarget.values = LiteMessage.mutableLongCopy(valueList);
                    }
                    MessageSupport.addAll(values, valuesTarget.values);
                }
                tsList.add((LongListMessage) (LiteMessage) entry.build());
            }
        }
        if (state.isBuilt) {
            state.copyOnWrite();
            state.isBuilt = false;
        }
        SyncStateMessage timestampsTarget = state.instance;
        ProtoList<LongListMessage> timestampList = timestampsTarget.timestamps;
        if (!timestampList.isModifiable()) {
            timestampsTarget.timestamps = LiteMessage.mutableCopy(timestampList);
        }
        MessageSupport.addAll(tsEntries, timestampsTarget.timestamps);

        // attach full state to envelope
        if (envelope.isBuilt) {
            envelope.copyOnWrite();
            envelope.isBuilt = false;
        }
        // The state is built only after both repeated lists are filled, then set on the envelope
        // as the final step.
        ProgressEnvelope.setSyncState((ProgressEnvelope) envelope.instance, (SyncStateMessage) (LiteMessage) state.build());

        return (ProgressEnvelope) (LiteMessage) envelope.build();
    }

    public final void applyEvent(ProgressEvent event) {
        // The id is used both as a BitSet index and as the map key. A negative id makes BitSet.set
        // throw IndexOutOfBoundsException.
        int contentId = event.getId();

        // handle flags
        if (event.completed != null) {
            // A null flag leaves the bit unchanged, while an explicit false clears it.
            completedFlags.set(contentId, event.completed.booleanValue());
        }
        if (event.liked != null) {
            likedFlags.set(contentId, event.liked.booleanValue());
        }

        // handle position -> only forward progress allowed
        if (event.position != null) {
            Long prev = positions.get(contentId);
            // Integer division truncates, so 12999 becomes 12. Only a strictly larger value
            // replaces the stored one: if 12 is already stored, a new 12 or 11 is ignored.
            long newPos = event.position / 1000L;

            if (prev == null || newPos > prev.longValue()) {
                positions.put(contentId, newPos);
            }
        }

        // handle timestamp list
        if (event.timestamp != null) {
            // The list is created on the first timestamp for this id and stored, so later events
            // add to the same list.
            List<Long> list = timestamps.get(contentId);

            // create list if missing
            if (list == null) {
                list = new ArrayList<>();
                timestamps.put(contentId, list);
            }

            // clear list on reset event
            if (event.isReset()) {
                // A reset clears the list before this event's timestamp is added, so the list ends
                // up holding only that timestamp.
                list.clear();
            }

            // clear list on restart if feature enabled
            if (LazySingleton.isEnabled() && owner.config.settings.isFlagSet(this.contentId, FeatureFlags2.CLEAR_ON_RESET) && event.isRestart()) {
                // A restart clears the list only when LazySingleton is enabled and CLEAR_ON_RESET
                // is set for this state's String contentId.
                list.clear();
            }

            // dedupe mode
            if (LazySingleton.isEnabled() && owner.config.settings.isFlagSet(this.contentId, FeatureFlags2.CLEAR_ON_RESET)) {
                // Under that same condition, duplicates are skipped: with the list [5], a
                // timestamp of 5400 becomes 5, is already present and is not added again.
                long ts = event.timestamp / 1000L;
                if (!list.contains(ts)) {
                    list.add(ts);
                }
                // Returning here stops the plain append below from adding the value a second time.
                // Outside this mode, duplicates are appended.
                return;
            }

            // normal append mode
            list.add(event.timestamp / 1000L);
        }
    }
}
