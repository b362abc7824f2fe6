// Stand-in for Minecraft 1.20.1's RecipeManager (net.minecraft.recipe.RecipeManager): every data/*/recipes/*.json on the classpath (shaped, shapeless, smelting).
package net.minecraft;

import com.google.gson.*;
import java.util.*;
import java.util.regex.*;

public class class_1863 {
    private static final Pattern RECIPE_PATH = Pattern.compile("data/([^/]+)/recipes/(.+)\\.json");
    private final Map<class_2960, class_1860<?>> recipes = new LinkedHashMap<>();

    // Stand-in constructor: loads the recipes; malformed files, unknown types, tags and items make a recipe be skipped.
    public class_1863() {
        for (Map.Entry<String, String> file : new TreeMap<>(class_2477.scanClasspath(RECIPE_PATH)).entrySet()) {
            Matcher matcher = RECIPE_PATH.matcher(file.getKey());
            if (!matcher.matches()) continue;
            try {
                class_1860<?> recipe = parse(JsonParser.parseString(file.getValue()).getAsJsonObject());
                if (recipe != null) recipes.put(new class_2960(matcher.group(1), matcher.group(2)), recipe);
            } catch (RuntimeException e) {}
        }
    }

    public Optional<? extends class_1860<?>> method_8130(class_2960 id) { return Optional.ofNullable(recipes.get(id)); }

    @SuppressWarnings("unchecked")
    public <C extends class_1263, T extends class_1860<C>> Optional<T> method_8132(class_3956<T> type, C inventory, class_1937 world) {
        for (class_1860<?> recipe : recipes.values()) if (recipe.method_17716() == type && ((T) recipe).method_8115(inventory, world)) return Optional.of((T) recipe);
        return Optional.empty();
    }

    static boolean ingredientMatches(Set<class_1792> ingredient, class_1799 stack) {
        return ingredient.isEmpty() ? stack.method_7960() : !stack.method_7960() && ingredient.contains(stack.method_7909());
    }

    private static class_1860<?> parse(JsonObject json) {
        String type = json.get("type").getAsString().replaceFirst("^minecraft:", "");
        JsonElement result = json.get("result");
        class_1799 output = type.equals("smelting") && !result.isJsonObject() ? stack(result.getAsString(), 1) : stack(result.getAsJsonObject());
        if (output.method_7960()) return null;
        List<Set<class_1792>> input = new ArrayList<>();
        if (type.equals("smelting")) {
            Set<class_1792> ingredient = ingredient(json.get("ingredient"));
            return ingredient.isEmpty() ? null : new class_3861(ingredient, output, json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 200);
        }
        if (type.equals("crafting_shapeless")) {
            for (JsonElement element : json.getAsJsonArray("ingredients")) input.add(ingredient(element));
            return input.isEmpty() || input.contains(Set.of()) ? null : new class_1867(input, output);
        }
        if (!type.equals("crafting_shaped")) return null;
        List<String> rows = new ArrayList<>();
        json.getAsJsonArray("pattern").forEach(row -> rows.add(row.getAsString()));
        while (!rows.isEmpty() && rows.get(0).isBlank()) rows.remove(0);
        while (!rows.isEmpty() && rows.get(rows.size() - 1).isBlank()) rows.remove(rows.size() - 1);
        int first = Integer.MAX_VALUE, last = -1;
        for (String row : rows) {
            for (int x = 0; x < row.length(); x++) {
                if (row.charAt(x) != ' ') {
                    first = Math.min(first, x);
                    last = Math.max(last, x);
                }
            }
        }
        if (last < 0) return null;
        JsonObject keys = json.getAsJsonObject("key");
        for (String row : rows) {
            for (int x = first; x <= last; x++) {
                char symbol = x < row.length() ? row.charAt(x) : ' ';
                Set<class_1792> cell = symbol == ' ' ? Set.of() : ingredient(keys.get(String.valueOf(symbol)));
                if (symbol != ' ' && cell.isEmpty()) return null;
                input.add(cell);
            }
        }
        return new class_1869(last - first + 1, rows.size(), input, output);
    }

    private static Set<class_1792> ingredient(JsonElement json) {
        Set<class_1792> items = new HashSet<>();
        for (JsonElement choice : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonElement item = choice.getAsJsonObject().get("item");
            class_2960 id = item == null ? null : new class_2960(item.getAsString());
            // A choice naming a tag or an unknown item is dropped, unlike Minecraft, which
            // resolves tags and rejects the whole recipe on an unknown item; a choice list here
            // keeps whatever items it still names.
            if (id != null && class_7923.field_41178.method_10250(id)) items.add(class_7923.field_41178.method_10223(id));
        }
        return items;
    }

    private static class_1799 stack(JsonObject json) { return stack(json.get("item").getAsString(), json.has("count") ? json.get("count").getAsInt() : 1); }

    private static class_1799 stack(String item, int count) {
        class_2960 id = new class_2960(item);
        return class_7923.field_41178.method_10250(id) ? new class_1799(class_7923.field_41178.method_10223(id), count) : class_1799.field_8037;
    }
}
