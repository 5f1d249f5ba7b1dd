/*
 * Models one display page: its buttons, custom string map, elements (some of which are element
 * groups), hidden flag, comment, index, sound reference and an optional rendered bitmap. JSON is
 * the main storage form. fromJson builds a fresh page through populateFromJson, toJson writes it
 * back, and copy round-trips through both. binaryRepresentationForVersion writes a short header
 * followed by each element's own bytes. It uses getAllElements, so group members are emitted in
 * place of their group. Binary keys, sources and the bitmap are not stored in JSON and are carried
 * over by hand where needed.
 */
package com.ralrevio.common.display;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.io.JsonHelper;
import com.ralrevio.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

/**
 * A representation of a single display page.
 */
public class DisplayPage extends DisplayObject {

    public static final Logger L = new Logger("DisplayPage");

    @NonNull
    public DisplayButtonCfg mButtons = new DisplayButtonCfg();

    /**
     * Free-form string pairs stored under "custom"; setCustom with a null value removes a key.
     */
    @NonNull
    public Map<String, String> mCustom = new HashMap<>();

    /**
     * Top-level elements in insertion order. Each group appears here as a single entry and is only
     * expanded by getAllElements.
     */
    @NonNull
    public final List<DisplayElement> mElements = new ArrayList<>();

    @Nullable
    public String mComment;

    public int mPageIndex = 0;

    @Nullable
    public String mSoundKey;

    /**
     * The sound source and sound binary key appear only in binary output for version 3 and later,
     * and are not part of JSON.
     */
    public int soundSource;

    public int mSoundBinaryKey;

    public boolean mHidden;

    /**
     * Stored as "canEdit" in JSON; defaults to true when that entry is absent.
     */
    public boolean mIsEditable = true;

    /**
     * Not serialized, so toJson and copy both lose it.
     */
    @Nullable
    public Bitmap mBitmap;

    public DisplayPage() {
    }

    @NonNull
    public static DisplayPage fromJson(@NonNull JSONObject json) {
        DisplayPage page = new DisplayPage();
        page.populateFromJson(json);
        return page;
    }

    @Override
    public byte[] binaryRepresentationForVersion(int version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<DisplayElement> elements = getAllElements();
        // Header bytes are a leading 1, the binary key, the hidden flag and the flattened element
        // count. For version 3 and up, the sound source and sound binary key follow, so version 2
        // gives 4 header bytes and version 3 gives 6. write(int) keeps only the low 8 bits, so a
        // key or count of 300 is written as 44.
        out.write(1);
        out.write(getBinaryKey());
        out.write(mHidden ? 1 : 0);
        out.write(elements.size());
        // sound fields are only encoded from version 3 on
        if (version >= 3) {
            out.write(soundSource);
            out.write(mSoundBinaryKey);
        }
        // Element bytes follow in flattened order, so the count written above matches the number
        // of element records.
        for (DisplayElement element : elements) {
            byte[] elementData = element.binaryRepresentationForVersion(version);
            out.write(elementData);
        }
        return out.toByteArray();
    }

    @NonNull
    public DisplayPage copy() {
        // The JSON round trip gives a new page with freshly parsed elements. Fields that toJson
        // omits are then copied by hand, and the copy's bitmap stays null.
        DisplayPage page = DisplayPage.fromJson(toJson());
        page.setBinaryKey(getBinaryKey());
        page.setSource(getSource());
        page.soundSource = soundSource;
        page.mSoundBinaryKey = mSoundBinaryKey;
        return page;
    }

    @NonNull
    public List<DisplayElement> findElementsWithUpdateKey(final @NonNull String targetUpdateKey) {
        List<DisplayElement> elementsOnPage = getAllElements();

        List<DisplayElement> found = new ArrayList<>();

        for (DisplayElement el : elementsOnPage) {
            String key = el.getUpdateKey();
            // Calling equals on the target means an element with a null update key simply does not
            // match.
            if (targetUpdateKey.equals(key)) {
                found.add(el);
            }
        }

        return found;
    }

    @NonNull
    public List<DisplayElement> getAllElements() {
        ArrayList<DisplayElement> all = new ArrayList<>();
        for (DisplayElement element : mElements) {
            if (element instanceof DisplayElementGroup) {
                all.addAll(((DisplayElementGroup) element).getElements());
            } else {
                all.add(element);
            }
        }
        return all;
    }

    @Nullable
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @NonNull
    public DisplayButtonCfg getButtonCfg() {
        return mButtons;
    }

    @Nullable
    public String getComment() {
        return mComment;
    }

    @Nullable
    public String getCustom(@Nullable String key) {
        return mCustom.get(key);
    }

