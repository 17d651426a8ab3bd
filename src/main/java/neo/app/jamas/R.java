package neo.app.jamas;

/**
 * Class containing all Android resources.
 */
public final class R {
    private R() {}                                 // prevent instantiation

    /** Colors used in the application. */
    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int primaryText = 2131035050;
        public static int titleText = 2131035071;
        public static int white = 2131035074;
    }

    /** Dimensions used in the application. */
    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int fab_margin = 2131099798;
    }

    /** Drawables available in the application. */
    public static final class drawable {
        private drawable() {}

        public static int fondo_redondeado = 2131165341;
        public static int ic_launcher_background = 2131165356;
        public static int ic_launcher_foreground = 2131165357;
        public static int outline_android_24 = 2131165442;
    }

    /** IDs used in the application. */
    public static final class id {
        private id() {}

        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;

        public static int action_FirstFragment_to_SecondFragment = 2131230774;
        public static int action_SecondFragment_to_FirstFragment = 2131230775;

        public static int adView = 2131230795;
        public static int apmat_est = 2131230810;
        public static int appat_est = 2131230811;
        public static int barMensual = 2131230823;

        public static int btnClose = 2131230841;
        public static int btnDetalle = 2131230842;
        public static int btnEnviar = 2131230843;
        public static int btnEnviarServidor = 2131230844;
        public static int btnNextDay = 2131230845;
        public static int btnNextMonth = 2131230846;
        public static int btnOpt1 = 2131230847;
        public static int btnOpt2 = 2131230848;
        public static int btnOpt3 = 2131230849;
        public static int btnOpt4 = 2131230850;
        public static int btnPrevDay = 2131230851;
        public static int btnPrevMonth = 2131230852;
        public static int btnSalir = 2131230853;
        public static int cancelar = 2131230858;
        public static int cardHeader = 2131230859;
        public static int cardProblem = 2131230860;
        public static int cod_ie = 2131230879;
        public static int dni = 2131230918;
        public static int footerStats = 2131230959;
        public static int grabar = 2131230967;
        public static int guide50 = 2131230973;
        public static int guideline60 = 2131230974;
        public static int ingresar = 2131230995;
        public static int llOptions = 2131231013;
        public static int nav_graph = 2131231076;
        public static int nav_graph2 = 2131231077;
        public static int nav_graph3 = 2131231078;
        public static int nombre_est = 2131231095;
        public static int nombre_ie = 2131231096;
        public static int pieAnual = 2131231140;
        public static int pieHoy = 2131231141;
        public static int progressBar = 2131231146;
        public static int rvAnual = 2131231162;
        public static int rvDia = 2131231163;
        public static int spinnerGrado = 2131231206;
        public static int spinnerNivel = 2131231207;
        public static int topBar = 2131231266;
        public static int tvAciertos = 2131231281;
        public static int tvErrores = 2131231282;
        public static int tvFecha = 2131231283;
        public static int tvHeader = 2131231284;
        public static int tvHeaderResumen = 2131231285;
        public static int tvHoyAciertos = 2131231286;
        public static int tvHoyErrores = 2131231287;
        public static int tvHoyIntentos = 2131231288;
        public static int tvHoyPorcentaje = 2131231289;
        public static int tvMesAciertos = 2131231290;
        public static int tvMesErrores = 2131231291;
        public static int tvMesIntentos = 2131231292;
        public static int tvMesLabel = 2131231293;
        public static int tvMesPorcentaje = 2131231294;
        public static int tvNombreDni = 2131231295;
        public static int tvNombreDniAnual = 2131231296;
        public static int tvPorcentaje = 2131231297;
        public static int tvProblem = 2131231298;
        public static int tvProgress = 2131231299;
        public static int tvResumenAnual = 2131231300;
        public static int tvResumenDia = 2131231301;
        public static int tvTitle = 2131231302;
        public static int tvTituloAnual = 2131231303;
        public static int tvTituloDia = 2131231304;
        public static int usuario = 2131231310;
    }

    /** Layout resources. */
    public static final class layout {
        private layout() {}

        public static int activity_actividad = 2131427356;
        public static int activity_detalle = 2131427357;
        public static int activity_ingr_estu = 2131427358;
        public static int activity_insti_edu = 2131427359;
        public static int activity_main = 2131427360;
        public static int activity_resumen = 2131427361;

        public static int item_anual = 2131427383;
        public static int item_dia = 2131427384;
    }

    /** Mipmaps. */
    public static final class mipmap {
        private mipmap() {}

        public static int add = 2131558400;
        public static int edit = 2131558401;
        public static int erase = 2131558402;
        public static int fondo = 2131558403;
        public static int ic_launcher = 2131558404;
        public static int ic_launcher_round = 2131558405;
        public static int insi = 2131558406;
        public static int letrero = 2131558407;
        public static int robot = 2131558408;
    }

    /* Navegacion */
    public static final class navigation {
        private navigation() {}

        public static int nav_graph = 2131623936;
        public static int nav_graph2 = 2131623937;
        public static int nav_graph3 = 2131623938;
    }

    /** Raw resources. */
    public static final class raw {
        private raw() {}

        public static int excelenteok = 2131755008;
        public static int felicitacionesok = 2131755009;
        public static int incorrectook = 2131755010;
        public static int lolograsteok = 2131755011;
        public static int muybienok = 2131755012;

        public static int problemas = 2131755013;
    }

    /** String resources. */
    public static final class string {
        private string() {}

        public static int action_sign_in = 2131820571;
        public static int action_sign_in_short = 2131820572;
        public static int app_name = 2131820574;
        public static int first_fragment_label = 2131820620;
        public static int invalid_password = 2131820623;
        public static int invalid_username = 2131820624;
        public static int login_failed = 2131820626;
        public static int lorem_ipsum = 2131820627;
        public static int next = 2131820740;
        public static int previous = 2131820757;
        public static int prompt_email = 2131820758;
        public static int prompt_password = 2131820759;
        public static int second_fragment_label = 2131820771;
        public static int title_activity_login = 2131820775;
        public static int welcome = 2131820777;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_Jamas = 2131886168; // @style/Base.Theme.Jamas
        public static int Theme_Jamas = 2131886701;      // @style/Theme.Jamas
    }

    /** XML resources (backup rules, data-extraction rules). */
    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132017152;            // @xml/backup_rules
        public static int data_extraction_rules = 2132017153;   // @xml/data_extraction_rules
    }
}
