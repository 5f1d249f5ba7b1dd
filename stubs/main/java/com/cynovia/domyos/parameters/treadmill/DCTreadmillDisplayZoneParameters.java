// Stand-in for the Domyos console SDK's
// com.cynovia.domyos.parameters.treadmill.DCTreadmillDisplayZoneParameters (outside code): what a
// treadmill console's display zones show.
package com.cynovia.domyos.parameters.treadmill;

import com.cynovia.domyos.parameters.DCDisplayZoneParameters;

public class DCTreadmillDisplayZoneParameters extends DCDisplayZoneParameters {
}
