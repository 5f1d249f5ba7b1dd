/*
 * Builds, stores and serializes the set of display pages shown on a device, where each page holds
 * an ordered list of data-field definitions. Static factories create default pages for each device
 * type: they choose the page type from the device type and cut the field list to that type's
 * limit, and getDefault combines them into a full default configuration. Each instance keeps its
 * page list and a running page-id counter inside one lock object, ML, and the instance methods
 * mostly synchronize on it. Configurations travel through a binary codec (encode and decode, also
 * used by copy) and a JSON form (toJson and fromJson), and both carry the counter first and then
 * each page in list order.
 */
package com.ralrevio.crux.display;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.common.util.ReadOnlyArray;
import com.ralrevio.crux.product_specific.bolt.CruxBoltType;
import com.ralrevio.crux.track.CruxDefnType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page ids are meant to be unique within one configuration. Both addPage overloads refuse a page
 * whose id is already present, and ids come from nextPageId, which only counts upward.
 */
public class CruxDisplayCfg {
    
    /**
     * One static logger is shared by all instances and by the static factories.
     */
    public static final Logger L = new Logger("CruxDisplayCfg");
    
    /**
     * Chooses the climb page type from the device type: ELEMNT, BOLT and ROAM get BOLTAPP_CLIMB,
     * and RIVAL gets RNNR_CLIMB.
     */
    public static CruxDisplayPage createDefaultClimbPage(int pageId, int boltType) {
        CruxDisplayPageType pageType;
        
        switch (boltType) {
        case CruxBoltType.ELEMNT:
        case CruxBoltType.BOLT:  pageType = CruxDisplayPageType.BOLTAPP_CLIMB; break;
        case CruxBoltType.RIVAL:  pageType = CruxDisplayPageType.RNNR_CLIMB; break;
        case CruxBoltType.ROAM:  pageType = CruxDisplayPageType.BOLTAPP_CLIMB; break;
        default: pageType = null; break;
        }
        
        // A null here means the switch had no case for boltType, which includes MINI. The value is
        // reported through Log.assert_ and BOLTAPP_CLIMB is used, so a page is always returned.
        if (pageType == null) {
            Log.assert_(boltType);
            pageType = CruxDisplayPageType.BOLTAPP_CLIMB;
        }

        // Seven candidate fields are added in order. The trim below is given the limit that
        // getMaxFields reports for this page type on this device, so how many are kept depends on
        // boltType.
        CruxDisplayPage page = new CruxDisplayPage(pageType, pageId, 4);
        page.addDefn(CruxDefnType.SPEED_CMP_AVG);
        page.addDefn(CruxDefnType.GRADE);
        page.addDefn(CruxDefnType.ASCENT);
        page.addDefn(CruxDefnType.DESCENT);

        page.addDefn(CruxDefnType.VERT_SPEED);
        page.addDefn(CruxDefnType.ELEVATION);
        page.addDefn(CruxDefnType.TEMPERATURE);
        
        // The trim runs after all adds, so callers always receive a page already fitted to the
        // device. Every factory below follows this same add-then-trim pattern.
        page.trimDefns(page.getPageType().getMaxFields(boltType));
        
        return page;
    }
    
    /**
     * Always uses BOLTAPP_KICKR, whatever the device type. Here boltType only changes the limit
     * passed to trimDefns.
     */
    public static CruxDisplayPage createDefaultKickrPage(int pageId, int boltType) {
        CruxDisplayPage page = new CruxDisplayPage(CruxDisplayPageType.BOLTAPP_KICKR, pageId, 1);
        
        page.addDefn(CruxDefnType.POWER_03S);
        page.addDefn(CruxDefnType.DURATION_ACTIVE);
        page.addDefn(CruxDefnType.CADENCE);
        page.addDefn(CruxDefnType.SPEED_CMP_AVG);

        page.trimDefns(page.getPageType().getMaxFields(boltType));
        return page;
    }
    
