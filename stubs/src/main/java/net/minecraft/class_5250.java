// Stand-in for Minecraft 1.20.1's MutableText (net.minecraft.text.MutableText): literal or translated text, siblings, formatting.
package net.minecraft;

import java.util.*;
import java.util.regex.*;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> field_39006 = new ArrayList<>();
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        field_39006.add(text);
        return this;
    }

    /**
     * Formattings are only collected in a list here; Minecraft merges each into the text's style.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public List<class_124> formatting() { return formatting; }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : translate());
        for (class_2561 sibling : field_39006) out.append(sibling.getString());
        return out.toString();
    }

    private String translate() {
        String format = class_2477.method_10517().method_4679(key, key);
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int last = 0, next = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            if (m.group(2).equals("%") && m.group(1) == null) { out.append('%'); continue; }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (!m.group(2).equals("s") || index < 0 || index >= args.length) return format;
            out.append(args[index] instanceof class_2561 text ? text.getString() : String.valueOf(args[index]));
        }
        return out.append(format.substring(last)).toString();
    }
}
