/*
 * Holds a display configuration: an ordered list of pages plus global strings, sounds, button
 * codes and custom key/value pairs, and converts it to and from JSON and a device binary format.
 * Every page mutation ends in hydrate, which reorders pages so visible ones come before hidden
 * ones, rebuilds visiblePages and gives each page and element its running index and parent links.
 * Binary output first assigns binary keys, with the key scheme chosen by device version, and only
 * then lets pages and global objects write their bytes, so those keys are in place before any page
 * serializes. Loading from a file, raw resource or stream reads text, parses it as JSON and
 * populates a fresh instance.
 */
package com.ralrevio.common.display;

import android.content.res.Resources;

import com.ralrevio.common.codecs.Encode;
import com.ralrevio.common.log.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

/**
 * Represents a Display Configuration which contains pages.
 */
public class DisplayConfiguration {

    public static final Logger L = new Logger("DisplayConfiguration");

    /**
     * Binary key given to a page whose sound key matches neither a system sound nor a global sound
     * during version 3 key assignment.
     */
    public static final int WF_DISPLAY_INVALID_KEY = 0xFF;

    public String id;
    public String name = "";

    /**
     * Replaced wholesale by populateFromJson; its codes for button masks 1, 2, 4 and 8, plus 16
     * for version 3, are written into the binary header.
     */
    public DisplayButtonCfg buttons = new DisplayButtonCfg();
    /**
     * setCustom removes a key when given a null value, so that method never stores a null value
     * here.
     */
    public Map<String, String> custom = new HashMap<>();

    /**
     * Full page list in display order; hydrate keeps it arranged as all visible pages followed by
     * all hidden pages, each half keeping its relative order. The list is public, so code that
     * changes it without going through the page methods leaves visiblePages and the page and
     * element indices as they were.
     */
    public final List<DisplayPage> pages = new ArrayList<>();

    /**
     * Derived from pages by hydrate, which clears and refills this same list instead of replacing
     * it, so a reference returned by getVisiblePages reflects later changes.
     */
    public final List<DisplayPage> visiblePages = new ArrayList<>();
    /**
     * Global sounds and strings; version 3 key assignment reads them to resolve element and page
     * keys, and each list becomes one section of the version 3 output.
     */
    public final List<DisplayObject> sounds = new ArrayList<>();
    public final List<DisplayObject> strings = new ArrayList<>();

    public DisplayConfiguration() {
    }

    public void setId(String id) {
        this.id = id;
    }
    public DisplayConfiguration(String id) {
        this.id = id;
    }

    public String getId() {
        // A null id, as after the no-argument constructor, is reported as an empty string.
        return id != null ? id : "";
    }

    public DisplayConfiguration setName(String name) {
        this.name = name;
        return this;
    }
    public String getName() {
        return name;
    }

    public DisplayButtonCfg getButtonCfg() {
        return buttons;
    }

    @Deprecated
    public List<DisplayElement> getElementsForKey(String key) {
        return findElementsWithUpdateKey(key);
    }

    /**
     * Matches are collected page by page in pages order, so results from visible pages come before
     * those from hidden ones; an empty list means no page matched.
     */
    public List<DisplayElement> findElementsWithUpdateKey(String key) {
        final List<DisplayElement> elements = new ArrayList<>();
        for (DisplayPage page : pages) {
            elements.addAll(page.findElementsWithUpdateKey(key));
        }
        return elements;
    }

    /**
     * @return the global sound with the given key, or a system sound for that key.
     */
    public DisplaySound getDisplaySound(String key) {
        // The first global sound with an equal key wins; the cast relies on entries in sounds
        // being DisplaySound objects, which is what populateFromJson adds.
        for (DisplayObject s : sounds) {
            if (s.getKey().equals(key))
                return (DisplaySound)s;
        }
        // With no global match, a new sound is built with a SYSTEM source and whatever key
        // DisplaySystemSoundKey maps the name to; it is not added to sounds, so each such call
        // returns a fresh object.
        Integer sysKey = DisplaySystemSoundKey.fromString(key);
        DisplaySound ds = new DisplaySound();
        ds.setSource(DisplayDataSource.SYSTEM);
        ds.setBinaryKey(sysKey);
        return ds;
    }

    /* **********************************************************************************************
     *
     * Customization
     *
     * *********************************************************************************************/

    public DisplayConfiguration setCustom(String key, String value) {
        if (value != null) {
            custom.put(key, value);
        } else {
            custom.remove(key);
        }
        return this;
    }
    public String getCustom(String key) {
        return custom.get(key);
    }

