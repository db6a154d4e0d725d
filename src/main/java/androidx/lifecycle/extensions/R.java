package androidx.lifecycle.extensions;

public final class R {

   private R() {
   }

   public static final class anim {

      public static final int fragment_fast_out_extra_slow_in = 2130771998;

      private anim() {
      }
   }

   public static final class attr {

      public static final int alpha = 2130968632;
      public static final int font = 2130969127;
      public static final int fontProviderAuthority = 2130969129;
      public static final int fontProviderCerts = 2130969130;
      public static final int fontProviderFetchStrategy = 2130969132;
      public static final int fontProviderFetchTimeout = 2130969133;
      public static final int fontProviderPackage = 2130969134;
      public static final int fontProviderQuery = 2130969135;
      public static final int fontStyle = 2130969137;
      public static final int fontVariationSettings = 2130969138;
      public static final int fontWeight = 2130969139;
      public static final int ttcIndex = 2130969918;

      private attr() {
      }
   }

   public static final class color {

      public static final int notification_action_color_filter = 2131100541;
      public static final int notification_icon_bg_color = 2131100542;
      public static final int ripple_material_light = 2131100582;
      public static final int secondary_text_default_material_light = 2131100591;

      private color() {
      }
   }

   public static final class dimen {

      public static final int compat_button_inset_horizontal_material = 2131165292;
      public static final int compat_button_inset_vertical_material = 2131165293;
      public static final int compat_button_padding_horizontal_material = 2131165294;
      public static final int compat_button_padding_vertical_material = 2131165295;
      public static final int compat_control_corner_material = 2131165296;
      public static final int compat_notification_large_icon_max_height = 2131165297;
      public static final int compat_notification_large_icon_max_width = 2131165298;
      public static final int notification_action_icon_size = 2131166012;
      public static final int notification_action_text_size = 2131166013;
      public static final int notification_big_circle_margin = 2131166014;
      public static final int notification_content_margin_start = 2131166015;
      public static final int notification_large_icon_height = 2131166016;
      public static final int notification_large_icon_width = 2131166017;
      public static final int notification_main_column_padding_top = 2131166018;
      public static final int notification_media_narrow_margin = 2131166019;
      public static final int notification_right_icon_size = 2131166020;
      public static final int notification_right_side_padding_top = 2131166021;
      public static final int notification_small_icon_background_padding = 2131166022;
      public static final int notification_small_icon_size_as_large = 2131166023;
      public static final int notification_subtext_size = 2131166024;
      public static final int notification_top_pad = 2131166025;
      public static final int notification_top_pad_large_text = 2131166026;

      private dimen() {
      }
   }

   public static final class drawable {

      public static final int notification_action_background = 2131231154;
      public static final int notification_bg = 2131231155;
      public static final int notification_bg_low = 2131231156;
      public static final int notification_bg_low_normal = 2131231157;
      public static final int notification_bg_low_pressed = 2131231158;
      public static final int notification_bg_normal = 2131231159;
      public static final int notification_bg_normal_pressed = 2131231160;
      public static final int notification_icon_background = 2131231161;
      public static final int notification_template_icon_bg = 2131231163;
      public static final int notification_template_icon_low_bg = 2131231164;
      public static final int notification_tile_bg = 2131231165;
      public static final int notify_panel_notification_icon_bg = 2131231166;

      private drawable() {
      }
   }

   public static final class id {