    /**
     * Uses the same type selection as the climb factory, except that MINI is listed here and maps
     * to MINI_LAP. Unlisted types fall back to BOLTAPP_LAP after Log.assert_.
     */
    public static CruxDisplayPage createDefaultLapPage(int pageId, int boltType) {
        CruxDisplayPageType pageType;
        
        switch (boltType) {
        case CruxBoltType.ELEMNT:
        case CruxBoltType.BOLT:  pageType = CruxDisplayPageType.BOLTAPP_LAP; break;
        case CruxBoltType.MINI:  pageType = CruxDisplayPageType.MINI_LAP; break;
        case CruxBoltType.RIVAL:  pageType = CruxDisplayPageType.RNNR_LAP; break;
        case CruxBoltType.ROAM:  pageType = CruxDisplayPageType.BOLTAPP_LAP; break;
        default: pageType = null; break;
        }
        
        if (pageType == null) {
            Log.assert_(boltType);
            pageType = CruxDisplayPageType.BOLTAPP_LAP;
        }

        // Eleven lap-related fields are queued in order and then trimmed to the device limit.
        CruxDisplayPage page = new CruxDisplayPage(pageType, pageId, 5);
        page.addDefn(CruxDefnType.SPEED_CMP_LAP_AVG);
        page.addDefn(CruxDefnType.DISTANCE_LAP);
        page.addDefn(CruxDefnType.LAP_NUMBER);
        page.addDefn(CruxDefnType.DURATION_ACTIVE_LAP);

        page.addDefn(CruxDefnType.SPEED_LAP_AVG);
        page.addDefn(CruxDefnType.SPEED_LAST_LAP_AVG);
        page.addDefn(CruxDefnType.DURATION_ACTIVE_LAST);
        page.addDefn(CruxDefnType.SPEED_BEST_AVG);

        page.addDefn(CruxDefnType.DURATION_ACTIVE_BEST);
        page.addDefn(CruxDefnType.ASCENT_LAP);
        page.addDefn(CruxDefnType.DESCENT_LAP);

        page.trimDefns(page.getPageType().getMaxFields(boltType));
        
        return page;
    }
    
    /**
     * The map page starts with only two fields: the combined speed field and the distance to the
     * next course point.
     */
    public static CruxDisplayPage createDefaultMapPage(int pageId, int boltType) {
        CruxDisplayPage page = new CruxDisplayPage(CruxDisplayPageType.BOLTAPP_MAP, pageId, 1);
        page.addDefn(CruxDefnType.SPEED_CMP_AVG);
        page.addDefn(CruxDefnType.ROUTE_DISTANCE_NEXT_COURSE_POINT);
        page.trimDefns(page.getPageType().getMaxFields(boltType));
        return page;
    }
    
    /**
     * getDefault adds this page only when its web flag is set.
     */
    public static CruxDisplayPage createDefaultPedalMonitorPage(int pageId, int boltType) {
        CruxDisplayPage page = new CruxDisplayPage(CruxDisplayPageType.BOLTAPP_PEDAL_MONITOR, pageId, 4);
        page.addDefn(CruxDefnType.POWER_CMP_AVG);
        page.addDefn(CruxDefnType.PIONEER_PM_EFFICIENCY);
        page.addDefn(CruxDefnType.POWER_BIKE_LR_BALANCE);
        page.addDefn(CruxDefnType.CADENCE);
        page.addDefn(CruxDefnType.DISTANCE);
        page.addDefn(CruxDefnType.SPEED_CMP_AVG);

        page.trimDefns(page.getPageType().getMaxFields(boltType));
        return page;
    }
    
    /**
     * fromJson(String) also reaches this factory, through addDefaultPage, when a stored
     * configuration has no planned-workout page.
     */
    public static CruxDisplayPage createDefaultPlannedWorkoutPage(int pageId, int boltType) {
        CruxDisplayPage page = new CruxDisplayPage(CruxDisplayPageType.BOLTAPP_PLANNED_WORKOUT, pageId, 4);
        page.addDefn(CruxDefnType.PLAN_TARGET_POWER);
        page.addDefn(CruxDefnType.POWER_03S);
        page.addDefn(CruxDefnType.PLAN_INTERVAL_REMAINING);
        page.addDefn(CruxDefnType.PLAN_INTERVAL_COUNT);
        page.addDefn(CruxDefnType.PLAN_WORKOUT_REMAINING);
        page.addDefn(CruxDefnType.SPEED_CMP_AVG);

        page.trimDefns(page.getPageType().getMaxFields(boltType));
        return page;
    }
    