    /* **********************************************************************************************
     *
     * Pages
     *
     * *********************************************************************************************/

    public List<DisplayPage> getPages() {
        return pages;
    }

    public DisplayPage getPage(String pageKey) {
        for (DisplayPage page : pages) {
            if (page.getKey().equals(pageKey))
                return page;
        }
        return null;
    }

    public void addPage(DisplayPage page) {
        L.d("addPage");
        // Duplicates are detected with List.contains, so equality is whatever DisplayPage.equals
        // defines. After adding, hydrate may move the page: a visible page appended after hidden
        // ones ends up before them.
        if (pages.contains(page)) {
            throw new AssertionError("Page already exists. Duplicates not permitted");
        }
        pages.add(page);
        hydrate();
    }

    public void removePage(DisplayPage page) {
        // Removing a page that is not in the list changes nothing except re-running hydrate.
        L.d("removePage", page.getPageIndex());
        pages.remove(page);
        hydrate();
    }

    public void insertPage(DisplayPage page, int index) {
        L.d("insertPage", index);
        // The requested index is only a starting point, because hydrate then regroups visible
        // before hidden pages. For example, inserting a visible page at index 3 into [V0, V1, H2]
        // gives [V0, V1, H2, new], which hydrate turns into [V0, V1, new, H2]. An index outside
        // 0..size throws IndexOutOfBoundsException from the list.
        if (pages.contains(page)) {
            throw new AssertionError("Page already exists. Duplicates not permitted");
        }
        pages.add(index, page);
        hydrate();
    }

    public boolean movePage(DisplayPage page, int index) {
        L.d("movePage", page, index);

        if (!pages.contains(page)) {
            L.e("movePage page not found", page);
            return false;
        }

        // Removing first shifts later pages down, so index is a position in the list without the
        // page; hydrate may then move the page across the visible/hidden boundary.
        pages.remove(page);
        pages.add(index, page);
        hydrate();
        return true;
    }

    public void clearPages() {
        L.d("clearPages");
        pages.clear();
        hydrate();
    }

    public void clearVisiblePages() {
        L.d("clearVisiblePages");
        // Iterates visiblePages while removing from pages, a different list, so the loop is not
        // disturbed; hidden pages are all that remain afterwards.
        for (DisplayPage page : getVisiblePages()) {
            pages.remove(page);
        }
        hydrate();
    }
    
    public int getPageCount() {
        return pages.size();
    }

