/*
 * Defines the common base for packets decoded from Bluetooth characteristic bytes, along with the
 * factory that turns raw bytes into them. create takes this thread's shared Decoder and resets it
 * with the bytes. It then switches on the characteristic type to a constructor or a static
 * create/decode of the matching packet class. Empty input, unsupported types and any decoding
 * exception come back as null after being logged. Power-meter measurements are excluded from that
 * switch and go through create_CPMM_Packet, which builds its own Decoder and picks one of two
 * formats by a flag. Every packet stores an int code from PacketType plus wall-clock and up-time
 * milliseconds fixed at construction, and getTime turns the wall-clock value into a cached
 * TimeInstant on first use.
 */
package com.ralrevio.connector.packets;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.Convert;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.atcp.ATCP_Packet;
import com.ralrevio.connector.packets.batt.BatteryLevelPacket;
import com.ralrevio.connector.packets.batt.LevelStatePacket;
import com.ralrevio.connector.packets.batt.PowerStatePacket;
import com.ralrevio.connector.packets.bcp.BCP_Packet;
import com.ralrevio.connector.packets.bolt.cfg.BCfgPacket;
import com.ralrevio.connector.packets.bolt.file.BFilePacket;
import com.ralrevio.connector.packets.bolt.fit.BFitPacket;
import com.ralrevio.connector.packets.bolt.notif.BNotifPacket;
import com.ralrevio.connector.packets.bolt.sensors.BSensorPacket;
import com.ralrevio.connector.packets.bolt.share.BSharePacket;
import com.ralrevio.connector.packets.bolt.wifi.BWifiPacket;
import com.ralrevio.connector.packets.bolt.workout.BWorkoutPacket;
import com.ralrevio.connector.packets.cpm_csc.cpmcpw.CPMCPW_Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmf.CPMCPF_Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmm.CPMMS_Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmm.CPMMW_Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmm.CPMM_Packet;
import com.ralrevio.connector.packets.cpm_csc.cpmsps.CPMCPS_Packet;
import com.ralrevio.connector.packets.cpm_csc.cscm.CSCM_Packet;
import com.ralrevio.connector.packets.dcp.DCP_Packet;
import com.ralrevio.connector.packets.device.FirmwareRevisionPacket;
import com.ralrevio.connector.packets.device.HardwareRevisionPacket;
import com.ralrevio.connector.packets.device.ManufacturerNamePacket;
import com.ralrevio.connector.packets.device.ModelNumberPacket;
import com.ralrevio.connector.packets.device.SerialNumberPacket;
import com.ralrevio.connector.packets.device.SoftwareRevisionPacket;
import com.ralrevio.connector.packets.device.SystemIdPacket;
import com.ralrevio.connector.packets.dfu.DFUCP_Packet;
import com.ralrevio.connector.packets.dfu4.DFU4CP_Packet;
import com.ralrevio.connector.packets.dtcp.DTCP_Packet;
import com.ralrevio.connector.packets.dwe.DWE_Packet;
import com.ralrevio.connector.packets.fd.FD_Packet;
import com.ralrevio.connector.packets.firmware.FCP_Packet;
import com.ralrevio.connector.packets.general.AppearancePacket;
import com.ralrevio.connector.packets.general.DeviceNamePacket;
import com.ralrevio.connector.packets.general.PeriphPrefConnParamPacket;
import com.ralrevio.connector.packets.general.SensorLocationPacket;
import com.ralrevio.connector.packets.gymconn.GCMeasurementPacket;
import com.ralrevio.connector.packets.gymconn.GCProgramNamePacket;
import com.ralrevio.connector.packets.gymconn.GCStateNamePacket;
import com.ralrevio.connector.packets.gymconn.GCStatePacket;
import com.ralrevio.connector.packets.gymconn.GCTypePacket;
import com.ralrevio.connector.packets.gymconn.udcp.GCUDCP_Packet;
import com.ralrevio.connector.packets.hcp.HCP_Packet;
import com.ralrevio.connector.packets.hrm.HRM_Packet;
import com.ralrevio.connector.packets.mam.MAM_Packet;
import com.ralrevio.connector.packets.rscm.RSCM_Packet;
import com.ralrevio.connector.packets.txcp.TXCP_Packet;
import com.ralrevio.connector.packets.txmac.TXMAC_Packet;
import com.ralrevio.connector.packets.wccp.WCCP_Packet;
import com.ralrevio.connector.packets.weight.WeightScaleControlPointPacket;
import com.ralrevio.connector.packets.wsd.WSD_Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The superclass of all Packets decoded from bluetooth messages.
 * 
 */
public abstract class Packet {

    /**
     * Tag passed as the first argument to the Log.e calls in this class, so log lines from create
     * and create_CPMM_Packet can be filtered together under one name.
     */
    public static final String TAG = "Packet";

    /**
     * Thread local decoder to decode all packets.
     */
    public static final ThreadLocal<Decoder> sDecoderRef = new ThreadLocal<Decoder>() {
        // Runs once per thread, on that thread's first get(). The decoder starts over an empty
        // array, and create always resets it with the caller's bytes before any packet reads from
        // it, so nothing is ever decoded from this initial state.
        @Override
        public Decoder initialValue() {
            return new Decoder(new byte[] {});
        }
    };

