// Stand-in for Minecraft 1.20.1 / Forge 47, written for the mme mod: not Mojang's or Forge's code.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

/**
 * One attribute's base value and its modifiers keyed by id, with a callback run after each change.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Runnable onChange;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Runnable onChange) {
        this.attribute = attribute;
        this.onChange = onChange;
        this.baseValue = attribute.getDefaultValue();
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double value) {
        baseValue = value;
        onChange.run();
    }

    public boolean m_22109_(AttributeModifier modifier) {
        return modifiers.containsKey(modifier.getId());
    }

    @Nullable
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public Collection<AttributeModifier> getModifiers() {
        return Collections.unmodifiableCollection(modifiers.values());
    }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        onChange.run();
    }

    public void m_22118_(AttributeModifier modifier) {
        // Permanent modifiers are kept like transient ones here, while the game stores them apart
        // for saving.
        m_22125_(modifier);
    }

    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) {
            onChange.run();
        }
    }

    /** (base + additions) x (1 + sum of base multipliers) x each (1 + total multiplier), kept in the attribute's range. */
    public double m_22135_() {
        // The value is recomputed on every call, while the game caches it.
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) {
                value += m.getAmount();
            }
        }
        double result = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) {
                result += value * m.getAmount();
            }
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                result *= 1.0 + m.getAmount();
            }
        }
        return attribute.sanitizeValue(result);
    }
}