    /**
     * getDefault adds this page only when its panel flag is set.
     */
    public static CruxDisplayPage createDefaultSegmentPage(int pageId, int boltType) {
        CruxDisplayPage page = new CruxDisplayPage(CruxDisplayPageType.BOLTAPP_SEGMENT, pageId, 4);
        page.addDefn(CruxDefnType.SEGMENT_DURATION_ACTIVE); 
        page.addDefn(CruxDefnType.SEGMENT_AHEAD_BEHIND_TIME);
        page.addDefn(CruxDefnType.SEGMENT_DURATION_TARGET);
        page.addDefn(CruxDefnType.SEGMENT_DISTANCE_REMAINING);

        page.addDefn(CruxDefnType.SEGMENT_DURATION_ESTIMATED);
        page.addDefn(CruxDefnType.GRADE); 
        page.addDefn(CruxDefnType.SPEED);

        page.trimDefns(page.getPageType().getMaxFields(boltType));
        return page;
    }
    
    /**
     * ELEMNT, BOLT and ROAM share BOLTAPP_WORKOUT, MINI gets MINI_WORKOUT and RIVAL gets
     * RNNR_WORKOUT. Other values fall back to BOLTAPP_WORKOUT after Log.assert_.
     */
    public static CruxDisplayPage createDefaultWorkoutPage(int pageId, int boltType) {
        CruxDisplayPageType pageType;
        
        switch (boltType) {
        case CruxBoltType.ELEMNT:
        case CruxBoltType.BOLT:
        case CruxBoltType.ROAM:  pageType = CruxDisplayPageType.BOLTAPP_WORKOUT; break;
        case CruxBoltType.MINI:  pageType = CruxDisplayPageType.MINI_WORKOUT; break;
        case CruxBoltType.RIVAL:  pageType = CruxDisplayPageType.RNNR_WORKOUT; break;
        default: pageType = null; break;
        }
        
        if (pageType == null) {
            Log.assert_(boltType);
            pageType = CruxDisplayPageType.BOLTAPP_WORKOUT;
        }

        CruxDisplayPage page = new CruxDisplayPage(pageType, pageId, 5);
        page.addDefn(CruxDefnType.SPEED_CMP_AVG);
        page.addDefn(CruxDefnType.DISTANCE);
        page.addDefn(CruxDefnType.TIME);
        page.addDefn(CruxDefnType.DURATION_ACTIVE);
        
        page.addDefn(CruxDefnType.SPEED_AVG);
        page.addDefn(CruxDefnType.SPEED_MAX);
        
        page.addDefn(CruxDefnType.ASCENT);
        page.addDefn(CruxDefnType.GRADE);
        page.addDefn(CruxDefnType.ELEVATION);
        
        
        page.addDefn(CruxDefnType.TEMPERATURE);
        page.addDefn(CruxDefnType.DESCENT);

        page.trimDefns(page.getPageType().getMaxFields(boltType));
        
        return page;
    }
    
    /**
     * Holds all mutable state of the instance. Methods here synchronize on this object and call
     * each other while holding it, which works because Java monitors are reentrant.
     */
    public final MustLock ML = new MustLock();

    /**
     * The private constructor means only CruxDisplayCfg can create one, so each configuration owns
     * exactly one lock object and one page list.
     */
    public static class MustLock {
        public final Array<CruxDisplayPage> pages = new Array<CruxDisplayPage>();
        /**
         * The next id to hand out. encode and toJson both store it, so ids keep increasing across
         * a save and load.
         */
        public int nextPageId = 0;

        private MustLock() {}
    }
    
    /**
     * Reads in the same order that encode writes: format marker 0, the id counter as uint16, the
     * page count as uint8, then each page. A page that decodes to null is logged with its index
     * and skipped. Pages go through addPage, so a repeated id is also dropped, and the result can
     * hold fewer pages than the count read.
     */
    public static CruxDisplayCfg decode(Decoder decoder) {
        decoder.format(0);
        CruxDisplayCfg cruxDisplayCfg = new CruxDisplayCfg();
        cruxDisplayCfg.ML.nextPageId = decoder.uint16();

        int pageCount = decoder.uint8();
        for (int i = 0; i < pageCount; i++) {
            CruxDisplayPage page = CruxDisplayPage.decode(decoder);
            if (page != null) {
                cruxDisplayCfg.addPage(page);
            } else {
                L.e("decode CruxDisplayPage decode FAILED", i);
            }
        }
        
        return cruxDisplayCfg;
   }
    