    /**
     * Checked exception that carries only a message. If one is thrown while decoding inside create
     * or create_CPMM_Packet, their catch of Exception turns it into a logged null result instead
     * of letting it reach the caller.
     */
    @SuppressWarnings("serial")
    public static class PacketDecodingError extends Exception {
        public PacketDecodingError(String msg) {
            super(msg);
        }
    }

    /**
     * Integer codes stored in mPacketType and compared by isType. Declaration order does not
     * follow value order: CruxInstantPacket 283 sits near the top, and AncsCommand 193 comes
     * before 186. A new code must therefore be checked against the whole list, because two names
     * sharing a value would make isType unable to tell their packets apart.
     */
    public static class PacketType {

        /**
         * Source-retention marker with no members. The compiler drops it, so it has no effect at
         * run time and restricts no value by itself.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface PacketTypeEnum {
        }

        /**
         * Zero is a real code here, so an mPacketType of 0 cannot be read as "no type".
         */
        public static final int AppearencePacket = 0;
        public static final int BatteryLevelPacket = 1;

        // CRUX
        public static final int CruxInstantPacket = 283;
        public static final int CruxDeltaPacket = 284;

        public static final int CPMM_Packet = 2;
        public static final int CSCM_Packet = 3;
        public static final int DataTransferControlPointPacket = 4;
        public static final int DeviceNamePacket = 5;
        public static final int DFUCP_ReceiptNotificationPacket = 6;
        public static final int DFUCP_RequestProductIdPacket = 7;
        public static final int DFUCPR_InitDfuParamsPacket = 8;
        public static final int DFUCPR_RecieveFirmwareImagePacket = 9;
        public static final int DFUCPR_ReportReceivedSizePacket = 10;
        public static final int DFUCPR_StartDfuPacket = 11;
        public static final int DFUCPR_ValidateFirmwarePacket = 12;
        public static final int DFU4CP_ReceiptNotificationPacket = 13;

        public static final int DFU4CP_RequestDfuInfoPacket = 14;
        public static final int DFU4CP_RequestProductInfoPacket = 15;
        public static final int DFU4CPR_InitDfuParamsPacket = 16;
        public static final int DFU4CPR_InitDfuParamsPacketWait = 17;
        public static final int DFU4CPR_RecieveFirmwareImagePacket = 18;
        public static final int DFU4CPR_ReportReceivedSizePacket = 19;
        public static final int DFU4CPR_StartDfuPacket = 20;

        public static final int DFU4CPR_ValidateFirmwarePacket = 21;
        public static final int DisplayControlPointPacket = 22;
        public static final int FCP_PacketResponsePacket = 23;

        public static final int FCP_ReadDeviceInfoPacket = 24;
        public static final int FCP_SelfTestInfoPacket = 25;
        public static final int FCPR_BootloadVersionPacket = 26;
        public static final int FCPR_DisableDebugPacket = 27;
        public static final int FCPR_DisableJTAGPacket = 28;
        public static final int FCPR_EnableDebugPacket = 29;
        public static final int FCPR_EnableJTAGPacket = 30;

        public static final int FCPR_EndTransferPacket = 31;
        public static final int FCPR_GoToDfuModePacket = 32;
        public static final int FCPR_InitDataTansferPacket = 33;
        public static final int FCPR_ReadDeviceInfoPacket = 34;
        public static final int FCPR_SelfTestCommandPacket = 35;
        public static final int FirmwareControlPointPacket = 36;

        public static final int FirmwareRevisionPacket = 37;
        public static final int HardwareRevisionPacket = 38;
        public static final int HRM_Packet = 39;
        public static final int CrankSpeedPacket = 40;
        public static final int LevelStatePacket = 41;
        public static final int ManufacturerNamePacket = 42;

        public static final int ModelNumberPacket = 43;
        public static final int PowerStatePacket = 44;
        public static final int SerialNumberPacket = 45;
        public static final int SoftwareRevisionPacket = 46;
        public static final int SystemIdPacket = 47;
        public static final int FD_Packet = 48;
        public static final int CPMCPW_SpindownResultPacket = 49;

        /**
         * The numbering skips 50 and 51 here, and later also 56, 63 and 69. No constant in this
         * class uses those values.
         */
        public static final int CPMCPWR_InitSpindownPacket = 52;
        public static final int CPMCPWR_SetBrakeStrengthFactorPacket = 53;
        public static final int CPMCPWR_ReadAccelerometerPacket = 54;
        public static final int CPMCPWR_ReadModePacket = 55;
        public static final int CPMCPWR_ReadTrainerCalibrationCapabilitiesPacket = 57;
        public static final int CPMCPWR_SetModeErgPacket = 58;

        public static final int CPMCPWR_SetGradePacket = 59;
        public static final int CPMCPWR_SetModeResPacket = 60;
        public static final int CPMCPWR_SetRollingResistancePacket = 61;
        public static final int CPMCPWR_SetModeSimPacket = 62;
        public static final int CPMCPWR_SetModeStdPacket = 64;
        public static final int CPMCPWR_SetTempSlopePacket = 65;