      public static final int accessibility_action_clickable_span = 2131361807;
      public static final int accessibility_custom_action_0 = 2131361808;
      public static final int accessibility_custom_action_1 = 2131361809;
      public static final int accessibility_custom_action_10 = 2131361810;
      public static final int accessibility_custom_action_11 = 2131361811;
      public static final int accessibility_custom_action_12 = 2131361812;
      public static final int accessibility_custom_action_13 = 2131361813;
      public static final int accessibility_custom_action_14 = 2131361814;
      public static final int accessibility_custom_action_15 = 2131361815;
      public static final int accessibility_custom_action_16 = 2131361816;
      public static final int accessibility_custom_action_17 = 2131361817;
      public static final int accessibility_custom_action_18 = 2131361818;
      public static final int accessibility_custom_action_19 = 2131361819;
      public static final int accessibility_custom_action_2 = 2131361820;
      public static final int accessibility_custom_action_20 = 2131361821;
      public static final int accessibility_custom_action_21 = 2131361822;
      public static final int accessibility_custom_action_22 = 2131361823;
      public static final int accessibility_custom_action_23 = 2131361824;
      public static final int accessibility_custom_action_24 = 2131361825;
      public static final int accessibility_custom_action_25 = 2131361826;
      public static final int accessibility_custom_action_26 = 2131361827;
      public static final int accessibility_custom_action_27 = 2131361828;
      public static final int accessibility_custom_action_28 = 2131361829;
      public static final int accessibility_custom_action_29 = 2131361830;
      public static final int accessibility_custom_action_3 = 2131361831;
      public static final int accessibility_custom_action_30 = 2131361832;
      public static final int accessibility_custom_action_31 = 2131361833;
      public static final int accessibility_custom_action_4 = 2131361834;
      public static final int accessibility_custom_action_5 = 2131361835;
      public static final int accessibility_custom_action_6 = 2131361836;
      public static final int accessibility_custom_action_7 = 2131361837;
      public static final int accessibility_custom_action_8 = 2131361838;
      public static final int accessibility_custom_action_9 = 2131361839;
      public static final int action_container = 2131361851;
      public static final int action_divider = 2131361853;
      public static final int action_image = 2131361854;
      public static final int action_text = 2131361860;
      public static final int actions = 2131361861;
      public static final int async = 2131361883;
      public static final int blocking = 2131361903;
      public static final int chronometer = 2131362011;
      public static final int dialog_button = 2131362108;
      public static final int forever = 2131362173;
      public static final int fragment_container_view_tag = 2131362174;
      public static final int icon = 2131362227;
      public static final int icon_group = 2131362229;
      public static final int info = 2131362238;
      public static final int italic = 2131362242;
      public static final int line1 = 2131362290;
      public static final int line3 = 2131362291;
      public static final int normal = 2131362386;
      public static final int notification_background = 2131362388;
      public static final int notification_main_column = 2131362389;
      public static final int notification_main_column_container = 2131362390;
      public static final int right_icon = 2131362494;
      public static final int right_side = 2131362495;
      public static final int tag_accessibility_actions = 2131362624;
      public static final int tag_accessibility_clickable_spans = 2131362625;
      public static final int tag_accessibility_heading = 2131362626;
      public static final int tag_accessibility_pane_title = 2131362627;
      public static final int tag_screen_reader_focusable = 2131362631;
      public static final int tag_transition_group = 2131362633;
      public static final int tag_unhandled_key_event_manager = 2131362634;
      public static final int tag_unhandled_key_listeners = 2131362635;
      public static final int text = 2131362638;
      public static final int text2 = 2131362639;
      public static final int time = 2131362660;
      public static final int title = 2131362661;
      public static final int visible_removing_fragment_view_tag = 2131362858;

      private id() {
      }
   }

   public static final class integer {

      public static final int status_bar_notification_info_maxnum = 2131427408;

      private integer() {
      }
   }

   public static final class layout {

      public static final int custom_dialog = 2131558434;
      public static final int notification_action = 2131558606;
      public static final int notification_action_tombstone = 2131558607;
      public static final int notification_template_custom_big = 2131558614;
      public static final int notification_template_icon_group = 2131558615;
      public static final int notification_template_part_chronometer = 2131558619;
      public static final int notification_template_part_time = 2131558620;

      private layout() {
      }
   }

   public static final class string {

      public static final int status_bar_notification_info_overflow = 2131951985;