    /**
     * Wraps decode so that any exception is logged and becomes a null result, for example one
     * thrown while reading a truncated buffer. Callers must check for null.
     */
    public static CruxDisplayCfg decodeSafe(Decoder decoder) {
        try {
            return decode(decoder);
        } catch (Exception e) {
            L.e("decodeSafe Exception", e);
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Scans the list by id. Callers already hold ML, so the nested synchronized block just
     * re-enters the same monitor.
     */
    private boolean exists(int id) {
        synchronized (ML) {
            for (CruxDisplayPage page : ML.pages) {
                if (page.getId() == id) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Restores the counter and the pages from JSON. Null entries are logged and skipped, and pages
     * go through addPage, so a repeated id is rejected.
     */
    public static CruxDisplayCfg fromJson(JSONObject jsonObj) throws JSONException {
        CruxDisplayCfg cruxDisplayCfg = new CruxDisplayCfg();
        
        cruxDisplayCfg.ML.nextPageId = jsonObj.getInt("nextPageId");
        
        JSONArray jsonPages = jsonObj.getJSONArray("pages");
        if (jsonPages != null) {
            final int count = jsonPages.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonPage = jsonPages.getJSONObject(i);
                if (jsonPage == null) {
                    L.e("fromJson no page at", i);
                } else {
                    cruxDisplayCfg.addPage(CruxDisplayPage.fromJson(jsonPage));
                }
            }
        }
        
        // An empty pages array leaves zero pages, and that case raises JSONException instead of
        // returning an empty configuration.
        if (cruxDisplayCfg.getPageCount() == 0) {
            throw new JSONException("CruxDisplayCfg.fromJson no pages");
        }

        return cruxDisplayCfg;
    }
            
    /**
     * Builds a complete default configuration, with ids taken from a fresh counter. For example,
     * BOLT with panel true and web false gives lap 0, workout 1, climb 2, map 3, kickr 4, planned
     * workout 5 and segment 6, leaving the counter at 7. MINI and RIVAL log a warning and get only
     * lap and workout pages. Any other type is reported through Log.assert_ and gets an empty
     * configuration.
     */
    public static CruxDisplayCfg getDefault(boolean panel, boolean web, int boltType) {
        switch (boltType) {
        case CruxBoltType.MINI:
        case CruxBoltType.RIVAL: {
            L.w("getDefault unexpected boltType=" + CruxBoltType.toString(boltType));
            CruxDisplayCfg cfg = new CruxDisplayCfg();
            cfg.addPage(createDefaultLapPage(cfg.nextPageId(), boltType));
            cfg.addPage(createDefaultWorkoutPage(cfg.nextPageId(), boltType));
            return cfg;
        }
        case CruxBoltType.ELEMNT:
        case CruxBoltType.BOLT:
        case CruxBoltType.ROAM:
            CruxDisplayCfg cfg = new CruxDisplayCfg();
            cfg.addPage(createDefaultLapPage(cfg.nextPageId(), boltType));
            cfg.addPage(createDefaultWorkoutPage(cfg.nextPageId(), boltType));
            cfg.addPage(createDefaultClimbPage(cfg.nextPageId(), boltType));
            cfg.addPage(createDefaultMapPage(cfg.nextPageId(), boltType));
            cfg.addPage(createDefaultKickrPage(cfg.nextPageId(), boltType));
            cfg.addPage(createDefaultPlannedWorkoutPage(cfg.nextPageId(), boltType));
            // The optional pages are appended last, so they take the highest ids. With only web
            // set, the pedal page gets id 6.
            if (panel) cfg.addPage(createDefaultSegmentPage(cfg.nextPageId(), boltType));
            if (web) cfg.addPage(createDefaultPedalMonitorPage(cfg.nextPageId(), boltType));
            return cfg;
        default:
            Log.assert_(boltType);
            return new CruxDisplayCfg();
        }
    }
    
    /**
     * @return default CruxDisplayCfg for the specified bolt app type
     */
    public static CruxDisplayCfg getDefaultForBoltAppType(int boltAppType) {
        // Maps the app type to a device type, with both flags false: 0 becomes 0, 1 becomes 1 and
        // 2 becomes 4. Unknown values are reported and handled like 0.
        switch (boltAppType) {
        case 0: return getDefault(false, false, 0);
        case 1: return getDefault(false, false, 1);
        case 2: return getDefault(false, false, 4);
        default:
            Log.assert_(boltAppType);
            return getDefault(false, false, 0);
        }
    }
    
    /**
     * Takes one id from the counter before building the page. If addPage rejects the page, that id
     * is still used up and the page is returned without being in the list.
     */
    public CruxDisplayPage addDefaultPage(CruxDisplayPageType pageType, int boltType) {
        CruxDisplayPage page = getDefault(pageType, nextPageId(), boltType);
        L.i("addDefaultPage", pageType, page);
        addPage(page);
        return page;
    }
    
    /**
     * Appends the page at the end. If a page with the same id is already present, it logs, returns
     * false and leaves the list unchanged.
     */
    public boolean addPage(CruxDisplayPage page) {
        synchronized (ML) {
            if (!exists(page.getId())) {
                ML.pages.add(page);
                return true;
            } else {
                L.e("addPage page ID exists", page);
                return false;
            }
        }
    }
    
    /**
     * The CruxDisplayCfg is copied by encoding it to a byte array and then decoding those bytes
     * to make a new CruxDisplayCfg.  This ensures any CruxDisplayCfg field not added to the encoding is not in the copy.
     * 
     * @return copy of this CruxDisplayCfg
     */
    public CruxDisplayCfg copy() {
        // decode adds the pages again through addPage, so the copy keeps the same page order and
        // counter value. A failure is reported through Log.assert_ and returns null.
        byte[] encodedEng = encode();
        Decoder decoder = new Decoder(encodedEng);
        try {
            return decode(decoder);
        } catch (Exception e) {
            Log.assert_("CruxDisplayCfg copy failed");
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Encodes into a new Encoder and returns its bytes.
     */
    public byte[] encode() {
        Encoder encoder = new Encoder();
        encode(encoder);
        return encoder.toByteArray();
    }
    
    /**
     * Collects only the first page of each requested type, via getPage, and logs and skips types
     * that have no page. The HashSet drops repeats and keeps no order, so passing the same type
     * twice yields a single entry.
     */
    public Collection<CruxDisplayPage> getDisplayPagesWithType(CruxDisplayPageType... typeArr) {
        HashSet<CruxDisplayPage> hashSet = new HashSet<CruxDisplayPage>();
        
        for (CruxDisplayPageType type : typeArr) {
            CruxDisplayPage page = getPage(type);
            if (page != null) {
                hashSet.add(page);
            } else {
                L.e("getDisplayPages page", type, "null");
            }
        }
        
        return hashSet;
    }

    /**
     * The caller may mutate the returned CruxDisplayPage.
     * 
     * @return this.pages.get(i)
     */
    public CruxDisplayPage getPage(int i) {
        // Looks up by list position, not by page id.
        synchronized (ML) {
            return ML.pages.get(i);
        }
    }
    
    public int getPageCount() {
        synchronized (ML) {
            return ML.pages.size();
        }
    }
    
    /**
     * The returned page should be treated as immutable and not modified.
     * 
     * @return page with id or null
     */
    public CruxDisplayPage getPageWithId(int id) {
        // Matches on page id, unlike getPage(int), which uses list position, and returns the first
        // match.
        synchronized (ML) {
            for (CruxDisplayPage page : ML.pages) {
                if (page.getId() == id)
                    return page;
            }
            return null;
        }
    }
    
    /**
     * Keeps a page only if no flag excludes its type and the page is enabled. A type that answers
     * true to several predicates stays only if every matching flag is true. Types that match no
     * predicate are kept whenever they are enabled. The result is built as a new list under the
     * lock, in stored order.
     */
    public ReadOnlyArray<CruxDisplayPage> getPages(boolean showKickr, boolean showLap, boolean showClimb, boolean showMap, boolean showSegment, boolean showPlan, boolean showPedal) {
        synchronized (ML) {
            Array<CruxDisplayPage> pages = new Array<CruxDisplayPage>();
            
            for (CruxDisplayPage page : ML.pages) {
                CruxDisplayPageType pageType = page.getPageType();
                
                if (pageType.isKickr() && !showKickr) {
                    continue;
                }
                
                if (pageType.isLap() && !showLap) {
                    continue;
                }
                
                if (pageType.isClimb() && !showClimb) {
                    continue;
                }
                
                if (pageType.isSegment() && !showSegment) {
                    continue;
                }
                
                if (pageType.isMap() && !showMap) {
                    continue;
                }
                
                if (pageType.isPlannedWorkout() && !showPlan) {
                    continue;
                }
                
                if (pageType.isElemntPedalMonitor() && !showPedal) {
                    continue;
                }

                if (!page.isEnabled()) {
                    continue;
                }
                
                pages.add(page);
            }
            
            return new ReadOnlyArray<CruxDisplayPage>(pages);
        }
    }
    
    /**
     * @param pageType 
     * @return the index of the first page with pageType or -1 if not found.
     */
    public int indexOf(CruxDisplayPageType pageType) {
        // Compares enum constants by identity and returns the position of the first match in list
        // order.
        synchronized (ML) {
            final int count = ML.pages.size();
            for (int i = 0; i < count; i++) {
                if (ML.pages.get(i).getPageType() == pageType) {
                    return i;
                }
            }
            return -1;
        }
    }
    
    /**
     * Reads the page count once and then fetches each page by index. A title that is blank after
     * trimming prints as <NoTitle>.
     */
    public void log(String msg, Logger l) {
        l.d("==========", msg, "==========");
        final int pageCount = getPageCount();
        l.d("Page Count:", pageCount);
        
        for (int i = 0; i < pageCount; i++) {
            CruxDisplayPage page = getPage(i);
            
            String title = page.getTitle();
            if (title.trim().isEmpty()) title = "<NoTitle>";
            l.d("  ", title, "id=", page.getId());
            l.d("  ", page.getPageType());
            int defnCount = page.getDefnCount();
            l.d("    Defn Count:", defnCount);
            l.d("    Enabled   :", page.isEnabled());
            for (int j = 0; j < defnCount; j++) {
                l.d("    ", page.getDefn(j));
            }
        }
        l.d("=========================================");
    }
    
    /**
     * Returns the current value and then advances it, so a fresh configuration hands out 0, 1, 2
     * and so on. Removing a page never gives its id back.
     */
    public int nextPageId() {
        synchronized (ML) {
            int pageId = ML.nextPageId;
            ML.nextPageId++;
            return pageId;
        }
    }
    
    /**
     * Removes the given page object, and the boolean comes from Array.remove.
     */
    public boolean removePage(CruxDisplayPage page) {
        synchronized (ML) {
            return ML.pages.remove(page);
        }
    }
    
    /**
     * With include true, appends a default page of the type only if none exists, using the next
     * id. This path adds straight to the list rather than through addPage. With include false,
     * removes every page of that type through the iterator. Returns whether the list changed.
     */
    public boolean setPageIncluded(CruxDisplayPageType pageType, boolean include, int boltType) {
        synchronized (ML) {
            boolean changed;
            
            if (include) {
                if (indexOf(pageType) == -1) { // Only add if it is not already there
                    CruxDisplayPage page = getDefault(pageType, nextPageId(), boltType);
                    L.i("setPageIncluded adding page", page);
                    ML.pages.add(page);
                    changed = true;
                } else {
                    changed = false;
                }
            } else {
                changed = false;
                Iterator<CruxDisplayPage> iter = ML.pages.iterator();
                while (iter.hasNext()) {
                    CruxDisplayPage page = iter.next();
                    if (page.getPageType() == pageType) {
                        L.i("setPageIncluded removing page", page);
                        iter.remove();
                        changed = true;
                    }
                }
            }
            
            return changed;
        }
    }
    
    /**
     * The counter and each page's JSON are gathered under the lock, so they describe one state.
     * fromJson reads the same two keys.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        
        synchronized (ML) {
            obj.put("nextPageId", ML.nextPageId);
            for (CruxDisplayPage page : ML.pages) {
                arr.put(page.toJson());
            }
        }
        
        obj.put("pages", arr);

        return obj;
    }
    
    @Override
    public String toString() {
        // Reports only the page count.
        return "CruxDisplayCfg [pages=" + ML.pages.size() + "]";
    }

    /**
     * Writes format marker 0, the counter as uint16, the page count as uint8, then each page.
     * decode reads them in this order, so any change here needs the same change there.
     */
    public void encode(Encoder encoder) {
        encoder.format(0);
        
        synchronized (ML) {
            encoder.uint16(ML.nextPageId);
            encoder.uint8(ML.pages.size());
            
            for (CruxDisplayPage page : ML.pages) {
                page.encode(encoder);
            }
        }
    }

    /**
     * Returns the first page of the type in list order, or null. What it returns is the stored
     * page object itself.
     */
    public CruxDisplayPage getPage(CruxDisplayPageType pageType) {
        synchronized (ML) {
            for (CruxDisplayPage page : ML.pages) {
                if (page.getPageType() == pageType) {
                    return page;
                }
            }
            return null;
        }
    }
    
    /**
     * Removes by list position and returns the removed page.
     */
    public CruxDisplayPage removePage(int i) {
        synchronized (ML) {
            return ML.pages.remove(i);
        }
    }
    
    /**
     * Inserts at position i, with the same duplicate-id rule as the appending addPage.
     */
    public boolean addPage(int i, CruxDisplayPage page) {
        synchronized (ML) {
            if (!exists(page.getId())) {
                ML.pages.add(i, page);
                return true;
            } else {
                L.e("addPage page ID exists", page);
                return false;
            }
        }
    }
    
    /**
     * This method also ensures a planned workout page is present.
     */
    public static CruxDisplayCfg fromJson(String json) throws JSONException {
        // After parsing, a missing BOLTAPP_PLANNED_WORKOUT page is added with device type 0,
        // taking the next id from the restored counter.
        CruxDisplayCfg displayCfg = CruxDisplayCfg.fromJson(new JSONObject(json));
        
        CruxDisplayPage plannedWorkoutPage = displayCfg.getPage(CruxDisplayPageType.BOLTAPP_PLANNED_WORKOUT);
        if (plannedWorkoutPage == null) {
            displayCfg.addDefaultPage(CruxDisplayPageType.BOLTAPP_PLANNED_WORKOUT, 0);
        }
        
        return displayCfg;
    }
    
    /**
     * @param displayPageId id in page (assuming addPage is subsequently called)
     * @return default page
     */
    public static CruxDisplayPage getDefault(CruxDisplayPageType pageType, int displayPageId, int boltType) {
        // Types that have a factory get its trimmed default field list. Zoom, graph, MINI and RNNR
        // types are built with the constructor alone, and no definitions are added here. Unknown
        // types are reported through Log.assert_ and built the same way as zoom.
        switch (pageType) {
        case BOLTAPP_WORKOUT:         return createDefaultWorkoutPage(displayPageId, boltType);
        case BOLTAPP_LAP:             return createDefaultLapPage(displayPageId, boltType);
        case BOLTAPP_CLIMB:           return createDefaultClimbPage(displayPageId, boltType);
        case BOLTAPP_MAP:             return createDefaultMapPage(displayPageId, boltType);
        
        case BOLTAPP_KICKR:           return createDefaultKickrPage(displayPageId, boltType);
        case BOLTAPP_PLANNED_WORKOUT: return createDefaultPlannedWorkoutPage(displayPageId, boltType);
        case BOLTAPP_ZOOM:            return new CruxDisplayPage(pageType, displayPageId, 5);

        case BOLTAPP_GRAPH:           return new CruxDisplayPage(pageType, displayPageId, 4);
        
        case BOLTAPP_SEGMENT:         return createDefaultSegmentPage(displayPageId, boltType);
        
        case MINI_WORKOUT:
        case MINI_LAP:
        case MINI_CADENCE:
        case MINI_HEARTRATE:
        case MINI_CALORIES:
        case MINI_CUSTOM:             return new CruxDisplayPage(pageType, displayPageId, 3);
        
        case RNNR_WORKOUT:
        case RNNR_CADENCE:
        case RNNR_LAP:
        case RNNR_CLIMB:
        case RNNR_HEARTRATE:
        case RNNR_POWER:
        case RNNR_CUSTOM:             return new CruxDisplayPage(pageType, displayPageId, 2);
            
        case BOLTAPP_PEDAL_MONITOR:   return createDefaultPedalMonitorPage(displayPageId, boltType);
        
        default:
            Log.assert_(pageType);
            return new CruxDisplayPage(pageType, displayPageId, 5);
        }
    }

    /**
     * Wraps the stored list in a ReadOnlyArray while holding the lock.
     */
    public ReadOnlyArray<CruxDisplayPage> getPages() {
        synchronized (ML) {
            return new ReadOnlyArray<CruxDisplayPage>(ML.pages);
        }
    }

}