    @NonNull
    public List<DisplayElement> getElements() {
        // Returns a new list, so adding to or removing from it leaves the page unchanged; the
        // element objects themselves are shared.
        return new ArrayList<>(mElements);
    }

    @Deprecated
    @NonNull
    public List<DisplayElement> getElementsForKey(@NonNull String key) {
        // Same result as findElementsWithUpdateKey.
        return findElementsWithUpdateKey(key);
    }

    @NonNull
    public List<DisplayElementGroup> getGroups() {
        // Returns only top-level groups, in page order.
        List<DisplayElementGroup> groups = new ArrayList<>();
        for (DisplayElement element : mElements) {
            if (element instanceof DisplayElementGroup) {
                groups.add((DisplayElementGroup) element);
            }
        }
        return groups;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    @Nullable
    public String getSoundKey() {
        return mSoundKey;
    }

    /**
     * Sets the page index and returns this page so the call can be chained after construction or
     * parsing.
     */
    @NonNull
    public DisplayPage hydrate(final int pageIndex) {
        mPageIndex = pageIndex;
        return this;
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    public boolean isHidden() {
        return mHidden;
    }

    @Override
    public void populateFromJson(@NonNull JSONObject json) {
        // The base class sets the key first. On a JSONException, fields assigned before the
        // failure keep their new values and later fields keep their old ones.
        super.populateFromJson(json);

        try {
            mButtons = DisplayJsonHelper.buttons(json);

            mCustom = DisplayJsonHelper.queryMap(json, "custom", mCustom);

            mHidden = JsonHelper.bool(json, "hidden", false);
            // A missing comment or sound key becomes an empty string, not null.
            mComment = json.optString("comment", "");
            mPageIndex = json.optInt("pageIndex", 0);
            mSoundKey = json.optString("soundKey", "");

            mIsEditable = JsonHelper.bool(json, "canEdit", true);

            // Parsed elements are appended to mElements; fromJson calls this on a new page, so
            // there the list starts empty.
            JSONArray elementsAry = json.has("elements") ? json.getJSONArray("elements") : null;
            if (elementsAry != null) {
                for (int i = 0, iMax = elementsAry.length(); i < iMax; i++) {
                    JSONObject elementJson = elementsAry.getJSONObject(i);
                    DisplayElement element = DisplayElement.fromJson(elementJson);
                    if (element != null) {
                        mElements.add(element);
                    } else {
                        // An element that fails to parse is logged with its index and skipped, so
                        // later elements move down one position in the list.
                        L.e("populateFromJson failed to parse element index", i);
                    }
                }
            }
        } catch (JSONException e) {
            L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilder("populateFromJson ")));
            e.printStackTrace();
        }
    }

    public DisplayPage setBitmap(@Nullable Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    @NonNull
    public DisplayPage setComment(@NonNull String comment) {
        mComment = comment;
        return this;
    }

    @NonNull
    public DisplayPage setCustom(@NonNull String key, @Nullable String value) {
        if (value != null) {
            mCustom.put(key, value);
        } else {
            mCustom.remove(key);
        }
        return this;
    }

    @NonNull
    public DisplayPage setHidden(boolean hidden) {
        mHidden = hidden;
        return this;
    }


    public DisplayPage setSoundBinaryKey(int mSoundBinaryKey) {
        this.mSoundBinaryKey = mSoundBinaryKey;
        return this;
    }

    public DisplayPage setSoundSource(int soundSource) {
        this.soundSource = soundSource;
        return this;
    }

    @Override
    public JSONObject toJson() {
        try {
            // Fields are added after the base key. org.json's put drops a key whose value is null,
            // so a null comment or sound key is left out and reads back as an empty string.
            JSONObject json = super.toJson();
            json.put("buttons", mButtons.toJson());
            json.put("custom", DisplayJsonHelper.mapToJson(mCustom));
            JSONArray elementsAry = new JSONArray();
            for (DisplayElement element : mElements) {
                elementsAry.put(element.toJson());
            }
            json.put("elements", elementsAry);
            json.put("hidden", mHidden);
            json.put("comment", mComment);
            json.put("pageIndex", mPageIndex);
            json.put("soundKey", mSoundKey);
            json.put("canEdit", mIsEditable);
            return json;
        } catch (JSONException e) {
            L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilder("toJson ")));
            e.printStackTrace();
            // A JSON failure is logged and yields null.
            return null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return StringHelpers.appendAndBuild(StringHelpers.newBuilder("DisplayPage [pageIndex="), mPageIndex, "]");
    }

    /**
     * Parses the text first. Malformed JSON is logged and gives null, whereas the JSONObject
     * overload always returns a page.
     */
    @Nullable
    public static DisplayPage fromJson(@NonNull String jsonStr) {
        try {
            return fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilder("fromJson (string) ")));
            e.printStackTrace();
        }
        return null;
    }
}
