// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Locale;
import net.minecraft.ChatFormatting;

/** A tree of text: own contents (literal text or a translation key), a style and sibling components. */
public interface Component {

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args.clone());
    }

    /** copy: a deep copy of the whole tree. */
    MutableComponent m_6881_();

    /** Plain text: own text (a translatable gives its key) followed by each sibling's text. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    /** JSON form of components. */
    final class Serializer {
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
        /** JSON names of the style flags, in Style's field order. */
        private static final String[] FLAG_NAMES = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};

        private Serializer() {
        }

        /** toJson */
        public static String m_130703_(Component component) {
            return GSON.toJson(toTree(component));
        }

        public static MutableComponent fromJson(String json) {
            return fromTree(JsonParser.parseString(json));
        }

        private static JsonObject toTree(Component component) {
            MutableComponent c = component instanceof MutableComponent m ? m : component.m_6881_();
            JsonObject o = new JsonObject();
            if (c.text != null) {
                o.addProperty("text", c.text);
            } else {
                o.addProperty("translate", c.key);
                if (c.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : c.args) {
                        if (arg instanceof Component a) with.add(toTree(a));
                        else if (arg instanceof Number n) with.add(n);
                        else if (arg instanceof Boolean b) with.add(b);
                        else with.add(String.valueOf(arg));
                    }
                    o.add("with", with);
                }
            }
            Style s = c.getStyle();
            if (s.color != null) o.addProperty("color", s.color.getName());
            Boolean[] flags = {s.bold, s.italic, s.underlined, s.strikethrough, s.obfuscated};
            for (int i = 0; i < FLAG_NAMES.length; i++) if (flags[i] != null) o.addProperty(FLAG_NAMES[i], flags[i]);
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : c.getSiblings()) extra.add(toTree(sibling));
                o.add("extra", extra);
            }
            return o;
        }

        private static MutableComponent fromTree(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                JsonArray a = e.getAsJsonArray();
                if (a.isEmpty()) throw new JsonParseException("Empty component array");
                MutableComponent first = fromTree(a.get(0));
                for (int i = 1; i < a.size(); i++) first.m_7220_(fromTree(a.get(i)));
                return first;
            }
            if (!e.isJsonObject()) throw new JsonParseException("Not a component: " + e);
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("text")) {
                c = m_237113_(o.get("text").getAsString());
            } else if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = argument(with.get(i));
                c = m_237110_(o.get("translate").getAsString(), args);
            } else {
                throw new JsonParseException("Component has neither text nor translate: " + e);
            }
            Style s = Style.f_131099_;
            if (o.has("color")) s = s.m_131140_(ChatFormatting.valueOf(o.get("color").getAsString().toUpperCase(Locale.ROOT)));
            Boolean[] flags = new Boolean[FLAG_NAMES.length];
            for (int i = 0; i < flags.length; i++) if (o.has(FLAG_NAMES[i])) flags[i] = o.get(FLAG_NAMES[i]).getAsBoolean();
            c.m_130948_(new Style(s.color, flags[0], flags[1], flags[2], flags[3], flags[4]));
            if (o.has("extra")) for (JsonElement sibling : o.getAsJsonArray("extra")) c.m_7220_(fromTree(sibling));
            return c;
        }

        private static Object argument(JsonElement e) {
            if (!e.isJsonPrimitive()) return fromTree(e);
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (!p.isNumber()) return p.getAsString();
            String n = p.getAsString();
            if (n.contains(".") || n.contains("e") || n.contains("E")) return p.getAsDouble();
            long l = p.getAsLong();
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
    }
}
