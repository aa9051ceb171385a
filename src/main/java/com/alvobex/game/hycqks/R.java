package com.alvobex.game.hycqks;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 2130968616;
        public static int colorPrimary = 2130968618;
        public static int colorPrimaryDark = 2130968619;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg11_m = 2131099732;
        public static int icon = 2131099745;

        private drawable() {
        }
    }

    public static final class id {
        public static int bg = 2131165227;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_launcher = 2131296284;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131361792;
        public static int ic_launcher_round = 2131361793;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131427367;

        private string() {
        }
    }
}
