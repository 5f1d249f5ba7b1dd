// Stand-in for the Domyos console SDK's parameters.bike.DCBikeDisplayZoneOffParameters (outside
// code, not served by any registry): the display zones of a bike console to switch off.
package com.cynovia.domyos.parameters.bike;

import com.cynovia.domyos.parameters.DCDisplayZoneOffParameters;

public class DCBikeDisplayZoneOffParameters extends DCDisplayZoneOffParameters {
}
