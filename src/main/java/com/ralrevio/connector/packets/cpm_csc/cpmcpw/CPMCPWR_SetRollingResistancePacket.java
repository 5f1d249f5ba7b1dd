/*
 * Sends a rolling resistance coefficient. The reply object carries only a response code.
 */
package com.ralrevio.connector.packets.cpm_csc.cpmcpw;

import com.ralrevio.connector.util.WFUtility;

public class CPMCPWR_SetRollingResistancePacket extends CPMCPWR_Packet {

    public static byte[] encodeRequest(float rollingResistanceDec) {
        // Scaled to ten-thousandths and truncated, so 0.004 becomes 40, which is then sent low
        // byte first.
        int rollingResistanceUint = WFUtility.USHORT((int) (10000 * rollingResistanceDec));
        
        return new byte[] { 
                CPMCPW_Packet.CPMCPW_OpCode.TRAINER_SET_CRR_ROLLING_RESISTANCE_COEF.getCode(), 
                (byte) rollingResistanceUint, 
                (byte) (rollingResistanceUint >> 8), 
        };
    }
    
    public CPMCPWR_SetRollingResistancePacket(CPMCPWR_RspCode rspCode) {
        super(PacketType.CPMCPWR_SetRollingResistancePacket, rspCode);
    }

    @Override
    public String toString() {
        return "CPMCPWR_SetRollingResistancePacket [" + getRspCode() + "]";
    }
    
}