      private string() {
      }
   }

   public static final class style {

      public static final int TextAppearance_Compat_Notification = 2132017675;
      public static final int TextAppearance_Compat_Notification_Info = 2132017676;
      public static final int TextAppearance_Compat_Notification_Line2 = 2132017678;
      public static final int TextAppearance_Compat_Notification_Time = 2132017681;
      public static final int TextAppearance_Compat_Notification_Title = 2132017683;
      public static final int Widget_Compat_NotificationActionContainer = 2132018091;
      public static final int Widget_Compat_NotificationActionText = 2132018092;

      private style() {
      }
   }

   public static final class styleable {

      public static final int[] ColorStateListItem;
      public static final int ColorStateListItem_alpha = 3;
      public static final int ColorStateListItem_android_alpha = 1;
      public static final int ColorStateListItem_android_color = 0;
      public static final int ColorStateListItem_android_lStar = 2;
      public static final int ColorStateListItem_lStar = 4;
      public static final int[] FontFamily;
      public static final int[] FontFamilyFont;
      public static final int FontFamilyFont_android_font = 0;
      public static final int FontFamilyFont_android_fontStyle = 2;
      public static final int FontFamilyFont_android_fontVariationSettings = 4;
      public static final int FontFamilyFont_android_fontWeight = 1;
      public static final int FontFamilyFont_android_ttcIndex = 3;
      public static final int FontFamilyFont_font = 5;
      public static final int FontFamilyFont_fontStyle = 6;
      public static final int FontFamilyFont_fontVariationSettings = 7;
      public static final int FontFamilyFont_fontWeight = 8;
      public static final int FontFamilyFont_ttcIndex = 9;
      public static final int FontFamily_fontProviderAuthority = 0;
      public static final int FontFamily_fontProviderCerts = 1;
      public static final int FontFamily_fontProviderFallbackQuery = 2;
      public static final int FontFamily_fontProviderFetchStrategy = 3;
      public static final int FontFamily_fontProviderFetchTimeout = 4;
      public static final int FontFamily_fontProviderPackage = 5;
      public static final int FontFamily_fontProviderQuery = 6;
      public static final int FontFamily_fontProviderSystemFontFamily = 7;
      public static final int[] Fragment;
      public static final int[] FragmentContainerView;
      public static final int FragmentContainerView_android_name = 0;
      public static final int FragmentContainerView_android_tag = 1;
      public static final int Fragment_android_id = 1;
      public static final int Fragment_android_name = 0;
      public static final int Fragment_android_tag = 2;
      public static final int[] GradientColor;
      public static final int GradientColorItem_android_color = 0;
      public static final int GradientColorItem_android_offset = 1;
      public static final int[] GradientColorItem;
      public static final int GradientColor_android_centerColor = 7;
      public static final int GradientColor_android_centerX = 3;
      public static final int GradientColor_android_centerY = 4;
      public static final int GradientColor_android_endColor = 1;
      public static final int GradientColor_android_endX = 10;
      public static final int GradientColor_android_endY = 11;
      public static final int GradientColor_android_gradientRadius = 5;
      public static final int GradientColor_android_startColor = 0;
      public static final int GradientColor_android_startX = 8;
      public static final int GradientColor_android_startY = 9;
      public static final int GradientColor_android_tileMode = 6;
      public static final int GradientColor_android_type = 2;

      static {
            int[] data = new int[]{16843173, 16843551, 16844359, 2130968632, 2130969241};
            ColorStateListItem = data;
            FontFamily = new int[]{2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136};
            data = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969127, 2130969137, 2130969138, 2130969139, 2130969918};
            FontFamilyFont = data;
            Fragment = new int[]{16842755, 16842960, 16842961};
            FragmentContainerView = new int[]{16842755, 16842961};
            data = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            GradientColor = data;
            GradientColorItem = new int[]{16843173, 16844052};
      }

      private styleable() {
      }
   }
}
