// Stand-in for the Domyos console SDK's
// com.cynovia.domyos.parameters.et.DCEllipticalTrainerDisplayZoneOffParameters (outside code): the
// display zones of an elliptical trainer console to switch off.
package com.cynovia.domyos.parameters.et;

import com.cynovia.domyos.parameters.DCDisplayZoneOffParameters;

public class DCEllipticalTrainerDisplayZoneOffParameters extends DCDisplayZoneOffParameters {
}
