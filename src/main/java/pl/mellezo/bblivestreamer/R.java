package pl.mellezo.bblivestreamer;

public final class R {
    private R() {}

    public static final class color {
        public static int accentColor = 2131034137;
        public static int controlPanelBg = 2131034160;
        public static int liveIndicator = 2131034209;
        public static int overlayBackground = 2131034866;
        public static int primaryColor = 2131034867;
        public static int primaryDark = 2131034868;
        public static int textSecondary = 2131034889;
        public static int white = 2131034892;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165330;
        public static int ic_launcher_foreground = 2131165331;

        private drawable() {}
    }

    public static final class id {
        public static int actvQuality = 2131230791;
        public static int btnBackToSetup = 2131230823;
        public static int btnQuarterMinus = 2131230824;
        public static int btnQuarterPlus = 2131230825;
        public static int btnScoreMinusA = 2131230826;
        public static int btnScoreMinusB = 2131230827;
        public static int btnScorePlusA = 2131230828;
        public static int btnScorePlusB = 2131230829;
        public static int btnStartStream = 2131230830;
        public static int btnStopStream = 2131230831;
        public static int cbSaveCredentials = 2131230837;
        public static int controlPanel = 2131230864;
        public static int etRtmpUrl = 2131230916;
        public static int etStreamKey = 2131230917;
        public static int etTeamA = 2131230918;
        public static int etTeamB = 2131230919;
        public static int openGlView = 2131231063;
        public static int operatorPreview = 2131231078;
        public static int operatorPreviewContainer = 2131231079;
        public static int tilQuality = 2131231204;
        public static int tilRtmpUrl = 2131231205;
        public static int tilStreamKey = 2131231206;
        public static int tilTeamA = 2131231207;
        public static int tilTeamB = 2131231208;
        public static int topBar = 2131231215;
        public static int tvControlTeamA = 2131231229;
        public static int tvControlTeamB = 2131231230;
        public static int tvLiveIndicator = 2131231231;
        public static int tvPreviewQuarter = 2131231232;
        public static int tvPreviewScore = 2131231233;
        public static int tvStatus = 2131231234;

        private id() {}
    }

    public static final class layout {
        public static int activity_setup = 2131427356;
        public static int activity_stream = 2131427357;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int btn_back_to_setup = 2131755044;
        public static int btn_start_stream = 2131755045;
        public static int btn_stop_stream = 2131755046;
        public static int error_empty_stream_key = 2131755059;
        public static int error_empty_team_name = 2131755060;
        public static int error_invalid_url = 2131755062;
        public static int hint_rtmp_url = 2131755067;
        public static int hint_stream_key = 2131755068;
        public static int hint_team_name = 2131755069;
        public static int label_live = 2131755072;
        public static int label_quality = 2131755073;
        public static int label_quarter = 2131755074;
        public static int label_rtmp_url = 2131755075;
        public static int label_save_credentials = 2131755076;
        public static int label_stream_key = 2131755077;
        public static int label_team_a = 2131755078;
        public static int label_team_b = 2131755079;
        public static int quality_1080p = 2131755185;
        public static int quality_1440p = 2131755186;
        public static int quality_720p = 2131755187;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_BBLiveStreamer = 2131820633;
        public static int Theme_BBLiveStreamer = 2131821090;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951618;

        private xml() {}
    }
}