        public static final int CPMCPWR_SetWheelCircumferencePacket = 66;
        public static final int CPMCPWR_SetWindResistancePacket = 67;
        public static final int CPMCPWR_SetWindSpeedPacket = 68;
        public static final int CPMCPWR_ReadBrakeStrengthFactorPacket = 70;

        public static final int WeightScaleControlPointPacket = 71;
        public static final int CPMCPW_SetGradePacket = 72;
        public static final int CPMCPW_SetRollingResistancePacket = 73;
        public static final int DCP_DisplayStatePacket = 74;
        public static final int DCPR_BacklightPacket = 75;
        public static final int DCPR_DateDisplayOptionsPacket = 76;

        public static final int DCPR_DatePacket = 77;
        public static final int DCPR_PageIndexPacket = 78;
        public static final int DCPR_ColorInvertedPacket = 79;
        public static final int DCPR_ConfigVersionsPacket = 80;
        public static final int DCPR_AutoPageScrollPacket = 81;
        public static final int DCPR_SleepOnDisconnectPacket = 82;

        public static final int DCPR_PlaySoundPacket = 83;
        public static final int DTCPR_ConfigHashPacket = 84;
        public static final int DTCPR_InitDataTransferPacket = 85;
        public static final int DTCPR_EndTransferPacket = 86;
        public static final int DTCP_PacketResponsePacket = 87;
        public static final int CPMCPWR_EnableAntRadioPacket = 88;
        public static final int CPMCPWR_ReadCalibrationPacket = 89;
        public static final int CPMCPWR_ReadDeviceInfoPacket = 90;
        public static final int CPMCPSR_StartSensorOffsetPacket = 91;
        public static final int CPMCPSR_SetCrankLengthPacket = 92;
        public static final int CPMCPSR_GetCrankLengthPacket = 93;
        public static final int CPMCPWR_ReadDeviceCapabilitiesPacket = 94;
        public static final int RSCM_Packet = 95;
        public static final int WCCPR_ConnectionInitPacket = 96;
        public static final int WCCPR_ConnectionAppNamePacket = 97;
        public static final int WCCPR_ConnectionAppUuidPacket = 98;
        public static final int WCCPR_ConnectionConfirmPacket = 99;
        public static final int WCCPR_ConnectionDeviceNamePacket = 100;
        public static final int WCCP_ConnectionConfirmPacket = 101;
        public static final int TXMAC_Packet = 102;
        public static final int MAM_Packet = 103;
        public static final int CPMCPWR_ReadAcceleromoterPacket = 104;
        public static final int FCP_RebootPacket = 105;
        public static final int FCP_DataPacket = 106;
        public static final int DFUCP_ExitDfuPacket = 107;
        public static final int DFUCP_ActivateAndResetPacket = 108;
        public static final int DFU_DataPacket = 109;
        public static final int DFU4CP_ExitDfuPacket = 110;
        public static final int DFU4CP_ActivateAndResetPacket = 111;
        public static final int WF_DFU_DataPacket = 112;
        public static final int FCP_GoToDfuModePacket = 113;
        public static final int DTCP_DeleteConfigPacket = 114;
        public static final int DTCP_ElementUpdatePacket = 115;
        public static final int DTCPR_DataPacket = 116;
        public static final int TXCPR_AbortOperationPacket = 117;
        public static final int TXCPR_GetDumpPacket = 118;
        public static final int TXCPR_EraseActivitiesPacket = 119;
        public static final int TXCPR_GetActivityPacket = 120;
        public static final int TXCPR_GetSummariesPacket = 121;
        public static final int TXCPR_StopActivityPacket = 122;
        public static final int TXCPR_GetActivityCalibrationPacket = 123;
        public static final int TXCPR_GetActivityTypePacket = 124;
        public static final int TXCPR_GetAppConfigPacket = 125;
        public static final int TXCPR_GetCurrentSummaryPacket = 126;
        public static final int TXCPR_GetDeviceTimePacket = 127;
        public static final int TXCPR_VibratePacket = 128;
        public static final int TXCPR_ResetActivityCalibrationPacket = 129;
        public static final int TXCPR_ResetAppConfigPacket = 130;
        public static final int TXCPR_SetActivityCalibrationPacket = 131;
        public static final int TXCPR_SetActivityTypePacket = 132;
        public static final int TXCPR_SetAppConfigPacket = 133;
        public static final int TXCPR_SetDeviceTimePacket = 134;
        public static final int TXCPE_ActivityPartPacket = 135;
        public static final int TXCPE_SummariesPartPacket = 136;
        public static final int TXCPE_DumpPartPacket = 137;
        public static final int TXCPE_ActivityStartedPacket = 138;
        public static final int TXCPE_ActivityEndedPacket = 139;
        public static final int DFU_SizePacket = 140;
        public static final int WF_DFU_SizePacket = 141;
        public static final int WCCP_PingPacket = 142;
        public static final int WCCP_ShutdownPacket = 143;
        public static final int DWE_Packet = 144;

