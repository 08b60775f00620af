// Stand-in for the game's AttributeSupplier (the game is not available here): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The base attribute values of an entity type. */
public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }

    public static Builder m_22244_() { return new Builder(); } // builder

    public boolean hasAttribute(Attribute a) { return values.containsKey(a); }

    public double getBaseValue(Attribute a) {
        Double v = values.get(a);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return v;
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22268_(Attribute a, double base) { values.put(a, base); return this; } // add

        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); } // build
    }
}
