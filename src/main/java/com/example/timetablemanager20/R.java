package com.example.timetablemanager20;

public final class R {
    private R() {
    }

    public static final class array {
        public static int notification_time_entries=2130903040;
        public static int notification_time_values=2130903041;

        private array() {
        }
    }

    public static final class color {
        public static int black=2131099681;
        public static int purple_500=2131100409;
        public static int purple_700=2131100410;
        public static int teal_200=2131100423;
        public static int white=2131100426;

        private color() {
        }
    }

    public static final class drawable {
        public static int edit_text_background=2131230854;
        public static int ic_launcher_background=2131230866;
        public static int ic_launcher_foreground=2131230867;
        public static int ic_notification=2131230875;
        public static int task_item_background=2131230951;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_settings=2131296323;
        public static int action_toggle_theme=2131296325;
        public static int buttonAdd=2131296357;
        public static int buttonBack=2131296358;
        public static int buttonDateTime=2131296359;
        public static int buttonDelete=2131296360;
        public static int checkBoxCompleted=2131296374;
        public static int editTextTask=2131296435;
        public static int recyclerView=2131296632;
        public static int settings_container=2131296668;
        public static int textViewDateTime=2131296730;
        public static int textViewTask=2131296731;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main=2131492892;
        public static int activity_preferences=2131492893;
        public static int task_item=2131492991;

        private layout() {
        }
    }

    public static final class menu {
        public static int main_menu=2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher=2131689472;
        public static int ic_launcher_round=2131689473;

        private mipmap() {
        }
    }

    public static final class string {
        public static int add_task=2131820571;
        public static int app_name=2131820573;
        public static int back_button_text=2131820575;
        public static int delete_task=2131820594;
        public static int enter_task=2131820595;
        public static int return_to_add_task=2131820712;
        public static int select_date_time=2131820717;
        public static int settings=2131820718;
        public static int test_notification=2131820723;
        public static int toggle_theme=2131820724;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_TimetableManager20=2131886200;
        public static int Theme_TimetableManager=2131886741;
        public static int Theme_TimetableManager20=2131886742;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules=2132017152;
        public static int data_extraction_rules=2132017153;
        public static int preferences=2132017154;

        private xml() {
        }
    }
}