        public static final int BStartWifiScanPacket = 145;
        public static final int BStopWifiScanPacket = 146;
        public static final int BWifiNetworkDataPacket = 147;
        public static final int BWifiStatusPacket = 148;
        public static final int BConnectWifiPacket = 149;
        public static final int BForgetWifiPacket = 150;
        public static final int BWifiNetworkNamePacket = 151;
        public static final int BCompCfgPacketV1 = 152;
        public static final int BShareAuthDataPacket = 153;
        public static final int BDeleteShareSitePacket = 154;
        public static final int BAllowWifiPacket = 155;
        public static final int BGetShareSiteAuthStatusPacket = 156;
        public static final int BGetWorkoutStatusPacket = 157;
        public static final int BSetWorkoutStatusPacket = 158;
        public static final int BWorkoutDataV1Packet = 159;
        public static final int BWorkoutStartTransferPacket = 160;
        public static final int BWorkoutStopTransferPacket = 161;
        public static final int BWorkoutSamplePacket = 162;
        public static final int BNotifReqPacket = 163;
        public static final int BBoltCfgPacketV1 = 164;
        public static final int BSensorCfgPacket = 165;
        public static final int BDisplayCfgPacket = 166;
        public static final int CruxBoltPrefsPacket = 167;
        public static final int BStartDiscoveryPacket = 168;
        public static final int BStopDiscoveryPacket = 169;
        public static final int BSensorStatusPacket = 170;
        public static final int BPairSensorPacket = 171;
        public static final int BSensorManagerStatusPacket = 172;

        public static final int GCMeasurementPacket = 173;
        public static final int GCTypePacket = 174;
        public static final int GCStatePacket = 175;
        public static final int GCStateNamePacket = 176;
        public static final int GCProgramNamePacket = 177;
        public static final int GCSensorMeasurementInputPacket = 178;
        public static final int SensorLocationPacket = 179;
        public static final int PeriphPrefConnParamPacket = 180;
        public static final int GCSendHeartratePacket = 181;
        public static final int GCSendCadencePacket = 182;
        public static final int GCSendHeartrateCadencePacket = 183;
        public static final int CPMCPW_SetStdModePacket = 184;
        public static final int CPMCPWR_SetModeFtpPacket = 185;

        /**
         * AncsCommand 193 and DCPR_NotificationDisplayPacket 192 are declared ahead of 186 to 191.
         * Taken together, the block covers 186 through 198 with each value once.
         */
        public static final int AncsCommand = 193;
        public static final int DCPR_NotificationDisplayPacket = 192;
        public static final int BNotifConnectAncs = 186;
        public static final int BNotifAncsConnectResult = 187;
        public static final int BDisplayCfgResetPacket = 188;
        public static final int BSetRiderLocationPacket = 189;
        public static final int BSetRiderNamePacket = 190;
        public static final int BUnknownOpCodePacket = 191;
        public static final int CPMCPWR_InitSpindownBrakeOnPacket = 194;
        public static final int CPMCPWR_ReadModelBrakeStrengthPacket = 195;
        public static final int CPMCPWR_SetTrainerFeatureEnabledPacket = 196;
        public static final int CPMCPWR_ReadTrainerFeatureEnabledPacket = 197;
        public static final int BUpgradeActionPacket = 198;

        // GCUDCP
        public static final int GCUDCPR_ItemUploadPacket = 199;
        public static final int GCUDCPR_UploadIssuesPacket = 200;
        public static final int GCUDCPR_UserDataInputPacket = 201;
        public static final int GCUDCPR_RequestSupportedWorkoutPacket = 202;
        public static final int GCUDCPE_UserInfoInEffectPacket = 203;
        public static final int GCUDCPE_ItemUploadPacket = 204;
        public static final int GCUDCPE_UploadIssuesPacket = 205;

        public static final int BatteryStatePacket = 206;
        public static final int BatteryPercentPacket = 207;
        public static final int GearSelectionPacket = 208;
        public static final int MuscleOxygenPacket = 209;
        public static final int BFitDataPacket = 210;
        public static final int BPartitionInfoCfgPacket = 211;
        public static final int BMapActionCfgPacket = 212;
        public static final int BMapStatusCfgPacket = 213;
        public static final int BFitStartTransferPacket = 214;
        public static final int BFitStopTransferPacket = 215;
        public static final int BWorkoutDeletionsReqPart = 216;
        public static final int BWorkoutDeletionsRsp = 217;
        public static final int BConnectHiddenWifiReqPart = 218;
        public static final int BConnectHiddenWifiRsp = 219;
        public static final int CPMCPF_Packet = 220;

        public static final int BFileGetInfosReqPart = 221;
        public static final int BFileGetInfosRsp = 222;
        public static final int BFileInfosPart = 223;
        public static final int BFileStartTransferReqPart = 224;
        public static final int BFileStartTransferRsp = 225;
        public static final int BFileStopTransfer = 226;
        public static final int BFileDataPacket = 227;
        public static final int BSendRouteInfoReqPart = 228;
        public static final int BSendRouteInfoRsp = 229;
        public static final int BGetRouteInfoReq = 230;
        public static final int BWorkoutDisplayValuesPacket = 231;

        public static final int BRemoteWorkoutCmdEventPacket = 232; // 0xE8

