package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.connector.capabilities.ActivityControl;
import com.ralrevio.connector.capabilities.ActivityType;
import com.ralrevio.connector.util.QuadraticCurveFitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Running calibration of a footpod: the quadratic speed curve a*x^2 + b*x + c the runner's
 * calibration fitted. On the device it is one block (part 0) of three float4 values, a, b and c.
 */
public class CalibrationDataRun implements ActivityControl.CalibrationData {

    public final float a;
    public final float b;
    public final float c;

    public CalibrationDataRun(float a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public static CalibrationDataRun fromCurveParams(QuadraticCurveFitter.CurveParams params) {
        return new CalibrationDataRun((float) params.getA(), (float) params.getB(), (float) params.getC());
    }

    /** The block read back from the device, as getData(0) writes it. */
    public static CalibrationDataRun fromData(byte[] data) {
        Decoder decoder = new Decoder(data);
        float a = decoder.float4();
        float b = decoder.float4();
        float c = decoder.float4();
        return new CalibrationDataRun(a, b, c);
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.RUNNING;
    }

    @Override
    public byte[] getData(int part) {
        if (part != 0) {
            return null;
        }
        Encoder encoder = new Encoder();
        encoder.float4(a);
        encoder.float4(b);
        encoder.float4(c);
        return encoder.toByteArray();
    }

    @Override
    public String serialize() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("a", a);
            jo.put("b", b);
            jo.put("c", c);
            return jo.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "CalibrationDataRun [a=" + a + " b=" + b + " c=" + c + "]";
    }
}
