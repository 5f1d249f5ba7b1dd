/*
 * Shares one ANT+ multi-device search for the types in DEVICE_TYPES among any number of listeners.
 * start adds a listener and creates the search if none is running; stop removes a listener and
 * closes the search once the set is empty. Each found device is converted, stored by result id
 * under the ML lock and sent to every listener. RSSI updates are looked up by that id and
 * forwarded the same way. If the search stops on its own, it is closed and its results cleared
 * while listeners stay registered, so the next start creates a new search.
 */
package com.ralrevio.connector.conn.stacks.ant;

import android.content.Context;
import android.util.SparseArray;

import com.dsi.ant.plugins.antplus.pcc.MultiDeviceSearch;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;

import java.util.EnumSet;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Singleton object used to manage the ANT+ Multi-Device Search API.
 */
public class ANTMultiDeviceSearch {
	
	/**
	 * Pairs a supported sensor type with an ANT device number.
	 */
	public static class ANTMultiDeviceSearchResult {
		
		public final ANTSensorType 	antSensorType;
		
		public final int			antDeviceNumber;
		
		public ANTMultiDeviceSearchResult(ANTSensorType antSensorType, int antDeviceNumber) {
			this.antSensorType = antSensorType;
			this.antDeviceNumber = antDeviceNumber;
		}
		
		/**
		 * Returns null when the plugin gives no device type or the type has no matching
		 * ANTSensorType; callers skip such results.
		 */
		public static ANTMultiDeviceSearchResult create(com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult multiDeviceSearchResult) {
			DeviceType 		antDeviceType 		= multiDeviceSearchResult.getAntDeviceType();
			
			if (antDeviceType == null) {
				return null;
			}
			
			ANTSensorType 	antSensorType 		= ANTSensorType.fromAntPlusDeviceType(antDeviceType);
			
			if (antSensorType == null) {
				return null;
			}
			
			int				antDeviceNumber 	= multiDeviceSearchResult.getAntDeviceNumber();
			
			return new ANTMultiDeviceSearchResult(antSensorType, antDeviceNumber);
		}

		@Override
		public String toString() {
			return new StringBuilder("ANTMultiDeviceSearchResult [") 
					.append("antSensorType=") 	.append(antSensorType)
					.append(" antDeviceNumber=") 	.append(antDeviceNumber)
					.append("]")
					.toString();
		}
		
	}
	
	public interface Listener {
		
		void onDeviceFound(ANTMultiDeviceSearchResult deviceInfo, int dbm);
		
	}

	/**
	 * Created lazily by get. get is synchronized, so concurrent first calls share one instance.
	 */
	public static ANTMultiDeviceSearch sInstance;
	
    public static final EnumSet<DeviceType> DEVICE_TYPES = EnumSet.of(
        DeviceType.BIKE_CADENCE,
        DeviceType.BIKE_POWER,
        DeviceType.BIKE_SPD,
        DeviceType.BIKE_SPDCAD,
        DeviceType.HEARTRATE,
        DeviceType.STRIDE_SDM);
    
	public static synchronized ANTMultiDeviceSearch get() {
		if (sInstance == null) {
			sInstance = new ANTMultiDeviceSearch();
		}
		return sInstance;
	}
	
	public static final Logger L = new Logger("ANTMultiDeviceSearch");
	
	public static class MustLock { 
		
		public MultiDeviceSearch multiDeviceSearch;
		
		/**
		 * Maps the plugin's result id to the converted result, so that RSSI updates, which carry
		 * only the id, can be tied to a device.
		 */
		public final SparseArray<ANTMultiDeviceSearchResult> multiDeviceSearchResults = new SparseArray<ANTMultiDeviceSearchResult>();

		private MustLock() {}
		
	}
	
	/**
	 * A copy-on-write set: iteration in the callbacks sees a snapshot, and adding a listener that
	 * is already present does nothing.
	 */
	public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();
	
	public final MustLock ML = new MustLock();
    
