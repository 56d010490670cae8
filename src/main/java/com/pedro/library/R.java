package com.pedro.library;

public final class R {
    private R() {}

    public static final class attr {
        public static int aspectRatioMode = 2130903099;
        public static int isFlipHorizontal = 2130903628;
        public static int isFlipVertical = 2130903629;

        private attr() {}
    }

    public static final class id {
        public static int adjust = 2131230793;
        public static int fill = 2131230924;
        public static int none = 2131231054;

        private id() {}
    }

    /**
     * Attributes of OpenGlView and their offsets in the {@link #OpenGlView} array.
     */
    public static final class styleable {
        private styleable() {}

        public static int OpenGlView_aspectRatioMode = 0;

        public static int OpenGlView_isFlipHorizontal = 1;

        public static int OpenGlView_isFlipVertical = 2;

        public static int[] OpenGlView = {
            2130903099, 2130903628, 2130903629
        };
    }
}
