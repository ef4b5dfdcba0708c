package com.telvavo.englishdict;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int aquamarine=0x7f040003;
        public static final int blue=0x7f040000;
        public static final int brown=0x7f040006;
        public static final int dark_blue=0x7f040001;
        public static final int orange=0x7f040007;
        public static final int red=0x7f040005;
        public static final int wathet_blue=0x7f040002;
        public static final int white=0x7f040004;
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int character=0x7f020001;
        public static final int edit_text=0x7f020002;
        public static final int exit_button=0x7f020003;
        public static final int exit_button_pressed=0x7f020004;
        public static final int exit_button_status=0x7f020005;
        public static final int group_line=0x7f020006;
        public static final int ic_action_search=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int item_line=0x7f020009;
        public static final int list_select=0x7f02000a;
        public static final int list_selector_background=0x7f02000b;
        public static final int list_selector_background_disabled=0x7f02000c;
        public static final int list_selector_background_focus=0x7f02000d;
        public static final int list_selector_background_longpress=0x7f02000e;
        public static final int list_selector_background_pressed=0x7f02000f;
        public static final int list_selector_background_transition=0x7f020010;
        public static final int pron=0x7f020011;
        public static final int search_button=0x7f020012;
        public static final int search_button_pressed=0x7f020013;
        public static final int search_button_status=0x7f020014;
        public static final int sound=0x7f020015;
        public static final int sound_nor1=0x7f020016;
        public static final int sound_press1=0x7f020017;
        public static final int textfield_search_default_holo_dark=0x7f020018;
        public static final int voice_button=0x7f020019;
        public static final int voice_button_pressed=0x7f02001a;
        public static final int voice_button_status=0x7f02001b;
    }
    public static final class id {
        public static final int backgroundImageView=0x7f090000;
        public static final int characterImageView=0x7f09000e;
        public static final int contentEditText=0x7f090004;
        public static final int displayContentRelativeLayout=0x7f090006;
        public static final int examplesTextView=0x7f09000d;
        public static final int exitImageButton=0x7f090003;
        public static final int historyListView=0x7f090005;
        public static final int linearLayout1=0x7f090007;
        public static final int meanTextView=0x7f09000b;
        public static final int menu_delete_history=0x7f09000f;
        public static final int promptTextView=0x7f09000c;
        public static final int pronTextView=0x7f090009;
        public static final int pronounceButton=0x7f09000a;
        public static final int searchButton=0x7f090002;
        public static final int voiceButton=0x7f090001;
        public static final int wordTextView=0x7f090008;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int list_item=0x7f030001;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int find=0x7f060008;
        public static final int hello_world=0x7f060004;
        public static final int menu_delete_history=0x7f060006;
        public static final int menu_settings=0x7f060005;
        public static final int title_activity_main=0x7f060007;
        public static final int title_section1=0x7f060003;
        public static final int title_section2=0x7f060002;
        public static final int title_section3=0x7f060001;
        public static final int voice=0x7f060009;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
        public static final int CustomListViewStyle=0x7f070002;
        public static final int searchEdittext=0x7f070001;
    }
}