        public static final int CpmCtfCalibrationRequiredPacket = 233;
        public static final int ANTManufacturerIdentificationPacket = 234;
        public static final int FECGeneralDataPacket = 235;
        public static final int FECCalibrationRequestResponsePacket = 236;
        public static final int FECCalibrationInProgressPacket = 237;
        public static final int FECSpecificTrainerDataPacket = 238;
        public static final int FECCapabilitiesPacket = 239;
        public static final int FECUserConfigurationPacket = 240;
        public static final int BSendPlanIdReqPart = 241;
        public static final int BSendPlanIdRsp = 242;
        public static final int BGetPlanIdReq = 243;

        public static final int GCCCPR_GetControlFeaturesPacket = 244;
        public static final int GCCCPR_ResetPacket = 245;
        public static final int GCCCPR_SetValuePacket = 246;
        public static final int GCCCPR_WorkoutControlPacket = 247;
        public static final int GCCCPR_GetSpeedSettingsPacket = 248;
        public static final int GCCCPR_GetInclineSettingsPacket = 249;
        public static final int GCCCPR_GetResistanceSettingsPacket = 250;
        public static final int GCCCPR_GetTargetPowerSettingsPacket = 251;
        public static final int GCCCPR_GetTargetHeartRateSettingsPacket = 252;
        public static final int GCCCPR_GetIndoorBikeValueSettingsPacket = 253;

        /**
         * The values jump from 253 to 270 here. The values 254 to 269 are taken by the ATCPR and
         * ATCPE constants further down, some of them written in hex.
         */
        public static final int BGetAppCfgPacketV2 = 270; // 0x10E
        public static final int BGetSensorCfgPacketV2 = 271;

        // ANT
        public static final int ANTTyrePressureMainPacket = 272;
        public static final int ANTTyrePressureAlertPacket = 273;
        public static final int ANTTyrePressureTempPacket = 274;

        public static final int HCPR_GetFanSpeedPacket = 275;
        public static final int HCPR_SetFanSpeedPacket = 276;
        public static final int HCPR_GetConfigPacket = 277;
        public static final int HCPR_SetConfigPacket = 278;
        public static final int HCPR_ResetConfigPacket = 279;
        public static final int HCPR_GetModePacket = 280;
        public static final int HCPR_SetModePacket = 281;
        public static final int HCPE_FanSpeedPacket = 282;

        /**
         * BCPR_BikeConfigPacket 307 and the three constants below it (304 to 306) continue past
         * the 0x11D to 0x12F range declared at the end of this class, which ends at 303.
         */
        public static final int BCPR_BikeConfigPacket = 307;

        public static final int BGetRoutesPacketV2 = 305;
        public static final int BGetPoisPacketV2 = 304;
        public static final int BFileDataRsp = 306;

        public static final int ATCPR_GetHubHeightPacket = 254;
        public static final int ATCPR_SetHubHeightPacket = 255;
        public static final int ATCPR_GetWheelBasePacket = 256;
        public static final int ATCPR_SetWheelBasePacket = 257;
        public static final int ATCPR_GetTargetTiltPacket = 258;
        public static final int ATCPR_SetTargetTiltPacket = 259;
        public static final int ATCPR_GetTiltPacket = 260;
        public static final int ATCPR_GetTiltLimitsPacket = 261;
        public static final int ATCPR_GetTiltModePacket = 262;

        public static final int ATCPR_SetZeroTiltOffsetPacket = 309;
        public static final int ATCPR_GetZeroTiltOffsetPacket = 310;
        /**
         * In decimal, 0x0109 is 265, 0x0108 is 264 and 0x0107 is 263. They fill the slot between
         * ATCPR_GetTiltModePacket (262) and ATCPE_TiltChangedPacket (266).
         */
        public static final int ATCPE_TargetTiltChangedPacket = 0x0109;
        public static final int ATCPE_WheelBaseChangedPacket = 0x0108;
        public static final int ATCPE_HubHeightChangedPacket = 0x0107;
        public static final int BCPE_HealthDataPacket = 312;
        public static final int BCPR_GetHealthDataPacket = 311;
        public static final int BAngiStatusListPacket = 313;
        public static final int BNotifEventPacket = 314;
        public static final int ATCPE_TiltChangedPacket = 266;
        public static final int ATCPE_TiltLimitsChangedPacket = 267;
        public static final int ATCPE_TiltLimitsAvailablePacket = 268;
        public static final int ATCPE_TiltModeChangedPacket = 269;

        public static final int FCPR_ReadIdInfoPacket = 308;

        public static final int WSDR_DisableClmTypesPacket = 315;

        public static final int WSDR_EnableClmTypesPacket = 316;
        public static final int WSD_ClmMessageSinglePacket = 317;
        public static final int WSD_ClmMessageBlobPacket = 318;

        public static final int BWorkoutDataV2Part = 319;
        public static final int BWorkoutDataV2Rsp = 320;
        public static final int BWorkoutDataV2Req = 321;
        public static final int BWorkoutDataV2ReqRsp = 322;

        /**
         * 0x012C to 0x012F are 300 to 303, directly above the PPM payload codes below, whose
         * 0x0128 to 0x012B are 296 to 299.
         */
        public static final int HCPE_ModePacket = 0x012C;
        public static final int ManualZeroCalibrationResultPacket = 0x012D;
        public static final int HCPE_SettingsPacket = 0x012E;
        public static final int RawAntPacket = 0x012F;

