// Stand-in for net.minecraft.client.Options (Minecraft 1.20.1): the HUD flags, the jump key, and the key mappings listed in Controls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean f_92062_;
    public boolean f_92063_;
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    /** Host hook: the key mappings of the Controls screen, vanilla's plus those mods register. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92089_));
}
