/*
 * Fixed integer resource identifiers for the indicators' default dimensions: circle radius and
 * stroke, line widths and gap, and the title indicator's paddings, heights and text size.
 */
package unnamed;

public final class IndicatorDimenIds
{
	public static final int default_circle_indicator_radius = 0x7f0b0000;
	public static final int default_circle_indicator_stroke_width = 0x7f0b0001;
	/**
	 * Values do not follow declaration order: gap width is numbered after line width, so entries
	 * cannot be assumed to be sequential by position.
	 */
	public static final int default_line_indicator_gap_width = 0x7f0b0003;
	public static final int default_line_indicator_line_width = 0x7f0b0002;
	public static final int default_line_indicator_stroke_width = 0x7f0b0004;
	public static final int default_title_indicator_clip_padding = 0x7f0b0005;
	public static final int default_title_indicator_footer_indicator_height = 0x7f0b0007;
	public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0b0008;
	public static final int default_title_indicator_footer_line_height = 0x7f0b0006;
	public static final int default_title_indicator_footer_padding = 0x7f0b0009;
	public static final int default_title_indicator_text_size = 0x7f0b000a;
	public static final int default_title_indicator_title_padding = 0x7f0b000b;
	public static final int default_title_indicator_top_padding = 0x7f0b000c;
}