        public static final int PPM_PayloadPacket0 = 0x0128;
        public static final int PPM_PayloadPacket1 = 0x0129;
        public static final int PPM_PayloadPacket2 = 0x012A;
        public static final int PPM_CoastingPacket = 0x012B;

        /**
         * The hex codes from here to the end of the class run from 0x127 (295) down to 0x11D
         * (285). Together with the two blocks above, they fill 285 to 303 straight after
         * CruxDeltaPacket (284).
         */
        public static final int PPM_CrankLengthCodec_GetRsp = 0x126;
        public static final int PPM_MagnetStatusCodec_GetRsp = 0x127;
        public static final int PPM_SensorModeCodec_GetRsp = 0x124;
        public static final int PPM_SensorModeCodec_SetRsp = 0x125;
        public static final int PPM_MagnetCalibModeCodec_GetRsp = 0x123;
        public static final int PPM_MagnetCalibModeCodec_EnterRsp = 0x121;
        public static final int PPM_MagnetCalibModeCodec_ExitRsp = 0x122;
        public static final int PPM_AutoZeroModeCodec_GetRsp = 0x11F;
        public static final int PPM_AutoZeroModeCodec_SetRsp = 0x120;

        public static final int PPM_ForcePreviewCodec_Rsp = 0x11E;

        public static final int PPM_ManualZeroCodec_Rsp = 0x11D;
    }

    /**
     * Type code chosen by the subclass when it calls a constructor. Being final, it cannot change
     * after construction, so getPacketType and isType always see the same value.
     */
    public final int mPacketType;

    /**
     * Wall-clock milliseconds taken from TimeInstant.nowMs() in the first two constructors, or
     * given by the caller in the third. getTime converts this value on demand.
     */
    public final long mTimeMs;
    /**
     * Only the first constructor reads this from the clock; the other two take it from their
     * caller.
     */
    public final long mUpTimeMs; // Use TimePeriod.upTimeMs()

    /**
     * Stays null until getTime() first runs. Code that reads this public field directly may
     * therefore see null, so callers should go through getTime() to get a value.
     */
    public TimeInstant mTime; // Lazy creation

    /**
     * Stamps both times from the clocks while the subclass object is being built. For packets made
     * by create, this means the stamps are taken during decoding.
     */
    public Packet(int packetType) {
        mPacketType = packetType;
        mTimeMs = TimeInstant.nowMs();
        mUpTimeMs = TimePeriod.upTimeMs();
    }

    /**
     * Takes the up-time from the caller but still reads the wall clock now, so the two times can
     * refer to different moments. For example, an up-time captured 50 ms earlier leaves mTimeMs 50
     * ms later than the moment that up-time describes.
     */
    public Packet(int packetType, long upTimeMs) {
        mPacketType = packetType;
        mTimeMs = TimeInstant.nowMs();
        mUpTimeMs = upTimeMs;
    }

    /**
     * Sets both times exactly as given, with no clock reads and no check that they describe the
     * same moment.
     */
    public Packet(int packetType, long timeMs, long upTimeMs) {
        mPacketType = packetType;
        mTimeMs = timeMs;
        mUpTimeMs = upTimeMs;
    }

