package com.cynoren.loading;

public final class R {
    public static final class attr {
        public static final int barColor = 0x7f030039;

        public static final int barSpinCycleTime = 0x7f03003b;

        public static final int barWidth = 0x7f03003c;

        public static final int circleRadius = 0x7f03004d;

        public static final int fillRadius = 0x7f03007e;

        public static final int progressIndeterminate = 0x7f0300be;

        public static final int rimColor = 0x7f0300c6;

        public static final int rimWidth = 0x7f0300c7;

        public static final int spinSpeed = 0x7f0300d6;
    }
    public static final class id {
        public static final int pwProgress = 0x7f080078;
    }
    public static final class layout {
        public static final int custom_progress_dialog = 0x7f0a001f;
    }
    public static final class string {
        public static final int app_name = 0x7f0e0021;
    }
    public static final class style {
        public static final int LoadingTheme = 0x7f0f00af;
    }
    public static final class styleable {
        public static final int[] ProgressWheel = { 0x7f030039, 0x7f03003b, 0x7f03003c, 0x7f03004d, 0x7f03007e, 0x7f0300be, 0x7f0300c6, 0x7f0300c7, 0x7f0300d6 };
        public static final int ProgressWheel_barColor = 0;
        public static final int ProgressWheel_barSpinCycleTime = 1;
        public static final int ProgressWheel_barWidth = 2;
        public static final int ProgressWheel_circleRadius = 3;
        public static final int ProgressWheel_fillRadius = 4;
        public static final int ProgressWheel_progressIndeterminate = 5;
        public static final int ProgressWheel_rimColor = 6;
        public static final int ProgressWheel_rimWidth = 7;
        public static final int ProgressWheel_spinSpeed = 8;
    }
}
