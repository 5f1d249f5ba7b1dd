// Stand-in for the Domyos console SDK's parameters.bike.DCBikeDisplayZoneParameters (outside code,
// not served by any registry): what a bike console's six display zones show. Zone 1 holds a
// number or a time; zones left unset keep what the console shows.
package com.cynovia.domyos.parameters.bike;

import com.cynovia.domyos.parameters.DCDisplayZoneParameters;

public class DCBikeDisplayZoneParameters extends DCDisplayZoneParameters {
}
