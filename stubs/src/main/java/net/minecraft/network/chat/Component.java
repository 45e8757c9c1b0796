// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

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

    /** Plain text: own text (a translatable reads through the language table) followed by each sibling's text. */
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

        private static JsonObject toTree(Component component) {
            MutableComponent c = component instanceof MutableComponent m ? m : component.m_6881_();
            // Writes text or translate first, then style, then extra; the game's serializer writes
            // style, then extra, then the text, so key order in the JSON differs.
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
    }
}
