/*
 * Reads a key=value table once and copies its entries into static fields. Plain strings are stored
 * as read, so a missing key leaves null. The three intro lists are split on commas and parsed, and
 * a missing list key keeps the field's earlier value.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Values read from /bin/sms.txt, one key=value a line. Lists are comma separated, colours in hex.
 */
public final class Settings {
    public static String promptText;
    public static String[] introImages;
    public static short[] introDelays;
    public static int[] introColors;
    public static String smsAddress;
    public static String smsText;

    public static final void load(String path) {
        Hashtable table = GameUtils.readTable(path);
        promptText = (String) table.get("promptText");
        smsAddress = (String) table.get("smsAddress");
        smsText = (String) table.get("smsText");
        String value = (String) table.get("introImages");
        if (value != null) {
            introImages = GameUtils.split(value, ',');
        }
        value = (String) table.get("introDelays");
        if (value != null) {
            String[] parts = GameUtils.split(value, ',');
            introDelays = new short[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // A part that is not a number, or is outside the short range, throws
                // NumberFormatException out of load and leaves the fields assigned so far.
                introDelays[i] = Short.parseShort(parts[i]);
            }
        }
        value = (String) table.get("introColors");
        if (value != null) {
            String[] parts = GameUtils.split(value, ',');
            introColors = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // Parts are hex digits without a prefix, so "ff" gives 255.
                introColors[i] = Integer.parseInt(parts[i], 16);
            }
        }
    }
}
