/*
 * Lists the fixed playback speeds, from half speed to double, each with its float multiplier and a
 * label built from it.
 */
package com.alibaba.android.dingtalk.live.widget;

/**
 * Playback rates a recording can be played at.
 */
public final class RecordRateFrame {
    private RecordRateFrame() {
    }

    public enum Rate {
        rate_0_5(0.5f), rate_0_75(0.75f), rate_1_0(1.0f), rate_1_25(1.25f), rate_1_5(1.5f), rate_2_0(2.0f);

        /**
         * Multiplier of normal speed.
         */
        public final float value;

        Rate(float value) {
            this.value = value;
        }

        /**
         * Built from the float's string form: 1.25 gives "1.25X" and 1.0 gives "1.0X".
         */
        public String label() {
            return value + "X";
        }
    }
}