    public DisplayPage getPage(int index) {
        // Out-of-range indices, including negative ones, are logged and turned into null instead
        // of an exception; setPageHidden relies on that null to report failure.
        try {
            return pages.get(index);
        } catch (IndexOutOfBoundsException e) {
            L.e("getPage", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public void removePage(int index) {
        L.d("removePage", index);
        // Unlike getPage(int), an out-of-range index here throws IndexOutOfBoundsException from
        // the list.
        pages.remove(index);
        hydrate();
    }

    public boolean setPageHidden(int index, boolean hidden) {
        DisplayPage page = getPage(index);

        if (page == null) {
            L.e("setPageHidden page not found", index);
            return false;
        }

        // hydrate runs only when the flag actually changes, and it reorders pages: hiding page 0
        // of [V0, V1] yields [V1, V0], so index 0 then refers to a different page.
        if (page.isHidden() != hidden) {
            page.setHidden(hidden);
            hydrate();
        }

        return true;
    }

    public List<DisplayPage> getVisiblePages() {
        return visiblePages;
    }

    public List<DisplayPage> getHiddenPages() {
        // Computed from pages on each call rather than cached, so it returns a new list the caller
        // may modify.
        final List<DisplayPage> hiddenPages = new ArrayList<>();
        for (DisplayPage page : pages) {
            if (page.isHidden())
                hiddenPages.add(page);
        }
        return hiddenPages;
    }

    /**
     * Invoked internally to ensure that the pages are sorted in visible, hidden order and that all
     * the pages and the elements in those pages are "hydrated"
     */
    private void hydrate() {
        L.v("hydrate");
        if (pages == null) {
            return;
        }

        // visiblePages is cleared and refilled in place while hidden pages go to a temporary list,
        // splitting pages in one pass that keeps each half's relative order.
        visiblePages.clear();

        final List<DisplayPage> hiddenPages = new ArrayList<>();

        for (DisplayPage page : pages) {
            if (page.isHidden()) {
                hiddenPages.add(page);
            } else {
                visiblePages.add(page);
            }
        }

        // pages is rebuilt from the two halves, putting every visible page before every hidden
        // one; the page indices assigned below follow this new order.
        pages.clear();
        pages.addAll(visiblePages);
        pages.addAll(hiddenPages);

        // Page indices restart at 0 on every call, while element indices run continuously across
        // all pages. For example, a first page holding A, group G with children c1 and c2, then B
        // numbers them A=0, G=1, c1=2, c2=3, B=4, and the next page's first element gets 5.
        int pageIndex = 0;
        int elementIndex = 0;

        int nbrPages = pages.size();
        for (int pi = 0; pi < nbrPages; pi++) {
            DisplayPage page = pages.get(pi);
            page.hydrate(pageIndex);
            pageIndex++;

            for (DisplayElement element : page.getElements()) {
                // Top-level elements get a null parent group; only the direct children of a group
                // are given that group as parent, and deeper nesting is not walked here.
                element.hydrate(elementIndex, page, null);
                elementIndex++;

                if (element instanceof DisplayElementGroup) {
                    DisplayElementGroup group = (DisplayElementGroup)element;

                    for (DisplayElement child : group.getElements()) {
                        child.hydrate(elementIndex, page, group);
                        elementIndex++;
                    }
                }
            }
        }
    }


    /* **********************************************************************************************
     *
     * Serialization
     *
     * *********************************************************************************************/

    public byte[] binaryRepresentationForVersion(int deviceVersion) throws IOException {
        L.i("binaryRepresentationForVersion", deviceVersion);
        // Keys are assigned right before serializing because page and element output reads them.
        // Versions 1 and 2 share one path; any other value, such as 7, is logged and takes the
        // version 3 path while still passing 7 on, so 7 becomes the first byte written.
        switch (deviceVersion) {
            case 3:
                assignBinaryKeysForVersion3orHigher();
                return binaryRepresentationForVersion3(deviceVersion);
            case 2:
            case 1:
                assignBinaryKeysForVersion1or2();
                return binaryRepresentationForVersion1or2(deviceVersion);
            default:
                L.e("binaryRepresentationForVersion unrecognized version",
                        deviceVersion, "Using version3");
                assignBinaryKeysForVersion3orHigher();
                return binaryRepresentationForVersion3(deviceVersion);
        }
    }

    /**
     * Assigns binary keys for version 1 and 2 displays.
     */
    private void assignBinaryKeysForVersion1or2() {
        // Pages and elements are numbered from 0 in list order, element numbering restarting on
        // each page and covering everything getAllElements returns; no system or global lookup is
        // done for these versions.
        byte pageKey = 0;
        for (DisplayPage page : pages) {
            page.setBinaryKey(pageKey++);

            byte elementKey = 0;
            for (DisplayElement element : page.getAllElements()) {
                element.setBinaryKey(elementKey++);
            }
        }
    }

    /**
     * Assigns binary keys for version 3 or higher displays.
     */
    private void assignBinaryKeysForVersion3orHigher() {

        int pageKey = 0;

        // step 1 - assign keys for sysk and no-sysk global sounds and strings

        Map<String, Integer> globalStringKeys = assignBinaryKeysForSection(DisplaySection.STRINGS);
        Map<String, Integer> globalSoundKeys = assignBinaryKeysForSection(DisplaySection.SOUNDS);

        // step 2 - assign keys for elements + page sounds

        for (DisplayPage page : pages) {
            // Page keys follow list order from 0, which after hydrate means visible pages come
            // first.
            page.setBinaryKey(pageKey++);

            // A page sound resolves in this order: a non-zero system sound key, then a key from
            // the global sounds map, else INVALID with WF_DISPLAY_INVALID_KEY.
            Integer soundForPageValue = DisplaySystemSoundKey.fromString(page.getSoundKey());
            if (soundForPageValue.intValue() != 0) {
                page.setSoundSource(DisplayDataSource.SYSTEM);
                page.setSoundBinaryKey(soundForPageValue);
            } else {
                soundForPageValue = globalSoundKeys.get(page.getSoundKey());
                if (soundForPageValue != null) {
                    page.setSoundSource(DisplayDataSource.GLOBAL);
                    page.setSoundBinaryKey(soundForPageValue);
                } else {
                    page.setSoundSource(DisplayDataSource.INVALID);
                    page.setSoundBinaryKey(WF_DISPLAY_INVALID_KEY);
                }
            }

            // Per-page counter used only for elements that fall back to DEFAULT, so system and
            // global elements do not consume numbers. For example, elements [sysA, plainB,
            // globalStrC, plainD] get sysA's system key, 0, C's global key, and 1.
            int elementKey = 0;

            for (DisplayElement element : page.getAllElements()) {
                Integer sysk = DisplaySystemStringKey.fromString(element.getKey());
                if (sysk != 0) {
                    element.setSource(DisplayDataSource.SYSTEM);
                    element.setBinaryKey(sysk);
                    continue;
                }

                Integer globalMatch = null;
                // Only string elements may match a global string; any other element whose key is
                // not a system string key becomes DEFAULT even if a global string shares its key.
                if (element instanceof DisplayElementString) {
                    globalMatch = globalStringKeys.get(element.getKey());
                }

                if (globalMatch != null) {
                    element.setSource(DisplayDataSource.GLOBAL);
                    element.setBinaryKey(globalMatch);
                } else {
                    element.setSource(DisplayDataSource.DEFAULT);
                    element.setBinaryKey(elementKey++);
                }
            }
        }

    }

    /**
     * Sets source and binary key on every object in the chosen list and returns a map from each
     * non-system key to its global binary key; system objects are left out of the map.
     */
    private Map<String, Integer> assignBinaryKeysForSection(int section) {

        // section 2 holds the global strings, section 1 the global sounds
        final List<DisplayObject> elements;
        switch (section) {
            case DisplaySection.STRINGS:
                elements = strings;
                break;
            case DisplaySection.SOUNDS:
                elements = sounds;
                break;
            case DisplaySection.PAGES:
            case DisplaySection.BUTTONS:
            case DisplaySection.BITMAPS:
                throw new AssertionError(DisplaySection.toString(section));
            default:
                elements = null;
                break;
        }

        // Global numbering starts at 1 and each distinct non-system key takes the next number,
        // while repeated keys reuse the first number. For sounds with keys x, y, x and no system
        // match, x gets 1, y gets 2, the second x gets 1, and the map is {x=1, y=2}.
        int key = 1;
        Integer systemKey;

        final Map<String, Integer> deviceKeys = new HashMap<>();
        for (DisplayObject element : elements) {

            switch (section) {
                case DisplaySection.STRINGS:
                    systemKey = DisplaySystemStringKey.fromString(element.getKey());
                    break;
                case DisplaySection.SOUNDS:
                    systemKey = DisplaySystemSoundKey.fromString(element.getKey());
                    break;
                default:
                    throw new AssertionError(DisplaySection.toString(section));
            }

            // Only positive system keys count as system here, and those objects take the system
            // key directly.
            if (systemKey > 0) {
                element.setSource(DisplayDataSource.SYSTEM);
                element.setBinaryKey(systemKey);
            } else {
                Integer match = deviceKeys.get(element.getKey());
                if (match != null) {
                    element.setSource(DisplayDataSource.GLOBAL);
                    element.setBinaryKey(match);
                }
                else {
                    element.setSource(DisplayDataSource.GLOBAL);
                    element.setBinaryKey(key++);
                    deviceKeys.put(element.getKey(), element.getBinaryKey());
                }
            }
        }

        return deviceKeys;
    }


    private byte[] binaryRepresentationForVersion1or2(int version) throws IOException {

        // The id is converted with the platform default charset; its length goes out as one byte,
        // and ByteArrayOutputStream.write(int) keeps only the low eight bits, as with the other
        // single-byte counts below.
        byte[] id = this.id.getBytes();

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // Layout: a constant 1 for both version 1 and version 2, id length, id bytes, the button
        // count 4, the codes for masks 1, 2, 4 and 8, the page count, then each page's bytes.
        bytes.write(1);
        bytes.write(id.length);
        bytes.write(id);

        bytes.write(4); // buttons just gonna write count

        bytes.write(buttons.getCode(1));
        bytes.write(buttons.getCode(2));
        bytes.write(buttons.getCode(4));
        bytes.write(buttons.getCode(8));

        bytes.write(pages.size());

        for (DisplayPage page : pages) {
            bytes.write(page.binaryRepresentationForVersion(version));
        }

        return bytes.toByteArray();
    }

    private byte[] binaryRepresentationForVersion3(int version) throws IOException {
        L.d("binaryRepresentationForVersion3");
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Layout: version byte, id length and id bytes, a count of 5 with the codes for masks 1
        // through 16, page count, each page's bytes, then the strings and sounds sections.
        bytes.write(version);
        byte[] idbytes = id.getBytes();
        bytes.write(idbytes.length);
        bytes.write(idbytes);
        // button count followed by the button codes
        bytes.write(new byte[]{5,
                (byte)buttons.getCode(1),
                (byte)buttons.getCode(2),
                (byte)buttons.getCode(4),
                (byte)buttons.getCode(8),
                (byte)buttons.getCode(16)});

        bytes.write(pages.size());
        L.i("binaryRepresentationForVersion3 PAGE#", byteToHexString((byte)pages.size()));
        for (DisplayPage page : pages) {
            bytes.write(page.binaryRepresentationForVersion(version));
        }
        // Sections follow all pages; an empty strings or sounds list contributes no bytes, not
        // even a header.
        bytes.write(binaryRepresenstationForSection(DisplaySection.STRINGS, version)); // strings
        bytes.write(binaryRepresenstationForSection(DisplaySection.SOUNDS, version)); // sounds

        bytes.write(binaryRepresenstationForSection(DisplaySection.BITMAPS, version));

        return bytes.toByteArray();
    }

    private byte[] binaryRepresenstationForSection(int section, int version) throws IOException {

        final List<DisplayObject> sectionElements;
        switch (section) {
        case DisplaySection.STRINGS:
            sectionElements = strings;
            break;
        case DisplaySection.SOUNDS:
            sectionElements = sounds;
            break;
        default:
            sectionElements = null;
        }

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Without a list, or with an empty one, the section produces zero bytes, so no header
        // appears for it.
        if ((sectionElements == null) || (sectionElements.isEmpty())) {
            return bytes.toByteArray();
        }

        int itemCount = 0;
        final ByteArrayOutputStream elementBytes = new ByteArrayOutputStream();

        // Objects whose representation is null are skipped and not counted, so itemCount can be
        // smaller than the list size.
        for (DisplayObject element : sectionElements) {
            byte[] rep = element.binaryRepresentationForVersion(version);
            if (rep != null) {
                itemCount++;
                elementBytes.write(rep);
            }
        }

        // The header is the section id, then the payload byte length and the item count, each
        // encoded with Encode.uint16_LE, followed by the payload. For example, two strings of 6
        // and 4 bytes give a length of 10 and a count of 2.
        bytes.write(section);
        bytes.write(Encode.uint16_LE(elementBytes.size()));
        bytes.write(Encode.uint16_LE(itemCount));
        bytes.write(elementBytes.toByteArray());

        return bytes.toByteArray();
    }

    /* **********************************************************************************************
     *
     * Serialization aka JSON
     *
     * *********************************************************************************************/

    public static DisplayConfiguration fromJson(String jsonStr) {
        L.d("fromJsonString");
        try {
            // Returns null when the text does not parse as a JSON object; errors inside
            // populateFromJson are logged there and still yield a configuration.
            JSONObject json = new JSONObject(jsonStr);
            DisplayConfiguration cfg = fromJson(json);
            return cfg;
        } catch (JSONException e) {
            L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilderOf("fromJsonString ")));
            e.printStackTrace();
            return null;
        }
    }

    public static DisplayConfiguration fromJson(JSONObject json) {
        // Never returns null: after a JSONException during population, the fields read so far stay
        // set and hydrate has not run.
        DisplayConfiguration cfg = new DisplayConfiguration();
        cfg.populateFromJson(json);
        return cfg;
    }

    public static DisplayConfiguration fromFile(File sourceFile) {
        L.d("fromFile");
        try {
            // A missing file is logged and returns null; a file holding text that does not parse
            // also ends as null through fromJson(String).
            return fromStream(new FileInputStream(sourceFile));
        } catch (FileNotFoundException e) {
            L.e("fromFile", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static DisplayConfiguration fromRawResource(Resources resources,
            int sourceResourceId) {
        InputStream stream = resources.openRawResource(sourceResourceId);
        if (stream == null) {
            return null;
        }

        DisplayConfiguration cfg = fromStream(stream);
        // The stream is closed only after parsing, and any failure to close is ignored.
        try { stream.close(); } catch (IOException ignore) { }

        return cfg;
    }

    public static DisplayConfiguration fromStream(InputStream stream) {
        L.d("fromSteam");
        try {
            // The reader uses the platform default charset, and lines are joined without
            // separators; valid JSON tolerates this because a raw line break can appear only as
            // whitespace between tokens, never inside a string literal.
            InputStreamReader reader = new InputStreamReader(stream);

            StringBuilder builder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = bufferedReader.readLine();
            while (line != null) {
                builder.append(line);
                line = bufferedReader.readLine();
            }

            String json = builder.toString();

            return fromJson(json);
        } catch (IOException e) {
            L.e(StringHelpers.newBuilderOf("fromStream ").append(e.getMessage()).toString());
            e.printStackTrace();
            return null;
        }
    }

    public void populateFromJson(JSONObject json) {
        try {
            // Buttons, id and name are overwritten, with absent id or name becoming empty strings,
            // while pages, strings and sounds are appended to, so calling this on a non-empty
            // instance adds to its lists.
            buttons = DisplayJsonHelper.buttons(json);
            id = json.optString("id", "");
            name = json.optString("name", "");
            custom = DisplayJsonHelper.queryMap(json, "custom", custom);

            if (json.has("pages")) {
                final JSONArray jsPages = json.getJSONArray("pages");
                final int nbrPages = jsPages.length();
                for (int i = 0; i < nbrPages; ++i) {
                    JSONObject jsPage = jsPages.getJSONObject(i);
                    // A page that fails to parse aborts the rest: the thrown JSONException skips
                    // the remaining pages, strings, sounds and hydrate, leaving earlier pages in
                    // the list.
                    DisplayPage page = DisplayPage.fromJson(jsPage);
                    if (page != null) {
                        pages.add(page);
                    } else {
                        throw new JSONException("fromJson DisplayPage.fromJson FAILED");
                    }
                }
            }

            if (json.has("strings")) {
                final JSONArray jsStrings = json.getJSONArray("strings");
                final int nbrStrings = jsStrings.length();
                for (int i = 0; i < nbrStrings; ++i) {
                    JSONObject jsString = jsStrings.getJSONObject(i);
                    DisplayGlobalString str = DisplayGlobalString.fromJson(jsString);
                    strings.add(str);
                }
            }
            if (json.has("sounds")) {
                final JSONArray jsSounds = json.getJSONArray("sounds");
                final int nbrSounds = jsSounds.length();
                for (int i = 0; i < nbrSounds; ++i) {
                    JSONObject jsSnd = jsSounds.getJSONObject(i);
                    DisplaySound snd = DisplaySound.fromJson(jsSnd);
                    sounds.add(snd);
                }
            }
            // hydrate runs once after all lists are filled, ordering pages and setting indices and
            // parent links.
            hydrate();

        } catch (JSONException e) {
            L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilderOf("populateFromJson ")));
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // The pages, strings and sounds arrays and the custom object are written even when
            // empty, with pages in hydrated order so hidden pages come last; a null id is left out
            // because JSONObject.put with a null value removes the key.
            json.put("buttons", buttons.toJson());
            json.put("id", id);
            json.put("name", name);

            JSONArray jsPages = new JSONArray();
            for (DisplayPage page : pages) {
                jsPages.put(page.toJson());
            }
            json.put("pages", jsPages);

            JSONArray jsStrings = new JSONArray();
            for (DisplayObject s : strings) {
                jsStrings.put(s.toJson());
            }
            json.put("strings", jsStrings);

            JSONArray jsSounds = new JSONArray();
            for (DisplayObject s : sounds) {
                jsSounds.put(s.toJson());
            }
            json.put("sounds", jsSounds);

            JSONObject customJson = new JSONObject();
            for (Map.Entry<String, String> entry : custom.entrySet()) {
                customJson.put(entry.getKey(), entry.getValue());
            }
            json.put("custom", customJson);

            return json;
        } catch (JSONException e) {
            L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilderOf("toJson ")));
            e.printStackTrace();
            return null;
        }
    }

    public String toJsonStr() {
        JSONObject json = toJson();
        String jsonStr = json.toString();
        return jsonStr;
    }

    public static String byteToHexString(byte b) {
        // Formats a byte as two uppercase hex digits; negative bytes show their unsigned form, so
        // (byte) -1 becomes FF.
        return String.format("%02X", b);
    }
    public static String bytesToHexString(byte[] b) {
        // Each byte is followed by a space, including the last, so {0x01, -1} gives "01 FF "; a
        // null array gives the text null.
        String s = "null";
        if (b != null) {
            StringBuilder sb = new StringBuilder();
            for (byte by : b) {
                sb.append(byteToHexString(by)).append(" ");
            }
            s = sb.toString();
        }
        return s;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("DisplayConfiguration [id=").append(id).append(", pages=")
                .append(pages.size()).append("]").toString();
    }
}
