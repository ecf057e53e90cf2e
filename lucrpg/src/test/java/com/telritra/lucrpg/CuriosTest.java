package com.telritra.lucrpg;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_G;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.SinglePlayer;
import top.theillusivec4.curios.api.CuriosApi;

/** The Equipment page lists the player's curios, each under its slot name. */
class CuriosTest extends ClientTest {

    @Test
    void anEquippedCurioShowsUnderItsSlotName() {
        SinglePlayer s = start("Curio");
        // G opens the screen that holds the Equipment page.
        press(s, GLFW_KEY_G);
        click("Equipment");
        // The Curios heading is absent until something is equipped.
        assertFalse(plain(screen(0, 0)).contains("Curios"));
        CuriosApi.equip(s.localPlayer, "necklace", new ItemStack(Items.byName("artifacts:lucky_scarf")));
        var curios = at("Curios");
        List<String> hover = plain(screen(curios.x() + 9, curios.y() + 19)); // the first curio slot, below the heading
        assertTrue(hover.containsAll(List.of("Lucky Scarf", "Necklace (Curio)")), hover::toString);
    }
}
