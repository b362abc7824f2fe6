/*
 * Holds one page of brewing recipes and moves it across the network. For each target potion the
 * page keeps a ready flag, a batch number and ingredient lines with have and need counts. write
 * and read encode the same fields in the same order, so the two methods must change together.
 * signature flattens the page into a string that callers can compare with an earlier one.
 */
package cn.ixvemex.dimensionstorage.brewing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_7923;

/** One page of the brewing book as the screen shows it: built on the server, sent to the client. */
public final class BrewingPage {
    /**
     * Form index as used by BrewingRecipeBook.forForm; the tests show that form 1 needs gunpowder.
     */
    public int form;
    public int page;
    /**
     * Defaults to 1, so a page that never sets it still claims one page rather than zero.
     */
    public int pageCount = 1;
    public final List<Entry> entries = new ArrayList<>();

    public static final class Entry {
        public class_1799 target = class_1799.field_8037;
        public boolean ready;
        public int batch;
        public final List<Line> lines = new ArrayList<>();
    }

    public static final class Line {
        public class_1799 item = class_1799.field_8037;
        public int have;
        public int need;
    }

    /**
     * The header goes first, then the entry count, then each entry with its own line count ahead
     * of its lines; read uses these counts to know how much follows, so the order here must match
     * read exactly.
     */
    public void write(class_2540 buf) {
        buf.method_10804(this.form);
        buf.method_10804(this.page);
        buf.method_10804(this.pageCount);
        buf.method_10804(this.entries.size());
        for (Entry entry : this.entries) {
            buf.method_10793(entry.target);
            buf.writeBoolean(entry.ready);
            buf.method_10804(entry.batch);
            buf.method_10804(entry.lines.size());
            for (Line line : entry.lines) {
                buf.method_10793(line.item);
                buf.method_10804(line.have);
                buf.method_10804(line.need);
            }
        }
    }

    /**
     * Fields are read back in write's order; a count read at the wrong point shifts every later
     * field.
     */
    public static BrewingPage read(class_2540 buf) {
        BrewingPage result = new BrewingPage();
        result.form = buf.method_10816();
        result.page = buf.method_10816();
        result.pageCount = buf.method_10816();
        int entryCount = buf.method_10816();
        for (int index = 0; index < entryCount; index++) {
            Entry entry = new Entry();
            entry.target = buf.method_10819();
            entry.ready = buf.readBoolean();
            entry.batch = buf.method_10816();
            int lineCount = buf.method_10816();
            for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                Line line = new Line();
                line.item = buf.method_10819();
                line.have = buf.method_10816();
                line.need = buf.method_10816();
                entry.lines.add(line);
            }
            result.entries.add(entry);
        }
        return result;
    }

    /** Changes whenever anything the screen shows of this page changes. */
    public String signature() {
        // Example: form 1, page 0 of 2 and one ready entry of batch 3 with one line holding 2 of 1
        // gives "1/0/2 | <id> <nbt> ready 3 ; <id> <nbt> 2/1".
        StringBuilder builder = new StringBuilder();
        builder.append(this.form).append('/').append(this.page).append('/').append(this.pageCount);
        for (Entry entry : this.entries) {
            builder.append(" | ");
            appendStack(builder, entry.target);
            builder.append(entry.ready ? " ready " : " missing ").append(entry.batch);
            for (Line line : entry.lines) {
                builder.append(" ; ");
                appendStack(builder, line.item);
                builder.append(' ').append(line.have).append('/').append(line.need);
            }
        }
        return builder.toString();
    }

    private static void appendStack(StringBuilder builder, class_1799 stack) {
        // An empty stack prints a fixed word in place of an id, so an empty target still gives a
        // stable token.
        if (stack.method_7960()) {
            builder.append("empty");
            return;
        }
        // Only the item id and NBT are written, not the stack count, so amounts reach the
        // signature only through the have/need numbers.
        builder.append(class_7923.field_41178.method_10221(stack.method_7909())).append(' ').append(stack.method_7969());
    }
}
