/*
 * Fixed pairs of display strings, one for a sound setting and one for a two-way choice.
 */
package unnamed;

public class OptionLabels {
    public static final String[] soundOptions = {"\u00c2m thanh T\u0103\u0301t", "\u00c2m thanh M\u01a1\u0309"};
    public static final String[] yesNoOptions = {"Co\u0301", "Kh\u00f4ng"};
}
