package com.jaltetix.smartparking.attender.BTModule;

/**
 * ESC/POS commands written to the printer's output stream.
 */
public class PrinterCommands {

    /** LF: print the line and feed one line. */
    public static final byte[] FEED_LINE = {10};

    /** ESC 3 n: line spacing of n dots. */
    public static final byte[] SET_LINE_SPACING_24 = {0x1B, 0x33, 24};
    public static final byte[] SET_LINE_SPACING_30 = {0x1B, 0x33, 30};

    /** ESC a n: justification, 0 left, 1 centre, 2 right. */
    public static final byte[] ESC_ALIGN_LEFT = {0x1B, 'a', 0};
    public static final byte[] ESC_ALIGN_CENTER = {0x1B, 'a', 1};
    public static final byte[] ESC_ALIGN_RIGHT = {0x1B, 'a', 2};

    /** ESC r 0: the default (first) print colour. */
    public static final byte[] ESC_FONT_COLOR_DEFAULT = {0x1B, 'r', 0};

    /** FS ! 0 and ESC ! 0: the default print modes (normal size, no emphasis). */
    public static final byte[] FS_FONT_ALIGN = {0x1C, 0x21, 0, 0x1B, 0x21, 0};

    /** ESC E 0: bold off. */
    public static final byte[] ESC_CANCEL_BOLD = {0x1B, 0x45, 0};
}
