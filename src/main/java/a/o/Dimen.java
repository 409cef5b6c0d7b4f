/*
 * Holds integer identifiers for dimension values, grouped by name prefix: compat button and
 * control sizes, notification layout sizes, drag and swipe limits for item touch handling, and
 * fast-scroll sizes. They are compile-time constants, so each value is copied into the classes
 * that use it, and an edit here needs those callers rebuilt.
 */
package a.o;

public final class Dimen {
    /**
     * Names that start with compat cover button insets and padding, corner size, and the largest
     * size allowed for a notification's large icon.
     */
    public static final int compat_button_inset_horizontal_material = 2131099733;
    public static final int compat_button_inset_vertical_material = 2131099734;
    public static final int compat_button_padding_horizontal_material = 2131099735;
    public static final int compat_button_padding_vertical_material = 2131099736;
    public static final int compat_control_corner_material = 2131099737;
    public static final int compat_notification_large_icon_max_height = 2131099738;
    public static final int compat_notification_large_icon_max_width = 2131099739;
    /**
     * These three identifiers name limits for a drag or swipe: the most a list may scroll per
     * frame while dragging, and the lowest and highest speeds that let a swipe escape.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099815;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099816;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099817;
    /**
     * Names that start with notification cover icon sizes, text sizes, margins and padding used
     * when laying out a notification.
     */
    public static final int notification_action_icon_size = 2131099968;
    public static final int notification_action_text_size = 2131099969;
    public static final int notification_big_circle_margin = 2131099970;
    public static final int notification_content_margin_start = 2131099971;
    public static final int notification_large_icon_height = 2131099972;
    public static final int notification_large_icon_width = 2131099973;
    public static final int notification_main_column_padding_top = 2131099974;
    public static final int notification_media_narrow_margin = 2131099975;
    public static final int notification_right_icon_size = 2131099976;
    public static final int notification_right_side_padding_top = 2131099977;
    public static final int notification_small_icon_background_padding = 2131099978;
    public static final int notification_small_icon_size_as_large = 2131099979;
    public static final int notification_subtext_size = 2131099980;
    public static final int notification_top_pad = 2131099981;
    public static final int notification_top_pad_large_text = 2131099982;
    /**
     * These fast-scroll identifiers have lower values than the notification ones above, so the
     * fields are not in numeric order.
     */
    public static final int fastscroll_default_thickness = 2131099805;
    public static final int fastscroll_margin = 2131099806;
    public static final int fastscroll_minimum_range = 2131099807;
}
