// Stand-in for net.minecraft.tags.TagKey (Minecraft 1.20.1): a named tag; the stand-in carries its membership rule over value ids
// (vanilla keeps members in the registries, loaded from data packs).
package net.minecraft.tags;

import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceLocation location;
    private final Predicate<ResourceLocation> members;

    /** A tag whose members are the ids the predicate accepts. */
    public TagKey(ResourceLocation location, Predicate<ResourceLocation> members) {
        this.location = location;
        this.members = members;
    }

    /** Whether the value with this id is in the tag. */
    public boolean contains(ResourceLocation id) { return members.test(id); }

    @Override
    public String toString() { return "TagKey[" + location + "]"; }
}