    /**
     * Create a packet containing decoded characteristic data
     * 
     * @param type the type of characteristic
     * @param data the raw byte data
     * @return the generated packet or null if could not be decoded
     */
    public static Packet create(BTLECharacteristic.Type type, byte[] data) {
        // Null and zero-length input are both rejected before the decoder is touched, so no packet
        // class receives an empty buffer from this path. For example, BATTERY_LEVEL with new
        // byte[0] logs "empty data" and returns null.
        if (data == null || data.length == 0) {
            Log.e(TAG, "create", type, "empty data");
            return null;
        }

        // Reuses this thread's decoder instead of allocating one per call. Each thread has its own
        // instance, so calls on different threads do not share decoder state, while calls on one
        // thread reuse the same instance one after another.
        final Decoder decoder = sDecoderRef.get();
        // The reset must happen before the switch so that the chosen packet reads the bytes of
        // this call, not those left from the previous call on the same thread.
        decoder.reset(data);

        // Every packet construction in the switch is inside this try. A failure in any constructor
        // or factory therefore becomes a logged null rather than an exception for the caller.
        try {
            // Each case either calls a constructor that reads the decoder or a static
            // create/decode on a packet class. Which concrete subclass those static methods return
            // is decided inside them, not here.
            switch (type) {
            case GENERAL_APPEARANCE:
                return new AppearancePacket(decoder);
            case GENERAL_DEVICE_NAME:
                return new DeviceNamePacket(decoder);
            case GENERAL_PERIPHERAL_PREF_CONN_PARAMS:
                return PeriphPrefConnParamPacket.decode(decoder);
            case DEVICE_MODEL_NUMBER:
                return new ModelNumberPacket(decoder);
            case DEVICE_SYSTEM_ID:
                return new SystemIdPacket(decoder);
            case DEVICE_FIRMWARE_REV:
                return new FirmwareRevisionPacket(decoder);
            case DEVICE_SERIAL_NUMBER:
                return new SerialNumberPacket(decoder);
            case DEVICE_HARDWARE_REV:
                return new HardwareRevisionPacket(decoder);
            case DEVICE_SOFTWARE_REV:
                return new SoftwareRevisionPacket(decoder);
            case DEVICE_MANUFACTURER_NAME:
                return new ManufacturerNamePacket(decoder);
            case BATTERY_LEVEL:
                return new BatteryLevelPacket(decoder);
            case BATTERY_POWER_STATE:
                return new PowerStatePacket(decoder);
            case BATTERY_LEVEL_STATE:
                return new LevelStatePacket(decoder);
            case HEARTRATE_MEASUREMENT:
                // Decoded from the raw bytes rather than the shared decoder
                return new HRM_Packet(data);
            case SENSOR_LOCATION:
                return SensorLocationPacket.decode(decoder);
            case CYC_SPEED_CADENCE_MEASUREMENT:
                return new CSCM_Packet(decoder);
            // Like the heart-rate case, this case hands over the raw array. The decoder was reset
            // above but is not passed to this constructor.
            case RUN_SPEED_CADENCE_MEASUREMENT:
                return new RSCM_Packet(data);
            case FIRMWARE_CONTROL_POINT:
                return FCP_Packet.create(decoder);
            case WAHOO_ADVANCED_TRAINER_CONTROL_POINT:
                return ATCP_Packet.create(decoder);
            case FIRMWARE_DEBUG:
                return new FD_Packet(decoder);
            case WAHOO_CONNECTION_CONTROL_POINT:
                return WCCP_Packet.create(decoder);
            // Not decoded here: choosing between the two measurement formats needs the isWahooData
            // flag, which this method does not receive. Such data has to go through
            // create_CPMM_Packet, and this branch only asserts and returns null.
            case CYC_POWER_METER_MEASUREMENT:
                Log.assert_("Wrong function, use create_CPMM_Packet");
                return null;
            case CYC_POWER_METER_FEATURE:
                return new CPMCPF_Packet(decoder);
            case CYC_POWER_METER_CONTROL_POINT:
                return CPMCPS_Packet.create(decoder);
            case CYC_POWER_METER_WAHOO_CONTROL_POINT:
                return CPMCPW_Packet.decode(decoder);
            case DATA_TRANSFER_CONTROL_POINT:
                return DTCP_Packet.create(decoder);
            case DISPLAY_CONTROL_POINT:
                return DCP_Packet.create(decoder);
            case DISPLAY_WAHOO_ENVIRONMENTAL:
                return new DWE_Packet(decoder);
            case SCALE_CONTROL_POINT:
                return new WeightScaleControlPointPacket(decoder);
            case TICKRX_CONTROL_POINT:
                return TXCP_Packet.create(decoder);
            case TICKRX_MOTION_ANALYSIS_CUMULATIVE:
                return new TXMAC_Packet(decoder);
            case MOTION_ANALYSIS_MEASUREMENT:
                return new MAM_Packet(decoder);
            case NORDIC_DFU_CONTROL_POINT:
                return DFUCP_Packet.create(decoder);
            case WAHOO_DFU_CONTROL_POINT:
                return DFU4CP_Packet.create(decoder);
            case BOLT_WIFI:
                return BWifiPacket.create(decoder);
            case BOLT_CFG:
                return BCfgPacket.create(decoder);
            case BOLT_SHARE:
                return BSharePacket.create(decoder);
            case BOLT_WORKOUT:
                return BWorkoutPacket.create(decoder);
            case BOLT_NOTIF:
                return BNotifPacket.create(decoder);
            case BOLT_SENSOR:
                return BSensorPacket.create(decoder);
            case BOLT_FIT:
                return BFitPacket.create(decoder);
            case BOLT_FILE:
                return BFilePacket.create(decoder);
            case GYMCONN_FE_PROGRAM_NAME:
                return new GCProgramNamePacket(decoder);
            case GYMCONN_FE_MEASUREMENT:
                return new GCMeasurementPacket(decoder);
            case GYMCONN_FE_STATE:
                return new GCStatePacket(decoder);
            case GYMCONN_FE_TYPE:
                return GCTypePacket.create(decoder);
            case GYMCONN_FE_STATE_NAME:
                return new GCStateNamePacket(decoder);
            case GYMCONN_FE_USER_DATA_CONTROL_POINT:
                return GCUDCP_Packet.create(decoder);
            case WAHOO_HEADWIND_CONTROL_POINT:
                return HCP_Packet.create(decoder);
            // These three types return null without any log line, unlike the unsupported types
            // below, so traffic on them produces no error entries.
            case ANCS_DATA:
            case ANCS_HEADER:
            case ANCS_CP:
                return null; // Don't return an error
            case WAHOO_BIKE_CONTROL_POINT:
                return BCP_Packet.create(decoder);
            case WAHOO_SENSOR_DIAGNOSTIC:
                return WSD_Packet.create(decoder);
            // Known characteristic types that have no packet class here. Each of them logs an
            // error naming the type and returns null.
            case GENERAL_PERIPHERAL_PRIVACY_FLAG:
            case GENERAL_RECONNECTION_ADDRESS:
            case GENERIC_SERVICE_CHANGED:
            case DEVICE_REGULATORY_CERT_DATA_LIST:
            case DEVICE_PNP_ID:
            case HEARTRATE_BODY_SENSOR_LOCATION:
            case LINKLOSS_ALERT_LEVEL:
            case TX_POWER_LEVEL:
            case THERMOMETER_MEASUREMENT:
            case THERMOMETER_TYPE:
            case THERMOMETER_INTERMEDIATE_TEMP:
            case THERMOMETER_MEASUREMENT_INTERVAL:
            case BLOOD_PRESSURE_MEASUREMENT:
            case BLOOD_PRESSURE_FEATURE:
            case BLOOD_PRESSURE_INTERMEDIATE_CUFF_PRESSURE:
            case BLOOD_GLUCOSE_MEASUREMENT:
            case BLOOD_GLUCOSE_MEASUREMENT_CONTEXT:
            case BLOOD_GLUCOSE_FEATURE:
            case BLOOD_GLUCOSE_RECORD_ACCESS_CONTROL_POINT:
            case CYC_SPEED_CADENCE_FEATURE:
            case CYC_SPEED_CADENCE_CONTROL_POINT:
            case CYC_SPEED_CADENCE_WAHOO_CONTROL_POINT:
            case CYC_POWER_METER_MEASUREMENT_DEPRECATED:
            case ENVIRONMENTAL_PRESSURE:
            case ENVIRONMENTAL_TEMPERATURE:
            case RUN_SPEED_CADENCE_FEATURE:
            case RUN_SPEED_CADENCE_WAHOO_TREADMILL_CONTROL_POINT:
            case DISPLAY_WAHOO_SERIAL_TRANSFER_CONTROL_POINT:
            case SCALE_MEASUREMENT:
            case TICKRX_CONTROL_POINT_LEGACY:
            case TICKRX_MOTION_ANALYSIS:
            case NORDIC_DFU_PACKET:
            case WAHOO_DFU_PACKET:
            case WAHOO_DFU_STATUS_REPORT:
            case WAHOO_DFU_REVISION:
            case SUPPORTED_NEW_ALERT_CATEGORY:
            case SUPPORTED_UNREAD_ALERT_CATEGORY:
            case NEW_ALERT:
            case ALERT_NOTIFICATION_CONTROL_POINT:
            case CURRENT_TIME:
            case LOCAL_TIME_INFORMATION:
            case GYMCONN_FE_SENSOR_MEASUREMENT_INPUT:
            case GYMCONN_FE_CONTROL_CONTROL_POINT:
                Log.e(TAG, "create packet not supported", type);
                return null;
            // A type not listed in any case reaches Log.assert_ and ends with null. A constant
            // added to BTLECharacteristic.Type without a matching case here will show up at this
            // point.
            default:
                Log.assert_(type);
                return null;
            }
        } catch (Exception e) {
            // Logs the exception message together with the full input as a hex string, then prints
            // the stack trace. The caller only receives null, which is the same result an
            // unsupported type gives.
            Log.e(TAG, "create", type, e.getMessage(), Convert.bytesToHexString(data));
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes a power measurement in one of two formats, chosen by isWahooData. It builds its own
     * Decoder instead of using the thread-local one, so the shared decoder keeps whatever state
     * the last create call left. Returns null on empty input or on any exception.
     */
    public static CPMM_Packet create_CPMM_Packet(byte[] data, boolean isWahooData) {
        // Only length zero is checked. Unlike create, there is no null test here, so callers must
        // pass a non-null array.
        if (data.length == 0) {
            Log.e(TAG, "create_CPMM_Packet CYC_POWER_METER_MEASUREMENT empty data");
        } else {
            final Decoder decoder = new Decoder(data);
            try {
                // true selects CPMMW_Packet.create and false selects CPMMS_Packet.create. Either
                // result is returned as a CPMM_Packet.
                if (isWahooData) {
                    return CPMMW_Packet.create(decoder);
                } else {
                    return CPMMS_Packet.create(decoder);
                }
            } catch (Exception e) {
                Log.e(TAG, "create_CPMM_Packet", e.getMessage(), Convert.bytesToHexString(data));
                e.printStackTrace();
            }
        }
        // Reached both for empty input and after a caught exception; the log line written earlier
        // tells the two apart.
        return null;
    }

    /**
     * The base class gives no default text, so every concrete packet must implement its own
     * description.
     */
    @Override
    public abstract String toString();

    /**
     * Returns the same value that isType compares against.
     */
    public int getPacketType() {
        return mPacketType;
    }

    /**
     * Synchronized so that threads calling this at the same time build and share a single
     * TimeInstant. After the first call, the cached instance is returned and mTimeMs is not
     * converted again.
     */
    @Deprecated
    public synchronized TimeInstant getTime() {
        if (mTime == null) {
            mTime = TimeInstant.fromMs(mTimeMs);
        }
        return mTime;
    }

    /**
     * Returns the stored milliseconds directly, without creating or caching a TimeInstant.
     */
    public long getTimeMs() {
        return mTimeMs;
    }

    /**
     * Returns whatever the constructor stored: the clock reading in the first constructor, or the
     * caller's value in the other two.
     */
    public long getUpTimeMs() {
        return mUpTimeMs;
    }

    /**
     * Plain int comparison with mPacketType. For example, a packet constructed with 39 answers
     * true for PacketType.HRM_Packet and false for any other code.
     */
    public boolean isType(int packetType) {
        return mPacketType == packetType;
    }
}