    public final MultiDeviceSearch.RssiCallback mRssiCallback = new MultiDeviceSearch.RssiCallback() {

		@Override
		public void onRssiUpdate(int resultId, int rssi) {
			synchronized (ML) {
				// An id with no stored result is ignored. This covers an id whose type was
				// unsupported and any id that arrives after the results were cleared.
				ANTMultiDeviceSearchResult s = ML.multiDeviceSearchResults.get(resultId);
				if (s == null)
					return;
				
				L.i("<< MULTI onRssiUpdate", s, rssi);
				for (Listener listener : mListeners) {
					listener.onDeviceFound(s, rssi);
				}
			}
		}
    	
    };
	
	public final MultiDeviceSearch.SearchCallbacks mSearchCallbacks = new MultiDeviceSearch.SearchCallbacks() {

	    /**
	     * Signals that a device has been found.
	     * @param multiDeviceSearchResult information about the found device.
	     */
	    @Override
	    public void onDeviceFound(com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult multiDeviceSearchResult){
	    	if (multiDeviceSearchResult == null) {
	    		return;
	    	}
	    	
	    	ANTMultiDeviceSearchResult searchResult = ANTMultiDeviceSearchResult.create(multiDeviceSearchResult);
	    	
	    	if (searchResult == null) {
	    		return;
	    	}
	    	
			L.i("<< MULTI onDeviceFound", searchResult);
			
			synchronized (ML) {
				ML.multiDeviceSearchResults.put(multiDeviceSearchResult.resultID, searchResult);
				
				for (Listener listener : mListeners) {
					// A new device is announced with dbm 0; measured values follow through
					// mRssiCallback.
					listener.onDeviceFound(searchResult, 0);
				}
			}
			
	    }
	    
	    /**
	     * Signals the search has been stopped
	     * @param reason a code indicating the reason the search has stopped.
	     */
	    @Override
	    public void onSearchStopped(RequestAccessResult reason) {
			L.i("<< MULTI onSearchStopped", reason);
			synchronized (ML) {
				// The null check makes this a no-op when stop has already closed the search.
				if (ML.multiDeviceSearch != null) {
					ML.multiDeviceSearch.close();
					ML.multiDeviceSearch = null;
					ML.multiDeviceSearchResults.clear();
				}
			}
		}
	    
	    @Override
	    public void onSearchStarted(MultiDeviceSearch.RssiSupport supportLevel) {
			L.i("<< MULTI onSearchStarted");
		}
	    
	};
	
    /**
     * One search is shared by all listeners. It is created only by a start while none runs; other
     * calls just add the listener, and adding the same listener twice has no effect.
     */
    public void start(Context context, Listener listener) {
    	synchronized (ML) {
        	mListeners.add(listener);
        	L.i("start", mListeners.size(), "listeners");

        	if (ML.multiDeviceSearch != null) {
        		return;
        	}
        	
        	// Storing the instance in ML marks a search as running for later start and stop calls.
        	ML.multiDeviceSearch = new MultiDeviceSearch(context, DEVICE_TYPES, mSearchCallbacks, mRssiCallback);
        	
    	}
    }
    
    public void stop(Listener listener) {
    	synchronized (ML) {
        	// removed is false when the listener was never added or has already left.
        	boolean removed = mListeners.remove(listener);
        	L.i("stop", mListeners.size(), "listeners remaining");

        	if (mListeners.isEmpty()) {
            	L.i("stop no more listeners, stopping");
            	
            	// Reached when the set is empty but no search exists: the search stopped on its
            	// own, or stop is called again after the last listener already left.
            	if (ML.multiDeviceSearch == null) {
                	// Only a listener that was not registered triggers the assert. A listener
                	// whose search ended on its own leaves quietly.
                	if (!removed) Logger.assert_("stop search should have been running");
                	return;
            	}
        		ML.multiDeviceSearch.close();
        		ML.multiDeviceSearch = null;
        		ML.multiDeviceSearchResults.clear();
        	}
    	}
    }
}
