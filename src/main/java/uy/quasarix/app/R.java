package uy.quasarix.app;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 2131099741;
        public static int quasarix_fondo = 2131099754;
        public static int quasarix_verde = 2131099755;

        private color() {}
    }

    public static final class drawable {
        public static int ic_stat_quasarix = 2131230864;
        public static int splash = 2131230883;
        public static int widget_barra = 2131230887;
        public static int widget_fondo = 2131230888;
        public static int widget_preview = 2131230889;

        private drawable() {}
    }

    public static final class id {
        public static int widget_kcal = 2131296518;
        public static int widget_progreso = 2131296519;
        public static int widget_racha = 2131296520;
        public static int widget_racha_label = 2131296521;
        public static int widget_raiz = 2131296522;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int quasarix_widget = 2131492910;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_round = 2131558403;
        public static int quasarix_splash_icono = 2131558404;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689502;
        public static int custom_url_scheme = 2131689553;
        public static int package_name = 2131689587;
        public static int privacy_policy_url = 2131689588;
        public static int title_activity_main = 2131689598;
        public static int widget_descripcion = 2131689601;
        public static int widget_nombre = 2131689602;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131755013;
        public static int AppTheme_NoActionBar = 2131755014;
        public static int AppTheme_NoActionBarLaunch = 2131755015;

        private style() {}
    }

    public static final class xml {
        public static int config = 2131886082;
        public static int file_paths = 2131886083;
        public static int quasarix_widget_info = 2131886086;

        private xml() {}
    }
}
