// Stand-in for the Domyos console SDK's
// com.cynovia.domyos.parameters.et.DCEllipticalTrainerDisplayZoneParameters (outside code): what an
// elliptical trainer console's display zones show.
package com.cynovia.domyos.parameters.et;

import com.cynovia.domyos.parameters.DCDisplayZoneParameters;

public class DCEllipticalTrainerDisplayZoneParameters extends DCDisplayZoneParameters {
}
